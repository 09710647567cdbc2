package com.torbedor.iReader.read.ui;

import android.content.DialogInterface;

/** The error report list closed: the selection on the page goes. */
class ReportErrorDialogListener implements DialogInterface.OnDismissListener {

    final BookBrowserFragment fragment;

    ReportErrorDialogListener(BookBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        fragment.mListDialogHelper = null;
        fragment.resetHighlight();
    }
}
