package com.torbedor.iReader.cloud3.ui;

import android.content.DialogInterface;

/**
 * The sort popup closed: the next tap on the sort icon builds it afresh.
 */
class PopupDismissListener implements DialogInterface.OnDismissListener {
    private final CloudFragment fragment;

    PopupDismissListener(CloudFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        fragment.popupDialog = null;
    }
}
