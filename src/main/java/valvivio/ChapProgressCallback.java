/*
 * Listens to each queued chapter download in a batch and moves the pack's progress to the chapter
 * after the one that finished.
 */
package valvivio;

import task.TaskListener;
import task.TaskResult;
import com.torbedor.iReader.core.valviVio.bean.ChapPackDownloadInfo.ChapDownloadInfo;

class ChapProgressCallback implements TaskListener {
    final ChapPackDownloadTask task;
    final ChapDownloadInfo chapter;

    ChapProgressCallback(ChapPackDownloadTask packDownloadTask, ChapDownloadInfo chapDownloadInfo) {
        this.task = packDownloadTask;
        this.chapter = chapDownloadInfo;
    }

    @Override
    public void onFinished(TaskResult result, boolean success, Object data) {
        // Progress moves even on failure, but the listener is told only on success. reachedEnd is
        // always false here because ChapQueueCallback sends the final report.
        if (this.task.progress != null) {
            this.task.progress.currentChapterId = this.chapter.chapterId + 1;
            if (this.task.progressListener != null && success) {
                this.task.progressListener.onEventProgress(this.task.progress, false);
            }
        }

    }
}
