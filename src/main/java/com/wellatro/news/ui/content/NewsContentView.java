/*
 * Stacks an article web view above a RecyclerView of comments and related items, and makes the two
 * behave as one scrolling page. setNewsData binds a Card: it works out whether the page came from
 * a push or a deeplink and picks the page URL from that. It builds a WebViewCard once, configures
 * the list adapter, and holds back comment fetching until the user first reaches the comments.
 * Attach/detach and onResume/onPause pair up the EventBus, night-mode receiver, channel listener
 * and exposure-reporter registrations. Touch moves and scroll stops feed a throttled stream that
 * recomputes which list items are visible, for exposure timing. Several methods inject JavaScript
 * to report load failures, payments, channel subscriptions and selection bookmarks to the page.
 */
package com.wellatro.news.ui.content;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.YdScrollContentLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SafeLinearLayoutManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.wellatro.news.data.Comment;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.Group;
import com.wellatro.news.data.ReadDocItem;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.message.PushMeta;
import com.wellatro.news.event.channel.ChannelBookedEvent;
import com.wellatro.news.event.ui.RecyclerViewOutOfScreenEvent;
import com.wellatro.news.event.ui.StopLoadingEvent;
import com.wellatro.news.event.ui.ToggleNewsActivityWemediaToolbarEvent;
import com.wellatro.news.experiment.ExperimentManager;
import com.wellatro.news.experiment.NewsToHotNewsExperiment;
import com.wellatro.news.report.MediaReportElement;
import com.wellatro.news.report.card.CardClickReporter;
import com.wellatro.news.report.card.CardExposeReporter;
import com.wellatro.news.thread.ThreadUtils;
import com.wellatro.news.ui.comment.HipuBasedCommentActivity;
import com.wellatro.news.ui.comment.ItemType;
import com.wellatro.news.ui.comment.NewsContentListAdapter;
import com.wellatro.news.ui.comment.card.VideoContentEmbedHolder;
import com.wellatro.news.ui.comment.data.CommentViewItem;
import com.wellatro.news.ui.content.web.WebViewCard;
import com.wellatro.news.ui.content.web.YdContentWebView;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.ui.newslist.data.VideoLiveCard;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.INewsAdapter;
import com.wellatro.news.ui.newsmain.NewsActivity;
import com.wellatro.news.ui.newsmain.NewsRelatedContract;
import com.wellatro.news.ui.pay.PaySuccessEvent;
import com.wellatro.news.ui.widgets.listview.CommentRecyclerView;
import com.wellatro.news.util.ItemExposeUtil;
import com.wellatro.news.util.Log;
import com.wellatro.news.util.LogUtils;
import com.wellatro.nightmode.preference.NightModeConfig;
import com.wellatro.nightmode.util.NMAssistBroadcastUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the presenter's view through NewsRelatedContract.View, and as the timed exposure
 * callback: onTimeReport flushes card view info the same way onPause does.
 */
public class NewsContentView extends YdScrollContentLayout implements NewsRelatedContract.View,
        CardExposeReporter.IRxOnTimeReport {
    public static final String TAG = "NewsContentView";
    /**
     * Set in setNewsData and also passed to the adapter there.
     */
    public String mPushId;
    /**
     * A non-null value is what marks the page as opened from a push. checkWebViewCard reads its
     * push doc type when it picks the theme URL.
     */
    private PushMeta pushMeta;
    private OnItemVisibilityChange onItemVisibilityChange;
    private OnSwitchToListViewFinish onSwitchToCommentFinish;

    public interface FetchH5BottomAdListener {
        void fetchAdFinish(String adJsonString);
    }

    /**
     * Given to the adapter in setNewsData. Ad JSON is passed to the web card only if one exists;
     * otherwise it is dropped.
     */
    private final FetchH5BottomAdListener mFetchH5BottomAdListener = new FetchH5BottomAdListener() {
        @Override
        public void fetchAdFinish(String adJsonString) {
            if (mWebViewCard != null) {
                mWebViewCard.setH5BottomAd(adJsonString);
            }
        }
    };

    private boolean mbNightMode;
    private BroadcastReceiver mNightModeReceiver;

    /**
     * Created lazily by checkWebViewCard, and only when the inherited web view is a
     * YdContentWebView. Most callers check it for null before use.
     */
    @Nullable
    private WebViewCard mWebViewCard;

    private CommentRecyclerView mCommentRecyclerView;

    private Card.PageType mPageType;

    /**
     * Default article page. setNewsData replaces it for push and deeplink pages, and
     * showLoadingContentFailed loads it when the web view shows nothing.
     */
    private String mMainPageUrl = "http://m.news.example/hybrid/main/article";

    private String presetId;

    /**
     * Kept in a field so the posted runnable in scrollToLastPos can read the saved offset.
     */
    private int mLastPos;

    private boolean mIsFromPush;
    private boolean mIsFromDeeplink;

    /**
     * Zero means the web view is shown (see setContentType and isWebViewVisible). In setNewsData
     * it also decides whether comment loading is deferred until the user scrolls to the comments.
     */
    private int mContentType;

    /**
     * Becomes true the first time switchToListView fetches ads and comments. onShowNextItem resets
     * it, so the next article fetches again.
     */
    private boolean mbShowCommentListBefore;
    /**
     * When set before setNewsData, comments are fetched right away instead of waiting for a
     * scroll.
     */
    private boolean mbShouldScrollToComment;
    /**
     * Computed in init as the sum of two dimension resources.
     */
    private int mThumbActionViewHeight;
    private int mScrollTop;

    private boolean mbUseTestData;

    private Card mCard;
    private NewsActivity.ArticleBottomListener mArticleBottomListener;

    private NewsRelatedContract.Presenter mPresenter;

    private ProgressBar mProgressBar;

    public NewsContentView(Context context) {
        super(context);
        _init();
    }

    public NewsContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        _init();
    }

    public NewsContentView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        _init();
    }

    /**
     * The presenter is stored as well as forwarded, so setWebAndListView can hand it to a list
     * that arrives later; either call order works.
     */
    @Override
    public void setPresenter(NewsRelatedContract.Presenter presenter) {
        mPresenter = presenter;
        if (mCommentRecyclerView != null) {
            mCommentRecyclerView.setPresenter(presenter);
        }
    }

    /**
     * Reports alive while no comment list is attached yet.
     */
    @Override
    public boolean isAlive() {
        return mCommentRecyclerView == null || mCommentRecyclerView.isAlive();
    }

    @Override
    public void updateRelated(List<CommentViewItem<Card>> relatedData) {
        if (mCommentRecyclerView != null) {
            mCommentRecyclerView.updateRelated(relatedData);
        }
    }

    /**
     * Skipped in the layout editor because it reads the night-mode preference and installs a live
     * scroll listener.
     */
    private void _init() {
        if (!isInEditMode()) {
            mbNightMode = NightModeConfig.getInstance().getNightMode();
            setScrollListener(new ScrollListener() {
                // Last reported scroll offset, compared with the next one to detect the moment the
                // list leaves the screen.
                private int y;

                /**
                 * 列表完全离开屏幕时发布事件
                 */
                @Override
                public void onScrollChanged(int y) {
                    // Fires only on the step from a positive offset to zero. For example, 120 then
                    // 0 posts one event; 0 then 0 posts nothing.
                    if (y == 0 && this.y > 0) { //y最小值为0 that is, it left screen
                        Log.v("AdvertisementLog", "recyclerview scrolled out. Post an event.");
                        RecyclerViewOutOfScreenEvent event = new RecyclerViewOutOfScreenEvent();
                        EventBus.getDefault().post(event);
                    }
                    this.y = y;
                }

                @Override
                public void onScrollStateChanged(int newState) {
                }

                @Override
                public void onDownMotionEvent() {
                }

                @Override
                public void onUpOrCancelMotionEvent() {
                }
            });
        }
    }

    /**
     * Builds the web card once, choosing its theme URL in this order: short-content or Zhihu cards
     * get a URL carrying the card's docid, push pages get a push URL, and deeplinks with a
     * presetId get a deeplink URL. Anything else passes null. Later calls keep the first card and
     * the URL chosen then.
     */
    private void checkWebViewCard() {
        if (mWebViewCard == null) {
            if (mWebView instanceof YdContentWebView) {
                String themeUrl = null;
                if (Card.isDuanNeiRongByWeb(mCard)
                        || Card.isZhihu(mCard)) {
                    themeUrl = "http://m.news.example/hybrid/main/reboot_article?docid=" + mCard.docid;
                } else {
                    if (mIsFromPush) {
                        String pushDocType = "unknown";
                        boolean showFoldContent = ExperimentManager.getInstance()
                                .getExperiment(NewsToHotNewsExperiment.class)
                                .showFoldContent();
                        // The push doc type is used only when the card's cType is "news" and the
                        // experiment enables folded content; otherwise "unknown" is sent.
                        if (mCard != null && "news".equals(mCard.cType) && showFoldContent) {
                            pushDocType = pushMeta.getPushDocType();
                        }
                        themeUrl = "http://m.news.example/hybrid/main/article?frompush=true&push_doc_type="
                                + pushDocType;
                    } else if (mIsFromDeeplink && !TextUtils.isEmpty(presetId)) {
                        themeUrl = "http://m.news.example/hybrid/main/article?fromdeeplink=true&presetid=" + presetId;
                    }
                }
                mWebViewCard = new WebViewCard((YdContentWebView) mWebView, this, themeUrl);
            }
        }
    }

    public void clearWebOldContent() {
        if (mWebViewCard != null) {
            mWebViewCard.clearWebOldContent();
        }
    }

    /**
     * If the web view is blank ("about:blank" or no URL), this first loads the main article page
     * and then runs the failure script after a 500 ms delay and page load. Otherwise the script is
     * loaded at once. An errorCode of 0 calls HB_loadArticleFail() with no argument; 404 produces
     * HB_loadArticleFail("404").
     */
    public void showLoadingContentFailed(final int errorCode) {
        if (mWebView == null) {
            return;
        }
        boolean needLoadBlankPage = false;
        String url = mWebView.getUrl();
        if ("about:blank".equals(url) || TextUtils.isEmpty(url)) {
            mWebView.loadUrl(mMainPageUrl);
            needLoadBlankPage = true;
        }
        final StringBuilder builder = new StringBuilder();
        builder.append("javascript:window.wellatro && window.wellatro.HB_loadArticleFail(");
        if (0 != errorCode) {
            builder.append('"').append(errorCode).append('"');
        }
        builder.append(");void(0);");
        if (needLoadBlankPage) {
            // The delayed script only runs when the web view is a YdContentWebView, because only
            // that type offers runJavaScriptAfterPageLoaded.
            if (mWebView instanceof YdContentWebView) {
                mWebView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        ((YdContentWebView) mWebView).runJavaScriptAfterPageLoaded(builder.toString());
                    }
                }, 500);
            }
        } else {
            mWebView.loadUrl(builder.toString());
        }
    }

    public void setUseTestData(boolean bUseTestData) {
        mbUseTestData = bUseTestData;
    }

    /**
     * Call this before setNewsData, which uses the comment list set here.
     */
    public void setWebAndListView(@Nullable YdContentWebView webView, @NonNull YdRecyclerView listView,
                                  @Nullable View refreshView) {
        setWebAndListView(webView, listView);
        if (webView != null) {
            webView.setLoadingView(refreshView);
            // Fully transparent, so the layout behind the page shows until content is drawn.
            webView.setBackgroundColor(0x00000000);
        }

        // Only a CommentRecyclerView gets the presenter and the idle-scroll exposure listener. Any
        // other list leaves mCommentRecyclerView unchanged.
        if (listView instanceof CommentRecyclerView) {
            mCommentRecyclerView = (CommentRecyclerView) listView;
            mCommentRecyclerView.setPresenter(mPresenter);
            addOnScrollListener(mCommentRecyclerView);
        }

        RecyclerView.LayoutManager layoutManager = listView.getLayoutManager();
        // Child views are recycled when the list detaches, instead of being held by the layout
        // manager.
        if (layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) layoutManager).setRecycleChildrenOnDetach(true);
        }

        // Scroll failures inside SafeLinearLayoutManager are only logged, and only in debug
        // builds.
        if (layoutManager instanceof SafeLinearLayoutManager) {
            SafeLinearLayoutManager safeLinearLayoutManger = (SafeLinearLayoutManager) listView.getLayoutManager();
            safeLinearLayoutManger.setScrollErrorListener(new SafeLinearLayoutManager.ScrollErrorListener() {
                @Override
                public void onError(Exception e) {
                    if (LogUtils.isDebug()) {
                        LogUtils.d("Top Exception", "NewsConstentView.scrollToPositionWithOffset() retryFailed");
                    }
                }
            });
        }
    }

    /**
     * The order of steps matters. The origin flags are set first because checkWebViewCard reads
     * them, and the web card is then used right away. The comment list must already be set by
     * setWebAndListView. The adapter is configured before comments are fetched so the fetch sees
     * the source type, push id and listeners.
     */
    public void setNewsData(final Card news, String fromId, final NewsActivity newsActivity, int sourceType,
                            String presetId, String pushId, PushMeta pushMeta, MediaReportElement mMediaReportElement,
                            final NewsContentListAdapter.OnCollectionVideosFetchedListener listener) {
        mCard = news;
        // A page counts as a push page only when pushMeta is non-null, whatever pushId holds.
        mIsFromPush = pushMeta != null;
        this.pushMeta = pushMeta;
        mPushId = pushId;
        // A sourceType of 34 marks a deeplink.
        mIsFromDeeplink = sourceType == 34;
        this.presetId = presetId;
        if (mIsFromPush) {
            String pushDocType = "unknown";
            boolean showFoldContent = ExperimentManager.getInstance()
                    .getExperiment(NewsToHotNewsExperiment.class)
                    .showFoldContent();
            if (mCard != null && "news".equals(mCard.cType) && showFoldContent) {
                pushDocType = pushMeta.getPushDocType();
            }
            // Uses the same push and deeplink rules as the theme URL in checkWebViewCard. This URL
            // is what showLoadingContentFailed reloads.
            mMainPageUrl = "http://m.news.example/hybrid/main/article?frompush=true&push_doc_type="
                    + pushDocType;
        } else if (mIsFromDeeplink && !TextUtils.isEmpty(presetId)) {
            mMainPageUrl = "http://m.news.example/hybrid/main/article?fromdeeplink=true&presetid=" + presetId;
        }

        checkWebViewCard();

        mWebViewCard.setProgressBar(mProgressBar);
        mWebViewCard.onBind(newsActivity, news, fromId);

        mCommentRecyclerView.setNewsData(news, fromId, mIsFromPush);

        final NewsContentListAdapter adapter = mCommentRecyclerView.adapter;
        adapter.setUseTestData(mbUseTestData);
        adapter.setSourceType(sourceType);
        adapter.setPushId(pushId);
        adapter.setOnCollectionVideoFetchedListener(listener);
        adapter.init(news, fromId, mIsFromPush);
        adapter.setFetchShareAdListener(newsActivity.fetchShareAdListener);
        adapter.setFetchVideoImageAdListener(newsActivity.fetchVideoImageAdListener);
        adapter.setFetchH5BottomAdListener(mFetchH5BottomAdListener);
        adapter.setMediaReportElement(mMediaReportElement);
        // Short-content cards fetch comments at once. For web-shown content (type 0), fetching is
        // disabled, and a one-shot listener re-enables it on the first scroll to the comments. The
        // listener removes itself first, so the fetch happens only once.
        if (Card.isDuanNeiRongByWeb(news)) {
            adapter.fetchComments();
        } else if (mContentType == 0) {
            adapter.disableFetchComment();
            setOnCommentScrollToListener(new OnCommentScrollToListener() {
                @Override
                public void onScrollToComment() {
                    Log.v(TAG, "onScrollToComment");
                    setOnCommentScrollToListener(null);
                    adapter.enableFetchComment();
                    adapter.fetchComments();
                }
            });

        }
        if (mArticleBottomListener != null) {
            adapter.setArticleBottomListener(mArticleBottomListener);
        }
        // Runs after the branch above, so even deferred pages fetch comments with the true flag
        // when a scroll to comments was requested.
        if (mbShouldScrollToComment) {
            adapter.fetchComments(true);
        }

        // Guarded by hasSendViewLog, so rebinding the same view does not resend.
        sendViewLogForWebView();
    }

    public void updateFontSize() {
        if (mWebViewCard != null) {
            mWebViewCard.updateFontSize();
        }
    }

    /**
     * Only saves when a web card exists, because the offset comes from the web view.
     */
    public void saveBeforeExit() {
        if (mWebViewCard != null) {
            saveScrollTop();
        }
    }

    /**
     * With no web card, reports an empty result of (false, 0, 0).
     */
    public WebViewCard.WebPageData getWebPageLoadData() {
        return mWebViewCard != null
                ? mWebViewCard.getWebPageLoadData()
                : new WebViewCard.WebPageData(false, 0, 0);
    }

    /**
     * Restores the offset from the visited-doc cache. It does nothing below API 16, with no card,
     * or when the saved offset is under 1. The scroll is posted so it runs after pending layout.
     */
    public void scrollToLastPos() {
        if (Build.VERSION.SDK_INT < 16) {
            return;
        }
        if (null == mCard) {
            return;
        }
        mLastPos = getScrollTop(mCard.id);
        if (mLastPos < 1) {
            return;
        }
        mWebView.post(new Runnable() {
            @Override
            public void run() {
                mWebView.scrollTo(0, mLastPos);
            }
        });
    }

    /**
     * Returns 0 when the cache map is missing, the id is null, or the doc was never recorded.
     */
    private int getScrollTop(String id) {
        Map<String, ReadDocItem> mDoc = GlobalDataCache.getInstance().mVisitedDocMap;
        if (null != mDoc) {
            if (id == null) {
                return 0;
            }
            ReadDocItem item = mDoc.get(id);
            if (item == null) {
                return 0;
            }
            return item.scrollTop;
        }
        return 0;
    }

    /**
     * Needs mCard and the web view to be set; it reads the web content's scroll offset, not the
     * layout's.
     */
    public void saveScrollTop() {
        int lastScrollY = mWebView.getWebViewContentScrollY();
        saveDocScrollPos(mCard.id, lastScrollY);
    }

    /**
     * Only updates docs already in the cache and never adds an entry, so unvisited ids are
     * ignored.
     */
    private void saveDocScrollPos(String id, int lastScrollY) {
        Map<String, ReadDocItem> mDoc = GlobalDataCache.getInstance().mVisitedDocMap;
        if (mDoc == null) {
            return;
        }
        ReadDocItem item = mDoc.get(id);
        if (item == null) {
            return;
        }
        item.scrollTop = lastScrollY;
    }

    /**
     * The order matters: the old adapter is detached and cleared first, then the scroll position
     * is saved, and the web view is shown again. Resetting the flags lets the next article defer
     * its comment fetch again.
     */
    public void onShowNextItem() {
        if (mCommentRecyclerView.adapter == null) {
            return;
        }

        setAdapter(null);

        saveBeforeExit();

        Log.v(TAG, "mScrollTop = " + mScrollTop);
        switchToWebView();
        mScrollTop = 0;
        mbShowCommentListBefore = false;
    }

    public VideoContentEmbedHolder getEmbedHolder() {
        if (getAdapter() != null) {
            return getAdapter().getEmbedHolder();
        }
        return null;
    }

    /**
     * Type 0 shows the web view and its container; any other value hides both.
     */
    public void setContentType(int type) {
        mContentType = type;
        showWebView(mContentType == 0);
    }

    public boolean isWebViewVisible() {
        return mContentType == 0;
    }

    /**
     * Hides the web view and its container together, so no empty container takes up space.
     */
    private void showWebView(boolean show) {
        int visibility = show ? VISIBLE : GONE;
        setWebViewVisible(show);
        FrameLayout fl = (FrameLayout) findViewById(com.wellatro.news.R.id.webview_container);
        fl.setVisibility(visibility);
    }

    public void setShowNextLabel(boolean show) {
        // 底部提示
        if (getAdapter() != null) {
            getAdapter().setShowNextLabel(show);
        }
    }

    public void setOnRecommendVideosFetchedListener(NewsContentListAdapter.OnRecommendVideosFetchedListener listener) {
        if (getAdapter() != null) {
            getAdapter().setOnRecommendVideoFetchedListener(listener);
        }
    }

    public void setOnCollectionVideosFetchedListener(NewsContentListAdapter.OnCollectionVideosFetchedListener listener) {
        if (getAdapter() != null) {
            getAdapter().setOnCollectionVideoFetchedListener(listener);
        }
    }

    public void setOnVideoHeadInvisibleListener(NewsContentListAdapter.OnVideoHeadCoveredListener listener, int bottom) {
        if (getAdapter() != null) {
            getAdapter().setOnVideoHeadInvisibleListener(listener, bottom);
        }
    }

    /**
     * Reads the comment list's adapter field directly, so it is null after setAdapter(null).
     */
    public NewsContentListAdapter getAdapter() {
        return mCommentRecyclerView.adapter;
    }

    /**
     * The previous adapter is told it is detached before it is replaced; passing null just clears
     * it.
     */
    public void setAdapter(NewsContentListAdapter adapter) {
        if (mCommentRecyclerView.adapter != null) {
            mCommentRecyclerView.adapter.onDetachedFromRecyclerView(mCommentRecyclerView);
        }
        mCommentRecyclerView.adapter = adapter;
    }

    public void scrollTo(Comment comment) {
        if (mCommentRecyclerView != null) {
            mCommentRecyclerView.scrollTo(comment);
        }
    }

    public void scrollToFirstComment() {
        if (mCommentRecyclerView != null) {
            mCommentRecyclerView.scrollToFirstComment();
        }
    }

    /**
     * The thumb action height is the sum of the base height and the extra padding resources.
     */
    public void init(HipuBasedCommentActivity activity, Card.PageType pageType) {
        if (mCommentRecyclerView != null) {
            mCommentRecyclerView.init(activity, pageType);
        }
        mPageType = pageType;
        mThumbActionViewHeight = (int) (getResources().getDimension(com.wellatro.news.R.dimen.comment_view_thumb_action_height)
                + getResources().getDimension(com.wellatro.news.R.dimen.comment_view_thumb_action_extra_padding));
    }

    public void setArticleBottomListener(NewsActivity.ArticleBottomListener articleBottomListener) {
        mArticleBottomListener = articleBottomListener;
        if (mCommentRecyclerView.adapter != null) {
            mCommentRecyclerView.adapter.setArticleBottomListener(articleBottomListener);
        }
    }

    public void addOnScrollListener(RecyclerView.OnScrollListener onScrollListener) {
        if (mCommentRecyclerView != null) {
            mCommentRecyclerView.addOnScrollListener(onScrollListener);
        }
    }

    public void savePagePerformanceData() {
        mWebViewCard.mWebView.savePagePerformanceData();
    }

    public void setWebViewProgressBar(ProgressBar progressBar) {
        mProgressBar = progressBar;
    }

    /**
     * A channel change seen earlier sets mChannelListChangedDetected; resuming notifies the page
     * again and clears the flag.
     */
    public void onResume() {
        if (mWebViewCard != null) {
            mWebViewCard.mWebView.onResume();
        }
        if (mChannelListChangedDetected) {
            notifyJSChannelsChanged();
            mChannelListChangedDetected = false;
        }
        if (mCommentRecyclerView != null) {
            mCommentRecyclerView.onResume();
        }

        // Each resume creates the exposure reporter for this view, and onPause destroys it, so the
        // two calls must stay paired.
        CardExposeReporter.getInstance().create(this, this);
        CardExposeReporter.getInstance().setPageInfo(TAG, getOnlineActionSrc(), getOnlinePage());
        CardClickReporter.getInstance().pushPageStack(getOnlinePage());
    }

    /**
     * Exceptions from pausing the web view are swallowed. Card view info is sent before the
     * reporter is destroyed, so the last exposure is not lost.
     */
    public void onPause() {
        if (mWebViewCard != null) {
            try {
                mWebViewCard.mWebView.onPause();
            } catch (Exception e) {
            }
        }

        sendCardViewInfo();

        CardExposeReporter.getInstance().destroy(this);
    }

    public void emptyAdapter() {
        setAdapter(null);
    }

    @Override
    public void loadJs(String javascriptString) {
        if (mWebViewCard != null && !TextUtils.isEmpty(javascriptString)) {
            mWebViewCard.loadJs(javascriptString);
        }
    }

    /**
     * Every registration here is undone in onDetachedFromWindow; both sides must change together.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // 重新附着到窗口时，重置可见条目的曝光开始时间
        for (ItemExposeUtil.ItemInfo itemInfo : visibleItems.values()) {
            itemInfo.startTime = System.nanoTime();
        }
        EventBus.getDefault().register(this);
        mNightModeReceiver = NMAssistBroadcastUtil.registerNMAssistBroadcast(getContext(), new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if (mWebViewCard != null) {
                    mWebViewCard.toggleNightMode();
                }
            }
        });
        GroupDataManager.getInstance().registerGroupChannelChangeLisener(mChannelListener);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Adds the time each visible item spent on screen before detaching. For example, startTime
        // 1,000,000,000 ns and now 3,500,000,000 ns adds 2,500 ms to exposeTime.
        for (ItemExposeUtil.ItemInfo itemInfo : visibleItems.values()) {
            itemInfo.exposeTime += TimeUnit.NANOSECONDS.toMillis(System.nanoTime() - itemInfo.startTime);
        }
        GroupDataManager.getInstance().unRegisterGroupChannelChangeListener(mChannelListener);
        NMAssistBroadcastUtil.unregisterNMAssistBroadcast(getContext(), mNightModeReceiver);
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();

        // The adapter is cleared after detaching, which also tells it that it left the
        // RecyclerView.
        emptyAdapter();
    }

    /**
     * The flag is set even if there is no adapter; onScrollFinish clears it and then notifies
     * onSwitchToCommentFinish.
     */
    protected void listViewSwitchToComment() {
        isSwitchingToComment = true;
        NewsContentListAdapter adapter = (NewsContentListAdapter) mListView.getAdapter();
        if (adapter == null) {
            return;
        }
        final int position = adapter.getFirstCommentPosition();
        ((YdLinearLayoutManager) mListView.getLayoutManager()).scrollToPositionWithOffset(position, 0);
        EventBus.getDefault().post(new ToggleNewsActivityWemediaToolbarEvent(getContext().hashCode(), true, false));
        EventBus.getDefault().post(new StopLoadingEvent(false));
    }

    /**
     * Comments are enabled and fetched here if the list was never shown before. When the list is
     * not yet on screen, it is shown first, and the scroll to related items waits 300 ms.
     */
    protected void listViewSwitchToRecommend(boolean isListViewShowingComment) {
        NewsContentListAdapter adapter = (NewsContentListAdapter) mListView.getAdapter();
        if (adapter == null) {
            return;
        }
        final int position;
        if (!mbShowCommentListBefore) {
            setOnCommentScrollToListener(null);
            adapter.enableFetchComment();
            adapter.fetchComments();
        }

        int delay = 0;
        if (!isListViewShowingComment) {
            super.switchToListView();
            delay = 300;
        }

        // Targets the item just after the related insert index, for example index 6 scrolls to 7.
        position = adapter.getRelatedInsertIndex() + 1;

        ThreadUtils.postDelayed2UI(new Runnable() {
            @Override
            public void run() {
                listViewSwitchToTop(position);
            }
        }, delay);
    }

    private void listViewSwitchToTop(int position) {
        mListView.smoothScrollToPosition(position);
        EventBus.getDefault().post(new ToggleNewsActivityWemediaToolbarEvent(getContext().hashCode(), false, false));
    }

    /**
     * Moves to the comments when the first comment is not fully visible yet, or when the list is
     * at its top. Otherwise it goes back to the top. For example, with commentPos 5: lastVisible 3
     * goes to comments, while lastVisible 7 with first visible 2 scrolls to 0. Returns which way
     * it went.
     */
    public boolean listViewToggleComment() {
        boolean toComment = false;
        NewsContentListAdapter adapter = (NewsContentListAdapter) mListView.getAdapter();
        if (adapter == null) {
            return toComment;
        }
        int commentPos = adapter.getFirstCommentPosition();
        YdLinearLayoutManager layoutManager = (YdLinearLayoutManager) mListView.getLayoutManager();
        int lastVisiblePos = layoutManager.findLastCompletelyVisibleItemPosition();

        if (lastVisiblePos < commentPos || layoutManager.findFirstVisibleItemPosition() == 0) {
            toComment = true;
            listViewSwitchToComment();
        } else {
            toComment = false;
            listViewSwitchToTop(0);
        }

        return toComment;
    }

    /**
     * Uses the opposite test of listViewToggleComment, so it is true exactly when a toggle would
     * go to the comments.
     */
    public boolean isListViewShowTop() {
        boolean isShowTop = true;
        NewsContentListAdapter adapter = (NewsContentListAdapter) mListView.getAdapter();
        if (adapter == null) {
            return isShowTop;
        }
        int commentPos = adapter.getFirstCommentPosition();
        YdLinearLayoutManager layoutManager = (YdLinearLayoutManager) mListView.getLayoutManager();
        int lastVisiblePos = layoutManager.findLastCompletelyVisibleItemPosition();

        if (lastVisiblePos >= commentPos && layoutManager.findFirstVisibleItemPosition() != 0) {
            isShowTop = false;
        }

        return isShowTop;
    }

    /**
     * The first call fetches ads and comments and marks the list as shown. Later calls scroll to
     * the first comment. In both cases the base switch runs last.
     */
    @Override
    public void switchToListView() {
        if (!mbShowCommentListBefore) {
            NewsContentListAdapter adapter = (NewsContentListAdapter) mListView.getAdapter();
            if (adapter != null) {
                setOnCommentScrollToListener(null);
                adapter.fetchContentAds();
                adapter.fetchComments(true);
                mbShowCommentListBefore = true;
            }
        } else {
            listViewSwitchToComment();
        }
        super.switchToListView();
    }

    public void setShouldScrollToComment(boolean shouldScrollToComment) {
        this.mbShouldScrollToComment = shouldScrollToComment;
    }

    /**
     * Changes with scene -345784564 are ignored. Others notify the page now and also set the flag
     * so onResume notifies it again.
     */
    private final GroupDataManager.GroupChannelChangeListener mChannelListener = new GroupDataManager.GroupChannelChangeListener() {
        @Override
        public void onChannelListChanged(int scene, Group group) {
            if (scene == -345784564) {
                return;
            }
            mChannelListChangedDetected = true;
            notifyJSChannelsChanged();
        }

        @Override
        public void onChannelHighlightChanged() {

        }
    };
    private boolean mChannelListChangedDetected;

    private void notifyJSChannelsChanged() {
        if (mWebViewCard != null) {
            mWebViewCard.loadJs(
                    "javascript:window.wellatro && window.wellatro.HB_articleSubChange();void(0);");
        }
    }

    /**
     * Disposing the throttle stream stops any pending visibility callback after destroy.
     */
    public void onDestroy() {
        if (mWebViewCard != null) {
            mWebViewCard.onDestroy();
        }
        if (mCommentRecyclerView != null) {
            mCommentRecyclerView.onDestroy();
        }
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
            disposable = null;
        }
    }

    /**
     * The anonymous flag reaches the page as 1 or 0.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayFeeSuccess(PaySuccessEvent event) {
        int isannon = event.anonymous ? 1 : 0;
        mWebView.loadUrl("javascript:window.wellatro && window.wellatro.HB_PayFeeSuccess(" + isannon + ");void(0);");
    }

    /**
     * The sticky event is removed so it is not delivered again to later subscribers. The page gets
     * status 1 for booked and 3 otherwise, for example {status:1,id:'abc'}. Events without a
     * fromId are dropped.
     */
    @org.greenrobot.eventbus.Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(ChannelBookedEvent event) {
        final ChannelBookedEvent enentTemp = event;
        EventBus.getDefault().removeStickyEvent(event);
        String fromId = enentTemp.fromId();
        if (TextUtils.isEmpty(fromId)) {
            return;
        }
        int status = enentTemp.isBooked() ? 1 : 3;
        StringBuilder builder = new StringBuilder();
        builder.append("javascript:window.wellatro.subChannelCallback(")
                .append("{status:" + String.valueOf(status) + ",id:'").append(
                        fromId)
                .append("'});void(0);");
        if (mWebView != null) {
            try {
                mWebView.loadUrl(builder.toString());
            } catch (Exception e) {
                LogUtils.printStackTrace(e);
            }
        }
    }

    /**
     * Runs a script that turns the current text selection into a position record and hands it to
     * the native container.
     */
    public void contextMenuFavourite() {
        if (mWebViewCard == null || mWebViewCard.mWebView == null) {
            return;
        }
        String generateContextMenuFavouriteScript = generateContextMenuFavouriteScript();

        mWebViewCard.mWebView.runJavaScriptAfterPageLoaded(generateContextMenuFavouriteScript);
    }

    public void contextMenuFavoriteJumpToPos(String startNodePosArrStr) {
        if (mWebViewCard == null || mWebViewCard.mWebView == null) {
            return;
        }
        String generateContextMenuFavouriteScript = jumpTo(startNodePosArrStr);

        mWebViewCard.mWebView.runJavaScriptAfterPageLoaded(generateContextMenuFavouriteScript);
    }

    /**
     * getPosArray walks from an element up to body, collecting each node's index among its
     * parent's element children, then reverses the list. For example, body.children[2].children[0]
     * yields [2,0]. The selection endpoints use the parents of the range containers, and both
     * offsets are always sent as 0.
     */
    private String generateContextMenuFavouriteScript() {
        String script = "javascript:";

        script += "function getPosArray( node ) {\n" +
                "    if (node == null) {\n" +
                "        return null;\n" +
                "    }\n" +
                "\n" +
                "    posArray = new Array();\n" +
                "    i = 0;\n" +
                "    while (node != null && node != document.body && node.parentNode != null) {\n" +
                "        index = [].indexOf.call (node.parentNode.children, node);\n" +
                "        if (index < 0) {\n" +
                "            break;\n" +
                "        }\n" +
                "        posArray[i] = index;\n" +
                "        i++;\n" +
                "        node = node.parentNode;\n" +
                "    }\n" +
                "\n" +
                "    return posArray.reverse();\n" +
                "};";

        script += "var selectedText = window.getSelection().toString();";
        script += "var startNode = window.getSelection().getRangeAt(0).startContainer.parentNode;";
        script += "var endNode = window.getSelection().getRangeAt(0).endContainer.parentNode;";
        script += "var startPosArr = getPosArray(startNode);";
        script += "var endPosArr = getPosArray(endNode);";
        script += "var output = {\"text\" : selectedText, \"startContainer\" : startPosArr, \"endContainer\" : endPosArr, \"startOffset\" : 0, \"endOffset\" : 0};";
        script += "var outputStr = JSON.stringify(output);";
        script += "window.container.contextMenuFavourite(outputStr);";
        script += "void(0);";
        return script;
    }

    /**
     * Reverses getPosArray: the argument is inserted as script text and must be an array literal
     * such as "[2,0]". The window is then scrolled to the element's bounding box.
     */
    private String jumpTo(String startNodePosArrStr) {
        String script = "javascript:";

        script += " function findDomObj( posArray ) {" +
                "                    i = 0;" +
                "                    obj = document.body;" +
                "                    while ( i < posArray.length) {" +
                "                         elementChildren = obj.children;" +
                "                        obj = elementChildren[posArray[i]];" +
                "                        i++;" +
                "                    }" +
                "                  return obj;" +
                "                };";

        script += "temp1 = findDomObj(" + startNodePosArrStr + ");";
        script += "temp2 = temp1.getBoundingClientRect();";
        script += "window.scroll(temp2.left, temp2.top);";
        script += "void(0);";
        return script;
    }

    /**
     * Only finger movement triggers the visibility check; the base result is returned unchanged.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean bRet = super.dispatchTouchEvent(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
                findAllVisibleItemPosition(true);
                break;
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                break;
            default:
                break;
        }
        return bRet;
    }

    /**
     * Keyed by list position. visibleItems holds the items now on screen with their exposure
     * timers, and disappearItems holds those that left, as filled by ItemExposeUtil.onScroll.
     */
    private final TreeMap<Integer, ItemExposeUtil.ItemInfo> visibleItems = new TreeMap<>();
    private final TreeMap<Integer, ItemExposeUtil.ItemInfo> disappearItems = new TreeMap<>();

    public void setOnItemVisibilityChange(OnItemVisibilityChange onItemVisibilityChange) {
        this.onItemVisibilityChange = onItemVisibilityChange;
    }

    public void setOnSwitchToCommentFinish(OnSwitchToListViewFinish onSwitchToCommentFinish) {
        this.onSwitchToCommentFinish = onSwitchToCommentFinish;
    }

    /**
     * Lazily built stream that turns bursts of scroll events into one visibility check;
     * timeEmitter is the handle used to push each event.
     */
    private Observable<Long> timeObservable;
    private ObservableEmitter<Long> timeEmitter;
    private Disposable disposable;

    /**
     * The stream is created on the first call. Subscribing stores the emitter and emits one
     * timestamp, and each later call emits another. throttleWithTimeout(100 ms) only lets a value
     * through after 100 ms with no new one. For example, moves every 16 ms for one second give a
     * single recompute about 100 ms after the last move. filing is captured from the first call
     * and is only logged.
     */
    private void findAllVisibleItemPosition(final boolean filing) {
        if (LogUtils.isDebug()) {
            LogUtils.d(TAG, "findAllVisibleItemPosition = ");
        }
        if (timeObservable == null) {
            timeObservable = Observable.create(new ObservableOnSubscribe<Long>() {
                @Override
                public void subscribe(ObservableEmitter<Long> e) {
                    timeEmitter = e;
                    e.onNext(System.currentTimeMillis());
                }
            }).subscribeOn(AndroidSchedulers.mainThread());
            disposable = timeObservable.throttleWithTimeout(100, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                        @Override
                        public void accept(Long aLong) {
                            if (LogUtils.isDebug()) {
                                LogUtils.d(TAG, "findAllVisibleItemPosition2 = " + filing);
                            }
                            ItemExposeUtil.onScroll(mListView, visibleItems, disappearItems, 0.0);
                            if (onItemVisibilityChange != null) {
                                onItemVisibilityChange.onChange(visibleItems, disappearItems);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) {
                            if (LogUtils.isDebug()) {
                                LogUtils.d(TAG, "Throwable = " + throwable.getMessage());
                            }
                        }
                    });
        }
        // No events are pushed once onDestroy has disposed the subscription.
        if (timeEmitter != null && !disposable.isDisposed()) {
            timeEmitter.onNext(System.currentTimeMillis());
        }
        // Scroll-stop calls also report list cards immediately, without the throttle delay.
        if (!filing) {
            reportCardsInNewsList(mCommentRecyclerView, true);
        }
    }

    /**
     * Recomputes visibility when scrolling settles, and completes a pending switch to the comments
     * by passing the visible items on.
     */
    @Override
    protected void onScrollFinish() {
        findAllVisibleItemPosition(false);
        if (isSwitchingToComment) {
            isSwitchingToComment = false;
            if (onSwitchToCommentFinish != null) {
                onSwitchToCommentFinish.onFinish(visibleItems);
            }
        }
    }

    public interface OnItemVisibilityChange {
        void onChange(TreeMap<Integer, ItemExposeUtil.ItemInfo> visibleItems, TreeMap<Integer, ItemExposeUtil.ItemInfo> disappearItems);
    }

    public interface OnSwitchToListViewFinish {
        void onFinish(TreeMap<Integer, ItemExposeUtil.ItemInfo> visibleItems);
    }

    private boolean isSwitchingToComment;

    /**
     * Tells the activity's toolbar which part is now showing; the context hash code identifies
     * which activity the event is meant for.
     */
    @Override
    public boolean switchContent() {
        boolean switchToComment = super.switchContent();
        if (switchToComment) {
            EventBus.getDefault().post(new ToggleNewsActivityWemediaToolbarEvent(getContext().hashCode(),
                    true, false));
        } else {
            EventBus.getDefault().post(new ToggleNewsActivityWemediaToolbarEvent(getContext().hashCode(),
                    false, false));
        }
        return switchToComment;
    }

    /**
     * True while the scroll is more than 10 px short of its maximum. For example, a head of 1000,
     * a web view of 3000 and a list of 800 give a maximum of 2800: scrollY 2785 is in content,
     * 2795 is not.
     */
    public boolean currentInContent() {
        int scrollY = getScrollY();
        int mHeadHeight = getHeight() - getPaddingBottom() - getPaddingTop();
        int mContentLayoutScrollMax = Math.max(0, mWebView.getHeight() + mListView.getHeight() - mHeadHeight);

        return scrollY < mContentLayoutScrollMax - 10;
    }

    /**
     * Sets the web content height and resizes the container to match, then asks the parent to lay
     * out again.
     */
    public void changeSizeForWebViewContainer(int height) {
        mWebView.setWebViewContentHeight(height);
        mWebViewMinimumHeight = height;
        FrameLayout root = (FrameLayout) findViewById(com.wellatro.news.R.id.webview_container);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) root.getLayoutParams();
        lp.height = height;
        root.setLayoutParams(lp);
        root.getParent().requestLayout();
    }

    public void changeSizeForWebViewContainerByDynamic(int webviewMinimumHeight, int height) {
        // Caps the visible minimum at the content height; for example, 1500 and 1200 give 1200.
        // The layout is scrolled to the top before resizing, and the redraw is delayed by 1 s.
        webviewMinimumHeight = webviewMinimumHeight > height ? height : webviewMinimumHeight;
        this.scrollTo(0, 0);
        mWebView.setWebViewContentHeight(height);
        mWebViewMinimumHeight = height;
        mWebView.setLayoutParams(new FrameLayout.LayoutParams(getResources().getDisplayMetrics().widthPixels, webviewMinimumHeight));
        FrameLayout root = (FrameLayout) findViewById(com.wellatro.news.R.id.webview_container);
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) root.getLayoutParams();
        lp.height = webviewMinimumHeight;
        root.setLayoutParams(lp);
        root.getParent().requestLayout();
        mWebView.postInvalidateDelayed(1000);
    }

    @Override
    public void onTimeReport() {
        sendCardViewInfo();
    }

    /**
     * VideoLiveCard gets action source 5 and all other cards get 6; only 6 makes
     * reportCardsInNewsList look for the related-news title.
     */
    protected int getOnlineActionSrc() {
        return mCard instanceof VideoLiveCard ? 5 : 6;
    }

    protected int getOnlinePage() {
        return 8;
    }

    /**
     * Without a card, the view info is still sent, with null channel ids.
     */
    private void sendCardViewInfo() {
        if (mCard == null) {
            CardExposeReporter.getInstance().sendCardViewInfo(TAG, getOnlineActionSrc(), getOnlinePage(), null, null);
            return;
        }
        CardExposeReporter.getInstance().sendCardViewInfo(TAG, getOnlineActionSrc(), getOnlinePage(), mCard.channelId, mCard.channelFromId);
    }

    /**
     * Cards in the list are reported each time scrolling comes to rest.
     */
    private void addOnScrollListener(final CommentRecyclerView commentRecyclerView) {
        commentRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    reportCardsInNewsList(commentRecyclerView, false);
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * For action source 6, reporting starts just after the first related-news title, so a title at
     * index 4 gives firstPos 5. With no title, or for other sources, it starts at 0.
     */
    private void reportCardsInNewsList(CommentRecyclerView commentRecyclerView, boolean isScrollStop) {
        if (mCard == null) {
            return;
        }
        int firstPos = 0;

        if (getOnlineActionSrc() == 6) {
            INewsAdapter adapter = getAdapter();
            if (adapter != null) {
                for (int i = 0; i < adapter.getNewsCount(); i++) {
                    Object object = adapter.getNewsItem(i);
                    if (object instanceof CommentViewItem
                            && ((CommentViewItem) object).type == ItemType.RELATED_NEWS_TITLE) {
                        firstPos = i + 1;
                        break;
                    }
                }
            }
        }

        CardExposeReporter.getInstance().reportCardsInNewsList(getContext(), TAG, mCard.id,
                commentRecyclerView, getAdapter(), firstPos, isScrollStop, true);
    }

    /**
     * Per-instance flag, so the page's view log is requested at most once per view.
     */
    private boolean hasSendViewLog = false;

    private void sendViewLogForWebView() {
        if (hasSendViewLog) {
            return;
        }
        // ask the H5 page to send its view log once
        mWebViewCard.mWebView.runJavaScriptAfterPageLoaded("javascript:window.wellatro && window.wellatro.HB_sendLog && window.wellatro.HB_sendLog('view')");
        hasSendViewLog = true;
    }

    /**
     * True only when this layout cannot scroll down and the RecyclerView cannot either. If the
     * layout can still scroll down, or there is no RecyclerView, the result is false.
     */
    public boolean isBottom() {
        if (!canScrollVertically(1)) {
            //can not scroll down
            if (getWebView() != null && getRecyclerView() != null) {
                //both WebView and ReycyclerView can not scroll..
                if (!getWebView().canScrollVertically(1) && !getRecyclerView().canScrollVertically(1)) {
                    return true;
                }
            }
            if (getRecyclerView() != null) {
                if (getRecyclerView().canScrollVertically(1) || canScrollVertically(1)) {
                    return false;
                } else {
                    return true;
                }
            }
        }
        return false;
    }
}
