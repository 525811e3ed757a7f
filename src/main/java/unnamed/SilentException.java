package unnamed;

/**
 * An exception that MainCanvas.showError does not show.
 */
public final class SilentException
    extends Exception
{
}
