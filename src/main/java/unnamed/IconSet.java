package unnamed;

/**
 * The dictionary's icons, one resource per font height.
 */
public final class IconSet
{

    public final String getIcon(int height)
    {
        // For height 12 this names "/dict12.png".
        return "/dict" + height + ".png";
    }
}
