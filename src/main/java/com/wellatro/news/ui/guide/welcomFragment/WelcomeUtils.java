/*
 * Opens the device settings screen; the welcome page's settings button uses it.
 */
package com.wellatro.news.ui.guide.welcomFragment;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

public class WelcomeUtils {
    public WelcomeUtils() {
    }

    /**
     * 跳转到系统设置界面
     */
    public static void setNetWork(Context context) {
        Intent intent = new Intent();
        // From API 14 the general settings action is used; before that, the settings app's
        // wireless screen component.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            intent = new Intent(Settings.ACTION_SETTINGS);
        } else {
            intent.setClassName("com.android.settings", "com.android.settings.WirelessSettings");
        }

        // With a null context the intent is built but nothing is started.
        if (context != null) {
            context.startActivity(intent);
        }
    }
}
