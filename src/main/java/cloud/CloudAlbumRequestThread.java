package cloud;

/**
 * A cloud request for the album list: a key and page but no book ids. Failures go to notifyError.
 */
abstract class CloudAlbumRequestThread extends CloudRequestThread {

    protected CloudAlbumRequestThread(String key, String pageInfo, String requestUrl) {
        super(null, key, pageInfo, requestUrl);
    }

    protected abstract void notifyError(int result);
}
