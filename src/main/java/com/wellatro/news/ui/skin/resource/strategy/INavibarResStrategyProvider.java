/*
 * Declares the navigation-bar and top-bar styling queries that a skin strategy answers.
 */
package com.wellatro.news.ui.skin.resource.strategy;

import android.graphics.drawable.Drawable;

import com.wellatro.news.ui.skin.data.SkinHomeBottomTabData;
import com.wellatro.news.ui.skin.data.SkinTopInfoBarData;
import com.wellatro.news.ui.skin.resource.strategy.bean.ChannelNavigationToolbarResInfo;

public interface INavibarResStrategyProvider {
    /**
     * BaseLocalResStrategy ignores this value.
     */
    void setCurrentSkinTypeId(String currentSkinTypeId);

    SkinTopInfoBarData getSkinTopInfoBarData();

    boolean isTopInfoBarLightBackground();

    SkinHomeBottomTabData getSkinHomeBottomTabData();

    @Deprecated
    ChannelNavigationToolbarResInfo getChannelNavigationToolBarInfo();

    /**
     * The local strategies return the shared panel colour when the top bar is light, and their own
     * primary colour otherwise.
     */
    Drawable getNaviChannelBgDrawable();
}
