/*
 * Downloads an APK from a given URL, prompts its install, and reacts when the package
 * com.wellatro.local is added. download() either installs an APK already stored in the app's
 * localapk directory, or empties that directory and queues a download whose listener updates the
 * shared state field and LocalAppDownloadNotificationMgr. After an install prompt or a finished
 * download, one reusable receiver is registered for package-added broadcasts and given the same
 * data object that started the request. When the package appears, the receiver submits an install
 * report. It then either opens the matching channel, doc or talk at once or, while this app is in
 * the background, leaves a deep link to that target.
 */
package com.wellatro.localapp.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.wellatro.ad.util.InstallPackageFileUtil;
import com.wellatro.news.common.util.ToastUtils;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.data.TalkInfo;
import com.wellatro.news.util.BroadcastReceiverUtil;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.news.util.LogUtils;
import com.wellatro.news.util.ScanAppUtil;
import com.wellatro.news.util.SchemeUtil;
import com.wellatro.news.util.YdUtil;
import com.wellatro.news.util.activitylifecycle.appstate.AppStateObservable;
import com.wellatro.report.OnlineReport;
import com.wellatro.yddownload.data.DownloadEntity;
import com.wellatro.yddownload.download.DownloadEntityBuilder;
import com.wellatro.yddownload.download.YDDownloadManager;
import com.wellatro.yddownload.download.YDDownloadSimpleListener;

import java.io.File;
import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

import wellatro.data.rawlog.online.nano.OnlineUserActionReport;

public class LocalAppDownloadManager {
    /**
     * Eager singleton, so every caller shares the state fields below.
     */
    private static final LocalAppDownloadManager INSTANCE = new LocalAppDownloadManager();

    /**
     * Only STATE_DOWNLOADING blocks a new download call; after failure or success a later call
     * starts over.
     */
    private static final int STATE_IDLE = 0;
    private static final int STATE_DOWNLOADING = 1;
    private static final int STATE_FAILED = 2;
    private static final int STATE_SUCCESS = 3;

    /**
     * Written by download and by the listener callbacks, read by isDownlading.
     */
    private int downloadState = STATE_IDLE;
    /**
     * Set only once a download really starts, so retry repeats the last started download; while it
     * is still null, retry returns early because getApkFilePath yields null for an empty URL.
     */
    private String apkUrl;
    /**
     * Source of the request (Channel, Card or TalkInfo), passed to the receiver to tag reports and
     * to pick what to open after install.
     */
    private Serializable data;
    private PkgBroadcastReceiver pkgBroadcastReceiver;

    private LocalAppDownloadManager() {
    }

    public static LocalAppDownloadManager getInstance() {
        return INSTANCE;
    }

    public boolean isDownlading() {
        return downloadState == STATE_DOWNLOADING;
    }

    public void retry() {
        download(apkUrl, data);
    }

    public void download(String url, Serializable data) {
        // A request made while a download runs is dropped together with its data.
        if (downloadState == STATE_DOWNLOADING) {
            return;
        }
        // Stored before the path check, so a request that returns early still replaces the
        // previous data.
        this.data = data;
        String apkFPath = PathHelper.getApkFilePath(url);
        if (TextUtils.isEmpty(apkFPath)) {
            return;
        }
        File aFile = new File(apkFPath);
        // An APK already stored under the target name skips the download: the install prompt is
        // shown and the receiver armed for the package-added event that follows.
        if (aFile.exists() && aFile.isFile()) {
            registerReceiver();
            InstallPackageFileUtil.nonSilentInstall(apkFPath, ContextUtil.getApplicationContext(), true);
            return;
        }
        ToastUtils.showShort(ContextUtil.getApplicationContext(), "\u6b63\u5728\u4e3a\u60a8\u4e0b\u8f7d\u8eab\u8fb9APP");
        downloadState = STATE_DOWNLOADING;
        apkUrl = url;
        String dirPath = PathHelper.getDownloadDir();
        File dir = new File(dirPath);
        // Every file already in the directory is deleted first, so only the APK being fetched
        // remains; listFiles returns null when the directory cannot be listed, hence the null
        // check.
        File[] files = dir.listFiles();
        if (files != null && files.length > 0) {
            for (File file : files) {
                file.delete();
            }
        }
        // Directory and file name are the same ones getApkFilePath combines, so a later call finds
        // the finished file through the existence check above.
        DownloadEntity entity = new DownloadEntityBuilder()
                .setUrl(apkUrl)
                .setPath(dirPath)
                .setName(PathHelper.getApkFileName(apkUrl))
                .absolutePath(true)
                .build();
        YDDownloadManager.Companion.getInstance().addTask(entity, new YDDownloadSimpleListener() {
            @Override
            public void onStart(String url, long currentSize, long totalSize, float progress) {
                // Removes any earlier success or failure notification before new progress is
                // shown.
                LocalAppDownloadNotificationMgr.getInstance().cancelInstallNotification();
            }

            @Override
            public void onProgress(String url, long currentSize, long totalSize, float progress) {
                // Progress is scaled by 100 and truncated here; the notification manager divides
                // by 100 again and throttles refreshes.
                LocalAppDownloadNotificationMgr.getInstance().update((int) (progress * 100));
            }

            @Override
            public void onPause(String url) {

            }

            @Override
            public void onFinish(String url, File file) {
                // A null or missing file is treated the same as onError.
                if (file != null && file.exists()) {
                    downloadState = STATE_SUCCESS;
                    // Arms the receiver so the install started from the success notification is
                    // noticed.
                    registerReceiver();
                    LocalAppDownloadNotificationMgr.getInstance().success(file.getPath());
                    OnlineUserActionReport onlineUserActionReport = new OnlineUserActionReport();
                    onlineUserActionReport.action = 20;
                    onlineUserActionReport.type = 9;
                    onlineUserActionReport.widgetName = "download_app";
                    onlineUserActionReport.status = "1";
                    // Uses the data parameter captured from this download call.
                    onlineUserActionReport.widgetFrom = getWidgetFromReportString(data);
                    OnlineReport.newBuilder(17).OnlineUserActionReport(onlineUserActionReport).submit();
                    return;
                }
                downloadState = STATE_FAILED;
                LocalAppDownloadNotificationMgr.getInstance().failed();
            }

            @Override
            public void onError(String url, String error) {
                downloadState = STATE_FAILED;
                LocalAppDownloadNotificationMgr.getInstance().failed();
            }
        });
    }

    /**
     * Channel gives local_channel, Card gives local_doc, TalkInfo gives photo wall, and anything
     * else, null included, gives an empty string.
     */
    private static String getWidgetFromReportString(Serializable data) {
        String reportString = "";
        if (data instanceof Channel) {
            reportString = "local_channel";
        } else if (data instanceof Card) {
            reportString = "local_doc";
        } else if (data instanceof TalkInfo) {
            reportString = "photo wall";
        }
        return reportString;
    }

    /**
     * The receiver is created once and reused; each call hands it the current data and restarts
     * its expiry window.
     */
    private void registerReceiver() {
        if (pkgBroadcastReceiver == null) {
            pkgBroadcastReceiver = new PkgBroadcastReceiver();
        }
        pkgBroadcastReceiver.setData(data);
        pkgBroadcastReceiver.register();
    }

    private static class PathHelper {
        /**
         * A URL ending in apk keeps its last path segment, e.g. .../files/app-2.apk gives
         * app-2.apk; anything else, such as a URL with a query after .apk, is saved as local.apk.
         */
        static String getApkFileName(String apkUrl) {
            if (apkUrl.endsWith("apk")) {
                return Uri.parse(apkUrl).getLastPathSegment();
            }
            return "local.apk";
        }

        @Nullable
        static String getApkFilePath(String apkUrl) {
            if (TextUtils.isEmpty(apkUrl)) {
                return null;
            }
            String dir = getDownloadDir();
            if (TextUtils.isEmpty(dir)) {
                return null;
            }
            return dir + File.separator + getApkFileName(apkUrl);
        }

        /**
         * Subdirectory localapk of the app's internal files dir, created if it does not exist yet.
         */
        static String getDownloadDir() {
            Context context = ContextUtil.getContext();
            return ensureDirExists(new File(context.getFilesDir(), "localapk"));
        }

        private static String ensureDirExists(File file) {
            if (file != null) {
                if (!file.exists()) {
                    file.mkdirs();
                }
                return file.getPath();
            }
            return null;
        }
    }

    private static class PkgBroadcastReceiver extends BroadcastReceiver {
        /**
         * Ten minutes, counted from the most recent register call.
         */
        private static final long EXPIRED_TIME = 10 * 60 * 1000L;
        private Serializable data;
        private boolean registered;
        private long registerTime;

        public void setData(Serializable data) {
            this.data = data;
        }

        void register() {
            // The timestamp is refreshed even when already registered, extending the window
            // without registering twice.
            registerTime = System.currentTimeMillis();
            if (registered) {
                return;
            }
            registered = true;
            IntentFilter intentFilter = new IntentFilter();
            // Package broadcasts carry a package: data URI, so without this scheme the filter
            // would match none of them.
            intentFilter.addDataScheme("package");
            intentFilter.addAction(Intent.ACTION_PACKAGE_ADDED);
            BroadcastReceiverUtil.register(ContextUtil.getApplicationContext(), this, intentFilter);
        }

        void unregister() {
            if (!registered) {
                return;
            }
            registered = false;
            BroadcastReceiverUtil.unRegister(ContextUtil.getApplicationContext(), this);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast arriving after the window only unregisters, even if it is for the
            // awaited package.
            if (System.currentTimeMillis() - registerTime > EXPIRED_TIME) {
                unregister();
                return;
            }
            String action = intent.getAction();
            if (!Intent.ACTION_PACKAGE_ADDED.equals(action)) {
                return;
            }
            // For a package: URI the scheme-specific part is the package name.
            String packageName = intent.getData().getSchemeSpecificPart();
            if (!"com.wellatro.local".equals(packageName)) {
                return;
            }
            // Unregistered before any further work, so later installs of the package are ignored
            // until the next register.
            unregister();

            // Reports and opens only if the package is actually installed.
            if (!ScanAppUtil.isPackageInstalled("com.wellatro.local")) {
                return;
            }
            OnlineUserActionReport onlineUserActionReport = new OnlineUserActionReport();
            onlineUserActionReport.action = 20;
            onlineUserActionReport.type = 9;
            onlineUserActionReport.widgetName = "install_app";
            onlineUserActionReport.status = "1";
            onlineUserActionReport.widgetFrom = getWidgetFromReportString(data);
            OnlineReport.newBuilder(17).OnlineUserActionReport(onlineUserActionReport).submit();
            // In the background nothing is opened; the target is written as JSON into a deep link
            // instead.
            if (AppStateObservable.getInstance().isBackground()) {
                JSONObject jsonObject = new JSONObject();
                if (data instanceof Channel) {
                    Channel channel = (Channel) data;
                    try {
                        jsonObject.put("Action", "channel");
                        jsonObject.put("from_id", channel.fromId);
                        jsonObject.put("channel_name", channel.name);
                        jsonObject.put("time", "" + System.currentTimeMillis());
                    } catch (JSONException e) {
                        LogUtils.printStackTrace(e);
                    }
                } else if (data instanceof Card) {
                    Card card = (Card) data;
                    // A Card with an empty docid falls back to its id.
                    String docId = card.docid;
                    if (TextUtils.isEmpty(docId)) {
                        docId = card.id;
                    }
                    try {
                        jsonObject.put("Action", "doc");
                        jsonObject.put("doc_id", docId);
                        jsonObject.put("time", "" + System.currentTimeMillis());
                    } catch (JSONException e) {
                        LogUtils.printStackTrace(e);
                    }
                } else if (data instanceof TalkInfo) {
                    TalkInfo talkInfo = (TalkInfo) data;
                    try {
                        jsonObject.put("Action", "talk");
                        jsonObject.put("talk_id", talkInfo.talkId);
                        jsonObject.put("talk_name", talkInfo.name);
                        jsonObject.put("time", "" + System.currentTimeMillis());
                    } catch (JSONException e) {
                        LogUtils.printStackTrace(e);
                    }
                }
                // The app is in the background: leave a deep link on the clipboard for the installed app to pick up
                if (!TextUtils.isEmpty(jsonObject.toString())) {
                    YdUtil.setCopyText("wellatro://daoliu?data=" + jsonObject.toString());
                }
            } else {
                // In the foreground the installed app is opened straight at the channel, doc or
                // talk.
                if (data instanceof Channel) {
                    Channel channel = (Channel) data;
                    SchemeUtil.openLocalChannel(ContextUtil.getApplicationContext(), channel);
                } else if (data instanceof Card) {
                    Card card = (Card) data;
                    // Same docid-to-id fallback as the background branch.
                    String docId = card.docid;
                    if (TextUtils.isEmpty(docId)) {
                        docId = card.id;
                    }
                    SchemeUtil.openLocalDoc(ContextUtil.getApplicationContext(), docId);
                } else if (data instanceof TalkInfo) {
                    SchemeUtil.openLocalTalk(ContextUtil.getApplicationContext(), (TalkInfo) data);
                }
            }
        }
    }
}
