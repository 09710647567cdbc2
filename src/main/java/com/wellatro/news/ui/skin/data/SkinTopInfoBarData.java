/*
 * Holds the skin settings for the top info bar. These are the logo drawable with its width, height
 * and left margin in pixels, the search icon and text color, whether the icon is tinted by a color
 * filter, and whether day mode uses black status bar text. The constructor fills all of them with
 * defaults through chained setters that return this. The getters hand back whatever was stored
 * last, with no null checks or fallbacks.
 */
package com.wellatro.news.ui.skin.data;

import android.graphics.drawable.Drawable;
import android.support.annotation.ColorRes;

import com.wellatro.news.R;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.ResourceUtil;

public class SkinTopInfoBarData {
    public static String TAG = "SkinTopInfoBarData";

    /**
     * Starts true here, but the constructor sets it to false, so a new instance reports false for
     * the icon flag.
     */
    private boolean mIconShouldUseColorFilterChangeDrawableColor = true;
    private boolean useBlackStatusBarTextColorInDayMode = true;

    //top info bar
    private Drawable mTopInfoBarIcon;

    //top info bar search
    private Drawable mSearchDrawable;

    private int mTopInfoBarIconWidth;
    private int mTopInfoBarIconHeight;
    private int mTopInfoBarIconMarginLeft;
    private int mSearchTextColor;

    public SkinTopInfoBarData() {
        // Sizes are dp values multiplied by the screen density and truncated by the int cast. At
        // density 1.5 the icon is 120 by 30 px, and the margin 11 × 1.5 = 16.5 becomes 16 px.
        setTopInfoBarIcon(ResourceUtil.getDrawable(R.drawable.list_logo))
                .setTopInfoBarIconHeight((int) (20 * DensityUtil.getDensity()))
                .setTopInfoBarIconWidth((int) (80 * DensityUtil.getDensity()))
                .setTopInfoBarIconMarginLeft((int) (11 * DensityUtil.getDensity()))
                .setIconShouldUseColorFilterChangeDrawableColor(false)
                .setSearchDrawable(ResourceUtil.getDrawable(R.drawable.search_top_info_bar))
                .setSearchTextColor(ResourceUtil.getColor(R.color.search_box_font))
                .setUseBlackStatusBarTextColorInDayMode(true);
    }

    public boolean isUseBlackStatusBarTextColorInDayMode() {
        return useBlackStatusBarTextColorInDayMode;
    }

    public SkinTopInfoBarData setUseBlackStatusBarTextColorInDayMode(boolean useBlackStatusBarTextColorInDayMode) {
        this.useBlackStatusBarTextColorInDayMode = useBlackStatusBarTextColorInDayMode;
        return this;
    }

    /**
     * Returns the last stored drawable, which is null if null was set; unlike the bottom tab data,
     * no default is loaded here.
     */
    public Drawable getTopInfoBarIcon() {
        return mTopInfoBarIcon;
    }

    public SkinTopInfoBarData setTopInfoBarIcon(Drawable drawable) {
        this.mTopInfoBarIcon = drawable;
        return this;
    }

    public int getTopInfoBarIconWidth() {
        return mTopInfoBarIconWidth;
    }

    public SkinTopInfoBarData setTopInfoBarIconWidth(int topInfoBarIconWidth) {
        this.mTopInfoBarIconWidth = topInfoBarIconWidth;
        return this;
    }

    public int getTopInfoBarIconHeight() {
        return mTopInfoBarIconHeight;
    }

    public SkinTopInfoBarData setTopInfoBarIconHeight(int topInfoBarIconHeight) {
        this.mTopInfoBarIconHeight = topInfoBarIconHeight;
        return this;
    }

    public int getTopInfoBarIconMarginLeft() {
        return mTopInfoBarIconMarginLeft;
    }

    public SkinTopInfoBarData setTopInfoBarIconMarginLeft(int topInfoBarIconMarginLeft) {
        this.mTopInfoBarIconMarginLeft = topInfoBarIconMarginLeft;
        return this;
    }

    public boolean isIconShouldUseColorFilterChangeDrawableColor() {
        return mIconShouldUseColorFilterChangeDrawableColor;
    }

    public SkinTopInfoBarData setIconShouldUseColorFilterChangeDrawableColor(boolean shouldUseColorFilterChangeDrawableColor) {
        this.mIconShouldUseColorFilterChangeDrawableColor = shouldUseColorFilterChangeDrawableColor;
        return this;
    }

    public Drawable getSearchDrawable() {
        return mSearchDrawable;
    }

    public SkinTopInfoBarData setSearchDrawable(Drawable searchDrawable) {
        this.mSearchDrawable = searchDrawable;
        return this;
    }

    public int getSearchTextColor() {
        return mSearchTextColor;
    }

    /**
     * Stores the int as given; the constructor passes the value returned by ResourceUtil.getColor
     * for search_box_font.
     */
    public SkinTopInfoBarData setSearchTextColor(@ColorRes int searchTextColor) {
        this.mSearchTextColor = searchTextColor;
        return this;
    }

}
