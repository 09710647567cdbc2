package com.torbedor.iReader.idea;

import android.content.DialogInterface;

import com.torbedor.iReader.app.SystemBarUtil;
import com.torbedor.iReader.read.ui.Activity_BookBrowser_TXT;

/**
 * On dismiss, the reading screen gets its navigation bar closed again, as on cancel.
 */
class DialogDismissListener implements DialogInterface.OnDismissListener {
    final IdeaEditDialog dialog;

    DialogDismissListener(IdeaEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        if (dialog.activity instanceof Activity_BookBrowser_TXT) {
            SystemBarUtil.closeNavigationBar(dialog.activity);
        }
    }
}
