/*
 * Stacks a web view above a recycler list and scrolls them as one vertical surface. This layout's
 * own scrollY moves the pair, while each child still scrolls its own content. During a vertical
 * move, dispatchTouchEvent asks enterCrossZone whether the gesture sits at the boundary, where the
 * web content has reached its end or the list is back at its first item; only then do
 * onInterceptTouchEvent and onTouchEvent drag the layout itself. Flings from a drag, or handed
 * over by either child's overscroll callback, run on one shared OverScroller, and computeScroll
 * splits each frame between the web content, the layout and the list. setWebAndListView must run
 * before touches, flings or switches, since most of these paths use both children. Offsets and
 * state changes go to one main listener and an optional list of extra listeners.
 */
package android.support.v4.widget;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.MotionEventCompat;
import android.support.v7.widget.SafeLinearLayoutManager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewParent;
import android.view.animation.AnimationUtils;
import android.widget.OverScroller;

import com.wellatro.news.ui.content.ObservableWebView;
import com.wellatro.news.ui.content.OnOverScrollListener;
import com.wellatro.news.ui.content.YdLinearLayoutManager;
import com.wellatro.news.ui.content.YdRecyclerView;
import com.wellatro.nightmode.widget.YdLinearLayout;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

/**
 * 控制WebView与列表联动滚动的布局
 */
public class YdScrollContentLayout extends YdLinearLayout {

    public static final String TAG = YdScrollContentLayout.class.getSimpleName();

    /**
     * Margin in pixels for switchContent: a position within 10 px of the maximum scroll counts as
     * already showing the list.
     */
    public static final int SCROLL_GAP = 10;
    /**
     * smoothScrollBy animates only when more than 250 ms have passed since its previous call;
     * calls that come faster jump straight to the target.
     */
    public static final int ANIMATED_SCROLL_GAP = 250;
    /**
     * Animation length in milliseconds; switchContent also swallows touches for this long plus 50
     * ms.
     */
    public static final int SMOOTH_SCROLL_DURATION = 500;
    /**
     * Result of the most recent enterCrossZone call; every call resets it to false before
     * deciding.
     */
    public boolean bScrollInCrossZone;
    /**
     * Values for updateScrollState; the comment callback fires only on a move from WEBVIEW to
     * CROSSZONE or to LISTVIEW.
     */
    public static final int SCROLL_STATE_WEBVIEW = 0;
    public static final int SCROLL_STATE_CROSSZONE = 1;
    public static final int SCROLL_STATE_LISTVIEW = 2;

    /**
     * Source-retention marker for parameters meant to take the SCROLL_STATE constants; it carries
     * no value restriction of its own.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ScrollState {
    }

    // webview的最小高度
    // 如果小于0，则设置为YdScrollContentLayout的高度
    protected int mWebViewMinimumHeight = -1;
    /**
     * Set to FLING_MODE by fling and to SCROLL_MODE by scrollTo and animated smoothScrollBy calls.
     */
    private int mScrollMode;
    private static final int SCROLL_MODE = 0;
    private static final int FLING_MODE = 1;
    /**
     * Starts at 0, which is SCROLL_STATE_WEBVIEW; updateScrollState moves the old value into
     * mPreScrollState.
     */
    private int mScrollState;

    private int mPreScrollState;
    /**
     * Animation-clock time of the last smoothScrollBy call; switchToListView sets it to 0 so the
     * next call is sure to animate.
     */
    private long mLastScroll;
    /**
     * Cached index, among the list's attached children, of the first child with a nonzero size; -1
     * means it has not been found yet.
     */
    int firstItemPosInListView = -1;
    protected YdRecyclerView mListView;
    /**
     * External web view touch listener; it runs after the internal finger tracking, and its return
     * value replaces the internal false.
     */
    private View.OnTouchListener mOnWebViewTouchListener;
    /**
     * Installed on the web view; onInternalTouch always runs first, so finger tracking stays
     * correct even when the external listener consumes the event.
     */
    private final View.OnTouchListener mWebViewTouchListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            boolean result = onInternalTouch(v, event);
            if (mOnWebViewTouchListener != null) {
                result = mOnWebViewTouchListener.onTouch(v, event);
            }

            return result;
        }
    };
    /**
     * Installed on this layout and on the list; it only updates the finger flag and returns false,
     * so normal touch handling continues.
     */
    private final View.OnTouchListener mTouchListener = new OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent ev) {
            return onInternalTouch(view, ev);
        }
    };
    protected ObservableWebView mWebView;
    /**
     * Fling velocity bounds in pixels per second, scaled for the display by ViewConfiguration.
     */
    private int mMinimumVelocity;
    private int mMaximumVelocity;
    private int mOverscrollDistance;
    private int mOverflingDistance;
    /**
     * Padding is read once in initScrollLayout; padding changed later is not reflected in scroll
     * ranges or flings.
     */
    private int mPaddingBottom;
    private int mPaddingTop;
    /**
     * Shared by fling and smoothScrollBy and advanced in computeScroll; while it runs,
     * onOverScrolled leaves the position to computeScroll.
     */
    private OverScroller mScroller;
    /**
     * Volatile flag; while switchContent holds it true, onInterceptTouchEvent and onTouchEvent
     * consume every event.
     */
    private volatile boolean mbEatAllTouchEvents;
    protected boolean mWebViewVisible = true;
    /**
     * True from an ACTION_UP seen in dispatchTouchEvent until the next DOWN; it gates onFlinging,
     * so only motion after the finger lifts is reported.
     */
    private boolean isUp;
    /**
     * -1 means no pointer is tracked, e.g. after a DOWN outside both children or at the end of a
     * gesture.
     */
    private int mActivePointerId = -1;

    private OnCommentScrollToListener mOnCommentScrollToListener;
    /***
     * TouchSlop 用于控制手势的最小滑动值
     */
    private int mTouchSlop;
    /**
     * Y of the last processed motion, in this view's coordinates; it moves as the drag proceeds,
     * so each MOVE scrolls only by the change since the previous one.
     */
    private int mLastMotionY;
    /**
     * 是否正在拖动
     */
    private boolean mIsBeingDragged;

    /**
     * 速度追踪器
     */
    private VelocityTracker mVelocityTracker;


    /**
     * Every constructor ends with initScrollLayout, so the scroller and the touch constants exist
     * before any event arrives.
     */
    @TargetApi(11)
    public YdScrollContentLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initScrollLayout();
    }

    public YdScrollContentLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initScrollLayout();
    }

    public YdScrollContentLayout(Context context) {
        super(context);
        initScrollLayout();
    }

    /**
     * Does not relayout; it only changes intercepting, the drag scroll range and the list's
     * overscroll handoff, all through isWebViewVisible.
     */
    public void setWebViewVisible(boolean webViewVisible) {
        this.mWebViewVisible = webViewVisible;

    }

    /**
     * A false result makes onInterceptTouchEvent pass every event to the children, and the list's
     * overscroll handler hands nothing back.
     */
    private boolean isWebViewVisible() {
        // mWebViewVisible：控制webview是否显示，允许外部控制
        // mWebView.getHeight() > 0: 高度为0时视为不可见
        return mWebViewVisible && mWebView != null && mWebView.getHeight() > 0;
    }

    /**
     * True from DOWN until the finger moves more than the touch slop or stays down longer than the
     * tap timeout; while it is true, no cross-zone handoff happens.
     */
    boolean isClick;
    float downX;
    float downY;
    long downTime;
    /**
     * Previous event's time, y and action, kept so that a MOVE arriving soon after a CANCEL can be
     * restarted as a DOWN.
     */
    long lastTime;
    float lastY;
    int lastEvent;

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        final int action = MotionEventCompat.getActionMasked(ev);
        // A MOVE within the tap timeout after a CANCEL is rewritten as a DOWN, so the view taking
        // the gesture over sees it begin. Upward finger movement since the last event flags the
        // list with a fake down; otherwise the web view is flagged.
        if (lastEvent == MotionEvent.ACTION_CANCEL && action == MotionEvent.ACTION_MOVE && ev.getEventTime() - lastTime < ViewConfiguration.getTapTimeout()) {
            ev.setAction(MotionEvent.ACTION_DOWN);
            boolean topReach = ev.getY() - lastY < 0;
            if (topReach) {
                mListView.setFakeDown(true);
            } else {
                mWebView.setFakeDown(true);
            }
        } else if (action == MotionEvent.ACTION_MOVE) {
            // Straight-line distance from the DOWN point, e.g. dx 3 and dy 4 give 5 px; exceeding
            // the slop, or holding past the tap timeout, ends the click.
            double dis = Math.sqrt(StrictMath.pow(ev.getX() - downX, 2) + StrictMath.pow(ev.getY() - downY, 2));
            if (dis > mTouchSlop || ev.getEventTime() - downTime > ViewConfiguration.getTapTimeout()) {
                isClick = false;
            }
            float dx = ev.getX() - downX;
            float dy = ev.getY() - downY;
            boolean isVerticalScroll = Math.abs(dy) > Math.abs(dx);
            // The assignment stores enterCrossZone's answer in mExternalScroll for
            // onInterceptTouchEvent. The argument is true when the finger moved up since
            // mLastMotionY. Because && short-circuits, a horizontal move or a click leaves the
            // previous value in place.
            if (isVerticalScroll && !isClick
                    && (mExternalScroll = enterCrossZone(ev.getY() - mLastMotionY < 0))) {
                print("enter Cross Zone");
                // Clearing the disallow flag on this layout makes the framework consult
                // onInterceptTouchEvent again, even if a child had blocked it earlier in the
                // gesture.
                requestDisallowInterceptTouchEvent(false);
            } else if (mIsBeingDragged) {
                // Leaving the cross zone mid-drag turns the move into a CANCEL. When that CANCEL
                // reaches onTouchEvent, it ends the drag and is stored in lastEvent, so a quick
                // next MOVE restarts as a DOWN.
                ev.setAction(MotionEvent.ACTION_CANCEL);
            }

        } else if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            isUp = false;
            downX = ev.getX();
            downY = ev.getY();
            downTime = ev.getEventTime();
            isClick = true;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            isUp = true;
        }

        // lastEvent takes the masked action from before any rewrite; onTouchEvent may overwrite it
        // later with the raw action.
        lastTime = ev.getEventTime();
        lastEvent = action;
        lastY = ev.getY();
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Set in dispatchTouchEvent from enterCrossZone and cleared at UP or CANCEL in onTouchEvent;
     * while it is true, onInterceptTouchEvent takes the gesture.
     */
    private boolean mExternalScroll;

    @Override
    @SuppressLint("NewApi")
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isWebViewVisible()) {
            return false;
        }
        // During the switchContent lockout, all events are intercepted and then swallowed by
        // onTouchEvent.
        if (mbEatAllTouchEvents) {
            return true;
        }
        final int action = ev.getAction();
        // 正在拖动时直接拦截移动事件
        if (action == MotionEvent.ACTION_MOVE && mIsBeingDragged) {
            return true;
        }
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                final int y = (int) ev.getY();
                // A DOWN outside both children starts no drag and leaves mActivePointerId
                // unchanged.
                if (!inChild((int) ev.getX(), y)) {
                    mIsBeingDragged = false;
                    recycleVelocityTracker();
                    break;
                }

                /*
                 * Remember where the motion event started
				 */
                mLastMotionY = y;
                mActivePointerId = ev.getPointerId(0);
                // A DOWN while the scroller is still running counts as catching the fling, so the
                // gesture is intercepted at once and onTouchEvent can stop it.
                mIsBeingDragged = !mScroller.isFinished();
                boolean externalScroll = mIsBeingDragged;
                break;
            }

            case MotionEvent.ACTION_MOVE:
                final int activePointerId = mActivePointerId;
                if (activePointerId == -1) {
                    break;
                }

                final int pointerIndex = ev.findPointerIndex(activePointerId);
                if (pointerIndex == -1) {
                    print("Invalid pointerId=" + activePointerId + " in onInterceptTouchEvent");
                    break;
                }
                final int y = (int) ev.getY(pointerIndex);
                final int yDiff = y - mLastMotionY;
                final int yDiffAbs = Math.abs(yDiff);

                // Past the slop, a drag starts only if the cross-zone check agreed, and the parent
                // is then told not to intercept.
                if (yDiffAbs > mTouchSlop) {
                    if (mExternalScroll) {
                        mIsBeingDragged = true;
                        mLastMotionY = y;
                        final ViewParent parent = getParent();
                        if (parent != null) {
                            parent.requestDisallowInterceptTouchEvent(true);
                        }
                    } else {
                        mIsBeingDragged = false;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsBeingDragged = false;
                mActivePointerId = -1;
                recycleVelocityTracker();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                onSecondaryPointerUp(ev);
                break;
        }

        // A positive cross-zone decision takes the gesture from the children even before the slop
        // is crossed.
        return mIsBeingDragged || mExternalScroll;
    }

    private OnFlinging mOnFlinging;

    /**
     * The web content counts as at its end when its range minus this layout's height is at or
     * below its content scroll y, or is not positive. E.g. range 3000 and height 1000 give 2000:
     * content scroll 2000 is the end, 1500 is not.
     */
    private boolean isWebViewScrolledEnd() {
        return mWebView.computeVerticalScrollRange() - getHeight() <= mWebView.getWebViewContentScrollY() || mWebView.computeVerticalScrollRange() - getHeight() <= 0;
    }

    /**
     * Decides whether the layout itself should take a vertical move; down is true when the finger
     * moves up. It returns false when either child is missing or has zero height.
     */
    public boolean enterCrossZone(boolean down) {
        bScrollInCrossZone = false;
        if (mWebView != null && mListView != null) {
            if (mWebView.getHeight() == 0 || mListView.getHeight() == 0)
                return false;
            boolean is = isWebViewScrolledEnd();
            int top = getScrollY();
            // With the web view fully shown (scrollY 0), the layout takes over only when moving
            // toward the list and the web content is already at its end.
            if (top == 0) {
                if (down && is)
                    bScrollInCrossZone = true;
            } else if (top < mListView.getTop()) {
                bScrollInCrossZone = true;
            } else {
                int recyclerTop = -1;
                int firstCompletePos = -1;
                if (null != mListView && checkLinearLayoutManager() && mLinearLayoutMangaer.getChildCount() > 0) {
                    View firstView = mLinearLayoutMangaer.getChildAt(0);
                    if (null != firstView) {
                        recyclerTop = firstView.getTop();
                    }
                    firstCompletePos = mLinearLayoutMangaer.findFirstCompletelyVisibleItemPosition();
                }

                // At or past the list's top, the layout takes over only when moving back toward
                // the web view, with the first attached child flush at the top and the first
                // completely visible position no later than the first sized child's index.
                if (!down && recyclerTop == 0 && firstCompletePos <= getFirstItemPosInListView()) {
                    bScrollInCrossZone = true;
                }

                // If the web content is not at its end while the list is near its start, the
                // content jumps to its end so a later return from the list joins the web view
                // where it ends.
                if (!is && mLinearLayoutMangaer.findFirstVisibleItemPosition() <= 5) {
                    mWebView.scrollTo(0, mWebView.computeVerticalScrollRange() - getHeight());
                }
            }
        }
        return bScrollInCrossZone;
    }

    /**
     * Finds the first attached child with a nonzero width or height and caches its index for good.
     * It returns -1 while there is no layout manager or no child; if every child has zero size, it
     * returns -1 without caching.
     */
    private int getFirstItemPosInListView() {
        if (firstItemPosInListView == -1) {
            if (null != mListView) {
                if (!checkLinearLayoutManager())
                    return -1;
                if (mLinearLayoutMangaer.getChildAt(0) == null)
                    return -1;
                for (int i = 0; i < mLinearLayoutMangaer.getChildCount(); i++) {
                    View child = mLinearLayoutMangaer.getChildAt(i);
                    if (child.getHeight() != 0 || child.getWidth() != 0) {
                        firstItemPosInListView = i;
                        break;
                    }
                }
                return firstItemPosInListView;

            } else {
                return -1;
            }
        }
        return firstItemPosInListView;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Stores the raw action, with any pointer index bits, over dispatchTouchEvent's masked
        // value.
        lastEvent = ev.getAction();
        if (mbEatAllTouchEvents) {
            return true;
        }
        // Every event this view receives is added, so the lift velocity reflects all motion since
        // the tracker was last created.
        initVelocityTrackerIfNotExists();
        mVelocityTracker.addMovement(ev);
        final int action = ev.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN: {
                // Returning false on DOWN with no children means this view receives no more events
                // of the gesture.
                if (getChildCount() == 0) {
                    return false;
                }
                // Touching during a fling starts a drag right away and stops the fling, so the
                // content halts under the finger.
                if ((mIsBeingDragged = !mScroller.isFinished())) {
                    final ViewParent parent = getParent();
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                }

                /*
                 * If being flinged and user touches, stop the fling. isFinished
                 * will be false if being flinged.
				 */
                if (!mScroller.isFinished()) {
                    mScroller.abortAnimation();
                }

                // Remember where the motion event started
                mLastMotionY = (int) ev.getY();
                mActivePointerId = ev.getPointerId(0);
                break;
            }
            case MotionEvent.ACTION_MOVE:
                final int activePointerIndex = ev.findPointerIndex(mActivePointerId);
                if (activePointerIndex == -1) {
                    print("Invalid pointerId=" + mActivePointerId + " in onTouchEvent");
                    break;
                }

                final int y = (int) ev.getY(activePointerIndex);
                int deltaY = mLastMotionY - y;
                // The slop is taken off the first step so the content does not jump, e.g. slop 8
                // and a 20 px move scroll by 12.
                if (!mIsBeingDragged && Math.abs(deltaY) > mTouchSlop) {
                    final ViewParent parent = getParent();
                    if (parent != null) {
                        parent.requestDisallowInterceptTouchEvent(true);
                    }
                    mIsBeingDragged = true;
                    if (deltaY > 0) {
                        deltaY -= mTouchSlop;
                    } else {
                        deltaY += mTouchSlop;
                    }
                }
                if (mIsBeingDragged) {
                    // Scroll to follow the motion event
                    mLastMotionY = y;

                    if (mScroller != null) {
                        final int range = getScrollRange();
                        getOverScrollMode();
                        final int oldY = getScrollY();
                        // overScrollBy clamps the drag to getScrollRange plus mOverscrollDistance
                        // and applies the result through onOverScrolled. When a limit is hit, the
                        // tracker is cleared so the lift fling carries no speed built up against
                        // the barrier.
                        if (overScrollBy(0, deltaY, 0, oldY, 0, range, 0, mOverscrollDistance, true)) {
                            // Break our velocity if we hit a scroll barrier.
                            mVelocityTracker.clear();
                        }
                    } else {
                        scrollBy(0, deltaY);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if ((mIsBeingDragged)) {
                    final VelocityTracker velocityTracker = mVelocityTracker;
                    // Velocity in pixels per second, capped at the maximum. It is negated for
                    // fling because an upward finger (negative velocity) must increase scrollY.
                    velocityTracker.computeCurrentVelocity(1000, mMaximumVelocity);
                    int initialVelocity = (int) velocityTracker.getYVelocity(mActivePointerId);
                    if (mWebView != null && mListView != null) {
                        // Lifts slower than the minimum fling velocity just stop where they are.
                        if ((Math.abs(initialVelocity) > mMinimumVelocity)) {
                            fling(-initialVelocity);
                        }
                    }
                    mActivePointerId = -1;
                    endDrag();
                }

                break;
            case MotionEvent.ACTION_CANCEL:
                if ((mIsBeingDragged) && getChildCount() > 0) {
                    mActivePointerId = -1;
                    endDrag();
                }
                break;
            // A newly placed finger becomes the active pointer, and later moves follow it.
            case MotionEvent.ACTION_POINTER_DOWN: {
                final int index = ev.getActionIndex();
                mLastMotionY = (int) ev.getY(index);
                mActivePointerId = ev.getPointerId(index);
                break;
            }
            case MotionEvent.ACTION_POINTER_UP:
                onSecondaryPointerUp(ev);
                // After a pointer change, the last y is read again from the active pointer so the
                // next move does not jump.
                final int pointerIndex = ev.findPointerIndex(mActivePointerId);
                if (pointerIndex != -1) {
                    mLastMotionY = (int) ev.getY(pointerIndex);
                }
                break;
        }

        // At the end of a gesture, the disallow request through this class's override drops the
        // velocity tracker, and the handoff flag is cleared. The framework resets the disallow
        // flag at the next DOWN.
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            this.requestDisallowInterceptTouchEvent(true);
            mExternalScroll = false;
        }

        if (mScrollListener != null) {
            // With a main listener set, every event reaching here moves the state to CROSSZONE;
            // repeats are ignored by updateScrollState. The extra listeners get the down and up
            // callbacks only while a main listener is set.
            updateScrollState(SCROLL_STATE_CROSSZONE);
            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mScrollListener.onDownMotionEvent();
                    if (mScrollListeners != null) {
                        for (ScrollListener l : mScrollListeners) {
                            l.onDownMotionEvent();
                        }
                    }
                    break;

                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    mScrollListener.onUpOrCancelMotionEvent();
                    if (mScrollListeners != null) {
                        for (ScrollListener l : mScrollListeners) {
                            l.onUpOrCancelMotionEvent();
                        }
                    }
                    break;
            }
        }
        // Always consumes the event, so the rest of the gesture comes here.
        return true;
    }

    /**
     * Fits an offset inside the child's extent, e.g. my 100, child 300 and n 250 give 200 because
     * 350 passes 300; a negative n, or my at least child, gives 0.
     */
    private static int clamp(int n, int my, int child) {
        if (my >= child || n < 0) {
            /* my >= child is this case:
             *                    |--------------- me ---------------|
             *     |------ child ------|
             * or
             *     |--------------- me ---------------|
             *            |------ child ------|
             * or
             *     |--------------- me ---------------|
             *                                  |------ child ------|
             *
             * n < 0 is this case:
             *     |------ me ------|
             *                    |-------- child --------|
             *     |-- mScrollX --|
             */
            return 0;
        }
        if ((my + n) > child) {
            /* this case:
             *                    |------ me ------|
             *     |------ child ------|
             *     |-- mScrollX --|
             */
            return child - my;
        }
        return n;
    }

    /**
     * The lifted pointer's index comes from the action's pointer index bits. If it was the active
     * pointer, the other of the first two takes over, and the tracker is cleared so velocity from
     * the two fingers is not mixed.
     */
    private void onSecondaryPointerUp(MotionEvent ev) {
        final int pointerIndex = (ev.getAction() & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
        final int pointerId = ev.getPointerId(pointerIndex);
        if (pointerId == mActivePointerId) {
            // This was our active pointer going up. Choose a new active
            // pointer and adjust accordingly.
            final int newPointerIndex = pointerIndex == 0 ? 1 : 0;
            mLastMotionY = (int) ev.getY(newPointerIndex);
            mActivePointerId = ev.getPointerId(newPointerIndex);
            if (mVelocityTracker != null) {
                mVelocityTracker.clear();
            }
        }
    }

    private void initScrollLayout() {

        mScroller = new OverScroller(getContext());
        setFocusable(true);
        setDescendantFocusability(FOCUS_AFTER_DESCENDANTS);
        setWillNotDraw(false);

        final ViewConfiguration configuration = ViewConfiguration.get(getContext());
        // Touch slop and fling velocities are scaled for the display density.
        mTouchSlop = configuration.getScaledTouchSlop();
        mMinimumVelocity = configuration.getScaledMinimumFlingVelocity();
        mMaximumVelocity = configuration.getScaledMaximumFlingVelocity();
        mOverscrollDistance = configuration.getScaledOverscrollDistance();
        mOverflingDistance = 0;
        mPaddingTop = getPaddingTop();
        mPaddingBottom = getPaddingBottom();

    }

    /**
     * Hit-tests a point in this view's coordinates against the web view and the list.
     */
    private boolean inChild(int x, int y) {
        boolean inChild = false;
        if (mWebView != null) {
            inChild = inView(mWebView, x, y);
        }

        if (mListView != null) {
            inChild = inChild | inView(mListView, x, y);
        }
        return inChild;
    }

    /**
     * Children's bounds are in scrolled content coordinates, so they are shifted by scrollY. E.g.
     * a web view spanning 0..1000 with scrollY 400 covers -400..600, so a touch at y 500 hits it.
     */
    private boolean inView(View v, int x, int y) {
        final int scrollY = getScrollY();
        return !(y < v.getTop() - scrollY || y >= v.getBottom() - scrollY || x < v.getLeft() || x >= v.getRight());
    }

    private void initOrResetVelocityTracker() {
        if (mVelocityTracker == null) {
            print("init or reset tracker");
            mVelocityTracker = VelocityTracker.obtain();
        } else {
            mVelocityTracker.clear();
        }
    }

    private void initVelocityTrackerIfNotExists() {
        if (mVelocityTracker == null) {
            print("init tracker if not exists");
            mVelocityTracker = VelocityTracker.obtain();
        }
    }

    /**
     * Returns the tracker to the framework pool; the field is nulled so a recycled tracker is
     * never used again.
     */
    private void recycleVelocityTracker() {
        print("recyclerVelocity");
        if (mVelocityTracker != null) {
            mVelocityTracker.recycle();
            mVelocityTracker = null;
        }
    }

    /**
     * Any request to disallow intercepting, whether from a child or from onTouchEvent at gesture
     * end, drops the velocity tracker. The next onTouchEvent then starts a fresh one.
     */
    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        if (disallowIntercept) {
            print("requestDisallowIntercept true");
            recycleVelocityTracker();
        }
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
    }

    /**
     * Does nothing without both children. The scroller may go below zero by as far as the web
     * content can scroll, and up to the two heights combined. E.g. content range 5000 and web
     * height 1600 give minY -3400; computeScroll sends that negative part into the web content.
     */
    public void fling(int velocityY) {
        if (mWebView == null || mListView == null)
            return;

        final int childHeight = getHeight() - mPaddingBottom - mPaddingTop;
        final int bottom = mWebView.getHeight() + mListView.getHeight();

        int minY = 0;
        // Resets the web content step base, so computeScroll's first delta is measured from zero.
        lastWebY = 0;
        lastListY = getHeight();
        if (mWebView.getHeight() == 0)
            minY = 0;
        else
            minY = -(mWebView.computeVerticalScrollRange() - mWebView.getHeight());
        print("minY: " + minY);
        print("fling start x=" + getScrollX() + "; fling start y=" + getScrollY());
        mScroller.fling(getScrollX(), getScrollY(), 0, velocityY, 0, 0, minY, bottom);

        mScrollMode = FLING_MODE;
        postInvalidateOnAnimation();
    }

    @Override
    @SuppressLint("NewApi")
    protected void onOverScrolled(int scrollX, int scrollY, boolean clampedX, boolean clampedY) {
        // Drag positions are applied only while no animation runs; during a fling, computeScroll
        // positions the layout. super.scrollTo leaves mScrollMode unchanged.
        if (mScroller.isFinished()) {
            super.scrollTo(scrollX, scrollY);
        }

        awakenScrollBars();
    }


    /**
     * Get the height of the scroll range: the web view's height (if visible)
     * plus the list view's height, minus the visible height of this layout.
     */
    private int getScrollRange() {
        int scrollRange = 0;

        if (isWebViewVisible()) {
            int height = mWebView.getHeight();
            scrollRange += height;
        }
        if (mListView != null) {
            int listHeight = mListView.getHeight();
            scrollRange += listHeight;
            // Without a list, the range is just the web view's height. E.g. web 1600, list 2000
            // and visible height 1600 give 2000.
            int visibleHeight = getHeight() - mPaddingBottom - mPaddingTop;
            scrollRange = Math.max(0, scrollRange - visibleHeight);
        }

        return scrollRange;
    }

    private void endDrag() {
        mIsBeingDragged = false;
        recycleVelocityTracker();
    }

    /**
     * Scroller y last applied to the web content while the fling was below zero; each frame
     * scrolls the content by the difference.
     */
    int lastWebY;
    int lastListY;

    @Override
    public void computeScroll() {
        if (mScroller.computeScrollOffset()) {
            // Reports flinging only after the finger has lifted.
            if (isUp)
                onFlinging();
            int oldY = getScrollY();
            int y = mScroller.getCurrY();
            // The scroller's y decides who moves: within 0..web height the layout scrolls, below 0
            // the web content scrolls, and past the web height the list takes over.
            if (y >= 0 && y <= mWebView.getHeight()) {
                int bottom = mWebView.getHeight() + mListView.getHeight();
                // The layout's own maximum scroll; if both children fit on screen, there is
                // nothing to animate. E.g. web 1600, list 800 and height 1600 give 800, so y 1000
                // is cut to 800 and the fling ends.
                int stimulateSize = bottom - getHeight();
                if (stimulateSize <= 0) {
                    mScroller.abortAnimation();
                    return;
                }
                if (y > stimulateSize) {
                    y = stimulateSize;
                    mScroller.abortAnimation();
                }
                scrollTo(0, y);
                onScrollChanged(getScrollX(), getScrollY(), 0, oldY);
                postInvalidateOnAnimation();
            } else if (y < 0) {
                scrollTo(0, 0);
                // The layout stays at the top while the web content scrolls by the change since
                // the last frame, e.g. y -100 then -250 scroll it by -100 then -150.
                mWebView.scrollBy(0, y - lastWebY);
                lastWebY = y;
                postInvalidateOnAnimation();
            } else if (y > mWebView.getHeight()) {
                // The layout rests at the list's top, and 40 percent of the scroller's speed
                // becomes the list's own fling, e.g. 3000 px/s gives 1200. The speed is a
                // magnitude, so the list always flings toward its later items.
                scrollTo(0, mWebView.getHeight());
                mListView.fling((int) ((mScroller.getCurrVelocity() * .4)));
                print("list scroll Y: " + mListView.getScrollY() + "\tvelocity: " + (int) ((mScroller.getCurrVelocity() * .4)));
                mScroller.abortAnimation();
                postInvalidateOnAnimation();
            }
        } else if (mScroller.isFinished()) {
            onScrollFinish();
        }
    }

    /**
     * Empty hook for subclasses, called from computeScroll whenever the scroller is idle.
     */
    protected void onScrollFinish() {
    }

    @Override
    protected int computeVerticalScrollOffset() {
        // Keeps the scroll bar offset non-negative while the layout is pulled above its top.
        return Math.max(0, super.computeVerticalScrollOffset());
    }

    @Override
    public int computeVerticalScrollRange() {
        final int childCount = getChildCount();
        final int parentSpace = getHeight() - mPaddingBottom - mPaddingTop;
        if (childCount == 0) {
            return parentSpace;
        }

        // The range is the list's bottom edge, stretched by any overscroll past either end. E.g.
        // list bottom 3600 and space 1600 give 2000; scrollY 2050 yields 3650, and scrollY -30
        // yields 3630.
        int scrollRange = mListView.getBottom();
        final int scrollY = getScrollY();
        final int overscrollBottom = Math.max(0, scrollRange - parentSpace);
        if (scrollY < 0) {
            scrollRange -= scrollY;
        } else if (scrollY > overscrollBottom) {
            scrollRange += scrollY - overscrollBottom;
        }

        return scrollRange;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Takes the spec sizes as they are, whatever the mode. The first child gets this layout's
        // full spec and a minimum height of the layout height unless mWebViewMinimumHeight is set;
        // later children are measured with their margins. Children that are not VISIBLE are
        // skipped.
        int specSizeW = MeasureSpec.getSize(widthMeasureSpec);
        int specSizeH = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(specSizeW, specSizeH);
        int count = getChildCount();
        for (int i = 0; i < count; ++i) {
            View v = getChildAt(i);
            int visibilty = v.getVisibility();
            if (visibilty == View.VISIBLE) {
                if (i == 0) {
                    v.measure(widthMeasureSpec, heightMeasureSpec);
                    // Set minimum height to the first child (the web view).
                    v.setMinimumHeight(mWebViewMinimumHeight < 0 ? specSizeH : mWebViewMinimumHeight);
                    if (mWebViewMinimumHeight < 0) {
                        mbSetMinHeight = true;
                    }
                } else {
                    measureChildWithMargins(v, widthMeasureSpec, 0, heightMeasureSpec, 0);
                }
            }
        }
    }

    private boolean mbSetMinHeight;

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        int childTop = 0;
        // The first child is laid out at this layout's height, or at mWebViewMinimumHeight when
        // that is positive and smaller; the others stack below at their measured heights. E.g.
        // height 1600 and minimum 1200 put the web view at 0..1200 and the list from 1200. Padding
        // is ignored.
        int webViewHeight = b - t;
        int extraHeight = 0;
        if (mWebViewMinimumHeight > 0 && mWebViewMinimumHeight < webViewHeight) {
            extraHeight = webViewHeight - mWebViewMinimumHeight;
            webViewHeight = mWebViewMinimumHeight;
        }
        for (int i = 0; i < count; ++i) {
            View v = getChildAt(i);
            if (v != null && v.getVisibility() == View.VISIBLE) {
                if (i == 0) {
                    v.layout(0, childTop, r - l, childTop + webViewHeight);
                    childTop += webViewHeight;
                    webViewHeight += extraHeight;

                } else {
                    int childHeight = v.getMeasuredHeight();
                    v.layout(0, childTop, r - l, childTop + childHeight);
                    childTop += childHeight;
                }

            }
        }

    }

    @SuppressLint("NewApi")
    public final void smoothScrollBy(int dx, int dy) {
        if (getChildCount() == 0) {
            // Nothing to do.
            return;
        }
        long duration = AnimationUtils.currentAnimationTimeMillis() - mLastScroll;
        int height = getHeight() - mPaddingBottom - mPaddingTop;
        int bottom = mWebView.getHeight() + mListView.getHeight();
        final int maxy = Math.max(0, bottom - height);
        final int scrollY = getScrollY();

        // The move is clamped so the target stays within 0..maxy, e.g. scrollY 500, dy 2000 and
        // maxy 1800 leave dy 1300. maxy counts the web view even when it is marked not visible.
        dy = Math.max(0, Math.min(scrollY + dy, maxy)) - scrollY;
        if (duration > ANIMATED_SCROLL_GAP) {
            mScroller.startScroll(getScrollX(), scrollY, 0, dy, SMOOTH_SCROLL_DURATION);
            mScrollMode = SCROLL_MODE;
            postInvalidateOnAnimation();
        } else {
            // On the jump path, a running animation is stopped first so it cannot pull the layout
            // back.
            if (mScroller != null && !mScroller.isFinished()) {
                mScroller.abortAnimation();
            }
            scrollBy(dx, dy);
        }
        mLastScroll = AnimationUtils.currentAnimationTimeMillis();
    }

    /**
     * Fetches the list's layout manager once and caches it; a manager of another type fails the
     * cast.
     */
    private boolean checkLinearLayoutManager() {
        if (mLinearLayoutMangaer == null && mListView != null) {
            mLinearLayoutMangaer = (YdLinearLayoutManager) mListView.getLayoutManager();
        }
        return mLinearLayoutMangaer != null;
    }

    /**
     * Turns an absolute target into a relative move for smoothScrollBy, with the same clamping and
     * timing rules.
     */
    public final void smoothScrollTo(int x, int y) {
        smoothScrollBy(x - getScrollX(), y - getScrollY());
    }

    public interface OnCommentScrollToListener {
        public void onScrollToComment();
    }

    public void setOnCommentScrollToListener(
            OnCommentScrollToListener listener) {
        mOnCommentScrollToListener = listener;
    }

    private ScrollListener mScrollListener;
    private List<ScrollListener> mScrollListeners;


    /**
     * Passes only the new y, first to the main listener and then to each extra listener.
     */
    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mScrollListener != null) {
            mScrollListener.onScrollChanged(t);
        }
        if (mScrollListeners != null) {
            for (ScrollListener listener : mScrollListeners) {
                listener.onScrollChanged(t);
            }
        }
    }

    /**
     * Tracks whether a finger is down on this layout, the list or the web view, and always returns
     * false so it never consumes. Any POINTER_UP clears the flag, even while another finger stays
     * down.
     */
    private boolean onInternalTouch(View view, MotionEvent ev) {
        int action = ev.getAction();
        switch (action & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                mIsFingerOnScreen = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_POINTER_UP:
                mIsFingerOnScreen = false;
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Passed to the layout manager only inside setWebAndListView, so it must be set before that
     * call to take effect.
     */
    private SafeLinearLayoutManager.ScrollErrorListener scrollErrorListener;

    public void setScrollErrorListener(SafeLinearLayoutManager.ScrollErrorListener scrollErrorListener) {
        this.scrollErrorListener = scrollErrorListener;
    }

    private YdLinearLayoutManager mLinearLayoutMangaer;

    public void setWebAndListView(@Nullable ObservableWebView web,
                                  @NonNull YdRecyclerView list) {
        if (web != null) {
            this.mWebView = web;
            mWebView.setHorizontalScrollBarEnabled(false);
            // Once the web content is at its end and keeps overscrolling with some speed after the
            // finger lifts, the layout continues that fling, and computeScroll can carry it into
            // the list.
            mWebView.setOnOverScrolledListener(new OnOverScrollListener<ObservableWebView>() {
                @Override
                public void onOverScrolled(ObservableWebView view, int scrollY, boolean clampedY, int deltaY, int scrollRange, int velocity) {
                    if (mIsFingerOnScreen) {
                        return;
                    }
                    // A list that is not yet laid out has nothing to hand off to.
                    int height = mListView.getHeight();
                    if (height == 0)
                        return;
                    if (isWebViewScrolledEnd() && scrollY > 0) {
                        if (velocity != 0) {
                            fling(velocity);
                            updateScrollState(SCROLL_STATE_CROSSZONE);
                        }
                    }
                }

                @Override
                public void velocity(int velocity) {

                }

            });
            mWebView.setOnTouchListener(mWebViewTouchListener);
        }
        setOnTouchListener(mTouchListener);
        mListView = list;
        // A new manager replaces whatever the list had, so overscroll and offset hooks always come
        // from this class.
        final YdLinearLayoutManager layoutManager = new YdLinearLayoutManager(getContext(), mListView);
        mListView.setLayoutManager(layoutManager);
        layoutManager.setScrollErrorListener(scrollErrorListener);
        layoutManager.setOverScroller(new OnOverScrollListener<YdLinearLayoutManager>() {
            @Override
            public void onOverScrolled(YdLinearLayoutManager view, int scrollY, boolean clampedY, int deltaY, int scrollRange, int velocity) {
                if (mIsFingerOnScreen) {
                    return;
                }

                if (!isWebViewVisible()) {
                    return;
                }

                // When the list hits an end after the finger lifts, the layout takes over. A stop
                // above the top with no speed gets a fixed -1000 so the layout still heads back
                // toward the web view.
                if (clampedY) {
                    if(velocity==0&&scrollY<0){
                        velocity = -1000;
                    }
                    if (velocity != 0) {
                        // Before flinging back, the web content is placed at its end so the view
                        // coming into sight is the end of the content.
                        if (!isWebViewScrolledEnd()) {
                            mWebView.scrollTo(0, mWebView.computeVerticalScrollRange() - getHeight());
                        }
                        fling(velocity);
                        updateScrollState(SCROLL_STATE_CROSSZONE);
                    }
                }
            }

            @Override
            public void velocity(int velocity) {

            }
        });
        mListView.setOnTouchListener(mTouchListener);
        // Fills the cached manager field, which the hook setup on the next line uses.
        checkLinearLayoutManager();
        mLinearLayoutMangaer.setOnComputeVerticalScrollOffset(new YdLinearLayoutManager.OnComputeVerticalScrollOffset() {
            @Override
            public void onCompute() {
                if (isUp) {
                    onFlinging();
                }
            }
        });

    }

    /**
     * Same-state calls do nothing. Otherwise the main listener, then each extra listener, is told
     * the new state. E.g. 0 to 1 fires onScrollToComment, but 1 to 2 does not.
     */
    public void updateScrollState(@ScrollState int state) {
        if (state == mScrollState) {
            return;
        }
        mPreScrollState = mScrollState;
        mScrollState = state;

        if (mScrollListener != null) {
            mScrollListener.onScrollStateChanged(state);
        }

        if (mScrollListeners != null) {
            for (ScrollListener listener : mScrollListeners) {
                listener.onScrollStateChanged(state);
            }
        }

        if (((mScrollState == SCROLL_STATE_CROSSZONE && mPreScrollState == SCROLL_STATE_WEBVIEW) || (mScrollState == SCROLL_STATE_LISTVIEW && mPreScrollState == SCROLL_STATE_WEBVIEW))
                && mOnCommentScrollToListener != null) {
            //当前是从正文跳转到评论
            mOnCommentScrollToListener.onScrollToComment();
        }
    }

    private boolean mIsFingerOnScreen;

    /**
     * Toggles views: if the layout is more than SCROLL_GAP short of its maximum, it goes to the
     * list and returns true; otherwise it jumps to the web view top and returns false. E.g. with
     * maxy 2000, top 1985 goes to the list, while top 1995 goes back.
     */
    public boolean switchContent() {
        if (!mScroller.isFinished())
            mScroller.abortAnimation();
        boolean rtn = false;
        int top = getScrollY();
        int height = getHeight() - mPaddingBottom - mPaddingTop;
        int bottom = mWebView.getHeight() + mListView.getHeight();
        final int maxy = Math.max(0, bottom - height);
        if (top < maxy - SCROLL_GAP) {
            switchToListView();
            rtn = true;
        } else {
            switchToWebView();
        }
        // Touches are swallowed until the 500 ms animation, plus 50 ms, has had time to finish.
        mbEatAllTouchEvents = true;
        postDelayed(new Runnable() {
            @Override
            public void run() {
                mbEatAllTouchEvents = false;
            }
        }, SMOOTH_SCROLL_DURATION + 50);
        return rtn;
    }

    /**
     * Scrolls toward the list's top edge. If the scroller's final y falls short of it, e.g. when
     * both views together barely exceed the screen, the web content moves to its end so the part
     * in view is the end of the content.
     */
    public void switchToListView() {
        final int height = mWebView.getHeight();
        smoothScrollTo(0, height);
        if (mScroller.getFinalY() < height) {
            // 滚动终点未到达列表时，把WebView内容滚动到底部
            mWebView.scrollBy(0, mWebView.computeVerticalScrollRange()
                    - getHeight() - mWebView.getWebViewContentScrollY());
        }
        // After 100 ms, a layout still at the very top retries. Resetting mLastScroll and stopping
        // the scroller make the retry animate instead of jumping.
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // 等待非fling的smoothScrollTo以后，如果到达位置最终位置是webview，就是头部，就触发访问list的位置上去
                if (getScrollY() == 0) {
                    mLastScroll = 0;
                    mScroller.forceFinished(true);
                    smoothScrollTo(0, height);
                }
            }
        }, SMOOTH_SCROLL_DURATION / 5);
    }

    public ObservableWebView getWebView() {
        return mWebView;
    }

    public YdRecyclerView getRecyclerView() {
        return mListView;
    }

    /**
     * Jumps without animation, list back to its first item and layout to the top; the web
     * content's own position is unchanged.
     */
    public void switchToWebView() {
        mListView.scrollToPosition(0);
        scrollTo(0, 0);
    }

    public void smoothSwitchToWebView() {
        smoothScrollTo(0, 0);
        mListView.scrollToPosition(0);
    }

    @Override
    public void scrollTo(int x, int y) {
        // Every plain scroll marks scroll mode, while drag positions from onOverScrolled go to the
        // superclass directly.
        mScrollMode = SCROLL_MODE;
        super.scrollTo(x, y);
    }

    /**
     * Returns false when no web view has been set, true after passing the flag on.
     */
    public boolean enableWebViewOverscroll(boolean flag) {
        if (mWebView == null) {
            return false;
        }
        mWebView.enableOverScroll(flag);
        return true;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        removeCallbacks(null);
    }

    /*
     * 手动代理webview的onTouchListener
     */
    public void setOnWebViewTouchListener(OnTouchListener touchListener) {
        mOnWebViewTouchListener = touchListener;

    }


    public interface ScrollListener {
        /**
         * Receives this layout's own scrollY, not the web content's or the list's offset.
         */
        void onScrollChanged(int scrollY);

        void onDownMotionEvent();

        void onUpOrCancelMotionEvent();

        void onScrollStateChanged(@ScrollState int state);
    }


    /*
     * 设置滑动监听
     */
    public void setScrollListener(ScrollListener listener) {
        mScrollListener = listener;
    }

    //添加滑动监听，多个监听时使用
    public void addScrollListener(ScrollListener listener) {
        if (mScrollListeners == null) {
            mScrollListeners = new ArrayList<>();
        }
        mScrollListeners.add(listener);
    }

    /**
     * Removes only the first matching entry.
     */
    public void removeScrollListener(ScrollListener listener) {
        if (mScrollListeners != null) {
            mScrollListeners.remove(listener);
        }

    }

    public void clearScrollListeners() {
        if (mScrollListeners != null) {
            mScrollListeners.clear();
        }
    }

    /**
     * Called from computeScroll and from the layout manager's offset hook, both only after the
     * finger lifts; subclasses may override it.
     */
    protected void onFlinging() {
        if (mOnFlinging != null) {
            mOnFlinging.onFling();
        }
    }

    public void setOnFlinging(OnFlinging onFlinging) {
        this.mOnFlinging = onFlinging;
    }

    public interface OnFlinging {
        void onFling();
    }

    /**
     * Empty body, so every print call in this class discards its message.
     */
    private void print(String message) {
    }

}
