/*
 * Runs on the AlbumModel handler after a successful list load and picks the next step. With a
 * search visible, it requests the shelf again by the view's albumRequestId and filter type. With a
 * count of 0, it sends onResult(null, null). Otherwise it reloads through loadShelf.
 */
package app.cloud.albums;

import com.torbedor.iReader.ui.presenter.CloudPresenter;

class AlbumListReadyRunnable implements Runnable {
    final AlbumListCallback parent;
    final int count;

    AlbumListReadyRunnable(AlbumListCallback parent, int count) {
        this.parent = parent;
        this.count = count;
    }

    @Override
    public void run() {
        parent.owner.loading = true;
        if (parent.presenter == null || parent.presenter.getView() == null) {
            return;
        }
        if (parent.presenter.getView().isSearchVisible()) {
            parent.owner.requestShelf(CloudPresenter.REQUEST_TYPE, parent.presenter, parent.presenter.getView().albumRequestId, parent.presenter.getView().getFilterType());
            return;
        }
        if (count == 0) {
            parent.callback.onResult(null, null);
            return;
        }
        parent.owner.loadShelf(parent.presenter.getView().getFilterType(), parent.callback);
    }
}
