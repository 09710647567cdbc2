package com.wellatro.news.common.util;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;

import com.wellatro.news.util.ContextUtil;
import com.wellatro.report.ReportProxy;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permission checks for the app's context, the permission sets the home screen asks for
 * on start, and the reports of what was asked and granted.
 */
public class PermissionUtil {

    private static final String[] NECESSARY_PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION,
    };

    private static final String[] STORAGE_PERMISSIONS = {
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    private PermissionUtil() {
    }

    /** Permissions of one group are granted together, so checking one tells for the group. */
    public static boolean hasPermissionGroup(String permission) {
        Context context = ContextUtil.getApplicationContext();
        return context != null && !TextUtils.isEmpty(permission)
                && ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public static boolean hasLocationPermission() {
        return hasPermissionGroup(Manifest.permission.ACCESS_FINE_LOCATION)
                || hasPermissionGroup(Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    /** Those of the start-up permissions not granted yet. */
    public static String[] getNecessaryPermissions() {
        return notGranted(NECESSARY_PERMISSIONS);
    }

    public static String[] getStoragePermissions() {
        return notGranted(STORAGE_PERMISSIONS);
    }

    private static String[] notGranted(String[] permissions) {
        List<String> result = new ArrayList<>();
        for (String permission : permissions) {
            if (!hasPermissionGroup(permission)) {
                result.add(permission);
            }
        }
        return result.toArray(new String[0]);
    }

    /** Opens the system settings page of this app, where a permanently denied permission is given. */
    public static void jumpPermissionPage() {
        Context context = ContextUtil.getApplicationContext();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                Uri.fromParts("package", context.getPackageName(), null));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void reportGrantPermissionShow(String[] permissions) {
        if (permissions == null) {
            return;
        }
        for (String permission : permissions) {
            ReportProxy.logEventWithParam(null, "grant_permission", "show", permission);
        }
    }

    public static void reportGrantPermissionResult(String[] permissions) {
        if (permissions == null) {
            return;
        }
        for (String permission : permissions) {
            ReportProxy.logEventWithParam(null, "grant_permission",
                    hasPermissionGroup(permission) ? "granted" : "denied", permission);
        }
    }
}
