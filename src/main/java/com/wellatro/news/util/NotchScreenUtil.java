/*
 * Tells whether the activity's window is on a notched screen by delegating to NotchTools'
 * full-screen tools.
 */
package com.wellatro.news.util;

import android.app.Activity;

import com.wellatro.notchtools.NotchTools;

@Deprecated
public class NotchScreenUtil {

    private static String TAG = NotchScreenUtil.class.getName();

    public static boolean isNotchDevice(Activity activity) {
        return NotchTools.getFullScreenTools().isNotchScreen(activity.getWindow());
    }
}
