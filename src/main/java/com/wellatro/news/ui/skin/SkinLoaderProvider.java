/*
 * Answers theme, colour and resource queries for the current skin from a single instance.
 * SkinLoaderManager sets the skin id through setCurrentSkinTypeId. That call records whether the
 * id is local, builds a local resource strategy through SkinLoaderUIUtil (a plugin skin maps to
 * its corresponding local skin), and forwards the id to a plugin navigation-bar provider. Colour,
 * theme, button and H5 queries always delegate to the local strategy. Top bar, channel navigation
 * and bottom tab queries choose between the local strategy and the plugin provider. Until the
 * first set call, colour queries answer from the red strategy, while bar queries go to the plugin
 * provider, which has no id yet.
 */
package com.wellatro.news.ui.skin;

import android.graphics.drawable.Drawable;
import android.support.annotation.ColorInt;

import com.skin.SkinConstantsUtil;
import com.wellatro.news.replugin.ReplugSkinProvider;
import com.wellatro.news.ui.skin.data.SkinHomeBottomTabData;
import com.wellatro.news.ui.skin.data.SkinTopInfoBarData;
import com.wellatro.news.ui.skin.resource.strategy.BaseLocalResStrategy;
import com.wellatro.news.ui.skin.resource.strategy.INavibarResStrategyProvider;
import com.wellatro.news.ui.skin.resource.strategy.INormalResourceStrategy;
import com.wellatro.news.ui.skin.resource.strategy.PlugNavibarResProvider;
import com.wellatro.news.ui.skin.resource.strategy.RedLocalResourceStrategy;
import com.wellatro.news.ui.skin.resource.strategy.bean.ChannelNavigationToolbarResInfo;

/**
 * 皮肤资源提供器,用于提供主题色资源
 */
public final class SkinLoaderProvider implements INormalResourceStrategy, INavibarResStrategyProvider {
    public static final String TAG = "SkinLoaderProvider";

    /**
     * Kept so that getSkinHomeBottomTabData can ask the plugin about this id.
     */
    private String currentSkinId;
    private BaseLocalResStrategy localResourceStrategy = new RedLocalResourceStrategy();//默认
    /**
     * Cached at set time so each bar query avoids a lookup in the local skin list.
     */
    private boolean isLocalSkinId;
    /**
     * Receives every id, local or not, though its answers are used only for non-local ids.
     */
    private final INavibarResStrategyProvider plugNavibarResProvider = new PlugNavibarResProvider();


    private SkinLoaderProvider() {
    }


    public static SkinLoaderProvider getInstance() {
        return SkinLoaderProvider.InstanceHolder.instance;
    }

    @Override
    public void setCurrentSkinTypeId(String typeID) {
        // All four assignments belong together; each bar query below relies on isLocalSkinId
        // matching localResourceStrategy.
        this.currentSkinId = typeID;
        this.isLocalSkinId = SkinConstantsUtil.isInLocalSKinTypes(currentSkinId);
        // A new strategy object is created on each call; for plugin skins it is the strategy of
        // the mapped local skin, or red.
        this.localResourceStrategy = SkinLoaderUIUtil.getLocalResourceStrategy(typeID);
        plugNavibarResProvider.setCurrentSkinTypeId(typeID);
    }

    @ColorInt
    @Override
    public int getPrimaryColor() {
        // Colours come from the local strategy even for plugin skins, so a plugin skin shows its
        // mapped local skin's colours.
        return localResourceStrategy.getPrimaryColor();
    }

    @ColorInt
    @Override
    public int getSecondaryColor() {
        return localResourceStrategy.getSecondaryColor();
    }

    @Override
    public int getForbidSwipeBackBaseTheme(boolean isNight ) {
        return localResourceStrategy.getForbidSwipeBackBaseTheme(isNight);
    }

    @Override
    public int getAllowSwipeBackBaseTheme(boolean isNight ) {
        return localResourceStrategy.getAllowSwipeBackBaseTheme(isNight);
    }

    @Override
    public int getNavibarHomeTheme(boolean isNight ) {
        return localResourceStrategy.getNavibarHomeTheme(isNight);
    }

    @Override
    public int getWmPublishWebTheme(boolean isNight ) {
        return localResourceStrategy.getWmPublishWebTheme(isNight);
    }

    @Override
    public int getSelectorSolidRadius12BtnBg() {
        return localResourceStrategy.getSelectorSolidRadius12BtnBg();
    }

    @Override
    public int getShapeSolidRadius12SkinSecondaryBtnBg() {
        return localResourceStrategy.getShapeSolidRadius12SkinSecondaryBtnBg();
    }

    @Override
    public int getShapeSolidRadius14SkinSecondaryBtnBg() {
        return localResourceStrategy.getShapeSolidRadius14SkinSecondaryBtnBg();
    }

    @Override
    public int getShapeSolidRadius100SkinSecondaryBtnBg() {
        return localResourceStrategy.getShapeSolidRadius100SkinSecondaryBtnBg();
    }

    @Override
    public int getShapeSolidRadius12SkinThirdBtnBg() {
        return localResourceStrategy.getShapeSolidRadius12SkinThirdBtnBg();
    }

    @Override
    public Drawable getSelectorSolidBtnBg(int radius) {
        return localResourceStrategy.getSelectorSolidBtnBg(radius);
    }

    @Override
    public Drawable getShapeSolidSkinThirdBtnBg(int radius) {
        return localResourceStrategy.getShapeSolidSkinThirdBtnBg(radius);
    }

    @Override
    public int getShapeStrokeRadius100SkinSecondaryBtnBg() {
        return localResourceStrategy.getShapeStrokeRadius100SkinSecondaryBtnBg();
    }

    @Override
    public String getSkinThemeTypeForH5() {
        return localResourceStrategy.getSkinThemeTypeForH5();
    }

    @Override
    public boolean isTopInfoBarLightBackground() {
        // Local skins answer from their own strategy; any other id is answered by the plugin
        // provider.
        if (isLocalSkinId) {
            return localResourceStrategy.isTopInfoBarLightBackground();
        } else {
            return plugNavibarResProvider.isTopInfoBarLightBackground();
        }
    }

    @Override
    public SkinHomeBottomTabData getSkinHomeBottomTabData() {
        // Bottom tabs take one extra step: a plugin skin may ask for local tabs, and those then
        // come from its mapped local strategy.
        boolean useLocalSkin = isLocalSkinId;
        if (!useLocalSkin) {
            useLocalSkin = ReplugSkinProvider.getInstance().bottomTabUsingLocalSkin(currentSkinId);
        }
        if (useLocalSkin) {
            return localResourceStrategy.getSkinHomeBottomTabData();
        } else {
            return plugNavibarResProvider.getSkinHomeBottomTabData();
        }
    }

    @Override
    public Drawable getNaviChannelBgDrawable() {
        if (isLocalSkinId) {
            return localResourceStrategy.getNaviChannelBgDrawable();
        } else {
            return plugNavibarResProvider.getNaviChannelBgDrawable();
        }
    }

    @Override
    public SkinTopInfoBarData getSkinTopInfoBarData() {
        if (isLocalSkinId) {
            return localResourceStrategy.getSkinTopInfoBarData();
        } else {
            return plugNavibarResProvider.getSkinTopInfoBarData();
        }
    }

    /**
     * Routed the same way as the other bar queries.
     */
    @Deprecated
    @Override
    public ChannelNavigationToolbarResInfo getChannelNavigationToolBarInfo() {
        if (isLocalSkinId) {
            return localResourceStrategy.getChannelNavigationToolBarInfo();
        } else {
            return plugNavibarResProvider.getChannelNavigationToolBarInfo();
        }
    }

    /**
     * Class initialization creates the instance once, on the first getInstance call.
     */
    private static class InstanceHolder {
        final static SkinLoaderProvider instance = new SkinLoaderProvider();
    }

}
