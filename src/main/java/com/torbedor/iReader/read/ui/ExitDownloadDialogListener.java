package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.ui.view.widget.dialog.DefaultView;
import com.torbedor.iReader.ui.view.widget.dialog.IDefaultFooterListener;
import download.BookDownloadManager;
import download.ChapterDownloadManager;

/**
 * "Leave while downloading?" (buttons Cancel, Download): Download (EVENT_RIGHT) leaves with the download
 * going on, Cancel (EVENT_LEFT) stops the book's download (chapters by cacheKey, a whole book by
 * filePath) and leaves; closing the dialog keeps reading.
 */
class ExitDownloadDialogListener implements IDefaultFooterListener {

    final BookBrowserFragment fragment;
    final String cacheKey;
    final String filePath;

    ExitDownloadDialogListener(BookBrowserFragment fragment, String cacheKey, String filePath) {
        this.fragment = fragment;
        this.cacheKey = cacheKey;
        this.filePath = filePath;
    }

    @Override
    public void onEvent(int what, Object obj) {
        if (what == DefaultView.EVENT_LEFT) {
            if (fragment.isChapFeeBook()) {
                ChapterDownloadManager.getInstance().cancel(cacheKey);
            } else {
                BookDownloadManager.getInstance().deleteTask(filePath);
            }
            fragment.exitReader();
        } else if (what == DefaultView.EVENT_RIGHT) {
            fragment.exitReader();
        }
    }
}
