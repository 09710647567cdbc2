/*
 * Declares the per-skin colours, style ids, drawable ids and H5 tag that a normal skin must
 * supply.
 */
package com.wellatro.news.ui.skin.resource.strategy;

import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;

/**
 * <p> 正常皮肤使用的资源加载策略的接口<br/>
 *
 */
public interface INormalResourceStrategy {
    @ColorInt
    int getPrimaryColor();

    @ColorInt
    int getSecondaryColor();

    /**
     * Each of these four style methods takes the night-mode flag and returns a style resource id.
     */
    int getForbidSwipeBackBaseTheme(boolean isNightMode);
    int getAllowSwipeBackBaseTheme(boolean isNightMode);
    int getNavibarHomeTheme(boolean isNightMode);
    int getWmPublishWebTheme(boolean isNightMode);

    /**
     * This returns a ready Drawable with the given corner radius, whereas the id methods below
     * return raw resource ids.
     */
    Drawable getSelectorSolidBtnBg(int cornerRadius);

    int getSelectorSolidRadius12BtnBg();
    int getShapeSolidRadius12SkinSecondaryBtnBg();
    int getShapeSolidRadius14SkinSecondaryBtnBg();
    int getShapeSolidRadius12SkinThirdBtnBg();
    int getShapeStrokeRadius100SkinSecondaryBtnBg();
    int getShapeSolidRadius100SkinSecondaryBtnBg();

    /**
     * This applies the corner radius to the drawable from getShapeSolidRadius12SkinThirdBtnBg.
     */
    Drawable getShapeSolidSkinThirdBtnBg(int cornerRadius);

    String getSkinThemeTypeForH5();
}
