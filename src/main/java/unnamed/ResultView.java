/*
 * Keeps a window of dictionary index rows, the search range from offset for length rows, and draws
 * it as a list with one selected row. setRange resets the selection and scrolling to the start of
 * the range, scroll steps the selection within the range, and paint moves top just enough to keep
 * the selection on screen before drawing. Row numbers are absolute index rows throughout, not
 * positions within the range.
 */
package unnamed;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;

/**
 * The list of index rows in the search range, one selected.
 */
public final class ResultView
{

    private DictionaryIndex index;
    private Font font = Font.getDefaultFont();
    private int x, y, width, height;

    private int offset, length;
    /**
     * An absolute row number, kept from offset to offset + length - 1 while the range is not
     * empty.
     */
    private int selected;
    /** The first row on the screen. */
    private int top;

    public ResultView(DictionaryIndex index, MainCanvas canvas)
    {
        this.index = index;
        setRange(0, index.size());
    }

    public final void setBounds(int x, int y, int width, int height)
    {
        this.x = x;
        this.y = y;
        this.width = width;
        this.height = height;
    }

    public final void setRange(int offset, int length)
    {
        this.offset = offset;
        this.length = length;
        selected = offset;
        top = offset;
    }

    /**
     * Moves the selection by one row; past either end of the range it throws SilentException.
     */
    public final void scroll(int action)
        throws SilentException
    {
        int next = action == Canvas.UP ? selected - 1 : selected + 1;
        if(next < offset || next >= offset + length)
            throw new SilentException();
        selected = next;
    }

    public final void paint(Graphics g)
    {
        int rowHeight = font.getHeight();
        // Example: a height of 50 with 12-pixel rows gives 4 rows; selected 9 with top 5 sets top
        // to 6, so rows 6 to 9 are shown.
        int rows = Math.max(1, height / rowHeight);
        if(selected < top)
            top = selected;
        if(selected >= top + rows)
            top = selected - rows + 1;
        g.setFont(font);
        for(int row = top; row < offset + length && row < top + rows; row++)
        {
            int rowY = y + (row - top) * rowHeight;
            g.setColor(0);
            if(row == selected)
            {
                g.fillRect(x, rowY, width, rowHeight);
                g.setColor(0xffffff);
            }
            g.drawString(index.getWord(row), x + 2, rowY, Graphics.LEFT | Graphics.TOP);
        }
    }

    public final String getSelectedText()
    {
        return index.getWord(selectedRow());
    }

    public final int getSelectedIndex()
    {
        return selectedRow();
    }

    public final int getSelectedDictionaryId()
    {
        return index.getFlag(selectedRow());
    }

    private int selectedRow()
    {
        // An empty range, as after a search with no match, has no selected row.
        if(length == 0)
            throw new IllegalStateException();
        return selected;
    }
}
