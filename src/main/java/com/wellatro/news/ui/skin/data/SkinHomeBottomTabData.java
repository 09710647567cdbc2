/*
 * Holds the skin settings for the home bottom tab bar: icon size, red-dot left margin, whether the
 * normal and highlighted icons are tinted by a color filter, and a normal and a highlighted
 * drawable for each tab type. The constructor fills every field with built-in defaults through
 * chained setters, each of which returns this, and callers may use the same setters later to
 * override them. Readers fetch drawables by BottomTabType. They fall back to the home icons when a
 * tab has no entry or its resource failed to load. The refresh highlight is loaded on first use if
 * it was never set.
 */
package com.wellatro.news.ui.skin.data;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.R;
import com.wellatro.news.ui.navibar.homebottom.BottomTabType;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.ResourceUtil;

import java.util.EnumMap;
import java.util.Map;

public class SkinHomeBottomTabData {
    public static String TAG = "SkinHomeBottomTabData";

    private boolean mIconShouldUseColorFilterChangeDrawableColor = true;
    private boolean mHighIconShouldUseColorFilterChangeDrawableColor = true;
    private int mPicWidth;


    private int mRedDotLeftMargin;

    /**
     * EnumMaps keyed by tab type. A value can be null when the private getDrawable failed to load
     * its resource, and the public getters treat that the same as a missing key.
     */
    private final Map<BottomTabType, Drawable> mDrawableMap = new EnumMap<BottomTabType, Drawable>(BottomTabType.class);
    private final Map<BottomTabType, Drawable> mHighDrawableMap = new EnumMap<BottomTabType, Drawable>(BottomTabType.class);
    /**
     * One drawable shared by all tabs rather than keyed by type; only the five-argument
     * setDrawable writes it, so the last such call wins.
     */
    private Drawable mTabRefreshHigh;

    public SkinHomeBottomTabData() {
        // Defaults are loaded with the application context from CommonBusinessModule, not with a
        // caller's context.
        Context activity = CommonBusinessModule.getInstance().getApplicationContext();
        // HOME_PAGE goes through the five-argument overload, so it also sets the shared refresh
        // highlight. REBOOT reuses the THEME icons. Both sizes come from dimension resources
        // converted by DensityUtil.
        setPicWidth(DensityUtil.dp2pxUsingDimenId(R.dimen.bottom_app_size))
                .setRedDotLeftMargin(DensityUtil.dp2pxUsingDimenId(R.dimen.home_bottom_red_dot_left_margin))
                .setIconShouldUseColorFilterChangeDrawableColor(true)
                .setHighIconShouldUseColorFilterChangeDrawableColor(true)
                .setDrawable(activity, BottomTabType.HOME_PAGE, R.drawable.tab_home, R.drawable.tab_home_h, R.drawable.tab_refresh_h)
                .setDrawable(activity, BottomTabType.VIDEO, R.drawable.tab_video_without_circle, R.drawable.tab_video_without_circle_h)
                .setDrawable(activity, BottomTabType.FOLLOW, R.drawable.tab_follow, R.drawable.tab_follow_h)
                .setDrawable(activity, BottomTabType.PROFILE, R.drawable.tab_profile, R.drawable.tab_profile_h)
                .setDrawable(activity, BottomTabType.THEME, R.drawable.tab_theme, R.drawable.tab_theme_h)
                .setDrawable(activity, BottomTabType.REBOOT, R.drawable.tab_theme, R.drawable.tab_theme_h)
                .setDrawable(activity, BottomTabType.NOVEL, R.drawable.tab_novel, R.drawable.tab_novel_h)
                .setDrawable(activity, BottomTabType.SHORT_VIDEO, R.drawable.tab_short_video, R.drawable.tab_short_video_h)
                .setDrawable(activity, BottomTabType.FM, R.drawable.tab_fm, R.drawable.tab_fm_h)
                .setDrawable(activity, BottomTabType.TV, R.drawable.tab_tv, R.drawable.tab_tv_h);
    }

    public int getPicWidth() {
        return mPicWidth;
    }

    public int getRedDotLeftMargin() {
        return mRedDotLeftMargin;
    }

    public boolean isIconShouldUseColorFilterChangeDrawableColor() {
        return mIconShouldUseColorFilterChangeDrawableColor;
    }

    public boolean isHightIconShouldUseColorFilterChangeDrawableColor() {
        return mHighIconShouldUseColorFilterChangeDrawableColor;
    }

    public SkinHomeBottomTabData setIconShouldUseColorFilterChangeDrawableColor(boolean shouldUseColorFilterChangeDrawableColor) {
        this.mIconShouldUseColorFilterChangeDrawableColor = shouldUseColorFilterChangeDrawableColor;
        return this;
    }

    public SkinHomeBottomTabData setHighIconShouldUseColorFilterChangeDrawableColor(boolean highShouldUseColorFilterChangeDrawableColor) {
        this.mHighIconShouldUseColorFilterChangeDrawableColor = highShouldUseColorFilterChangeDrawableColor;
        return this;
    }

    public SkinHomeBottomTabData setPicWidth(int picWidth) {
        this.mPicWidth = picWidth;
        return this;
    }

    public SkinHomeBottomTabData setRedDotLeftMargin(int redDotLeftMargin) {
        this.mRedDotLeftMargin = redDotLeftMargin;
        return this;
    }

    public SkinHomeBottomTabData setDrawable(Context context, BottomTabType type, int resId, int highResId) {
        mDrawableMap.put(type, getDrawable(context, resId));
        mHighDrawableMap.put(type, getDrawable(context, highResId));
        return this;
    }

    /**
     * Same as the four-argument form, but it also replaces the single refresh highlight drawable,
     * whatever the type.
     */
    public SkinHomeBottomTabData setDrawable(Context context, BottomTabType type, int resId, int highResId, int refeshHighResId) {
        mDrawableMap.put(type, getDrawable(context, resId));
        mHighDrawableMap.put(type, getDrawable(context, highResId));
        mTabRefreshHigh = getDrawable(context, refeshHighResId);
        return this;
    }

    /**
     * Returns the stored normal icon, or the tab_home icon when none is stored or the stored value
     * is null, e.g. for a type never passed to setDrawable. The fallback is not put into the map,
     * so each such call goes back to ResourceUtil.
     */
    public Drawable getDrawable(BottomTabType type) {
        Drawable drawable = mDrawableMap.get(type);
        if (drawable == null) {
            drawable = ResourceUtil.getDrawable(R.drawable.tab_home);
        }
        return drawable;
    }

    /**
     * Same lookup as getDrawable but over the highlighted map, falling back to tab_home_h.
     */
    public Drawable getHighDrawable(BottomTabType type) {
        Drawable drawable = mHighDrawableMap.get(type);
        if (drawable == null) {
            drawable = ResourceUtil.getDrawable(R.drawable.tab_home_h);
        }
        return drawable;
    }

    /**
     * Loads tab_refresh_h on first use when nothing supplied it and keeps it in the field, so
     * later calls return the same object.
     */
    public Drawable getTabRefreshHigh() {
        if (mTabRefreshHigh == null) {
            mTabRefreshHigh = ResourceUtil.getDrawable(R.drawable.tab_refresh_h);
        }
        return mTabRefreshHigh;
    }

    /**
     * Any exception from loading becomes a printed stack trace and a null result, so one bad
     * resource id does not break the constructor's chain of setters.
     */
    private Drawable getDrawable(Context context, int resId) {
        try {
            return ResourceUtil.getDrawable(context, resId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
