package unnamed;

/**
 * A dictionary's type: its id and its encryption byte, kept as they are given.
 */
public class DictionaryType
{

    private int id;
    private byte encryption;

    public DictionaryType(int id, byte encryption)
    {
        this.id = id;
        this.encryption = encryption;
    }

    /**
     * Type code 0 identifies the base type.
     */
    public byte getType()
    {
        // Always 0, whatever id and encryption were given.
        return 0;
    }
}
