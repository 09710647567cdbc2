/*
 * Applies a parsed album page to the AlbumModel on its handler thread, then sorts it or reports an
 * empty result.
 */
package app.cloud.albums;

import com.torbedor.iReader.ui.presenter.CloudPresenter;

import java.util.List;

class AlbumListUpdater implements Runnable {
    final AlbumHttpListener listener;
    final List albums;

    AlbumListUpdater(AlbumHttpListener listener, List albums) {
        this.listener = listener;
        this.albums = albums;
    }

    @Override
    public void run() {
        listener.owner.loaded = true;
        if (listener.presenter == null || listener.presenter.getView() == null) {
            return;
        }
        // Without refresh, the page replaces albums and pageCount restarts at 1. With refresh, the
        // page is appended and pageCount grows, but only when both lists are non-null.
        if (!listener.refresh) {
            listener.owner.albums = albums;
            listener.owner.pageCount = 1;
        } else {
            if (listener.owner.albums != null && albums != null) {
                listener.owner.albums.addAll(albums);
                listener.owner.pageCount++;
            }
        }
        // hasMore follows the latest page alone. For example, a page of 20 albums gives true, and
        // an empty or null page gives false.
        listener.owner.hasMore = albums != null && albums.size() > 0;
        // With a search visible, the albums are requested again by bookRequestId and sort type
        // instead of being sorted.
        if (listener.presenter.getView().isSearchVisible()) {
            listener.owner.requestAlbums(CloudPresenter.REQUEST_TYPE, listener.presenter, listener.presenter.getView().bookRequestId, listener.presenter.getView().getSortType());
            return;
        }
        if (listener.owner.albums != null && listener.owner.albums.size() > 0) {
            listener.owner.sortAlbums(listener.presenter.getView().sortType, listener.callback);
        } else {
            listener.callback.onResult(null, false);
        }
    }
}
