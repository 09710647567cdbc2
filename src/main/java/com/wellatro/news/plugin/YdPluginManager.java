/*
 * Keeps a registry of downloadable RePlugin plugins keyed by project name and drives their
 * download, MD5 check and install. Entries added through addPlugin are fetched on demand through
 * download, or in bulk through silentdownloadPlugin. onNetworkChanged calls silentdownloadPlugin
 * when the network type is 1 and otherwise pauses WIFI-type tasks. downloadPluginImp skips a
 * plugin whose installed version is not older, and otherwise queues a task with YDDownloadManager,
 * using a listener from generateDownloadListener. That listener reports each stage, records
 * finished files in the install cache, hashes them on a worker thread and installs through
 * RePlugin only when the MD5 matches.
 */
package com.wellatro.news.plugin;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.qihoo360.replugin.RePlugin;
import com.qihoo360.replugin.model.PluginInfo;
import com.wellatro.news.event.login.OppoLoginPluginPrepared;
import com.wellatro.news.thread.ThreadUtils;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.news.util.EncryptUtil;
import com.wellatro.news.util.LogUtils;
import com.wellatro.news.util.NetworkUtil;
import com.wellatro.report.ReportProxy;
import com.wellatro.yddownload.data.DownloadEntity;
import com.wellatro.yddownload.download.DownloadEntityBuilder;
import com.wellatro.yddownload.download.YDDownloadApplication;
import com.wellatro.yddownload.download.YDDownloadListener;
import com.wellatro.yddownload.download.YDDownloadManager;
import com.wellatro.yddownload.download.YDDownloadSimpleListener;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class YdPluginManager {
    public static final String PACKAGE_NAME_OPPO = "com.wellatro.news.oppoplug";
    public static final String PLUGIN_HUAWEI = "huaweiplug";
    public static final String PLUGIN_SKIN = "skinplug";
    public static final String PLUGIN_NEWS_ZHIBO = "zhiboplug";
    public static final String PLUGIN_BAOQU_GAME = "baoqugameplug";
    public static final String PLUGIN_UGC = "ugcplug2";
    public static final String PLUGIN_ZXING = "zxingplug";
    public static String PACKAGE_NAME_TV_LIVE = "com.wellatro.news.tvlive.sample";
    public static String PACKAGE_NAME_LIVE_DATI = "com.hipu.news.datiplug";
    public static final String PLUGIN_TV_LIVE = "tvlive";
    public static final String PLUGIN_VR = "vrplug";
    public static final String PLUGIN_VIVO = "vivoplug";
    public static final String TAG = "YdPluginManager";
    public static final int TUWEN2_PLUGIN_LIMIT = 120;

    public static final int TUWEN_PLUGIN_LIMIT = 110;

    public static final int MIGU_PLUGIN_LIMIT = 130;
    public static final int MIGU_PLUGIN_LIMIT2 = 140;
    public static final int MIGU_PLUGIN_LIMIT3 = 150;

    /**
     * volatile makes double-checked locking in getInstance publish a fully constructed instance to
     * threads that skip the synchronized block.
     */
    private static volatile YdPluginManager mInstance;
    /**
     * Registry of known plugins keyed by project plugin name. It is filled by addPlugin and read
     * by download, onNetworkChanged, silentdownloadPlugin and cancelDownload.
     */
    private final Map<String, YdPluginInfo> pluginList = new HashMap<>();

    //开始下载，下载完成，安装到本地
    private final Map<String, YdPluginInfo> pluginInstallCacheList = new HashMap<>();

    /**
     * Meaning of YdPluginInfo.load_time as the code uses it. Type 0 downloads only while the
     * network type is 1 and is paused on any other type. Type 1 downloads in the background on any
     * network. Type 2 is skipped by silentdownloadPlugin and is fetched only through download().
     */
    private static final int LOAD_TYPE_WIFI = 0;
    private static final int LOAD_TYPE_SILENT = 1; //后台静默下载
    private static final int LOAD_TYPE_USE = 2; //使用时下载


    public static YdPluginManager getInstance() {
        if (mInstance == null) {
            synchronized (YdPluginManager.class) {
                if (mInstance == null) {
                    mInstance = new YdPluginManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Empty names are ignored. A repeated name replaces the earlier entry. A null pluginInfo is
     * stored as given, and download, onNetworkChanged and silentdownloadPlugin skip null values.
     */
    public void addPlugin(String pluginName, YdPluginInfo pluginInfo) {
        if (TextUtils.isEmpty(pluginName)) {
            return;
        }

        pluginList.put(pluginName, pluginInfo);
    }


    /**
     * The key is the downloaded file's absolute path, as stored by onFinish, not the remote URL.
     */
    public YdPluginInfo getInstallCachePlugin(String downloadPath) {
        return pluginInstallCacheList.get(downloadPath);
    }

    /**
     * Returns the live install-cache map, not the plugin registry, so callers see later puts and
     * removals.
     */
    public Map<String, YdPluginInfo> getPluginList() {
        return pluginInstallCacheList;
    }

    /**
     * 针对有需求的插件，一般是使用时才下载插件
     * @param projectPluginName 对应的key，看PLUGIN_XXX
     */
    public boolean download(String projectPluginName,boolean isForce) {
        // True means an entry existed and downloadPluginImp was called. That call may still skip
        // the download when the installed version is not older than the declared one.
        if (!pluginList.isEmpty()) {
            YdPluginInfo pluginInfo = pluginList.get(projectPluginName);
            if (pluginInfo != null) {
                downloadPluginImp(pluginInfo,isForce);
                return true;
            }
        }
        return false;
    }

    public boolean pluginListEmpty() {
        return pluginList.isEmpty();
    }

    /**
     * Non-forced shorthand for download(name, false).
     */
    public boolean download(String projectPluginName) {
        return download(projectPluginName,false);
    }

    /**
     * 网络改变时回调
     */
    public void onNetworkChanged() {
        //wifi下
        if (1 == NetworkUtil.getActiveNetworkType()) {
            // All plugin types except type 2 are queued on this branch.
            silentdownloadPlugin();
        } else {
            //wifi改为非wifi时，需要暂停当前的后台下载任务
            for (Map.Entry<String, YdPluginInfo> entry : pluginList.entrySet()) {
                // Only type-0 entries are paused, looked up by their download URL. Type-1 and
                // type-2 downloads keep running.
                YdPluginInfo pluginInfo = entry.getValue();
                if (pluginInfo != null && pluginInfo.load_time == LOAD_TYPE_WIFI) {
                    YDDownloadManager.Companion.getInstance().pause(pluginInfo.downloadPath);
                }
            }
        }
    }


    /**
     * 后台静默下载
     */
    public void silentdownloadPlugin() {
        // Each registered entry is visited. Type 2 is skipped. Type 0 re-checks that the network
        // type is 1 and starts after a 500 ms delay on the UI thread. Type 1 starts at once on the
        // calling thread.
        for (Map.Entry<String, YdPluginInfo> entry : pluginList.entrySet()) {
            final YdPluginInfo pluginInfo = entry.getValue();
            if (pluginInfo != null && pluginInfo.load_time != LOAD_TYPE_USE) {
                if (pluginInfo.load_time == LOAD_TYPE_WIFI) {
                    if (1 == NetworkUtil.getActiveNetworkType()) {
                        ThreadUtils.postDelayed2UI(new Runnable() {
                            @Override
                            public void run() {
                                YdPluginManager.this.downloadPluginImp(pluginInfo);
                            }
                        }, 500);
                    }
                } else {
                    downloadPluginImp(pluginInfo);
                }
            }
        }
    }


    /**
     * Builds a fresh listener on every call, so each task gets its own callbacks sharing one
     * params map for all of its reported events.
     */
    public YDDownloadListener generateDownloadListener(final YdPluginInfo pluginInfo) {
        // Looked up when the listener is built. Later, preload is told whether this plugin was
        // already installed before the download finished.
        final PluginInfo pluginAttribute = RePlugin.getPluginInfo(pluginInfo.name);
        final HashMap<String, String> params = new HashMap<>();
        // Logged as, for example, "com.wellatro.news.oppoplug : 3" for version 3.
        params.put("packageName", pluginInfo.packageName + " : " + pluginInfo.version);
        YDDownloadListener listener = new YDDownloadSimpleListener() {
            @Override
            public void onStart(final String url, long soFarBytes, long totalBytes, float progress) {
                printLog("onStart: " + pluginInfo.packageName);
                DownloadDialogMgr.onStart(pluginInfo.name, url);
                ReportProxy.logEvent(YDDownloadApplication.INSTANCE.getApplication(), "PluginDownloadStart", params);
            }

            @Override
            public void onProgress(String key, long soFarBytes, long totalBytes, float progress) {
                DownloadDialogMgr.onProgress(pluginInfo.name, progress, key);
            }

            @Override
            public void onPause(String url) {
                printLog("onPause: " + pluginInfo.packageName);
                DownloadDialogMgr.onPause();
                ReportProxy.logEvent(YDDownloadApplication.INSTANCE.getApplication(), "PluginDownloadPause", params);
            }

            @Override
            public void onCancel(String url) {
                LogUtils.d(TAG, "onCancel");
                DownloadDialogMgr.onCancel(url);
                printLog("onCancel: " + pluginInfo.packageName);
                ReportProxy.logEvent(YDDownloadApplication.INSTANCE.getApplication(), "PluginDownloadCancel", params);
            }

            @Override
            @SuppressLint("StaticFieldLeak")
            public void onFinish(final String url, final File file) {
                // A second finish for the same file path is ignored. The entry is added before the
                // MD5 check and is removed again when the MD5 check fails and the file is deleted
                // below.
                if (pluginInstallCacheList.containsKey(file.getAbsolutePath())) {
                    LogUtils.d(TAG, pluginInfo.packageName + "is exist");
                    return;
                }
                printLog("onFinish: " + pluginInfo.packageName);
                ReportProxy.logEvent(YDDownloadApplication.INSTANCE.getApplication(), "PluginDownloadSuccess", params);
                // Stored before the hash runs on a worker thread, so a repeated finish for the
                // same path returns early while hashing is still in progress.
                pluginInstallCacheList.put(file.getAbsolutePath(), pluginInfo);
                //检查md5
                ThreadUtils.exec(new Runnable() {
                    @Override
                    public void run() {
                        // md5 stays null if hashing throws, so the comparison below fails and the
                        // file is deleted.
                        String md5 = null;
                        try {
                            md5 = EncryptUtil.generateMD5(file);
                        } catch (Exception e) {
                            LogUtils.printStackTrace(e);
                        }
                        // A match needs a non-null declared md5 equal to the computed one. Any
                        // mismatch deletes the file and drops its cache entry so a later finish
                        // can retry.
                        if (pluginInfo.md5 != null && pluginInfo.md5.equals(md5)) {
                            printLog("onFinish: " + pluginInfo.packageName);
                            // When install returns null, no finish dialog update or install report
                            // follows, and the cache entry for the file is kept.
                            PluginInfo info = RePlugin.install(file.getAbsolutePath());
                            if (info != null) {
                                DownloadDialogMgr.onFinish(pluginInfo.name);
                                ReportProxy.logEvent(YDDownloadApplication.INSTANCE.getApplication(), "PluginInstallSuccess", params);
                                if (pluginInfo.preload) {
                                    // Only plugins flagged preload are scheduled, using the
                                    // installed plugin's name.
                                    YdPluginJobScheduler.preload(info.getName(), pluginAttribute != null);
                                }
                            }
                            if (TextUtils.equals(PACKAGE_NAME_OPPO, pluginInfo.packageName)) {
                                EventBus.getDefault().post(new OppoLoginPluginPrepared());
                            }

                        } else {
                            printLog("PluginMD5Wrong: " + pluginInfo.packageName);
                            ReportProxy.logEvent(YDDownloadApplication.INSTANCE.getApplication(), "PluginMD5Wrong", params);
                            file.delete();
                            pluginInstallCacheList.remove(file.getAbsolutePath());
                        }
                    }
                });
            }

            // Only reports and logs. The dialog is not updated and the install cache is unchanged.
            @Override
            public void onError(String url, String errorMessage) {
                ReportProxy.logEvent(YDDownloadApplication.INSTANCE.getApplication(), "PluginDownloadError", params);
                printLog("onError: " + errorMessage + pluginInfo.packageName);
            }
        };
        return listener;
    }


    /**
     * TODO 没有做非插件的下载任务取消，把所有插件的下载任务取消了。有时间再优化吧
     *
     * @param url 当前插件的url
     */
    public void cancelDownload(String url) {
        // Issues one cancel for the same url per registered plugin, each with a newly built
        // listener.
        if (!pluginList.isEmpty()) {
            for (YdPluginInfo entity : pluginList.values()) {
                YDDownloadManager.Companion.getInstance().cancel(url, generateDownloadListener(entity), false);
            }
        }
    }

    private void downloadPluginImp(YdPluginInfo pluginInfo) {
        downloadPluginImp(pluginInfo, false);
    }

    /**
     * Downloads only when the plugin is not installed or its installed version is lower. For
     * example, declared 3 with installed 3 is skipped, while installed 2 is downloaded.
     */
    private void downloadPluginImp(YdPluginInfo pluginInfo,boolean force) {
        PluginInfo pluginAttribute = RePlugin.getPluginInfo(pluginInfo.name);
        if (pluginAttribute != null && pluginInfo.version <= pluginAttribute.getVersion()) {
            if(LogUtils.isDebug()) {
                printLog("local plugin: " + pluginAttribute);
            }
        } else {
            printLog("ready download: " + pluginInfo.packageName);
            // Locking on the manager instance serializes building and queuing tasks between
            // UI-thread delayed posts and other callers.
            synchronized (this) {
                // The file name joins package and md5, so package a.b with md5 abc becomes
                // a.b_abc.apk. A new md5 therefore gets a new path and a new install-cache key.
                DownloadEntity entity = new DownloadEntityBuilder()
                        .setUrl(pluginInfo.downloadPath)
                        .setPath(getDownloadDir())
                        .setName(pluginInfo.packageName + "_" + pluginInfo.md5 + ".apk")
                        .absolutePath(true)
                        .build();
                YDDownloadManager manager = YDDownloadManager.Companion.getInstance();
                manager.addTask(entity, generateDownloadListener(pluginInfo));
            }

        }

    }


    /**
     * Empty messages are dropped. Everything else is logged at warning level under TAG.
     */
    private void printLog(String msg) {
        if (TextUtils.isEmpty(msg))
            return;

        LogUtils.w(TAG, msg);
    }


    /**
     * Prefers the app's external files dir. Falls back to internal filesDir when storage is not
     * mounted, getExternalFilesDir returns null, or it throws. Both use the "re_wellatro_plugins"
     * subdirectory.
     */
    private String getDownloadDir() {
        Context appContext = ContextUtil.getContext();
        try {
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                File file = appContext.getExternalFilesDir("re_wellatro_plugins");
                if (file != null) {
                    return ensureDirExists(file);
                }
            }
        } catch (Exception e) {
            LogUtils.printStackTrace(e);
        }
        return ensureDirExists(new File(appContext.getFilesDir(), "re_wellatro_plugins"));
    }

    /**
     * The mkdirs result is not checked, so the path is returned even if creation failed. Null is
     * returned only for a null dir.
     */
    private String ensureDirExists(File dir) {

        if (dir != null) {
            if (!dir.exists()) {
                dir.mkdirs();
            }
            return dir.getPath();
        } else {
            return null;
        }
    }

    /**
     * 判断已安装插件的版本号是否低于指定版本
     */
    public static boolean isLowVersion(String pluginName, int requitVersion) {
        // Passes containNoInstalled as true, so a plugin that is not installed never counts as
        // low.
        return isLowVersion(pluginName, requitVersion, true);
    }


    /**
     * With containNoInstalled false, an uninstalled plugin still reaches getPluginInfo and is low
     * only if info exists. Installed version 2 against required 3 gives true, and 3 against 3
     * gives false.
     */
    public static boolean isLowVersion(String pluginName, int requitVersion, boolean containNoInstalled) {
        if (!RePlugin.isPluginInstalled(pluginName) && containNoInstalled) {
            return false;
        }

        PluginInfo pluginInfo = RePlugin.getPluginInfo(pluginName);
        if (pluginInfo == null) {
            return false;
        }
        if (pluginInfo.getVersion() < requitVersion) {
            return true;
        }

        return false;
    }

}
