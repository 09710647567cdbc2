/*
 * Copies the model's albums into a new list, filtering them when sortType is 2. It sorts the copy
 * with AlbumComparator and posts it to the model's handler as a SortedResultRunnable. Because it
 * works on a copy, owner.albums keeps its loaded order.
 */
package app.cloud.albums;

import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.cloud3.vo.Album;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

class SortAlbumsRunnable implements Runnable {
    final AlbumModel owner;
    final int sortType;
    final AlbumModel.LoadCallback callback;

    SortAlbumsRunnable(AlbumModel owner, int sortType, AlbumModel.LoadCallback callback) {
        this.owner = owner;
        this.sortType = sortType;
        this.callback = callback;
    }

    @Override
    public void run() {
        List temp = new ArrayList<>();
        // 类型 2 只保留本地书架中没有的专辑
        if (sortType == 2) {
            for (int i = 0; i < owner.albums.size(); i++) {
                Album album = (Album) owner.albums.get(i);
                if (DBAdapter.getInstance().queryBookID(album.id, album.type) == null) {
                    temp.add(album);
                }
            }
        } else {
            temp.addAll(owner.albums);
        }
        // AlbumComparator reads sortType from this runnable, so type 2 sorts by pinyin in the same
        // way as type 1.
        Collections.sort(temp, new AlbumComparator(this));
        owner.handler.post(new SortedResultRunnable(this, temp));
    }
}
