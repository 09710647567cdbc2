package cloud;

/**
 * A cloud request for the album list: a key and page but no book ids. Failures go to notifyError.
 */
abstract class CloudAlbumRequestThread extends CloudRequestThread {

    protected CloudAlbumRequestThread(String key, String pageInfo, String requestUrl) {
        super(null, key, pageInfo, requestUrl);
    }

    protected abstract void notifyError(int result);

    /** The answer as it came: its text (event 5) or its bytes (event 6). */
    abstract void handleResult(Object result);
}
