/*
 * Builds the profile tab: a RecyclerView of grouped profile rows read from NaviProfileDataCache,
 * an empty-page view, a retry view paired with a progress spinner, and a toolbar whose background
 * follows guest or logged-in state. onCreateView finds the views, registers for night-mode and
 * EventBus callbacks, and builds the first adapter. The adapter is rebuilt from the cache whenever
 * an UpdateProfileLineItemEvent arrives or a reload through OpenAppLogApi finishes. Each time the
 * tab becomes visible it refreshes the account and starts a wallet balance fetch whose result
 * lands in the same cache. onDestroy removes the EventBus registration and releases the login
 * presenter.
 */
package com.wellatro.news.ui.navibar.profile.naviprofile;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatro.customwidgets.view.guidelayer.GuideLayer;
import com.wellatro.customwidgets.view.guidelayer.LayerParams;
import com.wellatro.news.R;
import com.wellatro.news.api.misc.OpenAppLogApi;
import com.wellatro.news.event.login.LoginEvent;
import com.wellatro.news.preference.GlobalConfig;
import com.wellatro.news.report.StayReportElement;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.tasks.BaseTask;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.ui.HipuBaseFragment;
import com.wellatro.news.ui.IBackHandler;
import com.wellatro.news.ui.IFragmentBackHandler;
import com.wellatro.news.ui.SystemBarUtils;
import com.wellatro.news.ui.guide.LoginContract;
import com.wellatro.news.ui.lovereward.rewarddialog.LoveRewardFloatView;
import com.wellatro.news.ui.lovereward.util.LoveActivityInfoUtil;
import com.wellatro.news.ui.navibar.homebottom.event.UpdateProfileLineItemEvent;
import com.wellatro.news.ui.navibar.profile.naviprofile.adapter.NaviProfileAdapter;
import com.wellatro.news.ui.navibar.profile.naviprofile.data.NaviProfileGroupData;
import com.wellatro.news.ui.newslist.newstructure.common.inject.RefreshComponentManager;
import com.wellatro.news.util.CacheUtil;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.news.util.nightmodereceiver.INightModeObserver;
import com.wellatro.news.util.nightmodereceiver.NightModeObservable;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.nightmode.widget.YdFrameLayout;
import com.wellatro.report.ReportProxy;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NaviProfileFragment extends HipuBaseFragment implements View.OnClickListener,
        IFragmentBackHandler, NaviProfileAdapter.OnPageLoadedListener, INightModeObserver {
    private RecyclerView mProfileRecycler;
    private View vEmptyLayout;
    private FrameLayout mBaseToolbarContainer;
    private YdFrameLayout mToolbarContainer;

    /**
     * The spinner and the retry view are always toggled as an opposite pair by isLoading, so at
     * most one of them is visible after any call to it.
     */
    private View mProgressBarLayout;
    private View mGetInfoFailedLayout;

    private LoveRewardFloatView rewardFloatView;

    private LoginContract.Presenter mLoginPresenter;

    /**
     * Taken from the cache on each updateAndShow and handed to a new adapter, so it reflects the
     * cache only as of the last rebuild.
     */
    private List<NaviProfileGroupData> groupDatas;
    private NaviProfileAdapter adapter;

    private View mRootView;

    /**
     * The presenter is copied into each adapter when updateAndShow builds it, so it must be set
     * before onCreateView for the first adapter to get it; a later call reaches only adapters
     * built afterwards.
     */
    public void setLoginPresenter(LoginContract.Presenter loginPresenter) {
        mLoginPresenter = loginPresenter;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        pageName = "uiNaviProfile";
        mRootView = inflateView(inflater, container, R.layout.navibar_profile_layout_v2);
        mBaseToolbarContainer = mRootView.findViewById(R.id.base_toolbar_container);
        mToolbarContainer = mRootView.findViewById(R.id.toolbar_container);
        // Runs after the toolbar containers are found and before any widget setup.
        RefreshComponentManager.getInstance().plusProfilePageComponent().inject(this);
        // Must run before updateAndShow, which sets the adapter on mProfileRecycler and toggles
        // vEmptyLayout, both looked up during widget setup.
        initWidgets();
        updateAndShow();
        ReportProxy.logEvent(ContextUtil.getContext(), "pageNaviProfile");
        YdReportHelper.reportEnterPage(35, null);
        stayElement = StayReportElement.newBuilder(5).build();
        // Uses the two toolbar containers found just after inflation, so it cannot move above
        // those lookups.
        SystemBarUtils.updateTranslucentBar(getActivity(), mToolbarContainer, mBaseToolbarContainer, false);
        return mRootView;
    }

    public void initWidgets() {
        initRecyclerWidgets();
        initEmpty();
        NightModeObservable.getInstance().registerAsWeakReference(this);
        // The guard keeps a second onCreateView in the same fragment lifetime from registering
        // twice; the matching unregister is in onDestroy, not onDestroyView.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void initEmpty() {
        vEmptyLayout = mRootView.findViewById(R.id.empty);
        mGetInfoFailedLayout = mRootView.findViewById(R.id.get_info_failed);
        mGetInfoFailedLayout.setOnClickListener(this);
        // The screen starts with the retry view shown and the spinner hidden; only a tap on the
        // retry view starts a reload.
        mGetInfoFailedLayout.setVisibility(View.VISIBLE);
        mProgressBarLayout = mRootView.findViewById(R.id.progressBar_layout);
        mProgressBarLayout.setVisibility(View.INVISIBLE);
        ((TextView) mRootView.findViewById(R.id.empty_tip)).setText(ResourceUtil.getString(R.string.info_empty));
    }

    private void initRecyclerWidgets() {
        mProfileRecycler = mRootView.findViewById(R.id.profile_recycler);
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
        // Lets the layout manager hand its children back to the recycled pool when the
        // RecyclerView is detached from the window.
        linearLayoutManager.setRecycleChildrenOnDetach(true);
        mProfileRecycler.setLayoutManager(linearLayoutManager);
        // With nested scrolling off, this list does not pass its scrolls up to a nested-scrolling
        // parent.
        mProfileRecycler.setNestedScrollingEnabled(false);
        mProfileRecycler.setFocusable(false);
        // The decoration adds the 4dp gaps between rows and must agree with the row types the
        // adapter produces.
        mProfileRecycler.addItemDecoration(new NaviProfileItemDecoration());
    }

    /**
     * Replaces the adapter instead of notifying the old one, so every refresh rebuilds all rows
     * from the cache. The empty view follows the cache's isPageEmpty flag, not the size of the
     * list.
     */
    private void updateAndShow() {
        groupDatas = NaviProfileDataCache.getInstance().getGroupDatas();
        updateEmptyLayout(NaviProfileDataCache.getInstance().isPageEmpty());
        adapter = new NaviProfileAdapter(groupDatas, getContext());
        adapter.setOnPageLoadedListener(this);
        adapter.setmLoginPresenter(mLoginPresenter);
        mProfileRecycler.setAdapter(adapter);
    }

    /**
     * Shows only when LoveActivityInfoUtil allows it; the float view is created on first use and
     * then reused, and onInVisibleToUser dismisses it.
     */
    private void showLoveRewardDialog(){
        if(LoveActivityInfoUtil.profileCanShowDialog()){
            if(rewardFloatView==null) {
                rewardFloatView = LoveRewardFloatView.getView(getContext(), 3, false);
            }
            rewardFloatView.show();
        }
    }

    @Override
    public void onNightModeChange(boolean isNightMode) {
        // Only the status bar text color follows a night-mode switch here; the toolbar background
        // is recolored in onVisibleToUser and on login.
        setStatusBarTextColor(isNightMode);
    }


    @Override
    public void canShowGuide() {
    }

    /**
     * Shows the highlight over the adapter's guide card at most once. It returns early if the
     * guide was already shown, there is no adapter or card yet, or the activity is finishing; the
     * flag is saved only after show, so every later call stops at the first check.
     */
    private void initGuide() {
        if (GlobalConfig.getInstance().hasShowProfileFragmentChuileiGuide()) {
            return;
        }
        if (adapter == null) {
            return;
        }
        View vChuileiCard = adapter.getGuideCard();
        if (vChuileiCard == null) {
            return;
        }
        if (ContextUtil.isActivityFinish(getContext())) {
            return;
        }
        ImageView vCenterImage = new ImageView(getContext());
        vCenterImage.setImageResource(R.drawable.profile_guide_card);
        ImageView vBottom = new ImageView(getContext());
        vBottom.setImageResource(R.drawable.profile_guide_bottom);
        GuideLayer guideLayer = new GuideLayer.Builder(getContext())
                .target(vChuileiCard)
                .shape(GuideLayer.Shape.RECTANGULAR)
                .radius(DensityUtil.dp2px(18f))
                .addCustomGuideView(vCenterImage, new LayerParams(LayerParams.Direction.CENTER))
                .addCustomGuideView(vBottom, new LayerParams(LayerParams.Direction.BOTTOM, DensityUtil.dp2px(-72f), 0))
                .clickExit(true)
                .build();
        guideLayer.show();
        GlobalConfig.getInstance().setShowProfileFragmentChuileiGuide(true);
    }

    @Override
    public void onVisibleToUser() {
        super.onVisibleToUser();
        showLoveRewardDialog();
        setStatusBarTextColor(NightModeConfig.getInstance().getNightMode());
        updateToolbarBgColor();
        CacheUtil.setInYidianhaoChannel(false);
        // Only a host activity that implements IBackHandler records this fragment as its selected
        // fragment.
        if (getActivity() instanceof IBackHandler) {
            IBackHandler activity = (IBackHandler) getActivity();
            activity.setSelectedFragment(this);
        }
        // The account is refreshed first, and the wallet fetch then runs asynchronously; its point
        // value goes into NaviProfileDataCache rather than straight into this adapter.
        NaviProfileDataCache.getInstance().updateAccount();
        NaviProfileWalletPresenter.fetchWalletBalance();
    }

    @Override
    public void onInVisibleToUser() {
        super.onInVisibleToUser();
        if (adapter != null) {
            // The adapter is told the page is hidden, and the reward float view is dismissed if it
            // was ever created.
            adapter.onInVisibleToUser();
        }
        if(rewardFloatView!=null){
            rewardFloatView.dismiss();
        }
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // Removes the registration made in initWidgets; the adapter then gets the same
        // onInVisibleToUser call it gets when the tab is hidden.
        EventBus.getDefault().unregister(this);
        if (adapter != null) {
            adapter.onInVisibleToUser();
        }
        if (mLoginPresenter != null) {
            mLoginPresenter.onDestroy();
            // Cleared after onDestroy so no adapter built later receives a destroyed presenter.
            mLoginPresenter = null;
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.get_info_failed://重新加载
                // Only the retry view has this fragment as its click listener, so the default
                // branch does nothing.
                onClickReloadData();
                break;
            default:
                break;
        }
    }

    @Override
    public boolean onFragmentBackPressed() {
        // Returning false means this fragment never consumes a back press itself.
        return false;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UpdateProfileLineItemEvent event) {
        // Rebuilds the whole list from the cache on the main thread whenever a profile row
        // changes.
        updateAndShow();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(LoginEvent event) {
        // The account is refreshed before the toolbar is recolored, so a login or logout shows the
        // matching header background right away.
        NaviProfileDataCache.getInstance().updateAccount();
        updateToolbarBgColor();
    }

    private void updateToolbarBgColor(){
        // A guest account gets the not-logged-in header attribute, and any other account gets the
        // logged-in one.
        if (NaviProfileDataCache.getInstance().getAccount().isGuestAccount()) {
            mToolbarContainer.setBackgroundAttr(R.attr.bg_mine_header_no_login);
        } else {
            mToolbarContainer.setBackgroundAttr(R.attr.bg_mine_header_login);
        }
    }

    @Override
    protected boolean needTranslucentBar() {
        return true;
    }

    @Override
    protected int getCustomToolbarLayoutId() {
        return R.layout.toolbar_navi_profile;
    }

    /**
     * Shows the spinner and dispatches OpenAppLogApi. When all tasks finish, whatever the result,
     * the spinner hides, the retry view shows again and the list is rebuilt from the cache; on
     * cancel only the retry view comes back.
     */
    private void onClickReloadData() {
        isLoading(true);
        final OpenAppLogApi appLogApi = new OpenAppLogApi(new BaseTaskListener() {
            @Override
            public void onAllFinish(final BaseTask task) {
                isLoading(false);
                updateAndShow();
            }

            @Override
            public void onCancel() {
                isLoading(false);
                mProgressBarLayout.setVisibility(View.INVISIBLE);
                mGetInfoFailedLayout.setVisibility(View.VISIBLE);
            }
        });
        appLogApi.dispatch();
    }

    private void updateEmptyLayout(boolean isEmpty) {
        // VISIBLE when the cache reports an empty page, GONE otherwise, so the hidden empty view
        // takes no space.
        vEmptyLayout.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
    }

    private void isLoading(boolean isLoading) {
        // For example, isLoading(true) hides the retry view and shows the spinner, and
        // isLoading(false) reverses both.
        mGetInfoFailedLayout.setVisibility(isLoading ? View.INVISIBLE : View.VISIBLE);
        mProgressBarLayout.setVisibility(isLoading ? View.VISIBLE : View.INVISIBLE);
    }

}
