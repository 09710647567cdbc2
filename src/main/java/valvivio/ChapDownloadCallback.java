/*
 * Handles the end of the single foreground chapter download that ChapPackDownloadTask starts for
 * the first chapter of a pack. On success it moves the pack's chapter position past that chapter
 * and reports progress. In sync mode it then hands the pack to a background task. On failure it
 * removes the pack from ReadOrderManager and fails it. Either way it broadcasts message 920001
 * with the book file path and a success flag.
 */
package valvivio;

import android.os.Message;

import task.TaskListener;
import task.TaskResult;
import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.core.valviVio.bean.ChapPackDownloadInfo.ChapDownloadInfo;
import com.torbedor.iReader.core.valviVio.bean.DownloadInfo;
import com.torbedor.iReader.read.ui.Activity_BookBrowser_TXT;

import java.util.List;

import bookfile.BookFileUtil;

class ChapDownloadCallback implements TaskListener {
    final ChapPackDownloadTask task;
    final ChapDownloadInfo chapter;
    final List chapters;
    final DownloadTask downloadTask;
    final DownloadInfo info;

    ChapDownloadCallback(ChapPackDownloadTask packDownloadTask, ChapDownloadInfo chapDownloadInfo, List list, DownloadTask downloadTask, DownloadInfo downloadInfo) {
        this.task = packDownloadTask;
        this.chapter = chapDownloadInfo;
        this.chapters = list;
        this.downloadTask = downloadTask;
        this.info = downloadInfo;
    }

    @Override
    public void onFinished(TaskResult result, boolean success, Object data) {
        // The progress dialog stays up only in sync mode while the TXT reader activity is in
        // front; every other case hides it.
        if (!this.task.syncMode || APP.getCurrActivity() == null || !(APP.getCurrActivity() instanceof Activity_BookBrowser_TXT)) {
            APP.hideProgressDialog();
        }

        this.task.finished = true;
        if (success) {
            // The next chapter to fetch is the one after this one, so downloading chapter 5 sets
            // 6.
            this.task.currentChapterId = this.chapter.chapterId + 1;
            if (this.task.progress != null) {
                this.task.progress.currentChapterId = this.chapter.chapterId + 1;
                if (this.task.progressListener != null) {
                    this.task.progressListener.onEventProgress(this.task.progress, this.task.reachedEnd);
                }
            }

            if (this.task.syncMode) {
                // Sync mode steps currentChapterId back to the chapter just downloaded, so the
                // background run's onExecute requests the list again from that chapter. onPause
                // cancels the pending request and queue before the task is restarted in the
                // background.
                this.task.currentChapterId = this.chapter.chapterId;
                this.task.onPause();
                ReadOrderManager.getInstance().startBackgroundTask(this.task);
            }

            // This finishes at once when no background task was registered by downloadChapters,
            // that is a non-sync pack whose final list held only this chapter. Sync mode also
            // finishes here.
            if (this.task.syncMode || this.task.reachedEnd && this.chapters.size() == 1) {
                this.task.finishSuccess();
            }

            if (this.task.mode == ChapPackDownloadTask.MODE_ONLINE_READ) {
                // In online reading, the chapter is marked as present in the book file.
                BookFileUtil.updateChapterState(this.downloadTask.getBookTarget(), this.chapter.chapterId, true);
            }
        } else {
            ReadOrderManager.getInstance().removeTask(this.task);
            this.task.failTask();
        }

        Message message = Message.obtain();
        message.what = 920001;
        message.obj = PATH.getValviVioBookDir(this.info.bookId) + this.info.bookName;
        // arg1 is 1 on success and 0 on failure.
        message.arg1 = !success ? 0 : 1;
        APP.sendMessage(message);
    }
}
