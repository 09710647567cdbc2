/*
 * Holds video settings in a lazily created singleton: an in-memory quality value and a flag for
 * whether the continue tip should show, which is stored in private SharedPreferences. initContext
 * has to run before the first getInstance, because building the instance reads the tip flag
 * through the stored context. If that context has already been collected, the flag starts as false
 * and nothing is persisted.
 */
package com.wellatro.video;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.ref.WeakReference;

/**
 * 视频配置
 */
public final class VideoSettings {
    private static final String VIDEO_SETTING = "video_settings_sp";
    private static final String CONTINUE_TIP = "show_continue_tip";
    private static WeakReference<Context> weakReference;

    private SharedPreferences sharedPreferences;
    /**
     * Stays -1 until setVideoQuality is first called; it is never persisted.
     */
    private int sVideoQuality = -1;
    /**
     * Evaluated once, when the singleton is built, so later changes to the stored value are not
     * picked up.
     */
    private boolean isShowContinueTip = initContinueTip();

    private static volatile VideoSettings INSTANCE = null;

    public static void initContext(Context context) {
        weakReference = new WeakReference<>(context);
    }

    public static VideoSettings getInstance() {
        if (INSTANCE == null) {
            synchronized (VideoSettings.class) {
                if (INSTANCE == null) {
                    INSTANCE = new VideoSettings();
                }
            }
        }
        return INSTANCE;
    }

    private VideoSettings() {

    }

    /**
     * Creates the preferences lazily from the weakly held context. It returns false and leaves
     * sharedPreferences null when the context is gone.
     */
    private boolean initSharedPreference() {
        if (sharedPreferences == null) {
            Context context = weakReference.get();
            if (context == null) {
                return false;
            }
            sharedPreferences = context.getSharedPreferences(VIDEO_SETTING, Context.MODE_PRIVATE);
        }

        return true;
    }

    public boolean isShowContinueTip() {
        return isShowContinueTip;
    }

    private boolean initContinueTip() {
        // The short-circuit reaches getBoolean only once preferences exist. The default of true
        // shows the tip on first run.
        return initSharedPreference() && sharedPreferences.getBoolean(CONTINUE_TIP, true);
    }

    public void setContinueTipShowed() {
        // The in-memory flag is cleared even when the preferences cannot be written, so the tip
        // stays hidden for the life of this instance.
        this.isShowContinueTip = false;
        if (initSharedPreference()) {
            sharedPreferences.edit().putBoolean(CONTINUE_TIP, false).apply();
        }
    }

    public void setVideoQuality(int sVideoQuality) {
        // Values outside 1..2 fall back to 1: 0 or 3 become 1, while 2 stays 2.
        this.sVideoQuality = sVideoQuality >= 1 && sVideoQuality <= 2 ? sVideoQuality : 1;//设置的值不合理就重新设置
    }

    public int getVideoQuality() {
        return sVideoQuality;
    }
}
