/*
 * Delivers a failure caught by AlbumInfoHttpListener to that listener's OnLoadBookInfoListener
 * once posted to a handler, and does nothing when no listener was given.
 */
package pricing;

class AlbumInfoErrorTask implements Runnable {

    final pricing.AlbumInfoHttpListener parent;
    final Exception error;

    AlbumInfoErrorTask(pricing.AlbumInfoHttpListener parent, Exception error) {
        this.parent = parent;
        this.error = error;
    }

    public void run() {

        if (parent.listener != null) {
            parent.listener.onError(error);
        }

    }

}
