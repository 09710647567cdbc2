/*
 * Runs on the AlbumModel handler after a shelf response and gives the view the page for its
 * shelfType. Type 0 gives the full shelfPage, 1 gives onShelfPage and 2 gives offShelfPage. Any
 * other value falls back to shelfPage through the initial assignment.
 */
package app.cloud.albums;

import com.torbedor.iReader.cloud3.vo.CloudShelfPage;
import com.torbedor.iReader.ui.presenter.CloudPresenter;

class CloudTabRunnable implements Runnable {
    final CloudListListener parent;

    CloudTabRunnable(CloudListListener parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        parent.owner.itemsLoaded = true;
        if (parent.presenter.getView() == null) {
            return;
        }
        // With a search visible, the page is requested again by shelfRequestId and shelf type
        // instead of being shown.
        if (parent.presenter.getView().isSearchVisible()) {
            parent.owner.requestShelfPage(CloudPresenter.REQUEST_TYPE, parent.presenter, parent.presenter.getView().shelfRequestId, parent.presenter.getView().getShelfType());
            return;
        }
        CloudShelfPage page = parent.owner.shelfPage;
        switch (parent.presenter.getView().shelfType) {
            case 0:
                page = parent.owner.shelfPage;
                break;
            case 1:
                page = parent.owner.onShelfPage;
                break;
            case 2:
                page = parent.owner.offShelfPage;
                break;
        }
        parent.presenter.getView().onShelfResult(page, true);
    }
}
