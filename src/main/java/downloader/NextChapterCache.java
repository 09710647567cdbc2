package downloader;

/**
 * How many chapters after the one being read are fetched ahead. The server's charging answer
 * ("NextCacheMaxNum") sets it.
 */
public final class NextChapterCache {
    public static final int DEFAULT_MAX_CACHE_NUM = 1;

    private static final NextChapterCache INSTANCE = new NextChapterCache();

    private volatile int maxCacheNum = DEFAULT_MAX_CACHE_NUM;

    private NextChapterCache() {
    }

    public static NextChapterCache getInstance() {
        return INSTANCE;
    }

    /** A negative count fetches nothing ahead. */
    public void setMaxCacheNum(int maxCacheNum) {
        this.maxCacheNum = Math.max(0, maxCacheNum);
    }
}
