package cloud;

import com.torbedor.iReader.JNI.parser.BookInfo;
import com.torbedor.iReader.cloud3.vo.CloudBook;
import com.torbedor.iReader.cloud3.vo.CloudItem;
import com.torbedor.iReader.idea.bean.IdeaItem;
import com.torbedor.iReader.read.Book.BookItem;
import com.torbedor.iReader.tools.MD5;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;

/**
 * Keys and orders for cloud sync of notes. A book is known by its store id, a local file by the
 * MD5 of its path; a mark or highlight by the MD5 of its book key and its position(s), so the same
 * note made on two devices has the same key. Cloud lists sort newest first, notes by position.
 */
public final class HighLightUtil {

    private HighLightUtil() {
    }

    /** The store id of a store book, else the MD5 of its file path. */
    public static String getBookId(BookItem item) {
        if (item == null) {
            return "";
        }
        return item.mBookID > 0 ? String.valueOf(item.mBookID) : MD5.getMD5(String.valueOf(item.mFile));
    }

    public static String getBookKey(BookItem item) {
        return getBookId(item);
    }

    public static String getBookKey(BookInfo info) {
        if (info == null) {
            return "";
        }
        return info.mBookID > 0 ? String.valueOf(info.mBookID) : MD5.getMD5(String.valueOf(info.mTitle) + info.mAuthor);
    }

    /** The MD5 of the book's file path. */
    public static String getBookMD5(BookItem item) {
        return MD5.getMD5(item == null ? "" : String.valueOf(item.mFile));
    }

    public static String buildUnique(String bookKey, String positionS, String positionE) {
        return MD5.getMD5(bookKey + "_" + positionS + "_" + positionE);
    }

    public static String getHighlightUnique(String bookId, String positionS, String positionE) {
        return buildUnique(bookId, positionS, positionE);
    }

    public static String getMarkUnique(String bookId, String position) {
        return MD5.getMD5(bookId + "_" + position);
    }

    public static String getBookMarkUUID(String pathMD5, String position) {
        return getMarkUnique(pathMD5, position);
    }

    /**
     * A cloud book from its JSON, or null when it has no id and no name.
     */
    public static CloudBook parseBook(JSONObject json) {
        if (json == null) {
            return null;
        }
        CloudBook book = new CloudBook();
        book.bookId = json.optInt("bookId");
        book.bookName = json.optString("bookName", null);
        book.author = json.optString("author", "");
        book.bookType = json.optInt("type");
        book.buyTime = json.optLong("buyTime");
        book.shelfStatus = json.optInt("shelfStatus");
        book.pinyin = json.optString("pinyin", "");
        if (book.bookId <= 0 && book.bookName == null) {
            return null;
        }
        return book;
    }

    public static ArrayList<CloudBook> parseBooks(JSONArray array) {
        ArrayList<CloudBook> books = new ArrayList<CloudBook>();
        int length = array == null ? 0 : array.length();
        for (int i = 0; i < length; i++) {
            CloudBook book = parseBook(array.optJSONObject(i));
            if (book != null) {
                books.add(book);
            }
        }
        return books;
    }

    private static final Comparator<CloudItem> NEWEST_FIRST = new Comparator<CloudItem>() {
        @Override
        public int compare(CloudItem lhs, CloudItem rhs) {
            long l = lhs.getTime();
            long r = rhs.getTime();
            return l == r ? 0 : (l > r ? -1 : 1);
        }
    };

    public static Comparator<CloudItem> getBookComparator() {
        return NEWEST_FIRST;
    }

    public static Comparator<CloudItem> getAlbumComparator() {
        return NEWEST_FIRST;
    }

    /**
     * Orders notes by where they start: a position is "chapter:offset" (numbers compare as
     * numbers), and what can't be read as one goes last.
     */
    public static Comparator<IdeaItem> positionComparator() {
        return new Comparator<IdeaItem>() {
            @Override
            public int compare(IdeaItem lhs, IdeaItem rhs) {
                long[] l = parsePosition(lhs.positionS);
                long[] r = parsePosition(rhs.positionS);
                for (int i = 0; i < 2; i++) {
                    if (l[i] != r[i]) {
                        return l[i] < r[i] ? -1 : 1;
                    }
                }
                return 0;
            }
        };
    }

    static long[] parsePosition(String position) {
        long[] result = {Long.MAX_VALUE, Long.MAX_VALUE};
        if (position == null) {
            return result;
        }
        String[] parts = position.split("[:_#]");
        for (int i = 0; i < 2 && i < parts.length; i++) {
            try {
                result[i] = Long.parseLong(parts[i].trim());
            } catch (NumberFormatException e) {
                return result;
            }
        }
        return result;
    }
}
