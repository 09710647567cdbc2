/*
 * Turns the batch download manager's in-progress tasks into ChapterBean rows for the downloading
 * list and passes user actions (pause, retry, fee, clear, start or pause all) on to that manager.
 * loadDownloadingList copies each task's state at call time, registers a state observer, and posts
 * the rows to the listener through the application handler. After that, each state change triggers
 * the listener's no-argument downloadListUpdate until onDestroy removes the observer. onResume and
 * onPause pass the lifecycle on to each task's downloader.
 */
package com.torbedor.iReader.batch.model;

import com.torbedor.iReader.app.IreaderApplication;
import com.torbedor.iReader.core.download.logic.BatchDownloaderManager;
import com.torbedor.iReader.core.download.logic.DownloadTask;
import com.torbedor.iReader.plugin.PluginRely;
import com.torbedor.iReader.voice.entity.ChapterBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 有声书下载中列表Model层，主要提供数据，数据请求，数据回调
 * 
 */

public class VoiceDownloadingModel extends DownloadingModel<ChapterBean> {
    
    public static final String TAG = VoiceDownloadingModel.class.getSimpleName();
    
    private BatchDownloaderManager downloaderManager;
    
    IDownloadingListener listener;
    
    public VoiceDownloadingModel(IDownloadingListener listener) {
        this.listener = listener;
        downloaderManager = BatchDownloaderManager.instance();
    }

    /**
     * 加载下载中的数据
     */
    @Override
    public void loadDownloadingList() {
        // Each row is a copy taken now; progress and status do not change in these beans after
        // this, so a fresh load is needed to see new values.
        Map<String, DownloadTask> map = BatchDownloaderManager.instance().getDownloadTask();
        List<ChapterBean> list = new ArrayList<ChapterBean>();
        for (Map.Entry<String, DownloadTask> entry : map.entrySet()) {
            DownloadTask task = entry.getValue();
            ChapterBean voiceChapterBean = new ChapterBean();
            voiceChapterBean.mBookId = task.bookId;
            voiceChapterBean.mChapterId = task.chapterId;
            voiceChapterBean.mBookName = task.fileNameNoEx;
            voiceChapterBean.mChapterName = task.chapterName;
            voiceChapterBean.mType = task.bookType;
            voiceChapterBean.downloadStatus = task.mDownloadInfo.state;
            // The downloader's progress is cast to float to fit ChapterBean.mProgress.
            voiceChapterBean.mProgress = (float) task.mDownloadInfo.getProgress();
            list.add(voiceChapterBean);
        }
        // The observer is registered here, not in the constructor, so state callbacks only begin
        // after the first load; onDestroy removes it.
        downloaderManager.addDownloadObserver(downloadStateListener);
        final List<ChapterBean> tasks = list;
        IreaderApplication.getInstance().getHandler().post(new Runnable() {

            @Override
            public void run() {
                listener.downloadListUpdate(tasks);
            }
        });
    }
    
    /**
     * A state change only asks the listener to refresh, calling it directly rather than through
     * the handler; progress callbacks are ignored.
     */
    private PluginRely.OnDownloadStateChangedListener downloadStateListener = new PluginRely.OnDownloadStateChangedListener() {

        @Override
        public void onStateChanged(String bookId, int type, int chapId) {
            listener.downloadListUpdate();
        }

        @Override
        public void onProgress(String bookId, int type, float progress) {

        }
    };
    
    @Override
    public boolean isNoRunningTasks() {
        return BatchDownloaderManager.instance().isNoRunningTasks();
    }
    
    @Override
    public int getNoneFinishTaskCount() {
        return BatchDownloaderManager.instance().getNoneFinishTaskCount();
    }
    
    /**
     * 删除下载中
     * 
     * @param chapterBean
     */
    @Override
    public void onClearDownload(ChapterBean chapterBean) {
        if (chapterBean == null) {
            return;
        }
        // A new DownloadTask built from the row's type, name, book id and chapter id is passed to
        // clearRunningTask, not the live task from the manager's map.
        DownloadTask task = new DownloadTask(chapterBean.mType, chapterBean.mBookName, chapterBean.mBookId,
                null, chapterBean.mChapterId);
        BatchDownloaderManager.instance().clearRunningTask(task);
    }

    /**
     * 全部清除下载中任务
     */
    @Override
    public void clearAllRunningTasks() {
        // Clearing all running tasks happens on a new thread, and the listener is not called from
        // here.
        new Thread(new Runnable() {

            @Override
            public void run() {
                BatchDownloaderManager.instance().clearAllRunningTasks();
            }
        }).start();
    }

    @Override
    public void onResume() {
        // Guards against a null task map; tasks with a null entry or no downloader are skipped.
        if (downloaderManager.getDownloadTask() != null) {
            for (DownloadTask task : downloaderManager.getDownloadTask().values()) {
                if (task != null) {
                    if (task.getDownloader() == null) {
                        continue;
                    }
                    task.getDownloader().onResume();
                }
            }
        }
    }

    @Override
    public void onPause() {
        if (downloaderManager.getDownloadTask() != null) {
            for (DownloadTask task : downloaderManager.getDownloadTask().values()) {
                if (task != null) {
                    if (task.getDownloader() == null) {
                        continue;
                    }
                    task.getDownloader().onPause();
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        downloaderManager.removeDownloadObserver(downloadStateListener);
    }

    /**
     * 点击重试
     * 
     * @param chapterBean
     */
    @Override
    public void restartDownload(ChapterBean chapterBean) {
        if (chapterBean == null) {
            return;
        }
        // Retries with the same row fields used to identify the task when clearing.
        downloaderManager.restartDownloadWithCheckNetwork(chapterBean.mType, chapterBean.mBookName,
                chapterBean.mBookId, null, chapterBean.mChapterId);
    }

    /**
     * 计费
     * 
     * @param chapterBean
     */
    @Override
    public void loadFee(ChapterBean chapterBean) {
        if (chapterBean == null) {
            return;
        }
        // Finds the live task by book id, chapter id and type; if none matches, no fee request is
        // made.
        DownloadTask task = BatchDownloaderManager.instance().getDownloadTask(chapterBean.mBookId,
                chapterBean.mChapterId, chapterBean.mType);
        if (task != null) {
            downloaderManager.feeWithCheckNetwork(task);
        }
    }

    /**
     * 点击暂停
     * 
     * @param chapterBean
     */
    @Override
    public void stopDownload(ChapterBean chapterBean) {
        if (chapterBean == null) {
            return;
        }
        // Stops the task by book id, chapter id and type.
        downloaderManager.stopDownload(chapterBean.mBookId, chapterBean.mChapterId, chapterBean.mType);
    }
    
    /**
     * 批量重试
     */
    @Override
    public void onStartAllTasks() {
        BatchDownloaderManager.instance().restartDownloadListWithCheckNetwork(false);
    }

    /**
     * 批量暂停
     */
    @Override
    public void onPauseAllTasks() {
        BatchDownloaderManager.instance().stopAllDownloads();
    }
}
