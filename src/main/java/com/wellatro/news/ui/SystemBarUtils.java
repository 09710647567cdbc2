package com.wellatro.news.ui;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * Status bar and navigation bar helpers: translucent status bar, its text colour, hiding and
 * showing the bars, and a dark cover under the status bar where its text colour can't change.
 */
public final class SystemBarUtils {
    private static final int STATUS_BAR_COVER_COLOR = 0x33000000;
    /** The system UI flags each activity had before the bars were hidden, keyed by the activity. */
    private static final SparseIntArray PRE_UI_OPTIONS = new SparseIntArray();

    private SystemBarUtils() {
    }

    public static boolean supportTranslucentStatusBar() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }

    public static boolean supportChangeStatusBarTextColor() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.M;
    }

    public static int getStatusBarHeight() {
        return systemDimension("status_bar_height");
    }

    public static int getNavBarHeight(Context context) {
        Resources resources = context.getResources();
        int id = resources.getIdentifier("config_showNavigationBar", "bool", "android");
        if (id != 0 && !resources.getBoolean(id)) {
            return 0;
        }
        return systemDimension("navigation_bar_height");
    }

    private static int systemDimension(String name) {
        Resources system = Resources.getSystem();
        int id = system.getIdentifier(name, "dimen", "android");
        return id > 0 ? system.getDimensionPixelSize(id) : 0;
    }

    public static void setStatusBarTransparent(Window window) {
        if (!supportTranslucentStatusBar()) {
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            View decor = window.getDecorView();
            decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        } else {
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
    }

    /** White text (and icons) on the status bar, for dark backgrounds. */
    public static void setStatusBarTextColorWhite(Activity activity) {
        setLightStatusBar(activity, false);
    }

    /** Dark text (and icons) on the status bar, for light backgrounds. */
    public static void setStatusBarTextColorBlack(Activity activity) {
        setLightStatusBar(activity, true);
    }

    private static void setLightStatusBar(Activity activity, boolean light) {
        if (activity == null || !supportChangeStatusBarTextColor()) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        flags = light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        decor.setSystemUiVisibility(flags);
    }

    /** Remembers the activity's current bar flags, so that {@link #showStatusBar} restores them. */
    public static void initPreUiOption(Activity activity) {
        PRE_UI_OPTIONS.put(System.identityHashCode(activity),
                activity.getWindow().getDecorView().getSystemUiVisibility());
    }

    /** Full screen: hides both bars; sticky keeps them hidden after a swipe shows them briefly. */
    public static void hideStatusBarAndNavigationBar(Activity activity, boolean sticky) {
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN;
        if (sticky && Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            flags |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        activity.getWindow().getDecorView().setSystemUiVisibility(flags);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    public static void hideNavigationBar(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    /** Shows the bars again, with the flags remembered by {@link #initPreUiOption} if any. */
    public static void showStatusBar(Activity activity) {
        int key = System.identityHashCode(activity);
        int flags = PRE_UI_OPTIONS.get(key, View.SYSTEM_UI_FLAG_VISIBLE);
        PRE_UI_OPTIONS.delete(key);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity.getWindow().getDecorView().setSystemUiVisibility(flags);
    }

    /** A dark strip under the status bar, so that its white text stays readable on light bars. */
    public static void addStatusBarCover(FrameLayout container) {
        if (container == null) {
            return;
        }
        View cover = new View(container.getContext());
        cover.setBackgroundColor(STATUS_BAR_COVER_COLOR);
        container.addView(cover, new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, getStatusBarHeight(), Gravity.TOP));
    }

    /**
     * Matches the status bar text to the toolbar after a theme change: white at night, dark by
     * day. Where the text colour can't change, the cover added with the toolbar stays.
     */
    public static void updateTranslucentBar(Activity activity, FrameLayout toolbarContainer,
                                            FrameLayout baseToolbarContainer, boolean nightMode) {
        if (nightMode) {
            setStatusBarTextColorWhite(activity);
        } else {
            setStatusBarTextColorBlack(activity);
        }
    }
}
