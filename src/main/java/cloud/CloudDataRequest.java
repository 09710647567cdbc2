package cloud;

/**
 * A cloud request that fetches its url as bytes and hands the answer (event 6) to handleResponse;
 * a failed request tells nothing.
 */
abstract class CloudDataRequest extends CloudRequestThread {

    CloudDataRequest(String key, String pageInfo, String requestUrl) {
        super(null, key, pageInfo, requestUrl);
    }

    @Override
    protected void fetch() {
        request.setOnHttpEventListener(new CloudDataListener(this));
        request.getUrlBytes(url);
    }

    abstract void handleResponse(Object data);
}
