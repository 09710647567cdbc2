package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.app.APP;
import valvivio.ReadOrderManager;

/** Cancelling the "opening" dialog of an open book stops the token request that was running. */
class OpenBookCancel implements APP.CancelCallback {

    final BookBrowserFragment fragment;

    OpenBookCancel(BookBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel(Object o) {
        fragment.openCanceled = true;
        ReadOrderManager.getInstance().cancelFrontTask();
        if (fragment.layoutCore != null) {
            fragment.layoutCore.onStopAutoScroll();
        }
    }
}
