package com.wellatro.notchtools;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.view.DisplayCutout;
import android.view.View;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import com.wellatro.notchtools.helper.DeviceBrandTools;
import com.wellatro.notchtools.helper.SystemProperties;

import java.lang.reflect.Method;

/**
 * Full-screen modes for screens that play video, show a splash or a guide, on phones with and
 * without a notch. "UseStatus" lays the content out under a transparent status bar; "DontUseStatus"
 * hides the status bar and keeps the content out of the notch. Android clears the hiding flags when
 * the window loses focus, so screens apply them again in onWindowFocusChanged.
 */
public class NotchTools {
    private static final NotchTools FULL_SCREEN_TOOLS = new NotchTools(true);

    private static final int VIVO_NOTCH = 0x00000020;

    private final boolean showNavigation;

    private NotchTools(boolean showNavigation) {
        this.showNavigation = showNavigation;
    }

    public static NotchTools getFullScreenTools() {
        return FULL_SCREEN_TOOLS;
    }

    /**
     * The shared tools stay unchanged; this gives tools that also show or hide the navigation bar.
     */
    public NotchTools showNavigation(boolean showNavigation) {
        return showNavigation == this.showNavigation ? this : new NotchTools(showNavigation);
    }

    public void fullScreenUseStatus(Activity activity) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(lp);
        }
        window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.TRANSPARENT);
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    public void fullScreenDontUseStatus(Activity activity) {
        Window window = activity.getWindow();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_NEVER;
            window.setAttributes(lp);
        }
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        hideSystemBars(window);
    }

    public void fullScreenDontUseStatusForActivityOnCreate(Activity activity) {
        fullScreenDontUseStatus(activity);
    }

    public void fullScreenDontUseStatusForOnWindowFocusChanged(Activity activity) {
        hideSystemBars(activity.getWindow());
    }

    private void hideSystemBars(Window window) {
        int flags = View.SYSTEM_UI_FLAG_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (!showNavigation) {
            flags |= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        window.getDecorView().setSystemUiVisibility(flags);
    }

    public boolean isNotchScreen(Window window) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            return getDisplayCutout(window) != null;
        }
        Context context = window.getContext();
        DeviceBrandTools brand = DeviceBrandTools.getInstance();
        if (brand.isHuaWei()) {
            return invokeBoolean(context, "com.huawei.android.util.HwNotchSizeUtil", "hasNotchInScreen", null);
        } else if (brand.isMiui()) {
            return "1".equals(SystemProperties.get("ro.miui.notch", "0"));
        } else if (brand.isOppo()) {
            return context.getPackageManager().hasSystemFeature("com.oppo.feature.screen.heteromorphism");
        } else if (brand.isVivo()) {
            return invokeBoolean(context, "android.util.FtFeature", "isFeatureSupport", VIVO_NOTCH);
        }
        return false;
    }

    /**
     * The height the content must keep clear at the top: the status bar, or the notch when that
     * is taller.
     */
    public int getStatusHeight(Window window) {
        Resources resources = window.getContext().getResources();
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        int statusHeight = id > 0 ? resources.getDimensionPixelSize(id) : 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            DisplayCutout cutout = getDisplayCutout(window);
            if (cutout != null) {
                statusHeight = Math.max(statusHeight, cutout.getSafeInsetTop());
            }
        }
        return statusHeight;
    }

    private static DisplayCutout getDisplayCutout(Window window) {
        WindowInsets insets = window.getDecorView().getRootWindowInsets();
        return insets == null ? null : insets.getDisplayCutout();
    }

    private static boolean invokeBoolean(Context context, String className, String methodName, Integer arg) {
        try {
            Class<?> clazz = context.getClassLoader().loadClass(className);
            if (arg == null) {
                Method method = clazz.getMethod(methodName);
                return (Boolean) method.invoke(null);
            }
            Method method = clazz.getMethod(methodName, int.class);
            return (Boolean) method.invoke(null, arg);
        } catch (Exception e) {
            return false;
        }
    }
}
