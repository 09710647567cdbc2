package com.wellatro.refreshlayout;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.support.v4.view.NestedScrollingChild;
import android.support.v4.view.NestedScrollingChildHelper;
import android.support.v4.view.NestedScrollingParentHelper;
import android.support.v4.view.ViewCompat;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.DecelerateInterpolator;
import android.widget.AbsListView;

import com.wellatro.refreshlayout.content.IRefreshContent;
import com.wellatro.refreshlayout.content.RefreshContentWrapper;
import com.wellatro.refreshlayout.footer.IRefreshFooter;
import com.wellatro.refreshlayout.header.IRefreshHeader;
import com.wellatro.refreshlayout.header.IRefreshHeaderExtend;
import com.wellatro.refreshlayout.header.IRefreshHeaderTip;
import com.wellatro.refreshlayout.indicator.CommonIndicator;
import com.wellatro.refreshlayout.indicator.FooterIndicator;
import com.wellatro.refreshlayout.indicator.HeaderIndicator;
import com.wellatro.refreshlayout.listener.OnLoadMoreListener;
import com.wellatro.refreshlayout.listener.OnRefreshLayoutScrollListener;
import com.wellatro.refreshlayout.listener.OnRefreshListener;
import com.wellatro.refreshlayout.listener.OnStateChangeListener;

/**
 * Pull-to-refresh and pull-to-load layout around one content view. The position is positive while
 * the header shows and negative while the footer shows. Touches are tracked by CommonIndicator; a
 * content that scrolls nested (RecyclerView) drives the position through nested scrolling instead,
 * and the layout passes the rest of that scroll on to its own nested parent (an AppBarLayout with
 * RefreshLayoutBehavior).
 */
public class RefreshLayout extends ViewGroup implements NestedScrollingChild {
    private static final int ANIMATION_DURATION = 300;
    private static final int TIP_STAY_DURATION = 2000;

    private IRefreshContent refreshContent;
    private IRefreshHeader refreshHeader;
    private IRefreshHeaderTip refreshHeaderTip;
    private IRefreshFooter refreshFooter;

    private OnRefreshListener onRefreshListener;
    private OnLoadMoreListener onLoadMoreListener;
    private OnStateChangeListener onStateChangeListener;
    private OnRefreshLayoutScrollListener onContentScrollListener;
    private RefreshLayoutBehavior refreshLayoutBehavior;

    private final CommonIndicator indicator;
    private final HeaderIndicator headerIndicator;
    private final FooterIndicator footerIndicator;
    private final NestedScrollingParentHelper parentHelper;
    private final NestedScrollingChildHelper childHelper;
    private final int[] parentScrollConsumed = new int[2];
    private final int[] parentOffsetInWindow = new int[2];

    private RefreshState state = RefreshState.NONE;
    private int currentPos;
    private boolean allowPullToRefresh = true;
    private boolean allowLoadMore = true;
    private boolean allowPullToRefreshFromBehavior = true;
    private boolean allowLoadMoreFromBehavior = true;
    private boolean autoLoadMore;
    private boolean manualRefreshing;
    private boolean exposeShown;
    private boolean pendingExpose;
    private boolean nestedScrollInProgress;
    private boolean childTouchCancelled;
    private ValueAnimator animator;

    private final Runnable restoreAfterRefresh = new Runnable() {
        @Override
        public void run() {
            if (state != RefreshState.REFRESH_FINISH) {
                return;
            }
            if (refreshHeader instanceof IRefreshHeaderExtend
                    && ((IRefreshHeaderExtend) refreshHeader).showExposeAfterRefreshComplete()) {
                exposeShown = true;
            }
            changeState(RefreshState.REFRESH_COMPLETE_RESTORING);
            animateTo(restPosition(), new Runnable() {
                @Override
                public void run() {
                    changeState(RefreshState.NONE);
                    if (refreshHeaderTip != null) {
                        int delay = refreshHeaderTip.getDelayShowDurationAfterRefreshComplete();
                        refreshHeaderTip.show(delay);
                        refreshHeaderTip.hide(delay + TIP_STAY_DURATION);
                    }
                }
            });
        }
    };

    private final ViewTreeObserver.OnScrollChangedListener onScrollChangedListener =
            new ViewTreeObserver.OnScrollChangedListener() {
                @Override
                public void onScrollChanged() {
                    if (onContentScrollListener != null) {
                        onContentScrollListener.onScroll();
                    }
                    checkAutoLoadMore();
                }
            };

    public RefreshLayout(Context context) {
        this(context, null);
    }

    public RefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        indicator = new CommonIndicator(this, ViewConfiguration.get(context).getScaledTouchSlop());
        headerIndicator = new HeaderIndicator(indicator);
        footerIndicator = new FooterIndicator(indicator);
        parentHelper = new NestedScrollingParentHelper(this);
        childHelper = new NestedScrollingChildHelper(this);
        setNestedScrollingEnabled(true);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // A content view written as the child in XML becomes the refresh content.
        if (refreshContent == null && getChildCount() > 0) {
            setRefreshContent(getChildAt(0));
        }
    }

    // ---------------------------------------------------------------- parts

    public void setRefreshContent(View view) {
        if (refreshContent != null) {
            removeView(refreshContent.getView());
        }
        refreshContent = new RefreshContentWrapper(view);
        if (view.getParent() != this) {
            addView(view, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (refreshHeader != null && refreshHeader.getHeaderType() == HeaderType.IN_CONTENT) {
            refreshContent.addHeader(refreshHeader);
        }
        if (refreshFooter != null && refreshFooter.getFooterType() == FooterType.IN_CONTENT) {
            refreshContent.addFooter(refreshFooter);
        }
    }

    public IRefreshContent getRefreshContent() {
        return refreshContent;
    }

    public void setRefreshHeader(IRefreshHeader header) {
        if (header == null || header == refreshHeader) {
            return;
        }
        if (refreshHeader != null) {
            detachPart(refreshHeader.getView());
            if (refreshContent != null && refreshHeader.getHeaderType() == HeaderType.IN_CONTENT) {
                refreshContent.removeHeader(refreshHeader);
            }
        }
        refreshHeader = header;
        if (header.getView() == null) {
            header.createView(this);
        }
        if (header.getHeaderType() == HeaderType.IN_CONTENT) {
            if (refreshContent != null) {
                refreshContent.addHeader(header);
            }
        } else {
            attachPart(header.getView(), header.getHeaderType() == HeaderType.HEADER_FIX ? 0 : -1);
        }
        exposeShown = header instanceof IRefreshHeaderExtend
                && ((IRefreshHeaderExtend) header).showExposeOnAddToRefreshLayout();
        pendingExpose = state == RefreshState.NONE;
    }

    public void setRefreshHeaderTip(IRefreshHeaderTip headerTip) {
        if (headerTip == null || headerTip == refreshHeaderTip) {
            return;
        }
        if (refreshHeaderTip != null) {
            detachPart(refreshHeaderTip.getView());
        }
        refreshHeaderTip = headerTip;
        attachPart(headerTip.getView(), -1);
    }

    public void setRefreshFooter(IRefreshFooter footer) {
        if (footer == null || footer == refreshFooter) {
            return;
        }
        if (refreshFooter != null) {
            detachPart(refreshFooter.getView());
            if (refreshContent != null && refreshFooter.getFooterType() == FooterType.IN_CONTENT) {
                refreshContent.removeFooter(refreshFooter);
            }
        }
        refreshFooter = footer;
        if (footer.getView() == null) {
            footer.createView(this);
        }
        if (footer.getFooterType() == FooterType.IN_CONTENT) {
            if (refreshContent != null) {
                refreshContent.addFooter(footer);
            }
        } else {
            attachPart(footer.getView(), -1);
        }
    }

    private void attachPart(View view, int index) {
        if (view == null) {
            return;
        }
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        LayoutParams lp = view.getLayoutParams();
        if (lp == null) {
            lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        }
        addView(view, index, lp);
    }

    private void detachPart(View view) {
        if (view != null && view.getParent() == this) {
            removeView(view);
        }
    }

    // ---------------------------------------------------------------- settings

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        onLoadMoreListener = listener;
    }

    public void setOnStateChangeListener(OnStateChangeListener listener) {
        onStateChangeListener = listener;
    }

    public void setOnContentScrollListener(OnRefreshLayoutScrollListener listener) {
        onContentScrollListener = listener;
    }

    public void setRefreshLayoutBehavior(RefreshLayoutBehavior behavior) {
        refreshLayoutBehavior = behavior;
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    public void setAllowPullToRefresh(boolean allowPullToRefresh) {
        this.allowPullToRefresh = allowPullToRefresh;
        if (refreshLayoutBehavior != null) {
            refreshLayoutBehavior.setAllowPullToRefresh(allowPullToRefresh);
        }
    }

    public void setAllowLoadMore(boolean allowLoadMore) {
        this.allowLoadMore = allowLoadMore;
        if (refreshLayoutBehavior != null) {
            refreshLayoutBehavior.setAllowLoadMore(allowLoadMore);
        }
    }

    public boolean allowPullToRefresh() {
        return allowPullToRefresh;
    }

    public boolean allowLoadMore() {
        return allowLoadMore;
    }

    public void setAllowPullToRefreshFromBehavior(boolean allow) {
        allowPullToRefreshFromBehavior = allow;
    }

    public void setAllowLoadMoreFromBehavior(boolean allow) {
        allowLoadMoreFromBehavior = allow;
    }

    public boolean isHeaderShown() {
        return currentPos > 0;
    }

    private boolean canPullToRefresh() {
        return isEnabled() && allowPullToRefresh && allowPullToRefreshFromBehavior && refreshHeader != null
                && refreshHeader.getHeaderType() != HeaderType.IN_CONTENT;
    }

    private boolean canLoadMore() {
        return isEnabled() && allowLoadMore && allowLoadMoreFromBehavior && refreshFooter != null;
    }

    private int restPosition() {
        if (refreshHeader instanceof IRefreshHeaderExtend) {
            IRefreshHeaderExtend extend = (IRefreshHeaderExtend) refreshHeader;
            if (extend.alwaysShowExpose() || exposeShown) {
                return refreshHeader.getExposeHeight();
            }
        }
        return 0;
    }

    // ---------------------------------------------------------------- actions

    /**
     * Pulls the header down as a user would and starts a refresh reported through onManualRefresh.
     */
    public void manualRefresh() {
        if (state != RefreshState.NONE || refreshHeader == null) {
            return;
        }
        manualRefreshing = true;
        changeState(RefreshState.PULLING_TO_REFRESH);
        animateTo(Math.max(refreshHeader.getRefreshTriggerPosition(), currentPos), new Runnable() {
            @Override
            public void run() {
                release();
            }
        });
    }

    public void refreshComplete() {
        if (state != RefreshState.REFRESHING) {
            return;
        }
        changeState(RefreshState.REFRESH_FINISH);
        removeCallbacks(restoreAfterRefresh);
        postDelayed(restoreAfterRefresh, refreshHeader.getStayDurationAfterRefreshComplete());
    }

    public void loadMoreComplete() {
        if (state != RefreshState.LOADING) {
            return;
        }
        changeState(RefreshState.LOAD_FINISH);
        if (currentPos == 0) {
            changeState(RefreshState.NONE);
            return;
        }
        changeState(RefreshState.LOAD_RESTORING);
        animateTo(0, new Runnable() {
            @Override
            public void run() {
                changeState(RefreshState.NONE);
            }
        });
    }

    public void scrollToTop() {
        scrollToTop(null);
    }

    /**
     * Scrolls the content back to its first item and the layout back to its resting position; the
     * callback runs when both are done.
     */
    public void scrollToTop(final ScrollToTopCallback callback) {
        if (refreshContent != null) {
            View view = refreshContent.getView();
            if (view instanceof RecyclerView) {
                ((RecyclerView) view).stopScroll();
                ((RecyclerView) view).scrollToPosition(0);
            } else if (view instanceof AbsListView) {
                ((AbsListView) view).setSelection(0);
            } else {
                view.scrollTo(0, 0);
            }
        }
        Runnable finish = new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onFinish();
                }
            }
        };
        if (state == RefreshState.NONE && currentPos != restPosition()) {
            animateTo(restPosition(), finish);
        } else {
            finish.run();
        }
    }

    private void checkAutoLoadMore() {
        if (autoLoadMore && state == RefreshState.NONE && canLoadMore() && refreshContent != null
                && !refreshContent.canScrollDown()) {
            startLoading();
        }
    }

    private void startRefreshing() {
        changeState(RefreshState.REFRESHING);
        refreshHeader.onRefreshReleased(this);
        boolean manual = manualRefreshing;
        manualRefreshing = false;
        if (onRefreshListener != null) {
            if (manual) {
                onRefreshListener.onManualRefresh();
            } else {
                onRefreshListener.onRefresh();
            }
        }
    }

    private void startLoading() {
        changeState(RefreshState.LOADING);
        refreshFooter.onLoadMoreReleased(this);
        if (onLoadMoreListener != null) {
            onLoadMoreListener.onLoadMore();
        }
    }

    /**
     * The finger (or the nested scroll) let go: refresh or load past the trigger, else go back.
     */
    private void release() {
        if (state == RefreshState.PULLING_TO_REFRESH) {
            if (currentPos >= refreshHeader.getRefreshTriggerPosition()) {
                changeState(RefreshState.RELEASING_TO_REFRESH);
                animateTo(refreshHeader.getRefreshingPosition(), new Runnable() {
                    @Override
                    public void run() {
                        startRefreshing();
                    }
                });
            } else {
                manualRefreshing = false;
                changeState(RefreshState.PULL_TO_REFRESH_CANCEL);
                changeState(RefreshState.REFRESH_CANCEL_RESTORING);
                animateTo(restPosition(), new Runnable() {
                    @Override
                    public void run() {
                        changeState(RefreshState.NONE);
                    }
                });
            }
        } else if (state == RefreshState.PULLING_TO_LOAD) {
            if (-currentPos >= refreshFooter.getLoadMoreTriggerPosition()) {
                changeState(RefreshState.RELEASING_TO_LOAD);
                animateTo(-refreshFooter.getLoadingPosition(), new Runnable() {
                    @Override
                    public void run() {
                        startLoading();
                    }
                });
            } else {
                changeState(RefreshState.PULL_TO_LOAD_CANCEL);
                changeState(RefreshState.LOAD_RESTORING);
                animateTo(0, new Runnable() {
                    @Override
                    public void run() {
                        changeState(RefreshState.NONE);
                    }
                });
            }
        }
    }

    /**
     * Moves by a pull offset (positive pulls the header down). Returns whether the layout took it.
     */
    private boolean pullBy(int offset) {
        if (offset == 0 || (state != RefreshState.NONE && !state.isInTouch())) {
            return false;
        }
        if (offset > 0) {
            if (currentPos < 0) {
                moveTo(Math.min(currentPos + offset, 0));
                if (currentPos == 0 && state == RefreshState.PULLING_TO_LOAD) {
                    changeState(RefreshState.NONE);
                }
                return true;
            }
            if ((currentPos > 0 || !refreshContent.canScrollUp()) && canPullToRefresh()) {
                if (state == RefreshState.NONE) {
                    changeState(RefreshState.PULLING_TO_REFRESH);
                }
                moveTo(currentPos + offset);
                return true;
            }
        } else {
            if (currentPos > 0) {
                moveTo(Math.max(currentPos + offset, 0));
                if (headerIndicator.isInRefreshStartPosition()) {
                    exposeShown = false;
                    if (state == RefreshState.PULLING_TO_REFRESH) {
                        changeState(RefreshState.NONE);
                    }
                }
                return true;
            }
            if (!refreshContent.canScrollDown() && canLoadMore()
                    && refreshFooter.getFooterType() == FooterType.BOTH_TRANSLATE) {
                if (state == RefreshState.NONE) {
                    changeState(RefreshState.PULLING_TO_LOAD);
                }
                moveTo(currentPos + offset);
                return true;
            }
        }
        return false;
    }

    private void changeState(RefreshState newState) {
        if (state == newState) {
            return;
        }
        RefreshState oldState = state;
        state = newState;
        if (newState == RefreshState.PULLING_TO_REFRESH && refreshHeaderTip != null) {
            refreshHeaderTip.hide(0);
        }
        if (refreshHeader != null) {
            refreshHeader.onStateChanged(this, oldState, newState);
        }
        if (refreshHeaderTip != null) {
            refreshHeaderTip.onStateChanged(this, oldState, newState);
        }
        if (refreshFooter != null) {
            refreshFooter.onStateChanged(this, oldState, newState);
        }
        if (onStateChangeListener != null) {
            onStateChangeListener.onStateChanged(this, oldState, newState);
        }
    }

    private void animateTo(int target, final Runnable onEnd) {
        if (animator != null) {
            animator.cancel();
        }
        animator = ValueAnimator.ofInt(currentPos, target);
        animator.setDuration(ANIMATION_DURATION);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveTo((Integer) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!cancelled && onEnd != null) {
                    onEnd.run();
                }
            }
        });
        animator.start();
    }

    private void moveTo(int pos) {
        currentPos = pos;
        indicator.setCurrentPos(pos);
        if (refreshHeader != null && pos >= 0) {
            int trigger = refreshHeader.getRefreshTriggerPosition();
            int refreshing = refreshHeader.getRefreshingPosition();
            if (state == RefreshState.PULLING_TO_REFRESH) {
                refreshHeader.onPullingDown(pos, trigger);
            } else if (state == RefreshState.RELEASING_TO_REFRESH) {
                refreshHeader.onReleasingToRefreshing(pos, refreshing);
            } else if (state == RefreshState.REFRESH_CANCEL_RESTORING) {
                refreshHeader.onCancelRestoring(pos, trigger);
            } else if (state == RefreshState.REFRESH_COMPLETE_RESTORING) {
                refreshHeader.onBouncing(pos, refreshing);
            }
        }
        if (refreshFooter != null && pos <= 0) {
            int range = refreshFooter.getLoadingPosition();
            if (state == RefreshState.PULLING_TO_LOAD) {
                refreshFooter.onPullingUp(-pos, range);
            } else if (state == RefreshState.RELEASING_TO_LOAD) {
                refreshFooter.onReleasing(-pos, range);
            } else if (state == RefreshState.LOAD_RESTORING) {
                refreshFooter.onBouncing(-pos, range);
            }
        }
        applyTranslation();
        if (onContentScrollListener != null) {
            onContentScrollListener.onScroll();
        }
    }

    private void applyTranslation() {
        HeaderType headerType = refreshHeader != null ? refreshHeader.getHeaderType() : HeaderType.BOTH_TRANSLATE;
        int headerPos = Math.max(currentPos, 0);
        if (refreshContent != null) {
            boolean contentMoves = currentPos < 0 || headerType == HeaderType.BOTH_TRANSLATE
                    || headerType == HeaderType.HEADER_FIX;
            refreshContent.getView().setTranslationY(contentMoves ? currentPos : 0);
        }
        if (refreshHeader != null && refreshHeader.getView() != null && headerType != HeaderType.IN_CONTENT) {
            refreshHeader.getView().setTranslationY(headerType == HeaderType.HEADER_FIX ? 0 : headerPos);
        }
        if (refreshFooter != null && refreshFooter.getView() != null
                && refreshFooter.getFooterType() == FooterType.BOTH_TRANSLATE) {
            refreshFooter.getView().setTranslationY(Math.min(currentPos, 0));
        }
    }

    // ---------------------------------------------------------------- touch

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (refreshContent == null || !isEnabled() || nestedScrollInProgress) {
            return super.dispatchTouchEvent(ev);
        }
        indicator.onTouchEvent(ev);
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            childTouchCancelled = false;
            if (animator != null && animator.isRunning() && state.isInTouch()) {
                animator.cancel();
            }
        } else if (action == MotionEvent.ACTION_MOVE && indicator.isVerticalDragging()) {
            if (pullBy(indicator.getOffsetY())) {
                if (!childTouchCancelled) {
                    childTouchCancelled = true;
                    MotionEvent cancel = MotionEvent.obtain(ev);
                    cancel.setAction(MotionEvent.ACTION_CANCEL);
                    super.dispatchTouchEvent(cancel);
                    cancel.recycle();
                }
                return true;
            }
            if (childTouchCancelled) {
                // The layout is back at rest: hand the gesture to the content again.
                childTouchCancelled = false;
                MotionEvent down = MotionEvent.obtain(ev);
                down.setAction(MotionEvent.ACTION_DOWN);
                super.dispatchTouchEvent(down);
                down.recycle();
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            indicator.onRelease();
            release();
            if (childTouchCancelled) {
                return true;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    // ---------------------------------------------------------------- nested scrolling (parent)

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        return isEnabled() && (nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int axes) {
        parentHelper.onNestedScrollAccepted(child, target, axes);
        startNestedScroll(axes & ViewCompat.SCROLL_AXIS_VERTICAL);
        nestedScrollInProgress = true;
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        // The header or footer that shows goes back first, before the content scrolls.
        if ((dy > 0 && currentPos > 0) || (dy < 0 && currentPos < 0)) {
            int before = currentPos;
            pullBy(-dy);
            consumed[1] = before - currentPos;
        }
        if (dispatchNestedPreScroll(dx - consumed[0], dy - consumed[1], parentScrollConsumed, null)) {
            consumed[0] += parentScrollConsumed[0];
            consumed[1] += parentScrollConsumed[1];
        }
    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, parentOffsetInWindow);
        int dy = dyUnconsumed + parentOffsetInWindow[1];
        if (dy != 0) {
            float friction = dy < 0 ? indicator.getDynamicFriction() : 1f;
            pullBy((int) (-dy / friction));
        }
    }

    @Override
    public void onStopNestedScroll(View target) {
        parentHelper.onStopNestedScroll(target);
        nestedScrollInProgress = false;
        release();
        stopNestedScroll();
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        return currentPos != 0 && state.isInTouch() || dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        return dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public int getNestedScrollAxes() {
        return parentHelper.getNestedScrollAxes();
    }

    // ---------------------------------------------------------------- nested scrolling (child)

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        childHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return childHelper.isNestedScrollingEnabled();
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return childHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        childHelper.stopNestedScroll();
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return childHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return childHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return childHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return childHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return childHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    // ---------------------------------------------------------------- measure and layout

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        getViewTreeObserver().addOnScrollChangedListener(onScrollChangedListener);
        if (state == RefreshState.REFRESH_FINISH) {
            removeCallbacks(restoreAfterRefresh);
            postDelayed(restoreAfterRefresh, refreshHeader.getStayDurationAfterRefreshComplete());
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnScrollChangedListener(onScrollChangedListener);
        removeCallbacks(restoreAfterRefresh);
        if (animator != null && animator.isStarted()) {
            animator.end();
        }
        super.onDetachedFromWindow();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (refreshContent != null && child == refreshContent.getView()) {
                child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                        MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
            } else {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
            }
        }
        indicator.setContentHeight(height);
        if (refreshHeader != null && refreshHeader.getView() != null) {
            int headerHeight = refreshHeader.getView().getMeasuredHeight();
            indicator.setHeaderHeight(headerHeight);
            headerIndicator.setHeaderHeight(headerHeight);
        }
        if (refreshFooter != null && refreshFooter.getView() != null) {
            footerIndicator.setFooterHeight(refreshFooter.getView().getMeasuredHeight());
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        int height = b - t;
        View headerView = refreshHeader != null ? refreshHeader.getView() : null;
        View footerView = refreshFooter != null ? refreshFooter.getView() : null;
        View tipView = refreshHeaderTip != null ? refreshHeaderTip.getView() : null;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int childHeight = child.getMeasuredHeight();
            if (child == headerView && refreshHeader.getHeaderType() != HeaderType.HEADER_FIX) {
                child.layout(0, -childHeight, child.getMeasuredWidth(), 0);
            } else if (child == footerView) {
                child.layout(0, height, child.getMeasuredWidth(), height + childHeight);
            } else if (child == tipView) {
                int left = (width - child.getMeasuredWidth()) / 2;
                child.layout(left, 0, left + child.getMeasuredWidth(), childHeight);
            } else {
                child.layout(0, 0, child.getMeasuredWidth(), childHeight);
            }
        }
        if (pendingExpose && state == RefreshState.NONE) {
            pendingExpose = false;
            moveTo(restPosition());
        } else {
            applyTranslation();
        }
    }

    public interface ScrollToTopCallback {
        void onFinish();
    }
}
