/*
 * Shows the profile tab in the home bottom bar: its label, its icon and its unread indicator. The
 * label shows a not-logged-in string for guest accounts. The indicator is either a number bubble,
 * capped at "99+", or a plain red dot. When the Jili feature is enabled, both icons switch to a
 * fixed drawable. While the view is attached, it listens on the event bus for login, account,
 * message-count, red-point and Jili changes, and refreshes the label, the indicator or the icons
 * in response.
 */
package com.wellatro.news.ui.navibar.homebottom.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.wellatro.news.R;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.event.IBaseEvent;
import com.wellatro.news.event.login.LoginEvent;
import com.wellatro.news.event.ui.AccountInformationChangeEvent;
import com.wellatro.news.event.ui.JiliEnableChangeEvent;
import com.wellatro.news.event.ui.MessageCountUpdateEvent;
import com.wellatro.news.event.ui.YdRedPointUpdateEvent;
import com.wellatro.news.preference.GlobalConfig;
import com.wellatro.news.ui.huodong.jili.JiliUtil;
import com.wellatro.news.ui.message.UpdateFlagsUtil;
import com.wellatro.news.ui.navibar.homebottom.BottomTabType;
import com.wellatro.news.ui.navibar.homebottom.bean.BottomTabItemData;
import com.wellatro.news.ui.skin.data.SkinHomeBottomTabData;
import com.wellatro.news.util.RedPointManager;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.report.Report;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ProfileBottomTabView extends BaseBottomTabView {
    public ProfileBottomTabView(Context context) {
        super(context);
    }

    public ProfileBottomTabView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ProfileBottomTabView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected String getAppName(BottomTabItemData data) {
        if (data == null) {
            return "";
        }

        HipuAccount acc = GlobalDataCache.getInstance().getActiveAccount();
        // Assumes the cache always returns an active account; a guest gets the localized
        // not-logged-in string instead of the tab name.
        return (acc.isGuestAccount()) ? ResourceUtil.getString(R.string.not_login) : data.name;
    }

    @Override
    protected void updateRedDot(int updateCount) {
        // A positive count shows the number bubble; zero or a negative count shows either the red
        // dot or nothing, depending on RedPointManager.
        if (updateCount > 0) {
            updateProfileRedpointIfNeed(updateCount);
        } else {
            if (RedPointManager.getInstance().needRedPointForTopInfoBar()) {
                isNumberBubbleShowing = false;
                mRedDot.setVisibility(View.VISIBLE);
                mUpdateCount.setVisibility(View.GONE);
            } else {
                isNumberBubbleShowing = false;
                mRedDot.setVisibility(View.GONE);
                mUpdateCount.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onTabClick() {
        // Clicking the tab re-applies the current message count from UpdateFlagsUtil.
        updateRedDot(UpdateFlagsUtil.getInstance().getMessageUpdateCount());
    }

    @Override
    protected Drawable getIconDrawable(SkinHomeBottomTabData currentSkinData, BottomTabItemData data) {
        // Jili mode uses the same drawable for the normal and highlighted icons; otherwise the
        // skin's profile drawables are used.
        return JiliUtil.isJiliEnabled() ? ResourceUtil.getDrawable(R.drawable.tab_profile_jili) : currentSkinData.getDrawable(BottomTabType.PROFILE);
    }

    @Override
    protected Drawable getHighIconDrawable(SkinHomeBottomTabData currentSkinData, BottomTabItemData data) {
        return JiliUtil.isJiliEnabled() ? ResourceUtil.getDrawable(R.drawable.tab_profile_jili) : currentSkinData.getHighDrawable(BottomTabType.PROFILE);
    }

    private void updateProfileRedpointIfNeed(int count) {
        if (count > 0) {
            // Reports only when the count differs from the last count stored here, so re-showing
            // the same number sends no second report.
            if (updateCount != count) {
                reportShowingNumberBubbleOnProfile();
            }
            isNumberBubbleShowing = true;
            updateCount = count;
            mRedDot.setVisibility(View.GONE);
            mUpdateCount.setVisibility(View.VISIBLE);
            // For example, a count of 150 shows "99+" and a count of 7 shows "7".
            mUpdateCount.setText((count > 99) ? "99+" : String.valueOf(count));
        }
    }

    private void reportShowingNumberBubbleOnProfile() {
        new Report.Builder(3252)
                .page(17)
                .submit();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The isRegistered checks stop a second attach from registering twice, and stop a detach
        // from unregistering a view that was never registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Override
    protected @LayoutRes
    int getLayout() {
        return R.layout.home_bottom_tab_app_item;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IBaseEvent event) {
        // Login and account changes refresh the label, so it switches between the tab name and the
        // not-logged-in text.
        if (event instanceof LoginEvent || event instanceof AccountInformationChangeEvent) {
            setAppName();
        }
        if (event instanceof MessageCountUpdateEvent) {
            updateRedDot(((MessageCountUpdateEvent) event).updateCount);
        }
    }


    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(YdRedPointUpdateEvent event) {
        // A new-version event marks updates and the new icon as shown before the indicator is
        // re-evaluated.
        if (event.isHasNewVerSion()) {
            UpdateFlagsUtil.getInstance().setNewUpdates(true);
            GlobalConfig.getInstance().setShowNewIcon(true);
        }
        updateRedDot(UpdateFlagsUtil.getInstance().getMessageUpdateCount());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(JiliEnableChangeEvent event) {
        // Both icons are reloaded and their color filters cleared, so the Jili drawable or the
        // skin drawable shows without any previous tint.
        setIconDrawable();
        mAppIcon.clearColorFilter();
        setHighIconDrawable();
        mAppIconHighLight.clearColorFilter();
    }
}
