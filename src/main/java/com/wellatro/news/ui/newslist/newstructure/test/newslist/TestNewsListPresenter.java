/*
 * Runs the test news page. It wraps a RefreshPresenter, listens for its refresh and cache-read
 * completions, and uses them, together with scroll-idle events, to report which cards are visible.
 * The constructor registers the listeners; the fragment must then supply itself, the adapter and
 * the list view, because reportCardsInNewsList reads all three. initialize starts a cache load.
 * create registers the page with CardExposeReporter and CardClickReporter; pause and onTimeReport
 * send the collected view info; destroy unregisters from the expose reporter.
 */
package com.wellatro.news.ui.newslist.newstructure.test.newslist;

import android.arch.lifecycle.LifecycleOwner;
import android.support.v7.widget.RecyclerView;
import android.widget.AbsListView;
import android.widget.ListView;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.report.card.CardClickReporter;
import com.wellatro.news.report.card.CardExposeReporter;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.INewsAdapter;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;
import com.wellatro.news.ui.newslist.newstructure.common.list.INewsListV2;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.domain.bean.ReadCacheRequest;
import com.wellatro.thor.domain.bean.ReadCacheResponse;
import com.wellatro.thor.domain.bean.RefreshRequest;
import com.wellatro.thor.domain.bean.RefreshResponse;
import com.wellatro.thor.presentation.IRefreshPagePresenter;
import com.wellatro.thor.presentation.RefreshPresenter;
import com.wellatro.thor.presentation.RefreshView;

import javax.inject.Inject;

@RefreshScope
public class TestNewsListPresenter implements
        IRefreshPagePresenter<Card>,INewsListV2.OnScrollListener,
        RefreshPresenter.OnRefreshCompleteListener<Card, RefreshResponse<Card>>,
        RefreshPresenter.OnReadCacheCompleteListener<Card>,
        CardExposeReporter.IRxOnTimeReport {

    /**
     * Does the actual loading and refreshing. This class delegates to it and listens to it rather
     * than extending it.
     */
    private final RefreshPresenter<Card, RefreshRequest, RefreshResponse<Card>> refreshPresenter;
    private final RefreshData refreshData;
    /**
     * Null until setView runs. It supplies the Context for reporting and is also returned as the
     * LifecycleOwner.
     */
    private TestNewsListFragment view;
    private INewsListV2 newsListView;
    private INewsAdapter newsAdapter;

    @Inject
    public TestNewsListPresenter(RefreshPresenter<Card, RefreshRequest, RefreshResponse<Card>> presenter,
                                 RefreshData refreshData) {
        this.refreshPresenter = presenter;
        this.refreshData = refreshData;
        // Registering here means cache and refresh results from refreshPresenter reach
        // onReadCacheSuccess and onRefreshSuccess below.
        refreshPresenter.addOnRefreshCompleteListener(this);
        refreshPresenter.addOnReadCacheCompleteListener(this);

    }

    public void setView(TestNewsListFragment view) {
        this.view = view;
    }

    @Override
    public void initialize() {
        // Starts a cache load with an empty ReadCacheRequest; completion comes back through the
        // listener registered in the constructor.
        refreshPresenter.loadCacheData(new ReadCacheRequest());
    }

    @Override
    public void bindRefreshViewToPresenter(final RefreshView<Card> refreshView) {
        // Wires both directions, so the view and refreshPresenter can call each other directly
        // without passing through this class.
        refreshPresenter.setView(refreshView);
        refreshView.setPresenter(refreshPresenter);
    }

    public void setNewsListView(INewsListV2 newsListView) {
        this.newsListView = newsListView;
        // Lets onScrollStateChanged report visible cards once scrolling stops.
        newsListView.addOnScrollListener(this);
    }

    public void setNewsAdapter(INewsAdapter newsAdapter) {
        this.newsAdapter = newsAdapter;
    }

    @Override
    public void updateData() {

    }

    @Override
    public void clickRefresh() {

    }

    @Override
    public void create() {
        // The page arguments 4 and 7 used in setPageInfo must match those in pause and
        // onTimeReport, and pushPageStack uses the same 7. Any change to them has to be made in
        // all these places.
        CardExposeReporter.getInstance().create(this,this);
        CardExposeReporter.getInstance().setPageInfo(refreshData.uniqueId, 4, 7);
        CardClickReporter.getInstance().pushPageStack(7);
    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {
        // Sends the collected card view info when the page pauses, with the same uniqueId and page
        // arguments that create registered.
        CardExposeReporter.getInstance().sendCardViewInfo(refreshData.uniqueId, 4, 7);
    }

    @Override
    public void destroy() {
        // Only the expose reporter is released here; the listeners on refreshPresenter and the
        // scroll listener stay registered.
        CardExposeReporter.getInstance().destroy(this);
    }

    @Override
    public LifecycleOwner getLifecycleOwner() {
        // Returns the fragment passed to setView, or null if setView has not run yet.
        return view;
    }

    @Override
    public void onScrollStateChanged(INewsListV2 newsList, int scrollState) {
        // Other INewsListV2 types never report on scroll.
        if (newsList instanceof ListView) {
            //当停止滚动时统计可见item
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                // Reports without delay once scrolling is idle; the load callbacks below pass true
                // instead.
                reportCardsInNewsList(newsList, false);
            }
        } else if (newsList instanceof RecyclerView) {
            if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                reportCardsInNewsList(newsList, false);
            }
        }
    }

    @Override
    public void onScroll(INewsListV2 newsList, int firstVisibleItem, int visibleItemCount, int totalItemCount, int dx, int dy) {

    }

    private String getUniqueId() {
        return refreshData.uniqueId;
    }

    /**
     * Reads view.getContext() and newsAdapter on each call, so setView and setNewsAdapter must
     * already have run.
     */
    private void reportCardsInNewsList(INewsListV2 newsList, boolean delay) {
        CardExposeReporter.getInstance().reportCardsInNewsList(view.getContext(), getUniqueId(), newsList, newsAdapter, delay);
    }

    @Override
    public void onRefreshSuccess(RefreshResponse<Card> cardRefreshResponse) {
        // After a successful refresh, reports with delay true on the list view from
        // setNewsListView rather than on a list passed in by a scroll event.
        reportCardsInNewsList(newsListView, true);
    }

    @Override
    public void onRefreshFail(Throwable throwable) {

    }

    @Override
    public void onReadCacheSuccess(ReadCacheResponse<Card> cardReadCacheResponse) {
        reportCardsInNewsList(newsListView, true);
    }

    @Override
    public void onReadCacheFail(Throwable throwable) {

    }

    @Override
    public void onTimeReport() {
        // Periodic send, called by the expose reporter through IRxOnTimeReport; it uses the same
        // arguments as pause.
        CardExposeReporter.getInstance().sendCardViewInfo(refreshData.uniqueId, 4, 7);
    }
}
