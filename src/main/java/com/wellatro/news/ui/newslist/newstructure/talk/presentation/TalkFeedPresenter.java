/*
 * Drives one talk's feed for the fragment by delegating refresh, load-more, update and list loads
 * to the base refresh presenter, always with the single request built from the talk id. It reports
 * card exposure while the page is resumed, on a timer and when scrolling stops, and increments a
 * shared reference count in create and decrements it in destroy. A forced scroll is a two-step
 * flow: handleForceScrollPosition sets a flag and position, then requests the list, and
 * onGetListSuccess or onGetListFail consumes and resets them. setView, setNewsListView and
 * setNewsAdapter must be called before results arrive, because the callbacks use those fields
 * without null checks.
 */
package com.wellatro.news.ui.newslist.newstructure.talk.presentation;

import android.arch.lifecycle.LifecycleOwner;
import android.support.v7.widget.RecyclerView;
import android.widget.AbsListView;
import android.widget.ListView;

import com.wellatro.cleanmvp.DefaultDisposableObserver;
import com.wellatro.cleanmvp.EmptyRequest;
import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.report.card.CardClickReporter;
import com.wellatro.news.report.card.CardExposeReporter;
import com.wellatro.news.ui.newslist.data.TalkInfo;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.INewsAdapter;
import com.wellatro.news.ui.newslist.newstructure.common.list.INewsListV2;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.DecreaseRefCountUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.IncreaseRefCountUseCase;
import com.wellatro.news.ui.newslist.newstructure.talk.domain.bean.TalkFeedRequest;
import com.wellatro.news.ui.newslist.newstructure.talk.domain.bean.TalkFeedResponse;
import com.wellatro.news.ui.newslist.newstructure.talk.domain.inject.TalkId;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.presentation.IRefreshPagePresenter;
import com.wellatro.thor.presentation.RefreshPresenter;
import com.wellatro.thor.presentation.RefreshView;

import javax.inject.Inject;

@RefreshScope
public class TalkFeedPresenter implements IRefreshPagePresenter<Card>,
        RefreshPresenter.OnReadyToFetchDataListener,
        RefreshPresenter.OnRefreshCompleteListener<Card, TalkFeedResponse>,
        RefreshPresenter.OnGetListCompleteListener<Card, TalkFeedResponse>,
        RefreshPresenter.OnLoadMoreCompleteListener<Card, TalkFeedResponse>,
        CardExposeReporter.IRxOnTimeReport,
        INewsListV2.OnScrollListener {

    private TalkFeedFragment mView;
    TalkFeedRefreshPresenter mRefreshPresenter;
    private int mTalkId;
    private final IncreaseRefCountUseCase mIncreaseRefCountUseCase;
    private final DecreaseRefCountUseCase mDecreaseRefCountUseCase;

    private final TalkFeedRequest mTalkFeedRequest;

    /**
     * -1 means no forced scroll is pending; onGetListSuccess skips the scroll for it, and both
     * list callbacks reset the field to it.
     */
    private int forceScrollPosition = -1;

    /**
     * Set from the enter-position event; negative values are clamped to 0 only when a forced
     * scroll completes.
     */
    private int initFirstPosition = 0;
    private INewsListV2 newsListView;
    private INewsAdapter newsAdapter;
    private boolean needForceScroll;
    private OnTalkInfoUpdateListener talkInfoUpdateListener;

    @Inject
    public TalkFeedPresenter(TalkFeedRefreshPresenter presenter, @TalkId int talkId,
                      IncreaseRefCountUseCase increaseRefCountUseCase, DecreaseRefCountUseCase decreaseRefCountUseCase) {

        mRefreshPresenter = presenter;
        // The base presenter calls back into this class for fetch readiness, refresh completion,
        // list completion and load-more completion.
        mRefreshPresenter.setOnReadyToFetchDataListener(this);
        mRefreshPresenter.addOnRefreshCompleteListener(this);
        mRefreshPresenter.addOnGetListCompleteListener(this);
        mRefreshPresenter.addOnLoadMoreCompleteListener(this);

        // One request object is built here and reused for every refresh, list and load-more call,
        // so all of them target the same talk id.
        mTalkFeedRequest = new TalkFeedRequest(talkId);
        mTalkId = talkId;
        mIncreaseRefCountUseCase = increaseRefCountUseCase;
        mDecreaseRefCountUseCase = decreaseRefCountUseCase;
    }

    public void handleInitPosition(int position) {
        this.initFirstPosition = position;
    }

    /**
     * Ignores the -1 sentinel and any call made before a list view is attached; otherwise it marks
     * the scroll as pending and loads the list, and onGetListSuccess performs the scroll.
     */
    public void handleForceScrollPosition(int position) {
        if (position == -1) {
            return;
        }
        if (this.newsListView == null) {
            return;
        }
        this.needForceScroll = true;
        this.forceScrollPosition = position;
        sendRequestWhenGetList();
    }

    public void setView(TalkFeedFragment talkFeedFragment) {
        mView = talkFeedFragment;
    }

    public void setOnTalkInfoUpdateListener(OnTalkInfoUpdateListener listener) {
        this.talkInfoUpdateListener = listener;
    }

    /**
     * The list is dereferenced at once, so null is not accepted; each call adds this presenter as
     * a scroll listener.
     */
    public void setNewsListView(INewsListV2 newsListView) {
        this.newsListView = newsListView;
        this.newsListView.addOnScrollListener(this);
    }

    public void setNewsAdapter(INewsAdapter newsAdapter) {
        this.newsAdapter = newsAdapter;
    }

    @Override
    public void bindRefreshViewToPresenter(RefreshView<Card> view) {
        mRefreshPresenter.setView(view);
    }

    @Override
    public void clickRefresh() {

    }

    @Override
    public void initialize() {
        // Initial load and the empty-view retry in sendRequestWhenReFetch send the same request
        // with the loading animation.
        mRefreshPresenter.refreshWithLoadingAnimation(mTalkFeedRequest);
    }

    @Override
    public void updateData() {
        mRefreshPresenter.updateData();
    }

    void sendRequestWhenReFetch() {
        mRefreshPresenter.refreshWithLoadingAnimation(mTalkFeedRequest);
    }

    private void sendRequestWhenGetList() {
        mRefreshPresenter.getListData(mTalkFeedRequest);
    }

    @Override
    public void create() {
        // This page code is pushed for click reporting, and the reference count is increased;
        // destroy makes the matching decrease.
        CardClickReporter.getInstance().pushSingleTaskPageStack(getOnlinePage());
        mIncreaseRefCountUseCase.execute(EmptyRequest.create(), new DefaultDisposableObserver());

    }

    @Override
    public void resume() {
        // The reporter receives this presenter as the timer callback; the talk id, as a string,
        // fills both id slots of the page info.
        CardExposeReporter.getInstance().create(this, this);
        CardExposeReporter.getInstance().setPageInfo(getUniqueId(), getOnlineActionSrc(), getOnlinePage(), CommonBusinessModule.getInstance().currentGroupId, CommonBusinessModule.getInstance().currentGroupFromId, String.valueOf(mTalkId), String.valueOf(mTalkId), null);

    }

    @Override
    public void pause() {
        // The exposure session is torn down first, then whatever was collected is flushed.
        CardExposeReporter.getInstance().destroy(this);
        sendCardViewInfo();
    }

    @Override
    public void destroy() {
        mDecreaseRefCountUseCase.execute(EmptyRequest.create(), new DefaultDisposableObserver());
    }

    @Override
    public LifecycleOwner getLifecycleOwner() {
        return mView;
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
        mRefreshPresenter.loadMoreDataWithRequest(mTalkFeedRequest);
    }

    @Override
    public void onRefreshSuccess(TalkFeedResponse talkFeedResponse) {
        if (talkInfoUpdateListener != null) {
            talkInfoUpdateListener.onTalkInfoUpdate(talkFeedResponse.getTalkInfo());
        }
        // mView must have been set through setView, or this call fails; exposure is reported with
        // a delay, unlike the idle-scroll reports.
        mView.autoPlayVideo();
        reportCardsInNewsList(newsListView, true);
    }

    @Override
    public void onRefreshFail(Throwable throwable) {

    }

    @Override
    public void onLoadMoreSuccess(TalkFeedResponse talkFeedResponse) {
        if (talkInfoUpdateListener != null) {
            talkInfoUpdateListener.onTalkInfoUpdate(talkFeedResponse.getTalkInfo());
        }
    }

    @Override
    public void onLoadMoreFail(Throwable throwable) {

    }

    @Override
    public void onTimeReport() {
        //定时上报卡片曝光数据;
        sendCardViewInfo();
    }

    public int getOnlineActionSrc() {
        // Fixed codes used for exposure reporting and for the fragment's stay element; 4 and 10
        // are passed through unchanged.
        return 4;
    }

    public int getOnlinePage() {
        return 10;
    }

    public void sendCardViewInfo() {
        CardExposeReporter.getInstance().sendCardViewInfo(getUniqueId(), getOnlineActionSrc(), getOnlinePage());
    }

    protected String getUniqueId() {
        return String.valueOf(mTalkId);
    }

    private void reportCardsInNewsList(INewsListV2 newsList, boolean shouldDelay) {
        CardExposeReporter.getInstance().reportCardsInNewsList(mView.getContext(), getUniqueId(), newsList, newsAdapter, shouldDelay);
    }

    @Override
    public void onScrollStateChanged(INewsListV2 newsList, int scrollState) {
        // ListView and RecyclerView states are checked separately, and in both cases exposure is
        // reported without delay when scrolling stops.
        if (newsList instanceof ListView) {
            switch (scrollState) {
                case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                    //卡片位置不再改变, 计算出曝光卡片;
                    reportCardsInNewsList(newsList, false);
                    break;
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

    @Override
    public void onGetListSuccess(TalkFeedResponse response) {
        // Only lists loaded through handleForceScrollPosition scroll here. For example, after
        // handleInitPosition(-3) and a forced scroll to 7, the list scrolls to 7 and reports with
        // positions 0 and 7, then both fields reset.
        if (needForceScroll) {
            if (forceScrollPosition != -1) {
                newsListView.smoothScrollToPosition(forceScrollPosition);
            }
            if (initFirstPosition < 0) {
                initFirstPosition = 0;
            }
            CardExposeReporter.getInstance().reportCardsInNewsList(mView.getContext(), getUniqueId(), newsListView, newsAdapter, initFirstPosition, forceScrollPosition, false);
            forceScrollPosition = -1;
            needForceScroll = false;
        }
    }

    @Override
    public void onGetListFail(Throwable throwable) {
        // A failed load drops the pending scroll, so a later ordinary list load does not scroll
        // unexpectedly.
        if (needForceScroll) {
            needForceScroll = false;
            forceScrollPosition = -1;
        }
    }

    public interface OnTalkInfoUpdateListener {
        void onTalkInfoUpdate(TalkInfo talkInfo);
    }
}
