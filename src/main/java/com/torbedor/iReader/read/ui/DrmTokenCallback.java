package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.core.valviVio.bean.DrmResultInfo;
import task.TaskListener;
import task.TaskResult;

/**
 * The DRM token of chapter pos. With the token, the DRM time is checked next (syncDrmTimeStamp),
 * which then opens the book; pos is remembered, so the core asking again for the same chapter
 * counts as a failure in openBookInternal. Without it the reason is shown (buy, sign in...).
 */
class DrmTokenCallback implements TaskListener {

    final BookBrowserFragment fragment;
    final int pos;
    final int bookId;

    DrmTokenCallback(BookBrowserFragment fragment, int pos, int bookId) {
        this.fragment = fragment;
        this.pos = pos;
        this.bookId = bookId;
    }

    @Override
    public void onFinished(TaskResult result, boolean success, Object data) {
        fragment.hideProgressDialog();
        if (fragment.openCanceled || fragment.layoutCore == null) {
            return;
        }
        if (success) {
            fragment.mLastIndex = pos;
            fragment.syncDrmTimeStamp();
            return;
        }
        fragment.isOpenFail = true;
        fragment.drmChapterIndex = pos;
        if (data instanceof DrmResultInfo) {
            fragment.handleDrmError((DrmResultInfo) data);
        } else {
            fragment.layoutCore.notifyDownLoadChapFinish(false);
        }
    }
}
