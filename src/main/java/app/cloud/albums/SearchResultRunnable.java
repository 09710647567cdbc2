/*
 * Passes a search result or a local page to the view's onAlbumListResult, with null as the first
 * argument, true and the search mode. It does nothing if the presenter or view is gone.
 */
package app.cloud.albums;

import java.util.List;

class SearchResultRunnable implements Runnable {
    final SearchRunnable parent;
    final List albums;

    SearchResultRunnable(SearchRunnable parent, List albums) {
        this.parent = parent;
        this.albums = albums;
    }

    @Override
    public void run() {
        if (parent.presenter == null || parent.presenter.getView() == null) {
            return;
        }
        parent.presenter.getView().onAlbumListResult(null, albums, true, parent.mode);
    }
}
