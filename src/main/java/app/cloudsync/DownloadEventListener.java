/*
 * Handles events of the cloud bookshelf download started by fetchCloudBookshelf. A type 0 event
 * ends it with a network error tip. A type 5 event carries the JSON reply, whose code selects an
 * empty-backup tip, a restore dialog, a cached pending restore or a failure tip. Tips appear only
 * in manual mode.
 */
package app.cloudsync;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.tools.LOG;
import com.torbedor.net.HttpEvent;
import com.torbedor.net.HttpEventListener;

import org.json.JSONException;
import org.json.JSONObject;

class DownloadEventListener implements HttpEventListener {
    final BookshelfSync owner;
    final boolean autoMode;

    DownloadEventListener(BookshelfSync owner, boolean autoMode) {
        this.owner = owner;
        this.autoMode = autoMode;
    }

    @Override
    public void onHttpEvent(HttpEvent event, int type, Object data) {
        // After a cancelled dialog or a logout, late events are ignored.
        if (owner.cancelled) {
            return;
        }
        switch (type) {
            case 0:
                APP.hideProgressDialog();
                if (!autoMode) {
                    APP.showToast(R.string.online_net_error_tip);
                    return;
                }
                return;
            case 5:
                APP.hideProgressDialog();
                // Stays -1 if the reply is not valid JSON, which leads to the failure branch
                // below.
                int code = -1;
                String body = null;
                String msg = null;
                try {
                    JSONObject root = new JSONObject((String) data);
                    code = root.optInt("code");
                    body = root.optString("body");
                    msg = root.optString("msg");
                } catch (JSONException e) {
                    LOG.E("log", e.getMessage());
                }
                // Same value as BookshelfSync.ERROR_RESTORE_EMPTY, answered with the restore-empty
                // tip.
                if (code == 20711) {
                    if (!autoMode) {
                        APP.showToast(R.string.bookshelf_sync_restore_book_empty);
                        return;
                    }
                    return;
                }
                if (code == 0) {
                    // While paused is set, an automatic reply is shown at once like a manual one.
                    // Otherwise it is written to the cache file so that loadPendingRestore and
                    // restorePendingBackup can show it later.
                    if (!autoMode || owner.paused) {
                        owner.showRestoreDialog(msg, body, false, autoMode);
                        return;
                    }
                    // Automatic restore while not in the foreground: keep the response for later
                    owner.pendingRestore = new BookshelfSync.CloudCacheEntry();
                    owner.pendingRestore.body = body;
                    owner.pendingRestore.message = msg;
                    owner.savePendingRestore();
                    return;
                }
                if (!autoMode) {
                    APP.showToast(APP.getString(R.string.bookshelf_sync_restore_fail));
                    return;
                }
                return;
            default:
                return;
        }
    }
}
