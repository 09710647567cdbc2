/*
 * Shows one progress dialog while a plugin downloads and reports the end to a caller's callback,
 * keeping all state in static fields. startLoadPlugin stores the module name, callback and a weak
 * activity reference, then starts the download; onStart, onProgress and onFinish act only when
 * their module name equals the stored one. Clicking either dialog button clears
 * sNeedStartActivity, and onFinish hands that flag to the callback on the UI thread.
 */
package com.wellatro.news.plugin;

import android.app.Activity;
import android.os.Build;
import android.support.annotation.UiThread;
import android.text.TextUtils;

import com.qihoo360.replugin.RePlugin;
import com.wellatro.news.thread.ThreadUtils;
import com.wellatro.news.ui.widgets.dialog.DownLoadDialog;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.LogUtils;

import java.lang.ref.WeakReference;

public class DownloadDialogMgr {
    private static final String TAG = DownloadDialogMgr.class.getSimpleName();
    private static DownLoadDialog dialog;
    private static WeakReference<Activity> sActivity;
    private static FinishDownloadCallback finishDownloadCallback;
    private static boolean sNeedStartActivity = true;
    private static String sUrl;
    private static boolean sCancelBeforeStart;
    private static String moduleName;

    public interface FinishDownloadCallback {
        @UiThread
        void onDownloadFinish(boolean needStartActivity);
        @UiThread
        void onFinish(boolean needStartActivity);
    }

    /**
     * Always builds a new dialog, replaces the static one and resets sNeedStartActivity to true,
     * so only clicks on the current dialog count.
     */
    private static DownLoadDialog getDialog(Activity activity) {
        dialog = new DownLoadDialog(activity);
        sNeedStartActivity = true;
        dialog.setItemClickListener(new DownLoadDialog.OnItemClickListener() {
            @Override
            public void onLeftClick() {
                // With no URL yet there is nothing to cancel, so sCancelBeforeStart tells onStart
                // to cancel as soon as the URL arrives.
                sCancelBeforeStart = TextUtils.isEmpty(sUrl);
                stopDownload(sUrl);
                sNeedStartActivity = false;
            }

            @Override
            public void onRightClick() {
                sNeedStartActivity = false;
            }
        });
        return dialog;
    }

    /**
     * 回调成功调用
     */
    public static void onStart(String dialogModuleName,String url) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(dialogModuleName) || !TextUtils.equals(dialogModuleName, moduleName)) {
            return;
        }
        sUrl = url;
        // A left click came before the URL was known: cancel now, clear the flag and show nothing.
        if (sCancelBeforeStart) {
            sCancelBeforeStart = false;
            stopDownload(url);
            return;
        }
        // A missing dialog is recreated only while the activity is alive; with neither, the call
        // does nothing.
        if (dialog == null && !isFinish(sActivity)) {
            dialog = getDialog(sActivity.get());
            dialog.show();
            dialog.stopProgress(false);
            dialog.setProgress(0);
        } else if (dialog == null) {
            return;
        } else {
            dialog.stopProgress(false);
            dialog.setProgress(0);
        }
    }

    /**
     * 正在下载中调用
     */
    public static void onProgress(String dialogModuleName, float progressValue, String url) {
        if (TextUtils.isEmpty(dialogModuleName) || !TextUtils.equals(dialogModuleName, moduleName)) {
            return;
        }
        sUrl = url;
        if (dialog == null && !isFinish(sActivity)) {
            dialog = getDialog(sActivity.get());
            dialog.show();
            dialog.setProgress(progressValue);
        } else if (dialog != null && !isFinish(sActivity)) {
            dialog.setProgress(progressValue);
        }
        // Fires only at exactly 100, whether or not the dialog was updated, and is called directly
        // rather than posted.
        if (progressValue == 100 && null != finishDownloadCallback) {
            finishDownloadCallback.onDownloadFinish(true);
        }
    }

    public static void onPause() {

    }

    /**
     * 完成时回调
     */
    public static void onFinish(String dialogModuleName) {
        if (TextUtils.isEmpty(dialogModuleName) || !TextUtils.equals(dialogModuleName, moduleName)) {
            return;
        }
        if (null != finishDownloadCallback) {
            // The callback is checked again inside the runnable and then cleared, so a second
            // posted onFinish cannot call it twice.
            ThreadUtils.post2UI(new Runnable() {
                @Override
                public void run() {
                    if (null != finishDownloadCallback) {
                        finishDownloadCallback.onFinish(sNeedStartActivity);
                        finishDownloadCallback = null;
                    }
                }
            });
        }
    }

    /**
     * 点击取消时调用
     */
    public static void onCancel(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (dialog != null && !isFinish(sActivity)) {
            dialog.setProgress(0);
        }
        // With the reference dropped, isFinish reports true, so later onStart and onProgress calls
        // no longer create a dialog.
        sActivity = null;
    }

    public static void stopDownload(String url) {
        if (TextUtils.isEmpty(url)) {
            return;
        }
        LogUtils.d(TAG, "onCancel");
        YdPluginManager.getInstance().cancelDownload(url);
    }

    /**
     * Returns true only when the plugin is already installed and the caller may open it now;
     * otherwise false, with the outcome arriving later through the callback.
     */
    public static boolean startLoadPlugin(Activity activity, String moduleName, FinishDownloadCallback finishDownloadCallback) {
        if (TextUtils.isEmpty(moduleName) || activity == null) {
            return false;
        }
        if (RePlugin.isPluginInstalled(moduleName)) {
            return true;
        }
        DownloadDialogMgr.finishDownloadCallback = finishDownloadCallback;
        DownloadDialogMgr.moduleName = moduleName;
        sUrl = null;
        sCancelBeforeStart = false;
        sActivity = new WeakReference<>(activity);
        // A false result means no download started: the toast is shown and the callback dropped so
        // no later onFinish reaches it.
        boolean fetchDownloadUrl = YdPluginManager.getInstance().download(moduleName, true);
        if (fetchDownloadUrl) {
            getDialog(activity).show();
        } else {
            CustomizedToastUtil.showPrompt("组件暂时不可用,请稍后重试", false);
            DownloadDialogMgr.finishDownloadCallback = null;
        }
        return false;
    }

    /**
     * True when the reference is null or cleared, or the activity is finishing, or, on API 17 and
     * up where isDestroyed exists, destroyed.
     */
    public static boolean isFinish(WeakReference<Activity> context) {
        if (context != null) {
            if (context.get() == null) {
                return true;
            }
            if (context.get().isFinishing() || (Build.VERSION.SDK_INT >= 17 && context.get().isDestroyed())) {
                return true;
            }
            return false;
        }
        return true;
    }

}
