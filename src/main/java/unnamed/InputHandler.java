package unnamed;

/**
 * Told by the search box when its text changes: looks the word up and repaints.
 */
public final class InputHandler
{

    private MainCanvas canvas;

    public InputHandler(MainCanvas canvas)
    {
        this.canvas = canvas;
    }

    public final void textChanged()
    {
        // The lookup comes first so the repaint shows the new range.
        canvas.lookupWord();
        canvas.repaint();
    }
}
