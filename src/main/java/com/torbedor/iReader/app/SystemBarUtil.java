package com.torbedor.iReader.app;

import android.app.Activity;
import android.view.View;
import android.view.WindowManager;

import com.torbedor.iReader.app.ui.SystemBarTintManager;

/**
 * Shows and hides the status and navigation bars while reading.
 */
public class SystemBarUtil {

    private static final int HIDE_NAV = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
            | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION;

    public static void closeNavigationBar(Activity activity) {
        if (activity == null) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | HIDE_NAV);
    }

    public static void openNavigationBar(Activity activity) {
        if (activity == null) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() & ~HIDE_NAV);
    }

    /** Shows the status bar above the content instead of over it. */
    public static void setSystemBarNoFull(Activity activity) {
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void setSystemBarEnabled(View systemBarView, boolean enabled) {
        if (systemBarView != null) {
            systemBarView.setVisibility(enabled ? View.VISIBLE : View.GONE);
        }
    }

    public static SystemBarTintManager getSystemBar(Activity activity, boolean enabled) {
        SystemBarTintManager tint = new SystemBarTintManager(activity);
        tint.setStatusBarTintEnabled(enabled);
        return tint;
    }
}
