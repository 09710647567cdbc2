/*
 * A bottom navigation bar that fills an inflated row container with one tab view per item from the
 * BottomTabDataProvider singleton and keeps the chosen tab selected. init picks a startup default
 * tab type from a special channel name, a deeplink preset or a first-run experiment. initData then
 * rebuilds the provider's list, creates the tabs and selects the tab for mClickType through
 * onAppClick, which notifies the listener. Tab widths are recomputed after the first layout pass,
 * on configuration changes, on skin events and when a middle gap is requested. The view registers
 * with EventBus in init, so onDestroy must be called to unregister it. Because onAppClick calls
 * the listener without a null check, setOnAppClickListener must be called before initData or any
 * click.
 */
package com.wellatro.news.ui.navibar.homebottom.view;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.LinearLayout;

import com.wellatro.ad.AdvertisementModule;
import com.wellatro.localabtest.LocalAbtestManager;
import com.wellatro.news.R;
import com.wellatro.news.common.util.FtueManager;
import com.wellatro.news.common.util.ReportGuestFirstEnterOnlineUtils;
import com.wellatro.news.data.Group;
import com.wellatro.news.event.IBaseEvent;
import com.wellatro.news.event.doc.SkinLoaderEvent;
import com.wellatro.news.event.ui.ConfigurationChangedEvent;
import com.wellatro.news.experiment.DiscoveryDefaultExperiment;
import com.wellatro.news.experiment.ExperimentManager;
import com.wellatro.news.preference.GlobalConfig;
import com.wellatro.news.thread.ThreadUtils;
import com.wellatro.news.ui.guide.welcomFragment.EnterAppHelper;
import com.wellatro.news.ui.message.UpdateFlagsUtil;
import com.wellatro.news.ui.navibar.AppStartInfo;
import com.wellatro.news.ui.navibar.HomeBottomTabController;
import com.wellatro.news.ui.navibar.homebottom.BottomTabDataProvider;
import com.wellatro.news.ui.navibar.homebottom.BottomTabType;
import com.wellatro.news.ui.navibar.homebottom.HomebottomUtils;
import com.wellatro.news.ui.navibar.homebottom.IBottomTab;
import com.wellatro.news.ui.navibar.homebottom.bean.BottomTabItemData;
import com.wellatro.news.ui.navibar.homebottom.event.UpdateBottomTabEvent;
import com.wellatro.news.ui.skin.SkinLoaderProvider;
import com.wellatro.news.ui.skin.data.SkinHomeBottomTabData;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.LogUtils;
import com.wellatro.news.util.ReportVersionUtil;
import com.wellatro.nightmode.widget.YdLinearLayout;
import com.wellatro.report.Report;
import com.wellatro.report.ReportProxy;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class HomeBottomTabViewV3 extends YdLinearLayout {
    public static final String TAG = HomeBottomTabViewV3.class.getSimpleName();
    private LinearLayout mAppTab;
    /**
     * Pixel width reserved as a gap between the two middle tabs; 0 means the row is split evenly.
     */
    private int mMiddleWidth;
    /**
     * Width used to size tabs. It starts as the shorter screen side, is replaced by the
     * container's measured width after the first layout, and is reset to the screen width on a
     * configuration change.
     */
    private int mScreenWidth;

    /**
     * Time of the last onAppClick that passed the debounce, programmatic ones included, read by
     * isFastClick.
     */
    private long mLastActionTime;
    private OnAppClickListener mOnAppClickListener;
    /**
     * Tab type to select. It is set by the startup default, then by a determined AppStartInfo, and
     * then by every accepted click.
     */
    private BottomTabType mClickType = BottomTabType.HOME_PAGE;
    /**
     * Shared by initWidgets and resetTabViewLayout. While non-null, a one-shot layout listener is
     * pending and no second one is added. The listener clears this field itself after it runs.
     */
    private ViewTreeObserver.OnGlobalLayoutListener updateTabViewLayoutListener;
    /**
     * Experiment values are only for the first-entry report; -1 means the value was not read.
     */
    private int remoteAbtestDiscovery = -1;
    private int localAbtestDiscovery = -1;
    /**
     * Startup default tab, handed to the provider on every rebuild; clicks never change it.
     */
    private BottomTabType mThirdDesiredBottomTab = BottomTabType.HOME_PAGE;

    public HomeBottomTabViewV3(Context context) {
        super(context);
        init(context);
    }

    public HomeBottomTabViewV3(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        init(context);
    }

    public HomeBottomTabViewV3(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        init(context);
    }

    private void init(Context context) {
        // Taking the minimum gives the portrait width even when the view is created in landscape.
        mScreenWidth = Math.min(DensityUtil.getScreenWidth(), DensityUtil.getScreenHeight());

        initWidgets(context);

        EventBus.getDefault().register(this);

        updateDiscoveryAbtestValue();
    }

    /**
     * Precedence is the special channel tab name, then the deeplink preset, then, on first run
     * only, the discovery experiment. On later runs with nothing specified, mClickType stays
     * HOME_PAGE.
     */
    private void updateDiscoveryAbtestValue() {
        String specialChannelBottomTabName = ReportVersionUtil.getSpecialChannelBottomTabName();
        BottomTabType  specialChannelBottomTab = BottomTabType.fromString(specialChannelBottomTabName);
        if (specialChannelBottomTab == BottomTabType.NONE) {
            // 如果没有，看下deeplink里面能加没
            String specialChannelBottomTabNameFromDeeplink = GlobalConfig.getInstance().getDefaultPresetBottomTab();
            if (!TextUtils.isEmpty(specialChannelBottomTabNameFromDeeplink)) {
                specialChannelBottomTab = BottomTabType.fromString(specialChannelBottomTabNameFromDeeplink);
            }
        }

        if (specialChannelBottomTab != BottomTabType.NONE) {
            mClickType = specialChannelBottomTab;
        } else {
            // 没有指定的底部tab时，首次启动根据abtest决定默认tab
            if (FtueManager.getInstance().isFirstTime()) {
                remoteAbtestDiscovery = ExperimentManager.getInstance()
                        .getExperiment(DiscoveryDefaultExperiment.class).isDiscoveryTab();

                int abtestValue = remoteAbtestDiscovery;

                // The local fake value replaces the remote one for choosing the tab, while the
                // remote value is still kept for reporting.
                if (EnterAppHelper.getInstance().canDirectEnterHomeActivity()) {
                    localAbtestDiscovery = abtestValue = LocalAbtestManager.getInstance().fakeDiscoveryAbtest();
                }

                // Mapping: 1 gives THEME, 2 gives REBOOT, and 0 or any other value gives
                // HOME_PAGE.
                switch (abtestValue) {
                    case 1:
                        mClickType = BottomTabType.THEME;
                        break;
                    case 2:
                        mClickType = BottomTabType.REBOOT;
                        break;
                    case 0:
                    default:
                        mClickType = BottomTabType.HOME_PAGE;
                        break;
                }
            }
        }

        // Captured after every branch, so it keeps the startup default even if initData later
        // overrides mClickType.
        mThirdDesiredBottomTab = mClickType;
    }

    private void initWidgets(Context context) {
        // attachToRoot is true, so the layout's views become children of this view; app_tab must
        // be a LinearLayout.
        LayoutInflater.from(context).inflate(R.layout.home_bottom_tab_view_2, this, true);

        mAppTab = (LinearLayout) findViewById(R.id.app_tab);

        if (updateTabViewLayoutListener == null) {
            updateTabViewLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Runs once, after the container is first laid out. A width that differs from
                    // the screen width by more than 3 px (for example 720 against 1080, diff -360)
                    // rewrites screenWidthDp as 720 / density (360 at density 2.0) and posts
                    // ConfigurationChangedEvent.
                    mScreenWidth = mAppTab.getWidth();
                    int diff = mScreenWidth - DensityUtil.getScreenWidth();
                    if (Math.abs(diff) > 3) {
                        Configuration config = mAppTab.getResources().getConfiguration();
                        config.screenWidthDp = (int) (mScreenWidth / DensityUtil.getDensity());
                        DensityUtil.setConfiguration(config);
                        EventBus.getDefault().post(new ConfigurationChangedEvent());
                    }

                    // Calls updateLayout directly, with no even-count check, unlike
                    // updateTabViewLayout.
                    updateLayout();

                    // The removal method differs by platform level. The field is then cleared so
                    // resetTabViewLayout can schedule a new listener.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        mAppTab.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } else {
                        mAppTab.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                    }
                    updateTabViewLayoutListener = null;
                }
            };
            mAppTab.getViewTreeObserver().addOnGlobalLayoutListener(updateTabViewLayoutListener);
        }
    }

    public void initData(AppStartInfo appStartInfo) {
        // The start info overrides only the tab to select. The provider is still rebuilt with the
        // startup default.
        if (appStartInfo != null && appStartInfo.isDeterminated()) {
            mClickType = appStartInfo.getBottomTabType();
        }

        BottomTabDataProvider.getInstance().updateBottomTabInfo(mThirdDesiredBottomTab);
        updateBottom(true);
    }

    /**
     * Rebuilds the children from the provider's current list. On init it reports the data source,
     * then reselects mClickType.
     */
    private void updateBottom(boolean init) {
        boolean isFromApi = BottomTabDataProvider.getInstance().isBottomDataFromApi();
        List<BottomTabItemData> bottomTabItemDataList = BottomTabDataProvider.getInstance().getBottomTabList();

        addBottomItems(bottomTabItemDataList);

        if (init) {
            LogUtils.v(TAG, "bottomData=" + isFromApi);
            int localHomeInterest = -1;
            if (EnterAppHelper.getInstance().canDirectEnterHomeActivity()) {
                localHomeInterest = LocalAbtestManager.getInstance().fakeOppoHomeInterestUIType();
            }
            // The icon list is reported only when the data came from the API; otherwise the
            // literal "default" is sent.
            ReportGuestFirstEnterOnlineUtils.reportFristHomeBottomTabApiInfo(
                    remoteAbtestDiscovery,
                    localAbtestDiscovery,
                    isFromApi ? HomebottomUtils.getBottomTabApiIcons(bottomTabItemDataList) : "default",
                    localHomeInterest);
        }

        updateCurrentSelectedBottom(init);
    }

    private void updateCurrentSelectedBottom(boolean init) {
        if (mAppTab == null || mAppTab.getChildCount() == 0) return;

        // 根据startInfo里面指定的type，选中tab，不管之前是不是选中
        BaseBottomTabView tabView = getBottomTabView(mClickType);

        if (tabView == null) {
            // Falls back to the first child when no tab matches mClickType.
            tabView = (BaseBottomTabView) mAppTab.getChildAt(0);
        }
        // Passing false bypasses the debounce, but it still stamps mLastActionTime, so a real tap
        // within 500 ms afterwards is ignored.
        onAppClick(tabView, false);

        if (init) {
            new Report.Builder(805)
                    .page(HomeBottomTabController.getReportFromPage(tabView.mItemData.id))
                    .submit();
        }
    }


    private void addBottomItems(List<BottomTabItemData> lineDatas) {
        // A null or empty list leaves the existing children in place.
        if (lineDatas == null || lineDatas.isEmpty()) return;

        int count = lineDatas.size();
        // Example: width 1080 with no padding and 5 items gives 216 each. With 7 items, integer
        // division gives 154, and the 2 px left over stay unused. The divisor is the full list
        // size even when some items produce no view.
        int itemWidth = (mScreenWidth - mAppTab.getPaddingLeft() - mAppTab.getPaddingRight()) / count;

        AdvertisementModule.getInstance().setBottomTabData(itemWidth, mAppTab.getPaddingLeft(), mAppTab.getHeight());

        mAppTab.removeAllViews();

        for (int i = 0; i < count; i++) {
            final BottomTabItemData tabItemData = lineDatas.get(i);
            final BaseBottomTabView tabView = HomebottomUtils.makeNewBottomTab(getContext(), tabItemData);
            if (tabView != null) {
                mAppTab.addView(tabView);

                // After addView, LinearLayout has given the child its own layout params, so the
                // params are non-null here.
                ViewGroup.LayoutParams params = tabView.getLayoutParams();
                params.width = itemWidth;
                tabView.setLayoutParams(params);

                tabView.setData(tabItemData);
                // Every tab starts unselected; updateCurrentSelectedBottom applies the selection
                // afterwards.
                tabView.setTabSelected(false, false);

                setAppClickEvent(tabView);
            }
        }
    }

    private void setAppClickEvent(final BaseBottomTabView tabView) {
        tabView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onAppClick(tabView, true);
            }
        });
    }

    private void onAppClick(BaseBottomTabView view, boolean isManually) {
        // Only manual clicks are debounced. mClickType is updated before the listener runs, so a
        // rebuild during the callback reselects the new tab.
        if (view == null || view.getBottomTabData() == null) return;

        if ((isFastClick() && isManually)) return;
        mLastActionTime = System.currentTimeMillis();

        mClickType = view.getBottomTabData().id;

        mOnAppClickListener.onClickTab(view, isManually);
        doAppClickAnimationForNewIcon(view);
    }

    private boolean isFastClick() {
        long time = System.currentTimeMillis();
        long timeD = time - mLastActionTime;
        // Example: last action at 1000 ms and now 1300 ms gives 300, which counts as fast. A delta
        // of 0 or a negative one, such as after a clock change, does not count.
        return 0 < timeD && timeD < 500;
    }


    private void doAppClickAnimationForNewIcon(final BaseBottomTabView view) {
        if (view == null) return;
        // Re-tapping an already selected tab skips reselection and reporting and only calls
        // onTabClick.
        if (!view.isTabSelected()) {

            // 设置当前View选中
            // 设置其它View未选中
            int count = mAppTab.getChildCount();
            BaseBottomTabView tabView;
            for (int i = 0; i < count; i++) {
                tabView = (BaseBottomTabView) mAppTab.getChildAt(i);
                if (tabView.isTabSelected()) {
                    tabView.setTabSelected(false, false);
                }
            }

            view.setTabSelected(true, true);

            // 上报底部tab点击
            ThreadUtils.exec(new Runnable() {
                @Override
                public void run() {
                    BottomTabItemData data = view.getBottomTabData();
                    if (data != null && data.id != null) {
                        ReportProxy.reportCLickBottomEvent(data.id.getValue());
                    }
                }
            });
        }

        view.onTabClick();
    }

    public void setMiddleVacancy(boolean needVacancy, int middleIconWidth) {
        // The gap is at least 58 dp. At density 3 that is 174 px, so an icon width of 150 gives
        // 174 and 200 gives 200.
        mMiddleWidth = needVacancy ? Math.max(DensityUtil.dp2px(58.0f), middleIconWidth) : 0;
        resetTabViewLayout();
    }

    private void resetTabViewLayout() {
        if (mAppTab == null) return;
        // A width of 0 means the container is not laid out yet, so the update is deferred to a
        // one-shot listener. If one is already pending, including the one from initWidgets, none
        // is added.
        if (mAppTab.getWidth() == 0) {
            if (updateTabViewLayoutListener == null) {
                updateTabViewLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                    @Override
                    public void onGlobalLayout() {
                        updateTabViewLayout();

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            mAppTab.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                        } else {
                            mAppTab.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                        }
                        updateTabViewLayoutListener = null;
                    }
                };
                mAppTab.getViewTreeObserver().addOnGlobalLayoutListener(updateTabViewLayoutListener);
            }
        } else {
            updateTabViewLayout();
        }
    }

    private void updateTabViewLayout() {
        // An odd number of tabs leaves widths unchanged, since the gap mode splits tabs into two
        // equal halves.
        if (mAppTab == null || mAppTab.getChildCount() % 2 != 0) return;
        updateLayout();
    }

    private void updateLayout() {
        int count = mAppTab.getChildCount();
        int index;
        BaseBottomTabView tabView;
        LayoutParams params;
        for (index = 0; index < count; index++) {
            tabView = (BaseBottomTabView) mAppTab.getChildAt(index);
            params = (LayoutParams) tabView.getLayoutParams();
            // Without a gap, each tab gets totalWidth / count. With a gap, each tab is the skin
            // icon width plus equal side padding, and the middle tab's left margin absorbs the
            // rest.
            final int totalWidth = mScreenWidth - mAppTab.getPaddingLeft() - mAppTab.getPaddingRight();
            if (mMiddleWidth == 0) {
                params.width = totalWidth / count;
                params.leftMargin = 0;

                tabView.setLayoutParams(params);
            } else {
                // Assumes the skin provider returns data whenever a middle gap is set.
                SkinHomeBottomTabData skinHomeBottomTabData = SkinLoaderProvider.getInstance().getSkinHomeBottomTabData();
                final int itemDesiredWidth = skinHomeBottomTabData.getPicWidth();
                // Example: totalWidth 1080, gap 174, 4 tabs, icon 120. The padding is (1080 - 174
                // - 480) / 10 = 42, so each tab is 84 + 120 = 204, and tab index 2 gets a margin
                // of 1080 - 816 = 264.
                final int itemLRPadding = (totalWidth - mMiddleWidth - count * itemDesiredWidth) / ((count << 1) + 2);
                final int itemRealWidth = (itemLRPadding << 1) + itemDesiredWidth;
                params.width = itemRealWidth;
                tabView.setLayoutParams(params);

                if (index == count / 2) {
                    params.leftMargin = totalWidth - count * itemRealWidth;
                } else {
                    params.leftMargin = 0;
                }
                // Applied again so the margin change takes effect.
                tabView.setLayoutParams(params);
            }
        }
    }


    public void setShowRebootRefresh(boolean needShowRefresh) {
        // The cast assumes the REBOOT tab is built as a RebootBottomTabView.
        RebootBottomTabView tabView = (RebootBottomTabView) getBottomTabView(BottomTabType.REBOOT);
        if (tabView != null) {
            tabView.setNeedShowRefresh(needShowRefresh);
            tabView.setHighIconDrawable();
        }
    }

    private void bindHomePageRefreshIcon() {
        BaseBottomTabView tabView = getBottomTabView(BottomTabType.HOME_PAGE);
        if (tabView != null) {
            tabView.setHighIconDrawable();
        }
    }

    /**
     * Pairs with the registration in init; without it the bus keeps a reference to this view.
     */
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IBaseEvent event) {
        if (event instanceof SkinLoaderEvent) {
            changeSkin();
        }

        if(event instanceof UpdateBottomTabEvent){
            // The rebuild selects the last clicked tab again, without the 805 report, then
            // reapplies the gap layout.
            BottomTabDataProvider.getInstance().updateBottomTabInfo(mThirdDesiredBottomTab);
            updateBottom(false);
            resetTabViewLayout();
        }
    }

    private void changeSkin() {
        if (mAppTab == null) return;
        // The layout is reset first because gap-mode widths depend on the skin's icon width.
        resetTabViewLayout();
        int size = mAppTab.getChildCount();
        for (int i = 0; i < size; i++) {
            final BaseBottomTabView tabView = (BaseBottomTabView) mAppTab.getChildAt(i);
            tabView.changeSkin();
        }
    }

    @Nullable
    private BaseBottomTabView getBottomTabView(@NonNull  BottomTabType bottomType, String url) {
        if (mAppTab == null || mAppTab.getChildCount() == 0) {
            return null;
        }

        int size = mAppTab.getChildCount();

        for (int i = 0; i < size; i++) {
            BaseBottomTabView tabView = (BaseBottomTabView) mAppTab.getChildAt(i);
            BottomTabItemData tabItemData = tabView.mItemData;
            LogUtils.v(TAG, "getBottomTabView=" + tabItemData.id);
            if ((!tabItemData.isArbitrary() && bottomType == tabItemData.id) ||
                (tabItemData.isArbitrary() && tabItemData.groupId.equals(url))
                    ) {
                return tabView;
            }
        }
        return null;
    }

    @Nullable
    private BaseBottomTabView getBottomTabView(@NonNull  BottomTabType bottomType) {
        if (mAppTab == null || mAppTab.getChildCount() == 0) {
            return null;
        }

        int size = mAppTab.getChildCount();

        for (int i = 0; i < size; i++) {
            BaseBottomTabView tabView = (BaseBottomTabView) mAppTab.getChildAt(i);
            BottomTabItemData tabItemData = tabView.mItemData;
            LogUtils.v(TAG, "getBottomTabView=" + tabItemData.id);
            if (tabItemData != null && bottomType == tabItemData.id) {
                return tabView;
            }
        }
        return null;
    }

    public void onResume() {
        if (mAppTab == null) return;
        int size = mAppTab.getChildCount();
        for (int i = 0; i < size; i++) {
            final BaseBottomTabView tabView = (BaseBottomTabView) mAppTab.getChildAt(i);
            // Every tab receives the same current message update count for its red dot.
            tabView.updateRedDot(UpdateFlagsUtil.getInstance().getMessageUpdateCount());
        }
    }

    public interface OnAppClickListener {
        /**
         * Called on every accepted selection; isManually is false for programmatic selections.
         */
        void onClickTab(IBottomTab tab, boolean isManually);
    }

    public void setOnAppClickListener(OnAppClickListener onAppClickListener) {
        LogUtils.d(TAG, "setOnAppClickListener: ");
        mOnAppClickListener = onAppClickListener;
    }

    public void visitGroup(Group group) {
        visitGroup(group, true);
    }

    /**
     * A group with no matching tab selects the first tab; with no children, nothing happens.
     */
    public void visitGroup(Group group, boolean isManually) {
        if (mAppTab == null) return;
        int count = mAppTab.getChildCount();

        int position = getGroupPosition(group);
        if (count == 0 || position >= count) return;
        onAppClick((BaseBottomTabView) mAppTab.getChildAt(position), isManually);
    }

    private int getGroupPosition(Group group) {
        // A null group maps to the first tab.
        if (group == null) return 0;

        int position = 0; // 找不到该Group时默认为第一个tab

        int size = mAppTab.getChildCount();
        for (int i = 0; i < size; i++) {
            View tab = mAppTab.getChildAt(i);
            if (tab instanceof IBottomTab) {
                IBottomTab tab1 = (IBottomTab) tab;
                // Only tabs whose type is "group" (any case) with a non-empty groupId can match,
                // against either group.id or group.fromId; the first match wins.
                if (tab1.getBottomTabData() != null && !TextUtils.isEmpty(tab1.getBottomTabData().groupId)
                        && "group".equalsIgnoreCase(tab1.getBottomTabData().type)) {
                    String groupId = tab1.getBottomTabData().groupId;
                    if (!TextUtils.isEmpty(groupId) && (groupId.equals(group.id) || groupId.equals(group.fromId))) {
                        position = i;
                        break;
                    }
                }
            }
        }

        //可能频道调整后，之前跳转的频道找不到,切换为第一个tab
        if (position == size) {
            return 0;
        } else {
            return position;
        }
    }

    public void visitBottomTab(BottomTabType cid, String url) {
        // Treated as a manual click, so it is ignored within 500 ms of the previous action; if no
        // tab matches, nothing happens.
        BaseBottomTabView tabView = getBottomTabView(cid, url);
        if (tabView != null) {
            onAppClick(tabView, true);
        }
    }

    public LinearLayout getTabParentView() {
        return mAppTab;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (mAppTab == null) return;
        // Uses the full current screen width rather than the shorter side or the container width,
        // and relayouts without the even-count check.
        mScreenWidth = DensityUtil.getScreenWidth();
        updateLayout();
    }

}
