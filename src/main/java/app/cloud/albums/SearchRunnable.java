/*
 * Finds albums for a search and posts them to the view's handler as a SearchResultRunnable. A
 * nonempty keyword searches CloudStore. Otherwise a local page is loaded, with sortType passed as
 * the page index.
 */
package app.cloud.albums;

import android.text.TextUtils;

import cloud.CloudStore;

import com.torbedor.iReader.ui.presenter.CloudPresenter;

import java.util.List;

class SearchRunnable implements Runnable {
    final AlbumModel owner;
    final CloudPresenter presenter;
    final String keyword;
    final int sortType;
    final int mode;

    SearchRunnable(AlbumModel owner, CloudPresenter presenter, String keyword, int sortType, int mode) {
        this.owner = owner;
        this.presenter = presenter;
        this.keyword = keyword;
        this.sortType = sortType;
        this.mode = mode;
    }

    @Override
    public void run() {
        if (presenter == null || presenter.getView() == null || presenter.getView().getHandler() == null) {
            return;
        }
        List list;
        // TextUtils.isEmpty treats a null keyword the same as an empty one, so both fall through
        // to getLocalPage.
        if (!TextUtils.isEmpty(keyword)) {
            list = CloudStore.getInstance().search(keyword);
        } else {
            list = owner.getLocalPage(sortType);
        }
        if (presenter == null || presenter.getView() == null || presenter.getView().getHandler() == null) {
            return;
        }
        presenter.getView().getHandler().post(new SearchResultRunnable(this, list));
    }
}
