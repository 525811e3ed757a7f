/*
 * A Dictionary whose entry bytes and per-row flags are held in static tables and returned by
 * index; building it loads a DictionaryLoader before calling init.
 */
package unnamed;

public final class GermanEnglishDictionary
    extends Dictionary
{

    /**
     * Nine byte rows, each starting with letters and some ending in small numbers; getEntry
     * returns the row itself, not a copy, so changing it changes the shared table.
     */
    public static byte[][] entryData = {
        {
            '!', 'a', 'b', 'b', 'r', 'e', 'v', 'i', 'a', 't', 'i', 'o', 'n', 's',
            '/', 'a', 'b', 'k', 'u', 'r', 'z', 'u', 'n', 'g', 'e', 'n', 4, 2, 16,
            '.', -101
        }, {
            'b', 'e', 's', 'c', 'h', 'm', 'u', 't', 'z', 'e', 'n'
        }, {
            'e', 'n', 't', 'd', 'e', 'c', 'k', 'u', 'n', 'g', 2
        }, {
            'g', 'e', 'w', 'e', 'r', 'k', 's', 'c', 'h', 'a', 'f', 't', 'l', 'i',
            'c', 'h'
        }, {
            'j', 'u', 'r', 'i', 's', 't', 2
        }, {
            'm', 'e', 't', 'e', 'r', 'w', 'e', 'i', 't'
        }, {
            'r', 'o', 'm', 'e', 'r', 2, 6, 20
        }, {
            't', 'e', 'i', 'l', 'c', 'h', 'e', 'n', 2
        }, {
            'w', 'e', 'r', 'k', 'e', 'l', 'n'
        }
    };
    /**
     * One flag per entryData row, read by getFlag with the same index.
     */
    public static int[] rowFlags = {
        2, 0, 0, 1, 0, 0, 0, 0, 0
    };

    public GermanEnglishDictionary()
        throws Exception
    {
        loader = new DictionaryLoader();
        loader.load();
        init();
    }

    public final String getName()
    {
        return "Concise Ger-Eng";
    }

    public final byte[] getEntry(int index)
    {
        return entryData[index];
    }

    public final int getFlag(int index)
    {
        return rowFlags[index];
    }

}
