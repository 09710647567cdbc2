package com.torbedor.iReader.read.ui;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.core.valviVio.bean.DrmResultInfo;
import task.TaskListener;
import task.TaskResult;

/**
 * The fee check and download of one chapter of a serial book (chapterIndex counted from 0, the
 * fetch from 1). Once the chapter is there the core is told and the page refreshed; a book that
 * never opened is opened again instead.
 */
class ChapterLoadCallback implements TaskListener {

    final BookBrowserFragment fragment;
    final int bookId;
    final int chapterIndex;

    ChapterLoadCallback(BookBrowserFragment fragment, int bookId, int chapterIndex) {
        this.fragment = fragment;
        this.bookId = bookId;
        this.chapterIndex = chapterIndex;
    }

    @Override
    public void onFinished(TaskResult result, boolean success, Object data) {
        fragment.hideProgressDialog();
        if (fragment.layoutCore == null) {
            return;
        }
        if (success) {
            if (!fragment.isBookOpened) {
                fragment.reopenBook();
                return;
            }
            fragment.onChapterDownloaded(bookId, chapterIndex + 1, true);
            fragment.postChapterRefresh(chapterIndex + 1);
            return;
        }
        fragment.layoutCore.onStopAutoScroll();
        fragment.layoutCore.notifyDownLoadChapFinish(false);
        if (data instanceof DrmResultInfo) {
            fragment.drmChapterIndex = chapterIndex;
            fragment.handleDrmError((DrmResultInfo) data);
        } else {
            APP.showToast(R.string.chapter_accept_fail);
        }
    }
}
