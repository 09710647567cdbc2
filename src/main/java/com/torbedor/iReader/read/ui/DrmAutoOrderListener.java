package com.torbedor.iReader.read.ui;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.core.valviVio.bean.DrmResultInfo;
import task.TaskListener;
import task.TaskResult;

/** Auto buy ordered the chapter the DRM check refused: bought, the chapter is opened again. */
class DrmAutoOrderListener implements TaskListener {

    final BookBrowserFragment fragment;
    final DrmResultInfo info;

    DrmAutoOrderListener(BookBrowserFragment fragment, DrmResultInfo info) {
        this.fragment = fragment;
        this.info = info;
    }

    @Override
    public void onFinished(TaskResult result, boolean success, Object data) {
        if (fragment.layoutCore == null) {
            return;
        }
        if (success) {
            fragment.drmChapterIndex = info.chapterId;
            fragment.resumeDrm();
            return;
        }
        APP.showToast(R.string.chap_download_buy_fail);
        fragment.layoutCore.notifyDownLoadChapFinish(false);
    }
}
