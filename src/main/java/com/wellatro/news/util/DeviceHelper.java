package com.wellatro.news.util;

import android.os.Build;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * What the device runs: the Android release, the MIUI edition on Xiaomi phones, and the system's
 * HTTP user agent.
 */
public final class DeviceHelper {
    private static final DeviceHelper INSTANCE = new DeviceHelper();
    private static final int PER_USER_RANGE = 100000;

    private int miuiVersion = -1;

    private DeviceHelper() {
    }

    public static DeviceHelper getInstance() {
        return INSTANCE;
    }

    private static String systemProperty(String name) {
        Object value = ReflectUtil.invokeStaticMethod("android.os.SystemProperties", "get",
                new Class[]{String.class}, name);
        return value == null ? "" : value.toString();
    }

    /** The MIUI major version, such as 9 for "V9"; 0 on other systems. */
    public synchronized int getMIUIVer() {
        if (miuiVersion < 0) {
            String name = systemProperty("ro.miui.ui.version.name");
            Matcher matcher = Pattern.compile("\\d+").matcher(name);
            miuiVersion = matcher.find() ? Integer.parseInt(matcher.group()) : 0;
        }
        return miuiVersion;
    }

    public boolean isMIUI() {
        return getMIUIVer() > 0;
    }

    /** The Android user (the phone's second space has its own) this app runs as. */
    public int getMIUIUserId() {
        return android.os.Process.myUid() / PER_USER_RANGE;
    }

    public String getVersionName() {
        return Build.VERSION.RELEASE;
    }

    public String getVersionCode() {
        return String.valueOf(Build.VERSION.SDK_INT);
    }

    public String getUserAgent() {
        return System.getProperty("http.agent");
    }
}
