package cloud;

/**
 * An album request whose answer bytes CloudTaskEventListener hands to parseTaskResponse.
 */
abstract class CloudAlbumTaskOwner extends CloudAlbumRequestThread {

    CloudAlbumTaskOwner(String key, String pageInfo, String requestUrl) {
        super(key, pageInfo, requestUrl);
    }

    abstract void parseTaskResponse(byte[] data);
}
