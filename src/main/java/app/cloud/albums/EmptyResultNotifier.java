/*
 * Posted when the album response code is nonzero; it reports an empty result through the
 * LoadCallback.
 */
package app.cloud.albums;

class EmptyResultNotifier implements Runnable {
    final AlbumHttpListener listener;

    EmptyResultNotifier(AlbumHttpListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.callback.onEmpty();
    }
}
