package cloud;

/**
 * A cloud request whose answer is not needed (a report to the cloud): it sends its url and lets
 * whatever comes back go.
 */
class CloudTaskOwner extends CloudRequestThread {

    CloudTaskOwner(String key, String requestUrl) {
        super(null, key, null, requestUrl);
    }

    @Override
    protected void fetch() {
        request.setOnHttpEventListener(new NoopCloudListener(this));
        request.report(url);
    }
}
