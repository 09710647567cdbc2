/*
 * Builds filteredAlbums from the model's albums and posts FilterResultRunnable to the view's
 * handler. A nonempty keyword keeps albums whose name or author contains it. With no keyword,
 * sortType 2 keeps only albums for which DBAdapter finds no book ID, and any other type keeps all
 * of them. The result is then ordered by FilteredAlbumComparator.
 */
package app.cloud.albums;

import android.text.TextUtils;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.cloud3.vo.Album;
import com.torbedor.iReader.ui.presenter.CloudPresenter;

import java.util.ArrayList;
import java.util.Collections;

class FilterAlbumsRunnable implements Runnable {
    final AlbumModel owner;
    final CloudPresenter presenter;
    final String keyword;
    final int sortType;
    final int mode;

    FilterAlbumsRunnable(AlbumModel owner, CloudPresenter presenter, String keyword, int sortType, int mode) {
        this.owner = owner;
        this.presenter = presenter;
        this.keyword = keyword;
        this.sortType = sortType;
        this.mode = mode;
    }

    @Override
    public void run() {
        // Without a view handler there is nowhere to post the result, so no filtering is done.
        if (presenter == null || presenter.getView() == null || presenter.getView().getHandler() == null) {
            return;
        }
        ArrayList filtered = new ArrayList();
        if (owner.albums != null && owner.albums.size() > 0) {
            if (!TextUtils.isEmpty(keyword)) {
                for (int i = 0; i < owner.albums.size(); i++) {
                    Album item = (Album) owner.albums.get(i);
                    // String.contains is case sensitive. For example, keyword ab matches Cab but
                    // not CAB.
                    if (item.name.contains(keyword) || item.author.contains(keyword)) {
                        filtered.add(item);
                    }
                }
            } else if (sortType == 2) {
                for (int i = 0; i < owner.albums.size(); i++) {
                    Album item = (Album) owner.albums.get(i);
                    if (DBAdapter.getInstance().queryBookID(item.id, item.type) == null) {
                        filtered.add(item);
                    }
                }
            } else {
                filtered.addAll(owner.albums);
            }
            // Sorts the new list in place before it becomes filteredAlbums. Skipped when there are no albums.
            Collections.sort(filtered, new FilteredAlbumComparator(this));
        }
        // filteredAlbums is replaced even when albums is null or empty, which gives an empty list
        // rather than the previous one.
        owner.filteredAlbums = filtered;
        if (presenter == null || presenter.getView() == null || presenter.getView().getHandler() == null) {
            return;
        }
        presenter.getView().getHandler().post(new FilterResultRunnable(this));
    }
}
