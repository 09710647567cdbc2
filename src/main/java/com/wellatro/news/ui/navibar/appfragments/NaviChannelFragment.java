/*
 * Runs the home-screen channel page on top of AppBaseFragment. onCreateView inflates the layout
 * and wires the channel-expand button, registers a night-mode broadcast receiver and subscribes
 * the fragment to EventBus; onDestroyView undoes all three. Each time the page becomes visible it
 * updates the expand button's marker, may offer a push-permission dialog, starts the buoy ad,
 * counts toward the game dialog and applies any pending scroll back to the first tab. EventBus
 * handlers on the main thread track pull-to-refresh state, show floating ads, refresh the list
 * after interest or sorting changes and re-skin the toolbar. onDetach stops the buoy ad.
 */
package com.wellatro.news.ui.navibar.appfragments;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.wellatro.ad.buoy.BuoyAdEntry;
import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.ad.ui.event.FloatingAdEvent;
import com.wellatro.ad.ui.event.IBaseAdEvent;
import com.wellatro.ad.ui.floating.FloatingAdHelper;
import com.wellatro.news.R;
import com.wellatro.news.api.push.PushBindXiaomiTokenApi;
import com.wellatro.news.common.util.ReportGuestFirstEnterOnlineUtils;
import com.wellatro.news.data.Group;
import com.wellatro.news.event.channel.InterestAllDeleteEvent;
import com.wellatro.news.event.doc.SkinLoaderEvent;
import com.wellatro.news.event.ui.P2RStateEvent;
import com.wellatro.news.lockscreen.permission.PermissionSettingUtil;
import com.wellatro.news.preference.GlobalConfig;
import com.wellatro.news.preference.UserConfig;
import com.wellatro.news.push.IPushDelegate;
import com.wellatro.news.push.NewChannelPushGuideDialog;
import com.wellatro.news.push.YdPushUtil;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.ui.SystemBarUtils;
import com.wellatro.news.ui.interestsplash.event.GroupSortFinishEvent;
import com.wellatro.news.ui.interestsplash.event.InterestChoiceFinishEvent;
import com.wellatro.news.ui.navibar.GameDialog;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.ui.navibar.PopularChannelNewLocationHint;
import com.wellatro.news.ui.navibar.infobar.TopInfoBar;
import com.wellatro.news.ui.readchannelhistory.ReadChannelHistoryView;
import com.wellatro.news.ui.skin.SkinLoaderProvider;
import com.wellatro.news.ui.widgets.dialog.PushOpenTipDialog;
import com.wellatro.news.util.CacheUtil;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.PopupTipsManager;
import com.wellatro.news.util.PushHelper;
import com.wellatro.news.util.TimeCountUtil;
import com.wellatro.news.util.TouchDelegateUtil;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.nightmode.util.NMAssistBroadcastUtil;
import com.wellatro.report.Report;
import com.wellatro.report.ReportPage;
import com.wellatro.report.ReportProxy;
import com.wellatro.refreshlayout.RefreshState;

import java.util.HashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NaviChannelFragment extends AppBaseFragment {
    private static final String TAG = NaviChannelFragment.class.getSimpleName();
    /**
     * Counts calls to tryShowGameDialog; it only rises from 0 to 2 and then stops, so a short
     * cannot overflow.
     */
    private short gameDialogTryTimes;

    public NaviChannelFragment() {
    }

    private ImageView mChannelExpandBtnNewIcon;
    private View mChannelExpandBtn;
    private ImageView mChannelNavigation;

    private BroadcastReceiver mReceiverNight;

    /**
     * Set by the home screen when the channel editor asks for the tabs to go back to the first
     * one; done the next time the page is shown.
     */
    public boolean mTabScrolToStart;

    /**
     * Whether the news list of the page is being pulled to refresh, as its presenter last told.
     */
    private boolean mRefreshing;

    /**
     * Each TimeCountUtil end on "launch_totaltime" is followed by a start on the same key, so
     * launch timing is split into one segment that closes here and one that closes after the view
     * setup below.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        pageName = "uiNaviChn";

        ReportGuestFirstEnterOnlineUtils.reportFirstOpenAppOnlineEnterPage(1);

        TimeCountUtil.end("launch_totaltime", "navi_fragment_create");
        TimeCountUtil.start("launch_totaltime");
        // The new-location hint is enabled only when the group's from-id equals "g181".
        // onVisibleToUser repeats this check on every show.
        PopularChannelNewLocationHint.setEnable(TextUtils.equals(mGroupFromId, "g181"));
        int layoutId = R.layout.navi_channel_has_channel_indicator;

        View layout = inflateView(inflater, container, layoutId);
        initCommonUI((FrameLayout) layout, TopInfoBar.DEFAULT_TOPINFOBARDESCRIPTION);
        final View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onChannelExpandButtonClick(v);
            }
        };
        mChannelExpandBtnNewIcon = (ImageView) layout.findViewById(R.id.imv_channel_new);
        // The "new" marker starts hidden and is set on each show in onVisibleToUser. It shares one
        // click listener with the expand button, so tapping either one runs
        // onChannelExpandButtonClick.
        mChannelExpandBtnNewIcon.setVisibility(View.INVISIBLE);
        mChannelExpandBtnNewIcon.setOnClickListener(onClickListener);

        mChannelExpandBtn = layout.findViewById(R.id.imv_channel_expand);

        // Enlarge the touch area of the expand button
        int density = (int) DensityUtil.getDensity();
        // Density is cast to int before multiplying, so at a density of 2.75 the factor is 2 and
        // the extra margins become 14, 40, 6 and 6 pixels.
        TouchDelegateUtil.expandViewTouchDelegate(mChannelExpandBtn, 7 * density, 20 * density, 3 * density, 3 * density);
        // The touch listener returns false, so it never consumes the event and the click listener
        // below still fires.
        mChannelExpandBtn.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        mChannelExpandBtn.setOnClickListener(onClickListener);
        new Report.Builder(3009).submit();
        ReportProxy.logEvent(ContextUtil.getApplicationContext(), "NaviChannelFragment");

        TimeCountUtil.end("launch_totaltime", "navi_fragment_create_end");
        TimeCountUtil.start("launch_totaltime");

        // The receiver is kept in a field so onDestroyView can unregister the same instance. Each
        // night-mode broadcast re-applies the toolbar background and status-bar text colour.
        mReceiverNight = NMAssistBroadcastUtil.registerNMAssistBroadcast(getActivity(), new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                updateToolbarStatus();
            }
        });
        // EventBus throws if the same subscriber registers twice, so the check keeps a recreated
        // view from failing here.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return layout;
    }

    @Override
    public void onInVisibleToUser() {
        super.onInVisibleToUser();
        // The push guide dialog is closed whenever the page leaves the screen.
        NewChannelPushGuideDialog.dismissMyDialog();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The group data is checked against the base content container before the toolbar is first
        // styled.
        checkGroupDataValid(mBaseContentContainer);
        updateToolbarStatus();
    }

    @Override
    protected int getCustomToolbarLayoutId() {
        return R.layout.toolbar_fragment_no_channel_indicator;
    }

    @Override
    protected boolean needTranslucentBar() {
        return true;
    }

    @Override
    public void onVisibleToUser() {
        super.onVisibleToUser();
        // The marker is visible only while determineChannelEditBntNeedFlag reports an unprocessed
        // channel update or edit flag.
        mChannelExpandBtnNewIcon.setVisibility(determineChannelEditBntNeedFlag() ? View.VISIBLE : View.INVISIBLE);
        showOpenPushDialog();
        showBuoyAd();
        tryShowGameDialog();
        PopularChannelNewLocationHint.setEnable(TextUtils.equals(mGroupFromId, "g181"));
        // The flag is cleared before scrolling, so the scroll back to the first tab runs once per
        // request. If mNaviTabs is still null, the flag stays set for a later show.
        if (mTabScrolToStart && mNaviTabs != null) {
            mTabScrolToStart = false;
            mNaviTabs.scrollToChild(0, 0, new AccelerateInterpolator(2), 600);
        }
    }

    public boolean isRefreshing() {
        return mRefreshing;
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(P2RStateEvent event) {
        // The handler is sticky, so the last posted state reaches the page as soon as it
        // registers. Only a REFRESHING state whose event also reports refreshing sets the field to
        // true; every other combination sets it to false.
        mRefreshing = event.getState() == RefreshState.REFRESHING && event.isRefreshing();
    }

    /**
     * Closes the news layer that pops up from the bottom of the home screen.
     */
    public void closePopupWindowOnBottom() {
        PopularChannelNewLocationHint.closePushPopup();
    }

    /**
     * A second tap on the home tab while the hot channel is shown goes, like releasing its pull
     * ("松开去看我的专属推荐"), to the group's first channel, the user's own recommendations, and
     * refreshes it.
     */
    public void toggleHotRefreshListener() {
        if (mNaviPager != null && mNaviPager.getCurrentItem() != 0) {
            mNaviPager.setCurrentItem(0, true);
        }
        clickRefreshCurrentNewsList();
    }

    // The game dialog is only tried from the third visible time on
    private void tryShowGameDialog() {
        // The first two calls only raise the counter (0 to 1, then 1 to 2) and return. From the
        // third call on, GameDialog.tryShow runs on every show.
        if (gameDialogTryTimes < 2) {
            gameDialogTryTimes++;
            return;
        }
        GameDialog.tryShow(getActivity());
    }

    private void showOpenPushDialog() {
        // Nothing happens unless YdPushUtil allows an open-push dialog. The two branches below
        // cover opposite mismatches between the system notification setting and the app's own push
        // switch.
        if (!YdPushUtil.couldShowOpenPushDialog()) {
            return;
        }

        // Both button callbacks of whichever dialog is shown share this map and overwrite its
        // single "click_btn" entry before logging.
        final HashMap<String, String> params = new HashMap<>();
        // First case: system notifications are off while app push is on. The open button sends the
        // user to the system notification settings, and the report action id is "system".
        if (!YdPushUtil.isNotificationsEnabled() && PushHelper.getInstance().isPushEnabled()) {
            new PushOpenTipDialog.PushOpenTipDialogBuilder().setPushOpenClickListener(new PushOpenTipDialog.PushOpenClickListener() {
                @Override
                public void onBtnOpenClick(Dialog dialog) {
                    new Report.Builder(1904)
                            .page(((ReportPage) getActivity()).getPageEnumId())
                            .card(79)
                            .actionStatus(1)
                            .actionId("system").submit();
                    params.put("click_btn", "ok");
                    ReportProxy.logEvent(ContextUtil.getApplicationContext(), "openPushDialog", params);
                    dialog.dismiss();
                    PermissionSettingUtil.GoNotificationSetting(getActivity());
                }

                @Override
                public void onBtnCloseClick(Dialog dialog) {
                    new Report.Builder(1904)
                            .page(((ReportPage) getActivity()).getPageEnumId())
                            .card(79)
                            .actionStatus(2)
                            .actionId("system").submit();
                    params.put("click_btn", "cancel");
                    ReportProxy.logEvent(ContextUtil.getApplicationContext(), "openPushDialog", params);
                    dialog.dismiss();
                }
            }).setPushOpenImageType(1).createDialog(getContext()).show();
            // After either dialog is shown, the show time, the show count, the show time in
            // GlobalConfig and the already-shown flag are stored, and the tip is marked as shown
            // in PopupTipsManager.
            CacheUtil.saveLastShowDialogTime();
            GlobalConfig.getInstance().setShowPushNumber(CacheUtil.getCurrentShowPushDialogNumber());
            GlobalConfig.getInstance().setShowPushTipDialogTime();
            GlobalConfig.getInstance().setAlreadyShowPushTipDialog(true);
            PopupTipsManager.getInstance().markTipForPushOpenDialogShown();
        } else if (YdPushUtil.isNotificationsEnabled() && !PushHelper.getInstance().isPushEnabled() && isTimeAllowToShowPushOpenDlg()) {
            new PushOpenTipDialog.PushOpenTipDialogBuilder().setPushOpenClickListener(new PushOpenTipDialog.PushOpenClickListener() {
                @Override
                public void onBtnOpenClick(Dialog dialog) {
                    new Report.Builder(1904)
                            .page(((ReportPage) getActivity()).getPageEnumId())
                            .card(79)
                            .actionStatus(1)
                            .actionId("app").submit();
                    params.put("click_btn", "ok");
                    ReportProxy.logEvent(ContextUtil.getApplicationContext(), "openPushDialog", params);
                    dialog.dismiss();
                    // Turning push on updates both PushHelper and UserConfig, and binds the token
                    // only when the push type is "xiaomiPush". It then resumes the push service
                    // and reports the change with source "openPushDialog".
                    PushHelper.getInstance().setPushEnabled(true);
                    UserConfig.getInstance().setEnablePush(true);

                    if (TextUtils.equals("xiaomiPush", IPushDelegate.getInstance().getPushType())) {
                        PushBindXiaomiTokenApi api = new PushBindXiaomiTokenApi(null);
                        api.dispatch();
                    }
                    PushHelper.getInstance().resumePushService();
                    ContentValues cv = new ContentValues();
                    cv.put("on", "true");
                    cv.put("source", "openPushDialog");
                    YdReportHelper.reportSimpleActionWithContentValues(3094, cv);
                    ReportProxy.logEventWithParam(getActivity(), "enablePush", "on", "true");
                }

                @Override
                public void onBtnCloseClick(Dialog dialog) {
                    new Report.Builder(1904)
                            .page(((ReportPage) getActivity()).getPageEnumId())
                            .card(79)
                            .actionStatus(2)
                            .actionId("app").submit();
                    params.put("click_btn", "cancel");
                    ReportProxy.logEvent(ContextUtil.getApplicationContext(), "openPushDialog", params);
                    dialog.dismiss();
                }
            }).setPushOpenImageType(YdPushUtil.getResTypeForPushCloseDialog())
                    .setPushOpenTitle1(getString(R.string.tip_push_open_title1))
                    .setPushOpenTitle2(getString(R.string.tip_push_open_title2))
                    .setPushOpenButtonText(getString(R.string.tip_push_open_btn))
                    .createDialog(getContext()).show();
            CacheUtil.saveLastShowDialogTime();
            GlobalConfig.getInstance().setShowPushNumber(CacheUtil.getCurrentShowPushDialogNumber());
            GlobalConfig.getInstance().setShowPushTipDialogTime();
            GlobalConfig.getInstance().setAlreadyShowPushTipDialog(true);
            PopupTipsManager.getInstance().markTipForPushOpenDialogShown();
        }
    }

    private static boolean isTimeAllowToShowPushOpenDlg() {
        long closeTime = UserConfig.getInstance().getPushCloseTime();
        // 3 * 24 * 3600 * 1000 is 259,200,000 ms, which fits in an int. For example, a close time
        // two days ago gives 172,800,000, which is not greater, so the result is false.
        return System.currentTimeMillis() - closeTime > 3 * 24 * 3600 * 1000 ? true : false;
    }

    /**
     * The first rule takes precedence: a new updated channel that has not been processed yet is
     * enough. Otherwise the result depends on the edit-button flag being set and not yet
     * processed.
     */
    private static boolean determineChannelEditBntNeedFlag(){
        boolean canShow = !CacheUtil.hasNewUpdatedChannelFlagProcessed() && CacheUtil.hasNewUpdatedChannel();
        if (canShow) {
            return true;
        }

        return !CacheUtil.isChannelEditBtnNeedFlagProcessed() && CacheUtil.isChannelEditBtnNeedFlag();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        FloatingAdHelper.closeComponentViews();
        NMAssistBroadcastUtil.unregisterNMAssistBroadcast(getContext(), mReceiverNight);
        // Unregistering here matches the registration in onCreateView, so the next created view
        // can register again.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public boolean supportsApp(Group group) {
        if (group == null) {
            return false;
        }
        if ("groupext3".equalsIgnoreCase(group.grouptype)) {
            return false;
        }
        if ("groupext4".equalsIgnoreCase(group.grouptype)) {
            return false;
        }
        if (Group.FROMID_VIDEO.equalsIgnoreCase(group.fromId)) {
            return false;
        }
        return true;
    }

    @Override
    protected String getDetailedTag() {
        return TAG;
    }

    @Override
    public boolean usePagerTabAlginBottomLayout() {
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IBaseAdEvent event) {
        // Of all ad events, only FloatingAdEvent is handled, and only while the activity exists
        // and is not finishing.
        if (event instanceof FloatingAdEvent && getActivity() != null && !getActivity().isFinishing()) {
            AdvertisementCard card = FloatingAdHelper.showFloatingAd(getActivity());
            if (card != null) {
                // Shown info is recorded against the current channel and group only when
                // showFloatingAd actually returned a card.
                FloatingAdHelper.updateFloatindAdShownInfo(card, getCurrentChannelId(), mGroupId);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(GroupSortFinishEvent event) {
        // In the "g181" group, the tabs scroll to child 4 over 600 ms. A delayed task started 700
        // ms (600 + 100) later scrolls back to child 0, so the return scroll begins 100 ms after
        // the first one ends. The list refresh runs at once and does not wait for the scrolls.
        if ("g181".equals(mGroupFromId)) {
            mNaviTabs.scrollToChild(4, 0, new DecelerateInterpolator(2), 600);
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mNaviTabs.scrollToChild(0, 0, new AccelerateInterpolator(2), 600);
                }
            }, 600 + 100);
            clickRefreshCurrentNewsList();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(InterestChoiceFinishEvent event) {
        if ("g181".equals(mGroupFromId)) {
            clickRefreshCurrentNewsList();
        }
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(InterestAllDeleteEvent event) {
        // The sticky event is removed first so that a later registration does not deliver it
        // again. User data is re-checked only when every interest was deleted.
        EventBus.getDefault().removeStickyEvent(event);
        if (event.hasAllDeleted) {
            GroupDataManager.getInstance().checkUserData(true);
        }
    }

    @Override
    protected boolean needStatusBarCoverWhenCannotChangeStatusBarTextColor() {
        return SkinLoaderProvider.getInstance().isTopInfoBarLightBackground();
    }

    @Override
    protected boolean useBlackStatusBarTextColorInDayMode() {
        return SkinLoaderProvider.getInstance().getSkinTopInfoBarData().isUseBlackStatusBarTextColorInDayMode();
    }

    /**
     * The buoy ad is placed into the float_navi_wnd_content frame. Its context is the current
     * activity, which is null once the fragment is detached.
     */
    private final BuoyAdEntry buoyAdEntry = new BuoyAdEntry() {
        @Override
        public Context getContext() {
            return getActivity();
        }

        @Override
        public int getInsertedFrameLayoutResourceId() {
            return R.id.float_navi_wnd_content;
        }
    };

    public void closeBuoyAd() {
        buoyAdEntry.stopWork();
    }

    public void showBuoyAd() {
        buoyAdEntry.startToWork();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The buoy ad, started on each show, is stopped when the fragment leaves its activity.
        closeBuoyAd();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SkinLoaderEvent event) {
        updateToolbarStatus();
    }

    /**
     * Called at view creation, on night-mode broadcasts and on skin events. It applies the skin's
     * background when a toolbar exists, and sets the status-bar text colour only when the system
     * supports changing it and the base fragment handles the translucent bar.
     */
    private void updateToolbarStatus() {
        if (mToolbarContainer != null) {
            mToolbarContainer.setBackground(SkinLoaderProvider.getInstance().getNaviChannelBgDrawable());
        }
        if (SystemBarUtils.supportChangeStatusBarTextColor()
                && implementTranslucentBarBaseOnBaseFragment()) {
            setStatusBarTextColor(NightModeConfig.getInstance().getNightMode());
        }
    }

    @Override
    protected boolean dynamicSetBgColor() {
        return true;
    }

    @Nullable
    @Override
    protected View getCoverView() {
        // Each call builds a new ReadChannelHistoryView and stores it in coverView before
        // returning it.
        coverView = new ReadChannelHistoryView(getContext());
        return coverView;
    }
}
