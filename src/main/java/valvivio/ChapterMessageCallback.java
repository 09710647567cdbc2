/*
 * Reports a chapter download's outcome to the app: message 90073 with the chapter ID on success,
 * and 90072 with the book and chapter IDs on failure.
 */
package valvivio;

import task.TaskListener;
import task.TaskResult;
import com.torbedor.iReader.app.APP;

class ChapterMessageCallback implements TaskListener {
    final DownloadTask task;

    ChapterMessageCallback(DownloadTask downloadTask) {
        this.task = downloadTask;
    }

    @Override
    public void onFinished(TaskResult result, boolean success, Object code) {
        if (success) {
            APP.sendMessage(90073, this.task.downloadInfo.chapterId);
        } else {
            APP.sendMessage(90072, this.task.downloadInfo.bookId, this.task.downloadInfo.chapterId);
        }
    }
}
