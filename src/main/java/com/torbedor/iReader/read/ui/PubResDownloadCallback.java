package com.torbedor.iReader.read.ui;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.tools.FILE;

import task.Task;
import task.TaskCallback;

/**
 * The serialized book's shared resources (fonts, styles, images of message 90067) finished
 * downloading into resPath: the layout core is told whether they are there, so it lays out the
 * waiting chapter or gives up on it.
 */
class PubResDownloadCallback implements TaskCallback {
    final BookBrowserFragment fragment;
    final String resPath;
    final int packId;

    PubResDownloadCallback(BookBrowserFragment fragment, String resPath, int packId) {
        this.fragment = fragment;
        this.resPath = resPath;
        this.packId = packId;
    }

    @Override
    public void onTaskFinished(Task task, boolean success, Object result) {
        if (fragment.layoutCore == null || fragment.isFinishing()) {
            return;
        }
        boolean ready = success && FILE.isExist(resPath);
        if (!ready) {
            APP.showToast(APP.getString(R.string.chapter_accept_fail));
        }
        fragment.layoutCore.notifyDownLoadChapFinish(ready);
    }
}
