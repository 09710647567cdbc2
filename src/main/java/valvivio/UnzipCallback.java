/*
 * Runs after one of a DownloadTask's downloaded files is processed, and compares path with the
 * task's paths to tell which file it was. A temporary resource file is renamed to a name built
 * from the book ID and the resource version that core reads from the file. The book file prepares
 * the book item. A pre-zip resource is unzipped into the book path, then the resource rename and
 * book-item preparation are repeated and a whole-book download left in status 4 or -1 is dropped.
 * Success ends in finishDownload and failure in reportFailure.
 */
package valvivio;

import bookfile.BookFileUtil;
import task.TaskListener;
import task.TaskResult;
import com.torbedor.iReader.DB.DBAdapter;
import com.torbedor.iReader.JNI.core;
import com.torbedor.iReader.app.PATH;
import com.torbedor.iReader.tools.FILE;
import downloader.BaseDownloadTask;

class UnzipCallback implements TaskListener {
    final DownloadTask task;
    final String path;

    UnzipCallback(DownloadTask downloadTask, String filePath) {
        this.task = downloadTask;
        this.path = filePath;
    }

    @Override
    public void onFinished(TaskResult result, boolean success, Object data) {
        if (success) {
            String nameAfter;

            if (this.task.tmpResPath != null && this.task.tmpResPath.equals(this.path)) {
                // The version is read before the rename because the new name includes it.
                int version = core.getSerialEpubPubResVersion(this.task.tmpResPath);

                nameAfter = PATH.getValviVioResPathName(this.task.downloadInfo.bookId, version);
                FILE.rename(this.task.tmpResPath, nameAfter);
            }

            // The book item is prepared only for the book file itself and only when skipBookFile
            // is false.
            if (this.task.bookFileTarget != null && this.task.bookPath != null && this.task.bookPath.equals(this.path)
                    && !this.task.skipBookFile) {
                BookFileUtil.prepareBookItem(this.task.bookFileTarget, this.task.downloadInfo, null);
            }

            if (this.task.preZipResPath != null && this.task.preZipResPath.equals(this.path)) {
                boolean unZipSuccess = BookFileUtil.unzipBook(this.task.downloadInfo.bookId, this.task.preZipResPath, this.task.bookPath);

                // A failed unzip reports the path and returns before finishDownload.
                if (!unZipSuccess) {
                    this.task.reportFailure("unZipSuccess=false,preZipResPathName=" + this.task.preZipResPath);
                    return;
                }

                if (this.task.tmpResPath != null) {
                    int version = core.getSerialEpubPubResVersion(this.task.tmpResPath);

                    nameAfter = PATH.getValviVioResPathName(this.task.downloadInfo.bookId, version);
                    FILE.rename(this.task.tmpResPath, nameAfter);
                }

                if (this.task.bookPath != null) {
                    // A whole-book download registered for the same path with status 4 or -1 is
                    // removed from the download config, and its database record is deleted.
                    if (ReadOrderManager.getInstance().getConfig().hasTask(this.task.bookPath)) {
                        BaseDownloadTask baseDownloadTask = ReadOrderManager.getInstance().getConfig().getTask(
                                this.task.bookPath);

                        if (baseDownloadTask.mDownloadInfo != null && (baseDownloadTask.mDownloadInfo.status == 4
                                || baseDownloadTask.mDownloadInfo.status == -1)) {
                            ReadOrderManager.getInstance().getConfig().removeTask(this.task.bookPath);
                            DBAdapter.getInstance().deleteBook(this.task.bookPath);
                        }
                    }

                    // After unzipping, the book item is prepared again unless skipBookFile is set.
                    if (this.task.bookFileTarget != null && !this.task.skipBookFile) {
                        BookFileUtil.prepareBookItem(this.task.bookFileTarget, this.task.downloadInfo,
                                null);
                    }
                }
            }

            this.task.finishDownload();
        } else {
            this.task.reportFailure(data);
        }
    }
}
