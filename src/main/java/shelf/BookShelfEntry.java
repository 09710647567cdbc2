package shelf;

/**
 * A book as the shelf shows it: the reader hands it to the shelf (message 1111115) when a book
 * closes, so the shelf updates the book's place and state.
 */
public class BookShelfEntry {
    /** 1 when the book is a resource of another app (a shared file), else 0. */
    public int resourceType;
    public String file;
    public String coverPath;
    public int type;
    public String name;
    public int bookId;
    /** Whether the book stands in a shelf folder. */
    public boolean isFolder;
}
