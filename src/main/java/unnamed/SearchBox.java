package unnamed;

import java.util.Timer;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * The search text in a frame. Keys 2 to 9 type letters by multi-tap; a letter stays pending
 * until another key, a commit or the timer, about a second after the last key.
 */
public final class SearchBox
{

    /**
     * Indexed by key minus KEY_NUM2: key 2 is "abc", key 9 is "wxyz".
     */
    private static final String[] LETTERS = {
        "abc", "def", "ghi", "jkl", "mno", "pqrs", "tuv", "wxyz"
    };
    /** What MicroEmulator sends for Backspace. */
    private static final int CLEAR_KEY = -8;

    public String text = "";
    public InputHandler handler;

    private MainCanvas canvas;
    private Font font = Font.getDefaultFont();
    private int x, y, width, height;

    /** The key whose letter is pending, 0 when none, and how often it was pressed. */
    private int pendingKey;
    private int taps;

    /**
     * Static, so one timer thread serves every search box.
     */
    private static Timer timer = new Timer();
    private RepaintTask task;

    public SearchBox(MainCanvas canvas)
    {
        this.canvas = canvas;
    }

    public final int getTextHeight()
    {
        return font.getHeight();
    }

    public final void setBounds(int x, int y, int width, int height)
    {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public final void paint(Graphics g)
    {
        g.setColor(0);
        g.drawRect(x, y, width - 1, height - 1);
        g.setFont(font);
        g.drawString(text + pendingLetter(), x + 2, y + 1, Graphics.LEFT | Graphics.TOP);
    }

    private String pendingLetter()
    {
        if(pendingKey == 0)
            return "";
        String letters = LETTERS[pendingKey - Canvas.KEY_NUM2];
        // Taps wrap around: key 7 pressed five times gives taps 4, and 4 % 4 = 0 is "p".
        int i = taps % letters.length();
        return letters.substring(i, i + 1);
    }

    /**
     * A key code from ' ' upward other than 2 to 9 is a typed character, committed at once.
     */
    public final synchronized void keyPressed(int keyCode)
    {
        // KEY_NUM codes equal the digit characters, so '2' to '9' form one range.
        if(keyCode >= Canvas.KEY_NUM2 && keyCode <= Canvas.KEY_NUM9)
        {
            if(keyCode == pendingKey)
                taps++;
            else
            {
                // Another letter key first commits the previous key's pending letter.
                commitInput();
                pendingKey = keyCode;
                taps = 0;
            }
            // Each press restarts the one-second wait, so only a pause commits.
            if(task != null)
                task.cancel();
            task = new RepaintTask(this);
            timer.schedule(task, 1000);
            canvas.repaint();
        }
        else if(keyCode >= ' ')
        {
            // Keys '0', '1', '*' and '#' land here and are typed as they are.
            commitInput();
            setText(text + (char) keyCode);
        }
        else if(keyCode == CLEAR_KEY)
        {
            // The pending letter is committed before deleting, so Backspace removes it: "j" with
            // 'u' pending becomes "ju", then "j".
            commitInput();
            if(text.length() > 0)
                setText(text.substring(0, text.length() - 1));
        }
    }

    public final void keyRepeated(int keyCode)
    {
        // Only Backspace repeats; a held letter key does not cycle.
        if(keyCode == CLEAR_KEY)
            keyPressed(keyCode);
    }

    /**
     * Appends the pending letter, if any, to the text.
     */
    public final synchronized void commitInput()
    {
        if(pendingKey == 0)
            return;
        String letter = pendingLetter();
        // Cleared before setText, so the lookup and repaint see no pending letter and it is not
        // appended twice.
        pendingKey = 0;
        setText(text + letter);
    }

    public final synchronized void clear()
    {
        // clear drops a pending letter without committing it.
        pendingKey = 0;
        setText("");
    }

    public final void onTimer()
    {
        // Runs on the timer thread; commitInput holds the same lock as keyPressed.
        commitInput();
    }

    private void setText(String text)
    {
        this.text = text;
        // Every text change triggers a lookup.
        handler.textChanged();
    }
}
