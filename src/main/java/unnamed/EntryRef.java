package unnamed;

/**
 * Points at the article of one index row.
 */
public final class EntryRef
{

    public int index;
    /**
     * Stored as given; readEntry reads only index.
     */
    public int dictionaryId;

    public EntryRef(int index, int dictionaryId)
    {
        this.index = index;
        this.dictionaryId = dictionaryId;
    }
}
