package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.app.APP;
import valvivio.ReadOrderManager;

/** Cancelling the chapter loading dialog of a serial book stops the fetch; the core hears it failed. */
class OpenProgressCancel implements APP.CancelCallback {

    final BookBrowserFragment fragment;

    OpenProgressCancel(BookBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel(Object o) {
        ReadOrderManager.getInstance().cancelFrontTask();
        if (fragment.layoutCore != null) {
            fragment.layoutCore.onStopAutoScroll();
            fragment.layoutCore.notifyDownLoadChapFinish(false);
        }
    }
}
