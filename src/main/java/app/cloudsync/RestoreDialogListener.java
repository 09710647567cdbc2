package app.cloudsync;

import com.torbedor.iReader.plugin.GlobalFieldRely;
import com.torbedor.iReader.ui.view.widget.dialog.DefaultView;
import com.torbedor.iReader.ui.view.widget.dialog.IDefaultFooterListener;

/**
 * The restore dialog over a shelf that holds books: restoring (EVENT_RIGHT) merges the cloud shelf
 * into the local one; any other answer leaves the shelf as it is.
 */
class RestoreDialogListener implements IDefaultFooterListener {
    final BookshelfSync owner;
    final String body;
    final boolean fromCache;
    final boolean autoMode;

    RestoreDialogListener(BookshelfSync owner, String body, boolean fromCache, boolean autoMode) {
        this.owner = owner;
        this.body = body;
        this.fromCache = fromCache;
        this.autoMode = autoMode;
    }

    @Override
    public void onEvent(int what, Object obj) {
        owner.dialogShown = false;
        GlobalFieldRely.isShowShelfSync = false;
        if (what == DefaultView.EVENT_RIGHT) {
            owner.restoreFromCloud(body, BookshelfSync.RESTORE_MODE_MERGE, fromCache, autoMode);
        }
    }
}
