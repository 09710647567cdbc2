package com.torbedor.iReader.tools;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import com.torbedor.iReader.app.IreaderApplication;

import java.io.File;

/**
 * The storage the reader keeps its books on and how much room is left there.
 */
public class BookPathUtil {

    /** Below this many free bytes a download is refused. */
    public static final long MIN_FREE_SIZE = 5L * 1024 * 1024;

    public static boolean isSdcardReady() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static boolean isSdcardAvailable() {
        return isSdcardReady();
    }

    public static boolean isSdCardAvailable() {
        return isSdcardReady();
    }

    /** With readOnlyOk, mounted read-only storage counts as ready too. */
    public static boolean isExternalStorageReady(boolean readOnlyOk) {
        String state = Environment.getExternalStorageState();
        return Environment.MEDIA_MOUNTED.equals(state) || (readOnlyOk && Environment.MEDIA_MOUNTED_READ_ONLY.equals(state));
    }

    public static String getStoragePath() {
        return getStoragePath(IreaderApplication.getInstance());
    }

    /** The root the books live under: the app's external files dir, or its own files dir. */
    public static String getStoragePath(Context context) {
        File dir = isSdcardReady() ? context.getExternalFilesDir(null) : null;
        if (dir == null) {
            dir = context.getFilesDir();
        }
        return dir.getAbsolutePath();
    }

    /** The storage root with a trailing '/'. */
    public static String getStorageRoot() {
        return getStoragePath() + "/";
    }

    public static String getBackupDir() {
        return getStorageRoot() + "iReader/backup/";
    }

    public static long getFreeSize(String path) {
        try {
            StatFs fs = new StatFs(path);
            return fs.getAvailableBytes();
        } catch (Exception e) {
            return 0;
        }
    }

    public static boolean hasEnoughSpace() {
        return getFreeSize(getStoragePath()) > MIN_FREE_SIZE;
    }

    public static boolean hasEnoughStorage() {
        return hasEnoughSpace();
    }
}
