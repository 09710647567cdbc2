package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.app.PATH;

/**
 * Follows the chapter downloads of the open book: each chapter file that arrives is added to the
 * page (message 111 with its path), and once all are in the catalog and page are redrawn.
 */
class DownloadStateHandler {
    final BookBrowserFragment fragment;

    DownloadStateHandler(BookBrowserFragment fragment) {
        this.fragment = fragment;
    }

    /** A download of filePath moved on; a finished chapter of this book is appended. */
    void update(String filePath) {
        if (filePath == null || fragment.book == null || fragment.book.getBookItem() == null) {
            return;
        }
        int chapter = PATH.getChapIDByChapPathName(filePath);
        if (chapter < 0 || !filePath.equals(PATH.getChapPathName(fragment.book.getBookItem().mBookID, chapter))) {
            return;
        }
        if (fragment.layoutCore != null && fragment.layoutCore.isMissingChap(chapter)) {
            fragment.getHandler().obtainMessage(111, filePath).sendToTarget();
        }
    }

    void onAllFinished() {
        if (fragment.getHandler() != null) {
            fragment.getHandler().sendEmptyMessage(90014);
        }
        fragment.scheduleRefresh();
    }
}
