/*
 * Maps each numeric label id to its English text through a switch. An id with no case yields null
 * rather than an exception.
 */
package unnamed;

/**
 * The program's labels by id.
 */
public final class Strings
{

    public static String get(int id)
    {
        switch(id)
        {
        case 1002:
            return "Back";
        case 1003:
            return "Open";
        case 1004:
            return "Open entry";
        case 1005:
            return "Home";
        case 1006:
            return "Switch";
        case 1007:
            return "Exit";
        case 3001:
            return "Error:";
        case 4000:
            return "Options";
        }
        return null;
    }
}
