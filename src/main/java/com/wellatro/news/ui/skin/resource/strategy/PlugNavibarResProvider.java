/*
 * Supplies navigation-bar skin resources by reading resource ids for the current skin type from
 * ReplugSkinProvider and resolving them through the "skinplug" plugin Context. These resources are
 * the bottom-tab icons, the channel bar background, the top info bar assets and the toolbar
 * colors. setCurrentSkinTypeId must run before any getter, because it sets both the skin id and
 * the plugin context that every lookup depends on. When the plugin context is null, an id is -1 or
 * an exception is thrown, the getters fall back to a fresh default data object or the local red
 * color drawable.
 */
package com.wellatro.news.ui.skin.resource.strategy;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.qihoo360.replugin.RePlugin;
import com.wellatro.news.R;
import com.wellatro.news.data.PlugSkinBottomTabRes;
import com.wellatro.news.data.PlugSkinHomeBottomTab;
import com.wellatro.news.data.PlugSkinTopInfoBar;
import com.wellatro.news.replugin.ReplugSkinProvider;
import com.wellatro.news.ui.navibar.homebottom.BottomTabDataProvider;
import com.wellatro.news.ui.navibar.homebottom.BottomTabType;
import com.wellatro.news.ui.navibar.homebottom.bean.BottomTabItemData;
import com.wellatro.news.ui.skin.data.SkinHomeBottomTabData;
import com.wellatro.news.ui.skin.data.SkinTopInfoBarData;
import com.wellatro.news.ui.skin.resource.strategy.bean.ChannelNavigationToolbarResInfo;
import com.wellatro.news.util.ResourceUtil;

/**
 * purpose : A INavibarResStrategyProvider which fetch navibar's res from skin plug
 */
public final class PlugNavibarResProvider implements INavibarResStrategyProvider{

    /**
     * Skin id passed to every ReplugSkinProvider lookup; it stays null until setCurrentSkinTypeId
     * runs.
     */
    private String currentSkinTypeId;
    /**
     * Context used to turn plugin resource ids into drawables and colors; it may be null, and each
     * getter checks it before use.
     */
    private Context mPlugContext;

    @Override
    public void setCurrentSkinTypeId(String currentSkinTypeId) {
        this.currentSkinTypeId = currentSkinTypeId;
        // The context is fetched again on every skin change, so each getter uses whatever the
        // plugin returns at that moment.
        mPlugContext = RePlugin.fetchContext("skinplug");
    }

    @Override
    public SkinHomeBottomTabData getSkinHomeBottomTabData() {
        SkinHomeBottomTabData data = new SkinHomeBottomTabData();
        PlugSkinHomeBottomTab plugSkinHomeBottomTab = ReplugSkinProvider.getInstance().getPlugHomeBottomTab(currentSkinTypeId);
        // Layout values are copied only when the plugin supplies a positive picture width;
        // otherwise data keeps its defaults.
        if (plugSkinHomeBottomTab != null && plugSkinHomeBottomTab.getPicWidth() > 0){
            data.setPicWidth(plugSkinHomeBottomTab.getPicWidth())
                    .setRedDotLeftMargin(plugSkinHomeBottomTab.getRedDotLeftMargin())
                    .setIconShouldUseColorFilterChangeDrawableColor(plugSkinHomeBottomTab.isIconShouldUseColorFilterChangeDrawableColor())
                    .setHighIconShouldUseColorFilterChangeDrawableColor(plugSkinHomeBottomTab.isHightIconShouldUseColorFilterChangeDrawableColor());
        }

        // failRet starts true so that a null plugin context yields an empty data object; it is
        // cleared only when the loop is reached.
        boolean failRet = true;
        try {
            if (mPlugContext != null) {
                failRet = false;
                for (BottomTabItemData itemData : BottomTabDataProvider.getInstance().getBottomTabList()){

                    // A null item or id becomes the empty tab id, which is still sent to the
                    // lookup.
                    String tabId = itemData != null && itemData.id != null ? itemData.id.getValue() : "";
                    PlugSkinBottomTabRes res = ReplugSkinProvider.getInstance().getBottomTabRes(currentSkinTypeId, tabId);

                    // All or nothing: one tab with a missing id stops the loop, and data is then
                    // replaced below, so no mix of plugin icons and default icons reaches the
                    // caller.
                    if (!BottomTabResValid(tabId,res)){
                        failRet = true;
                        break;
                    }

                    // Only the "shouye" tab takes a third, refresh drawable, which
                    // BottomTabResValid has already required to be set.
                    if ("shouye".equalsIgnoreCase(tabId)){
                        data.setDrawable(mPlugContext,BottomTabType.fromString(tabId), res.getDrawableId(), res.getHighDrawableId(), res.getRefeshDrawableId());
                    } else {
                        data.setDrawable(mPlugContext,BottomTabType.fromString(tabId), res.getDrawableId(), res.getHighDrawableId());
                    }
                }
            }

            // Replacing data also drops the picture width and color filter flags copied above.
            if (failRet){
                data = new SkinHomeBottomTabData();
            }
        }catch (Exception e){
            // Any exception during the tab loop likewise falls back to an empty object.
            e.printStackTrace();
            data = new SkinHomeBottomTabData();
        }

        return data;
    }

    @Override
    public Drawable getNaviChannelBgDrawable() {
        // The default local red color is kept when the provider returns -1 or the plugin context
        // is null.
        Drawable drawable = ResourceUtil.getColorDrawable(R.color.skin_primary_red);
        try {
            int resourceId = ReplugSkinProvider.getInstance().getNaviChannelBgDrawable(currentSkinTypeId);
            if (resourceId != -1 && mPlugContext != null){
                // An id that the plugin's Resources cannot find makes getDrawable throw, which
                // sends control to the red fallback below.
                drawable = mPlugContext.getResources().getDrawable(resourceId);
            }
        }catch (Exception e){
            e.printStackTrace();
            drawable = ResourceUtil.getColorDrawable(R.color.skin_primary_red);
        }
        return drawable;
    }

    @Override
    public SkinTopInfoBarData getSkinTopInfoBarData() {
        SkinTopInfoBarData data = new SkinTopInfoBarData();
        try {
            PlugSkinTopInfoBar plugInfoBar = ReplugSkinProvider.getInstance().getPlugTopInfoBar(currentSkinTypeId);
            // Plugin resources are resolved only after TopInfoDataValid has checked both drawable
            // ids and both icon sizes; otherwise an empty default object is returned.
            if (TopInfoDataValid(plugInfoBar) && mPlugContext != null){
                data.setTopInfoBarIcon(ResourceUtil.getDrawable(mPlugContext, plugInfoBar.getTopInfoBarIcon()))
                        .setSearchDrawable(ResourceUtil.getDrawable(mPlugContext, plugInfoBar.getSearchDrawableId()))
                        .setSearchTextColor(ResourceUtil.getColor(mPlugContext, plugInfoBar.getSearchTextColor()))
                        .setTopInfoBarIconWidth(plugInfoBar.getTopInfoBarIconWidth())
                        .setTopInfoBarIconHeight(plugInfoBar.getTopInfoBarIconHeight())
                        .setTopInfoBarIconMarginLeft(plugInfoBar.getTopInfoBarIconMarginLeft())
                        .setIconShouldUseColorFilterChangeDrawableColor(plugInfoBar.isIconShouldUseColorFilterChangeDrawableColor())
                        .setUseBlackStatusBarTextColorInDayMode(plugInfoBar.isUseBlackStatusBarTextColorInDayMode());
            }
        } catch (Exception e){
            e.printStackTrace();
            data = new SkinTopInfoBarData();
        }
        return data;
    }

    @Override
    public boolean isTopInfoBarLightBackground() {
        // The plugin skin always reports a dark top info bar background.
        return false;
    }

    @Override
    public ChannelNavigationToolbarResInfo getChannelNavigationToolBarInfo() {
        // Starts from the constructor's theme-dependent defaults and overrides all five values for
        // a dark toolbar, with white_ffffff text, highlight and image colors and a yellow_ffab1f
        // red point.
        return new ChannelNavigationToolbarResInfo()
                .setToolBarLightBackground(false)
                .setNaviTabsTextColor(ResourceUtil.getColor(R.color.white_ffffff))
                .setNaviTabsHightTextColor(ResourceUtil.getColor(R.color.white_ffffff))
                .setRedPointColor(ResourceUtil.getColor(R.color.yellow_ffab1f))
                .setImageColor(ResourceUtil.getColor(R.color.white_ffffff));
    }

    /**
     * -1 marks a missing id. For example, "shouye" with ids 10, 11, -1 is rejected, while any
     * other tab with 10, 11, -1 passes because its refresh id is never checked.
     */
    private static boolean BottomTabResValid(String tabId,PlugSkinBottomTabRes res){
        if (res == null) return false;
        if (res.getDrawableId() == -1) return false;
        if (res.getHighDrawableId() == -1) return false;
        if ("shouye".equalsIgnoreCase(tabId) && res.getRefeshDrawableId() == -1) return false;
        return true;
    }

    /**
     * The search text color and the icon margin are not checked here, only the two drawable ids
     * and the two sizes.
     */
    private boolean TopInfoDataValid(PlugSkinTopInfoBar data){
        if (data == null) return false;
        if (data.getTopInfoBarIcon() == -1
                || data.getSearchDrawableId() == -1
                ||!WidthOrHeightValid(data.getTopInfoBarIconWidth())
                || !WidthOrHeightValid(data.getTopInfoBarIconHeight())) return false;
        return true;
    }

    /**
     * Accepts -2, -1 or any positive size: 48 and -2 pass, while 0 and -3 are rejected.
     */
    private static boolean WidthOrHeightValid(int num){
        return num == -2 || num == -1 || num > 0;
    }
}
