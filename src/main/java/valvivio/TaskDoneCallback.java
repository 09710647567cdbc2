/*
 * Ends a DownloadTask from a subtask's result: finishDownload on success, otherwise reportFailure
 * with the result data.
 */
package valvivio;

import task.TaskListener;
import task.TaskResult;

class TaskDoneCallback implements TaskListener {
    final DownloadTask task;

    TaskDoneCallback(DownloadTask downloadTask) {
        this.task = downloadTask;
    }

    @Override
    public void onFinished(TaskResult result, boolean success, Object data) {
        if (success) {
            this.task.finishDownload();
        } else {
            this.task.reportFailure(data);
        }
    }
}
