/*
 * Downloads an upgrade package and hands it to the installer when an action arrives. processAction
 * stores the parsed url and version code in mNewVersion. downloadNewVersion then picks a writable
 * folder, builds a download entity and registers a listener. That listener filters callbacks by
 * url and forwards them to mDownloadUiListener, which updates the download notification and, on
 * success, records settings flags and starts a non-silent install. The context used for installing
 * comes from updateRefreshDataAndContext, so that call must come before processAction.
 */
package com.wellatro.news.ui.newslist.newstructure.card.helper.template;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.wellatro.ad.util.InstallPackageFileUtil;
import com.wellatro.news.R;
import com.wellatro.news.common.util.StorageUtil;
import com.wellatro.news.plugin.DownloadNotificationMgr;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;
import com.wellatro.news.util.CheckAvailableUpdateUtil;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.LogUtils;
import com.wellatro.news.util.SettingsUtil;
import com.wellatro.report.ReportProxy;
import com.wellatro.yddownload.data.DownloadEntity;
import com.wellatro.yddownload.download.DownloadEntityBuilder;
import com.wellatro.yddownload.download.YDDownloadManager;
import com.wellatro.yddownload.download.YDDownloadSimpleListener;

import java.io.File;

/**
 * 版本升级
 */
public class UpgrageAction implements ITemplateAction<UpgrageAction.Data> {

    /**
     * Last parsed target; downloadNewVersion rewrites its url field, and the download callbacks
     * compare against that rewritten value.
     */
    private Data mNewVersion;
    private Context context;

    @Override
    public void processAction(IActionDataParser<Data> dataParser) {
        if (dataParser == null) {
            return;
        }
        mNewVersion = dataParser.parse();
        // This is the only call to downloadNewVersion, so showNotification is always true here and
        // the success, failure and progress callbacks all take their real-time branch.
        downloadNewVersion(mDownloadUiListener, true);
    }

    @Override
    public void updateRefreshDataAndContext(RefreshData refreshData, Context context) {
        this.context = context;
    }

    public static class Data implements IActionData {
        public String url;
        public int versionCode;
    }

    private final CheckAvailableUpdateUtil.OnDownloadUiListener mDownloadUiListener = new CheckAvailableUpdateUtil.OnDownloadUiListener() {
        @Override
        public void onStart(boolean isRealTimeShow) {
            DownloadNotificationMgr.getInstance().cancelInstallNotification();
        }

        @Override
        public void onPause(boolean isRealTimeShow) {
        }

        @Override
        public void onDownloadSucceeded(String path, boolean isRealTimeShow) {
            // The two flags mark the package as no longer pending download and ready to install;
            // they are written before install is called.
            SettingsUtil.writeBoolean("client_update_pkg_download_available", false);
            SettingsUtil.writeBoolean("client_update_pkg_install_available", true);
            install(path);
            // In real-time mode the progress notification is turned into a success one; otherwise
            // a separate install notification is posted for the same path.
            if (isRealTimeShow) {
                DownloadNotificationMgr.getInstance().success(path);
            } else {
                DownloadNotificationMgr.getInstance().showInstallNotification(path);
            }
        }

        @Override
        public void onDownloadFailed(boolean isRealTimeShow) {
            if (isRealTimeShow) {
                DownloadNotificationMgr.getInstance().failed();
            }
        }

        @Override
        public void onDownloadProgress(int progress, boolean isRealTimeShow) {
            if (isRealTimeShow) {
                DownloadNotificationMgr.getInstance().update(progress);
            }
        }
    };

    /**
     * Starts the system install prompt through the stored context, which stays null unless
     * updateRefreshDataAndContext ran first, and then clears any pending install notification.
     */
    private void install(String path) {
        InstallPackageFileUtil.nonSilentInstall(path, context, false);
        DownloadNotificationMgr.getInstance().cancelInstallNotification();
    }

    /**
     * 下载apk安装包
     * @param onDownloadUiListener 下载状态回调
     * @param isRealTimeShow  是否实时显示下载进度（notification）
     */
    private void downloadNewVersion(final CheckAvailableUpdateUtil.OnDownloadUiListener onDownloadUiListener, boolean isRealTimeShow) {
        // Returns silently when nothing was parsed or the url is empty, so no notification or
        // toast appears in those cases.
        if (mNewVersion == null) {
            return;
        }
        if (TextUtils.isEmpty(mNewVersion.url)) {
            return;
        }
        final boolean showNotification = isRealTimeShow;
        String localPath = getUpdateDir();
        // An empty folder path shows a prompt and logs an event instead of starting the download.
        if (TextUtils.isEmpty(localPath)) {
            CustomizedToastUtil.showPrompt(R.string.download_path_error, false);
            ReportProxy.logEvent(null, "DownloadNewVersionFail_LocalPathNull");
            return;
        }
        mNewVersion.url = mNewVersion.url.replace("http://", "https://");
        DownloadEntity downloadEntity = new DownloadEntityBuilder().setUrl(mNewVersion.url).setPath(localPath).setName(getLocalFileName()).absolutePath(true).build();
        YDDownloadManager.Companion.getInstance().addTask(downloadEntity, new YDDownloadSimpleListener() {
            @Override
            public void onStart(String url, long current, long total, float progress) {
                // Callbacks for any other url are ignored, so this listener reacts only to the
                // task whose url matches the rewritten one.
                if (!TextUtils.equals(url, mNewVersion.url)) {
                    return;
                }
                if (onDownloadUiListener != null) {
                    onDownloadUiListener.onStart(showNotification);
                }
            }

            @Override
            public void onProgress(String url, long current, long total, float progress) {
                if (!TextUtils.equals(url, mNewVersion.url)) {
                    return;
                }
                if (onDownloadUiListener != null) {
                    // The float progress is scaled to a whole percent by truncation, e.g. 0.457
                    // becomes 45.7 and then 45.
                    onDownloadUiListener.onDownloadProgress((int) ((float)100 * progress), showNotification);
                }
            }

            @Override
            public void onPause(String url) {
                if (!TextUtils.equals(url, mNewVersion.url)) {
                    return;
                }
                if (onDownloadUiListener != null) {
                    onDownloadUiListener.onPause(showNotification);
                }
            }

            @Override
            public void onFinish(String url, File apkFile) {
                if (!TextUtils.equals(url, mNewVersion.url)) {
                    return;
                }
                if (onDownloadUiListener != null) {
                    // A finish without an existing file is reported as a failure rather than a
                    // success.
                    if (apkFile != null && apkFile.exists()) {
                        onDownloadUiListener.onDownloadSucceeded(apkFile.getAbsolutePath(), showNotification);
                    } else {
                        onDownloadUiListener.onDownloadFailed(showNotification);
                    }
                }
            }

            @Override
            public void onError(String url, String errorMsg) {
                if (!TextUtils.equals(url, mNewVersion.url)) {
                    return;
                }
                if (onDownloadUiListener != null) {
                    onDownloadUiListener.onDownloadFailed(showNotification);
                }
            }
        });
    }

    /**
     * Uses the version code from mNewVersion, falling back to the stored setting or 0 when that is
     * absent; for version code 57 the name is the fixed prefix followed by 57.apk.
     */
    private String getLocalFileName() {
        int versionCode = 0;
        if (mNewVersion == null) {
            versionCode = SettingsUtil.readInt("client_update_pkg_version_code", 0);
        } else {
            versionCode = mNewVersion.versionCode;
        }
        return "wellatro_"+versionCode+".apk";
    }

    /**
     * 下载路径
     *
     * @return 下载目录路径
     */
    private String getUpdateDir() {
        // Prefers a hidden update folder on writable external storage, and falls back to an update
        // folder under the app's files directory when storage is not writable, the root cannot be
        // written, or an exception is thrown.
        final Context context = ContextUtil.getContext();
        try {
            if (StorageUtil.isExternalStorageWritable()) {
                final File sdCard = Environment.getExternalStorageDirectory();
                if (sdCard != null) {
                    if (sdCard.canWrite()) {
                        String parentDir = sdCard.getAbsolutePath()
                                + File.separator + ".wellatro";
                        return ensureDirExists(new File(
                                parentDir + File.separator + "update"));
                    }
                }
            }
        } catch (Exception e1) {
            LogUtils.printStackTrace(e1);
        }
        return ensureDirExists(new File(context.getFilesDir(), "update"));
    }

    /**
     * Creates missing folders and returns the path even if mkdirs fails; only a null file gives
     * null.
     */
    private String ensureDirExists(File file) {
        if (file != null) {
            if (!file.exists()) {
                file.mkdirs();
            }
            return file.getPath();
        }
        return null;
    }
}
