/*
 * Downloads ad resource files one at a time on a background thread, serving small requests on any
 * network and large ones only on Wi-Fi. Enqueue calls add a DownloadWorkInfo to waitingList or
 * wifiList and call addToWorkTask, which moves at most one task into the one-slot downloadQueue
 * and records it as currentWorkInfo. The consumer thread started by init takes that task and
 * starts the download. The task's finish, error or cancel callback then clears currentWorkInfo and
 * calls addToWorkTask again to pull the next task.
 */
package com.wellatro.ad.ui;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.wellatro.ad.AdvertisementModule;
import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.common.util.ToastUtils;
import com.wellatro.news.tasks.YdImageFileDownLoadHelper;
import com.wellatro.news.util.Log;
import com.wellatro.news.util.NetworkUtil;
import com.wellatro.yddownload.download.YDDownloadSimpleListener;

import java.io.File;
import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

public final class AdResourceDownloadManager {

    /**
     * Capacity 1 is a hand-over slot for the consumer thread. addToWorkTask fills it only when it
     * is empty and no download runs, so put() here does not wait for space.
     */
    private final BlockingQueue<DownloadWorkInfo> downloadQueue = new LinkedBlockingQueue<>(1);
    /**
     * Small-file tasks, served first in, first out on any network and always ahead of wifiList.
     */
    private final Queue<DownloadWorkInfo> waitingList = new LinkedList<>();
    /**
     * Large-file tasks, handed over only when waitingList yields nothing and the device is on
     * Wi-Fi.
     */
    private final Queue<DownloadWorkInfo> wifiList = new LinkedList<>();

    /**
     * Guards init so that only one consumer thread runs; destroy resets it so a later init builds
     * a new thread, because a finished Thread cannot be restarted.
     */
    private boolean started = false;
    private DownloadTaskConsumer consumer;

    /**
     * The task handed over last, until its finish, error or cancel callback; none runs meanwhile.
     */
    private DownloadWorkInfo currentWorkInfo;

    private static final String TAG = AdResourceDownloadManager.class.getSimpleName();

    private static class InstanceHolder {
        static AdResourceDownloadManager instance = new AdResourceDownloadManager();
    }

    private AdResourceDownloadManager() {
    }

    public static AdResourceDownloadManager getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Requests with an empty url or localPath are dropped without calling the listener. Otherwise
     * a hand-over is tried at once, so the task starts immediately if nothing is downloading.
     */
    public synchronized void enqueueDownloadRequest(String url, String localPath, AdResourceDownloadListener listener) {
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(localPath)) {
            waitingList.offer(new DownloadWorkInfo(url, localPath, listener, DownloadWorkInfo.DOWNLOAD_TYPE_SMALL));
            addToWorkTask();
        }
    }

    public synchronized void enqueueWifiDownloadRequest(String url, String localPath, AdResourceDownloadListener listener) {
        if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(localPath)) {
            wifiList.offer(new DownloadWorkInfo(url, localPath, listener, DownloadWorkInfo.DOWNLOAD_TYPE_LARGE));
            addToWorkTask();
        }
    }

    private void downloadFile(DownloadWorkInfo task) {
        String url = task.mUrl;
        String localPath = task.mLocalPath;
        YdImageFileDownLoadHelper.downloadImageFile(url, localPath, task.downloadFileListener);
    }

    /**
     * Hands over at most one task, and only when the slot is empty and nothing is in flight.
     * Example: waitingList holds A, whose file already exists, and wifiList holds V; on Wi-Fi, A
     * is reported finished, waitingList runs dry, and V is handed over.
     */
    private synchronized void addToWorkTask() {
        Log.d("AdvertisementLog", "trigger put work");

        if (downloadQueue.size() < 1 && currentWorkInfo == null) {
            Log.d("AdvertisementLog", "try to find a small work");
            boolean hasWork = putOneWorkIntoDownloadQueue(waitingList);
            if (!hasWork && isUnderWifi()) {
                Log.d("AdvertisementLog", "Under Wifi, try to find a video work");
                putOneWorkIntoDownloadQueue(wifiList);
            }
        }
    }

    private boolean isUnderWifi() {
        return 1 == NetworkUtil.getActiveNetworkType();
    }

    /**
     * Polls until one task is handed over (returns true) or candidates is empty (returns false).
     * Every polled task is consumed: an existing file is reported finished without downloading,
     * and a task whose parent folder is missing or cannot be created is dropped with no listener
     * call. An interrupted put also drops the task.
     */
    private boolean putOneWorkIntoDownloadQueue(Queue<DownloadWorkInfo> candidates) {
        while (true) {
            if (candidates.isEmpty()) {
                return false;
            }
            DownloadWorkInfo taskInfo = candidates.poll();

            if (taskInfo == null) {
                continue;
            }

            File localFile = new File(taskInfo.mLocalPath);
            if (localFile.exists()) {
                Log.d("AdvertisementLog", "AdResourceDownloadManager - file already on disk " + taskInfo.mUrl);

                if (taskInfo.mListener != null) {
                    taskInfo.mListener.onDownloadFinished(taskInfo.mUrl, taskInfo.mLocalPath);
                }
                continue;
            }

            File dir = localFile.getParentFile();
            if (dir == null) {
                continue;
            }

            if (dir.exists() || dir.mkdirs()) {
                try {
                    // Setting currentWorkInfo here blocks further hand-overs until this task's
                    // callback clears it.
                    downloadQueue.put(taskInfo);
                    currentWorkInfo = taskInfo;
                    Log.d("AdvertisementLog", "AdResourceDownloadManager - add waiting task to work task " + taskInfo.mUrl);
                    return true;
                } catch (InterruptedException e) {
                    Log.d("AdvertisementLog", "AdResourceDownloadManager - addToWorkTask meet exception " + e.getMessage());
                }
            } else {
                Log.e("AdvertisementLog", "Cannot create folders:" + dir);
            }
        }
    }

    /**
     * Leaving Wi-Fi cancels a running large download, and that task is not re-queued. Its onCancel
     * then hands over the next task, which can only be a small one while off Wi-Fi. Joining Wi-Fi
     * retries a hand-over so that waiting large tasks can start.
     */
    public void networkConditionChanged() {
        Log.d("AdvertisementLog", "Change Network Condition!");

        if (1 != NetworkUtil.getActiveNetworkType()) {
            shutdownOngoingWifiTask();
        } else {
            // connected to Wi-Fi
            addToWorkTask();
        }
    }

    /**
     * Tasks can be handed into the slot before this runs, but nothing downloads until the consumer
     * thread starts. A running large download is cancelled first.
     */
    public void init() {
        shutdownOngoingWifiTask();

        if (!started) {

            started = true;

            consumer = new DownloadTaskConsumer();
            consumer.start();
        }
    }

    /**
     * Interrupting the consumer ends its blocking take, and with it the thread.
     */
    public synchronized void destroy() {
        waitingList.clear();
        downloadQueue.clear();

        shutdownOngoingWifiTask();

        if (started) {
            consumer.interrupt();
            started = false;
        }
    }

    /**
     * A small download in progress keeps running. The cancel passes the same listener object that
     * started the download, and that listener's onCancel clears currentWorkInfo.
     */
    private void shutdownOngoingWifiTask() {
        if (currentWorkInfo != null) {
            if (currentWorkInfo.mType == DownloadWorkInfo.DOWNLOAD_TYPE_LARGE) {
                YdImageFileDownLoadHelper.cancelDownload(currentWorkInfo.mUrl,  currentWorkInfo.downloadFileListener);
            }
        }
    }

    /**
     * onDownloadFinished also fires, with no download, when the target file already exists.
     */
    public interface AdResourceDownloadListener {
        void onDownloadFailed(@NonNull String url);

        void onDownloadFinished(@NonNull String url, String localFilePath);
    }

    /**
     * Non-static so that each task's listener can clear currentWorkInfo and call addToWorkTask on
     * the manager. Each task has one listener, used both to start and to cancel its download.
     */
    private class DownloadWorkInfo {

        static final int DOWNLOAD_TYPE_SMALL = 0;
        static final int DOWNLOAD_TYPE_LARGE = 1;

        final String mUrl;
        final String mLocalPath;
        final AdResourceDownloadListener mListener;
        final int mType;
        final YDDownloadSimpleListener downloadFileListener;

        DownloadWorkInfo(String url, String localPath, AdResourceDownloadListener listener, int type) {
            mUrl = url;
            mLocalPath = localPath;
            mListener = listener;
            mType = type;

            downloadFileListener = new YDDownloadSimpleListener() {

                        @Override
                        public void onStart(String urlString, long fileSize,
                                            long downloadedSize, float downloadSpeed) {

                        }

                        @Override
                        public void onProgress(String urlString, long fileSize,
                                               long downloadedSize, float downloadSpeed) {
                        }

                        @Override
                        public void onPause(String urlString) {

                        }

                        // The caller's listener is not told about a cancel; the slot is simply
                        // freed for the next task.
                        @Override
                        public void onCancel(String url) {
                            currentWorkInfo = null;
                            addToWorkTask();
                        }

                        @Override
                        public void onFinish(String urlString, File files) {
                            Log.d("AdvertisementLog", "AdResourceDownloadManager - Download Image successfully , url : " + mUrl + ", local file : " + files.getAbsolutePath());

                            if (mListener != null) {
                                mListener.onDownloadFinished(mUrl, files.getAbsolutePath());
                            }

                            currentWorkInfo = null;
                            addToWorkTask();
                        }

                        @Override
                        public void onError(String urlString, String errorMessage) {
                            Log.e("AdvertisementLog", "AdResourceDownloadManager - Download Image error , url : " + mUrl + ", error message : " + errorMessage);

                            if (mListener != null) {
                                mListener.onDownloadFailed(mUrl);
                            }

                            currentWorkInfo = null;
                            addToWorkTask();
                        }
                    };
        }
    }

    /**
     * Starts one download per task taken. An interrupt, whether seen before take or thrown from
     * it, ends the loop.
     */
    class DownloadTaskConsumer extends Thread {

        public DownloadTaskConsumer() {
            setName("AdResourceDownloadManager$DownloadTaskConsumer");
        }

        @Override
        public void run() {
            for (;;) {
                try {
                    if (isInterrupted()) {
                        return;
                    }
                    // take() empties the slot as soon as it returns; the next task is handed over
                    // only once this download's callback clears currentWorkInfo.
                    DownloadWorkInfo task = downloadQueue.take();
                    downloadFile(task);
                } catch (InterruptedException ignored) {
                    return;
                }
            }
        }
    }

    private static boolean shouldShowToast() {
        return CommonBusinessModule.getInstance().isDebugServer() || CommonBusinessModule.getInstance().isTestUIEnabled();
    }

    /**
     * The toast appears only when shouldShowToast allows it; a failing toast is logged instead of
     * thrown.
     */
    private static void showDebugMessage(int resource) {
        Context context = AdvertisementModule.getApplicationContext();
        String msg = context.getString(resource);
        if (shouldShowToast()) {
            try {
                ToastUtils.showShort(context, msg);
            } catch (Exception ex) {
                Log.e("AdvertisementLog", String.valueOf(ex.getMessage()));
            }
        }
    }

}
