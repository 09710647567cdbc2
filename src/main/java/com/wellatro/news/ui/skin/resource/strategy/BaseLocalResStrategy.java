/*
 * Supplies the button backgrounds and top-bar settings that the local skin strategies share, while
 * each subclass supplies its own colours, styles and drawable ids. The two radius methods load a
 * drawable resource from the subclass through the application context. They pass it to
 * changeDrawableRadius, which sets the requested corner radius, rebuilding a selector from three
 * per-state shape ids when the loaded drawable is a StateListDrawable. Top-bar and channel-bar
 * decisions all go through isTopInfoBarLightBackground, which asks SkinLoaderManager on every
 * call, so results follow whichever skin is current at that moment.
 */
package com.wellatro.news.ui.skin.resource.strategy;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.content.ContextCompat;

import com.wellatro.news.HipuApplication;
import com.wellatro.news.R;
import com.wellatro.news.ui.skin.SkinLoaderManager;
import com.wellatro.news.ui.skin.data.SkinHomeBottomTabData;
import com.wellatro.news.ui.skin.data.SkinTopInfoBarData;
import com.wellatro.news.ui.skin.resource.strategy.bean.ChannelNavigationToolbarResInfo;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.nightmode.preference.NightModeConfig;

/**
 *
 * base class for normal resource load strategy
 */
public abstract class BaseLocalResStrategy implements INormalResourceStrategy, INavibarResStrategyProvider {
    /**
     * An empty state set matches every state, so it is added last in the rebuilt selector as the
     * fallback entry.
     */
    private static final int[] DEFAULT_STATE_SET = new int[0];

    //****************
    //INavibarResStrategyProvider
    @Override
    public void setCurrentSkinTypeId(String skinTypeId) {
        //default skin do nothing
    }

    /**
     * Returns a fresh instance with no skin-specific values set here.
     */
    @Override
    public SkinHomeBottomTabData getSkinHomeBottomTabData() {
        return new SkinHomeBottomTabData();
    }

    @Override
    public SkinTopInfoBarData getSkinTopInfoBarData() {
        boolean isCurApplyNewTheme = isTopInfoBarLightBackground();

        SkinTopInfoBarData resInfo = new SkinTopInfoBarData();
        // Light background (the default skin) means icons are tinted with a colour filter and
        // status bar text is black in day mode; any other skin turns both off.
        if (isCurApplyNewTheme) {
            resInfo.setIconShouldUseColorFilterChangeDrawableColor(true);
            resInfo.setUseBlackStatusBarTextColorInDayMode(true);
        } else {
            resInfo.setIconShouldUseColorFilterChangeDrawableColor(false);
            resInfo.setUseBlackStatusBarTextColorInDayMode(false);
        }
        return resInfo;
    }

    @Override
    public boolean isTopInfoBarLightBackground() {
        // This is not cached, so a skin switch is seen on the next call.
        return SkinLoaderManager.getInstance().isDefaultSkinId();
    }

    /**
     * Subclasses use this when the top bar is light; the current night mode setting picks the
     * night or the day panel colour.
     */
    protected static Drawable getNaviChannelBgNewThemeDrawable() {
        if (NightModeConfig.getInstance().getNightMode()) {
            return ResourceUtil.getColorDrawable(R.color.panel_bg_nt);
        } else {
            return ResourceUtil.getColorDrawable(R.color.panel_bg);
        }
    }

    //INormalResourceStrategy
    @Override
    public Drawable getSelectorSolidBtnBg(int cornerRadius) {
        int originResourceId = getSelectorSolidRadius12BtnBg();
        // A new drawable is loaded on each call, so the radius change below affects only this
        // result.
        Drawable originDrawable = ContextCompat.getDrawable(HipuApplication.getInstance().getApplication(), originResourceId);
        Drawable processedDrawable = changeDrawableRadius(originDrawable, cornerRadius);
        return processedDrawable;
    }

    @Override
    public Drawable getShapeSolidSkinThirdBtnBg(int cornerRadius) {
        int originResourceId = getShapeSolidRadius12SkinThirdBtnBg();
        Drawable originDrawable = ContextCompat.getDrawable(HipuApplication.getInstance().getApplication(), originResourceId);
        Drawable processedDrawable = changeDrawableRadius(originDrawable, cornerRadius);
        return processedDrawable;
    }

    /**
     * Negative radii are clamped to 0 (for example -4 gives 0 and 8 gives 8). A null drawable
     * fails both instanceof checks and is returned as null.
     */
    private Drawable changeDrawableRadius(Drawable originDrawable, int cornerRadius) {
        if (originDrawable instanceof GradientDrawable) {
            GradientDrawable gradientDrawable = ((GradientDrawable) originDrawable);
            // Without mutate, changing the radius would also change other drawables loaded from
            // the same resource, because they share constant state.
            gradientDrawable.mutate();
            gradientDrawable.setCornerRadius(cornerRadius < 0 ? 0 : cornerRadius);

            return originDrawable;
        } else if (originDrawable instanceof android.graphics.drawable.StateListDrawable) {
            Drawable disabledDrawable = ContextCompat.getDrawable(HipuApplication.getInstance().getApplication(),
                    getSolidBtnDisabledBg());
            Drawable pressDrawable = ContextCompat.getDrawable(HipuApplication.getInstance().getApplication(),
                    getSolidBtnPressedBg());
            Drawable normalDrawable = ContextCompat.getDrawable(HipuApplication.getInstance().getApplication(),
                    getSolidBtnNormalBg());
            // If any of the three state shapes is not a GradientDrawable, the original selector is
            // returned with its radius unchanged.
            if ((disabledDrawable instanceof GradientDrawable) && (pressDrawable instanceof GradientDrawable) && (normalDrawable instanceof GradientDrawable)) {
                disabledDrawable.mutate();
                pressDrawable.mutate();
                normalDrawable.mutate();
                ((GradientDrawable) disabledDrawable).setCornerRadius(cornerRadius < 0 ? 0 : cornerRadius);
                ((GradientDrawable) pressDrawable).setCornerRadius(cornerRadius < 0 ? 0 : cornerRadius);
                ((GradientDrawable) normalDrawable).setCornerRadius(cornerRadius < 0 ? 0 : cornerRadius);

                // A StateListDrawable uses the first entry that matches, so disabled is checked
                // before pressed; a disabled button that is pressed shows the disabled shape.
                StateListDrawable stateListDrawable = new StateListDrawable();
                stateListDrawable.addState(new int[]{-android.R.attr.state_enabled}, disabledDrawable);
                stateListDrawable.addState(new int[]{android.R.attr.state_pressed}, pressDrawable);
                stateListDrawable.addState(DEFAULT_STATE_SET, normalDrawable);
                return stateListDrawable;
            } else {
                return originDrawable;
            }
        } else {
            return originDrawable;
        }
    }

    // 好像已经没用了
    @Deprecated
    @Override
    public ChannelNavigationToolbarResInfo getChannelNavigationToolBarInfo() {
        // Returns an empty bean on each call.
        return new ChannelNavigationToolbarResInfo();
    }

    /**
     * 子类实现 R.drawable.shape_solid_radius12_skin_xxx
     *
     * @return 对应的资源
     */
    protected abstract int getSolidBtnDisabledBg();

    /**
     * This id gives the pressed-state shape for the selector that changeDrawableRadius rebuilds.
     */
    protected abstract int getSolidBtnPressedBg();

    /**
     * This id gives the shape for all other states, used as the selector's fallback entry.
     */
    protected abstract int getSolidBtnNormalBg();
}
