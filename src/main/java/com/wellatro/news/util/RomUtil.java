/*
 * Classifies the device by brand and ROM. It matches the lowercased Build.MODEL and Build.BRAND by
 * substring and falls back to reading system properties with the getprop command. That property
 * probe runs at most once per process, and check() shares its result with the four ROM-backed
 * brand checks.
 */
package com.wellatro.news.util;

import android.os.Build;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class RomUtil {
    private static final String TAG = "RomUtil";

    private static final int ANDROID_SDK_VERSION = Build.VERSION.SDK_INT;
    private static final String KEY_VERSION_MIUI = "ro.miui.ui.version.name";
    private static final String KEY_VERSION_EMUI = "ro.build.version.emui";
    private static final String KEY_VERSION_OPPO = "ro.build.version.opporom";
    private static final String KEY_VERSION_VIVO = "ro.vivo.rom";
    private static final String MODEL = Build.MODEL.toLowerCase();
    private static final String BRAND = Build.BRAND.toLowerCase();

    public static boolean isSamsung() {
        return MODEL.contains("samsung") || BRAND.contains("samsung");
    }

    public static String getModel() {
        return MODEL;
    }

    public static String getBrand() {
        return BRAND;
    }

    public static boolean isHuawei() {
        return MODEL.contains("huawei") || BRAND.contains("honor")
                || MODEL.contains("honor") || BRAND.contains("huawei") || isEmui();
    }

    /**
     * Matches only the brand and the MIUI property; the model is not checked here.
     */
    public static boolean isXiaomi() {
        return BRAND.contains("xiaomi") || isMiui();
    }

    public static boolean isOppo() {
        return MODEL.contains("oppo") || BRAND.contains("oppo") || isOpporom();
    }

    public static boolean isVivo() {
        return MODEL.contains("vivo") || BRAND.contains("vivo") || isVivoRom();
    }

    private static final String ROM_MIUI = "MIUI";
    private static final String ROM_EMUI = "EMUI";
    private static final String ROM_OPPO = "OPPO";
    private static final String ROM_VIVO = "VIVO";

    private static boolean isEmui() {
        return check(ROM_EMUI);
    }

    private static boolean isMiui() {
        return check(ROM_MIUI);
    }

    private static boolean isOpporom() {
        return check(ROM_OPPO);
    }

    private static boolean isVivoRom() {
        return check(ROM_VIVO);
    }

    private static String sName;

    /**
     * The first call probes the four properties in a fixed order and records the first non-empty
     * one, so a device maps to at most one ROM. If none is set, sName stays null while
     * sCheckSystem blocks a second probe, so later calls return false without starting processes.
     */
    private static boolean check(String rom) {
        if (sName != null) {
            return sName.equals(rom);
        }

        if (!sCheckSystem) {
            sCheckSystem = true;

            if (!TextUtils.isEmpty(getProp(KEY_VERSION_MIUI))) {
                sName = ROM_MIUI;
            } else if (!TextUtils.isEmpty(getProp(KEY_VERSION_EMUI))) {
                sName = ROM_EMUI;

            } else if (!TextUtils.isEmpty(getProp(KEY_VERSION_OPPO))) {
                sName = ROM_OPPO;

            } else if (!TextUtils.isEmpty(getProp(KEY_VERSION_VIVO))) {
                sName = ROM_VIVO;
            }
        }
        return rom.equals(sName);
    }

    private static boolean sCheckSystem;

    /**
     * Runs getprop as a child process and returns the first line of its output. It returns null if
     * nothing was printed or the command could not start, and it destroys the process in every
     * case.
     */
    private static String getProp(String name) {
        String line = null;
        BufferedReader input = null;
        Process p = null;
        try {
            p = Runtime.getRuntime().exec("getprop " + name);
            input = new BufferedReader(new InputStreamReader(p.getInputStream()), 1024);
            line = input.readLine();
            input.close();
        } catch (IOException ex) {
            LogUtils.e(TAG, "Unable to read prop " + name, ex);
            return null;
        } finally {
            if (p != null) {
                p.destroy();
            }
            if (input != null) {
                try {
                    input.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return line;
    }
}
