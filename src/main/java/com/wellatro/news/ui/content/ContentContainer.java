/*
 * Hosts the article page's content area, which is a lazily inflated NewsContentView that pairs a
 * web view with a comment and recommendation list, plus two optional gallery views. Each time the
 * card's class or web-view use changes, adjustContentLayout inflates the content view from its
 * ViewStub on first use, hides every child and picks the list-only or web-plus-list mode from the
 * card type. Setters cache the presenter, activity, listeners and flags so they can be applied
 * when that inflation happens later, and setNewsData reapplies the listeners on every bind.
 * mActivity has to be set before the first layout adjustment, because inflation calls its
 * getPageType. Lifecycle, font, comment and toggle calls are forwarded only to the children that
 * exist. While enableSlideDown is set, the touch methods also detect a fast, mostly vertical
 * downward swipe and report it to an OnSlideDownListener.
 */
package com.wellatro.news.ui.content;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SafeLinearLayoutManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.view.ViewStub;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.wellatro.localapp.dialog.LocalDaoliuDialog;
import com.wellatro.news.R;
import com.wellatro.news.api.performancereport.PerformanceDataSender;
import com.wellatro.news.api.push.PushMoreInfoBean;
import com.wellatro.news.data.Comment;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.News;
import com.wellatro.news.data.message.PushMeta;
import com.wellatro.news.image.PictureGalleryView;
import com.wellatro.news.report.MediaReportElement;
import com.wellatro.news.ui.comment.CommentActivity;
import com.wellatro.news.ui.comment.NewsContentListAdapter;
import com.wellatro.news.ui.comment.card.VideoContentEmbedHolder;
import com.wellatro.news.ui.comment.data.CommentViewItem;
import com.wellatro.news.ui.comment.utils.UpdatableView;
import com.wellatro.news.ui.content.toolbar.ContentViewToolBarPresenter;
import com.wellatro.news.ui.content.web.WebViewCard;
import com.wellatro.news.ui.content.web.YdContentWebView;
import com.wellatro.news.ui.newslist.data.AudioCard;
import com.wellatro.news.ui.newslist.data.ColumnItemCard;
import com.wellatro.news.ui.newslist.data.JikeCard;
import com.wellatro.news.ui.newslist.data.JokeCard;
import com.wellatro.news.ui.newslist.data.PictureCard;
import com.wellatro.news.ui.newslist.data.VideoCard;
import com.wellatro.news.ui.newslist.data.VideoLiveCard;
import com.wellatro.news.ui.newsmain.NewsActivity;
import com.wellatro.news.ui.newsmain.NewsRelatedContract;
import com.wellatro.news.ui.profile.data.NewProfileComment;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.Log;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * Each contract method is forwarded to whichever child views exist. A child that is still null is
 * skipped, never created on demand.
 */
public class ContentContainer extends FrameLayout implements UpdatableView, NewsRelatedContract.View {
    /**
     * Holds one of the three CONTENT_ constants and decides which branch switchContent,
     * currentIsContent, onShowNextItem and savePagePerformanceData take. Before any layout it is
     * 0, which already equals CONTENT_WEBVIEW_LISTVIEW.
     */
    public int mContentType;
    public static final int CONTENT_WEBVIEW_LISTVIEW = 0;
    public static final int CONTENT_LISTVIEW = 1;
    public static final int CONTENT_PICTURE = 2;
    private static final String TAG = ContentContainer.class.getSimpleName();
    private static final String GALLERY_INDICATOR = "gallery_indicator";
    /**
     * Stays true until the first switchWebContent call that ends on the comments, and that call
     * alone also scrolls to the first comment.
     */
    private boolean firstToggleComment = true;
    /**
     * Gates all gesture code in onTouchEvent and onInterceptTouchEvent. When false, both defer to
     * FrameLayout. adjustContentLayout clears it on every layout change.
     */
    private boolean enableSlideDown;
    private OnSlideDownListener onSlideDownListener;
    private NewsContentView mNewsContentView;
    private PictureGalleryView mGalleryContentView;
    private PictureWebViewGalleryView mGalleryWebContentView;
    private YdContentWebView mContentWebView;
    private boolean mbUseTestData;
    private ProgressBar mProgressBar;
    private NewsActivity mActivity;
    private NewsActivity.ArticleBottomListener mArticleBottomListener;
    /**
     * Kept so the value can be passed to a content view inflated after setShouldScrollToComment
     * ran.
     */
    private boolean mbScrollToComment;
    private NewsRelatedContract.Presenter mPresenter;
    private Card mCard;
    private String channelId;
    private SharedPreferences preferences;
    /**
     * Only read when the content view is inflated. Setting it afterwards does not reach a content
     * view that already exists.
     */
    SafeLinearLayoutManager.ScrollErrorListener scrollErrorListener;

    /**
     * These three listeners and playerBottom are cached so setNewsData can reapply them on each
     * bind, including to a content view inflated after the setters ran.
     */
    private NewsContentListAdapter.OnRecommendVideosFetchedListener recommendFetchListener;
    private NewsContentListAdapter.OnCollectionVideosFetchedListener collectionFetchedListener;
    private NewsContentListAdapter.OnVideoHeadCoveredListener headCoveredListener;
    ContentViewToolbarInitManager contentViewToolbarInitManager;

    private LocalDaoliuDialog localDaoliuDialog;

    protected boolean mIsBeingDragged;


    /**
     * A fixed pixel threshold rather than one from ViewConfiguration. A downward move must exceed
     * it, and also be mostly vertical, to count as a drag.
     */
    protected int mTouchSlop = 40;
    private static final int INVALID_POINTER = -1;
    /**
     * Identifies the pointer driving the gesture. INVALID_POINTER after UP or CANCEL makes the
     * intercept MOVE branch do nothing until the next DOWN.
     */
    private int mActivePointerId = INVALID_POINTER;
    private int mLastMotionY;
    private int mLastMotionX;
    /**
     * Set only on ACTION_DOWN, so the swipe distance checked on ACTION_UP is measured from the
     * original press, not from the last move.
     */
    private int mStartY;


    private VelocityTracker mVelocityTracker;
    /**
     * Both values are scaled for screen density in init. They are compared against velocities in
     * pixels per second, because computeCurrentVelocity is called with 1000 ms units.
     */
    private int mMinimumVelocity;
    private int mMaximumVelocity;


    private boolean isFromPush;

    public ContentContainer(Context context) {
        super(context);
        init();
    }

    public ContentContainer(Context context,
                            AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ContentContainer(Context context,
                            AttributeSet attrs,
                            int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    @TargetApi(value = 21)
    public ContentContainer(Context context,
                            AttributeSet attrs,
                            int defStyle,
                            int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        init();
    }

    /**
     * Shared by every constructor. It only reads the fling velocity limits, and child views are
     * created later by adjustContentLayout.
     */
    private void init() {
        final ViewConfiguration configuration = ViewConfiguration.get(getContext());
        mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
    }

    public void onResume() {
        if (mNewsContentView != null) {
            mNewsContentView.onResume();
        }
        if (mGalleryWebContentView != null) {
            mGalleryWebContentView.onResume();
        }
    }

    public void onPause() {
        if (mNewsContentView != null) {
            mNewsContentView.onPause();
        }

        if (mGalleryWebContentView != null) {
            mGalleryWebContentView.onPause();
        }
    }

    /**
     * saveBeforeExit runs before onDestroy, so the content view saves its state while it is still
     * intact. The gallery views are not touched here.
     */
    public void onDestroy() {
        if (mNewsContentView != null) {
            mNewsContentView.saveBeforeExit();
            mNewsContentView.onDestroy();
        }
    }

    public void updateFontSize() {

        if (mNewsContentView != null) {
            mNewsContentView.updateFontSize();
        }

        if (mGalleryContentView != null) {
            mGalleryContentView.updateFontSize();
        }

        if (mGalleryWebContentView != null) {
            mGalleryWebContentView.updateFontSize();
        }
    }

    public void emptyAdapter() {
        if (mNewsContentView != null) {
            mNewsContentView.emptyAdapter();
        }
    }

    public void disableWebviewScrollby() {
        if (null != mContentWebView)
            mContentWebView.disableScrollBy();
    }

    /**
     * Decides list-only versus web-plus-list layout. A JikeCard counts as list-only only when
     * Card.isDuanNeiRongByWeb returns false for it. Any card type outside this list goes to the
     * web layout. A null card fails every instanceof check and also goes to the web layout.
     */
    public boolean isNotUsedWebView(Card card) {
        return (card instanceof VideoLiveCard) || (card instanceof AudioCard) || (card instanceof JokeCard) || (card instanceof PictureCard) || card instanceof ColumnItemCard || ((card instanceof JikeCard) && !Card.isDuanNeiRongByWeb(card));
    }

    @Retention(RetentionPolicy.SOURCE)
    @interface ContentType {
    }

    /**
     * Both branches do the same work and differ only in the constant they record. First inflate if
     * needed, then hide all children, then show the news content view. mContentType is set before
     * the null check, so the mode is recorded even when inflation failed. The gallery views are
     * hidden here and never shown.
     */
    public void adjustContentLayout(Card card) {
        int contentType;
        enableSlideDown = false;
        if (isNotUsedWebView(card)) {
            // Inflation happens before hiding, so a freshly inflated view is also hidden and then
            // shown, which leaves exactly one child visible.
            checkContentViewLayout();
            hideAllContentViews();
            contentType = CONTENT_LISTVIEW;
            if (mNewsContentView != null) {
                mNewsContentView.setVisibility(VISIBLE);
            }
            mContentType = CONTENT_LISTVIEW;
            if (null == mNewsContentView) {
                return;
            }
            mNewsContentView.setContentType(contentType);
        } else {
            contentType = CONTENT_WEBVIEW_LISTVIEW;
            checkContentViewLayout();
            hideAllContentViews();
            if (mNewsContentView != null) {
                mNewsContentView.setVisibility(VISIBLE);
            }
            mContentType = CONTENT_WEBVIEW_LISTVIEW;

            if (null == mNewsContentView) {
                return;
            }

            mNewsContentView.setContentType(contentType);
        }
    }

    @Override
    public void setPresenter(NewsRelatedContract.Presenter presenter) {
        // The presenter is stored first so a content view inflated later gets it in
        // checkContentViewLayout. mGalleryWebContentView is not given the presenter.
        mPresenter = presenter;
        if (mNewsContentView != null) {
            mNewsContentView.setPresenter(presenter);
        }
        if (mGalleryContentView != null) {
            mGalleryContentView.setPresenter(presenter);
        }
    }

    @Override
    public boolean isAlive() {
        // Asks the news content view first, then the gallery view. With neither created it reports
        // alive.
        if (mNewsContentView != null) {
            return mNewsContentView.isAlive();
        } else if (mGalleryContentView != null) {
            return mGalleryContentView.isAlive();
        }
        return true;
    }

    @Override
    public void updateRelated(List<CommentViewItem<Card>> item) {
        if (mNewsContentView != null) {
            mNewsContentView.updateRelated(item);
        }
        if (mGalleryContentView != null) {
            mGalleryContentView.updateRelated(item);
        }
    }

    @Override
    public void loadJs(String jsString) {
        if (mNewsContentView != null) {
            mNewsContentView.loadJs(jsString);
        }
    }


    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With slide-down disabled, plain FrameLayout handling applies. Otherwise this method
        // returns true for every event, keeping the whole gesture here.
        if (!enableSlideDown) {
            return super.onTouchEvent(event);
        }
        initVelocityTrackerIfNotExists();

        // A copy of the event is fed to the velocity tracker after the switch and then recycled.
        // The original event belongs to the dispatcher.
        MotionEvent vtev = MotionEvent.obtain(event);

        final int actionMasked = event.getActionMasked();

        switch (actionMasked) {
            case MotionEvent.ACTION_DOWN: {
                Log.i(TAG, "onTouchEvent: DOWN");
                // A drag still flagged from an earlier gesture keeps the parent from intercepting
                // this new one.
                if (mIsBeingDragged) {
                    final ViewParent parent = getParent();
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                }
                mLastMotionY = (int) event.getY();
                mLastMotionX = (int) event.getX();
                mStartY = (int) event.getY();
                mActivePointerId = event.getPointerId(0);
                break;
            }
            case MotionEvent.ACTION_MOVE: {
                Log.i(TAG, "onTouchEvent: MOVE");
                final int activePointerIndex = event.findPointerIndex(mActivePointerId);
                if (activePointerIndex == -1) {
                    android.util.Log.e(TAG, "Invalid pointerId=" + mActivePointerId + " in onTouchEvent");
                    break;
                }
                final int y = (int) event.getY(activePointerIndex);
                final int deltaY = y - mLastMotionY;

                final int x = (int) event.getX(activePointerIndex);
                final int deltaX = x - mLastMotionX;

                // Worked example with mTouchSlop 40: a move from (100,100) to (115,150) gives
                // deltaY 50 > 40 and |15| < 50/2 = 25, so a drag starts. With x at 130, |30| is
                // not below 25, so it is not a drag. Negative deltaY, an upward move, never
                // qualifies, and deltaY/2 is integer division.
                if (!mIsBeingDragged && deltaY > mTouchSlop && Math.abs(deltaX) < Math.abs(deltaY / 2)) {
                    final ViewParent parent = getParent();
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                    mIsBeingDragged = true;
                } else if (deltaY > mTouchSlop && Math.abs(deltaX) < Math.abs(deltaY / 2)) {
                    // still dragging, keep the current state
                } else {
                    // Dropping the flag here means a drag that turns sideways, or returns within
                    // the slop, is abandoned before ACTION_UP, and no swipe fires.
                    mIsBeingDragged = false;
                }

                break;
            }
            case MotionEvent.ACTION_CANCEL: {
                Log.i(TAG, "onTouchEvent: CANCEL");
                if (mIsBeingDragged) {
                    mActivePointerId = INVALID_POINTER;
                    endDrag();
                }
                break;
            }
            case MotionEvent.ACTION_POINTER_DOWN: {
                // The new pointer becomes the active one, and only its y is recorded. mLastMotionX
                // still holds the earlier pointer's x, so later x deltas mix two pointers.
                final int index = event.getActionIndex();
                mLastMotionY = (int) event.getY(index);
                mActivePointerId = event.getPointerId(index);
                break;
            }
            case MotionEvent.ACTION_POINTER_UP:
                // onSecondaryPointerUp runs first so the lookup uses the surviving pointer's id.
                // The event still contains the lifting pointer, so its index is valid.
                onSecondaryPointerUp(event);
                mLastMotionY = (int) event.getY(event.findPointerIndex(mActivePointerId));
                break;
            case MotionEvent.ACTION_UP: {
                Log.i(TAG, "onTouchEvent: UP");
                if (mIsBeingDragged) {
                    final VelocityTracker velocityTracker = mVelocityTracker;
                    // Gives pixels per second, capped at the maximum fling velocity.
                    velocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                    int initialVelocity = (int) velocityTracker.getYVelocity(mActivePointerId);
                    // Both conditions must hold: the speed is above the minimum fling and the
                    // finger is more than a quarter of the view's height below mStartY. For a
                    // height of 1600 that means more than 400 px. Distance uses event.getY(),
                    // pointer index 0, not the active pointer.
                    if ((Math.abs(initialVelocity) > mMinimumVelocity) && (event.getY() - mStartY > getHeight() / 4)) {
                        doOnSwipeDown();
                    }

                    // The drag ends whether or not the swipe fired. Recycling the tracker here
                    // means the final UP sample is not recorded.
                    mActivePointerId = INVALID_POINTER;
                    endDrag();
                }
                break;
            }
        }

        // The tracker can be null at this point because endDrag recycled it, and then the copied
        // event is simply not recorded.
        if (mVelocityTracker != null) {
            mVelocityTracker.addMovement(vtev);
        }

        vtev.recycle();
        return true;
    }

    /**
     * When the active pointer lifts, the other of the first two indices (0 or 1) takes over.
     * Clearing the tracker keeps the switch between fingers from reading as a sudden jump in
     * velocity.
     */
    private void onSecondaryPointerUp(MotionEvent ev) {
        // Extracts the index of the pointer that changed, the same value getActionIndex returns.
        final int pointerIndex = (ev.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        final int pointerId = ev.getPointerId(pointerIndex);
        if (pointerId == mActivePointerId) {
            final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            mLastMotionY = (int) ev.getY(newPointerIndex);
            mActivePointerId = ev.getPointerId(newPointerIndex);
            if (mVelocityTracker != null) {
                mVelocityTracker.clear();
            }
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!enableSlideDown) {
            return super.onInterceptTouchEvent(ev);
        }
        final int action = ev.getAction();

        // Once a drag has started, every MOVE is stolen at once without rechecking the thresholds.
        if (action == MotionEvent.ACTION_MOVE && mIsBeingDragged) {
            return true;
        }

        if (super.onInterceptTouchEvent(ev)) {
            return true;
        }

        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_MOVE: {
                Log.i(TAG, "onInterceptTouchEvent: MOVE");

                final int activePointerId = mActivePointerId;
                // INVALID_POINTER means no DOWN has been seen since the last UP or CANCEL, so
                // there is nothing to measure from.
                if (activePointerId == INVALID_POINTER) {
                    break;
                }

                final int pointerIndex = ev.findPointerIndex(activePointerId);
                if (pointerIndex == -1) {
                    android.util.Log.e(TAG, "Invalid pointerId=" + activePointerId + " in onInterceptTouchEvent");
                    break;
                }
                final int y = (int) ev.getY(pointerIndex);

                final int yDiff = y - mLastMotionY;
                final int x = (int) ev.getX(pointerIndex);
                final int xDiff = x - mLastMotionX;
                // Same test as in onTouchEvent. On success the last positions move to the crossing
                // point, and because onTouchEvent does not update them on MOVE, its later deltas
                // are measured from here.
                if (yDiff > mTouchSlop && Math.abs(xDiff) < Math.abs(yDiff / 2)) {
                    mIsBeingDragged = true;
                    mLastMotionY = y;
                    mLastMotionX = x;
                    initVelocityTrackerIfNotExists();
                    mVelocityTracker.addMovement(ev);

                    final ViewParent parent = getParent();
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                }
                break;
            }

            case MotionEvent.ACTION_DOWN: {
                Log.i(TAG, "onInterceptTouchEvent: DOWN");

                mLastMotionY = (int) ev.getY();
                mLastMotionX = (int) ev.getX();
                mStartY = (int) ev.getY();
                mActivePointerId = ev.getPointerId(0);

                // The tracker is reset on DOWN so samples from the previous gesture do not skew
                // the new velocity.
                initOrResetVelocityTracker();
                mVelocityTracker.addMovement(ev);

                break;
            }

            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                /* Release the drag */
                Log.i(TAG, "onInterceptTouchEvent: UP || CANCEL");

                // Clears the drag state at the end of a gesture observed only through
                // interception, where onTouchEvent may never have run.
                mIsBeingDragged = false;
                mActivePointerId = INVALID_POINTER;
                recycleVelocityTracker();

                break;
        }
        // Returning true steals the gesture: children receive CANCEL and the rest of the events go
        // to onTouchEvent.
        return mIsBeingDragged;
    }

    /**
     * mActivePointerId is left to the caller. Both callers set it to INVALID_POINTER just before
     * calling.
     */
    private void endDrag() {
        mIsBeingDragged = false;


        recycleVelocityTracker();
    }


    /**
     * Does nothing when no listener is registered. It is protected so subclasses can override it.
     */
    protected void doOnSwipeDown() {
        Log.i(TAG, "doOnSwipeDown");
        if (onSlideDownListener != null) {
            onSlideDownListener.onSwipeDown();
        }
    }

    public interface OnSlideDownListener {
        void onSwipeDown();
    }

    public void setOnSlideDownListener(OnSlideDownListener onSlideDownListener) {
        this.onSlideDownListener = onSlideDownListener;
    }

    private void initOrResetVelocityTracker() {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        } else {
            mVelocityTracker.clear();
        }
    }

    private void initVelocityTrackerIfNotExists() {
        if (mVelocityTracker == null) {
            mVelocityTracker = VelocityTracker.obtain();
        }
    }

    private void recycleVelocityTracker() {
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    /**
     * Each child that exists is set to GONE, so it takes up no layout space. adjustContentLayout
     * then makes the one it needs visible.
     */
    public void hideAllContentViews() {
        if (mNewsContentView != null) {
            mNewsContentView.setVisibility(GONE);
        }
        if (mGalleryContentView != null) {
            mGalleryContentView.setVisibility(GONE);
        }

        if (mGalleryWebContentView != null) {
            mGalleryWebContentView.setVisibility(GONE);
        }
    }


    public YdContentWebView getWebView() {
        return mContentWebView;
    }

    public void setScrollErrorListener(SafeLinearLayoutManager.ScrollErrorListener listener) {
        scrollErrorListener = listener;
    }

    /**
     * Inflates the content view once. A ViewStub is replaced on inflate, so the null check keeps
     * the stub from being looked up again. A missing stub makes inflate() throw
     * NullPointerException, which the catch turns into a return with mNewsContentView still null.
     */
    private void checkContentViewLayout() {
        if (mNewsContentView == null) {
            ViewStub newsContentStub = (ViewStub) findViewById(R.id.news_content_view);

            try {
                mNewsContentView = (NewsContentView) newsContentStub.inflate();
            } catch (Exception e) {
                return;
            }

            // Values cached by earlier setters are pushed into the new view here. mActivity must
            // be non-null, since init below calls getPageType on it.
            mNewsContentView.setPresenter(mPresenter);

            mNewsContentView.setScrollErrorListener(scrollErrorListener);

            mContentWebView = (YdContentWebView) mNewsContentView.findViewById(R.id.content_webview);
            // mActivity is read when the web view reaches its end, not at registration, so the
            // activity set at that moment receives the share-button animation.
            mContentWebView.setWebViewScrollToEndCallback(new YdContentWebView.WebViewScrollToEndCallback() {
                @Override
                public void onScrollToLast() {
                    mActivity.rightBottomShareBtnShowAnimation();
                }
            });

            mContentWebView.setNeedReload(true);

            YdRecyclerView recyclerView = (YdRecyclerView) mNewsContentView.findViewById(R.id.listview);
            View webViewLoading = mNewsContentView.findViewById(R.id.loading);

            // The list uses this container's pool, so view holders are reused across cards shown
            // in the same container.
            recyclerView.setRecycledViewPool(mRecyclerViewPool);
            mNewsContentView.setShouldScrollToComment(mbScrollToComment);
            mNewsContentView.setWebAndListView(mContentWebView, recyclerView, webViewLoading);
            mNewsContentView.setArticleBottomListener(mArticleBottomListener);
            mNewsContentView.init(mActivity, mActivity.getPageType());
            mNewsContentView.setWebViewProgressBar(mProgressBar);
        }

        // Runs on every call rather than only at inflation, so a later setUseTestData takes effect
        // at the next layout adjustment.
        if (mNewsContentView != null) {
            mNewsContentView.setUseTestData(mbUseTestData);
        }
    }

    /**
     * Behaves like the default pool. One instance is created with the container and lives as long
     * as it does.
     */
    private final RecyclerView.RecycledViewPool mRecyclerViewPool = new RecyclerView.RecycledViewPool() {
        @Override
        public RecyclerView.ViewHolder getRecycledView(int viewType) {
            return super.getRecycledView(viewType);

        }
    };

    public void setUseTestData(boolean bUse) {
        mbUseTestData = bUse;
    }

    public void setActivity(NewsActivity activity) {
        mActivity = activity;
    }

    public void setProgressBar(ProgressBar pb) {
        mProgressBar = pb;
    }


    public void setArticleBottomListener(NewsActivity.ArticleBottomListener articleBottomListene) {
        mArticleBottomListener = articleBottomListene;
    }

    /**
     * Only the web-plus-list mode supports showing the next item.
     */
    public void onShowNextItem() {
        if (mNewsContentView != null && mContentType == CONTENT_WEBVIEW_LISTVIEW) {
            mNewsContentView.onShowNextItem();
        }
    }

    /**
     * List mode switches at once with true. Web mode passes false and, if the view has no height
     * yet, waits for the next pre-draw so it switches against a measured layout.
     */
    public void switchRecommendNews() {
        if (mContentType == CONTENT_LISTVIEW) {
            if (null == mNewsContentView)
                return;
            mNewsContentView.listViewSwitchToRecommend(true);
        } else if (mContentType == CONTENT_WEBVIEW_LISTVIEW) {
            if (null == mNewsContentView)
                return;
            if (mNewsContentView.getHeight() <= 0) {
                mNewsContentView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    @Override
                    public boolean onPreDraw() {
                        mNewsContentView.getViewTreeObserver().removeOnPreDrawListener(this);
                        mNewsContentView.listViewSwitchToRecommend(false);
                        // The listener removes itself so it runs once. Returning false cancels
                        // this draw pass, so the next pass shows the switched content.
                        return false;
                    }
                });
            } else {
                mNewsContentView.listViewSwitchToRecommend(false);
            }
        }
    }

    public void switchContent() {
        switchContent(false);
    }

    /**
     * Picture mode opens the comment screen for the current card and passes along whether it came
     * from a push. List mode toggles comments and gives the icon the inverse of the toggle result.
     * Web mode switches, deferring the switch until pre-draw when the view is not laid out.
     */
    public void switchContent(final boolean needToComment) {
        if (mContentType == CONTENT_PICTURE) {
            if (mCard == null) {
                return;
            }
            CommentActivity.launchActivity(mActivity, mCard, channelId, isFromPush);
        } else if (mContentType == CONTENT_LISTVIEW) {
            boolean result = false;
            if (mNewsContentView != null)
                result = mNewsContentView.listViewToggleComment();


            if (mActivity != null) {
                mActivity.updateCommentIconStatus(!result);
            }

        } else {
            if (mNewsContentView != null) {
                if (mNewsContentView.getHeight() > 0) {
                    switchWebContent(needToComment);
                } else {
                    // not laid out yet, switch once it is about to be drawn
                    mNewsContentView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                        @Override
                        public boolean onPreDraw() {
                            mNewsContentView.getViewTreeObserver().removeOnPreDrawListener(this);
                            switchWebContent(needToComment);
                            return false;
                        }
                    });
                }
            }
        }
    }

    /**
     * needToComment forces the list view and counts as landing on the comments. Otherwise the
     * result is whatever switchContent() reports. The comment icon gets the inverse, and the first
     * landing on comments also scrolls to the first comment.
     */
    private void switchWebContent(boolean needToComment) {
        boolean result = false;
        if (needToComment) {
            result = true;

            mNewsContentView.switchToListView();
        } else {
            if (mNewsContentView.switchContent()) {
                result = true;
            }
        }
        if (mActivity != null) {
            mActivity.updateCommentIconStatus(!result);
        }

        if (firstToggleComment && result) {
            firstToggleComment = false;
            mNewsContentView.scrollToFirstComment();
        }
    }

    /**
     * Picture mode always reports content. The other modes also report true when they cannot tell,
     * because the view is missing or not yet laid out.
     */
    public boolean currentIsContent() {
        if (mContentType == CONTENT_PICTURE) {
            return true;
        } else if (mContentType == CONTENT_LISTVIEW) {
            boolean result = true;
            if (mNewsContentView != null) {
                result = mNewsContentView.isListViewShowTop();
            }
            return result;
        } else {
            if (mNewsContentView != null) {
                if (mNewsContentView.getHeight() > 0) {
                    return mNewsContentView.currentInContent();
                } else {
                    return true;
                }
            }
            return true;
        }
    }

    /**
     * The layout is rebuilt only when the new card's class or web-view use differs from the current
     * one. Two cards of the same class and web-view use reuse the existing layout and content type.
     */
    public void setNewsData(@NonNull Card card, String channelId, NewsActivity activity, int downType, String fromTuijianChannelId, boolean isNewChannelFromHotTalks, String presetDoc, PushMeta pushMeta, PushMoreInfoBean pushMoreInfoBean, MediaReportElement mediaReportElement) {
        // A JikeCard read by the web followed by one that is not keeps the same class, but their
        // web-view use differs, so the layout is rebuilt. Two News cards in a row skip the
        // rebuild. The comparison uses the old mCard, so it must run before mCard is replaced.
        if (null == mCard || !mCard.getClass().equals(card.getClass()) || isNotUsedWebView(mCard) != isNotUsedWebView(card)) {
            adjustContentLayout(card);
        }

        mCard = card;
        this.channelId = channelId;

        // The push flag is true whenever any PushMeta is given. switchContent later passes it when
        // opening comments.
        isFromPush = pushMeta != null;

        // A video card whose from field equals this value has its web view's loading view cleared.
        if (mCard instanceof VideoCard && TextUtils.equals(((VideoCard) mCard).from, "iqiyi_video")) {
            mContentWebView.setLoadingView(null);
        }

        // A doc-shown performance event keyed by the card id is recorded only for mediaType 0 or
        // -1.
        if (mCard.mediaType == 0 || mCard.mediaType == -1) {
            PerformanceDataSender.getInstance().addDocShownEvent(card.id);
        }
        View mNewsBaseContentView = null;
        if ((card instanceof VideoLiveCard)) {
            ((VideoLiveCard) card).isFromHot = isNewChannelFromHotTalks;
        }
        // The cached listeners are reapplied on every bind, so values set before inflation still
        // take effect.
        if (mNewsContentView != null) {
            mNewsContentView.setNewsData(card, channelId, activity, downType, presetDoc, fromTuijianChannelId, pushMeta, mediaReportElement, collectionFetchedListener);
            mNewsContentView.setOnRecommendVideosFetchedListener(recommendFetchListener);
            mNewsContentView.setOnVideoHeadInvisibleListener(headCoveredListener, playerBottom);
            mNewsBaseContentView = mNewsContentView;
        }
        // A new toolbar manager is built on every call. mNewsBaseContentView stays null when no
        // content view exists, and it is passed through as it is.
        contentViewToolbarInitManager = new ContentViewToolbarInitManager(mActivity);
        contentViewToolbarInitManager.showContentViewToolbar(mNewsBaseContentView, mCard, pushMoreInfoBean, pushMeta);



        // A dialog already on screen is updated with the new card, and the method returns early.
        // Otherwise the field takes whatever tryShowFromDoc returns.
        if (null != localDaoliuDialog && localDaoliuDialog.isVisible()) {
            localDaoliuDialog.setData(card);
            return;
        }


        localDaoliuDialog = LocalDaoliuDialog.tryShowFromDoc(activity, card);

    }


    public ContentViewToolbarInitManager getContentViewToolbarInitManager() {
        return contentViewToolbarInitManager;
    }

    /**
     * Passes the header height to the list adapter's recycler parameters.
     */
    public void updateParams(int header_height) {
        mNewsContentView.getAdapter().updateRecycleViewParams(header_height);
    }

    @Override
    public void addLatestComment(Comment comment) {
        // The comment is added before scrolling, so the scroll target already exists in the list.
        if (mNewsContentView != null && mNewsContentView.getAdapter() != null) {
            mNewsContentView.getAdapter().addLatestComment(comment);
            mNewsContentView.scrollTo(comment);
        }
    }

    @Override
    public void notifyDataSetChanged() {
        if (mNewsContentView != null && mNewsContentView.getAdapter() != null) {
            mNewsContentView.getAdapter().notifyDataSetChanged();
        }
    }

    /**
     * News and NewProfileComment take selected text from the web view, and JokeCard takes it from
     * the adapter's joke holder when there is one. The result arrives through the handler, and
     * other card types do nothing.
     */
    public void getSelectedText(Card card, Handler handler) {

        if (card instanceof News || card instanceof NewProfileComment) {
            getNewsContentView().getWebView().getSelectedText(handler);
        } else if (card instanceof JokeCard) {
            if (null != getNewsContentView().getAdapter().jokeCard) {
                getNewsContentView().getAdapter().jokeCard.getSelectedText(handler);
            }
        }
    }

    public void scrollTo(Comment mComment) {
        if (mNewsContentView != null) {
            mNewsContentView.scrollTo(mComment);
        }
    }

    public void showLoadingContentFailed(int type) {
        if (mNewsContentView != null) {
            mNewsContentView.showLoadingContentFailed(type);
        }

    }

    public WebViewCard.WebPageData getWebPageLoadData() {
        if (mNewsContentView != null) {
            return mNewsContentView.getWebPageLoadData();
        }
        return null;
    }

    /**
     * Stored as well as forwarded, so a content view inflated later starts with the same setting.
     */
    public void setShouldScrollToComment(boolean bScrollTo) {
        mbScrollToComment = bScrollTo;
        if (mNewsContentView != null) {
            mNewsContentView.setShouldScrollToComment(bScrollTo);
        }
    }

    /**
     * When is_home_boy is set, the gallery hides the toolbar while its recommendation view is
     * attached and shows it again on detach.
     */
    public void setTopBar(final ContentViewToolBarPresenter presenter,boolean is_home_boy) {
        if (mGalleryContentView != null) {
            mGalleryContentView.setTopBar(presenter);
            if(is_home_boy){
                mGalleryContentView.setOnRecommendView(new PictureGalleryView.OnRecommendView() {
                    @Override
                    public void onAttach() {
                        presenter.invisibleToolBar();
                    }

                    @Override
                    public void onDetach() {
                        presenter.showToolBar();
                    }
                });
            }
        }

        if (mGalleryWebContentView != null) {
            mGalleryWebContentView.setTopBar(presenter);
        }

    }

    /**
     * Performance data is saved only in web-plus-list mode.
     */
    public void savePagePerformanceData() {
        if (null != mNewsContentView && mContentType == CONTENT_WEBVIEW_LISTVIEW) {
            mNewsContentView.savePagePerformanceData();
        }
    }

    public void setBottomBar(View bottomBar) {
        if (mGalleryContentView != null) {
            mGalleryContentView.setBottomBar(bottomBar);
        }

        if (mGalleryWebContentView != null) {
            mGalleryWebContentView.setBottomBar(bottomBar);
        }
    }


    public VideoContentEmbedHolder getEmbedHolder() {
        if (mNewsContentView != null) {
            return mNewsContentView.getEmbedHolder();
        }
        return null;
    }


    public void setOnRecommendVideosFetchedListener(NewsContentListAdapter.OnRecommendVideosFetchedListener listener) {
        recommendFetchListener = listener;
        if (mNewsContentView != null) {
            mNewsContentView.setOnRecommendVideosFetchedListener(listener);
        }
    }

    public void setOnCollectionVideosFetchedListener(NewsContentListAdapter.OnCollectionVideosFetchedListener listener) {
        collectionFetchedListener = listener;
        if (mNewsContentView != null) {
            mNewsContentView.setOnCollectionVideosFetchedListener(listener);
        }
    }

    private int playerBottom;

    /**
     * playerBottom is stored alongside the listener because setNewsData reapplies both together.
     */
    public void setOnVideoHeadCoveredListener(NewsContentListAdapter.OnVideoHeadCoveredListener listener, int playerBottom) {
        headCoveredListener = listener;
        this.playerBottom = playerBottom;
        if (mNewsContentView != null) {
            mNewsContentView.setOnVideoHeadInvisibleListener(listener, playerBottom);
        }
    }

    public void setShowNextLabel(boolean show) {
        if (mNewsContentView != null) {
            mNewsContentView.setShowNextLabel(show);
        }
    }

    public NewsContentView getNewsContentView() {
        return mNewsContentView;
    }

    /**
     * Without a content view, a failure prompt is shown instead of favouriting.
     */
    public void contextMenuFavourite() {
        if (null != mNewsContentView) {
            mNewsContentView.contextMenuFavourite();
        } else {
            CustomizedToastUtil.showPrompt("收藏失败", false);
        }
    }

    /**
     * Ignored when no content view exists, with no prompt, unlike contextMenuFavourite.
     */
    public void contextMenuFavoriteJumpToPos(String url) {
        if (null != mNewsContentView)
            mNewsContentView.contextMenuFavoriteJumpToPos(url);
    }
}
