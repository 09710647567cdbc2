package com.wellatro.news.ui.skin.presentation.strategy;

import android.support.annotation.ColorInt;

/**
 * Display data the picker needs for each skin: a preview image, a name and an indicator color.
 */
public interface ISkinUIStrategy {
    /**
     * @return preview image url of the skin
     */
    public String getSkinResUrl();

    /**
     * @return Current SkinName
     */
    public String getCurrentSkinName();

    /**
     * @return IndicatorViewColor
     */
    @ColorInt
    public int getIndicatorViewColor();
}
