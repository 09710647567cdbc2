/*
 * Reports the result of a chapter-pack download task. When the task did not succeed, it shows a
 * failure toast that starts with the owning runnable's book name.
 */
package com.torbedor.iReader.Entrance;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.app.APP;

import task.TaskListener;
import task.TaskResult;

class ChapPackDownloadCallback implements TaskListener {

    final ChapPackDownloadRunnable owner;

    ChapPackDownloadCallback(ChapPackDownloadRunnable owner) {
        this.owner = owner;
    }

    @Override
    public void onFinished(TaskResult taskResult, boolean succeed, Object userdata) {
        if (!succeed) {
            APP.showToast(owner.bookName
                    + APP.getString(R.string.download_fail));
        }
    }
}
