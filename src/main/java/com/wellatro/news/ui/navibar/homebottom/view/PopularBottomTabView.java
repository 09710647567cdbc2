/*
 * Shows the home bottom tab, which can swap its highlighted icon and label to a refresh glyph and
 * show a count badge as a refresh hint. Event-bus handlers for pull-to-refresh, scrolling past one
 * screen and channel changes set showRefreshIcon, and updateIconAndName animates the icon only
 * when that state changes. A NotificationTrigger runnable is posted to the UI thread five minutes
 * after construction and again each time the app goes to the background. When it fires while the
 * app is in the foreground and the badge is allowed, it posts PopularShowRefreshHintEvent, which
 * shows the badge. The badge background follows night mode through a broadcast receiver that is
 * registered while the view is attached.
 */
package com.wellatro.news.ui.navibar.homebottom.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;

import com.wellatro.news.R;
import com.wellatro.news.data.Group;
import com.wellatro.news.event.ui.P2RStateEvent;
import com.wellatro.news.experiment.ExperimentManager;
import com.wellatro.news.experiment.RefreshNumberHintExperiment;
import com.wellatro.news.thread.ThreadUtils;
import com.wellatro.news.ui.navibar.homebottom.BottomTabType;
import com.wellatro.news.ui.navibar.homebottom.bean.BottomTabItemData;
import com.wellatro.news.ui.navibar.homebottom.event.ChangeSelectedChannelEvent;
import com.wellatro.news.ui.navibar.homebottom.event.PopularShowRefreshHintEvent;
import com.wellatro.news.ui.newslist.newstructure.channel.common.event.ScrollExceedOneScreenEvent;
import com.wellatro.news.ui.skin.data.SkinHomeBottomTabData;
import com.wellatro.news.util.CacheUtil;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.RedPointManager;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.news.util.activitylifecycle.appstate.AppStateObservable;
import com.wellatro.news.util.activitylifecycle.appstate.IAppStateListener;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.nightmode.util.NMAssistBroadcastUtil;
import com.wellatro.refreshlayout.RefreshState;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * A home bottom tab view that can switch to a refresh icon and show a refresh notification.
 */
public class PopularBottomTabView extends GroupBottomTabView implements IAppStateListener {
    /**
     * 5 * 60 * 1000 = 300000 ms; the delay before the trigger first runs after construction or
     * after the app is backgrounded.
     */
    private final static long NOTIFICATION_INTERVAL = 5 * 60 * 1000; // 5min
    /**
     * 60000 ms; the delay the trigger uses to re-post itself while the app is backgrounded or the
     * badge is not allowed.
     */
    private final static long BACKGROUND_CHECK = 60 * 1000; // check every 1min

    // Animation
    private static final int ANIMATION_SHOW_REFRESH_PHASE1 = 200;
    /**
     * The three show-refresh phases run in sequence for 200 + 100 + 300 = 600 ms in total.
     */
    private static final int ANIMATION_SHOW_REFRESH_PHASE2 = 100;
    private static final int ANIMATION_SHOW_REFRESH_PHASE3 = 300;
    /**
     * The two hide-refresh phases run in sequence for 100 + 200 = 300 ms in total.
     */
    private static final int ANIMATION_HIDE_REFRESH_PHASE1 = 100;
    private static final int ANIMATION_HIDE_REFRESH_PHASE2 = 200;

    // Logic
    private boolean showRefreshIcon; // current state
    /**
     * The glyph state that was last animated to; updateIconAndName compares against it so that
     * repeated events with the same state start no animation.
     */
    private boolean previousState;    // previous state
    /**
     * Records that a badge is pending, so that tab and channel switches can re-show or hide it
     * until a refresh clears it.
     */
    private boolean showRefreshNotification; // refresh notification flag
    /**
     * One runnable per view, shared between construction, onAppBackground and its own re-posts; it
     * also holds the once-per-cycle shown flag.
     */
    private NotificationTrigger notificationTrigger;
    /**
     * Starts as true and is updated after the superclass handles setTabSelected.
     */
    private boolean isTabSelected = true;

    public PopularBottomTabView(Context context) {
        super(context);
        init();
    }

    public PopularBottomTabView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public PopularBottomTabView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * The trigger must exist before initAppObserver posts it.
     */
    private void init() {
        initTriggerNotificationTask();
        initAppObserver();
    }

    private void initTriggerNotificationTask() {
        // Created unselected when the superclass reports the tab as not selected, so the badge may
        // show while another tab is in front.
        notificationTrigger = new NotificationTrigger(!isTabSelected());
    }

    private void initAppObserver() {
        // Registers this view for app start, foreground and background callbacks through a weak
        // reference.
        AppStateObservable.getInstance().registerAsWeakReference(this);
        ThreadUtils.postDelayed2UI(notificationTrigger, NOTIFICATION_INTERVAL);
    }

    @Override
    public void onAppStart() {

    }

    @Override
    public void onAppForeground() {

    }

    @Override
    public void onAppBackground() {
        // Each trip to the background posts the trigger again with a five-minute delay; the
        // trigger itself re-checks the state when it runs.
        ThreadUtils.postDelayed2UI(notificationTrigger, NOTIFICATION_INTERVAL);
    }

    @Override
    public void onTabClick() {
        if (mItemData == null) {
            return;
        }

        // Builds a Group from the tab data, with both id and fromId set to groupId, so
        // RedPointManager can clear this tab's red point.
        Group group = new Group();
        group.name = mItemData.name;
        group.fromId = group.id = mItemData.groupId;
        RedPointManager.getInstance().clearRedPointForApp(group);
        updateRedDot(0);
    }

    @Override
    protected @LayoutRes
    int getLayout() {
        return R.layout.home_bottom_tab_popular_item;
    }

    @Override
    protected Drawable getIconDrawable(SkinHomeBottomTabData currentSkinData, BottomTabItemData data) {
        // Falls back to the built-in home drawables when there is no skin or no tab data.
        if (data == null || currentSkinData == null) {
            return ResourceUtil.getDrawable(R.drawable.tab_home);
        }
        return currentSkinData.getDrawable(BottomTabType.HOME_PAGE);
    }

    @Override
    protected Drawable getHighIconDrawable(SkinHomeBottomTabData currentSkinData, BottomTabItemData data) {
        if (data == null || currentSkinData == null) {
            return ResourceUtil.getDrawable(R.drawable.tab_home_h);
        }
        // The refresh glyph is used only on the home page's default channel while showRefreshIcon
        // is set; in any other case the skin's normal highlighted home icon is used.
        return ((CacheUtil.isHomePageAndDefaultChannel() && showRefreshIcon)) ? currentSkinData.getTabRefreshHigh()
                : currentSkinData.getHighDrawable(BottomTabType.HOME_PAGE);
    }

    @Override
    protected void updateRedDot(int updateCount) {
    }

    @Override
    protected void setAppName() {
        if (mItemData == null) {
            return;
        }
        // Shows the hard-coded refresh label only when the tab is selected, on the home default
        // channel, with the refresh state set; otherwise it shows the normal tab name.
        mAppName.setText(
                (isTabSelected() && (CacheUtil.isHomePageAndDefaultChannel()) && showRefreshIcon) ? "刷新" : getAppName(mItemData));
        // The label is always set to 9 dip, whichever text is shown.
        mAppName.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 9);
    }

    @Override
    public void setTabSelected(boolean isSelected, boolean needAnimation) {
        // The trigger is updated first, so the check below already sees the new selection.
        notificationTrigger.setUnSelected(!isSelected);
        super.setTabSelected(isSelected, needAnimation);
        // Saved after super.setTabSelected and before setAppName, which reads the selection
        // through isTabSelected().
        isTabSelected = isSelected;
        setAppName();
        // support restart the show notification flag.
        if (showRefreshNotification) {
            // Shows a pending badge again when the tab is unselected or on the home default
            // channel; otherwise it hides the badge but keeps the pending flag.
            if (notificationTrigger.currentTabAndChannelCanShowNotification()) {
                showRefreshNotification();
            } else {
                closeRefreshNotification();
            }
        }
    }

    @Override
    protected boolean customRedpoint() {
        return true;
    }

    /**
     * The pull-refresh state event.
     *
     * @param event received event
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(P2RStateEvent event) {
        if (event == null) {
            return;
        }
        // Counts as refreshing only when the state is REFRESHING and the event also reports
        // refreshing.
        boolean isRefreshing = (event.getState() == RefreshState.REFRESHING) && event.isRefreshing();
        // Acts only while this tab is selected with its highlighted icon visible; the plain icon
        // is hidden so that only the highlighted icon carries the animation.
        if (isTabSelected() && mAppIconHighLight.getVisibility() == View.VISIBLE) {
            mAppIcon.setVisibility(View.GONE);
            if (isRefreshing) {
                // A refresh on the home default channel clears both the refresh glyph and the
                // pending badge; on other channels the current state is kept.
                if (CacheUtil.isHomePageAndDefaultChannel()) {
                    showRefreshIcon = false;
                    showRefreshNotification = false;
                    closeRefreshNotification();
                }
                // Reached only while refreshing; with the state cleared, this animates back to the
                // home icon if the refresh glyph was showing.
                updateIconAndName(showRefreshIcon);
            }
        }
    }

    /**
     * The event that scroll down over one screen.
     *
     * @param event received event
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ScrollExceedOneScreenEvent event) {
        if (event == null) {
            return;
        }
        // Scrolling past one screen always turns the refresh state on; the event carries no
        // channel check.
        showRefreshIcon = true;
        updateIconAndName(showRefreshIcon);
    }

    /**
     * The channel is selected.
     *
     * @param event received event
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ChangeSelectedChannelEvent event) {
        if (event == null) {
            return;
        }
        // Events for non-default groups are ignored, leaving the icon and badge unchanged.
        if (!event.isDefaultGroup) {
            return;
        }
        // The refresh state is kept, but the glyph is animated in only on the popular channel; for
        // example, with showRefreshIcon true, switching to another channel animates back to the
        // home icon.
        updateIconAndName(showRefreshIcon && event.isPopularChannel);
        if (event.isPopularChannel && showRefreshNotification) {
            showRefreshNotification();
        } else { // if is not current tab, the notification will be closed and trigger when tab is selected.
            closeRefreshNotification();
        }
    }

    /**
     * The event for popular tab show refresh notification
     *
     * @param event received event
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(PopularShowRefreshHintEvent event) {
        if (event == null) {
            return;
        }
        // The hint appears only when RefreshNumberHintExperiment allows it.
        if (!(ExperimentManager.getInstance().getExperiment(RefreshNumberHintExperiment.class).allowShowRefreshNotification())) {
            return;
        }
        // The notification is shown only once until the trigger resets hasShownNotification.
        if (notificationTrigger.hasShownNotification) {
            return;
        }
        // Sets the pending flag and marks this trigger cycle as shown before the badge appears.
        showRefreshNotification = true;
        notificationTrigger.hasShownNotification = true;
        showRefreshNotification();
    }

    /**
     * Animates only on a change of state: going from false to true plays the show-refresh
     * sequence, and going from true to false plays the hide sequence. Repeated calls with the same
     * value do nothing.
     */
    private void updateIconAndName(boolean shouldShowRefresh) {
        if (previousState != shouldShowRefresh) {
            if (previousState) {
                hideRefreshAndShowHomepage();
            } else {
                showRefreshAndhideHomepage();
            }
            previousState = shouldShowRefresh;
        }
    }

    /**
     * Grows the icon, shrinks and fades it, swaps the drawable while it is smallest, then spins it
     * back to full size. The label is updated only after the last phase.
     */
    private void showRefreshAndhideHomepage() {
        AnimatorSet animatorSet = new AnimatorSet();
        Animator animPhase1 = hideHomepageAnimationPhase1(null);
        Animator animPhase2 = hideHomepageAnimationPhase2(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // The swap happens at the icon's smallest and faintest point; getHighIconDrawable
                // picks the drawable from showRefreshIcon at this moment.
                setHighIconDrawable();
            }
        });
        Animator animPhase3 = hideHomepageAnimationPhase3(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setAppName();
            }
        });
        animatorSet.playSequentially(animPhase1, animPhase2, animPhase3);
        animatorSet.start();
    }

    private Animator hideHomepageAnimationPhase1(Animator.AnimatorListener listener) {
        AnimatorSet animatorSet = new AnimatorSet();
        // The duration set on the AnimatorSet applies to each child animator.
        animatorSet.setDuration(ANIMATION_SHOW_REFRESH_PHASE1); // 200 ms

        if (listener != null) {
            animatorSet.addListener(listener);
        }

        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(mAppIconHighLight, "scaleX", 1.0f, 1.1f);
        scaleXAnimator.setInterpolator(new AccelerateInterpolator());

        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(mAppIconHighLight, "scaleY", 1.0f, 1.1f);
        scaleYAnimator.setInterpolator(new AccelerateInterpolator());

        animatorSet.playTogether(scaleXAnimator, scaleYAnimator);

        return animatorSet;
    }

    private Animator hideHomepageAnimationPhase2(Animator.AnimatorListener listener) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(ANIMATION_SHOW_REFRESH_PHASE2); // 100 ms

        if (listener != null) {
            animatorSet.addListener(listener);
        }
        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(mAppIconHighLight, "scaleX", 1.1f, 0.7f);
        scaleXAnimator.setInterpolator(new LinearInterpolator());

        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(mAppIconHighLight, "scaleY", 1.1f, 0.7f);
        scaleYAnimator.setInterpolator(new LinearInterpolator());

        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(mAppIconHighLight, "alpha", 1.0f, 0.6f);
        alphaAnimator.setInterpolator(new LinearInterpolator());

        animatorSet.playTogether(scaleXAnimator, scaleYAnimator, alphaAnimator);
        return animatorSet;
    }

    private Animator hideHomepageAnimationPhase3(Animator.AnimatorListener listener) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(ANIMATION_SHOW_REFRESH_PHASE3); // 300 ms

        if (listener != null) {
            animatorSet.addListener(listener);
        }

        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(mAppIconHighLight, "scaleX", 0.7f, 1.0f);
        scaleXAnimator.setInterpolator(new LinearInterpolator());

        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(mAppIconHighLight, "scaleY", 0.7f, 1.0f);
        scaleYAnimator.setInterpolator(new LinearInterpolator());

        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(mAppIconHighLight, "alpha", 0.6f, 1.0f);
        alphaAnimator.setInterpolator(new LinearInterpolator());

        // Spins half a turn counter-clockwise into place while the icon grows back and fades in.
        ObjectAnimator rotateAnimator = ObjectAnimator.ofFloat(mAppIconHighLight, "rotation", -180.0f, 0.0f);
        rotateAnimator.setInterpolator(new AccelerateInterpolator());

        animatorSet.playTogether(scaleXAnimator, scaleYAnimator, alphaAnimator, rotateAnimator);

        return animatorSet;
    }

    /**
     * Shrinks, fades and quarter-turns the icon, swaps the drawable, then grows it back without
     * rotation.
     */
    private void hideRefreshAndShowHomepage() {
        AnimatorSet animatorSet = new AnimatorSet();
        Animator animPhase1 = hideRefreshAndShowHomepagePhase1(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Resets the -90 degree rotation from phase 1; without it the home icon would stay
                // tilted, because phase 2 does not animate rotation.
                mAppIconHighLight.setRotation(0.0f);
                setHighIconDrawable();
            }
        });
        Animator animPhase2 = hideRefreshAndShowHomepagePhase2(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                setAppName();
            }
        });
        animatorSet.playSequentially(animPhase1, animPhase2);
        animatorSet.start();
    }

    private Animator hideRefreshAndShowHomepagePhase1(Animator.AnimatorListener listener) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(ANIMATION_HIDE_REFRESH_PHASE1); // 100 ms

        if (listener != null) {
            animatorSet.addListener(listener);
        }

        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(mAppIconHighLight, "scaleX", 1.0f, 0.7f);
        scaleXAnimator.setInterpolator(new LinearInterpolator());

        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(mAppIconHighLight, "scaleY", 1.0f, 0.7f);
        scaleYAnimator.setInterpolator(new LinearInterpolator());

        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(mAppIconHighLight, "alpha", 1.0f, 0.6f);
        alphaAnimator.setInterpolator(new LinearInterpolator());

        ObjectAnimator rotateAnimator = ObjectAnimator.ofFloat(mAppIconHighLight, "rotation", 0.0f, -90.0f);
        rotateAnimator.setInterpolator(new AccelerateInterpolator());

        animatorSet.playTogether(scaleXAnimator, scaleYAnimator, alphaAnimator, rotateAnimator);

        return animatorSet;
    }

    private Animator hideRefreshAndShowHomepagePhase2(Animator.AnimatorListener listener) {
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setDuration(ANIMATION_HIDE_REFRESH_PHASE2); // 200 ms

        if (listener != null) {
            animatorSet.addListener(listener);
        }

        ObjectAnimator scaleXAnimator = ObjectAnimator.ofFloat(mAppIconHighLight, "scaleX", 0.7f, 1.0f);
        scaleXAnimator.setInterpolator(new LinearInterpolator());

        ObjectAnimator scaleYAnimator = ObjectAnimator.ofFloat(mAppIconHighLight, "scaleY", 0.7f, 1.0f);
        scaleYAnimator.setInterpolator(new LinearInterpolator());

        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(mAppIconHighLight, "alpha", 0.6f, 1.0f);
        alphaAnimator.setInterpolator(new LinearInterpolator());

        animatorSet.playTogether(scaleXAnimator, scaleYAnimator, alphaAnimator);

        return animatorSet;
    }

    /**
     * show the sample refresh notification with number 10.
     */
    @SuppressLint("SetTextI18n")
    private void showRefreshNotification() {
        // The badge text is fixed; the count is not taken from any event.
        mUpdateCount.setText("10");
        mUpdateCount.setVisibility(View.VISIBLE);
    }

    private void closeRefreshNotification() {
        mUpdateCount.setVisibility(View.GONE);
    }

    /**
     * It is to set the view position by the width of itself.
     *
     * @param params the layout params to be set
     */
    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        // Relies on the name view's layout params being margin params, because the cast is
        // unchecked.
        ViewGroup.MarginLayoutParams lp = (ViewGroup.MarginLayoutParams) mAppName.getLayoutParams();
        // Centres the label using the tab's own width: half the width, minus half of 37 dp, plus 2
        // dp. For example, with width 360 px and dp2px(37) = 74 and dp2px(2) = 4, leftMargin = 180
        // - 37 + 4 = 147.
        lp.leftMargin = params.width / 2 - DensityUtil.dp2px(15 + 22) / 2 + DensityUtil.dp2px(2);
        mAppName.setLayoutParams(lp);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The receiver is registered only while the view is attached and is removed in
        // onDetachedFromWindow.
        registerNightModeChangeEvent();
    }

    @Override
    protected void onDetachedFromWindow() {
        unregisterNightModeChangeEvent();
        super.onDetachedFromWindow();
    }

    private void registerNightModeChangeEvent() {
        NMAssistBroadcastUtil.registerNMAssistBroadcast(getContext(), receiver);
    }

    private void unregisterNightModeChangeEvent() {
        NMAssistBroadcastUtil.unregisterNMAssistBroadcast(getContext(), receiver);
    }

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Switches the badge background between its night and day drawables on each night-mode
            // broadcast.
            mUpdateCount.setBackgroundDrawable(
                    ResourceUtil.getDrawable(getContext(),
                            (NightModeConfig.getInstance().getNightMode()) ?
                                    R.drawable.popular_refresh_hint_nt :
                                    R.drawable.popular_refresh_hint));
        }
    };

    private static class NotificationTrigger implements Runnable {
        /**
         * Cleared each time the trigger fires successfully and set when the hint is shown, so at
         * most one hint is shown per cycle.
         */
        boolean hasShownNotification;
        private boolean unSelected;

        NotificationTrigger(boolean unSelect) {
            setUnSelected(unSelect);
        }

        void setUnSelected(boolean unSelected) {
            this.unSelected = unSelected;
        }

        boolean currentTabAndChannelCanShowNotification() {
            // The badge is allowed when the tab is not selected, or when the home page's default
            // channel is showing.
            return unSelected || CacheUtil.isHomePageAndDefaultChannel();
        }

        @Override
        public void run() {
            // While the app is backgrounded or the badge is not allowed, the trigger re-posts
            // itself every minute instead of posting the event.
            if (AppStateObservable.getInstance().isBackground() || !currentTabAndChannelCanShowNotification()) {
                ThreadUtils.postDelayed2UI(this, BACKGROUND_CHECK);
                return;
            }
            hasShownNotification = false;
            EventBus.getDefault().post(new PopularShowRefreshHintEvent());
        }
    }
}
