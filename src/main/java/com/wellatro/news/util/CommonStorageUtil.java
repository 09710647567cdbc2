package com.wellatro.news.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.support.v4.content.ContextCompat;

import com.wellatro.commonutil.CommonUtilLifecycleModule;

import java.io.File;

/**
 * Where the app keeps its caches: its folder on the shared storage (named by the start-up module's
 * SD card path) while that storage can be written, else its private cache folder.
 */
public final class CommonStorageUtil {

    private CommonStorageUtil() {
    }

    public static String getInternalCacheBasePath() {
        return ContextUtil.getContext().getCacheDir().getAbsolutePath();
    }

    public static String getExternalCacheBasePath() {
        CommonUtilLifecycleModule module = CommonUtilLifecycleModule.instance;
        String folder = module != null && module.sdCardPath != null
                ? module.sdCardPath : "." + ContextUtil.getContext().getPackageName();
        return new File(Environment.getExternalStorageDirectory(), folder).getAbsolutePath();
    }

    public static boolean isExternalStorageWritable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean hasExternalStorageWritePermission() {
        Context context = ContextUtil.getContext();
        return ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                == PackageManager.PERMISSION_GRANTED;
    }

    /** The shared storage folder when it can be written, else the private cache folder. */
    public static String getBaseCachePath() {
        if (isExternalStorageWritable() && hasExternalStorageWritePermission()) {
            File dir = new File(getExternalCacheBasePath());
            if (dir.isDirectory() || dir.mkdirs()) {
                return dir.getAbsolutePath();
            }
        }
        return getInternalCacheBasePath();
    }
}
