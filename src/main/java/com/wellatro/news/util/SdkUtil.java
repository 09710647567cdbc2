package com.wellatro.news.util;

import android.os.Build;

/**
 * Android versions that need their own handling.
 */
public final class SdkUtil {

    private SdkUtil() {
    }

    /** Android 4.4 (KitKat and its watch edition), whose translucent bars differ from later ones. */
    public static boolean isApi19or20() {
        return Build.VERSION.SDK_INT == 19 || Build.VERSION.SDK_INT == 20;
    }
}
