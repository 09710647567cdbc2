/*
 * Continues a queued batch download: it either asks for the next batch or finishes the pack.
 */
package valvivio;

import task.TaskQueue;

class ChapQueueCallback implements TaskQueue.QueueListener {
    final ChapPackDownloadTask task;

    ChapQueueCallback(ChapPackDownloadTask packDownloadTask) {
        this.task = packDownloadTask;
    }

    @Override
    public void onNextChapter() {
        if (!this.task.reachedEnd) {
            // Example: a batch ending at 30 with endIndex 30 gives 31, which is past the end, so
            // the pack finishes. With endIndex -1, onExecute requests from 31.
            this.task.currentChapterId = this.task.lastChapterId + 1;
            if (this.task.feeInfo.endIndex != -1 && this.task.currentChapterId > this.task.feeInfo.endIndex) {
                this.task.reachedEnd = true;
                this.task.finishSuccess();
            } else {
                this.task.onExecute();
            }
        } else {
            // The server marked this list as the last one, so a final progress report with
            // reachedEnd true is sent before finishing.
            if (this.task.progress != null) {
                this.task.progress.currentChapterId = this.task.lastChapterId + 1;
                if (this.task.progressListener != null) {
                    this.task.progressListener.onEventProgress(this.task.progress, true);
                }
            }

            this.task.finishSuccess();
        }

    }

    @Override
    public void onQueueIdle() {
    }
}
