package com.wellatro.news.util;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import java.io.File;

/**
 * Device facts for the anti-cheat reports: whether the app runs in an emulator, on a rooted phone
 * or with the Xposed hook framework, the CPU architecture, and the risk-control token that the
 * fraud SDK hands over after it starts.
 */
public final class AntiSpamUtil {

    private static final String[] SU_PATHS = {"/system/bin/su", "/system/xbin/su", "/sbin/su",
            "/system/sd/xbin/su", "/system/bin/failsafe/su", "/data/local/su", "/data/local/bin/su",
            "/data/local/xbin/su", "/su/bin/su"};

    private static volatile String sFMAgentToken = "";

    private AntiSpamUtil() {
    }

    public static boolean isEmulator(Context context) {
        return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for")
                || "goldfish".equals(Build.HARDWARE) || "ranchu".equals(Build.HARDWARE)
                || Build.PRODUCT.startsWith("sdk") || Build.MANUFACTURER.contains("Genymotion");
    }

    public static boolean isExistXposed() {
        try {
            ClassLoader.getSystemClassLoader().loadClass("de.robv.android.xposed.XposedBridge");
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    public static boolean isRoot() {
        for (String path : SU_PATHS) {
            if (new File(path).exists()) {
                return true;
            }
        }
        return Build.TAGS != null && Build.TAGS.contains("test-keys");
    }

    /**
     * The ABIs the phone runs, most preferred first, e.g. "arm64-v8a,armeabi-v7a".
     */
    public static String getCpuInfo() {
        return TextUtils.join(",", Build.SUPPORTED_ABIS);
    }

    /**
     * Reads the ids that the phone-state permission unlocks, once it has been granted.
     */
    public static void loadSensitiveInfo(Context context) {
        DeviceInfoUtil.getRealIMEI();
        DeviceInfoUtil.getSerial();
    }

    public static void setFMAgentToken(String token) {
        sFMAgentToken = token == null ? "" : token;
    }

    public static String getFMAgentToken() {
        return sFMAgentToken;
    }
}
