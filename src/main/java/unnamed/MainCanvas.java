/*
 * Main lookup screen: a search box across the top, with an optional search icon at its left, and a
 * result list below it. Digit and other keys reach the search box as text; UP, DOWN and FIRE
 * scroll the list or open the selected entry. Commands clear the box or hand control to the midlet
 * for menus, options, exit and article display. Layout comes from the search box's text height and
 * the icon width, and paint draws through an off-screen image when the platform does not
 * double-buffer.
 */
package unnamed;

import com.mobisys.dict.ui.MSDictMidlet;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class MainCanvas
    extends Canvas
    implements CommandListener
{

    public MSDictMidlet midlet;
    public Dictionary dictionary;

    private Command backCommand;

    private Image backBuffer = null;
    private Graphics backGraphics = null;

    private Image searchIcon;
    public SearchBox searchBox;
    public ResultView resultView;

    private InputHandler inputHandler;

    public Command openCommand;
    public Command homeCommand;
    public Command switchCommand;
    public Command optionsCommand;
    public Command exitCommand;

    public MainCanvas(MSDictMidlet midlet, Dictionary dictionary)
    {
        // The back buffer is sized from the canvas first. The dictionary must be set before
        // initComponents, which loads the icon and builds the result index from it. The midlet
        // must be set before createCommands, which reads its dictionary list.
        createBackBuffer();
        this.dictionary = dictionary;
        this.midlet = midlet;
        initComponents();
        createCommands();
    }

    /**
     * A back buffer is made only when the platform does not double-buffer; paint then draws into
     * it and copies it to the screen. If creation fails, the error is printed, backGraphics stays
     * null and paint draws straight to the screen.
     */
    private void createBackBuffer()
    {
        try
        {
            if(!isDoubleBuffered())
            {
                backBuffer = Image.createImage(getWidth(), getHeight());
                backGraphics = backBuffer.getGraphics();
            }
        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
    }

    private void initComponents()
    {
        // The icon loads first because sizeChanged, called at the end, offsets the search box by
        // the icon's width.
        loadIcon();
        searchBox = new SearchBox(this);
        inputHandler = new InputHandler(this);
        searchBox.handler = inputHandler;
        resultView = new ResultView(new DictionaryIndex(dictionary), this);
        sizeChanged(getWidth(), getHeight());
    }

    private void createCommands()
    {
        String platform = System.getProperty("microedition.platform");
        boolean nokia = platform.startsWith("Nokia");

        // On Nokia devices back is an EXIT command with priority 2 and open is the first screen
        // command. Elsewhere back is a screen command with priority 1 and open follows at 2.
        backCommand = nokia
            ? new Command(Strings.get(1002), Command.EXIT, 2)
            : new Command(Strings.get(1002), Command.SCREEN, 1);
        addCommand(backCommand);

        openCommand = nokia
            ? new Command(Strings.get(1003), Strings.get(1004), Command.SCREEN, 1)
            : new Command(Strings.get(1003), Strings.get(1004), Command.SCREEN, 2);
        addCommand(openCommand);

        // Options is offered only when the midlet lists more than one dictionary.
        if(midlet.dictionaryList.size() > 1)
        {
            optionsCommand = new Command(Strings.get(4000), Command.SCREEN, 9);
            addCommand(optionsCommand);
        }

        homeCommand = new Command(Strings.get(1005), Command.SCREEN, 9);
        addCommand(homeCommand);

        switchCommand = new Command(Strings.get(1006), Command.SCREEN, 9);
        addCommand(switchCommand);

        exitCommand = new Command(Strings.get(1007), Command.EXIT, 10);
        addCommand(exitCommand);

        setCommandListener(this);
    }

    /**
     * The width and height arguments are ignored; the current canvas size is read instead.
     * Example: a text height of 14 gives boxHeight 16. With a 16-pixel icon on a 176-pixel canvas,
     * the box sits at x 19 with width 154, and the result view starts at y 21.
     */
    public final void sizeChanged(int width, int height)
    {
        int boxHeight = searchBox.getTextHeight() + 2;
        if(searchIcon == null)
            searchBox.setBounds(3, 3, getWidth() - 6, boxHeight);
        else
            searchBox.setBounds(3 + searchIcon.getWidth(), 3,
                        getWidth() - 6 - searchIcon.getWidth(), boxHeight);
        try
        {
            resultView.setBounds(0, boxHeight + 5, getWidth(),
                          getHeight() - (boxHeight + 5));
        }
        catch(Exception e)
        {
            showError(Strings.get(3001), e, (byte) 1);
        }
    }

    /**
     * A null search text is looked up as the empty string; the result's offset and length become
     * the range the result view shows.
     */
    public final void lookupWord()
    {
        String word = searchBox.text;
        if(word == null)
            word = "";
        try
        {
            SearchResult result = dictionary.search(word, false);
            resultView.setRange(result.offset, result.length);
        }
        catch(Exception e)
        {
            showError(Strings.get(3001), e, (byte) 1);
        }
    }

    /**
     * Only the clip origin is tested. The icon is skipped when the clip starts right of its width
     * or below its height plus the 3-pixel top margin; a clip at x 50 with a 16-pixel icon returns
     * false.
     */
    private boolean isIconVisible(Graphics g)
    {
        if(searchIcon == null)
            return false;

        int clipx = g.getClipX();
        int clipy = g.getClipY();
        int width = searchIcon.getWidth();
        int height = searchIcon.getHeight();

        if(width < clipx)
            return false;
        if(height + 3 < clipy)
            return false;

        return true;
    }

    /**
     * Prefers the dictionary's own icon for the default font height; a failure there, or no
     * dictionary, falls back to a bundled image.
     */
    private void loadIcon()
    {

        int smallHeight = Font.getDefaultFont().getHeight();

        searchIcon = null;
        if(dictionary != null)
        {
            try
            {
                searchIcon = Image.createImage(dictionary.getIconSet().getIcon(smallHeight));
            }
            catch(Exception e)
            {
                searchIcon = null;
            }
        }
        if(searchIcon != null)
            return;

        // Fall back to the bundled icon closest to the font height
        try
        {
            // Font heights up to 12 use the small image, 13 to 26 the middle one, and larger ones
            // the big one; if loading fails the icon stays null.
            if(smallHeight <= 12)
            {
                searchIcon = Image.createImage("/search12.png");
                return;
            }
            if(smallHeight <= 26)
            {
                searchIcon = Image.createImage("/search.png");
                return;
            }
            searchIcon = Image.createImage("/search38.png");
        }
        catch(Exception e)
        {
            searchIcon = null;
        }
    }

    /**
     * Back is handled before the midlet null check, so clearing the search box works even without
     * a midlet; every other command needs one.
     */
    public final void commandAction(Command c, Displayable d)
    {
        if(c == backCommand)
        {
            searchBox.clear();
            return;
        }

        if(midlet == null)
            return;

        if(c == openCommand)
        {
            openEntry();
            return;
        }

        if(c == homeCommand)
        {
            midlet.showMenu(null, true);
            return;
        }

        if(c == switchCommand)
        {
            midlet.showMenu(dictionary, true);
            return;
        }

        if(c == optionsCommand)
        {
            midlet.showOptions();
            return;
        }

        if(c == exitCommand)
        {
            midlet.notifyDestroyed();
            return;
        }
    }

    /**
     * Drawing goes to the back buffer only when one exists and the platform does not
     * double-buffer; the same test at the end copies it to the screen in one step.
     */
    public final void paint(Graphics screenG)
    {
        Graphics g = screenG;
        if(!isDoubleBuffered() && backGraphics != null)
        {
            g = backGraphics;
        }

        g.setColor(0xffffff);
        g.fillRect(0, 0, getWidth(), getHeight());

        if(isIconVisible(g))
        {
            Font font = g.getFont();
            // The icon is centred in a strip three pixels above and below the font height: a font
            // height of 14 gives stripHeight 20, and a 16-pixel icon is drawn at y (20-16+1)/2 =
            // 2.
            int stripHeight = 3 + (font.getHeight() + 3);
            g.drawImage(searchIcon, 0,
                        (stripHeight - searchIcon.getHeight() + 1) / 2,
                        Graphics.LEFT | Graphics.TOP);
        }

        searchBox.paint(g);
        resultView.paint(g);
        if(!isDoubleBuffered() && backGraphics != null)
        {
            screenG.drawImage(backBuffer, 0, 0, Graphics.LEFT | Graphics.TOP);
        }

    }

    /**
     * Digit keys are checked by key code before any game action, so keys such as 2 and 8, which
     * phones often map to UP and DOWN, still reach the search box as text.
     */
    public final void keyPressed(int keyCode)
    {
        int action = getGameAction(keyCode);
        switch(keyCode)
        {
        case Canvas.KEY_NUM0:
        case Canvas.KEY_NUM1:
        case Canvas.KEY_NUM2:
        case Canvas.KEY_NUM3:
        case Canvas.KEY_NUM4:
        case Canvas.KEY_NUM5:
        case Canvas.KEY_NUM6:
        case Canvas.KEY_NUM7:
        case Canvas.KEY_NUM8:
        case Canvas.KEY_NUM9:
            searchBox.keyPressed(keyCode);
            return;

        default:
            switch(action)
            {
            case Canvas.UP:
            case Canvas.DOWN:
                searchBox.commitInput();
                try
                {
                    resultView.scroll(action);
                    repaint();
                    return;
                }
                catch(Exception e)
                {
                    showError(Strings.get(3001), e, (byte) 1);
                    return;
                }

            case Canvas.FIRE:
                searchBox.commitInput();
                openEntry();
                return;

            default:
                searchBox.keyPressed(keyCode);
                return;
            }

        }
    }

    /**
     * Held digit keys are ignored. Repeated scrolling repaints, as in keyPressed.
     */
    public final void keyRepeated(int keyCode)
    {
        int action = getGameAction(keyCode);
        switch(keyCode)
        {
        case Canvas.KEY_NUM0:
        case Canvas.KEY_NUM1:
        case Canvas.KEY_NUM2:
        case Canvas.KEY_NUM3:
        case Canvas.KEY_NUM4:
        case Canvas.KEY_NUM5:
        case Canvas.KEY_NUM6:
        case Canvas.KEY_NUM7:
        case Canvas.KEY_NUM8:
        case Canvas.KEY_NUM9:
            return;

        default:
            switch(action)
            {
            case Canvas.UP:
            case Canvas.DOWN:
                searchBox.commitInput();
                try
                {
                    resultView.scroll(action);
                    repaint();
                    return;
                }
                catch(Exception e)
                {
                    showError(Strings.get(3001), e, (byte) 1);
                    return;
                }
            default:
                searchBox.keyRepeated(keyCode);
                return;
            }

        }
    }

    /**
     * A SilentException is shown only at level 0 and dropped at any other level; other errors
     * become an alert combining the message, the exception and its message text.
     */
    private void showError(String msg, Exception e, byte level)
    {
        if(level != 0 && e instanceof SilentException)
            return;

        showAlert(msg + " Exception: " + e + " Error: " + e.getMessage(), level);
    }

    private void showAlert(String msg, byte level)
    {
        ErrorAlert alert = new ErrorAlert(msg, level, this);
        alert.show();
    }

    /**
     * A selected entry starting with '|' is handed to the midlet as a link. Otherwise its index
     * and dictionary id resolve to an entry reference whose bytes are read and shown as the
     * article. Any failure, including empty selected text throwing on charAt(0), goes to
     * showError.
     */
    private void openEntry()
    {
        try
        {
            String entry = resultView.getSelectedText();
            if(entry.charAt(0) == '|')
            {
                midlet.openLink();
            }
            else
            {
                int index = resultView.getSelectedIndex();
                int dictionaryId = resultView.getSelectedDictionaryId();
                EntryRef ref = dictionary.getEntryRef(index, dictionaryId);
                byte[] article = dictionary.readEntry(ref);
                midlet.showEntry(article);
            }
        }
        catch(Exception e)
        {
            showError(Strings.get(3001), e, (byte) 1);
        }
    }
}
