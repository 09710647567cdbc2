/*
 * A bottom tab for the REBOOT tab type that always hides its red dot and update count. While
 * needShowRefresh is set, its highlighted icon switches to the skin's refresh image. It listens on
 * the default EventBus only while attached to a window, and each RebootRefreshEvent plays the
 * refresh animation on the icon container if the flag is on. Icons come from the current skin's
 * REBOOT entries, with the built-in tab_home drawables as fallback.
 */
package com.wellatro.news.ui.navibar.homebottom.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.wellatro.news.R;
import com.wellatro.news.event.ui.RebootRefreshEvent;
import com.wellatro.news.ui.navibar.homebottom.BottomTabType;
import com.wellatro.news.ui.navibar.homebottom.bean.BottomTabItemData;
import com.wellatro.news.ui.skin.data.SkinHomeBottomTabData;
import com.wellatro.news.util.AnimationUtil;
import com.wellatro.news.util.ResourceUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RebootBottomTabView extends BaseBottomTabView {
    /**
     * Set from outside through setNeedShowRefresh. It is read both when the highlighted icon is
     * chosen and when a refresh event arrives, so one flag gates the icon and the animation.
     */
    private boolean needShowRefresh;

    public RebootBottomTabView(Context context) {
        super(context);
    }

    public RebootBottomTabView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RebootBottomTabView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Ignores count, so both the dot and the number stay GONE whatever the base class passes. This
     * tab never shows an unread badge.
     */
    @Override
    protected void updateRedDot(int count) {
        mRedDot.setVisibility(GONE);
        mUpdateCount.setVisibility(GONE);
    }

    @Override
    public void onTabClick() {
        // A click only repeats the hiding; the 0 has no effect because the count is ignored.
        updateRedDot(0);
    }

    @Override
    protected Drawable getIconDrawable(SkinHomeBottomTabData currentSkinData, BottomTabItemData bean) {
        // A null bean or null skin data falls back to the built-in drawable without reading the
        // id.
        if (bean == null || currentSkinData == null) {
            return ResourceUtil.getDrawable(R.drawable.tab_home);
        }
        Drawable iconDrawable = ResourceUtil.getDrawable(R.drawable.tab_home);
        // Only REBOOT takes the skin icon; any other id keeps the tab_home drawable loaded just
        // above.
        switch (bean.id) {
            case REBOOT:
                iconDrawable = currentSkinData.getDrawable(BottomTabType.REBOOT);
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
            case REBOOT:
                // The flag is read only when this method runs, so calling setNeedShowRefresh by
                // itself does not swap an icon already shown.
                iconDrawable = needShowRefresh ? currentSkinData.getTabRefreshHigh() : currentSkinData.getHighDrawable(BottomTabType.REBOOT);
                break;
            default:
                break;
        }
        return iconDrawable;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The isRegistered check lets the view be attached again without EventBus rejecting a
        // second registration of the same subscriber.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Unregistering on detach ends event delivery to a view that has left the window.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @LayoutRes
    @Override
    protected int getLayout() {
        return R.layout.home_bottom_tab_app_item;
    }

    /**
     * Delivered on the main thread because the handler animates views. Events that arrive while
     * the flag is off are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(RebootRefreshEvent event) {
        if (needShowRefresh) {
            AnimationUtil.refreshImageAnimation(getContext(), mAppIconContainer, null);
        }
    }

    public void setNeedShowRefresh(boolean need) {
        this.needShowRefresh = need;
    }
}
