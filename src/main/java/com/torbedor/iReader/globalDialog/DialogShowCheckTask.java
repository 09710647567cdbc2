/*
 * Posted by checkToShowDialog to the application handler. When neither a global nor a bookshelf
 * dialog is flagged and the manager's dialog isn't showing, it hands a recorded location to
 * DialogShownRecord.handle.
 */
package com.torbedor.iReader.globalDialog;

import com.torbedor.iReader.plugin.GlobalFieldRely;

import dialogrecord.DialogShownRecord;

class DialogShowCheckTask implements Runnable {
    final String location;
    final GlobalDialogMgr mgr;

    DialogShowCheckTask(GlobalDialogMgr mgr, String location) {
        this.mgr = mgr;
        this.location = location;
    }

    @Override
    public void run() {
        if (!GlobalFieldRely.isShowingGlobalDialog && !GlobalFieldRely.isShowingDialogOnBookshelf()) {
            if (mgr.dialog != null && mgr.dialog.isShowing()) {
                return;
            } else if (DialogShownRecord.contains(this.location)) {
                DialogShownRecord.handle(this.location);
            }
        }
    }
}
