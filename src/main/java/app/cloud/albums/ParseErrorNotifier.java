/*
 * Posted when the album response cannot be read as JSON or as an album list; it reports an empty
 * result through the LoadCallback.
 */
package app.cloud.albums;

class ParseErrorNotifier implements Runnable {
    final AlbumHttpListener listener;

    ParseErrorNotifier(AlbumHttpListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.callback.onEmpty();
    }
}
