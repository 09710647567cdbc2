/*
 * Shared presenter logic for a keyword channel: it drives a RefreshPresenter with one
 * KeywordRequest and reports card exposure through the CardExposeReporter singleton. The
 * constructor registers this object as the refresh presenter's fetch, refresh-complete and
 * load-more-complete listener, so those callbacks all come back here. Cards are reported after
 * each successful refresh or load-more and when the list goes idle. View info is sent on pause and
 * on each timed report. create and destroy raise and lower a shared reference count.
 */
package com.wellatro.news.ui.newslist.newstructure.keyword.presentation;

import android.support.annotation.CallSuper;
import android.support.v7.widget.RecyclerView;
import android.widget.AbsListView;
import android.widget.ListView;

import com.wellatro.cleanmvp.DefaultDisposableObserver;
import com.wellatro.cleanmvp.EmptyRequest;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.report.card.CardExposeReporter;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.INewsAdapter;
import com.wellatro.news.ui.newslist.newstructure.common.list.INewsListV2;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.DecreaseRefCountUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.IncreaseRefCountUseCase;
import com.wellatro.news.ui.newslist.newstructure.keyword.domain.KeywordRequest;
import com.wellatro.news.ui.newslist.newstructure.keyword.domain.KeywordResponse;
import com.wellatro.thor.presentation.RefreshPresenter;
import com.wellatro.thor.presentation.RefreshView;

public abstract class BaseKeywordChannelPresenter implements IKeywordChannelPresenter,
        RefreshPresenter.OnReadyToFetchDataListener,
        RefreshPresenter.OnRefreshCompleteListener<Card, KeywordResponse>,
        RefreshPresenter.OnLoadMoreCompleteListener<Card, KeywordResponse>,
        CardExposeReporter.IRxOnTimeReport, INewsListV2.OnScrollListener {

    private final RefreshPresenter<Card, KeywordRequest, KeywordResponse> refreshPresenter;
    private final KeywordRequest request;
    private final KeywordData keywordData;
    private IKeywordChannelView view;

    protected INewsListV2 newsListView;
    protected INewsAdapter newsAdapter;

    protected IncreaseRefCountUseCase increaseRefCountUseCase;
    protected DecreaseRefCountUseCase decreaseRefCountUseCase;

    BaseKeywordChannelPresenter(KeywordData keywordData,
                            RefreshPresenter<Card, KeywordRequest, KeywordResponse> refreshPresenter,
                            IncreaseRefCountUseCase increaseRefCountUseCase, DecreaseRefCountUseCase decreaseRefCountUseCase) {
        this.keywordData = keywordData;
        this.refreshPresenter = refreshPresenter;
        this.refreshPresenter.setOnReadyToFetchDataListener(this);
        this.refreshPresenter.addOnRefreshCompleteListener(this);
        this.refreshPresenter.addOnLoadMoreCompleteListener(this);
        this.increaseRefCountUseCase = increaseRefCountUseCase;
        this.decreaseRefCountUseCase = decreaseRefCountUseCase;

        // The request is built once here, and that same object is passed to every initial load,
        // refresh and load-more call below.
        request = KeywordRequest.fromKeywordData(keywordData);
    }

    /**
     * Must run before pause, onTimeReport or any success or scroll-idle callback, since
     * sendCardViewInfo and reportCardsInNewsList dereference view.
     */
    @CallSuper
    public void setView(IKeywordChannelPresenter.IKeywordChannelView view) {
        this.view = view;
    }

    @Override
    public void initialize() {
        refreshPresenter.refreshWithLoadingAnimation(request);
    }

    @Override
    public void bindRefreshViewToPresenter(RefreshView<Card> refreshView) {
        this.refreshPresenter.setView(refreshView);
    }

    @Override
    public void setNewsListView(INewsListV2 newsListView) {
        this.newsListView = newsListView;
        // Registering here means scroll-idle exposure reports start as soon as a list is attached.
        this.newsListView.addOnScrollListener(this);
    }

    @Override
    public void setNewsAdapter(INewsAdapter newsAdapter) {
        this.newsAdapter = newsAdapter;
    }

    @Override
    public void updateData() {
        refreshPresenter.updateData();
    }

    /**
     * Manual refresh and listener-driven refresh both skip the loading animation; only initialize
     * and sendRequestWhenReFetch use refreshWithLoadingAnimation.
     */
    @Override
    public void clickRefresh() {
        refreshPresenter.refreshDataWithRequest(request);
    }

    protected void sendRequestWhenReFetch() {
        refreshPresenter.refreshWithLoadingAnimation(request);
    }

    @Override
    public void onRefresh() {
        refreshPresenter.refreshDataWithRequest(request);
    }

    @Override
    public void onLoadMore() {
        refreshPresenter.loadMoreDataWithRequest(request);
    }

    @Override
    public void onRefreshSuccess(KeywordResponse response) {
        // Reports with delay set to true once new cards arrive, whereas the scroll-idle path
        // passes false.
        reportCardsInNewsList(newsListView, true);
    }

    @Override
    public void onRefreshFail(Throwable throwable) {
    }

    @Override
    public void onLoadMoreSuccess(KeywordResponse response) {
        reportCardsInNewsList(newsListView, true);
    }

    @Override
    public void onLoadMoreFail(Throwable throwable) {
    }

    @Override
    public void create() {
        // Raises a shared reference count and ignores the result; destroy must run later to lower
        // it again.
        increaseRefCountUseCase.execute(new EmptyRequest(), new DefaultDisposableObserver());
    }

    @Override
    public void resume(){
        // Registers this presenter with the reporter, then sets the page info keyed by the
        // channel's unique id and the two overridable codes.
        CardExposeReporter.getInstance().create(this, this);
        CardExposeReporter.getInstance().setPageInfo(getUniqueId(), getOnlineActionSrc(), getOnlinePage());
    }

    @Override
    public void pause(){
        // Unregisters from the reporter, then sends this channel's view info one more time.
        CardExposeReporter.getInstance().destroy(this);
        sendCardViewInfo();
    }

    @Override
    public void destroy() {
        decreaseRefCountUseCase.execute(new EmptyRequest(), new DefaultDisposableObserver());
    }

    @Override
    public void onTimeReport() {
        sendCardViewInfo();
    }

    /**
     * Overridable codes that are passed to the reporter in resume and in sendCardViewInfo.
     */
    protected int getOnlinePage() {
        return 13;
    }

    protected int getOnlineActionSrc() {
        return 8;
    }

    private void sendCardViewInfo(){
        // Nothing is sent if the page has never been visible, for example when pause or the timed
        // report comes before the page was shown.
        if (!view.hasEverBeenVisibleToUser()){
            return;
        }
        CardExposeReporter.getInstance().sendCardViewInfo(getUniqueId(), getOnlineActionSrc(), getOnlinePage());
    }

    private String getUniqueId() {
        return keywordData.getUniqueIdentify();
    }

    private void reportCardsInNewsList(INewsListV2 newsList, boolean delay) {
        // Needs view and newsAdapter to be set, because view.context() and the adapter are passed
        // straight to the reporter.
        CardExposeReporter.getInstance().reportCardsInNewsList(view.context(), getUniqueId(), newsList, newsAdapter, delay);
    }

    @Override
    public void onScrollStateChanged(INewsListV2 newsList, int scrollState) {
        // ListView and RecyclerView use different idle constants, so the list type decides which
        // constant is compared; a list of neither type never triggers a report.
        if (newsList instanceof ListView) {
            if (scrollState ==  AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                reportCardsInNewsList(newsList, false);
            }
        } else if (newsList instanceof RecyclerView) {
            if (scrollState ==  RecyclerView.SCROLL_STATE_IDLE) {
                reportCardsInNewsList(newsList, false);
            }
        }
    }

    @Override
    public void onScroll(INewsListV2 newsList, int firstVisibleItem, int visibleItemCount, int totalItemCount, int dx, int dy) {

    }
}
