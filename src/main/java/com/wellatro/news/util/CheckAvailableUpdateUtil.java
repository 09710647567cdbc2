package com.wellatro.news.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.wellatro.ad.util.InstallPackageFileUtil;
import com.wellatro.news.BuildConfig;
import com.wellatro.news.R;
import com.wellatro.news.api.misc.CheckUpdateApi;
import com.wellatro.news.data.UpdateVersionInfo;
import com.wellatro.news.plugin.DownloadNotificationMgr;
import com.wellatro.news.tasks.BaseTask;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.yddownload.download.DownloadEntityBuilder;
import com.wellatro.yddownload.download.YDDownloadManager;
import com.wellatro.yddownload.download.YDDownloadSimpleListener;

import java.io.File;

/**
 * 检查版本升级: asks the server for the latest client version (CheckUpdateApi). A newer version is
 * kept in the settings (url, version, code, description), so that a later start can go on with
 * the download (downloadUpdateAvailableProcess) or the install (installUpdateAvailableProcess).
 * The automatic check downloads quietly and offers the install in a notification; the manual one
 * asks first, shows the progress in the notification, and tells when there is nothing new.
 */
public class CheckAvailableUpdateUtil {

    private final Activity mActivity;
    private final OnCheckFinishedListener mListener;
    private final boolean mManual;
    private final boolean mRealTimeShow;

    public CheckAvailableUpdateUtil(Activity activity, OnCheckFinishedListener listener, boolean manual, boolean realTimeShow) {
        mActivity = activity;
        mListener = listener;
        mManual = manual;
        mRealTimeShow = realTimeShow;
    }

    public void checkUpdate() {
        CheckUpdateApi api = new CheckUpdateApi(new BaseTaskListener() {
            @Override
            public void onAllFinish(BaseTask task) {
                UpdateVersionInfo info = ((CheckUpdateApi) task).getAPIResult().isSuccessful()
                        ? ((CheckUpdateApi) task).getUpdateVersion() : null;
                onVersionChecked(info);
            }

            @Override
            public void onCancel() {
                onVersionChecked(null);
            }
        });
        api.dispatch();
    }

    public void checkUpdateManually() {
        checkUpdate();
    }

    private void onVersionChecked(final UpdateVersionInfo info) {
        if (mListener != null) {
            mListener.onCheckFinished();
        }
        boolean hasNew = info != null && !TextUtils.isEmpty(info.url) && info.versionCode > BuildConfig.VERSION_CODE;
        if (mListener != null) {
            mListener.onShowNewIcon(hasNew, info == null ? null : info.version, info == null ? 0 : info.versionCode);
        }
        if (!hasNew) {
            if (mManual) {
                CustomizedToastUtil.showPrompt(R.string.already_newest_version, true);
            }
            end();
            return;
        }
        SettingsUtil.writeString(SettingsUtil.CLIENT_UPDATE_PKG_URL, info.url);
        SettingsUtil.writeString(SettingsUtil.CLIENT_UPDATE_PKG_VERSION, info.version);
        SettingsUtil.writeString(SettingsUtil.CLIENT_UPDATE_PKG_DESCRIPTION, info.description);
        SettingsUtil.writeInt(SettingsUtil.CLIENT_UPDATE_PKG_VERSION_CODE, info.versionCode);
        SettingsUtil.writeBoolean(SettingsUtil.CLIENT_UPDATE_PKG_DOWNLOAD_AVAILABLE, true);
        SettingsUtil.writeBoolean(SettingsUtil.CLIENT_UPDATE_PKG_INSTALL_AVAILABLE, false);
        if (!mManual && !info.forceUpdate) {
            downloadUpdateAvailableProcess();
            return;
        }
        if (mActivity == null || mActivity.isFinishing()) {
            end();
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity)
                .setTitle(info.version)
                .setMessage(info.description)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        downloadUpdateAvailableProcess();
                    }
                });
        if (!info.forceUpdate) {
            builder.setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    end();
                }
            });
        }
        builder.setCancelable(!info.forceUpdate).show();
    }

    private void end() {
        if (mListener != null) {
            mListener.onAllEnd();
        }
    }

    /**
     * Downloads the package of the stored newer version; when done, the install is offered.
     */
    public void downloadUpdateAvailableProcess() {
        final String url = SettingsUtil.readString(SettingsUtil.CLIENT_UPDATE_PKG_URL, "");
        String dir = getUpdateDir();
        if (TextUtils.isEmpty(url) || dir == null) {
            end();
            return;
        }
        YDDownloadManager.Companion.getInstance().addTask(new DownloadEntityBuilder().setUrl(url).setPath(dir)
                .setName(getLocalFileName()).absolutePath(true).build(), new YDDownloadSimpleListener() {
            @Override
            public void onProgress(String u, long current, long total, float progress) {
                if (mRealTimeShow && TextUtils.equals(u, url)) {
                    DownloadNotificationMgr.getInstance().update((int) (100 * progress));
                }
            }

            @Override
            public void onFinish(String u, File file) {
                if (!TextUtils.equals(u, url)) {
                    return;
                }
                SettingsUtil.writeBoolean(SettingsUtil.CLIENT_UPDATE_PKG_DOWNLOAD_AVAILABLE, false);
                SettingsUtil.writeBoolean(SettingsUtil.CLIENT_UPDATE_PKG_INSTALL_AVAILABLE, true);
                if (mRealTimeShow) {
                    DownloadNotificationMgr.getInstance().success(file.getAbsolutePath());
                } else {
                    DownloadNotificationMgr.getInstance().showInstallNotification(file.getAbsolutePath());
                }
                end();
            }

            @Override
            public void onError(String u, String error) {
                if (!TextUtils.equals(u, url)) {
                    return;
                }
                if (mRealTimeShow) {
                    DownloadNotificationMgr.getInstance().failed();
                }
                end();
            }
        });
    }

    /**
     * Installs the downloaded package; when it is gone, it is downloaded again.
     */
    public void installUpdateAvailableProcess() {
        File apk = new File(getUpdateDir(), getLocalFileName());
        if (apk.isFile() && SettingsUtil.readInt(SettingsUtil.CLIENT_UPDATE_PKG_VERSION_CODE, 0) > BuildConfig.VERSION_CODE) {
            InstallPackageFileUtil.nonSilentInstall(apk.getAbsolutePath(), ContextUtil.getContext(), true);
            end();
        } else {
            SettingsUtil.writeBoolean(SettingsUtil.CLIENT_UPDATE_PKG_INSTALL_AVAILABLE, false);
            downloadUpdateAvailableProcess();
        }
    }

    private static String getLocalFileName() {
        return "wellatro_" + SettingsUtil.readInt(SettingsUtil.CLIENT_UPDATE_PKG_VERSION_CODE, 0) + ".apk";
    }

    private static String getUpdateDir() {
        Context context = ContextUtil.getContext();
        File dir = new File(context.getFilesDir(), "update");
        return dir.isDirectory() || dir.mkdirs() ? dir.getPath() : null;
    }

    public interface OnCheckFinishedListener {
        void onCheckFinished();

        void onAllEnd();

        void onShowNewIcon(boolean show, String newVersion, int newVersionCode);
    }

    public interface OnDownloadUiListener {
        void onStart(boolean isRealTimeShow);

        void onPause(boolean isRealTimeShow);

        void onDownloadSucceeded(String path, boolean isRealTimeShow);

        void onDownloadFailed(boolean isRealTimeShow);

        void onDownloadProgress(int progress, boolean isRealTimeShow);
    }
}
