package com.torbedor.iReader.read.ui;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.app.APP;

import task.Task;
import task.TaskCallback;

/**
 * The parked fee download resumed as the front task has ended. On success the book opens at the
 * chapter that was being bought; on failure the user is told, and a book that never opened
 * closes.
 */
class FrontTaskRunnable implements TaskCallback {
    final BookBrowserFragment fragment;
    final boolean fromDownload;
    final int chapterIndex;

    FrontTaskRunnable(BookBrowserFragment fragment, boolean fromDownload, int chapterIndex) {
        this.fragment = fragment;
        this.fromDownload = fromDownload;
        this.chapterIndex = chapterIndex;
    }

    @Override
    public void onTaskFinished(Task task, boolean success, Object result) {
        APP.hideProgressDialog();
        if (fragment.isFinishing() || fragment.book == null || fragment.book.getBookItem() == null) {
            return;
        }
        if (success) {
            if (fromDownload && chapterIndex > 0) {
                fragment.openBook(fragment.book.getBookItem().mBookID, chapterIndex);
            }
            return;
        }
        APP.showToast(APP.getString(R.string.chapter_accept_fail));
        if (!fragment.isBookOpened) {
            fragment.finish();
        }
    }
}
