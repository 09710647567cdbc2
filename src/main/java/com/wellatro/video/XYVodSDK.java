/*
 * Calls INIT, RELEASE and URL_REWRITE by reflection on a static SDK class inside a RePlugin
 * plugin, through a class loader that is fetched lazily and cached. INIT must reach the plugin
 * first, because initSuc gates the other two calls. URL_REWRITE also returns its input unchanged
 * after close(true). Failures return -1 or the original URL instead of throwing.
 */
package com.wellatro.video;

import android.content.pm.PackageInfo;

import com.qihoo360.replugin.RePlugin;
import com.wellatro.news.util.ReflectUtil;

public class XYVodSDK {
    public static final String PLUGIN_XUNLEI = "xunleiplug";
    /**
     * Shared by all three calls and fetched again on each call while it is still null.
     */
    private static ClassLoader xuleiLoader;
    private static boolean initSuc;
    public static boolean manualClose = false;

    public static int INIT() {
        if (!isInstalled()) {
            return -1;
        }

        if (xuleiLoader == null) {
            xuleiLoader = RePlugin.fetchClassLoader(PLUGIN_XUNLEI);
        }
        if (xuleiLoader != null) {
            try {
                // Set before the call and reset at the end if reflection throws. Whatever int the
                // plugin returns leaves it true.
                initSuc = true;
                return (int) ReflectUtil.invokeStaticMethod(xuleiLoader, "com.onething.xyvod.XYVodSDK", "INIT", new Class[0]);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        initSuc = false;
        return -1;
    }

    public static int RELEASE() {
        // Skipped unless INIT reached the plugin.
        if (!initSuc) {
            return -1;
        }

        if (xuleiLoader == null) {
            xuleiLoader = RePlugin.fetchClassLoader(PLUGIN_XUNLEI);
        }
        if (xuleiLoader != null) {
            try {
                return (int) ReflectUtil.invokeStaticMethod(xuleiLoader, "com.onething.xyvod.XYVodSDK", "RELEASE", new Class[0]);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return -1;
    }

    public static String URL_REWRITE(String orgUrl) {
        if (!initSuc || manualClose) {
            return orgUrl;
        }

        if (xuleiLoader == null) {
            xuleiLoader = RePlugin.fetchClassLoader(PLUGIN_XUNLEI);
        }
        if (xuleiLoader != null) {
            try {
                Object result = null;
                PackageInfo packageInfo = RePlugin.fetchPackageInfo(PLUGIN_XUNLEI);
                // Plugin versionCode 145 or higher gets the two-argument overload with 1 as the
                // second argument. Older plugins, or a missing package info, use the one-argument
                // form.
                if (packageInfo != null && packageInfo.versionCode >= 145) {
                    result = ReflectUtil.invokeStaticMethod(xuleiLoader, "com.onething.xyvod.XYVodSDK", "URL_REWRITE", new Class[]{String.class, int.class}, orgUrl, 1);
                } else {
                    result = ReflectUtil.invokeStaticMethod(xuleiLoader, "com.onething.xyvod.XYVodSDK", "URL_REWRITE", new Class[]{String.class}, orgUrl);
                }
                // Whatever the plugin returns is cast and passed back; a null result comes back as
                // null, not as orgUrl.
                return (String) result;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return orgUrl;
    }

    public static boolean isInstalled() {
        return RePlugin.isPluginInstalled(PLUGIN_XUNLEI);
    }

    /**
     * close(true) only bypasses rewriting; the plugin stays initialised.
     */
    public static void close(boolean close) {
        manualClose = close;
    }
}
