package com.torbedor.iReader.globalDialog;

import android.content.DialogInterface;

import com.torbedor.iReader.plugin.GlobalFieldRely;

/** The global pop-up closed: it no longer holds back other dialogs. */
class DialogDismissListener implements DialogInterface.OnDismissListener {
    final DialogDisplayTask task;

    DialogDismissListener(DialogDisplayTask task) {
        this.task = task;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        GlobalFieldRely.isShowingGlobalDialog = false;
        if (task.mgr.dialog == dialog) {
            task.mgr.dialog = null;
        }
    }
}
