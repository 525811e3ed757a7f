package unnamed;

/**
 * A dictionary: index rows, each a headword with a flag, and the articles its loader reads.
 */
public abstract class Dictionary
{

    public DictionaryLoader loader;
    public int rowCount;

    /**
     * Takes the number of index rows from the loader, which has already loaded.
     */
    protected final void init()
    {
        // One row per line that load read, so load must have run first.
        rowCount = loader.entries.size();
    }

    public abstract String getName();

    public abstract byte[] getEntry(int index);

    public abstract int getFlag(int index);

    /**
     * The offset is the first row whose headword is not less than word; the length counts the
     * rows from there that start with word, or equal it when exact.
     */
    public final SearchResult search(String word, boolean exact)
    {
        // The scan is linear and relies on rows sorted by headword; e.g. rows "jurist" and
        // "meterweit" with word "ju" give offset at "jurist", length 1.
        DictionaryIndex index = new DictionaryIndex(this);
        int offset = 0;
        while(offset < rowCount && index.getWord(offset).compareTo(word) < 0)
            offset++;
        int end = offset;
        while(end < rowCount &&
              (exact ? index.getWord(end).equals(word) : index.getWord(end).startsWith(word)))
            end++;
        return new SearchResult(offset, end - offset);
    }

    public final IconSet getIconSet()
    {
        return new IconSet();
    }

    public final EntryRef getEntryRef(int index, int dictionaryId)
    {
        return new EntryRef(index, dictionaryId);
    }

    public final byte[] readEntry(EntryRef ref)
    {
        // Only ref.index is read; dictionaryId plays no part here.
        return (byte[]) loader.entries.elementAt(ref.index);
    }
}
