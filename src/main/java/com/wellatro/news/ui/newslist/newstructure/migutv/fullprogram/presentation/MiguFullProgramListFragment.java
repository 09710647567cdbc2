/*
 * Shows the full program list as a refreshable page of Card items, with pull-to-refresh turned
 * off. onCreateView reads MiguFullProgramData from the arguments, builds a component from it and
 * injects the presenter, adapter and list view, which the create methods then hand out. Loaded
 * cards flow from the presenter back through onRefreshComplete to the hosting activity. Taps on
 * the empty view ask the presenter for a refresh.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.fullprogram.presentation;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.report.BaseRefreshReportFragment;
import com.wellatro.news.ui.newslist.newstructure.channel.ChannelData;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.INewsAdapter;
import com.wellatro.news.ui.newslist.newstructure.common.inject.RefreshComponentManager;
import com.wellatro.news.ui.newslist.newstructure.common.list.INewsListV2;
import com.wellatro.news.ui.newslist.newstructure.migutv.MiguFullProgramListActivity;
import com.wellatro.news.ui.newslist.newstructure.migutv.fullprogram.MiguFullProgramData;
import com.wellatro.news.ui.newslist.newstructure.migutv.fullprogram.inject.MiguFullProgramModule;
import com.wellatro.refreshcomponent.base.EmptyRefreshView;
import com.wellatro.thor.presentation.IRefreshAdapter;
import com.wellatro.thor.presentation.IRefreshEmptyViewPresenter;
import com.wellatro.thor.presentation.IRefreshFooterPresenter;
import com.wellatro.thor.presentation.IRefreshList;
import com.wellatro.thor.presentation.IRefreshPagePresenter;

import java.util.List;

import javax.inject.Inject;

public class MiguFullProgramListFragment extends BaseRefreshReportFragment<Card> {

    private static final String TAG = "MiguFullProgramListFragment";

    @Inject
    MiguFullProgramPresenter presenter;

    @Inject
    INewsAdapter adapter;

    @Inject
    INewsListV2 newsListView;
    /**
     * Read in onCreateView from the "miguFullProgramData" argument and handed to the module, from
     * which the presenter's request is built.
     */
    private MiguFullProgramData miguFullProgramData;

    /**
     * Callers must put a Serializable MiguFullProgramData under the key "miguFullProgramData" in
     * the bundle, since onCreateView casts that entry.
     */
    public static MiguFullProgramListFragment newInstance(Bundle bundle) {
        MiguFullProgramListFragment fragment = new MiguFullProgramListFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ChannelData channelData = ChannelData.newBuilder().channel(new Channel()).build();
        miguFullProgramData = (MiguFullProgramData) getArguments().getSerializable("miguFullProgramData");

        // Injection has to run before setView and super.onCreateView, because presenter, adapter
        // and newsListView stay null until inject fills them, and the create methods below return
        // those fields.
        RefreshComponentManager.getInstance().plusMiguFullProgramComponent(new MiguFullProgramModule(getContext(),channelData,TAG,miguFullProgramData)).inject(this);
        // Gives the presenter this fragment so it can report results through onRefreshComplete and
        // return it from getLifecycleOwner.
        presenter.setView(this);
        return super.onCreateView(inflater, container, savedInstanceState);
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
        return adapter;
    }

    @Override
    protected void onEmptyViewClick() {
        presenter.clickRefresh();
    }

    @Override
    public boolean allowPullToRefresh() {
        return false;
    }

    /**
     * Called by the presenter after a successful refresh; the cards are forwarded only when the
     * host is MiguFullProgramListActivity and are otherwise dropped.
     */
    public void onRefreshComplete(List<Card> response) {
        if (getActivity() instanceof MiguFullProgramListActivity) {
            ((MiguFullProgramListActivity)getActivity()).onFetchSuccess(response);
        }
    }

    @Override
    public IRefreshEmptyViewPresenter.IRefreshEmptyView createEmptyView() {
        EmptyRefreshView view = new EmptyRefreshView(getContext());
        view.setErrorImg(R.drawable.empty_message);
        // Tapping the empty view goes through onEmptyViewClick, which asks the presenter to
        // refresh with a loading animation.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onEmptyViewClick();
            }
        });
        return view;
    }

    @Override
    public IRefreshFooterPresenter.IRefreshFooterView createRefreshFooter() {
        // Reuses the base footer and stores it in the inherited footerView field; the finished
        // text is set only when the base returned a footer.
        footerView = super.createRefreshFooter();
        if (footerView != null) {
            footerView.setLoadFinishText(R.string.list_load_finished);

        }
        return footerView;
    }
}
