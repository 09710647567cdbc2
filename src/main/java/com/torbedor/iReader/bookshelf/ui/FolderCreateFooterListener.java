/*
 * Reacts to the create-folder dialog's confirm event. It rejects a name the fragment reports as
 * taken, shows a processing dialog, and starts FolderCreateTask on a new thread to move the
 * selected books into the new folder, then records feature task 2 with TaskMgr.
 */
package com.torbedor.iReader.bookshelf.ui;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.task.TaskMgr;
import com.torbedor.iReader.ui.view.widget.dialog.DefaultView;
import com.torbedor.iReader.ui.view.widget.dialog.IDefaultFooterListener;

class FolderCreateFooterListener implements IDefaultFooterListener {
    final BookShelfFragment shelf;
    FolderCreateFooterListener(BookShelfFragment fragment) {
        this.shelf = fragment;
    }

    @Override
    public void onEvent(int eventType, Object eventData) {
        // Only EVENT_RIGHT with non-null data goes on; the data must be a String, or the cast
        // throws.
        if (eventType != DefaultView.EVENT_RIGHT) {
            return;
        }
        if (eventData == null) {
            return;
        }

        String folderName = (String)eventData;
        // A taken name returns silently here, with no pending dialog shown and no thread started.
        if (BookShelfFragment.isFolderNameTaken(shelf, folderName)) {
            return;
        }

        BookShelfFragment.showPendingDialog(shelf, APP.getString(R.string.bksh_dialog_processing));
        // The database work runs off the UI thread; FolderCreateTask reaches back through this
        // listener's shelf to post its UI steps.
        new Thread(new FolderCreateTask(this, folderName)).start();
        TaskMgr.getInstance().addFeatureTask(2);
    }
}
