/*
 * Orange skin: it returns orange colours, styles and button shapes, except for the publish web
 * theme. BaseLocalResStrategy supplies corner-radius adjustment and top-bar styling, and it calls
 * the three protected state-shape ids here when it rebuilds a button selector with a requested
 * radius.
 */
package com.wellatro.news.ui.skin.resource.strategy;

import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;

import com.wellatro.news.R;
import com.wellatro.news.util.ResourceUtil;

public class OrangeLocalResourceStrategy extends BaseLocalResStrategy {
    @ColorInt
    @Override
    public int getPrimaryColor() {
        return ResourceUtil.getColor(R.color.skin_primary_orange);
    }

    @ColorInt
    @Override
    public int getSecondaryColor() {
        return ResourceUtil.getColor(R.color.skin_secondary_orange);
    }

    @Override
    public int getForbidSwipeBackBaseTheme(boolean isNightMode) {
        // The night-mode flag alone chooses the night or the day style.
        return isNightMode ? R.style.WellatroTheme_NoExitAnimation_Night_Orange : R.style.WellatroTheme_NoExitAnimation_Day_Orange;
    }

    @Override
    public int getAllowSwipeBackBaseTheme(boolean isNightMode) {
        return isNightMode ? R.style.WellatroTheme_Transparent_Night_Orange : R.style.WellatroTheme_Transparent_Day_Orange;
    }

    @Override
    public int getNavibarHomeTheme(boolean isNightMode) {
        return isNightMode ? R.style.theme_night_orange : R.style.theme_day_orange;
    }

    @Override
    public int getWmPublishWebTheme(boolean isNightMode) {
        // This returns the red transparent styles, not the orange ones that
        // getAllowSwipeBackBaseTheme returns.
        return isNightMode ? R.style.WellatroTheme_Transparent_Night_Red : R.style.WellatroTheme_Transparent_Day_Red;
    }

    @Override
    public int getSelectorSolidRadius12BtnBg() {
        return R.drawable.selector_solid_radius12_skin_secondary_third_orange;
    }

    @Override
    public int getShapeSolidRadius12SkinSecondaryBtnBg() {
        return R.drawable.shape_solid_radius12_skin_secondary_orange;
    }

    @Override
    public int getShapeSolidRadius14SkinSecondaryBtnBg() {
        return R.drawable.shape_solid_radius14_skin_secondary_orange;
    }

    @Override
    public int getShapeSolidRadius12SkinThirdBtnBg() {
        return R.drawable.shape_solid_radius12_skin_third_orange;
    }

    @Override
    public int getShapeStrokeRadius100SkinSecondaryBtnBg() {
        return R.drawable.shape_stroke1_radius100_skin_primary_orange;
    }

    @Override
    public int getShapeSolidRadius100SkinSecondaryBtnBg() {
        return R.drawable.shape_solid_radius100_skin_secondary_orange;
    }

    @Override
    public String getSkinThemeTypeForH5() {
        // This tag string is given to H5 pages and is separate from the Android resource ids.
        return "orange";
    }

    @Override
    protected int getSolidBtnDisabledBg() {
        // The disabled and pressed states share the third shape and the normal state uses the
        // secondary shape. Each must be a GradientDrawable for the base class to rebuild the
        // selector with a new radius.
        return R.drawable.shape_solid_radius12_skin_third_orange;
    }

    @Override
    protected int getSolidBtnPressedBg() {
        return R.drawable.shape_solid_radius12_skin_third_orange;
    }

    @Override
    protected int getSolidBtnNormalBg() {
        return R.drawable.shape_solid_radius12_skin_secondary_orange;
    }

    @Override
    public Drawable getNaviChannelBgDrawable() {
        // With the default skin active, the shared day or night panel colour is used; otherwise
        // the bar is solid primary orange.
        if (isTopInfoBarLightBackground()) {
            return getNaviChannelBgNewThemeDrawable();
        }
        return ResourceUtil.getColorDrawable(R.color.skin_primary_orange);
    }
}
