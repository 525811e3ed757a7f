package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

/**
 * Reads the articles from /entries.txt: UTF-8 text, line i being the article of index row i.
 */
public final class DictionaryLoader
{

    /** The bytes of each line, without its line end. */
    public Vector entries;

    public final void load()
        throws IOException
    {
        InputStream in = getClass().getResourceAsStream("/entries.txt");
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        entries = new Vector();
        int b;
        // Only '\n' splits lines; a '\r' before it stays in the line's bytes.
        while((b = in.read()) != -1)
        {
            if(b == '\n')
            {
                entries.addElement(line.toByteArray());
                line.reset();
            }
            else
                line.write(b);
        }
        // A last line without a line end is kept; a trailing '\n' adds no empty row.
        if(line.size() > 0)
            entries.addElement(line.toByteArray());
        in.close();
    }
}
