package com.torbedor.iReader.app;

import android.app.ActivityManager;
import android.content.Context;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

/**
 * What the reader knows about the phone: model, screen and network.
 */
public class DeviceInfor {

    public enum ScreenInch {
        INCH_1024_600, INCH_1280_720, INCH_1280_768, INCH_1920_1080, INCH_2560_1440, INCH_3840_2160
    }

    public enum ScreenType {
        SCREEN_LOW, SCREEN_MEDIUM, SCREEN_HIGH
    }

    /** Network types of {@link #getNetType}: none, mobile, wifi. */
    public static final int NET_NONE = -1;
    public static final int NET_MOBILE = 0;
    public static final int NET_WIFI = 3;

    public static String mModelNumber = Build.MODEL;
    public static String mBrand = Build.BRAND;
    public static String mAndroidVersion = Build.VERSION.RELEASE;
    public static ScreenType mScreenType = ScreenType.SCREEN_MEDIUM;
    private static int sLastNetType = NET_NONE;

    private static DisplayMetrics metrics(Context context) {
        return (context == null ? IreaderApplication.getInstance() : context).getResources().getDisplayMetrics();
    }

    public static int DisplayWidth() {
        return DisplayWidth(null);
    }

    public static int DisplayWidth(Context context) {
        return metrics(context).widthPixels;
    }

    public static int DisplayHeight() {
        return DisplayHeight(null);
    }

    public static int DisplayHeight(Context context) {
        return metrics(context).heightPixels;
    }

    /** The screen class by its longer side. */
    public static ScreenInch getScreenInch() {
        DisplayMetrics m = metrics(null);
        int longSide = Math.max(m.widthPixels, m.heightPixels);
        if (longSide <= 1024) {
            return ScreenInch.INCH_1024_600;
        } else if (longSide <= 1280) {
            return ScreenInch.INCH_1280_720;
        } else if (longSide <= 1920) {
            return ScreenInch.INCH_1920_1080;
        } else if (longSide <= 2560) {
            return ScreenInch.INCH_2560_1440;
        }
        return ScreenInch.INCH_3840_2160;
    }

    public static String getLCDType() {
        DisplayMetrics m = metrics(null);
        return m.widthPixels + "*" + m.heightPixels;
    }

    /** -1 without a network, 3 on wifi, 0 on mobile data. */
    public static int getNetType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        int type;
        if (info == null || !info.isConnected()) {
            type = NET_NONE;
        } else {
            type = info.getType() == ConnectivityManager.TYPE_WIFI ? NET_WIFI : NET_MOBILE;
        }
        sLastNetType = type;
        return type;
    }

    public static int getNetTypeImmediately(Context context) {
        return getNetType(context);
    }

    /** The type found by the last check, without checking again. */
    public static int getLastNetType(Context context) {
        return sLastNetType;
    }

    /** -1 without a network, 1 on wifi, else 2, 3 or 4 for 2G, 3G and 4G. */
    public static int parserNetType() {
        Context context = IreaderApplication.getInstance();
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return -1;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return 1;
        }
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return 2;
            case TelephonyManager.NETWORK_TYPE_LTE:
                return 4;
            default:
                return 3;
        }
    }

    /** The network type, and on mobile data the APN's name after a '_'. */
    public static String getNetAndApnType(Context context) {
        int type = getNetType(context);
        if (type != NET_MOBILE) {
            return String.valueOf(type);
        }
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        return type + "_" + (info == null || info.getExtraInfo() == null ? "" : info.getExtraInfo().toLowerCase());
    }

    /** The install's id: the Android id, which needs no phone permission. */
    public static String getDeviceId() {
        String id = Settings.Secure.getString(IreaderApplication.getInstance().getContentResolver(), Settings.Secure.ANDROID_ID);
        return id == null ? "" : id;
    }

    public static String getIMEI() {
        return getDeviceId();
    }

    public static String getOriginIMEI() {
        return getDeviceId();
    }

    /** The SIM operator (MCC+MNC), or "" without a SIM. */
    public static String getSimType() {
        TelephonyManager tm = (TelephonyManager) IreaderApplication.getInstance().getSystemService(Context.TELEPHONY_SERVICE);
        String op = tm == null ? null : tm.getSimOperator();
        return op == null ? "" : op;
    }

    public static String getLocalMacAddress() {
        return "02:00:00:00:00:00";
    }

    public static boolean isCanImmersive(Context context) {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static boolean isLowMemory(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        return am != null && am.isLowRamDevice();
    }

    public static int getNavigationBarHeight(Context context) {
        Resources res = context.getResources();
        int id = res.getIdentifier("navigation_bar_height", "dimen", "android");
        return id > 0 ? res.getDimensionPixelSize(id) : 0;
    }
}
