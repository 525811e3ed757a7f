package com.mobisys.dict.ui;

import java.io.UnsupportedEncodingException;
import java.util.Vector;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Choice;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.midlet.MIDlet;

import unnamed.Dictionary;
import unnamed.GermanEnglishDictionary;
import unnamed.MainCanvas;
import unnamed.Strings;

/**
 * The program's start: installs the dictionaries and shows their screens.
 */
public final class MSDictMidlet
    extends MIDlet
    implements CommandListener
{

    /**
     * The installed dictionaries in menu order; an index here is a row of the menu and options
     * lists, and open(i) reads from it.
     */
    public Vector dictionaryList;

    /** The current search screen. */
    private MainCanvas canvas;

    /** Returns to the current search screen. */
    private Command backCommand = new Command(Strings.get(1002), Command.BACK, 1);
    /** Leaves the options, opening the dictionary chosen there. */
    private Command optionsBackCommand = new Command(Strings.get(1002), Command.BACK, 1);

    /**
     * A later call, on resume, changes nothing.
     */
    public final void startApp()
    {
        // canvas is set by the first start, so a resume keeps the current screen and its search.
        if(canvas != null)
            return;
        dictionaryList = new Vector();
        try
        {
            dictionaryList.addElement(new GermanEnglishDictionary());
        }
        catch(Exception e)
        {
            // This startApp declares no checked exception, so a failing dictionary is rethrown
            // unchecked, keeping only its class name and message.
            throw new RuntimeException(e.toString());
        }
        // The first installed dictionary is the one shown on start.
        open(0);
    }

    public final void pauseApp()
    {
    }

    public final void destroyApp(boolean unconditional)
    {
    }

    public final void showEntry(byte[] entry)
        throws UnsupportedEncodingException
    {
        // canvas must already exist; the title is the current dictionary's name.
        Form form = new Form(canvas.dictionary.getName());
        form.append(new String(entry, "UTF-8"));
        form.addCommand(backCommand);
        form.setCommandListener(this);
        Display.getDisplay(this).setCurrent(form);
    }

    /**
     * Lists the installed dictionaries, selected highlighted; choosing one shows its search
     * screen.
     */
    public final void showMenu(Dictionary selected, boolean back)
    {
        List menu = showList(Strings.get(1005), Choice.IMPLICIT, selected);
        if(back)
            menu.addCommand(backCommand);
    }

    public final void showOptions()
    {
        List options = showList(Strings.get(4000), Choice.EXCLUSIVE, canvas.dictionary);
        options.addCommand(optionsBackCommand);
    }

    /**
     * Asks the device to open the MIDlet-Info-URL.
     */
    public final void openLink()
        throws ConnectionNotFoundException
    {
        platformRequest(getAppProperty("MIDlet-Info-URL"));
    }

    public final void commandAction(Command c, Displayable d)
    {
        // backCommand is shared by the article form and the menu, and both return to the canvas.
        // Any other command, the implicit list's SELECT_COMMAND or optionsBackCommand, opens the
        // selected row, so d must then be a List.
        if(c == backCommand)
            Display.getDisplay(this).setCurrent(canvas);
        else
            open(((List) d).getSelectedIndex());
    }

    private List showList(String title, int type, Dictionary selected)
    {
        List list = new List(title, type);
        for(int i = 0; i < dictionaryList.size(); i++)
            list.append(((Dictionary) dictionaryList.elementAt(i)).getName(), null);
        if(selected != null)
            list.setSelectedIndex(dictionaryList.indexOf(selected), true);
        list.setCommandListener(this);
        Display.getDisplay(this).setCurrent(list);
        return list;
    }

    /**
     * Shows the search screen of the dictionary at index i, a new one unless it is the current.
     */
    private void open(int i)
    {
        Dictionary dictionary = (Dictionary) dictionaryList.elementAt(i);
        // Reopening the current dictionary keeps its canvas and so its search text.
        if(canvas == null || canvas.dictionary != dictionary)
            canvas = new MainCanvas(this, dictionary);
        Display.getDisplay(this).setCurrent(canvas);
    }
}
