package model;

import com.torbedor.iReader.bookshelf.ui.BookProgressInfo;

/**
 * A book as the shelf shows it: its row in the book table (id, online bookId, type, folder
 * className, file and cover), its cover's online source, and the live state drawn on its cover
 * (download progress, playing, recommended).
 */
public class BookItemInfo {
    public long id;
    public int bookId;
    public int bookType;
    public int type;
    public String className;
    public String name;
    public String title;
    public String author;
    public String filePath;
    public boolean selected;
    public String file;
    public String coverPath;
    public String coverUrl;
    public int coverVersion;
    public int coverType;
    public int position;
    public int albumId;
    public int reqType;
    public int loadType;
    public byte formatFlag;
    public int serial;
    public int source;
    public BookProgressInfo progressInfo;
    public float progress;
    public boolean isRecommended;
    public boolean playing;
    public boolean isPlaying;
    public boolean isExtra;
    public int resourceType;
    public String resourceName;
    public int resourceId;
    public int resourceVersion;
}
