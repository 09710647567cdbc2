/*
 * Hands a local page to the ListCallback on the handler thread. A nonempty list, or any list while
 * the model's loading flag is set, goes to onResult. Otherwise onEmpty is called.
 */
package app.cloud.albums;

import java.util.List;

class LocalResultRunnable implements Runnable {
    final LocalLoadRunnable parent;
    final List albums;

    LocalResultRunnable(LocalLoadRunnable parent, List albums) {
        this.parent = parent;
        this.albums = albums;
    }

    @Override
    public void run() {
        if (parent.callback == null) {
            return;
        }
        if (parent.owner.loading || (albums != null && albums.size() > 0)) {
            parent.callback.onResult(albums);
        } else {
            parent.callback.onEmpty();
        }
    }
}
