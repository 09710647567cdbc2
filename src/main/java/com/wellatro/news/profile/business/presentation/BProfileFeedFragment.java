/*
 * Shows the card feed for one tab of a profile page and connects it to the shared refresh
 * machinery. When the view is created, the fragment builds a Dagger component from its arguments,
 * injects the presenter, list and adapter, and sets itself as the presenter's view. The create*
 * methods then hand those objects to the base class. The first time the fragment is visible it
 * asks the presenter to refresh, and it re-attaches the floating video view on each resume. The
 * presenter calls accountDeleted and showEmptyView on failures, and the hosting activity drives
 * notifyAppBarVerticalOffset.
 */
package com.wellatro.news.profile.business.presentation;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.profile.ProfileFeedActivityV2;
import com.wellatro.news.profile.business.inject.BProfileDataModule;
import com.wellatro.news.profile.business.inject.DaggerBProfileListComponent;
import com.wellatro.news.profile.data.ProfileFeedModuleData;
import com.wellatro.news.report.BaseRefreshReportFragment;
import com.wellatro.news.report.StayReportElement;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.INewsAdapter;
import com.wellatro.news.ui.newslist.newstructure.common.list.INewsListV2;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.refreshcomponent.base.EmptyRefreshView;
import com.wellatro.thor.presentation.IRefreshAdapter;
import com.wellatro.thor.presentation.IRefreshEmptyViewPresenter;
import com.wellatro.thor.presentation.IRefreshList;
import com.wellatro.thor.presentation.IRefreshPagePresenter;
import com.wellatro.thor.presentation.RefreshView;
import com.wellatro.video.VideoManager;

import javax.inject.Inject;

/**
 * Fragment for profile feed module
 */
public class BProfileFeedFragment extends BaseRefreshReportFragment<Card> implements IBProfileFeedPresenter.IBProfileFeedView {
    /**
     * Argument keys written by newInstance and read back by getDataFromArgs. Each value arrives
     * only if both methods use the same key.
     */
    private static final String PROFILE_ID = "profile_id";
    private static final String PROFILE_TAB = "profile_tab";
    private static final String IS_MY_PROFILE = "is_my_profile";
    private static final String IS_B_TAB = "is_b_tab";
    private static final String CHANNEL_ID = "channel_id";
    private static final String CHANNEL_NAME = "channel_name";
    private static final String CHANNEL_FROM_ID = "channel_from_id";

    /**
     * Filled by the injector in onCreateView and null before that.
     */
    protected @Inject
    BProfileFeedPresenter presenter;
    protected @Inject
    INewsListV2 newsListView;
    protected @Inject
    INewsAdapter newsAdapter;

    /**
     * Copied from the arguments in getDataFromArgs. isMyProfile and isBTab choose the empty-view
     * message.
     */
    private String channelId;
    private String channelFromId;
    private boolean isMyProfile;
    /**
     * Kept so accountDeleted can restyle the empty view after createEmptyView has built it.
     */
    EmptyRefreshView emptyView;
    private boolean isBTab;

    /**
     * The fragment gets its data only through this bundle, and getDataFromArgs reads it without a
     * null check, so create the fragment here rather than with the constructor.
     */
    public static BProfileFeedFragment newInstance(String profileId, String profileTab, boolean isMyProfile, boolean isBTab, String channelId, String channelFromId) {
        BProfileFeedFragment fragment = new BProfileFeedFragment();
        Bundle bundle = new Bundle();
        bundle.putString(PROFILE_ID, profileId);
        bundle.putString(PROFILE_TAB, profileTab);
        bundle.putString(CHANNEL_ID, channelId);
        bundle.putString(CHANNEL_FROM_ID, channelFromId);
        bundle.putBoolean(IS_MY_PROFILE, isMyProfile);
        bundle.putBoolean(IS_B_TAB, isBTab);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public @Nullable
    View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getDataFromArgs also fills the fields above, so it must run before createEmptyView reads
        // isMyProfile and isBTab.
        BProfileDataModule module = new BProfileDataModule(getContext(), getDataFromArgs());
        // Injection comes before super.onCreateView because the create* methods return the
        // presenter, list and adapter fields, and those stay null until this runs.
        DaggerBProfileListComponent.builder().bProfileDataModule(module).build().inject(this);
        // The presenter uses this view for the account-deleted and empty-data callbacks and as its
        // lifecycle owner.
        presenter.setView(this);
        // set stay report data
        stayElement = StayReportElement.newBuilder(isBTab ? 21 : 6)
                .pageId(module.getProfileFeedData().channelFromId).build();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    private ProfileFeedModuleData getDataFromArgs() {
        String profileId = getArguments().getString(PROFILE_ID);
        String profileTab = getArguments().getString(PROFILE_TAB);
        isMyProfile = getArguments().getBoolean(IS_MY_PROFILE);
        isBTab = getArguments().getBoolean(IS_B_TAB);
        channelId = getArguments().getString(CHANNEL_ID);
        channelFromId = getArguments().getString(CHANNEL_FROM_ID);
        return new ProfileFeedModuleData(profileId, profileTab, isMyProfile, channelId, channelFromId, getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs again on every resume, so the floating video is attached to this feed's refresh
        // layout each time the fragment comes back.
        bindVideoViewToRefreshLayout(refreshView);
    }

    private void bindVideoViewToRefreshLayout(RefreshView refreshView) {
        Fragment parentFragment = getParentFragment();
        // When the fragment is nested, the float view attaches through the parent fragment;
        // otherwise it attaches through the activity.
        if (parentFragment != null) {
            VideoManager.getInstance().attachFloatViewToView(parentFragment, refreshView.getRefreshLayout());
        } else {
            VideoManager.getInstance().attachFloatViewToView(getActivity(), refreshView.getRefreshLayout());
        }
    }

    @Override
    protected void onFirstTimeVisibleToUser() {
        // The first load runs when the user first sees the tab, not when the view is created. It
        // uses the same non-animated refresh as a tap on the empty view.
        presenter.clickRefresh();
    }

    @Override
    public IRefreshPagePresenter<Card> createRefreshPagePresenter() {
        return presenter;
    }

    @Override
    public IRefreshList createRefreshList() {
        return newsListView;
    }

    @Override
    public IRefreshAdapter<Card> createRefreshAdapter() {
        return newsAdapter;
    }

    @Override
    public IRefreshEmptyViewPresenter.IRefreshEmptyView createEmptyView() {
        emptyView = new EmptyRefreshView(getContext());
        emptyView.setErrorImg(R.drawable.empty_message);
        emptyView.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onEmptyViewClick();
            }
        });
        // The own-profile B-tab message needs both flags true. For example, my profile on a non-B
        // tab (true, false) makes the condition true and shows the general profile message.
        emptyView.setErrorStr(getResources().getString(
                (!isMyProfile || !isBTab) ? R.string.profile_empty_message : R.string.my_profile_b_tab_empty_message));
        return emptyView;
    }

    @Override
    protected void onEmptyViewClick() {
        presenter.clickRefresh();
    }

    @Override
    protected void onVisibleToUser() {
        super.onVisibleToUser();
        Activity activity = getActivity();
        if (activity instanceof ProfileFeedActivityV2 && !activity.isFinishing()) {
            ((ProfileFeedActivityV2) activity).setCurrentFragment(this);
        }
    }

    @Override
    public void notifyAppBarVerticalOffset(int appBarLayoutStatus) {
        // 0: app bar expanded, 1: app bar collapsed, otherwise in between
        switch (appBarLayoutStatus) {
            // allowPullToRefresh() below always returns false, so a collapsed status (1) disables
            // the whole refresh layout. Only the expanded status (0) can enable it, and only when
            // allowLoadMore() is true.
            case 0:
                refreshView.setAllowLoadMore(allowLoadMore());
                refreshView.setEnableRefreshLayout(allowLoadMore());
                break;
            case 1:
                refreshView.setAllowPullToRefresh(allowPullToRefresh());
                refreshView.setEnableRefreshLayout(allowPullToRefresh());
                break;
            default:
                refreshView.setEnableRefreshLayout(false);
                refreshView.setAllowLoadMore(false);
                refreshView.setAllowPullToRefresh(false);
                break;
        }
    }

    @Override
    public void accountDeleted() {
        // Expects createEmptyView to have run, since emptyView is set only there. The click
        // listener is then replaced with one that does nothing, so taps no longer start a refresh
        // for a deleted account.
        emptyView.setErrorImg(R.drawable.account_deleted);
        emptyView.setErrorStr(ResourceUtil.getString(R.string.profile_feed_account_delete));
        //disable btn
        emptyView.getView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        // The follow button is turned off only on a live ProfileFeedActivityV2.
        Activity activity = getActivity();
        if (activity instanceof ProfileFeedActivityV2 && !activity.isFinishing()) {
            ((ProfileFeedActivityV2) activity).disableFollowBtn();
        }
    }

    @Override
    public Context context() {
        // Returns the hosting activity, which is null while the fragment is not attached.
        return getActivity();
    }

    @Override
    public boolean allowPullToRefresh() {
        // Always false, so the feed reloads only from code or from the empty view. It also makes a
        // collapsed app bar disable the refresh layout.
        return false;
    }

    @Override
    public void showEmptyView(Throwable exception) {
        // Called by the presenter when an update fails with NullDataException. It hides the list
        // and the loading indicator and shows the retry state with that exception.
        refreshView.hideContentView();
        refreshView.hideLoading();
        refreshView.showRetry(exception);
    }
}
