// Stand-in for RePlugin, the plug-in framework the app was a host of. Here the app's components are
// built in, so a plug-in activity is started directly as a component of the app, by its class name,
// when that class is in the app. Plug-in APKs that are installed at run time are recorded from their
// package information and their code is loaded with a DexClassLoader; nothing else is hosted.
package com.qihoo360.replugin;

import android.app.Activity;
import android.app.Application;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.os.IBinder;

import com.qihoo360.replugin.model.PluginInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import dalvik.system.DexClassLoader;

public class RePlugin {
    private static Context sContext;
    private static RePluginConfig sConfig = new RePluginConfig();
    private static IHostBinderFetcher sHostBinder;
    private static final Map<String, PluginInfo> sPlugins = new HashMap<>();
    private static final Map<String, ClassLoader> sLoaders = new HashMap<>();
    private static final Map<String, Class<?>> sHooks = new HashMap<>();

    /** The host application's lifecycle, handed on to the framework. */
    public static class App {
        public static void attachBaseContext(Application app, RePluginConfig config) {
            sContext = app;
            if (config != null) {
                sConfig = config;
            }
        }

        public static void onCreate() {
        }

        public static void onLowMemory() {
        }

        public static void onTrimMemory(int level) {
        }

        public static void onConfigurationChanged(Configuration newConfig) {
        }
    }

    public static void enableDebugger(Context context, boolean enable) {
    }

    public static void addCertSignature(String signature) {
    }

    public static void registerHostBinder(IHostBinderFetcher fetcher) {
        sHostBinder = fetcher;
    }

    /** A component of a plug-in that the host stands in for with one of its own classes. */
    public static void registerHookingClass(String className, ComponentName target, Class<?> fallback) {
        synchronized (sHooks) {
            sHooks.put(className, fallback);
        }
    }

    public static ComponentName createComponentName(String pluginName, String className) {
        return new ComponentName(pluginName, className);
    }

    public static Intent createIntent(String pluginName, String className) {
        Intent intent = new Intent();
        intent.setComponent(createComponentName(pluginName, className));
        return intent;
    }

    public static synchronized PluginInfo install(String path) {
        PackageInfo pi = sContext == null ? null : sContext.getPackageManager().getPackageArchiveInfo(path, 0);
        if (pi == null) {
            if (sConfig.eventCallbacks != null) {
                sConfig.eventCallbacks.onInstallPluginFailed(path, RePluginEventCallbacks.InstallResult.READ_PKG_INFO_FAIL);
            }
            return null;
        }
        String pkg = pi.packageName;
        PluginInfo info = new PluginInfo(pkg.substring(pkg.lastIndexOf('.') + 1), pkg, pi.versionCode, path);
        sPlugins.put(info.getName(), info);
        sLoaders.remove(info.getName());
        if (sConfig.eventCallbacks != null) {
            sConfig.eventCallbacks.onInstallPluginSucceed(info);
        }
        return info;
    }

    public static synchronized PluginInfo getPluginInfo(String name) {
        if (name == null) {
            return null;
        }
        PluginInfo info = sPlugins.get(name);
        if (info == null) {
            for (PluginInfo p : sPlugins.values()) {
                if (name.equals(p.getPackageName())) {
                    return p;
                }
            }
        }
        return info;
    }

    public static synchronized List<PluginInfo> getPluginInfoList() {
        return new ArrayList<>(sPlugins.values());
    }

    public static int getPluginVersion(String name) {
        PluginInfo info = getPluginInfo(name);
        return info == null ? -1 : info.getVersion();
    }

    public static boolean isPluginInstalled(String name) {
        return getPluginInfo(name) != null;
    }

    public static boolean isPluginUsed(String name) {
        PluginInfo info = getPluginInfo(name);
        return info != null && info.isUsed();
    }

    public static boolean isPluginDexExtracted(String name) {
        PluginInfo info = getPluginInfo(name);
        return info != null && info.isDexExtracted();
    }

    public static boolean isPluginRunning(String name) {
        return isPluginUsed(name);
    }

    public static String[] getRunningProcessesByPlugin(String name) {
        return isPluginRunning(name) ? new String[]{sContext.getPackageName()} : null;
    }

    public static boolean preload(String name) {
        return fetchClassLoader(name) != null;
    }

    public static PackageInfo fetchPackageInfo(String name) {
        PluginInfo info = getPluginInfo(name);
        return info == null ? null : sContext.getPackageManager().getPackageArchiveInfo(info.getPath(), 0);
    }

    /** The class loader of an installed plug-in's code, or null when it isn't installed. */
    public static synchronized ClassLoader fetchClassLoader(String name) {
        PluginInfo info = getPluginInfo(name);
        if (info == null) {
            return null;
        }
        ClassLoader loader = sLoaders.get(info.getName());
        if (loader == null) {
            File out = sContext.getDir("plugin_dex", Context.MODE_PRIVATE);
            loader = new DexClassLoader(info.getPath(), out.getAbsolutePath(), null, sContext.getClassLoader());
            sLoaders.put(info.getName(), loader);
            info.setIsUsed(true);
        }
        return loader;
    }

    public static Context fetchContext(String name) {
        return fetchClassLoader(name) == null ? null : sContext;
    }

    /** Binders are published by a running plug-in; the host's own come from its fetcher. */
    public static IBinder fetchBinder(String pluginName, String binderName) {
        return null;
    }

    public static boolean startActivity(Context context, Intent intent) {
        ComponentName c = intent.getComponent();
        if (c == null) {
            return start(context, intent, null, -1);
        }
        return startActivity(context, intent, c.getPackageName(), c.getClassName());
    }

    public static boolean startActivity(Context context, Intent intent, String pluginName, String className) {
        return startComponent(context, intent, pluginName, className, -1);
    }

    public static boolean startActivityForResult(Activity activity, Intent intent, int requestCode) {
        ComponentName c = intent.getComponent();
        if (c == null) {
            return start(activity, intent, null, requestCode);
        }
        return startComponent(activity, intent, c.getPackageName(), c.getClassName(), requestCode);
    }

    private static boolean startComponent(Context context, Intent intent, String pluginName, String className,
                                          int requestCode) {
        Class<?> cls;
        synchronized (sHooks) {
            cls = sHooks.get(className);
        }
        if (cls == null) {
            try {
                cls = Class.forName(className, false, context.getClassLoader());
            } catch (ClassNotFoundException e) {
                boolean handled = sConfig.callbacks != null
                        && sConfig.callbacks.onPluginNotExistsForActivity(context, pluginName, intent, -1);
                notifyStarted(pluginName, className, false);
                return handled;
            }
        }
        intent.setClassName(context.getPackageName(), cls.getName());
        boolean ok = start(context, intent, pluginName, requestCode);
        notifyStarted(pluginName, className, ok);
        return ok;
    }

    private static boolean start(Context context, Intent intent, String pluginName, int requestCode) {
        try {
            if (requestCode >= 0 && context instanceof Activity) {
                ((Activity) context).startActivityForResult(intent, requestCode);
            } else {
                if (!(context instanceof Activity)) {
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }
                context.startActivity(intent);
            }
            return true;
        } catch (ActivityNotFoundException e) {
            return false;
        }
    }

    private static void notifyStarted(String pluginName, String className, boolean ok) {
        if (sConfig.eventCallbacks != null) {
            sConfig.eventCallbacks.onStartActivityCompleted(pluginName, className, ok);
        }
    }
}
