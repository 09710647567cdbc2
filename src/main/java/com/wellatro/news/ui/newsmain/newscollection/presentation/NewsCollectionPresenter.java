/*
 * Drives data loading and exposure reporting for the collection list. Fetching is delegated to
 * NewsCollectionRefreshPresenter, which this class registers with for refresh and load-more
 * completion in its constructor. setCard and updateCardList build the request from the current
 * card's collection id and the fragment's prefetchList, so setView must come first. Success
 * callbacks pass results to the fragment, record the total, and tell the adapter whether more
 * pages exist. Exposure is reported when scrolling stops and once on initialize, and resume
 * registers this class for on-time reports.
 */
package com.wellatro.news.ui.newsmain.newscollection.presentation;

import android.arch.lifecycle.LifecycleOwner;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.event.channel.VideoCollectionDataEvent;
import com.wellatro.news.report.card.CardExposeReporter;
import com.wellatro.news.ui.newslist.data.VideoLiveCard;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.INewsAdapter;
import com.wellatro.news.ui.newslist.newstructure.common.list.INewsListV2;
import com.wellatro.news.ui.newsmain.newscollection.domain.NewsCollectionRequest;
import com.wellatro.news.ui.newsmain.newscollection.domain.NewsCollectionResponse;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.presentation.IRefreshPagePresenter;
import com.wellatro.thor.presentation.RefreshPresenter;
import com.wellatro.thor.presentation.RefreshView;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

/**
 * Description : Presenter for the news collection list
 */
@RefreshScope
public class NewsCollectionPresenter implements IRefreshPagePresenter<Card>,
        INewsListV2.OnScrollListener,
        RefreshPresenter.OnReadyToFetchDataListener,
        RefreshPresenter.OnRefreshCompleteListener<Card, NewsCollectionResponse>,
        RefreshPresenter.OnLoadMoreCompleteListener<Card, NewsCollectionResponse>,
        CardExposeReporter.IRxOnTimeReport {

    protected INewsListV2 newsListView;
    /**
     * When false, initialize does not fetch on its own.
     */
    public boolean isAutoPrefetchList = true;

    private INewsAdapter adapter;
    private NewsCollectionFragment view;
    private NewsCollectionRequest request;
    private NewsCollectionRefreshPresenter refreshPresenter;
    private Card mCard;
    /**
     * Total item count from the last response; 0 means not yet known and never blocks paging.
     */
    private int totalCount;
    /**
     * True when the fragment already had a prefetched list, which suppresses the initial fetch.
     */
    private boolean hasCache;
    private String vcId;

    @Inject
    public NewsCollectionPresenter(NewsCollectionRefreshPresenter refreshPresenter) {
        this.refreshPresenter = refreshPresenter;
        this.refreshPresenter.addOnRefreshCompleteListener(this);
        this.refreshPresenter.addOnLoadMoreCompleteListener(this);
    }

    public void setView(NewsCollectionFragment newsFragment) {
        this.view = newsFragment;
    }

    @Override
    public void bindRefreshViewToPresenter(RefreshView<Card> refreshView) {
        refreshPresenter.setView(refreshView);
    }

    public void setNewsListView(INewsListV2 newsListView) {
        this.newsListView = newsListView;
        // Scroll events feed the exposure report when the list settles.
        this.newsListView.addOnScrollListener(this);
    }

    public void setNewsAdapter(INewsAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void updateData() {
        refreshPresenter.updateData();
    }

    public void setCard(Card card, boolean hasCache, boolean isAutoPrefetchList) {
        mCard = card;
        this.isAutoPrefetchList = isAutoPrefetchList;
        this.hasCache = hasCache;
        // Only a VideoLiveCard carries a collection id, so other cards leave vcId and request as
        // they were.
        if (card instanceof VideoLiveCard) {
            vcId = ((VideoLiveCard) mCard).getVideoCollectionId();
            request = new NewsCollectionRequest(vcId, mCard.docid, view.prefetchList);
        }
    }

    public void updateCard(Card card, List<Card> list) {
        mCard = card;
        if (adapter instanceof NewsCollectionAdapter) {
            // E.g. an adapter showing 5 rows and a list of 8 replaces the data and scrolls, while
            // a list of 5 or fewer only redraws the rows for the new playing card.
            if (list != null && list.size() > adapter.getNewsCount()) {
                adapter.resetList(list, false);
                ((NewsCollectionAdapter) adapter).scrollToPlayingView();
            } else {
                ((NewsCollectionAdapter) adapter).resetList();
            }
        }
    }

    public void updateCardList(Card card, List<Card> list) {
        updateCard(card, list);
        // Runs after updateCard so the request picks up the new card and the fragment's updated
        // prefetchList.
        if (card instanceof VideoLiveCard) {
            vcId = ((VideoLiveCard) mCard).getVideoCollectionId();
            request = new NewsCollectionRequest(vcId, mCard.docid, view.prefetchList);
        }
    }

    public Card getCard() {
        return mCard;
    }

    @Override
    public void clickRefresh() {
        // Nothing is fetched until a VideoLiveCard has produced a request.
        if (request != null) {
            refreshPresenter.refreshDataWithRequest(request);
        }
    }

    @Override
    public void initialize() {
        // Fetch only without cached data and with auto prefetch on; the exposure report on first
        // show is delayed.
        if (!hasCache && isAutoPrefetchList) {
            clickRefresh();
        }
        reportCardsInNewsList(newsListView, true);
    }

    @Override
    public void create() {
    }

    @Override
    public void resume() {
        CardExposeReporter.getInstance().create(this, this);
    }

    @Override
    public void pause() {
    }

    @Override
    public void destroy() {
    }

    @Override
    public LifecycleOwner getLifecycleOwner() {
        return view;
    }

    //region refresh completion callback

    @Override
    public void onRefresh() {
        refreshPresenter.refreshDataWithRequest(request);
    }

    @Override
    public void onLoadMore() {
        refreshPresenter.loadMoreDataWithRequest(request);
    }

    public void onLoadMore(int currentCount) {
        // E.g. a total of 20 with 20 cards loaded stops paging, while a total of 0 always allows
        // it.
        if (totalCount == 0 || currentCount < totalCount) {
            refreshPresenter.loadMoreDataWithRequest(request);
        }
    }

    @Override
    public void onRefreshSuccess(NewsCollectionResponse response) {
        // The fragment passes the response to its prefetch helper before the adapter state
        // changes.
        view.onRefreshComplete(response);
        // The stored total caps later onLoadMore(int) calls.
        totalCount = response.totalCount;
        ((NewsCollectionAdapter) adapter).setHasMore(response.hasMore);
        ((NewsCollectionAdapter) adapter).scrollToPlayingView();
    }

    @Override
    public void onRefreshFail(Throwable throwable) {
    }

    @Override
    public void onLoadMoreSuccess(NewsCollectionResponse response) {
        view.onRefreshComplete(response);
        totalCount = response.totalCount;
        ((NewsCollectionAdapter) adapter).setHasMore(response.hasMore);
        // Load-more pages are also broadcast on the default EventBus with the new items and the
        // more-pages flag.
        EventBus.getDefault().post(new VideoCollectionDataEvent(response.itemList, response.hasMore));
    }


    @Override
    public void onLoadMoreFail(Throwable throwable) {
   }

    //endregion

    //region exposure report

    @Override
    public void onScrollStateChanged(@NonNull INewsListV2 newsList, int newState) {
        // Reporting only when scrolling stops avoids a report for every frame of movement.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            reportCardsInNewsList(newsList, false);
        }
    }

    @Override
    public void onScroll(@NonNull INewsListV2 newsList, int firstVisibleItem, int visibleItemCount, int totalItemCount, int dx, int dy) {
    }

    private void reportCardsInNewsList(INewsListV2 newsList, boolean isDelayNeeded) {
        // Uses vcId as the collection id, so reports before a VideoLiveCard arrives carry whatever
        // vcId holds then.
        CardExposeReporter.getInstance().reportCardInCollectionList(view.getContext(), "NewsCollection", vcId, "video_collection", newsList, adapter, isDelayNeeded);
    }

    @Override
    public void onTimeReport() {
        sendCardViewInfo();
    }

    //endregion

    //region on-time report strategy

    protected int getOnlineActionSrc() {
        // Fixed code passed to sendCardViewInfo; subclasses may override it.
        return 4;
    }

    /**
     * Fixed page code passed to sendCardViewInfo; subclasses may override it.
     */
    protected int getOnlinePage() {
        return 8;
    }

    private void sendCardViewInfo() {
        // Without a card, the channel fields are sent as null.
        if (mCard == null) {
            CardExposeReporter.getInstance().sendCardViewInfo("NewsCollection", getOnlineActionSrc(), getOnlinePage(), null, null);
        } else {
            CardExposeReporter.getInstance().sendCardViewInfo("NewsCollection", getOnlineActionSrc(), getOnlinePage(), mCard.channelId, mCard.channelFromId);
        }
    }

    //endregion

}
