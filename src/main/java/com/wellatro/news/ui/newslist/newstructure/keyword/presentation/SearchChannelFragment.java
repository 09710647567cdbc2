/*
 * Fragment showing one keyword search channel's card list, driven by the KeywordData stored in its
 * arguments. onCreateView chooses one of three Dagger components from the data's cType and
 * keyword, injects the fields, and wires the presenter to this view, the adapter and the list
 * before handing off to the base class, whose create methods return these injected objects.
 * Lifecycle events go to the presenter afterwards: first visibility, hiding after being seen, and
 * taps on the empty view, which ask it to refresh.
 */
package com.wellatro.news.ui.newslist.newstructure.keyword.presentation;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.report.BaseRefreshReportFragment;
import com.wellatro.news.ui.newslist.newstructure.channel.common.refreshcomponent.empty.EmptyViewData;
import com.wellatro.news.ui.newslist.newstructure.channel.common.refreshcomponent.empty.EmptyViewWithRecommendChannelPresenter;
import com.wellatro.news.ui.newslist.newstructure.channel.common.refreshcomponent.empty.EmptyViewWithRecommendChannelsView;
import com.wellatro.news.ui.newslist.newstructure.channel.common.refreshcomponent.empty.IEmptyViewPresenter;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.INewsAdapter;
import com.wellatro.news.ui.newslist.newstructure.common.list.INewsListV2;
import com.wellatro.news.ui.newslist.newstructure.keyword.inject.DaggerSearchChannelComponent;
import com.wellatro.news.ui.newslist.newstructure.keyword.inject.DaggerSearchChannelGridComponent;
import com.wellatro.news.ui.newslist.newstructure.keyword.inject.DaggerSearchKuaiShouComponent;
import com.wellatro.news.ui.newslist.newstructure.keyword.inject.KeywordChannelModule;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.news.video.VideoUtil;
import com.wellatro.thor.presentation.IRefreshAdapter;
import com.wellatro.thor.presentation.IRefreshList;
import com.wellatro.thor.presentation.IRefreshPagePresenter;

import javax.inject.Inject;

public class SearchChannelFragment extends BaseRefreshReportFragment<Card> implements ISearchChannelPresenter.ISearchChannelView {
    /**
     * All injected fields stay null until onCreateView injects them, so anything that reads them
     * earlier gets null.
     */
    @Inject
    EmptyViewWithRecommendChannelsView emptyView;
    @Inject
    SearchChannelPresenter presenter;
    @Inject
    INewsAdapter newsAdapter;
    @Inject
    INewsListV2 newsListView;
    @Inject
    EmptyViewWithRecommendChannelPresenter emptyViewPresenter;
    /**
     * Exact keyword that selects the grid component in onCreateView.
     */
    private static final String VINE_CHANNEL_NAME = "小视频";

    /**
     * Stores keywordData as a Serializable under KEYWORD_DATA, which is where onCreateView,
     * createEmptyView and getDataFromArgs read it back; creating the fragment another way leaves
     * no arguments.
     */
    public static SearchChannelFragment newInstance(KeywordData keywordData) {
        SearchChannelFragment fragment = new SearchChannelFragment();
        Bundle args = new Bundle();
        args.putSerializable(KeywordData.KEYWORD_DATA, keywordData);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Requires arguments holding a KeywordData; if either is missing, the dereference of data
        // below throws NullPointerException.
        KeywordData data = getDataFromArgs();
        KeywordChannelModule module = new KeywordChannelModule(getContext(), data);
        // "micro" is matched ignoring case and is checked before the keyword test, so a micro
        // channel whose keyword equals VINE_CHANNEL_NAME still gets DaggerSearchKuaiShouComponent.
        if ("micro".equalsIgnoreCase(data.cType)) {
            DaggerSearchKuaiShouComponent.builder()
                    .keywordChannelModule(module)
                    .build()
                    .inject(this);
        } else if (TextUtils.equals(VINE_CHANNEL_NAME, data.keyword)) {
            DaggerSearchChannelGridComponent.builder()
                    .keywordChannelModule(module)
                    .build()
                    .inject(this);
        } else {
            DaggerSearchChannelComponent.builder()
                    .keywordChannelModule(module)
                    .build()
                    .inject(this);
        }
        // The presenter gets its view, adapter and list before super.onCreateView, so it is fully
        // wired by the time the base class starts using it.
        presenter.setView(this);
        presenter.setNewsAdapter(newsAdapter);
        presenter.setNewsListView(newsListView);
        // 由于refreshView、emptyView、newsListView 的创建由 BaseFragment 处理,
        // 依赖注入必须要在此之前
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        // refreshView is created by the base class, and binding runs again on every resume.
        VideoUtil.bindVideoViewToRefreshLayout(this, refreshView);
    }

    @Override
    protected void onFirstTimeVisibleToUser() {
        // Forwards the base class's first-visibility callback; any initial loading this triggers
        // belongs to the presenter.
        presenter.firstTimeVisibleToUser();
    }

    @Override
    public IRefreshPagePresenter<Card> createRefreshPagePresenter() {
        // Returns the injected presenter, which is null if this runs before onCreateView has
        // injected it.
        presenter.setView(this);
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
    public IEmptyViewPresenter.IEmptyView createEmptyView() {
        // Reads the same argument as getDataFromArgs, converting it with
        // EmptyViewData.fromKeywordData for the empty-view presenter.
        KeywordData data = (KeywordData) getArguments().getSerializable(KeywordData.KEYWORD_DATA);
        emptyViewPresenter.setEmptyViewData(EmptyViewData.fromKeywordData(data));
        // The presenter and the view each hold the other, so both setters are needed.
        emptyViewPresenter.setView(emptyView);
        emptyView.setPresenter(emptyViewPresenter);
        emptyView.setErrorImg(R.drawable.guide_internet);
        emptyView.setEmptyText(ResourceUtil.getString(R.string.page_network_timeout));
        // A tap anywhere on the empty view reaches onEmptyViewClick, which asks the presenter for
        // a refresh.
        emptyView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onEmptyViewClick();
            }
        });
        return emptyView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Reports viewed ids only when the fragment is being hidden and has been shown at least
        // once, so a fragment hidden before it ever appeared reports nothing.
        if (hidden && hasEverBeenVisibleToUser()) {
            presenter.reportViewedIdsInNewsList();
        }
    }

    @Override
    protected void onEmptyViewClick() {
        presenter.clickRefresh();
    }

    @Override
    public void setErrorMsg(String msg) {
        emptyView.setErrorStr(msg);
    }

    @Override
    public boolean allowPullToRefresh() {
        // Pull-to-refresh is turned off, so the refresh that appears in this class is the one
        // triggered by tapping the empty view.
        return false;
    }

    public KeywordData getDataFromArgs() {
        return (KeywordData) getArguments().getSerializable(KeywordData.KEYWORD_DATA);
    }

    @Override
    public Context context() {
        // Returns the host activity, which is null while the fragment is not attached.
        return getActivity();
    }
}
