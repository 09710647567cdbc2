/*
 * Presenter for the push-news list that hands fetching to a PushNewsListRefreshPresenter and adds
 * reference counting and card-exposure reporting around it. The constructor registers for
 * ready-to-fetch and refresh-complete callbacks and builds one request from the topic id. That
 * request is reused for the initial load, refetch, refresh and load more. The fragment must call
 * setView, setNewsAdapter and setNewsListView before a refresh succeeds, because onRefreshSuccess
 * uses the list, the adapter and the view's context. create and destroy raise and lower a shared
 * reference count, while resume and pause start and stop exposure reporting.
 */
package com.wellatro.news.ui.newslist.newstructure.pushnews.presentation;

import android.arch.lifecycle.LifecycleOwner;
import android.support.v7.widget.RecyclerView;
import android.widget.AbsListView;
import android.widget.ListView;

import com.wellatro.cleanmvp.DefaultDisposableObserver;
import com.wellatro.cleanmvp.EmptyRequest;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.report.card.CardClickReporter;
import com.wellatro.news.report.card.CardExposeReporter;
import com.wellatro.news.ui.lists.push.PushType;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.INewsAdapter;
import com.wellatro.news.ui.newslist.newstructure.common.list.INewsListV2;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.DecreaseRefCountUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.IncreaseRefCountUseCase;
import com.wellatro.news.ui.newslist.newstructure.pushnews.domain.PushNewsListRequest;
import com.wellatro.news.ui.newslist.newstructure.pushnews.domain.PushNewsListResponse;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.presentation.IRefreshPagePresenter;
import com.wellatro.thor.presentation.RefreshPresenter;
import com.wellatro.thor.presentation.RefreshView;

import java.util.List;

import javax.inject.Inject;

@RefreshScope
public class PushNewsListPresenter implements IRefreshPagePresenter<Card>,
        RefreshPresenter.OnReadyToFetchDataListener,
        RefreshPresenter.OnRefreshCompleteListener<Card, PushNewsListResponse>,
        CardExposeReporter.IRxOnTimeReport,
        INewsListV2.OnScrollListener {
    private final PushNewsListRefreshPresenter refreshPresenter;
    private final IncreaseRefCountUseCase increaseRefCountUseCase;
    private final DecreaseRefCountUseCase decreaseRefCountUseCase;
    private final PushNewsListData pushNewsListData;
    private final PushNewsListRequest request;
    /**
     * Set by the fragment after injection; it is null until then.
     */
    protected INewsAdapter newsAdapter;
    protected INewsListV2 newsListView;
    /**
     * Also returned as the LifecycleOwner and used for the context in exposure reports.
     */
    private PushNewsListFragment view;
    private OnPushNewsListFetchedListener listener;

    @Inject
    PushNewsListPresenter(PushNewsListData pushNewsListData,
                          PushNewsListRefreshPresenter refreshPresenter,
                          IncreaseRefCountUseCase increaseRefCountUseCase,
                          DecreaseRefCountUseCase decreaseRefCountUseCase) {
        this.refreshPresenter = refreshPresenter;
        this.increaseRefCountUseCase = increaseRefCountUseCase;
        this.decreaseRefCountUseCase = decreaseRefCountUseCase;
        // Registers this presenter so the refresh presenter reports ready-to-fetch events and
        // completed refreshes back here.
        this.refreshPresenter.setOnReadyToFetchDataListener(this);
        this.refreshPresenter.addOnRefreshCompleteListener(this);
        this.pushNewsListData = pushNewsListData;
        // The request holds only the topic id, so the topic name and push metadata never change
        // what is loaded.
        request = new PushNewsListRequest(pushNewsListData.topicId);
    }

    @Override
    public void bindRefreshViewToPresenter(RefreshView<Card> refreshView) {
        refreshPresenter.setView(refreshView);
    }

    public void setView(PushNewsListFragment view) {
        this.view = view;
    }

    public void setNewsListView(INewsListV2 newsListView) {
        this.newsListView = newsListView;
        // Subscribes to scroll-state changes so that visible cards are reported once scrolling
        // stops.
        newsListView.addOnScrollListener(this);
    }

    public void setNewsAdapter(INewsAdapter newsAdapter) {
        this.newsAdapter = newsAdapter;
    }

    @Override
    public void initialize() {
        // initialize and sendRequestWhenReFetch send the same request with the loading animation.
        // onRefresh instead calls refreshDataWithRequest.
        refreshPresenter.refreshWithLoadingAnimation(request);
    }

    @Override
    public void updateData() {
        refreshPresenter.updateData();
    }

    @Override
    public void clickRefresh() {
    }

    protected void sendRequestWhenReFetch() {
        refreshPresenter.refreshWithLoadingAnimation(request);
    }

    /* Pull down refresh or load more. */
    @Override
    public void onRefresh() {
        refreshPresenter.refreshDataWithRequest(request);
    }

    @Override
    public void onLoadMore() {
        refreshPresenter.loadMoreDataWithRequest(request);
    }

    /* For Lifecycle Method */
    @Override
    public void create() {
        // The count is raised with an empty request, and the result goes to a
        // DefaultDisposableObserver rather than being read here.
        increaseRefCountUseCase.execute(new EmptyRequest(), new DefaultDisposableObserver<>());
    }

    @Override
    public void resume() {
        // Passes this presenter twice to the exposure reporter, then sets the page info: the
        // unique id from the data, the action source, the online page and the push metadata.
        CardExposeReporter.getInstance().create(this, this);
        CardExposeReporter.getInstance().setPageInfo(getUniqueId(),
                getOnlineActionSrc(), getOnlinePage(), pushNewsListData.pushMeta);
        CardClickReporter.getInstance().pushPageStack(7);
    }

    @Override
    public void pause() {
        // Stops exposure reporting first, then sends the card view info collected for this page.
        CardExposeReporter.getInstance().destroy(this);
        sendCardViewInfo();
    }

    @Override
    public void destroy() {
        // The decrease is started first. Only after that are both use cases disposed, each only if
        // it is not already disposed.
        decreaseRefCountUseCase.execute(new EmptyRequest(), new DefaultDisposableObserver<>());
        if (!increaseRefCountUseCase.isDisposed()) {
            increaseRefCountUseCase.dispose();
        }
        if (!decreaseRefCountUseCase.isDisposed()) {
            decreaseRefCountUseCase.dispose();
        }
    }

    @Override
    public LifecycleOwner getLifecycleOwner() {
        return view;
    }

    @Override
    public void onRefreshSuccess(PushNewsListResponse response) {
        // The listener is optional. The exposure report below runs whether or not one is set.
        if (listener != null) {
            listener.onFetched(response.itemList, response.pushType);
        }

        // Passes delay as true after a refresh. Scroll-idle reports pass false.
        reportCardsInNewsList(newsListView, true);
    }

    @Override
    public void onRefreshFail(Throwable throwable) {

    }

    public void setOnPushNewsListFetchedListener(OnPushNewsListFetchedListener listener) {
        this.listener = listener;
    }

    /* For CardExposeReporter Report */
    @Override
    public void onTimeReport() {
        sendCardViewInfo();
    }

    /**
     * Protected so subclasses can override it. The value feeds the exposure page info, the sent
     * card view info and the fragment's stay element.
     */
    protected int getOnlinePage() {
        return 16;
    }

    protected int getOnlineActionSrc() {
        return 7;
    }

    private void sendCardViewInfo() {
        CardExposeReporter.getInstance().sendCardViewInfo(getUniqueId(),
                getOnlineActionSrc(), getOnlinePage(), pushNewsListData.pushMeta);
    }

    private String getUniqueId() {
        return pushNewsListData.getUniqueIdentify();
    }

    private void reportCardsInNewsList(INewsListV2 newsList, boolean delay) {
        // Requires setView to have been called; view.getContext() is read on every report.
        CardExposeReporter.getInstance().reportCardsInNewsList(view.getContext(),
                getUniqueId(), newsList, newsAdapter, delay);
    }

    @Override
    public void onScrollStateChanged(INewsListV2 newsList, int scrollState) {
        // Report visible cards once scrolling stops
        if (newsList instanceof ListView) {
            // ListView reports its idle state through AbsListView's constant, which is why this
            // branch checks that constant.
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                reportCardsInNewsList(newsList, false);
            }
        } else if (newsList instanceof RecyclerView) {
            // RecyclerView has its own idle constant. A list that is neither a ListView nor a
            // RecyclerView never triggers a report from here.
            if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                reportCardsInNewsList(newsList, false);
            }
        }
    }

    @Override
    public void onScroll(final INewsListV2 newsList, final int firstVisibleItem,
                         final int visibleItemCount, final int totalItemCount,
                         final int dx, final int dy) {
    }

    /**
     * Callback that receives the fetched cards and the push type after each successful refresh.
     */
    public interface OnPushNewsListFetchedListener {
        void onFetched(List<Card> itemList, PushType pushType);
    }
}
