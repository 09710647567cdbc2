/*
 * A bottom tab for the THEME tab type that never shows a red dot or update count. It takes its
 * normal and highlighted icons from the current skin's THEME entries and falls back to the
 * built-in tab_home drawables. Unlike the reboot tab, it keeps no state of its own and listens for
 * no events.
 */
package com.wellatro.news.ui.navibar.homebottom.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.wellatro.news.R;
import com.wellatro.news.ui.navibar.homebottom.BottomTabType;
import com.wellatro.news.ui.navibar.homebottom.bean.BottomTabItemData;
import com.wellatro.news.ui.skin.data.SkinHomeBottomTabData;
import com.wellatro.news.util.ResourceUtil;

public class ThemeBottomTabView extends BaseBottomTabView {

    public ThemeBottomTabView(Context context) {
        super(context);
    }

    public ThemeBottomTabView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ThemeBottomTabView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The count is ignored, so both badge views stay GONE.
     */
    @Override
    protected void updateRedDot(int count) {
        mRedDot.setVisibility(GONE);
        mUpdateCount.setVisibility(GONE);
    }

    @Override
    public void onTabClick() {
        // Re-hides the badge on click; the argument has no effect.
        updateRedDot(0);
    }

    @Override
    protected Drawable getIconDrawable(SkinHomeBottomTabData currentSkinData, BottomTabItemData bean) {
        // A missing bean or skin falls back to the built-in normal icon.
        if (bean == null || currentSkinData == null) {
            return ResourceUtil.getDrawable(R.drawable.tab_home);
        }
        Drawable iconDrawable = ResourceUtil.getDrawable(R.drawable.tab_home);
        // Any id other than THEME keeps the tab_home default.
        switch (bean.id) {
            case THEME:
                iconDrawable = currentSkinData.getDrawable(BottomTabType.THEME);
                break;
            default:
                break;
        }
        return iconDrawable;
    }

    @Override
    protected Drawable getHighIconDrawable(SkinHomeBottomTabData currentSkinData, BottomTabItemData bean) {
        if (bean == null || currentSkinData == null) {
            return ResourceUtil.getDrawable(R.drawable.tab_home_h);
        }
        Drawable iconDrawable = ResourceUtil.getDrawable(R.drawable.tab_home_h);
        switch (bean.id) {
            // There is no refresh variant here; the highlight is always the skin's THEME
            // highlight.
            case THEME:
                iconDrawable = currentSkinData.getHighDrawable(BottomTabType.THEME);
                break;
            default:
                break;
        }
        return iconDrawable;
    }

    @LayoutRes
    @Override
    protected int getLayout() {
        return R.layout.home_bottom_tab_app_item;
    }
}
