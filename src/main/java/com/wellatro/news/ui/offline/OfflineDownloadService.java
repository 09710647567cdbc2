/*
 * Runs an offline download of channel news lists, article contents and, optionally, their images
 * for a set of groups and channels, as an Android service that clients either bind to through
 * LocalBinder or start with an "autoDownload" extra. fetchContentForChannels starts one
 * DownloadServiceAsyncTask on the thread pool. The task walks each group's channels in map order,
 * mutates one shared ProgressParameter and publishes it, then reports the outcome through a weakly
 * held Callback. Cancelling only sets a flag that the task checks between steps. The latest
 * percentages are cached in innerProgressesList so reportLastProgress can replay them to a
 * callback that attaches later.
 */
package com.wellatro.news.ui.offline;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.wellatro.news.R;
import com.wellatro.news.common.util.StorageUtil;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.News;
import com.wellatro.news.push.YdPushUtil;
import com.wellatro.news.ui.offline.OfflineDownloadProgress.ChannelStatus;
import com.wellatro.news.ui.offline.OfflineDownloadProgress.ProgressParameter;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.Log;
import com.wellatro.news.util.NetworkUtil;
import com.wellatro.news.util.SettingsUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class OfflineDownloadService extends Service {
    /**
     * Serves two roles: the channel name in total-progress callbacks, and the key of the cached
     * total in innerProgressesList.
     */
    public static final String TOTAL_PROGRESS = "tp";

    private static final int FOREGROUND_NOTIFICATION_ID = 1;

    private final IBinder mBinder = new LocalBinder();

    /**
     * Last reported progress keyed by channel name, plus one TOTAL_PROGRESS entry. It is created
     * in the background step, written in onProgressUpdate and cleared in onPostExecute; same-named
     * channels in different groups share one entry.
     */
    private volatile Map<String, InnerProgress> innerProgressesList;

    private static class InnerProgress {
        String group;
        String channel;
        int progress;

        InnerProgress(String g, String c, int p) {
            group = g;
            channel = c;
            progress = p;
        }
    }

    private DownloadServiceAsyncTask downloadServiceAsyncTask;

    public class LocalBinder extends Binder {
        public OfflineDownloadService getService() {
            return OfflineDownloadService.this;
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent counts as not automatic. Only automatic starts begin a download here;
        // bound clients call fetchContentForChannels themselves.
        boolean triggeredByAuto = ((intent != null) && intent.getBooleanExtra("autoDownload", false));
        if (triggeredByAuto) {
            // Images are included when the setting has never been written.
            boolean downloadImages = SettingsUtil.readBoolean("offline_with_image2", true);
            LinkedHashMap<String, ArrayList<String>> groupChannels = OfflineSetting.getInstance().getCurrentUserChoice();
            if (groupChannels != null) {
                fetchContentForChannels(new Parameters(downloadImages, groupChannels, triggeredByAuto));
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }


    public interface Callback {
        int ERROR_USER_CANCEL = 1;
        int ERROR_NETWORK_UNAVAILABLE = 2;

        boolean needTotalProgress();

        void onOperationProgress(String group, String channel, int progress);

        void onCompleted();

        void onError(int errorCode, String message);
    }

    public static class Parameters {
        private final boolean mImageNeed;
        private final boolean mTriggeredByAuto;
        private final LinkedHashMap<String, ArrayList<String>> mGroupChannels;

        public Parameters(boolean imageNeed, LinkedHashMap<String, ArrayList<String>> groupChannels, boolean triggeredByAuto) {
            mImageNeed = imageNeed;
            mTriggeredByAuto = triggeredByAuto;
            mGroupChannels = groupChannels;
        }

        public LinkedHashMap<String, ArrayList<String>> getGroupChannels() {
            return mGroupChannels;
        }

        public List<String> getChannels() {
            return null;
        }
    }

    /**
     * Held weakly so the service does not keep the client alive; every use must get() and handle a
     * null result.
     */
    private WeakReference<Callback> mCallback;
    /**
     * Set under synchronized(this) in fetchContentForChannels and cleared at the end of
     * onPostExecute on the main thread.
     */
    private volatile boolean mRunning;

    public void setCallback(Callback callback) {
        // A null argument is ignored, so the previous callback stays registered.
        if (callback != null)
            mCallback = new WeakReference<Callback>(callback);
    }

    public void fetchContentForChannels(Parameters parameters) {
        // Test-and-set under the lock, so concurrent calls start only one task; a call made while
        // a run is active returns without any signal.
        synchronized (this) {
            if (mRunning)
                return;
            mRunning = true;
        }
        downloadServiceAsyncTask = new DownloadServiceAsyncTask();
        downloadServiceAsyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, parameters);
        downloadServiceAsyncTask.mTaskCanceled = false;

        // Stores the selection as the current user choice, which an automatic start reads back in
        // onStartCommand.
        OfflineSetting.getInstance().setUserChoice(parameters.getGroupChannels());
    }

    public boolean isRunning() {
        return mRunning;
    }

    public void cancelFetchContentForChannels() {
        // Only raises the flag; the task notices it at its next check, and during the image wait
        // it forces the pending count to zero.
        if (downloadServiceAsyncTask != null) {
            downloadServiceAsyncTask.mTaskCanceled = true;
        }
    }


    private Notification buildForegroundNotification(String useless) {
        // Build the notification object with the usual stuff
        YdPushUtil.initNotificationChannelSilent(ContextUtil.getContext());
        NotificationCompat.Builder b = new NotificationCompat.Builder(this, "wellatro_2");
        b.setOngoing(true); // Don't let it be dismissed

        b.setContentTitle("如果置0").setContentText("则这些字符串").setSmallIcon(android.R.drawable.stat_sys_download).setTicker("都不会显示");
        return b.build();
    }

    /**
     * The Integer result codes below are produced by doInBackground and mapped to callback calls
     * or a toast in onPostExecute.
     */
    private class DownloadServiceAsyncTask extends AsyncTask<Parameters, ProgressParameter, Integer> {

        private static final int COMPLETE = 0;
        private static final int USER_CANCELED = 1;
        private static final int ERROR = 2;
        private static final int IMAGE_MISSING = 3;
        private static final int NO_WIFI_FOR_AUTO_DOWNLOAD = 4;

        public volatile boolean mTaskCanceled;

        private final Object mLock = new Object();

        OfflineImageDownloader mDownloader;

        /**
         * Images still pending in the current group; decremented by the downloader callback under
         * mLock and read by the wait loop.
         */
        private volatile int mImageCount;
        /**
         * Accumulates failed image counts across all groups; any value above zero turns the final
         * result into IMAGE_MISSING.
         */
        public volatile int mImageRequestFailedCounter;
        Parameters mExternalPara;

        /**
         * Channel to fetched news for the group being processed; filled only when images are
         * wanted.
         */
        Map<String, List<News>> mChannelsContents;

        /**
         * mNewsCounts restarts at zero for each group, while mReportImageCounts sums the planned
         * image totals over all groups.
         */
        int mNewsCounts, mReportImageCounts;

        volatile ProgressParameter progress;

        private DownloadServiceAsyncTask() {
            mDownloader = new OfflineImageDownloader(getApplicationContext());
        }

        @Override
        protected void onPostExecute(Integer result) {
            super.onPostExecute(result);
            if (innerProgressesList != null) {
                innerProgressesList.clear();
            }

            // The service stops and leaves the foreground whatever the result was.
            stopSelf();
            stopForeground(true);

            Callback callback = null;

            if (mCallback != null) callback = mCallback.get();

            String str = "null";
            // ERROR comes from a null list or content fetch and is reported as network
            // unavailable; IMAGE_MISSING uses the same error code with the failure count in the
            // message; NO_WIFI_FOR_AUTO_DOWNLOAD shows a toast even when no callback is set.
            switch (result) {
                case COMPLETE:
                    if (callback != null)
                        callback.onCompleted();
                    break;
                case USER_CANCELED:
                    if (callback != null)
                        callback.onError(Callback.ERROR_USER_CANCEL, getString(R.string.offline_cancelled_tip));
                    break;
                case ERROR:
                    if (callback != null) {
                        str = getString(R.string.offline_cancel_due_to_no_network);

                        callback.onError(Callback.ERROR_NETWORK_UNAVAILABLE, str);
                    }
                    break;
                case IMAGE_MISSING:
                    if (callback != null) {
                        str = getString(R.string.offline_download_complete);
                        str += ", " + mImageRequestFailedCounter + "张图片下载失败";
                        callback.onError(Callback.ERROR_NETWORK_UNAVAILABLE, str);
                    }
                    break;
                case NO_WIFI_FOR_AUTO_DOWNLOAD:
                    String outputStr2 = "自动离线下载时没有WIFI，下载取消";
                    CustomizedToastUtil.showPrompt(outputStr2, false);
            }

            // Cleared last, so isRunning stays true while the callbacks above run.
            mRunning = false;
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the main thread before any background work begins.
            startForeground(FOREGROUND_NOTIFICATION_ID, buildForegroundNotification("test"));  // Start() in background, open the foreground.
        }

        @Override
        protected Integer doInBackground(Parameters... params) {
            if (innerProgressesList != null) {
                innerProgressesList.clear();
            } else {
                innerProgressesList = new HashMap<>();
            }
            if (mTaskCanceled) {
                return USER_CANCELED;
            }
            mExternalPara = params[0];
            // The same ProgressParameter instance is mutated and published throughout, so a
            // delayed onProgressUpdate can see state newer than when it was published.
            progress = ProgressParameter.generate(mExternalPara.getGroupChannels(), mExternalPara.mImageNeed);

            // Automatic runs need Wi-Fi; this is checked here, again before each channel's image
            // collection, and once more before image downloads begin.
            boolean using_WIFI_now = "wifi".equalsIgnoreCase(NetworkUtil.getNetworkType());
            if (mExternalPara.mTriggeredByAuto && !using_WIFI_now) {
                return NO_WIFI_FOR_AUTO_DOWNLOAD;
            }

            StorageUtil.initCachePath();

            // Each group runs in two phases: list and contents for every channel, then images for
            // the whole group.
            for (String group : mExternalPara.getGroupChannels().keySet()) {
                final String finalGroup = group;
                mNewsCounts = 0;
                if (mChannelsContents != null)
                    mChannelsContents.clear();
                mChannelsContents = new HashMap<>();
                for (String channel : mExternalPara.getGroupChannels().get(group)) {
                    // A null list aborts the whole run as ERROR; an empty list skips the content
                    // fetch but the channel is still marked as downloaded.
                    List<Card> result = OfflineHelper.GetDocListForChannel(channel);
                    if (result == null)
                        return ERROR;
                    progress.markChannelListDownloaded(group, channel);
                    this.publishProgress(progress);

                    mNewsCounts += result.size();

                    List<News> contents = null;
                    if (!result.isEmpty()) {
                        contents = OfflineHelper.GetContentForDocList(result);
                        if (contents == null)
                            return ERROR;
                    }

                    progress.markChannelContentDownloaded(group, channel);
                    this.publishProgress(progress);

                    if (mTaskCanceled) {
                        return USER_CANCELED;
                    }
                    // Contents are kept only when images are wanted, since they are used for
                    // nothing else.
                    if (contents == null || !mExternalPara.mImageNeed)
                        continue;
                    mChannelsContents.put(channel, contents);
                }


                if (mExternalPara.mImageNeed) { //if user want offline download images

                    final Map<String, List<String>> mapFromChannelToImageIdList = new HashMap<String, List<String>>();
                    final Map<String, List<String>> mapFailedCasesFromChannelToImageIdList = new HashMap<>();

                    // A new callback is installed for each group and closes over that group's two
                    // maps and finalGroup.
                    mDownloader.setCallback(new OfflineImageDownloader.DownloaderCallback() {
                        @Override
                        public void imageDoneChannel(String url, String channel, boolean bSuccess) {
                            synchronized (mLock) {
                                // Only a URL still pending for its channel lowers the count, so
                                // repeated or unknown completions are not counted twice. Example:
                                // pending [a, b]; completing a leaves one pending, mImageCount
                                // drops by one, and 1 is passed as the channel's remaining count.
                                if (mapFromChannelToImageIdList.containsKey(channel) && (
                                        mapFromChannelToImageIdList.get(channel)).contains(url)) {
                                    mapFromChannelToImageIdList.get(channel).remove(url);
                                    mImageCount--;
                                    Log.d("OfflineDebugger", "OfflineNewDone For" + String.valueOf(mImageCount));
                                    progress.setChannelImagesAlreadyDownloaded(finalGroup, channel, mapFromChannelToImageIdList.get(channel).size());
                                }

                                // A success removes the URL from the failed list; a failure adds
                                // it once, and only for channels already registered in the failed
                                // map.
                                if (bSuccess) {
                                    if (mapFailedCasesFromChannelToImageIdList.containsKey(channel)) {
                                        mapFailedCasesFromChannelToImageIdList.get(channel).remove(url);
                                    }
                                } else {
                                    if (mapFailedCasesFromChannelToImageIdList.get(channel) != null && !mapFailedCasesFromChannelToImageIdList.get(channel).contains(url)) {
                                        mapFailedCasesFromChannelToImageIdList.get(channel).add(url);
                                    }
                                }

                                // Makes the wait loop see zero so it ends after a cancel.
                                if (mTaskCanceled)
                                    mImageCount = 0;
                            }
                        }
                    });

                    if (mTaskCanceled) {
                        return USER_CANCELED;
                    }


                    // Collects the ids returned by OfflineHelper.FetchNewsImages for each stored
                    // news item; a channel without stored contents gets an empty list.
                    for (String channel : mExternalPara.getGroupChannels().get(group)) {
                        using_WIFI_now = "wifi".equalsIgnoreCase(NetworkUtil.getNetworkType());
                        if (mExternalPara.mTriggeredByAuto && !using_WIFI_now) {
                            return NO_WIFI_FOR_AUTO_DOWNLOAD;
                        }

                        List<News> newses = mChannelsContents.get(channel);
                        List<String> imageIdSetForThisChannel = new ArrayList<>();

                        if (newses != null) {
                            for (News news : newses) {
                                List<String> result = OfflineHelper.FetchNewsImages(news, mDownloader, channel);
                                if (result != null)
                                    imageIdSetForThisChannel.addAll(result);
                            }
                        }

                        mapFromChannelToImageIdList.put(channel, imageIdSetForThisChannel);
                        mapFailedCasesFromChannelToImageIdList.put(channel, new ArrayList<String>());
                    }

                    if (mTaskCanceled) {
                        return USER_CANCELED;
                    }

                    // Sums the per-channel list sizes; for example, channels with 3 and 5 ids give
                    // a pending count of 8.
                    mImageCount = 0;
                    Map<String, Integer> imageCountForEachChannel = new HashMap<>();
                    for (String channel : mapFromChannelToImageIdList.keySet()) {
                        int temp = 0;
                        if (mapFromChannelToImageIdList.get(channel) != null) {
                            temp = mapFromChannelToImageIdList.get(channel).size();
                            mImageCount += temp;
                            progress.setChannelImagesWillDownload(group, channel, temp);
                        }
                        imageCountForEachChannel.put(channel, temp);
                    }
                    mReportImageCounts += mImageCount;

                    if (mTaskCanceled) {
                        return USER_CANCELED;
                    }

                    // With nothing to download, one publish still delivers the planned zero counts
                    // to the client.
                    if (mImageCount <= 0) {
                        this.publishProgress(progress);
                    } else {
                        using_WIFI_now = "wifi".equalsIgnoreCase(NetworkUtil.getNetworkType());
                        if (mExternalPara.mTriggeredByAuto && !using_WIFI_now) {
                            return NO_WIFI_FOR_AUTO_DOWNLOAD;
                        }

                        mDownloader.beginDownloadImages();
                        // The wait polls getCurrentLeft. Progress is published whenever the
                        // remaining count is a multiple of 10, and returning 0 after a cancel ends
                        // the wait.
                        mDownloader.waitUntilQueueIsEmpty(new OfflineImageDownloader.WhenToEnd() {
                            @Override
                            public int getCurrentLeft() {
                                if (mImageCount % 10 == 0)
                                    publishProgress(progress);

                                Log.d("OfflineDebugger", "OfflineNewWait For" + String.valueOf(mImageCount));

                                if (mTaskCanceled)
                                    mImageCount = 0;
                                return mImageCount;
                            }
                        });
                    }

                    // Locked because the downloader callback may still be changing the failed
                    // lists.
                    synchronized (mLock) {
                        for (List<String> failed : mapFailedCasesFromChannelToImageIdList.values()) {
                            mImageRequestFailedCounter += failed.size();
                        }
                    }
                }

                if (mTaskCanceled) {
                    return USER_CANCELED;
                }

            }
            // For example, 2 failed images across all groups give IMAGE_MISSING even though every
            // channel's text finished.
            return mImageRequestFailedCounter > 0 ? IMAGE_MISSING : COMPLETE;
        }


        @Override
        protected void onProgressUpdate(final ProgressParameter... values) {
            super.onProgressUpdate(values);

            Callback callback = null;

            if (mCallback != null) callback = mCallback.get();
            if (callback == null)
                return;

            // The average of every channel's percentage across all groups; for three channels at
            // 0, 50 and 100, the total is 50. Values below 2 are raised to 2.
            int totalPercent = 0;
            int count = 0;

            // An incomplete progress structure ends this update without any callback.
            try {
                for (String group : values[0].mGroupChannelProgress.keySet()) {
                    for (String channel : values[0].mGroupChannelProgress.get(group).keySet()) {
                        ++count;
                        ChannelStatus status = values[0].mGroupChannelProgress.get(group).get(channel);
                        totalPercent += status.getProgress();
                    }
                }
            } catch (NullPointerException ex) {
                return;
            }

            totalPercent /= count;
            if (totalPercent < 2) {
                totalPercent = 2;
            }

            // Putting null first returns the existing entry, which is then updated and stored
            // again instead of allocating a new one.
            InnerProgress ip = innerProgressesList.put(TOTAL_PROGRESS, null);
            if (ip == null) {
                innerProgressesList.put(TOTAL_PROGRESS, new InnerProgress("null", TOTAL_PROGRESS, totalPercent));
            } else {
                ip.progress = totalPercent;
                innerProgressesList.put(TOTAL_PROGRESS, ip);
            }

            // Clients asking for the total receive group null and channel TOTAL_PROGRESS. In that
            // case the per-channel cache is not refreshed.
            if (callback.needTotalProgress()) {// refactor this
                callback.onOperationProgress(null, TOTAL_PROGRESS, totalPercent);
                return;
            }

            try {
                for (String group : values[0].mGroupChannelProgress.keySet()) {
                    for (String channel : values[0].mGroupChannelProgress.get(group).keySet()) {
                        ChannelStatus status = values[0].mGroupChannelProgress.get(group).get(channel);
                        callback.onOperationProgress(group, channel, status.getProgress());

                        InnerProgress ip1 = innerProgressesList.put(channel, null);
                        if (ip1 == null) {
                            innerProgressesList.put(channel, new InnerProgress(group, channel, status.getProgress()));
                        } else {
                            ip1.progress = status.getProgress();
                            innerProgressesList.put(channel, ip1);
                        }

                    }
                }
            } catch (NullPointerException npe) {
                Log.d("OfflineDebugger", "null exception ");
            }
        }
    }

    /**
     * Replays cached progress to the current callback: only the total entry when needTotalProgress
     * is true, otherwise every entry, including the total with group "null".
     */
    public void reportLastProgress(boolean needTotalProgress) {
        Callback callback = null;

        if (mCallback != null) callback = mCallback.get();
        if (callback == null) {
            return;
        }

        // Nothing is cached before the first progress update or after a run finishes, so there is
        // nothing to replay.
        if (innerProgressesList != null) {
            if (innerProgressesList.isEmpty()) {
                return;
            }
        } else {
            return;
        }

        if (callback == null) {
            return;
        }

        if (needTotalProgress) {
            for (String key : innerProgressesList.keySet()) {
                if (TextUtils.equals(TOTAL_PROGRESS, key)) {
                    InnerProgress innerProgress = innerProgressesList.get(key);
                    callback.onOperationProgress(innerProgress.group, innerProgress.channel, innerProgress.progress);
                }
            }
        } else {
            for (String key : innerProgressesList.keySet()) {
                InnerProgress innerProgress = innerProgressesList.get(key);
                callback.onOperationProgress(innerProgress.group, innerProgress.channel, innerProgress.progress);
            }
        }
    }
}
