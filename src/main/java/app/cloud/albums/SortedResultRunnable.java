/*
 * Sends the sorted albums to the LoadCallback together with the model's hasMore flag as it stands
 * when this runs.
 */
package app.cloud.albums;

import java.util.List;

class SortedResultRunnable implements Runnable {
    final SortAlbumsRunnable parent;
    final List albums;

    SortedResultRunnable(SortAlbumsRunnable parent, List albums) {
        this.parent = parent;
        this.albums = albums;
    }

    @Override
    public void run() {
        parent.callback.onResult(albums, parent.owner.hasMore);
    }
}
