/*
 * Hosts the collection list and wires the presenter, adapter and list view together. onCreateView
 * first reads the card, orientation and source page from the arguments, because orientation picks
 * which Dagger component injects the fields. It then hands the adapter and list view to the
 * presenter. createRefreshAdapter configures the adapter and, when a prefetched list is already
 * present, shows it at once instead of waiting for a fetch. Outside callers push new cards and
 * lists through setCard, setCardList and notifyDataSetChanged, and fetch results flow back through
 * onRefreshComplete to the prefetch helper.
 */
package com.wellatro.news.ui.newsmain.newscollection.presentation;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.report.BaseRefreshReportFragment;
import com.wellatro.news.ui.newslist.newstructure.common.list.INewsListV2;
import com.wellatro.news.ui.newsmain.newscollection.VideoCollectionPrefetchHelper;
import com.wellatro.news.ui.newsmain.newscollection.domain.NewsCollectionResponse;
import com.wellatro.news.ui.newsmain.newscollection.inject.DaggerNewsCollectionCardComponent;
import com.wellatro.news.ui.newsmain.newscollection.inject.DaggerNewsCollectionFeedComponent;
import com.wellatro.news.ui.newsmain.newscollection.inject.NewsCollectionModule;
import com.wellatro.thor.presentation.IRefreshAdapter;
import com.wellatro.thor.presentation.IRefreshEmptyViewPresenter;
import com.wellatro.thor.presentation.IRefreshFooterPresenter;
import com.wellatro.thor.presentation.IRefreshList;
import com.wellatro.thor.presentation.IRefreshPagePresenter;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Description : Fragment for the news collection list
 */
public class NewsCollectionFragment extends BaseRefreshReportFragment<Card> {

    public static final String TAG = "NewsCollection";

    @Inject
    NewsCollectionPresenter presenter;

    @Inject
    NewsCollectionAdapter adapter;

    @Inject
    INewsListV2 listView;

    /**
     * Read by the presenter when it builds its request, and non-empty here means the presenter
     * treats the data as cached.
     */
    public List<Card> prefetchList;

    private Card mCard;
    private int orientation;
    private String fromPage;
    private VideoCollectionPrefetchHelper prefetchHelper;
    /**
     * Passed to the presenter; when false, initialize does not fetch even without cached data.
     */
    public boolean isAutoPrefetchList = true;

    public static NewsCollectionFragment newInstance(Bundle bundle) {
        NewsCollectionFragment fragment = new NewsCollectionFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    public void setPrefetchHelper(VideoCollectionPrefetchHelper prefetchHelper) {
        this.prefetchHelper = prefetchHelper;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Must run before injection, since orientation 0 selects the card component and anything
        // else the feed component.
        parseData();
        if (orientation == 0) {
            DaggerNewsCollectionCardComponent.builder()
                    .newsCollectionModule(new NewsCollectionModule(getContext()))
                    .build()
                    .inject(this);
        } else {
            DaggerNewsCollectionFeedComponent.builder()
                    .newsCollectionModule(new NewsCollectionModule(getContext()))
                    .build()
                    .inject(this);
        }
        // The presenter receives the same injected adapter and list view the fragment later
        // returns from createRefreshAdapter and createRefreshList.
        presenter.setNewsAdapter(adapter);
        presenter.setNewsListView(listView);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected void onInitialize() {
        // hasCache is true only for a non-empty prefetchList; with it the presenter's initialize
        // skips its own fetch.
        presenter.setCard(mCard, !(prefetchList == null || prefetchList.isEmpty()), isAutoPrefetchList);
        super.onInitialize();
    }

    @Override
    public IRefreshPagePresenter<Card> createRefreshPagePresenter() {
        // The presenter needs this view for its lifecycle owner, for prefetchList when building
        // requests, and for forwarding results.
        presenter.setView(this);
        return presenter;
    }

    public void parseData() {
        Bundle params = getArguments();
        if (params != null) {
            // A card is only taken when present, so one set earlier through setCard survives
            // missing arguments.
            Card card = (Card) params.getSerializable("card");
            if (card != null) {
                mCard = card;
            }
            // Without the key, orientation defaults to 0, the horizontal layout and card
            // component.
            orientation = params.getInt("orientation", 0);
            fromPage = params.getString("from");
        }
    }

    public void setCard(Card card, VideoCollectionPrefetchHelper prefetchHelper) {
        this.prefetchHelper = prefetchHelper;
        if (this.prefetchHelper != null) {
            this.prefetchList = prefetchHelper.prefetchList;
        }
        // Before injection the presenter is null, so an early call only stores the card and
        // helper; later calls update the presenter only when the docid actually changes.
        if (presenter != null && mCard != null && !TextUtils.equals(mCard.docid, card.docid)) {
            presenter.updateCard(card, prefetchList);
        }
        mCard = card;
    }

    public void setCardList(Card card, List<Card> list, boolean hasMore) {
        // The flag is applied even when the list is empty, which on vine may redraw to add or
        // remove the end row.
        adapter.setHasMore(hasMore);
        if (list != null && list.size() > 0) {
            if (prefetchList == null) {
                prefetchList = new ArrayList<>();
            }
            prefetchList = list;
            refreshView.hideLoading();
            // The list replaces prefetchList before the presenter rebuilds its request from it.
            if (presenter != null && card != null) {
                presenter.updateCardList(card, prefetchList);
            }
        }
    }

    @Override
    public IRefreshList createRefreshList() {
        return listView;
    }

    @Override
    public IRefreshAdapter<Card> createRefreshAdapter() {
        // Orientation and source page must be set before resetList, because row types and scroll
        // offsets depend on them.
        adapter.setOrientation(orientation);
        adapter.setFromPage(fromPage);
        adapter.setPresenter(presenter);
        //init prefetch list
        if (prefetchList != null) {
            refreshView.hideLoading();
            refreshView.hideLoading();
            refreshView.showContentView();
            // With no helper, more pages are assumed to exist.
            adapter.setHasMore(prefetchHelper == null || prefetchHelper.hasMore);
            adapter.resetList(prefetchList, false);
            adapter.scrollToPlayingView();
        }
        return adapter;
    }

    @Override
    public IRefreshEmptyViewPresenter.IRefreshEmptyView createEmptyView() {
        IRefreshEmptyViewPresenter.IRefreshEmptyView emptyView = super.createEmptyView();
        emptyView.setErrorStr(getResources().getString(R.string.empty_related_chn_news));
        return emptyView;
    }

    @Override
    protected void onEmptyViewClick() {
        //ignore the click on empty view
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_news_collection;
    }

    @Nullable
    @Override
    public IRefreshFooterPresenter.IRefreshFooterView createRefreshFooter() {
        // No footer; paging is triggered by the adapter when its last row is attached.
        return null;
    }

    @Override
    public boolean allowPullToRefresh() {
        return false;
    }

    /**
     * Called by the presenter after both refresh and load-more successes, so the helper sees every
     * page.
     */
    public void onRefreshComplete(NewsCollectionResponse response) {
        if (prefetchHelper != null) {
            prefetchHelper.updateCollectionData(response);
        }
    }

    /**
     * Marks the data as cached, then redraws the rows and scrolls to the new playing card.
     */
    public void notifyDataSetChanged(Card card) {
        mCard = card;
        presenter.setCard(mCard, true, isAutoPrefetchList);
        adapter.resetList();
    }

    public Pair<Card, Integer> getNextData() {
        return adapter.getNextData();
    }

    public void setAutoPrefetchList(boolean isAutoPrefetchList) {
        this.isAutoPrefetchList = isAutoPrefetchList;
    }

}
