/*
 * Relays events from a shared BaseDownloadTask to the ValviVioDownloadTask that attached this
 * listener. On error, finish or cancel, it first drops the file path from the FeeConfig manager
 * and detaches itself, then reports the outcome on the task. Progress is forwarded to the app as a
 * message.
 */
package valvivio;

import android.os.Bundle;
import android.os.Message;

import com.torbedor.iReader.app.APP;
import com.torbedor.iReader.tools.LOG;

import downloader.BaseDownloadTask;
import downloader.BookStatInfo;
import bookfile.BookFileUtil;

class EpubDownloadListener implements BaseDownloadTask.DownloadListener {
        final ValviVioDownloadTask task;


    EpubDownloadListener(ValviVioDownloadTask task){
        this.task = task;
    }

        @Override
        public void onError(final String error) {
            // Removal happens before reporting, so the manager no longer holds this path when the
            // task's result is handled.
            task.manager.removeTask(task.filePathName);
            task.downloader.removeDownloadListener(task.downloadListener);
            // 下载错误
            task.reportFailure("DownloadListener.onError," + error);
            LOG.E("VALVIVIO", "ValviVioDownloadManager onError ::" + task.filePathName);
        }

        @Override
        public void onFinish() {
            task.manager.removeTask(task.filePathName);
            task.downloader.removeDownloadListener(task.downloadListener);
            // 下载完成
            task.finishSuccess();
            LOG.D("VALVIVIO", "ValviVioDownloadManager onFinish ::" + task.filePathName);
        }

        @Override
        public void onPause() {
            // A pause counts as failure only while the manager still lists this path as running
            // and the order manager holds a task for the book's key; otherwise it is only logged.
            if (task.manager.isRunning(task.filePathName)) {
                String bookKey = BookFileUtil.getBookKey(String.valueOf(task.bookId));
                if (ReadOrderManager.getInstance().hasTask(bookKey)) {
                    task.reportFailure("DownloadListener.onPause");
                }
            }
            LOG.E("VALVIVIO", "ValviVioDownloadManager onPause ::" + task.filePathName);
        }

        @Override
        public void onCancel() {
            task.manager.removeTask(task.filePathName);
            task.downloader.removeDownloadListener(task.downloadListener);
            task.reportFailure("DownloadListener.onCancel");
            LOG.E("VALVIVIO", "ValviVioDownloadManager onCancel ::" + task.filePathName);
        }

        @Override
        public void onProgress(BookStatInfo info) {
            // Posts message 121 carrying the BookStatInfo under "downloadInfo".
            Message msg = new Message();
            msg.what = 121;
            Bundle data = new Bundle();
            data.putSerializable("downloadInfo", info);
            msg.setData(data);
            APP.sendMessage(msg);
        }

    }
