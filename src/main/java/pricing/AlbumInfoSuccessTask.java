/*
 * Delivers the reshaped album info JSON from AlbumInfoHttpListener to its listener's onFinish,
 * together with that listener's reqType and albumId. It is skipped when listener is null.
 */
package pricing;

class AlbumInfoSuccessTask implements Runnable {

    final pricing.AlbumInfoHttpListener parent;
    final String json;

    AlbumInfoSuccessTask(pricing.AlbumInfoHttpListener parent, String json) {
        this.parent = parent;
        this.json = json;
    }

    public void run() {

        if (parent.listener != null) {
            parent.listener.onFinish(parent.reqType, parent.albumId, json);
        }

    }
}
