/*
 * Timer task that calls the search box's onTimer each time it fires.
 */
package unnamed;

import java.util.TimerTask;

public final class RepaintTask
    extends TimerTask
{

    public RepaintTask(SearchBox box)
    {
        panel = box;
    }

    public final void run()
    {
        panel.onTimer();
    }

    private SearchBox panel;
}
