/*
 * A DictionaryType that always reports type code 4; id and encryption go to the superclass.
 */
package unnamed;

public final class AltDictionary
    extends DictionaryType
{

    public AltDictionary(int id, byte encryption)
    {
        super(id, encryption);
    }

    public final byte getType()
    {
        return 4;
    }
}
