package unnamed;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;

/**
 * Shows a message over the search screen; level 0 is an error, any other level a warning.
 */
public final class ErrorAlert
    extends Alert
{

    private MainCanvas canvas;

    public ErrorAlert(String msg, byte level, MainCanvas canvas)
    {
        // No title and no image; only the message and alert type are set.
        super(null, msg, null, level == 0 ? AlertType.ERROR : AlertType.WARNING);
        this.canvas = canvas;
    }

    /**
     * Returns to the canvas when dismissed.
     */
    public final void show()
    {
        // canvas.midlet must be set, since its display is the one used.
        Display.getDisplay(canvas.midlet).setCurrent(this, canvas);
    }
}
