/*
 * Chooses where a trace_log directory for a given subdirectory should live. It uses external
 * storage when both storage permissions are held and the medium is mounted, and otherwise falls
 * back to the app's internal cache. Only the path string is built; no directory is created.
 */
package com.wellatro.news.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import java.io.File;

/**
 * 检测存储卡
 */
public class StorageUtils {

    /**
     * SD card write permission
     */
    private static final String SD_WRITE_PERMISSION = "android.permission.WRITE_EXTERNAL_STORAGE";

    /**
     * SD card read permission
     */
    private static final String SD_READ_PERMISSION = "android.permission.READ_EXTERNAL_STORAGE";

    /**
     * Returns the trace log cache directory. It is placed on external storage
     * <i>([external_storage]/[cacheSubDir]/trace_log)</i> if storage is mounted and app has appropriate permission. Else
     * it is placed under the application's internal cache directory.
     *
     * @param context Application context
     * @return Cache directory path.
     */
    public static String getCacheDirectory(Context context, String cacheSubDir) {
        String appCacheDir = null;
        // Both permissions are required. Before Android 6.0 they count as granted, since there
        // they are granted at install time.
        if (hasSDPermission(context)) {
            String externalStorageState = "";
            try {
                // If this throws NullPointerException the state stays empty, which fails the
                // mounted test and leads to the internal fallback.
                externalStorageState = Environment.getExternalStorageState();
            } catch (NullPointerException e) {
            }
            if (Environment.MEDIA_MOUNTED.equals(externalStorageState)) {
                appCacheDir = getExternalCacheDir(cacheSubDir);
            }
        }
        // Covers both a skipped external branch and an empty external path.
        if (TextUtils.isEmpty(appCacheDir)) {
            appCacheDir = getInternalCacheDir(context, cacheSubDir);
        }

        return appCacheDir;
    }

    private static String getInternalCacheDir(Context context, String subDir) {
        String internalCacheDir = context.getCacheDir().getAbsolutePath();
        if (TextUtils.isEmpty(internalCacheDir)) {
            // Used only if getCacheDir yields an empty path.
            internalCacheDir = "/data/data/" + context.getPackageName()
                    + "/cache";
        }
        internalCacheDir = internalCacheDir + File.separatorChar + subDir
                + File.separatorChar + "trace_log";
        return internalCacheDir;
    }

    private static String getExternalCacheDir(String subDir) {
        String externalCacheDir = Environment.getExternalStorageDirectory()
                .getAbsolutePath();
        // For subDir "news" this gives <external root>/news/trace_log, directly under the storage
        // root rather than in an app-specific folder.
        externalCacheDir = externalCacheDir + File.separatorChar + subDir
                + File.separatorChar + "trace_log";
        return externalCacheDir;
    }

    private static boolean hasSDPermission(Context context) {
        boolean hasWritePermission = true;
        boolean hasReadPermission = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            hasWritePermission = context.checkSelfPermission(SD_WRITE_PERMISSION)
                    == PackageManager.PERMISSION_GRANTED;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            hasReadPermission = context.checkSelfPermission(SD_READ_PERMISSION)
                    == PackageManager.PERMISSION_GRANTED;
        }

        return (hasWritePermission && hasReadPermission);
    }


}
