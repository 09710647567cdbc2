package cloud;

/**
 * An album request whose answer bytes go to parseTaskResponse; a failed request tells the
 * listener onError(0).
 */
abstract class CloudAlbumTaskOwner extends CloudAlbumRequestThread {

    CloudAlbumTaskOwner(String key, String pageInfo, String requestUrl) {
        super(key, pageInfo, requestUrl);
    }

    @Override
    protected void fetch() {
        request.setOnHttpEventListener(new CloudTaskEventListener(this));
        request.getUrlBytes(url);
    }

    @Override
    protected void notifyError(int result) {
        if (listener != null) {
            listener.onError(result);
        }
    }

    @Override
    void handleResult(Object result) {
        if (result instanceof byte[]) {
            parseTaskResponse((byte[]) result);
        }
    }

    abstract void parseTaskResponse(byte[] data);
}
