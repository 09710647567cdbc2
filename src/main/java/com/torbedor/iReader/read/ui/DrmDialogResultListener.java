package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.JNI.core;
import com.torbedor.iReader.core.valviVio.bean.DrmResultInfo;
import com.torbedor.iReader.ui.view.widget.dialog.IDefaultFooterListener;

/**
 * The DRM refusal dialog of handleDrmError. Right (11) buys the chapter on the fee page, or for
 * status 3 (one button) only acknowledges; the middle (13) opens the VIP offer for status 1 or
 * goes back to the free part of the book; cancel or close leaves a book that never opened.
 */
class DrmDialogResultListener implements IDefaultFooterListener {

    final BookBrowserFragment fragment;
    final DrmResultInfo info;

    DrmDialogResultListener(BookBrowserFragment fragment, DrmResultInfo info) {
        this.fragment = fragment;
        this.info = info;
    }

    @Override
    public void onEvent(int what, Object obj) {
        if (fragment.layoutCore == null) {
            return;
        }
        if (what == 11 && info.mStatus != 3) {
            fragment.drmChapterIndex = info.chapterId;
            fragment.buyChapter(0);
        } else if (what == 13) {
            if (info.mStatus == 1) {
                fragment.openFeePage(1, false);
            } else {
                fragment.layoutCore.onGotoPosition(core.createPosition(0, 0, false));
                fragment.scheduleRefresh();
            }
        } else if (!fragment.isBookOpened) {
            fragment.finish();
        } else {
            fragment.layoutCore.notifyDownLoadChapFinish(false);
        }
    }
}
