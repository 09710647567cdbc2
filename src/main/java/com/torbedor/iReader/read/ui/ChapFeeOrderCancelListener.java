package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.app.APP;

import valvivio.ReadOrderManager;

/**
 * The user cancelled the chapter order dialog (message 413): the fee task stops, the download
 * state is cleared, and a book that never opened closes.
 */
class ChapFeeOrderCancelListener implements APP.DialogCancelListener {
    final BookBrowserFragment fragment;

    ChapFeeOrderCancelListener(BookBrowserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onCancel(Object obj) {
        ReadOrderManager.getInstance().cancelFrontTask();
        fragment.isFromDownload = false;
        fragment.isRestoringPosition = false;
        fragment.mCurrentChapterIndex = -1;
        if (!fragment.isBookOpened) {
            fragment.finish();
        }
    }
}
