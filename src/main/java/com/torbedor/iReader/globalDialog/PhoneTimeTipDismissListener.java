package com.torbedor.iReader.globalDialog;

import android.content.DialogInterface;

import com.torbedor.iReader.ui.view.widget.dialog.IDismissListener;

/** The phone-time tip closed; it may be armed again. */
class PhoneTimeTipDismissListener implements IDismissListener {
    @Override
    public void onDismiss(DialogInterface dialog, Object obj) {
        PhoneTimeTipDialog.dialogShown = false;
    }
}
