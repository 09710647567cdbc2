package com.torbedor.iReader.app;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The debug settings of the store (the dg settings screen writes them): which server stage,
 * configure target and topic to use, and a custom host for the store's server.
 */
public class AppConfig {

    public static final String SP_NAME = "com.torbedor.iReader.dg.SP";
    /** Url types: 1 grey, 2 simulation, 3 release. */
    public static final int URL_TYPE_RELEASE = 3;

    public static int urlType = URL_TYPE_RELEASE;
    public static int configTarget;
    public static int topicMode = -1;
    public static String channel;
    public static String innerVersion;
    public static String customHost = "";

    static {
        reload();
    }

    /** The store's server, e.g. "http://books.example:8080", without a trailing '/'; "" when unset. */
    public static String getServer() {
        String base = customHost == null ? "" : customHost;
        return base.endsWith("/") ? base.substring(0, base.length() - 1) : base;
    }

    /** A path of the store ("/...") made whole with the server; a whole url stays as it is. */
    public static String resolve(String url) {
        if (url == null || !url.startsWith("/")) {
            return url;
        }
        return getServer() + url;
    }

    /** Reads the settings again; callers run it after they wrote the preferences. */
    public static void reload() {
        SharedPreferences sp = IreaderApplication.getInstance().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        urlType = sp.getInt("com.torbedor.iReader.UrlType", URL_TYPE_RELEASE);
        configTarget = sp.getInt("com.torbedor.iReader.configure", 0);
        topicMode = sp.getInt("com.torbedor.iReader.topic", -1);
        channel = sp.getString("com.torbedor.iReader.channel", null);
        innerVersion = sp.getString("com.torbedor.iReader.innerversion", null);
        customHost = sp.getString("com.torbedor.iReader.custom_host", "");
    }
}
