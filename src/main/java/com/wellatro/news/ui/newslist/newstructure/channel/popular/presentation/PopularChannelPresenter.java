/*
 * Drives the popular channel feed. It builds a PopularChannelRequest for each trigger (timer,
 * click, pull, app quit, first IMEI, refetch, load more) and hands it to the refresh presenter,
 * then reacts to the results. Sticky EventBus events set pending flags that resume() acts on, but
 * only while ScaleViewUtil allows a refresh. After a refresh succeeds it scrolls to a position
 * given in the response. After refresh or load-more results it times rendering with the response's
 * PerformanceMonitor and submits report 3287, which failures submit as well. A one-time dialog and
 * a one-time scroll report are each guarded by a persisted flag.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.popular.presentation;

import android.os.Build;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewTreeObserver;

import com.wellatro.ad.util.ScaleViewUtil;
import com.wellatro.network.exception.NetworkExceptionHelper;
import com.wellatro.news.R;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.event.IBaseEvent;
import com.wellatro.news.event.channel.DeferredRefreshEventForDeepLink;
import com.wellatro.news.event.channel.DeferredRefreshEventForWenda;
import com.wellatro.news.preference.GlobalConfig;
import com.wellatro.news.preference.UserConfig;
import com.wellatro.news.thread.ThreadUtils;
import com.wellatro.news.ui.huodong.jili.JiliUtil;
import com.wellatro.news.ui.interestsplash.util.InterestNavigator;
import com.wellatro.news.ui.newslist.newstructure.channel.ChannelData;
import com.wellatro.news.ui.newslist.newstructure.channel.common.BaseChannelPresenter;
import com.wellatro.news.ui.newslist.newstructure.channel.common.domain.ChannelResponse;
import com.wellatro.news.ui.newslist.newstructure.channel.common.event.ScrollExceedOneScreenEvent;
import com.wellatro.news.ui.newslist.newstructure.channel.popular.domain.PopularChannelRequest;
import com.wellatro.news.ui.newslist.newstructure.channel.popular.performance.PerformanceMonitor;
import com.wellatro.news.ui.newslist.newstructure.common.UpdatableRepositoryManager;
import com.wellatro.news.ui.newslist.newstructure.common.data.IUpdatableCardListRepository;
import com.wellatro.news.ui.newslist.newstructure.common.list.INewsListV2;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.ChannelBookStateChangeUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.DecreaseRefCountUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.IncreaseRefCountUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.ReportViewedIdsInNewsListUseCase;
import com.wellatro.news.util.CacheUtil;
import com.wellatro.refreshlayout.RefreshState;
import com.wellatro.report.Report;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.util.TextUtils;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@RefreshScope
public class PopularChannelPresenter extends BaseChannelPresenter<PopularChannelRequest> {

    private static final String TAG = "PopularChannelPresenter";
    /**
     * changeRefreshHeader is called on create and again each time the refresh state returns to
     * NONE.
     */
    private final PopularChannelRefreshHeaderManager refreshHeaderProvider;
    private boolean mNeedRefresh;       //是否需要刷新
    /**
     * Set by the deep link event. resume() clears the flag once it triggers a refresh, and
     * getDeepMessage clears the message once a request takes it.
     */
    private boolean mDeepLinkRefresh;
    private String mDeepMessage;
    /**
     * A latch that lets the scale-ad check in checkAdInScreen run only once for this presenter
     * instance.
     */
    private boolean checkAdInScreen;
    /**
     * Read once from CacheUtil at construction and passed as isFirstRequest on every request built
     * here, including load more.
     */
    private boolean isNewRequest;

    @Inject
    PopularChannelPresenter(ChannelData channelData,
                            ChannelBookStateChangeUseCase channelBookStateChangeUseCase,
                            IncreaseRefCountUseCase increaseRefCountUseCase,
                            DecreaseRefCountUseCase decreaseRefCountUseCase,
                            ReportViewedIdsInNewsListUseCase reportViewedIdsInNewsListUseCase,
                            PopularRefreshPresenter refreshPresenter,
                            PopularChannelRefreshHeaderManager popularChannelRefreshHeaderManager) {
        super(channelData, channelBookStateChangeUseCase, increaseRefCountUseCase, decreaseRefCountUseCase, reportViewedIdsInNewsListUseCase, refreshPresenter);
        this.refreshHeaderProvider = popularChannelRefreshHeaderManager;
        isNewRequest = CacheUtil.getFirstRequestFlag();
    }

    public void setView(PopularChannelFragment view) {
        setBaseChannelView(view);
    }

    /**
     * A sticky subscription, so events posted before registration are still delivered. The deep
     * link event is removed from the sticky store after it is handled, so it is not redelivered.
     */
    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onEventMainThread(IBaseEvent event) {
        if (event instanceof DeferredRefreshEventForWenda) {
            mNeedRefresh = true;
            CacheUtil.setRefreshParameters(((DeferredRefreshEventForWenda) event).refreshParam);
        } else if (event instanceof DeferredRefreshEventForDeepLink) {
            mDeepLinkRefresh = true;
            mDeepMessage = ((DeferredRefreshEventForDeepLink) event).deepMessage;
            EventBus.getDefault().removeStickyEvent(event);
        }
    }

    @Override
    public void create() {
        super.create();
        refreshHeaderProvider.changeRefreshHeader();
    }

    @Override
    public void resume() {
        super.resume();
        // a deep link refresh without a message is ignored
        mDeepLinkRefresh = mDeepLinkRefresh && !TextUtils.isEmpty(mDeepMessage);
        // Order of priority: a pending interest-navigator message first, then the Wenda flag, then
        // the deep link flag. At most one timerRefresh runs per resume. When refreshing is not
        // allowed, no flag is cleared, so they stay pending until a later resume. The interest
        // message is not cleared here; getDeepMessage consumes it.
        boolean canRefresh = ScaleViewUtil.newInstance().canRefresh();
        if (canRefresh) {
            if (!TextUtils.isEmpty(InterestNavigator.getInstance().getRefreshMessage())) {
                timerRefresh();
            } else if (mNeedRefresh) {
                timerRefresh();
                mNeedRefresh = false;
            } else if (mDeepLinkRefresh) {
                timerRefresh();
                mDeepLinkRefresh = false;
            }
        }
    }

    @Override
    public void timerRefresh() {
        // The check is repeated here because timerRefresh is public and can be reached without
        // going through resume().
        if (!ScaleViewUtil.newInstance().canRefresh()) {
            return;
        }
        super.timerRefresh();
    }

    @Override
    public void onScroll(INewsListV2 newsListView, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount, int dx, int dy) {
        checkAdInScreen(newsListView, firstVisibleItem, visibleItemCount);
        // Posted on every scroll callback while the first visible position is 4 or higher, not
        // just once.
        if (firstVisibleItem > 3) {
            EventBus.getDefault().post(new ScrollExceedOneScreenEvent());
        }
        // Fires only for real vertical movement (dy != 0). The flag is persisted in UserConfig, so
        // report 3279 is submitted once in total rather than once per session.
        if (dy != 0 && !UserConfig.getInstance().isScrollNewsListReported()) {
            UserConfig.getInstance().setScrollNewsListReported();
            new Report.Builder(3279).page(17).submit();

        }
    }

    private void checkAdInScreen(INewsListV2 newsListView, int firstVisibleItem, int visibleItemCount) {
        if (!ScaleViewUtil.newInstance().adCanInsertToList()) {
            return;
        }
        // Needs at least two visible items. The latch is set before scanning, so later calls skip
        // the check even if this scan finds nothing.
        if (visibleItemCount > 1 && !checkAdInScreen) {
            checkAdInScreen = true;
            boolean findScaleAd = false;
            // The list is cast to RecyclerView, and each visible position is expected to have a
            // laid-out view. A non-null ad_feed_scale tag on a view marks the scale ad as on
            // screen.
            for (int j = firstVisibleItem; j < firstVisibleItem + visibleItemCount; j++) {
                RecyclerView.LayoutManager layoutManager = ((RecyclerView) newsListView).getLayoutManager();
                View view = layoutManager.findViewByPosition(j);
                Object tag = view.getTag(R.id.ad_feed_scale);
                if (tag != null) {
                    findScaleAd = true;
                    break;
                }
            }
            // If the scale ad exists but is not in the first checked screen, it is removed from
            // the current repository and the data is pushed to the list again.
            if (!findScaleAd && ScaleViewUtil.newInstance().getScaleFeedAd() != null) {
                IUpdatableCardListRepository repository = UpdatableRepositoryManager.getInstance().peekRepository();
                //删除广告
                repository.deleteCard(ScaleViewUtil.newInstance().getScaleFeedAd());
                refreshPresenter.updateData();
            }
            ScaleViewUtil.newInstance().setHasScaleAdInScreen(findScaleAd);
        }
    }

    @Override
    protected void sendRequestWhenTimerRefresh() {
        boolean needPushRefresh = false;
        // When a pushed document was read before this auto refresh, the request asks for a push
        // refresh; otherwise the flag is written as false.
        if (GlobalDataCache.getInstance().hasReadPushDocBeforeNextAutoRefresh()) {
            needPushRefresh = true;
        } else {
            GlobalDataCache.getInstance().setReadPushDocBeforeNextAutoRefresh(false);
        }

        // Unlike createRequestForRefresh, the timer request carries the push flag and the last
        // pushed doc id, uses refreshType 0, never adds the interest card, and omits the
        // read-history flag.
        PopularChannelRequest request = PopularChannelRequest.newBuilder(channelData)
                .deepMessage(getDeepMessage())
                .needPushRefresh(needPushRefresh)
                .collectionNum(getCollectionNum())
                .readDocInfo(getDocInfo())
                .forceDocId(getForceDocId())
                .pushDocId(GlobalDataCache.getInstance().getLastReadPushedDocId())
                .lastReadDocId(addLastReadDocId())
                .refreshType(0)
                .addChooseInterestCard(false)
                .isFirstRequest(isNewRequest)
                .queryType(0)
                .build();
        refreshPresenter.refreshDataWithRequest(request);
    }

    @Override
    protected void sendRequestWhenClickRefresh() {
        // Click refresh reuses the pull path, so it also sends type 1 with the interest card and
        // may show the one-time dialog.
        sendRequestWhenPullRefresh();
    }

    @Override
    protected void sendRequestWhenQuitApp() {
        // Type 2 marks the refresh sent when quitting the app.
        refreshPresenter.refreshDataWithRequest(createRequestForRefresh(false, 2));
        tryShowJiliDialog();
    }

    @Override
    public void newUserMergeRefresh() {
        // Runs at most once per install because of the persisted GlobalConfig flag. It sets
        // isNewUserAutoRefresh before starting the pull animation, which then drives the refresh.
        if (GlobalConfig.getInstance().hasMergeRequestBestChannel()) {
            return;
        }
        GlobalConfig.getInstance().setBestChannelMergeRequest();
        isNewUserAutoRefresh = true;
        refreshPresenter.triggerPullAnimationToRefresh();
    }

    @Override
    protected void sendRequestWhenFirstGetImei() {
        // Type 3 marks the refresh sent when the IMEI is first obtained.
        refreshPresenter.refreshDataWithRequest(createRequestForRefresh(false, 3));
    }

    @Override
    public void sendRequestWhenPullRefresh() {
        // Type 1, and the only caller that asks for the choose-interest card.
        refreshPresenter.refreshDataWithRequest(createRequestForRefresh(true, 1));
        tryShowJiliDialog();

    }

    /**
     * Consumes a pending message: the interest-navigator message wins and is cleared, otherwise
     * the stored deep link message is used and nulled. So each message goes into at most one
     * request. With both set, the first call returns the interest message and the second call
     * returns the deep link one.
     */
    private String getDeepMessage() {
        String deepMessage = null;
        if (!TextUtils.isEmpty(InterestNavigator.getInstance().getRefreshMessage())) {
            deepMessage = InterestNavigator.getInstance().getRefreshMessage();
            InterestNavigator.getInstance().setRefreshMessage(null);
        } else if (!TextUtils.isEmpty(mDeepMessage)) {
            deepMessage = mDeepMessage;
            mDeepMessage = null;
        }
        return deepMessage;
    }

    private int getCollectionNum() {
        return GlobalDataCache.getInstance().getActiveAccount().getCollectionNum();
    }

    private String getDocInfo() {
        return UserConfig.getInstance().getReadDocIdForRefresh();
    }

    private String getForceDocId() {
        return CacheUtil.getForceDocId();
    }

    @Override
    public void sendRequestWhenLoadMore() {
        // Load more carries only the history flag and first-request flag. queryType 1 separates it
        // from refreshes, which use 0, and the reports label these as pull_up and pull_down.
        PopularChannelRequest request = PopularChannelRequest.newBuilder(channelData)
                .isRequestHistory(isRequestReadHistory)
                .isFirstRequest(isNewRequest)
                .queryType(1)
                .build();

        refreshPresenter.loadMoreDataWithRequest(request);
    }

    @Override
    public void sendRequestWhenReFetch() {
        // Refetch uses the same type 1 request as a pull, without the interest card, and runs it
        // with the loading animation.
        refreshPresenter.refreshWithLoadingAnimation(createRequestForRefresh(false, 1));
    }

    /**
     * refreshType values used here are 1 (pull, click, refetch), 2 (app quit) and 3 (first IMEI);
     * the timer path builds its own type 0 request. Each call also consumes any pending deep
     * message.
     */
    private PopularChannelRequest createRequestForRefresh(boolean addFirstLaunchInterestCard, int type) {
        return PopularChannelRequest.newBuilder(channelData)
                .deepMessage(getDeepMessage())
                .collectionNum(getCollectionNum())
                .readDocInfo(getDocInfo())
                .forceDocId(getForceDocId())
                .lastReadDocId(addLastReadDocId())
                .addChooseInterestCard(addFirstLaunchInterestCard)
                .isRequestHistory(isRequestReadHistory)
                .refreshType(type)
                .isFirstRequest(isNewRequest)
                .queryType(0)
                .build();
    }

    @Override
    public void updateData() {
        refreshPresenter.updateData();
    }

    private String addLastReadDocId() {
        return GlobalDataCache.getInstance().mLastReadDocId;
    }

    @Override
    public int getOnlinePage() {
        return 1;
    }

    @Override
    public int getOnlineActionSrc() {
        return 3;
    }

    @Override
    public void onRefreshSuccess(final ChannelResponse response) {
        super.onRefreshSuccess(response);
        GlobalConfig.getInstance().setBestChannelRequest(2);
        // Posted to the UI thread. newsListView is checked inside the runnable because it is read
        // again only when the runnable actually runs.
        ThreadUtils.post2UI(newsListView.getView().getContext(), new Runnable() {
            @Override
            public void run() {
                if (newsListView == null) {
                    return;
                }
                // Zero or a negative position means the server requested no specific item, so the
                // list returns to the top.
                if (response.forceScrollPosition <= 0) {
                    newsListView.scrollToPosition(0);
                    return;
                }
                LinearLayoutManager lm = (LinearLayoutManager) ((RecyclerView) newsListView)
                        .getLayoutManager();
                final int position = response.forceScrollPosition;
                // If the target row is not laid out yet, no scroll is done.
                final View view = lm.findViewByPosition(position);
                if (view == null) {
                    return;
                }
                int top = view.getTop();
                // A positive top offset is scrolled away at once, so the item lands at the list
                // top. Example: top 120 gives scrollBy(0, 120). Otherwise the scroll waits for the
                // next layout pass, which reads the top again, and the listener removes itself
                // after the first call.
                if (top > 1) {
                    ((RecyclerView) newsListView).scrollBy(0, top);
                } else {
                    view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            ((RecyclerView) newsListView).scrollBy(0, view.getTop());
                            // removeOnGlobalLayoutListener exists only from API 16; older releases
                            // use the earlier method name.
                            if (Build.VERSION.SDK_INT >= 16) {
                                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                            } else {
                                view.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                            }
                        }
                    });
                }

            }
        });

        reportQuerySuccess(response);
    }

    private void reportQuerySuccess(ChannelResponse response) {
        // Responses without a monitor produce no success report.
        final PerformanceMonitor monitor = response.monitor;
        if (monitor != null) {
            // Render time runs from here until the list's next pre-draw. The listener reports
            // once, removes itself, and returns true so the frame still draws.
            monitor.renderStart();
            newsListView.getView().getViewTreeObserver()
                    .addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            monitor.renderEnd();
                            new Report.Builder(3287)
                                    .extraParams("refresh_type", monitor.getQueryType() == 0 ? "pull_down" : "pull_up")
                                    .extraParams("acquisition_duration", monitor.getQueryEndAtMillis() - monitor.getQueryStartAtMillis())
                                    .extraParams("process_duration", monitor.getProcessEndAtMillis() - monitor.getProcessStartAtMillis())
                                    .extraParams("render_duration", monitor.getRenderEndAtMillis() - monitor.getRenderStartAtMillis())
                                    .extraParams("refresh_result", "success")
                                    .submit();
                            newsListView.getView().getViewTreeObserver().removeOnPreDrawListener(this);
                            return true;
                        }
                    });
        }
    }

    /**
     * The failure report carries no timings, only the query type label and an error code that
     * NetworkExceptionHelper derives from the throwable.
     */
    private static void reportQueryFailure(int queryType, Throwable throwable) {
        new Report.Builder(3287)
                .extraParams("refresh_type", queryType == 0 ? "pull_down" : "pull_up")
                .extraParams("refresh_result", "failure")
                .extraParams("failed_reason", NetworkExceptionHelper.getErrorCode(throwable))
                .submit();
    }

    @Override
    public void onRefreshFail(Throwable throwable) {
        super.onRefreshFail(throwable);
        // 0 matches the queryType used by refresh requests, so refresh failures are labelled
        // pull_down.
        reportQueryFailure(0, throwable);
    }

    @Override
    public void onLoadMoreFail(Throwable throwable) {
        super.onLoadMoreFail(throwable);
        // 1 matches the load-more queryType, labelled pull_up.
        reportQueryFailure(1, throwable);
    }

    @Override
    public void onLoadMoreSuccess(ChannelResponse response) {
        super.onLoadMoreSuccess(response);
        reportQuerySuccess(response);
        tryShowJiliDialog();
    }

    @Override
    public void onStateChanged(RefreshState oldState, RefreshState newState) {
        super.onStateChanged(oldState, newState);
        // The header is swapped only when the refresh state returns to NONE, never mid-refresh.
        if (newState == RefreshState.NONE) {
            refreshHeaderProvider.changeRefreshHeader();
        }
    }

    private void tryShowJiliDialog() {
        // The persisted flag is set before the dialog is shown, so it appears at most once even if
        // showing it fails.
        if (!GlobalConfig.getInstance().hasJiliDialogShown()) {
            GlobalConfig.getInstance().setJiliDialogShown();
            JiliUtil.showFeedJiliDialog(newsListView.getView().getContext());
        }
    }

}
