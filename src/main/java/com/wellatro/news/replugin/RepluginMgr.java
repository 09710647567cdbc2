/*
 * Connects the host application to the RePlugin framework and launches plugin activities. The
 * Application must call attachBaseContext first. It builds a RePluginConfig with signature checks
 * and HostEventCallbacks, attaches HostCallbacks, and hands both to RePlugin.App. onCreate and the
 * memory and configuration hooks then forward to RePlugin.App. startActivityForResult launches
 * directly when the plugin dex is ready; otherwise it shows a loading dialog, fetches the plugin's
 * class loader in the background and retries the launch. HostEventCallbacks reports install
 * results through ReportProxy, and HostCallbacks shows a dialog while a large plugin loads, then
 * starts the requested activity.
 */
package com.wellatro.news.replugin;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.support.annotation.Nullable;

import com.qihoo360.replugin.RePlugin;
import com.qihoo360.replugin.RePluginCallbacks;
import com.qihoo360.replugin.RePluginConfig;
import com.qihoo360.replugin.RePluginEventCallbacks;
import com.qihoo360.replugin.model.PluginInfo;
import com.wellatro.news.common.util.ToastUtils;
import com.wellatro.news.plugin.YdPluginInfo;
import com.wellatro.news.plugin.YdPluginManager;
import com.wellatro.news.thread.ThreadUtils;
import com.wellatro.news.ui.widgets.dialog.YdLoadingDialog;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.news.util.LogUtils;
import com.wellatro.report.ReportProxy;
import com.wellatro.yddownload.download.YDDownloadApplication;

import java.io.File;
import java.util.HashMap;

/**
 * 资讯相关的插件管理
 */
public class RepluginMgr {

    /**
     * 插件初始化
     */
    public static void attachBaseContext(Context base, Application app, boolean isDebug) {
        // createConfig as written always returns a new config, so the fallback only ensures
        // attachBaseContext never receives null.
        RePluginConfig c = createConfig(base, isDebug);
        if (c == null) {
            c = new RePluginConfig();
        }
        RePluginCallbacks cb = createCallbacks(base);
        if (cb != null) {
            c.setCallbacks(cb);
        }
        // Belongs in the Application's attachBaseContext, ahead of onCreate, which forwards
        // RePlugin.App.onCreate.
        RePlugin.App.attachBaseContext(app, c);

        // The debugger is switched off whatever isDebug says; isDebug only affects signature
        // verification.
        RePlugin.enableDebugger(base, false);
    }


    /**
     * RePlugin.App.onCreate runs before PlugInterfaceMgr.init receives the context; keep that
     * order.
     */
    public static void onCreate(Context context) {
        RePlugin.App.onCreate();
        PlugInterfaceMgr.init(context);
    }

    /**
     * This and the next two methods pass the Application's memory and configuration callbacks to
     * RePlugin unchanged.
     */
    public static void onLowMemory() {
        RePlugin.App.onLowMemory();
    }

    public static void onTrimMemory(int level) {
        RePlugin.App.onTrimMemory(level);
    }

    public static void onConfigurationChanged(Configuration newConfig) {
        RePlugin.App.onConfigurationChanged(newConfig);
    }

    /**
     * Fast path: if pluginName's dex is already extracted, a direct start is tried and the method
     * returns on success. Otherwise, or if that start returned false, a loading dialog is shown
     * and the plugin's class loader is fetched. On success the start is retried until it works or
     * the retry limit is reached. If the class loader is null, the dialog is dismissed and nothing
     * is launched.
     */
    public static void startActivityForResult(final Activity activity, final Intent intent,
                                              final int requestCode, final String pluginName) {
        boolean dexExtracted = RePlugin.isPluginDexExtracted(pluginName);
        if (dexExtracted) {
            boolean result = RePlugin.startActivityForResult(activity, intent, requestCode);
            if (result) {
                return;
            }
        }

        final YdLoadingDialog dialog = new YdLoadingDialog(activity);
        dialog.show();
        // The class loader is fetched in provide(), and its result, possibly null, is handed to
        // consume().
        ThreadUtils.exec(new ThreadUtils.Provider<ClassLoader>() {
                             @Nullable
                             @Override
                             public ClassLoader provide() {
                                 return RePlugin.fetchClassLoader(pluginName);
                             }
                         },
                new ThreadUtils.Consumer<ClassLoader>() {
                    @Override
                    public void consume(@Nullable ClassLoader classLoader) {
                        if (classLoader != null) {
                            // The caller may have been closed while the plugin loaded; in that
                            // case only the dialog is cleared and no launch is attempted.
                            if (activity.isFinishing()) {
                                dismissDialog(dialog);
                                return;
                            }
                            Runnable runnable = new Runnable() {
                                // Belongs to this one launch; because the same Runnable instance
                                // is reposted, the count carries across attempts.
                                private int tryCount;

                                @Override
                                public void run() {
                                    if (activity.isFinishing()) {
                                        dismissDialog(dialog);
                                        return;
                                    }
                                    boolean result = RePlugin.startActivityForResult(activity, intent, requestCode);
                                    // Stops on success or once tryCount passes 10. Trace: the
                                    // first run sees 0, and each failure posts a rerun and
                                    // increments the count. The 12th run sees 11 and is the last,
                                    // about 1.1 s after the first.
                                    if (result || tryCount > 10) {
                                        dismissDialog(dialog);
                                        // When every retry fails, the user is told to retry and
                                        // the calling activity is finished unless it is already
                                        // finishing.
                                        if (!result) {
                                            ToastUtils.showShort(ContextUtil.getContext(), "启动失败，请重试");
                                            if (!activity.isFinishing()) {
                                                activity.finish();
                                            }
                                        }
                                        return;
                                    }
                                    // Attempts are spaced 100 ms apart on the UI thread.
                                    ThreadUtils.postDelayed2UI(this, 100);
                                    tryCount++;
                                }
                            };
                            // The first attempt runs at once inside consume instead of being
                            // posted.
                            runnable.run();
                        } else {
                            dismissDialog(dialog);
                        }
                    }
                });
    }

    /**
     * Only a showing dialog is dismissed; any exception from dismiss is logged rather than thrown.
     */
    private static void dismissDialog(YdLoadingDialog dialog) {
        if (dialog.isShowing()) {
            try {
                dialog.dismiss();
            } catch (Exception e) {
                LogUtils.printStackTrace(e);
            }
        }
    }

    /**
     * 插件配置信息
     */
    private static RePluginConfig createConfig(Context base, boolean isDebug) {
        RePluginConfig c = new RePluginConfig();
        // Classes a plugin lacks are looked up in the host, except the blacklisted generated Glide
        // module class, which plugins never take from the host.
        c.setUseHostClassIfNotFound(true);
        c.addHostClsInBlackList("com.bumptech.glide.GeneratedAppGlideModuleImpl");
        // Plugin signatures are verified only when isDebug is false.
        c.setVerifySign(!isDebug);
        c.setEventCallbacks(new HostEventCallbacks(base));
        // Registers the certificate signature that plugins must match when verification is on.
        RePlugin.addCertSignature("F3A9BCA45098CDCB32827F3706413844");

        return c;
    }

    /**
     * 插件管理回调
     */
    private static RePluginCallbacks createCallbacks(Context base) {
        // Always a fresh HostCallbacks bound to the base context.
        return new HostCallbacks(base);
    }

    /**
     * 插件事件回调
     */
    private static class HostEventCallbacks extends RePluginEventCallbacks {
        private static final String TAG = "HostEventCallbacks";

        public HostEventCallbacks(Context context) {
            super(context);
        }

        /**
         * Only failures for a path that YdPluginManager cached for install are reported as
         * PluginInstallFail, with package, version and InstallResult. The path is then removed
         * from the plugin list. The downloaded file is deleted only for READ_PKG_INFO_FAIL or
         * VERIFY_SIGN_FAIL; other codes leave it on disk.
         */
        @Override
        public void onInstallPluginFailed(String path, InstallResult code) {
            super.onInstallPluginFailed(path, code);
            YdPluginInfo installCachePlugin = YdPluginManager.getInstance().getInstallCachePlugin(path);
            if (installCachePlugin != null) {
                HashMap<String, String> params = new HashMap<>();
                params.put("packageName", installCachePlugin.packageName + " : " + installCachePlugin.version);
                params.put("FailReason", String.valueOf(code));
                ReportProxy.logEvent(YDDownloadApplication.INSTANCE.getApplication(), "PluginInstallFail", params);
                YdPluginManager.getInstance().getPluginList().remove(path);
                // 安装失败后，下载文件也删除
                if (code == InstallResult.READ_PKG_INFO_FAIL || code == InstallResult.VERIFY_SIGN_FAIL) {
                    try {
                        File file = new File(path);
                        // The boolean result of delete is not checked.
                        file.delete();
                    } catch (Exception e) {
                        LogUtils.printStackTrace(e);
                    }
                }
            }

            if (LogUtils.isDebug()) {
                LogUtils.d(TAG, "onInstallPluginFailed: Failed! path=" + path + "; r=" + code);
            }
        }

        @Override
        public void onStartActivityCompleted(String pluginName, String activityName, boolean isSuccess) {
            super.onStartActivityCompleted(pluginName, activityName, isSuccess);

            if (LogUtils.isDebug()) {
                LogUtils.d(TAG, "onStartActivityCompleted: plugin=" + pluginName + "; result=" + isSuccess);
            }
        }

        /**
         * Each successful install is reported as PluginInstallSuccess with package name and
         * version; a null info is neither reported nor logged.
         */
        @Override
        public void onInstallPluginSucceed(PluginInfo pluginInfo) {
            super.onInstallPluginSucceed(pluginInfo);
            if (pluginInfo != null) {
                HashMap<String, String> params = new HashMap<>();
                params.put("packageName", pluginInfo.getPackageName() + " : " + pluginInfo.getVersion());
                ReportProxy.logEvent(YDDownloadApplication.INSTANCE.getApplication(), "PluginInstallSuccess", params);

                if (LogUtils.isDebug()) {
                    LogUtils.d(TAG, "onInstallPluginSucceed: info=" + pluginInfo.getName() + "; r=" + pluginInfo.getVersion());
                }
            }
        }
    }

    /**
     * 插件管理回调
     */
    private static class HostCallbacks extends RePluginCallbacks {
        private static final String TAG = "HostCallbacks";

        /**
         * One dialog per callbacks instance. It is created with the first unfinished context and
         * released when that load completes.
         */
        private YdLoadingDialog loadingDialog;

        private HostCallbacks(Context context) {
            super(context);
        }

        @Override
        public boolean onPluginNotExistsForActivity(Context context, String pluginName, Intent intent, int process) {
            if (LogUtils.isDebug()) {
                LogUtils.d(TAG, "onPluginNotExistsForActivity: Start download... p=" + pluginName + "; i=" + intent);
            }
            return super.onPluginNotExistsForActivity(context, pluginName, intent, process);
        }

        @Override
        public boolean onLoadLargePluginForActivity(final Context context, final String pluginName, final Intent intent, int process) {
            if (LogUtils.isDebug()) {
                LogUtils.d(TAG, "onLoadLargePluginForActivity: ... p=" + pluginName + "; i=" + intent);
            }

            ThreadUtils.post2UI(context, new Runnable() {
                @Override
                public void run() {
                    // Reuses an existing dialog; a new one is only built for a context whose
                    // activity is not finishing.
                    if (loadingDialog == null && !ContextUtil.isActivityFinish(context)) {
                        loadingDialog = new YdLoadingDialog(context);
                    }
                    if (loadingDialog != null && !ContextUtil.isActivityFinish(context)) {
                        loadingDialog.show();
                    }
                }
            });

            ThreadUtils.exec(new ThreadUtils.Provider<ClassLoader>() {
                         @Nullable
                         @Override
                         public ClassLoader provide() {
                             return RePlugin.fetchClassLoader(pluginName);
                         }
                     },
                    new ThreadUtils.Consumer<ClassLoader>() {
                        @Override
                        public void consume(@Nullable ClassLoader classLoader) {
                            // Dismissed and cleared first so the next large-plugin load builds a
                            // fresh dialog for its own context.
                            if (loadingDialog != null) {
                                dismissDialog(loadingDialog);
                                loadingDialog = null;
                            }
                            // The start is attempted whatever the class loader result was.
                            if (ContextUtil.isActivityFinish(context)) {
                                // An explicit component passes plugin and class name so RePlugin
                                // resolves the class inside pluginName; an implicit intent is
                                // resolved by RePlugin alone.
                                if (intent.getComponent() != null) {
                                    String className = intent.getComponent().getClassName();
                                    RePlugin.startActivity(ContextUtil.getContext(), intent, pluginName, className);
                                } else {
                                    RePlugin.startActivity(ContextUtil.getContext(), intent);
                                }
                            } else {
                                if (intent.getComponent() != null) {
                                    String className = intent.getComponent().getClassName();
                                    RePlugin.startActivity(context, intent, pluginName, className);
                                } else {
                                    RePlugin.startActivity(context, intent);
                                }
                            }
                        }
                    });

            return super.onLoadLargePluginForActivity(context, pluginName, intent, process);
        }
    }
}
