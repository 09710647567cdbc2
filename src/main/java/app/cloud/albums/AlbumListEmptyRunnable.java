/*
 * Runs on the AlbumModel handler after a failed list load and clears loading. With a count below
 * 1, it tells the callback the list is empty. If DeviceInfor then reports a net type other than
 * -1, it logs a show event for the my_book page with status unload. With stored books, it reloads
 * the shelf using the view's filter type.
 */
package app.cloud.albums;

import android.support.v4.util.ArrayMap;

import com.torbedor.iReader.Platform.Collection.behavior.EventMapData;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.DeviceInfor;
import com.torbedor.iReader.tools.Util;

class AlbumListEmptyRunnable implements Runnable {
    final AlbumListCallback parent;
    final int count;

    AlbumListEmptyRunnable(AlbumListCallback parent, int count) {
        this.parent = parent;
        this.count = count;
    }

    @Override
    public void run() {
        parent.owner.loading = false;
        if (parent.callback == null) {
            return;
        }
        if (count < 1) {
            parent.callback.onEmpty();
            int netType = DeviceInfor.getNetTypeImmediately(APP.getAppContext());
            if (netType != -1) {
                EventMapData mapData = new EventMapData();
                mapData.page_type = "my_book";
                mapData.page_name = "我的书籍";
                mapData.page_key = "";
                mapData.cli_res_type = "show";
                ArrayMap<String, String> ext = new ArrayMap<>();
                ext.put("status", "unload");
                mapData.ext = ext;
                Util.showEvent(mapData);
            }
            return;
        }
        // Reloading needs the view for its filter type, so a missing presenter or view ends the
        // run here.
        if (parent.presenter == null || parent.presenter.getView() == null) {
            return;
        }
        parent.owner.loadShelf(parent.presenter.getView().getFilterType(), parent.callback);
    }
}
