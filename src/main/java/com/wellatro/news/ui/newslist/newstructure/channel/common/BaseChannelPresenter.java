/*
 * Presenter logic shared by news channel lists, sitting between a channel view and a
 * RefreshPresenter that loads cached and network pages. User, timer and dialog triggers set
 * one-shot flags and start the pull animation; onRefresh then reads those flags to pick which
 * abstract sendRequestWhen hook the subclass uses to issue the request. Cache read results,
 * together with the first time the view becomes visible, decide whether to re-fetch at once.
 * Lifecycle, scroll and refresh callbacks also feed card-exposure and viewed-ID reporting.
 * setBaseChannelView, setNewsListView and setNewsAdapter must run before the lifecycle and refresh
 * callbacks, because those dereference view, newsListView and newsAdapter without null checks.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.common;

import android.app.Activity;
import android.arch.lifecycle.LifecycleOwner;
import android.support.annotation.CallSuper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

import com.wellatro.ad.ui.AdImpressionManager;
import com.wellatro.ad.ui.blossoms.BlossomHelper;
import com.wellatro.ad.ui.event.FloatingAdEvent;
import com.wellatro.ad.ui.event.IBaseAdEvent;
import com.wellatro.ad.ui.event.ScrollAdDownloadFinishEvent;
import com.wellatro.ad.util.AdBackgroundImageHelper;
import com.wellatro.cleanmvp.DefaultDisposableObserver;
import com.wellatro.cleanmvp.EmptyRequest;
import com.wellatro.news.R;
import com.wellatro.news.common.util.ReportGuestFirstEnterOnlineUtils;
import com.wellatro.news.data.Group;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.event.IBaseEvent;
import com.wellatro.news.event.channel.ChannelBookedEvent;
import com.wellatro.news.event.channel.ChannelEvent;
import com.wellatro.news.event.channel.ChannelUnbookEvent;
import com.wellatro.news.event.ui.P2RStateEvent;
import com.wellatro.news.opi.ActivityLaunchTestUtils;
import com.wellatro.news.report.OpenAppFirstScrollOnlineReport;
import com.wellatro.news.report.card.CardExposeReporter;
import com.wellatro.news.ui.navibar.NavibarHomeActivity;
import com.wellatro.news.ui.newslist.newstructure.channel.ChannelData;
import com.wellatro.news.ui.newslist.newstructure.channel.ChannelPreLoadMoreHelper;
import com.wellatro.news.ui.newslist.newstructure.channel.common.domain.BaseChannelRequest;
import com.wellatro.news.ui.newslist.newstructure.channel.common.domain.ChannelResponse;
import com.wellatro.news.ui.newslist.newstructure.channel.common.domain.ReadChannelCacheRequest;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.INewsAdapter;
import com.wellatro.news.ui.newslist.newstructure.common.list.INewsListV2;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.ChannelBookStateChangeUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.DecreaseRefCountUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.IncreaseRefCountUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.ReportViewedIdsInNewsListUseCase;
import com.wellatro.news.ui.search.SearchActionTraceUtil;
import com.wellatro.news.util.PopupTipsManager;
import com.wellatro.refreshlayout.RefreshState;
import com.wellatro.report.Report;
import com.wellatro.report.ReportProxy;
import com.wellatro.thor.domain.bean.ReadCacheResponse;
import com.wellatro.thor.presentation.RefreshPresenter;
import com.wellatro.thor.presentation.RefreshView;
import com.wellatro.thor.util.TextUtils;
import com.wellatro.video.VideoManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The Request type ties subclass request objects to the refreshPresenter's generic type.
 * Subclasses implement the abstract sendRequestWhen hooks and normally pass their built request to
 * sendRequestWhenGetList.
 */
public abstract class BaseChannelPresenter<Request extends BaseChannelRequest>
        implements IChannelPresenter, INewsListV2.OnScrollListener,
        RefreshPresenter.OnRefreshStateChangeListener,
        RefreshPresenter.OnRefreshCompleteListener<Card, ChannelResponse>,
        RefreshPresenter.OnLoadMoreCompleteListener<Card, ChannelResponse>,
        RefreshPresenter.OnReadyToFetchDataListener, RefreshPresenter.OnReadCacheCompleteListener<Card>,
        CardExposeReporter.IRxOnTimeReport {

    /**
     * Shared channel state: onRefreshSuccess replaces its channel when a response carries one, and
     * every report reads its ids from here.
     */
    protected ChannelData channelData;
    protected RefreshPresenter<Card, Request, ChannelResponse> refreshPresenter;
    protected INewsListV2 newsListView;
    protected INewsAdapter newsAdapter;
    protected ChannelBookStateChangeUseCase channelBookStateChangeUseCase;
    private final IncreaseRefCountUseCase increaseRefCountUseCase;
    private final DecreaseRefCountUseCase decreaseRefCountUseCase;
    private final ReportViewedIdsInNewsListUseCase reportViewedIdsInNewsListUseCase;
    private IChannelView view;
    private OnChannelInfoUpdateListener onChannelInfoUpdateListener;

    /**
     * Set by subclasses; onRefresh consumes it only when no timer, quit-app or manual flag is
     * pending, then clears it.
     */
    protected boolean isNewUserAutoRefresh;

    /**
     * Each trigger flag is set just before triggerPullAnimationToRefresh and cleared by onRefresh
     * once its branch runs, so each one shapes a single refresh.
     */
    private boolean isTimerRefresh;
    private boolean isQuitAppRefresh;
    private boolean isManualRefresh;
    /**
     * Recomputed on every onRefresh from isClickReadHistoryDialogRefresh, so subclasses building
     * the request can tell a read-history refresh from a normal one.
     */
    protected boolean isRequestReadHistory;
    private boolean isClickReadHistoryDialogRefresh;

    /**
     * Stays null until the first onStateChanged; clickReadHistoryDialogRefresh treats null the
     * same as NONE.
     */
    private RefreshState currentState;    //当前列表状态,用于查看是否在刷新中,防抖
    protected ChannelPreLoadMoreHelper preLoadMoreHelper;  //所有channel列表都支持预加载

    /**
     * Requires setNewsAdapter to have been called first.
     */
    public boolean isEmpty() {
        return newsAdapter.getNewsCount() == 0;
    }

    @Override
    public boolean allowPullToRefresh() {
        return true;
    }

    /**
     * Pairs with onReadCacheFail: whichever of the two arrives second finds both flags set and
     * starts the re-fetch.
     */
    @Override
    public void firstTimeVisibleToUser() {
        isFirstTimeVisibleToUser = true;
        reFetchWhenCacheFailAndFirstTimeVisibleToUser();
    }

    /**
     * 是否发生过缓存读取失败
     */
    private boolean isCacheFailed;

    /**
     * 缓存过期的标记,在cache读取完毕的时候赋值
     */
    private boolean isCacheExpired;

    /**
     * Never cleared, so once the view has been visible, any later cache failure re-fetches
     * straight from onReadCacheFail.
     */
    private boolean isFirstTimeVisibleToUser;

    /**
     * Registration with EventBus happens here, so destroy must run to unregister. The pre-load
     * helper is created before any list exists and is attached as a scroll listener in
     * setNewsListView.
     */
    public BaseChannelPresenter(ChannelData channelData, ChannelBookStateChangeUseCase bookStateChangeUseCase,
                                IncreaseRefCountUseCase increaseRefCountUseCase,
                                DecreaseRefCountUseCase decreaseRefCountUseCase,
                                ReportViewedIdsInNewsListUseCase reportViewedIdsInNewsListUseCase,
                                RefreshPresenter<Card, Request, ChannelResponse> refreshPresenter) {
        this.channelData = channelData;
        this.refreshPresenter = refreshPresenter;
        this.channelBookStateChangeUseCase = bookStateChangeUseCase;
        this.increaseRefCountUseCase = increaseRefCountUseCase;
        this.decreaseRefCountUseCase = decreaseRefCountUseCase;
        this.reportViewedIdsInNewsListUseCase = reportViewedIdsInNewsListUseCase;

        preLoadMoreHelper = new ChannelPreLoadMoreHelper(this);
        addListenersToRefreshPresenter();

        EventBus.getDefault().register(this);
    }

    /**
     * Only one ready-to-fetch listener can be set; the other callbacks are added alongside any
     * existing listeners.
     */
    private void addListenersToRefreshPresenter() {
        refreshPresenter.setOnReadyToFetchDataListener(this);
        refreshPresenter.addOnReadCacheCompleteListener(this);
        refreshPresenter.addOnRefreshStateChangeListener(this);
        refreshPresenter.addOnRefreshCompleteListener(this);
        refreshPresenter.addOnLoadMoreCompleteListener(this);
    }

    public void setBaseChannelView(IChannelView view) {
        this.view = view;
    }

    /**
     * Returns null when the view is not a Fragment, for example a view hosted directly by an
     * Activity.
     */
    @Override
    public LifecycleOwner getLifecycleOwner() {
        if (view instanceof Fragment) {
            return (LifecycleOwner) view;
        }
        return null;
    }

    @Override
    public void bindRefreshViewToPresenter(RefreshView<Card> fragment) {
        refreshPresenter.setView(fragment);
    }

    @Override
    public void initialize() {
        reportViewedIdsInNewsListUseCase.setAllowReport();
        sendRequestWhenReadCache();
    }

    @Override
    public void create() {
        increaseRefCountUseCase.execute(new EmptyRequest(), new DefaultDisposableObserver());
        ActivityLaunchTestUtils.apiParseFinish(view.context().getClass().getSimpleName());
    }

    @Override
    public void resume() {
        CardExposeReporter.getInstance().create(this, this);
        CardExposeReporter.getInstance().setPageInfo(getUniqueId(), getOnlineActionSrc(), getOnlinePage(), channelData.groupId, channelData.groupFromId, channelData.channel.id, channelData.channel.fromId, channelData.pushMeta);
    }

    @Override
    public void pause() {
        CardExposeReporter.getInstance().destroy(this);
        sendCardViewInfo();
    }

    @Override
    public void destroy() {
        if (view.hasEverBeenVisibleToUser()) {
            reportViewedIdsInNewsList();
        }

        reportViewedIdsInNewsListUseCase.dispose();

        BlossomHelper.dismissBlossomView(view.context());
        decreaseRefCountUseCase.execute(new EmptyRequest(), new DefaultDisposableObserver());

        EventBus.getDefault().unregister(this);

        onChannelInfoUpdateListener = null;

        disposeUseCase();

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Each use case is disposed only if it is not already disposed.
     */
    private void disposeUseCase() {
        if (!increaseRefCountUseCase.isDisposed()) {
            increaseRefCountUseCase.dispose();
        }
        if (!decreaseRefCountUseCase.isDisposed()) {
            decreaseRefCountUseCase.dispose();
        }
        if (!channelBookStateChangeUseCase.isDisposed()) {
            channelBookStateChangeUseCase.dispose();
        }
    }

    @Override
    public void setNewsListView(INewsListV2 newsList) {
        newsListView = newsList;
        newsListView.addOnScrollListener(this);
        newsListView.addOnScrollListener(preLoadMoreHelper);
    }

    @Override
    public void setNewsAdapter(INewsAdapter newsAdapter) {
        this.newsAdapter = newsAdapter;
    }

    /**
     * 定时器触发刷新
     */
    @Override
    public void timerRefresh() {
        this.isTimerRefresh = true;
        refreshPresenter.triggerPullAnimationToRefresh();
    }

    @Override
    public void quitAppRefresh() {
        this.isQuitAppRefresh = true;
        refreshPresenter.triggerPullAnimationToRefresh();
    }

    @Override
    public void newUserMergeRefresh() {

    }

    /**
     * click to refresh
     */
    @Override
    public void clickRefresh() {
        this.isManualRefresh = true;
        refreshPresenter.triggerPullAnimationToRefresh();
    }

    @Override
    public void onRefresh() {
        SearchActionTraceUtil.getInstance().addEventId(view);
        // The footer message shown when no more data remains depends on whether this refresh was
        // started from the read-history dialog.
        if (isClickReadHistoryDialogRefresh) {
            isRequestReadHistory = true;
            view.setFooterNoMoreDataResId(R.string.channel_read_history_footer_no_more_tip);
        } else {
            isRequestReadHistory = false;
            view.setFooterNoMoreDataResId(R.string.refresh_list_load_finished);
        }

        if (isTimerRefresh) {
            sendRequestWhenTimerRefresh();
            isTimerRefresh = false;
        } else if (isQuitAppRefresh) {
            sendRequestWhenQuitApp();
            isQuitAppRefresh = false;
        } else if (isManualRefresh) {
            sendRequestWhenClickRefresh();
            isManualRefresh = false;
        } else if (isNewUserAutoRefresh) {
            sendRequestWhenFirstGetImei();
            isNewUserAutoRefresh = false;
        } else {
            // Plain pull-down is the fallback and the only branch that sends the pull-down report.
            sendRequestWhenPullRefresh();
            reportPullToRefresh();
        }
        // Cleared on every refresh, so read-history mode lasts for exactly one refresh.
        isClickReadHistoryDialogRefresh = false;

        ReportProxy.logEvent(null, "refreshNewsList");
        reportViewedIdsInNewsList();
    }

    @Override
    public void onLoadMore() {
        // Drops a load more that arrives within 500 ms of the last accepted one. For example, a
        // call at 300 ms after the previous one returns at once. Zero means no load more is
        // waiting for its answer: only accepted calls move the timestamp, and the answer (or its
        // failure) clears it, so a dropped call never leaves the list loading with nothing asked.
        if (lastLoadMoreTime != 0L && System.currentTimeMillis() - lastLoadMoreTime < 500L) {
            return;
        }
        lastLoadMoreTime = System.currentTimeMillis();
        SearchActionTraceUtil.getInstance().addEventId(view);
        sendRequestWhenLoadMore();
        reportLoadMore();
        reportViewedIdsInNewsList();
    }

    /**
     * Holds a System.currentTimeMillis value; onLoadMoreSuccess and onLoadMoreFail reset it to
     * zero.
     */
    private long lastLoadMoreTime = 0L;

    /**
     * 请求cache数据
     */
    protected void sendRequestWhenReadCache() {
        refreshPresenter.loadCacheData(ReadChannelCacheRequest.fromChannelData(channelData));
    }

    /**
     * 点击刷新时触发
     */
    protected abstract void sendRequestWhenClickRefresh();

    /**
     * loadMore前触发
     */
    protected abstract void sendRequestWhenLoadMore();

    /**
     * 下拉刷新前触发
     */
    protected abstract void sendRequestWhenPullRefresh();

    /**
     * 定时器调用
     */
    protected abstract void sendRequestWhenTimerRefresh();

    /**
     * 退出app调用
     */
    protected abstract void sendRequestWhenQuitApp();

    /**
     * 请求网络数据
     */
    protected void sendRequestWhenGetList(Request request) {
        refreshPresenter.getListData(request);
    }

    /**
     * Called when a failed cache read meets the first visibility of the view.
     */
    @Override
    public abstract void sendRequestWhenReFetch();

    /**
     * 用户首次获取IMEI时被调用
     */
    protected void sendRequestWhenFirstGetImei() {

    }

    /**
     * 防抖,刷新中不再触发
     */
    @Override
    public boolean clickReadHistoryDialogRefresh() {
        if (currentState == null || currentState == RefreshState.NONE) {
            isClickReadHistoryDialogRefresh = true;
            refreshPresenter.triggerPullAnimationToRefresh();
            return true;
        }
        return false;
    }

    @Override
    public ChannelData getChannelData() {
        return channelData;
    }

    @Override
    public void setOnChannelInfoUpdateListener(OnChannelInfoUpdateListener listener) {
        onChannelInfoUpdateListener = listener;
    }

    @Override
    public void onStateChanged(RefreshState oldState, RefreshState newState) {
        currentState = newState;
        if (newState == RefreshState.NONE) {
            EventBus.getDefault().post(new P2RStateEvent(RefreshState.NONE, false));
        } else if (newState == RefreshState.REFRESHING) {
            if (view.isVisibleToUser() && !isQuitAppRefresh) {
                notifyShowBlossom();
                notifyShowFloatingAd();
            }
            EventBus.getDefault().post(new P2RStateEvent(RefreshState.REFRESHING, true));
        }
    }

    private void notifyShowBlossom() {
        //只有channel的location为nav(即首页的所有通栏) blossom才能展现
        if (channelData.location == ChannelData.Location.NAVI && "g181".equals(channelData.groupFromId) && view.context() instanceof Activity) {
            BlossomHelper.showBlossomView((Activity) view.context(), channelData.channel.id);
        }
    }

    private void notifyShowFloatingAd() {
        // All four checks must pass before the event is posted; the popup manager, the ad
        // impression manager and the per-channel cap can each veto it.
        if (PopupTipsManager.getInstance().allowShowFloatingAds()
                && "g181".equals(channelData.groupFromId)
                && AdImpressionManager.getInstance().allowShowFloatingAds()
                && !AdImpressionManager.isShownReachMaxInChannel(channelData.channel.id, channelData.groupId)) {
            EventBus.getDefault().post(new FloatingAdEvent());
        }
    }

    @CallSuper
    @Override
    public void onReadCacheSuccess(ReadCacheResponse<Card> response) {
        this.isCacheExpired = response.isCacheExpired;
    }

    @CallSuper
    @Override
    public void onReadCacheFail(Throwable throwable) {
        this.isCacheFailed = true;
        reFetchWhenCacheFailAndFirstTimeVisibleToUser();
    }

    /**
     * The failure flag is cleared after re-fetching, so one failed read causes at most one
     * re-fetch.
     */
    private void reFetchWhenCacheFailAndFirstTimeVisibleToUser() {
        if (isFirstTimeVisibleToUser && isCacheFailed) {
            sendRequestWhenReFetch();
            this.isCacheFailed = false;
        }
    }

    private void reFetchWhenCacheExpiredAndFirstTimeVisibleToUser() {
        if (isFirstTimeVisibleToUser && isCacheExpired) {
            sendRequestWhenReFetch();
            this.isCacheExpired = false;
        }
    }

    @CallSuper
    @Override
    public void onRefreshSuccess(ChannelResponse channelResponse) {

        if (channelResponse.isCacheExpired) {
            refreshPresenter.triggerPullAnimationToRefresh();
        }

        if (channelResponse.channel != null) {
            channelData.channel = channelResponse.channel;
        }
        VideoManager.getInstance().hideAndReleaseVideoView();
        notifyChannelInfoUpdate(channelResponse);
        ActivityLaunchTestUtils.apiParseFinish(view.context().getClass().getSimpleName());

        // getOnlinePage returns 1 only inside NavibarHomeActivity for group "g181", so the
        // first-content report comes only from that page and only when the first response holds
        // items.
        if (getOnlinePage() == 1 && channelResponse != null && !channelResponse.itemList.isEmpty()) {
            ReportGuestFirstEnterOnlineUtils.reportFirstShowContent(1);
        }

        reportCardsInNewsList(newsListView, true);
    }

    @Override
    public void onRefreshFail(Throwable throwable) {

    }

    @CallSuper
    @Override
    public void onLoadMoreSuccess(ChannelResponse channelResponse) {
        lastLoadMoreTime = 0L;
        if (view instanceof Fragment && ((Fragment) view).isResumed()
                || view instanceof AppCompatActivity && view.isActive()) {
            VideoManager.getInstance().hideAndReleaseVideoView();
        }
        notifyChannelInfoUpdate(channelResponse);
        ActivityLaunchTestUtils.apiParseFinish(view.context().getClass().getSimpleName());
    }

    /**
     * Nothing is sent when no listener is set or the response has no channel.
     */
    private void notifyChannelInfoUpdate(ChannelResponse response) {
        if (onChannelInfoUpdateListener != null) {
            if (response.channel != null) {
                onChannelInfoUpdateListener.onUpdate(response.channel);
            }
        }
    }

    @Override
    public void onLoadMoreFail(Throwable throwable) {
        lastLoadMoreTime = 0L;
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ChannelEvent event) {
        if (event instanceof ChannelBookedEvent || event instanceof ChannelUnbookEvent) {
            EventBus.getDefault().removeStickyEvent(event);
            String changedId = getChannelIdFromBookEvent(event);
            if (TextUtils.equals(changedId, channelData.channel.id)) {
                return;
            }
            channelBookStateChangeUseCase.execute(EmptyRequest.create(), new DefaultDisposableObserver());
        }
    }

    /**
     * Returns null for any event that is neither booked nor unbooked.
     */
    protected String getChannelIdFromBookEvent(IBaseEvent event) {
        if (event instanceof ChannelBookedEvent) {
            return ((ChannelEvent) event).getChnId();
        } else if (event instanceof ChannelUnbookEvent) {
            return ((ChannelEvent) event).getChnId();
        }
        return null;
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onReceivedAdEvent(IBaseAdEvent event) {
        if (event == null) {
            return;
        }
        EventBus.getDefault().removeStickyEvent(event);
        if (event instanceof ScrollAdDownloadFinishEvent && newsListView instanceof View) {
            // 设置悬浮广告背景
            AdBackgroundImageHelper.handleBackgroundAd((View) newsListView, ((ScrollAdDownloadFinishEvent) event).mAdCard);
        }
    }

    /**
     * Differs from reportLoadMore only in its action id.
     */
    private void reportPullToRefresh() {
        new Report.Builder(302)
                .page(17)
                .actionId("refresh_pulldown")
                .channelFromId(channelData.channel.fromId)
                .channelId(channelData.channel.id)
                .channelName(channelData.channel.name)
                .groupId(channelData.groupId)
                .submit();
    }

    private void reportLoadMore() {
        new Report.Builder(302)
                .page(17)
                .actionId("refresh_pullup")
                .channelFromId(channelData.channel.fromId)
                .channelId(channelData.channel.id)
                .channelName(channelData.channel.name)
                .groupId(channelData.groupId)
                .submit();
        // Load-more also logs the same refreshNewsList event as onRefresh.
        ReportProxy.logEvent(null, "refreshNewsList");
    }

    @Override
    public void onScrollStateChanged(INewsListV2 newsListV2, int scrollState) {
        // Exposure is reported each time scrolling stops, and the first-scroll report is sent
        // only for RecyclerView.
        if (newsListV2 instanceof ListView) {
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
                reportCardsInNewsList(newsListV2, false);
            }
        } else if (newsListV2 instanceof RecyclerView) {
            if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                reportCardsInNewsList(newsListV2, false);
                reportOpenAppFirstScroll();
            }
        }
    }

    /**
     * Limited to groups "g181", "g184" and the short-video group, which are the groups
     * getOnlinePage maps to pages 1 to 3 inside the home activity.
     */
    protected void reportOpenAppFirstScroll() {
        if ("g181".equals(channelData.groupFromId)
                || "g184".equals(channelData.groupFromId)
                || Group.FROMID_SHORTVIDEO.equals(channelData.groupFromId)
        ) {
            OpenAppFirstScrollOnlineReport.reportScrollFinish(channelData.channel.id, channelData.channel.fromId, getOnlinePage());
        }
    }

    @Override
    public void onScroll(INewsListV2 newsList, int firstVisibleItem, int visibleItemCount, int totalItemCount, int dx, int dy) {
        // Passes the index of the last visible item; for example, first visible 10 with 5 visible
        // gives 14.
        reportViewedIdsInNewsListUseCase.onListScroll(firstVisibleItem + visibleItemCount - 1);
    }

    @Override
    public void reportViewedIdsInNewsList() {
        // Copies every adapter item so the use case receives the list together with the last
        // visible position and the total count.
        List<Object> cards = new ArrayList<>();
        for (int i = 0; i < newsAdapter.getNewsCount(); i++) {
            cards.add(newsAdapter.getNewsItem(i));
        }
        reportViewedIdsInNewsListUseCase.report(newsListView.getLastVisiblePos(),
                newsAdapter.getNewsCount(),
                cards);
    }

    /**
     * CallBack from cardExposeImpl
     */
    @Override
    public void onTimeReport() {
        sendCardViewInfo();

    }

    /*
     *
     * card 上报的需要
     * ***********************************************************************************
     */

    /*
     *
     * needed 1: page
     */

    @Override
    public int getOnlineActionSrc() {
        // Fixed value here; subclasses may override it.
        return 4;
    }

    @Override
    public int getOnlinePage() {
        // Only the home activity maps groups to distinct pages. For example, group "g184" there
        // gives 2, while any other context gives 7 whatever the group.
        if (view.context() instanceof NavibarHomeActivity) {
            if ("g181".equals(channelData.groupFromId)) {
                return 1;
            } else if ("g184".equals(channelData.groupFromId)) {
                return 2;
            } else if (Group.FROMID_SHORTVIDEO.equals(channelData.groupFromId)) {
                return 3;
            }
        }
        return 7;
    }

    /*
     *
     *  needed 2: uniqueID
     * ***********************************************************************************
     */
    private void sendCardViewInfo() {
        // Views that were never visible send no card view info.
        if (!view.hasEverBeenVisibleToUser()) {
            return;
        }

        CardExposeReporter.getInstance().sendCardViewInfo(
                getUniqueId(),
                getOnlineActionSrc(),
                getOnlinePage(),
                channelData.channel.id,
                channelData.channel.fromId,
                channelData.pushMeta);
    }

    /**
     * overridden by special page presenter
     *
     * @return uniqueID
     */
    protected String getUniqueId() {
        return channelData.getUniqueIdentify();
    }

    /**
     * isForcedReport is true after a refresh succeeds and false when scrolling stops.
     */
    private void reportCardsInNewsList(INewsListV2 newsListView, boolean isForcedReport) {
        CardExposeReporter.getInstance().reportCardsInNewsList(view.context(), getUniqueId(), newsListView, newsAdapter, isForcedReport);
    }

}
