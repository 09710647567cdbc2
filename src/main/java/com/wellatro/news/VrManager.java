/*
 * VR counts as supported only above KitKat, which is API 19, so from API 20 on.
 */
package com.wellatro.news;

import android.os.Build;

public class VrManager {
    public static boolean supportVr() {
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT;
    }
}
