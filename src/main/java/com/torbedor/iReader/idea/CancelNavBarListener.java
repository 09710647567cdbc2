/*
 * On dialog cancel, closes the system navigation bar, but only when the dialog's host activity is
 * the TXT book browser.
 */
package com.torbedor.iReader.idea;

import android.content.DialogInterface;

import com.torbedor.iReader.app.SystemBarUtil;
import com.torbedor.iReader.read.ui.Activity_BookBrowser_TXT;

class CancelNavBarListener implements DialogInterface.OnCancelListener {
    final IdeaEditDialog dialog;

    CancelNavBarListener(IdeaEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        // Other hosts are left untouched, and a plain dismiss without cancel never reaches this
        // listener.
        if ((dialog.activity != null) && (dialog.activity instanceof Activity_BookBrowser_TXT)) {
            SystemBarUtil.closeNavigationBar(dialog.activity);
        }
    }
}
