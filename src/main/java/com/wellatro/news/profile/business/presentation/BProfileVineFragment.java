/*
 * Shows a profile tab list on top of the vertical-fragment framework, with pull-to-refresh and
 * load-more both turned off. newInstance stores VerticalData, an own-profile flag and a channel id
 * in the arguments. onCreateView reads them back through getDataFromArgs and builds a
 * BProfileVineDataModule from them. It then injects presenter, list view and adapter through
 * RefreshComponentManager and binds the presenter to this view. Only after that does it call
 * super.onCreateView, so the create* overrides, which return those injected fields, see them set.
 */
package com.wellatro.news.profile.business.presentation;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.profile.business.inject.BProfileVineDataModule;
import com.wellatro.news.report.StayReportElement;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.INewsAdapter;
import com.wellatro.news.ui.newslist.newstructure.common.inject.RefreshComponentManager;
import com.wellatro.news.ui.newslist.newstructure.common.list.INewsListV2;
import com.wellatro.news.ui.newslist.newstructure.vertical.presentation.VerticalData;
import com.wellatro.news.ui.newslist.newstructure.vertical.presentation.VerticalPresenter;
import com.wellatro.refreshcomponent.base.EmptyRefreshView;
import com.wellatro.thor.presentation.IRefreshAdapter;
import com.wellatro.thor.presentation.IRefreshEmptyViewPresenter;
import com.wellatro.thor.presentation.IRefreshList;
import com.wellatro.thor.presentation.IRefreshPagePresenter;

import javax.inject.Inject;

public class BProfileVineFragment extends AppBarOffsetObserverVerticalFragment {

    private static final String IS_MY_PROFILE = "is_my_profile";
    public static final String VINE_CHANNEL_FROM_ID = "vine_channel_from_id";

    public static BProfileVineFragment newInstance(VerticalData data, boolean isMyProfile, String vineChannelFromId) {
        BProfileVineFragment fragment = new BProfileVineFragment();
        Bundle args = new Bundle();
        // This key is a bare literal that must match the one read in getDataFromArgs.
        args.putSerializable("vertical_data", data);
        args.putBoolean(IS_MY_PROFILE, isMyProfile);
        args.putString(VINE_CHANNEL_FROM_ID, vineChannelFromId);
        fragment.setArguments(args);
        return fragment;
    }

    private boolean isMyProfile;
    private String vineChannelFromId;

    @Inject
    VerticalPresenter presenter;
    @Inject
    INewsListV2 newsListView;
    @Inject
    INewsAdapter newsListViewAdapter;

    EmptyRefreshView emptyView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // getDataFromArgs also fills isMyProfile and vineChannelFromId as a side effect. It must
        // therefore run before the module below, which takes vineChannelFromId.
        VerticalData data = getDataFromArgs();
        BProfileVineDataModule verticalModule = new BProfileVineDataModule(getContext(), data, vineChannelFromId);
        RefreshComponentManager.getInstance().plusBProfileVineComponent(verticalModule)
                .inject(this);
        // The view is bound before super.onCreateView runs, so the presenter has its view when the
        // base class builds the page.
        presenter.setView(this);
        stayElement = StayReportElement.newBuilder(21).build();
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public IRefreshPagePresenter createRefreshPagePresenter() {
        return presenter;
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
        // A true isMyProfile selects my_profile_b_tab_empty_message, and false selects
        // profile_empty_message. The flag keeps its default false until getDataFromArgs has run.
        emptyView.setErrorStr(getResources().getString(isMyProfile ? R.string.my_profile_b_tab_empty_message : R.string.profile_empty_message));
        return emptyView;
    }

    @Override
    protected void onEmptyViewClick() {
        // A tap anywhere on the empty view triggers clickRefresh. Because pull-to-refresh is off,
        // this is this class's only way to reload.
        presenter.clickRefresh();
    }

    @Override
    public IRefreshList createRefreshList() {
        return newsListView;
    }

    @Override
    public IRefreshAdapter createRefreshAdapter() {
        return newsListViewAdapter;
    }

    /**
     * Both switches return false, so the list neither refreshes by gesture nor pages in more
     * items.
     */
    @Override
    public boolean allowPullToRefresh() {
        return false;
    }

    @Override
    public boolean allowLoadMore() {
        return false;
    }

    @Override
    protected VerticalData getDataFromArgs() {
        // Assumes arguments were set via newInstance: a null Bundle throws NullPointerException. A
        // missing boolean key yields false.
        isMyProfile = getArguments().getBoolean(IS_MY_PROFILE);
        vineChannelFromId = getArguments().getString(VINE_CHANNEL_FROM_ID);
        return (VerticalData) getArguments().getSerializable("vertical_data");
    }
}
