package unnamed;

/**
 * The rows of a dictionary as the result list sees them.
 */
public final class DictionaryIndex
{

    private Dictionary dictionary;

    public DictionaryIndex(Dictionary dictionary)
    {
        this.dictionary = dictionary;
    }

    public final int size()
    {
        return dictionary.rowCount;
    }

    /**
     * The row's bytes up to the first byte below ' '; the bytes after it are no part of the
     * headword.
     */
    public final String getWord(int row)
    {
        byte[] data = dictionary.getEntry(row);
        int end = 0;
        // The bytes are signed, so every UTF-8 byte above 0x7F is negative and also ends the word.
        while(end < data.length && data[end] >= ' ')
            end++;
        // Decoded with the platform's default encoding.
        return new String(data, 0, end);
    }

    public final int getFlag(int row)
    {
        return dictionary.getFlag(row);
    }
}
