package unnamed;

/**
 * The rows that a search found: offset is the first, length how many.
 */
public final class SearchResult
{

    /**
     * offset is rowCount and length 0 when every headword is less than the word.
     */
    public int offset;
    public int length;

    public SearchResult(int offset, int length)
    {
        this.offset = offset;
        this.length = length;
    }
}
