package bookcache;

import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.tools.FILE;

/**
 * The layout cache the reader keeps for an open serialized book, one file a book in the cache
 * folder, named after the book file's path. It is dropped when the reader closes, so a book left
 * without a cache and off the shelf is one the user only glanced at.
 */
public final class EpubCacheStore {
    private static final EpubCacheStore INSTANCE = new EpubCacheStore();

    private EpubCacheStore() {
    }

    public static EpubCacheStore getInstance() {
        return INSTANCE;
    }

    String getCachePath(String bookPath) {
        return PATH.getCacheDir() + "epub_" + Integer.toHexString(bookPath.hashCode()) + ".cache";
    }

    public boolean isCached(String bookPath) {
        return bookPath != null && FILE.isExist(getCachePath(bookPath));
    }

    public void remove(String bookPath) {
        if (bookPath != null) {
            FILE.delete(getCachePath(bookPath));
        }
    }
}
