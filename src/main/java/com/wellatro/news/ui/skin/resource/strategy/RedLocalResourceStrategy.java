/*
 * Red variant of the local skin strategy, overriding BaseLocalResStrategy with red colors, red
 * theme styles, red button drawable ids and the "red" theme key. Each style getter returns the
 * night style when newNight is true and the day style otherwise.
 */
package com.wellatro.news.ui.skin.resource.strategy;

import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;

import com.wellatro.news.R;
import com.wellatro.news.util.ResourceUtil;

/**
 * purpose : red day/night
 */

public class RedLocalResourceStrategy extends BaseLocalResStrategy {
    // theme
    @Override
    public
    @ColorInt
    int getPrimaryColor() {
        // Returns a resolved color int rather than a resource id, looked up again on every call.
        return ResourceUtil.getColor(R.color.skin_primary_red);
    }

    @Override
    public
    @ColorInt
    int getSecondaryColor() {
        return ResourceUtil.getColor(R.color.skin_secondary_red);
    }

    // style
    @Override
    public int getForbidSwipeBackBaseTheme(boolean newNight) {
        // The style getters below all use this same ternary, returning a night and day pair of red
        // styles.
        return newNight ? R.style.WellatroTheme_NoExitAnimation_Night_Red : R.style.WellatroTheme_NoExitAnimation_Day_Red;
    }

    @Override
    public int getAllowSwipeBackBaseTheme(boolean newNight) {
        return newNight ? R.style.WellatroTheme_Transparent_Night_Red : R.style.WellatroTheme_Transparent_Day_Red;
    }

    @Override
    public int getNavibarHomeTheme(boolean newNight) {
        return newNight ? R.style.theme_night_red : R.style.theme_day_red;
    }

    @Override
    public int getWmPublishWebTheme(boolean newNight) {
        // Returns the same transparent styles as getAllowSwipeBackBaseTheme.
        return newNight ? R.style.WellatroTheme_Transparent_Night_Red : R.style.WellatroTheme_Transparent_Day_Red;
    }

    // Drawable
    @Override
    public int getSelectorSolidRadius12BtnBg() {
        // The drawable getters return resource ids, unlike the color getters above, which return
        // resolved colors.
        return R.drawable.selector_solid_radius12_skin_secondary_third_red;
    }

    @Override
    public int getShapeSolidRadius12SkinSecondaryBtnBg() {
        return R.drawable.shape_solid_radius12_skin_secondary_red;
    }

    @Override
    public int getShapeSolidRadius14SkinSecondaryBtnBg() {
        return R.drawable.shape_solid_radius14_skin_secondary_red;
    }

    @Override
    public int getShapeSolidRadius12SkinThirdBtnBg() {
        return R.drawable.shape_solid_radius12_skin_third_red;
    }

    @Override
    public int getShapeStrokeRadius100SkinSecondaryBtnBg() {
        // The stroke drawable returned here is the skin_primary one, not a secondary one.
        return R.drawable.shape_stroke1_radius100_skin_primary_red;
    }

    @Override
    public int getShapeSolidRadius100SkinSecondaryBtnBg() {
        return R.drawable.shape_solid_radius100_skin_secondary_red;
    }

    // Other
    @Override
    public String getSkinThemeTypeForH5() {
        // Fixed string key that identifies this skin where a theme name is needed instead of a
        // resource.
        return "red";
    }

    @Override
    protected int getSolidBtnDisabledBg() {
        // The disabled and pressed states share the third-color shape, while the normal state uses
        // the secondary shape.
        return R.drawable.shape_solid_radius12_skin_third_red;
    }

    @Override
    protected int getSolidBtnPressedBg() {
        return R.drawable.shape_solid_radius12_skin_third_red;
    }

    @Override
    protected int getSolidBtnNormalBg() {
        return R.drawable.shape_solid_radius12_skin_secondary_red;
    }

    @Override
    public Drawable getNaviChannelBgDrawable(){
        // Uses the base class's new-theme drawable only when isTopInfoBarLightBackground reports a
        // light bar; otherwise it returns a flat primary red color drawable.
        if (this.isTopInfoBarLightBackground()){
            return this.getNaviChannelBgNewThemeDrawable();
        }else {
            return ResourceUtil.getColorDrawable(R.color.skin_primary_red);
        }
    }
}
