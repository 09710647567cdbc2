package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.app.APP;

/**
 * The "opening" dialog a serial book shows while the core retries a chapter it could not open
 * yet: cancelling it gives up opening and leaves the reader.
 */
class OpeningDialogListener implements APP.CancelCallback {

    final BookBrowserFragment fragment;

    OpeningDialogListener(BookBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel(Object o) {
        fragment.openCanceled = true;
        if (fragment.layoutCore != null) {
            fragment.layoutCore.cancelOpen();
        }
        fragment.finish();
    }
}
