package com.wellatro.news.util;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Point;
import android.util.DisplayMetrics;
import android.view.WindowManager;

/**
 * Screen size and density, and the dp/sp/px conversions that use them. The metrics come from the
 * application given to {@link #init(Context)}, and before that from the system.
 */
public final class DensityUtil {
    private static DisplayMetrics sMetrics;
    private static Configuration sConfiguration;
    private static Context sContext;

    private DensityUtil() {
    }

    public static void init(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        resetDensity(sContext);
    }

    /**
     * Reads the metrics and configuration again, after the display or the font scale changed.
     */
    public static void resetDensity(Context context) {
        Resources resources = context.getResources();
        DisplayMetrics metrics = new DisplayMetrics();
        metrics.setTo(resources.getDisplayMetrics());
        sMetrics = metrics;
        sConfiguration = new Configuration(resources.getConfiguration());
    }

    public static void setConfiguration(Configuration configuration) {
        sConfiguration = new Configuration(configuration);
    }

    private static DisplayMetrics metrics() {
        return sMetrics != null ? sMetrics : Resources.getSystem().getDisplayMetrics();
    }

    public static float getDensity() {
        return metrics().density;
    }

    public static float getScaledDensity() {
        return metrics().scaledDensity;
    }

    public static int getDpi() {
        return metrics().densityDpi;
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    public static int getScreenWidthDp() {
        Configuration configuration = sConfiguration != null
                ? sConfiguration : Resources.getSystem().getConfiguration();
        return configuration.screenWidthDp;
    }

    /**
     * The whole display's size in pixels, system bars included.
     */
    public static Point getRealSize() {
        Point size = new Point(getScreenWidth(), getScreenHeight());
        Context context = sContext != null ? sContext : ContextUtil.getContext();
        if (context != null) {
            WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
            if (wm != null) {
                wm.getDefaultDisplay().getRealSize(size);
            }
        }
        return size;
    }

    public static int dp2px(float dp) {
        return (int) (dp * getDensity() + 0.5f);
    }

    public static int px2dp(float px) {
        return (int) (px / getDensity() + 0.5f);
    }

    public static int sp2px(float sp) {
        return (int) (sp * getScaledDensity() + 0.5f);
    }

    public static int px2sp(float px) {
        return (int) (px / getScaledDensity() + 0.5f);
    }

    /**
     * The pixel size of a dimension resource given in dp.
     */
    public static int dp2pxUsingDimenId(int dimenId) {
        Context context = sContext != null ? sContext : ContextUtil.getContext();
        return context.getResources().getDimensionPixelSize(dimenId);
    }
}
