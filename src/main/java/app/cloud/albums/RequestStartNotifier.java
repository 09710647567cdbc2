/*
 * Posted for HTTP event 0 of an album request; it calls onEmpty on the LoadCallback.
 */
package app.cloud.albums;

class RequestStartNotifier implements Runnable {
    final AlbumHttpListener listener;

    RequestStartNotifier(AlbumHttpListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.callback.onEmpty();
    }
}
