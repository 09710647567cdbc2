/*
 * Tracks two font-scaling inputs. The system font scale, read from display metrics, is used to
 * divide font sizes back toward their unscaled value. The app's own size level shifts dp text
 * sizes by fixed steps. The level is loaded lazily from settings and kept in memory, and
 * setFontSize updates it and notifies listeners held through weak references, dropping any that
 * have been collected.
 */
package com.wellatro.news.util;

import android.content.res.Resources;
import android.support.annotation.Dimension;
import android.util.DisplayMetrics;

import java.lang.ref.WeakReference;
import java.util.LinkedList;
import java.util.List;

public class FontUtil {

    public static final String FONT_PATH_DIN_ALTERNATE_BOLD = "fonts/DIN Alternate Bold.ttf";

    private static float systemFontScale = 1;

    /**
     * Until this runs, systemFontScale stays at 1. A result of 1.3 means the system draws text 30%
     * larger than the display density alone would.
     */
    public static void readSystemFontScale() {
        Resources res = ContextUtil.getContext().getResources();
        if (res != null) {
            DisplayMetrics displayMetrics = res.getDisplayMetrics();
            systemFontScale = displayMetrics.scaledDensity / displayMetrics.density;
        }
    }

    public static float getSystemFontScale() {
        return systemFontScale;
    }

    /**
     * if systemFontScale differs too much from 1, use this function to adjust font size to make view layout normal
     */
    public static float getAdjustedFontSize(float fontSize) {
        float ret = fontSize;
        // Only scales that differ from 1 by more than 0.2 are corrected, and only in part. At 1.3
        // a size of 18 becomes 18 / 1.1 ≈ 16.4, at 0.7 a size of 14 becomes 14 / 0.75 ≈ 18.7, and
        // at 0.85 it is left unchanged.
        if (Math.abs(systemFontScale - 1) > 0.2f) {
            if (systemFontScale < 1) {
                ret = fontSize / (systemFontScale + 0.05f);
            } else {
                ret = fontSize / (systemFontScale - 0.2f);
            }
        }
        return ret;
    }

    public static float getAdjustFixedFontSize(float fontSize) {
        float ret = fontSize;
        // Cancels the system scale entirely, so 13 at scale 1.3 becomes 10; scales of 0.2 or less
        // are left as they are.
        if (systemFontScale > 0.2f) {
            ret = fontSize / systemFontScale;
        }
        return ret;
    }


    private static int mFontSize = -1;

    public static int getFontSize() {
        // -1 means "not loaded yet". A missing or negative stored value is replaced by
        // FONT_SIZE_MIDDLE and written back, so later reads find it.
        if (mFontSize < 0) {
            mFontSize = SettingsUtil.readIntWithWantedDefault("font_size", -1);
        }

        if (mFontSize < 0) {
            mFontSize = FONT_SIZE_MIDDLE;
            SettingsUtil.writeInt("font_size", mFontSize);
        }

        return mFontSize;
    }

    /**
     * Changes only the in-memory level, without writing it to settings, and then notifies the
     * listeners that are still alive.
     */
    public static void setFontSize(int newFontSize) {
        mFontSize = newFontSize;

        if (!listeners.isEmpty()) {
            // Walks backwards so that removing a cleared reference by index does not shift the
            // entries still to be visited.
            for (int i = listeners.size() - 1; i >= 0; --i) {
                WeakReference<OnFontSizeChangeListener> ref = listeners.get(i);
                OnFontSizeChangeListener listener = ref.get();
                if (listener == null) {
                    listeners.remove(i);
                } else {
                    listener.onFontSizeChange();
                }
            }
        }
    }

    @Dimension(unit = Dimension.DP)
    public static float getListTextSize() {
        return getScaleTextSize(17);
    }

    @Dimension(unit = Dimension.DP)
    public static float getWeiboTextSize() {
        return getScaleTextSize(16);
    }

    @Dimension(unit = Dimension.DP)
    public static float getScaleTextSize(@Dimension(unit = Dimension.DP) float textSize) {
        // For a base of 17 (list text), the small, middle, large and super-large levels give 15,
        // 17, 19 and 21 dp; any unknown level keeps the base size.
        switch (getFontSize()) {
            case FONT_SIZE_SMALL:
                return textSize - 2;
            case FONT_SIZE_LARGE:
                return textSize + 2;
            case FONT_SIZE_SUPER_LARGE:
                return textSize + 4;
            default:
                return textSize;
        }
    }

    /**
     * Weak references let a registered listener be garbage-collected without unregistering;
     * cleared entries are pruned during notify and remove.
     */
    private static final List<WeakReference<OnFontSizeChangeListener>> listeners = new LinkedList<>();

    /**
     * Duplicates are not checked, so a listener registered twice is notified twice.
     */
    public static void addFontSizeChangeListener(OnFontSizeChangeListener listener) {
        WeakReference<OnFontSizeChangeListener> ref = new WeakReference<>(listener);
        listeners.add(ref);
    }

    public static void removeFontSizeChangeListener(OnFontSizeChangeListener listener) {
        if (listeners.isEmpty()) {
            return;
        }

        for (int i = listeners.size() - 1; i >= 0; --i) {
            WeakReference<OnFontSizeChangeListener> ref = listeners.get(i);
            OnFontSizeChangeListener l = ref.get();
            // Removes every entry for this listener, along with any entries already cleared.
            if (l == null || l == listener) {
                listeners.remove(i);
            }
        }
    }

    public static final int FONT_DEFAULT = 0;
    public static final int FONT_FANGZHENG = 1;
    public static final int FONT_MICROSOFT = 2;

    public static final int FONT_SIZE_SMALL = 0;
    public static final int FONT_SIZE_MIDDLE = 1;
    public static final int FONT_SIZE_LARGE = 2;
    public static final int FONT_SIZE_SUPER_LARGE = 3;

    public interface OnFontSizeChangeListener {
        void onFontSizeChange();
    }
}
