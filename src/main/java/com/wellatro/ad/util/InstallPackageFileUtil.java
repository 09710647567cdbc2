package com.wellatro.ad.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.wellatro.ad.AdvertisementModule;
import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.ad.db.AdvertisementDbUtil;
import com.wellatro.ad.install.Installer;

import java.io.File;

/**
 * Finds and installs the APK files downloaded for app ads.
 */
public final class InstallPackageFileUtil {

    private InstallPackageFileUtil() {
    }

    /**
     * The downloaded APK of the ad's app when it still waits to be installed: the file exists and
     * the app is not installed. Otherwise null.
     */
    public static String waitForInstall(AdvertisementCard card) {
        if (card == null || TextUtils.isEmpty(card.getPackageName())) {
            return null;
        }
        String path = AdvertisementDbUtil.getDownloadPackagePath(card.getPackageName());
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            return null;
        }
        if (AdvertisementUtil.isAppInstalledAccordingToPackageName(card.getPackageName(),
                AdvertisementModule.getApplicationContext())) {
            return null;
        }
        return path;
    }

    /**
     * The package name inside an APK file, or null when the file can't be read.
     */
    public static String getPackageName(Context context, String apkPath) {
        if (context == null || TextUtils.isEmpty(apkPath)) {
            return null;
        }
        PackageInfo info = context.getPackageManager().getPackageArchiveInfo(apkPath, PackageManager.GET_ACTIVITIES);
        return info == null ? null : info.packageName;
    }

    /**
     * A normal app can't install without the user, so this opens the system installer and reports
     * the install start.
     */
    public static void trySilentInstall(Context context, String apkPath, AdvertisementCard card, int installSource) {
        if (nonSilentInstall(apkPath, context, true) && card != null) {
            AdvertisementUtil.reportAppStartInstall(card, installSource);
        }
    }

    public static boolean nonSilentInstall(String apkPath, Context context, boolean newTask) {
        return Installer.install(context, apkPath, newTask);
    }
}
