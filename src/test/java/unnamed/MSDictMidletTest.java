/*
 * Runs the MIDlet headless in MicroEmulator once for the whole class and drives it through key
 * presses and commands. Each test checks the search box text, the selected result row or which
 * screen is current. All tests share one MIDlet and canvas: the per-test setup puts the canvas
 * back on screen and clears the search, and the exit test starts the emulator again.
 */
package unnamed;

import static org.junit.Assert.*;

import com.mobisys.dict.ui.MSDictMidlet;

import java.lang.reflect.Method;
import java.util.Vector;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.StringItem;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;
import org.microemu.app.ui.Message;
import org.microemu.app.ui.MessageListener;

/**
 * Starts the MIDlet in MicroEmulator once and drives the screens that it shows.
 */
public class MSDictMidletTest
{

    private static MSDictMidlet midlet;
    private static MainCanvas canvas;
    /**
     * The nine headwords in index order, which is also the order of the result list when the
     * search is empty.
     */
    private static String[] headwords = {
        "!abbreviations/abkurzungen", "beschmutzen", "entdeckung", "gewerkschaftlich", "jurist",
        "meterweit", "romer", "teilchen", "werkeln"
    };

    @BeforeClass
    public static void start()
    {
        Headless.main(new String[] {
            "--usesystemclassloader", "com.mobisys.dict.ui.MSDictMidlet",
            "--propertiesjad", "Dictionary.jad"
        });
        midlet = (MSDictMidlet) MIDletBridge.getCurrentMIDlet();
        canvas = (MainCanvas) current();
    }

    @Before
    public void clearSearch()
        throws Exception
    {
        Display.getDisplay(midlet).setCurrent(canvas);
        current();
        // Back on the canvas clears the search text and widens the list to all rows, as
        // backClearsTheSearch checks.
        canvas.commandAction(command(canvas, "Back"), canvas);
    }

    /** Waits for the display to show what the MIDlet set, then returns it. */
    private static Displayable current()
    {
        CountDownLatch shown = new CountDownLatch(1);
        // The countdown is queued behind display work already pending, so a screen change made
        // just before this call can take effect. After five seconds the current screen is returned
        // anyway.
        Display.getDisplay(midlet).callSerially(shown::countDown);
        try
        {
            shown.await(5, TimeUnit.SECONDS);
        }
        catch(InterruptedException e)
        {
            throw new AssertionError(e);
        }
        return Display.getDisplay(midlet).getCurrent();
    }

    /** Finds a screen's command by its label, as a person reads it off the screen. */
    private static Command command(Displayable d, String label)
        throws Exception
    {
        // getCommands is not public on Displayable, so it is reached through reflection.
        Method m = Displayable.class.getDeclaredMethod("getCommands");
        m.setAccessible(true);
        Vector commands = (Vector) m.invoke(d);
        for(int i = 0; i < commands.size(); i++)
            if(((Command) commands.elementAt(i)).getLabel().equals(label))
                return (Command) commands.elementAt(i);
        throw new AssertionError("no command " + label);
    }

    private static void press(int key)
    {
        canvas.keyPressed(key);
    }

    private static int key(int action)
    {
        return canvas.getKeyCode(action);
    }

    @Test
    public void startShowsAllHeadwordsFirstSelected()
    {
        assertEquals("Concise Ger-Eng", canvas.dictionary.getName());
        assertEquals(headwords[0], canvas.resultView.getSelectedText());
        for(int i = 1; i < headwords.length; i++)
        {
            press(key(Canvas.DOWN));
            assertEquals(headwords[i], canvas.resultView.getSelectedText());
        }
        press(key(Canvas.DOWN));
        assertEquals(headwords[8], canvas.resultView.getSelectedText());
    }

    @Test
    public void typingNarrowsAndClearWidensTheList()
        throws Exception
    {
        press(Canvas.KEY_NUM5);
        // Key 5 leaves 'j' pending, and waiting past the box's one-second timer commits it.
        Thread.sleep(1500);
        assertEquals("j", canvas.searchBox.text);
        press(Canvas.KEY_NUM8);
        press(Canvas.KEY_NUM8);
        // Two presses of 8 leave 'u', the second letter of tuv, pending. The test expects the DOWN
        // press to commit it, which leaves only jurist in the range.
        press(key(Canvas.DOWN));
        assertEquals("ju", canvas.searchBox.text);
        assertEquals("jurist", canvas.resultView.getSelectedText());
        assertSame(canvas, current());

        press(-8);
        press(-8);
        assertEquals("", canvas.searchBox.text);
        // With the search empty, the range covers all rows again from row 0, so one DOWN selects
        // row 1.
        press(key(Canvas.DOWN));
        assertEquals("beschmutzen", canvas.resultView.getSelectedText());

        press('r');
        press('o');
        assertEquals("romer", canvas.resultView.getSelectedText());
        // The index is the absolute row, headwords[6], not position 0 within the one-row range.
        assertEquals(6, canvas.resultView.getSelectedIndex());
    }

    @Test
    public void scrollingStopsSilentlyAtTheEnds()
    {
        press(key(Canvas.UP));
        // Scrolling above the first row throws SilentException, which shows no alert, so the
        // canvas stays current.
        assertSame(canvas, current());
        assertEquals(headwords[0], canvas.resultView.getSelectedText());
        canvas.keyRepeated(key(Canvas.DOWN));
        assertEquals(headwords[1], canvas.resultView.getSelectedText());
    }

    @Test
    public void backClearsTheSearch()
        throws Exception
    {
        press('w');
        canvas.commandAction(command(canvas, "Back"), canvas);
        assertEquals("", canvas.searchBox.text);
        assertEquals(headwords[0], canvas.resultView.getSelectedText());
    }

    @Test
    public void openShowsTheArticleAndBackReturns()
        throws Exception
    {
        press('j');
        press(key(Canvas.FIRE));
        Form form = (Form) current();
        assertEquals("Jurist n m: jurist, lawyer", ((StringItem) form.get(0)).getText());
        midlet.commandAction(command(form, "Back"), form);
        assertSame(canvas, current());
    }

    @Test
    public void openWithNoMatchShowsAnError()
    {
        // No headword starts with x, so the range is empty and asking for the selected row fails.
        press('x');
        canvas.commandAction(canvas.openCommand, canvas);
        assertTrue(((ErrorAlert) current()).getString().startsWith(Strings.get(3001)));
    }

    @Test
    public void homeAndSwitchListTheDictionaries()
    {
        Command[] commands = { canvas.homeCommand, canvas.switchCommand };
        for(int i = 0; i < commands.length; i++)
        {
            canvas.commandAction(commands[i], canvas);
            List list = (List) current();
            assertEquals("Concise Ger-Eng", list.getString(0));
            // Only one dictionary is installed and it is the current one, so opening it reuses the
            // same canvas.
            midlet.commandAction(List.SELECT_COMMAND, list);
            assertSame(canvas, current());
        }
    }

    @Test
    public void optionsListEveryInstalledDictionary()
        throws Exception
    {
        // A canvas built while one dictionary is installed has no options command, so the test
        // adds a second dictionary and builds a new canvas.
        assertNull(canvas.optionsCommand);
        midlet.dictionaryList.addElement(new GermanEnglishDictionary());
        try
        {
            MainCanvas second = new MainCanvas(midlet, canvas.dictionary);
            second.commandAction(second.optionsCommand, second);
            List options = (List) current();
            assertEquals(2, options.size());
            // showOptions marks the dictionary of the MIDlet's current canvas, the original one at
            // index 0.
            assertEquals(0, options.getSelectedIndex());
            // This Back is the options back command, so the MIDlet opens the selected entry 0.
            // Because that is the current dictionary, the existing canvas is shown.
            midlet.commandAction(command(options, "Back"), options);
            assertSame(canvas, current());
        }
        finally
        {
            // Removing the added dictionary means later tests see only one installed dictionary.
            midlet.dictionaryList.removeElementAt(1);
        }
    }

    @Test
    public void openOnALinkRowReportsTheInfoUrl()
        throws Exception
    {
        final String[] reported = new String[1];
        Message.addListener(new MessageListener()
        {
            public void showMessage(int level, String title, String text, Throwable t)
            {
                reported[0] = text;
            }
        });
        byte[] row = GermanEnglishDictionary.entryData[0];
        // Replaces row 0, which the setup leaves selected, with a row starting with '|'. Opening
        // that row is expected to request the info URL.
        GermanEnglishDictionary.entryData[0] = new byte[] { '|', 'w', 'e', 'b' };
        try
        {
            canvas.commandAction(canvas.openCommand, canvas);
        }
        finally
        {
            GermanEnglishDictionary.entryData[0] = row;
        }
        // The wait gives the emulator time to report the request before the check.
        Thread.sleep(500);
        assertTrue(reported[0], reported[0].endsWith("http://localhost/"));
    }

    @Test
    public void exitDestroysTheMidlet()
    {
        canvas.commandAction(canvas.exitCommand, canvas);
        assertNotSame(midlet, MIDletBridge.getCurrentMIDlet());
        start(); // for the tests that follow
    }
}
