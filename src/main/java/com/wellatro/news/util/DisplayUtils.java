package com.wellatro.news.util;

import android.app.Activity;

/**
 * Screen measures for the web screens: a web screen reads the display again when it opens (it
 * may have been turned or resized since start-up), and DensityUtil then answers with them.
 */
public final class DisplayUtils {

    private DisplayUtils() {
    }

    public static void init(Activity activity) {
        if (activity != null) {
            DensityUtil.resetDensity(activity);
        }
    }
}
