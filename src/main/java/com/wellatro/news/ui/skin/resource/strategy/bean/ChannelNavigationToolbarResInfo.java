/*
 * Holds the background flag and colors for the channel navigation toolbar, set through chained
 * setters that return this. The constructor fills defaults for a light background, with text and
 * image colors picked by night mode and the highlight taken from the current skin's primary color.
 * Callers such as PlugNavibarResProvider then override these values.
 */
package com.wellatro.news.ui.skin.resource.strategy.bean;

import android.support.annotation.ColorInt;

import com.wellatro.news.R;
import com.wellatro.news.ui.navibar.PagerTab.YdNaviItemView;
import com.wellatro.news.ui.skin.SkinLoaderProvider;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.nightmode.preference.NightModeConfig;

/**
 * purpose : channel navigation tool bar res info
 */
public class ChannelNavigationToolbarResInfo {

    /**
     * True when the toolbar is drawn on a light background, which is the constructor default.
     */
    private boolean isToolBarLightBackground;
    @ColorInt private int imageColor;
    @ColorInt private int naviTabsTextColor;
    @ColorInt private int naviTabsHightTextColor;
    @ColorInt private int redPointColor;

    /**
     * Night mode and skin state are read once here and stored as plain ints, so an instance does
     * not follow later theme changes.
     */
    public ChannelNavigationToolbarResInfo() {
        this
            .setToolBarLightBackground(true)
            .setNaviTabsTextColor(ResourceUtil.getColor(NightModeConfig.getInstance().getNightMode() ?R.color.summary_text_nt : R.color.summary_text))
            .setNaviTabsHightTextColor(SkinLoaderProvider.getInstance().getPrimaryColor())
            .setRedPointColor(YdNaviItemView.RED_POINT_DEFAULT_COLOR)
            .setImageColor(ResourceUtil.getColor(NightModeConfig.getInstance().getNightMode() ?R.color.navi_toolbar_image_color_nt : R.color.navi_toolbar_image_color));
    }

    /**
     * Each setter returns this, so calls can be chained as the constructor does.
     */
    public ChannelNavigationToolbarResInfo setToolBarLightBackground(boolean toolBarLightBackground) {
        isToolBarLightBackground = toolBarLightBackground;
        return this;
    }

    public ChannelNavigationToolbarResInfo setImageColor(int imageColor) {
        this.imageColor = imageColor;
        return this;
    }

    public ChannelNavigationToolbarResInfo setNaviTabsTextColor(int naviTabsTextColor) {
        this.naviTabsTextColor = naviTabsTextColor;
        return this;
    }

    public ChannelNavigationToolbarResInfo setNaviTabsHightTextColor(int naviTabsHightTextColor) {
        this.naviTabsHightTextColor = naviTabsHightTextColor;
        return this;
    }

    public ChannelNavigationToolbarResInfo setRedPointColor(int redPointColor) {
        this.redPointColor = redPointColor;
        return this;
    }

    public boolean isToolBarLightBackground() {
        return isToolBarLightBackground;
    }

    public int getImageColor() {
        return imageColor;
    }

    public int getNaviTabsTextColor() {
        return naviTabsTextColor;
    }

    /**
     * Pairs with getNaviTabsTextColor and defaults to the skin primary color.
     */
    public int getNaviTabsHightTextColor() {
        return naviTabsHightTextColor;
    }

    public int getRedPointColor() {
        return redPointColor;
    }

}
