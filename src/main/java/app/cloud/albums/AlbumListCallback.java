/*
 * Receives the result of a book list load and saves any returned books to CloudStore. It then
 * posts a runnable to the AlbumModel handler with the store's total count. Both outcomes set
 * shelfLoaded first. Success goes to AlbumListReadyRunnable and failure goes to
 * AlbumListEmptyRunnable.
 */
package app.cloud.albums;

import com.torbedor.iReader.cloud3.vo.BookListCallback;
import com.torbedor.iReader.cloud3.vo.CloudBook;
import com.torbedor.iReader.ui.presenter.CloudPresenter;

import java.util.List;

import cloud.CloudStore;

class AlbumListCallback implements BookListCallback<CloudBook> {
    final AlbumModel owner;
    final CloudPresenter presenter;
    final AlbumModel.ListCallback callback;

    AlbumListCallback(AlbumModel owner, CloudPresenter presenter, AlbumModel.ListCallback callback) {
        this.owner = owner;
        this.presenter = presenter;
        this.callback = callback;
    }

    @Override
    public void onLoaded(int statusCode, List<CloudBook> list, int start, int count) {
        owner.shelfLoaded = true;
        if (list != null && list.size() > 0) {
            CloudStore.getInstance().save(list);
        }
        // The count comes from CloudStore rather than from list, so an empty list can still report
        // a nonzero count.
        int dataCount = CloudStore.getInstance().getCount();
        owner.handler.post(new AlbumListReadyRunnable(this, dataCount));
    }

    @Override
    public void onFailed(String errorMsg) {
        owner.shelfLoaded = true;
        int count = CloudStore.getInstance().getCount();
        owner.handler.post(new AlbumListEmptyRunnable(this, count));
    }
}
