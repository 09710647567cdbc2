/*
 * Blue skin: every colour, style, drawable id and H5 tag this class returns is the blue variant.
 * Corner-radius adjustment and top-bar behaviour come from BaseLocalResStrategy, which calls the
 * three protected id methods here when it rebuilds a button selector.
 */
package com.wellatro.news.ui.skin.resource.strategy;

import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;

import com.wellatro.news.R;
import com.wellatro.news.util.ResourceUtil;

public class BlueLocalResourceStrategy extends BaseLocalResStrategy {
    @ColorInt
    @Override
    public int getPrimaryColor() {
        return ResourceUtil.getColor(R.color.skin_primary_blue);
    }

    @ColorInt
    @Override
    public int getSecondaryColor() {
        return ResourceUtil.getColor(R.color.skin_secondary_blue);
    }

    @Override
    public int getForbidSwipeBackBaseTheme(boolean isNightMode) {
        // The night-mode flag alone chooses between the night and the day style.
        return isNightMode ? R.style.WellatroTheme_NoExitAnimation_Night_Blue : R.style.WellatroTheme_NoExitAnimation_Day_Blue;
    }

    @Override
    public int getAllowSwipeBackBaseTheme(boolean isNightMode) {
        return isNightMode ? R.style.WellatroTheme_Transparent_Night_Blue : R.style.WellatroTheme_Transparent_Day_Blue;
    }

    @Override
    public int getNavibarHomeTheme(boolean isNightMode) {
        return isNightMode ? R.style.theme_night_blue : R.style.theme_day_blue;
    }

    @Override
    public int getWmPublishWebTheme(boolean isNightMode) {
        // The publish web page uses the same blue transparent styles as
        // getAllowSwipeBackBaseTheme.
        return isNightMode ? R.style.WellatroTheme_Transparent_Night_Blue : R.style.WellatroTheme_Transparent_Day_Blue;
    }

    @Override
    public int getSelectorSolidRadius12BtnBg() {
        return R.drawable.selector_solid_radius12_skin_secondary_third_blue;
    }

    @Override
    public int getShapeSolidRadius12SkinSecondaryBtnBg() {
        return R.drawable.shape_solid_radius12_skin_secondary_blue;
    }

    @Override
    public int getShapeSolidRadius14SkinSecondaryBtnBg() {
        return R.drawable.shape_solid_radius14_skin_secondary_blue;
    }

    @Override
    public int getShapeSolidRadius12SkinThirdBtnBg() {
        return R.drawable.shape_solid_radius12_skin_third_blue;
    }

    @Override
    public int getShapeStrokeRadius100SkinSecondaryBtnBg() {
        return R.drawable.shape_stroke1_radius100_skin_primary_blue;
    }

    @Override
    public int getShapeSolidRadius100SkinSecondaryBtnBg() {
        return R.drawable.shape_solid_radius100_skin_secondary_blue;
    }

    @Override
    public String getSkinThemeTypeForH5() {
        // This is a plain skin tag string given to H5 pages, separate from the Android resource
        // ids.
        return "blue";
    }

    @Override
    protected int getSolidBtnDisabledBg() {
        // The disabled and pressed states share the third shape and the normal state uses the
        // secondary shape. All three must be GradientDrawable shapes, or the base class keeps the
        // original selector.
        return R.drawable.shape_solid_radius12_skin_third_blue;
    }

    @Override
    protected int getSolidBtnPressedBg() {
        return R.drawable.shape_solid_radius12_skin_third_blue;
    }

    @Override
    protected int getSolidBtnNormalBg() {
        return R.drawable.shape_solid_radius12_skin_secondary_blue;
    }

    @Override
    public Drawable getNaviChannelBgDrawable() {
        // With the default skin active, the shared panel colour is used for day or night;
        // otherwise the bar is solid primary blue.
        if (isTopInfoBarLightBackground()) {
            return getNaviChannelBgNewThemeDrawable();
        }
        return ResourceUtil.getColorDrawable(R.color.skin_primary_blue);
    }
}
