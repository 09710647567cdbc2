/*
 * Shows adapter items in a horizontal strip. It keeps only the children near the visible area and
 * moves through them by changing its own scrollX. mLeftViewIndex is the adapter position of child
 * 0, and mRightViewIndex is the next position to load on the right. doLayout moves off-screen
 * children into a recycle queue, re-packs the rest from x=0 without moving what is on screen, and
 * fills both ends from the adapter. Drags scroll directly. Flings and post-release snapping are
 * driven by HorizontalScroller and by runnables that re-post every 20 ms, and each step calls
 * doLayout. ILeftItemPositioned listeners receive the first visible position.
 */
package com.wellatro.customwidgets.container;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import com.wellatro.news.util.BroadcastReceiverUtil;
import com.wellatro.news.util.Log;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedList;
import java.util.Queue;

public class HorizontalListView extends AdapterView<ListAdapter> {
    // logging is disabled by default
    protected static boolean isEnableLogging = false;
    public static final String TAG = HorizontalListView.class.getSimpleName();
    /**
     * Number of extra off-screen children kept past the visible ones; the right-side trim in
     * removeNonVisibleItems leaves this many children beyond the test, and 0 keeps none.
     */
    protected static final int CACHE_VIEW_COUNT = 0;

    /**
     * Broadcast action that, together with screen-off, makes mScreenOffReceiver run
     * alignLeftByDirection while the view is attached.
     */
    public static final String ACTION_AUTO_ALIGN = "auto_align";

    /**
     * Adapter position of child 0; it goes up when children are trimmed from the left and down
     * when fillListLeft prepends.
     */
    protected int mLeftViewIndex;
    /**
     * Adapter position fillListRight loads next, i.e. one past the last loaded child; trimming
     * from the right decrements it.
     */
    protected int mRightViewIndex;
    public boolean mAlwaysOverrideTouch = true;

    /**
     * Width of the visible area, taken from the display instead of getWidth(); the visible content
     * range is always getScrollX() to getScrollX() + mScreenWidth.
     */
    protected int mScreenWidth;
    /**
     * Views removed by removeNonVisibleItems wait here to be passed as convertView to getView;
     * poll() returns null when the queue is empty, so the adapter then creates a new view.
     */
    protected Queue<View> mRemovedViewQueue = new LinkedList<>();
    protected AdapterView.OnItemSelectedListener mOnItemSelected;
    protected AdapterView.OnItemClickListener mOnItemClicked;
    protected AdapterView.OnItemLongClickListener mOnItemLongClicked;
    protected boolean mDataChanged = true;
    /**
     * When true, fillList fills from content x 0 starting at child 0, and layoutChildViews pins
     * the scroll to the left visible child's left edge before clearing the flag; it stays set
     * while there are no children.
     */
    protected boolean isReset;

    protected DataSetObserver mDataObserver = new DataSetObserver() {

        @Override
        public void onChanged() {
            logv(TAG, "dataOberver.onChanged");
            // Locks the same monitor as the synchronized onLayout, reset and initView.
            synchronized (HorizontalListView.this) {
                mDataChanged = true;
            }
            isReset = true;
            // Read before the children are removed, because getFirstVisibleItem depends on them;
            // setting both indices equal makes the loaded window empty, so fillListRight starts
            // loading at this position.
            mRightViewIndex = mLeftViewIndex = getFirstVisibleItem();
            logv(TAG, "dataObserver leftIndx=" + mLeftViewIndex);
            getLeftVisibleChild();
            recycleAllItems();
            removeAllViewsInLayout();
            // Scroll 0 places the kept position at the screen's left edge once doLayout refills.
            scrollTo(0, 0);
            doLayout(true);
        }

        @Override
        public void onInvalidated() {
            // An invalidated data set is treated as brand new: the whole list reloads from
            // position 0.
            reset();
            invalidate();
            requestLayout();
        }
    };

    protected HorizontalScroller mScroller;
    protected boolean mIsLeftToRight;
    protected GestureDetector mGesture;
    protected ListAdapter mAdapter;
    protected boolean mAutoAlignEnabled = true;
    protected boolean mbAlignScreenRightWhenApplicable = true; // Align the last child to the screen's right edge once the end of the list is loaded.
    protected boolean mbAutoAligning;
    protected boolean mSwallowParentEventsWhileScroll;
    protected boolean mbFling; // True while a fling is in progress.

    /**
     * Post an background worker to auto align horizontal list left edge<br>
     * to closest child view. Used after one finger up event when an auto align is needed
     * to show a complete item.
     */
    protected Runnable mAutoAlignWorker = new Runnable() {

        @Override
        public void run() {
            // Each tick takes the next step from the scroller, applies it and lays out, then
            // re-posts itself; once no distance remains, it lays out one last time, clears the
            // aligning flag and reports the new first visible item.
            if (mScroller.computeScrollOffset()) {
                postDelayed(this, 20);
                mbAutoAligning = true;
                int dx = mScroller.getScrollByX();
                if (dx != 0) {
                    scrollBy(dx, 0);
                    doLayout(true);
                }
                logv(TAG, "Aligning...scrollBy dx=" + dx);
            } else {
                logv(TAG, "AutoAlign DONE; Do layout now");
                doLayout(true);
                mbAutoAligning = false;
                notifyListeners(getFirstVisibleItem());
                if (mSwallowParentEventsWhileScroll) {
                    // Hands touch interception back to the parent that onScroll or onFling blocked
                    // while the list moved.
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
        }
    };

    /**
     * When true, mostly horizontal drags and flings stop the parent from intercepting touches, so
     * a vertically scrolling parent cannot take them over; interception is released when an
     * auto-align finishes.
     */
    public void setDisableParentEvent(boolean disable) {
        mSwallowParentEventsWhileScroll = disable;
    }

    /**
     * Appended to TAG in log output; until it is set, mExtraTag is null and the tags end in the
     * text "null".
     */
    public void setExtraLogTag(String tag) {
        mExtraTag = tag;
    }

    private void logv(String tag, String text) {
        if (isEnableLogging) {
            Log.v(tag + mExtraTag, text);
        }
    }

    private void loge(String tag, String text) {
        if (isEnableLogging) {
            Log.e(tag + mExtraTag, text);
        }
    }

    protected Runnable mFlingWorker = new Runnable() {
        private static final int MAX_mStep = 100;

        @Override
        public void run() {
            // Right edge of the visible area, in content coordinates.
            int rightP = getScrollX() + mScreenWidth;
            // Stops the fling at either end: past the start (scrollX below 0 with child 0 at the
            // left edge), or when the last adapter item is loaded, its right edge is on screen and
            // it is the right visible child. abortAnimation zeroes the step, so the aligning
            // postFling derives a fresh one.
            if ((mLeftViewIndex <= 0 && getLeftVisibleChild() == 0 && getScrollX() < 0)
                    || (getChildAt(getChildCount() - 1).getRight() <= rightP && mRightViewIndex >= mAdapter.getCount() && (getChildCount() - 1 == getRightVisibleChild()))) {
                mScroller.abortAnimation();
                mbFling = false;
                doLayout(true);
                alignLeftToChild(null, true);
                return;
            }

            if (mScroller.computeScrollOffset()) {
                postDelayed(this, 20);
                int dx = mScroller.getScrollByX();
                // Uses the layout-param height, so MATCH_PARENT (-1) and WRAP_CONTENT (-2) also
                // count as under 100; for these, each forward step is capped at
                // MAX_SCROLL_DISTANCE.
                if (getLayoutParams().height < 100 && dx > 0) {
                    dx = Math.min(dx, MAX_SCROLL_DISTANCE);
                }
                logv(TAG, "onFling: scrollBy dx=" + dx);
                if (dx != 0) {
                    scrollBy(dx, 0);
                    doLayout(true);
                }
            } else {
                // Fling distance used up: the flag is cleared first, because alignLeftByDirection
                // returns early while mbFling is set, and then the list snaps in the fling's
                // direction.
                mbFling = false;
                // Idle layout here because fillList(int) doesn't do GC..
                doLayout(true);
                alignLeftByDirection(mIsLeftToRight, true);
            }
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // initView reads mCtx, so it must be set first.
        mCtx = context;
        initView();
        getParent();
    }

    protected String mExtraTag;
    protected Context mCtx;

    /**
     * Multiplier applied to each drag step in onScroll; at 1, a drag moves the content by the
     * clamped finger distance.
     */
    protected static final float mStep_SCALE = 1f;
    protected boolean mAttached;
    protected static final int MAX_OVERSHOOT = 100;
    /**
     * Caps each drag step at ±100 px. onFling uses it as the height threshold below which fling
     * distance is limited.
     */
    protected static final int MAX_SCROLL_DISTANCE = 100;
    protected AttributeSet mAttrs;

    public boolean isAutoAlign() {
        return mAutoAlignEnabled;
    }

    public void setAutoAlign(boolean yes) {
        mAutoAlignEnabled = yes;
    }

    /**
     * Resets to position 0 state: it measures the display, zeroes both indices, and replaces the
     * scroller and gesture detector, dropping any running scroller state. It does not touch
     * children, so callers remove them first.
     */
    protected synchronized void initView() {
        WindowManager wmg = (WindowManager) mCtx.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wmg.getDefaultDisplay().getMetrics(dm);
        mScreenWidth = dm.widthPixels - getPaddingRight();
        mLeftViewIndex = 0;
        mRightViewIndex = 0;
        mScroller = new HorizontalScroller(mCtx, new LinearInterpolator());
        mGesture = new GestureDetector(mCtx, mOnGesture);
        logv(TAG, "initView() ;getWdith=" + mScreenWidth);

        setPadding(getPaddingLeft(), getPaddingTop(), getPaddingRight(), getPaddingBottom());
    }

    @Override
    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mOnItemSelected = listener;
    }

    @Override
    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClicked = listener;
    }

    @Override
    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        mOnItemLongClicked = listener;
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    /**
     * True only while setAdapter runs, so the layout requests raised by registering and resetting
     * are swallowed by requestLayout.
     */
    boolean mSetAdapter;

    @Override
    public void setAdapter(ListAdapter adapter) {
        mSetAdapter = true;
        // Unregisters from the previous adapter so its data changes no longer reload this list.
        if (mAdapter != null) {
            mAdapter.unregisterDataSetObserver(mDataObserver);
        }
        mAdapter = adapter;
        if (mAdapter != null) {
            mAdapter.registerDataSetObserver(mDataObserver);
            reset();
        } else {
            // With no adapter the list is emptied and re-initialised without a layout pass;
            // onLayout then returns early until an adapter is set.
            recycleAllItems();
            removeAllViewsInLayout();
            scrollTo(0, 0);
            // Reset status
            initView();
        }
        mSetAdapter = false;
    }

    @Override
    @Nullable
    public View getSelectedView() {
        return null;
    }

    /**
     * True while doLayout runs, so requestLayout calls raised while it adds, removes and positions
     * children do not schedule another layout pass.
     */
    boolean mBlockLayoutRequests;

    @Override
    public void requestLayout() {
        if (!mBlockLayoutRequests && !mSetAdapter) {
            super.requestLayout();
        }
    }

    /**
     * Removes every child before initView zeroes the indices, then sets isReset so the doLayout
     * below fills from content x 0 starting at adapter position 0.
     */
    protected synchronized void reset() {
        logv(TAG, "reset");
        recycleAllItems();
        removeAllViewsInLayout();
        isReset = true;
        scrollTo(0, 0);
        // Reset status
        initView();

        doLayout(true);
        logv(TAG, "reset getWdith=" + mScreenWidth);
    }

    @Override
    public void setSelection(int position) {
        logv(TAG, "set selection: " + position + ";mLeftViewIndex:" + mLeftViewIndex + ";mRightViewIndex:" + mRightViewIndex);
        // Negative or out-of-range positions and a missing adapter are ignored without notifying
        // anyone.
        if (position < 0 || mAdapter == null) {
            return;
        }
        if (position >= mAdapter.getCount()) {
            return;
        }

        // Outside the loaded window [mLeftViewIndex, mRightViewIndex), the list is rebuilt
        // starting at the target, so it becomes child 0. Example: loaded 5..9 and target 12, jump
        // to 12 and use index 0; target 7 needs no reload and uses index 2.
        if (position < mLeftViewIndex || position >= mRightViewIndex) {
            reset();
            initView();
            jumpToPosition(position);
        }

        int index = position - mLeftViewIndex;
        if (index < 0) {
            index = 0;
        }
        View view = getChildAt(index);
        if (view == null) {
            logv(TAG, "can not get select view at " + index);
            return;
        }
        // Brings the chosen child's left edge to the screen's left edge.
        scrollTo(view.getLeft(), 0);

        if (mOnItemSelected != null) {
            // Passes -1 as the row id rather than the adapter's item id.
            mOnItemSelected.onItemSelected(this, view, position,
                    -1);
        }
    }

    /**
     * Clear all existing Views, reset indices to <code>pos</code> and <br>
     * lay the list out again starting from <code>pos</code>.
     */
    protected void jumpToPosition(int pos) {
        // Making both indices equal to pos empties the window, so the next fillListRight loads pos
        // first.
        mLeftViewIndex = pos;
        mRightViewIndex = pos;
        recycleAllItems();
        removeAllViewsInLayout();
        doLayout(true);
    }

    /**
     * viewPos -1 appends after the last child; viewPos 0 inserts at the front and shifts the
     * scroll to compensate. A null view from the adapter is skipped, but the caller still advances
     * its index.
     */
    protected void addAndMeasureChild(final View child, final int viewPos) {
        if (child == null) {
            return;
        }
        ViewGroup.LayoutParams params = child.getLayoutParams();
        if (params == null) {
            // The adapter's view has no params, so it is given wrap-content in both directions.
            params = new LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT);
        }

        logv(TAG, "in addAndMeasureChild");
        addViewInLayout(child, viewPos, params, true);

        // Measured against an UNSPECIFIED parent spec, so an exact size in the child's params is
        // honoured and other values leave the child free to choose its own size.
        child.measure(
                getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0, params.width),
                getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0, params.height)
        );
        int left;
        int top;
        int right;
        int bottom;
        int childWidth;
        if (viewPos < 0) {
            childWidth = child.getMeasuredWidth();
            // The new child is already at index count-1, so the previous last child is at count-2
            // and its right edge is where the new one starts.
            left = (getChildCount() <= 1) ? 0 : getChildAt(getChildCount() - 2).getRight();

            // Before the list has been measured, the child sits at the top padding; afterwards it
            // is centred in the padded height. Example: inner height 200 and child 120 give top 40
            // and bottom 160.
            if (getMeasuredHeight() == 0) {
                top = getPaddingTop();
                bottom = top + child.getMeasuredHeight();
            } else {
                int lvHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
                top = (lvHeight - child.getMeasuredHeight()) / 2;
                bottom = top + child.getMeasuredHeight();
            }
            right = left + childWidth;
            child.layout(left, top, right, bottom);
        }

        /* relayout all children if inserting new 1st child */
        if (viewPos == 0) {    // front insert
            // Prepending moves every child right by the new child's width, so everything is
            // re-packed from 0 and the scroll is raised by that width. Example: scrollX 30 with a
            // 200 px child gives scrollTo(230), and the screen looks the same.
            left = 0;
            int offset = getScrollX() + child.getMeasuredWidth();
            for (int i = 0; i < getChildCount(); i++) {
                View v = getChildAt(i);
                if (v == null) {
                    break;
                }
                childWidth = v.getMeasuredWidth();
                int lvHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
                top = (lvHeight - v.getMeasuredHeight()) / 2;
                bottom = top + v.getMeasuredHeight();
                right = left + childWidth;
                v.layout(left, top, right, bottom);
                left = left + childWidth;
            }
            scrollTo(offset, 0);
        }
        logv(TAG, "leave addAndMeasureChild, scrollX=" + getScrollX());
    }

    @Override
    protected synchronized void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (mAdapter == null) {
            return;
        }
        logv(TAG, "onLayout, changed=" + changed);
        if (mDataChanged) {
            mDataChanged = false;
        }
        doLayout(true);
    }

    protected void doLayout(boolean removeNonVisible) {
        logv(TAG, "doLayout: removeNonVisible=" + removeNonVisible);
        // Order matters. Trimming first drops hidden children and moves the indices. Re-packing
        // then closes the gap they leave at the left without moving the screen. Filling last loads
        // new children against the settled positions. Listeners then receive the first visible
        // position on every pass, including each scroll step.
        mBlockLayoutRequests = true;
        if (removeNonVisible) {
            removeNonVisibleItems(0);
            layoutChildViews(0);
        }
        fillList(0);
        notifyListeners(getFirstVisibleItem());
        mBlockLayoutRequests = false;
    }

    protected void fillList(final int dx) {
        // After a reset, fill rightwards from content x 0 and then leftwards from 0; otherwise
        // fill from the right edge of the right visible child and the left edge of the left
        // visible child. dx widens the area to fill.
        if (isReset) {
            fillListRight(0, dx, 0);
            fillListLeft(0, dx, 0);
            return;
        }

        // make sure future mRightViewIndex has been added.
        int r = getRightVisibleChild();
        View child = getChildAt(r);
        int edge = 0;
        if (child != null) {
            edge = child.getRight();
        }
        fillListRight(edge, dx, r);

        int l = getLeftVisibleChild();
        child = getChildAt(l);
        edge = 0;
        if (child != null) {
            edge = child.getLeft();
        }
        fillListLeft(edge, dx, l);
    }

    protected void fillListRight(int rightEdge, final int dx, int rightIndex) {
        // Appends until the tracked edge passes the visible right edge or the adapter runs out.
        // Example: empty list, 1080 px screen, items 400 px wide: the edge goes 400, 800, 1200, so
        // three children load and mRightViewIndex becomes 3.
        int screenRight = getScrollX() + mScreenWidth;
        while (rightEdge + dx < screenRight
                && mRightViewIndex < mAdapter.getCount()) {

            View child = mAdapter.getView(mRightViewIndex, mRemovedViewQueue.poll(), this);
            addAndMeasureChild(child, -1);

            // Clamped to the last child, so the width added to rightEdge always comes from an
            // existing child.
            rightIndex = Math.min(rightIndex + 1, getChildCount() - 1);
            View v = getChildAt(rightIndex);
            if (v != null) {
                rightEdge += getChildAt(rightIndex).getMeasuredWidth();
                logv(TAG, "fillListRight mRightViewIndex=" + mRightViewIndex + "rightEdge=" + rightEdge);
            }
            mRightViewIndex++;
        }
        // Layout hidden child
        rightIndex = getRightVisibleChild();
        while (rightIndex > getChildCount() - 1 + CACHE_VIEW_COUNT &&
                mRightViewIndex < mAdapter.getCount()) {
            View child = mAdapter.getView(mRightViewIndex, mRemovedViewQueue.poll(), this);
            addAndMeasureChild(child, -1);
            logv(TAG, "fillListRight adding hidden child: " + mRightViewIndex);
            mRightViewIndex++;
        }
        logv(TAG, "fillListRight Leave mLeftViewIndex=" + mLeftViewIndex + ";mRightViewIndex=" + mRightViewIndex);
    }

    protected void fillListLeft(int leftEdge, final int dx, int leftIndex) {
        // Prepends while the tracked left edge is still right of the visible left edge and earlier
        // positions exist; each insert goes through addAndMeasureChild(…, 0), which re-packs the
        // children and raises scrollX.
        while (leftEdge + dx > getScrollX()
                && mLeftViewIndex > 0) {

            mLeftViewIndex--;
            leftIndex = Math.max(0, leftIndex - 1);

            View child = mAdapter.getView(mLeftViewIndex, mRemovedViewQueue.poll(), this);
            addAndMeasureChild(child, 0);

            leftEdge -= getChildAt(leftIndex).getMeasuredWidth();
            logv(TAG, "fillListLeft mLeftViewIndex=" + mLeftViewIndex + ";leftEdge=" + leftEdge);
        }

        // Layout hidden child
        leftIndex = getLeftVisibleChild();
        while (leftIndex < CACHE_VIEW_COUNT
                && mLeftViewIndex > 0) {
            mLeftViewIndex--;
            leftIndex++;
            View child = mAdapter.getView(mLeftViewIndex, mRemovedViewQueue.poll(), this);
            addAndMeasureChild(child, 0);

            logv(TAG, "fillListLeft adding hidden child " + (CACHE_VIEW_COUNT - leftIndex));
        }
        logv(TAG, "fillListLeft Leave mLeftViewIndex=" + mLeftViewIndex + "mRightViewIndex=" + mRightViewIndex);
    }

    public void recycleAllItems() {
        // Removes the children and empties the recycle queue so views from before a reset or data
        // change are never offered as convertView, then returns the scroll to 0.
        int i = getChildCount() - 1;
        while (i-- >= 0) {
            View child = getChildAt(i);
            removeViewInLayout(child);
        }
        mRemovedViewQueue.clear();

        removeAllViewsInLayout();
        scrollTo(0, 0);
    }

    public int getFirstVisibleItem() {
        // Example: mLeftViewIndex 4 with child 2 under the left edge gives position 6.
        return mLeftViewIndex + getLeftVisibleChild();
    }

    public int getFirstLoadedItem() {
        return mLeftViewIndex;
    }

    public int getLastVisibleItem() {
        // Counts back from the next position to load. Example: mRightViewIndex 10, 5 children
        // (positions 5..9) and right visible child 3 give 10 - (5 - 3) = 8.
        return mRightViewIndex - (getChildCount() - getRightVisibleChild());
    }

    public int getLastLoadedItem() {
        return mRightViewIndex;
    }

    /**
     * Check which View is aligning left-most of screen. Returns child index.
     * invisible part of view being removed is taking into account.
     */
    protected int getLeftVisibleChild() {
        // With no children this returns 0, the same as the first child's index; getChildAt(0) then
        // yields null for callers.
        if (getChildCount() <= 0) {
            return 0;
        }
        int mark = getScrollX();
        int found = -1;
        int i;
        for (i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            // Left edge inclusive and right edge exclusive, so a child ending exactly at scrollX
            // is not counted. If none spans the mark, it returns the last child when all end
            // before it, 0 when all start after it, and otherwise -1.
            if (v.getLeft() <= mark && v.getRight() > mark) {
                found = i;
            }
        }
        if (-1 == found) {
            /* Maybe View(s) at end have been removed */
            if (getChildAt(getChildCount() - 1).getRight() < mark) {
                return getChildCount() - 1;
            } else if (getChildAt(0).getLeft() > mark) {
                return 0;
            }
        }
        return found;
    }

    /**
     * Check which View is aligning right-most of screen. Returns child index.
     * invisible part of view being removed is taking into account.
     */
    protected int getRightVisibleChild() {
        if (getChildCount() <= 0) {
            return 0;
        }
        int mark = getScrollX() + mScreenWidth;
        int found = -1;
        int i;
        for (i = getChildCount() - 1; i >= 0; i--) {
            View v = getChildAt(i);
            // Left edge exclusive and right edge inclusive, scanning downward so the lowest match
            // wins. Example: children 0..400 and 400..800 with a mark of 800 give child 1, since a
            // child ending exactly at the edge counts as visible.
            if (v.getLeft() < mark && v.getRight() >= mark) {
                found = i;
            }
        }
        if (-1 == found) {
            /* Maybe View(s) at end have been removed */
            if (getChildAt(getChildCount() - 1).getRight() < mark) {
                return getChildCount() - 1;
            } else if (getChildAt(0).getLeft() > mark) {
                return 0;
            }
        }
        return found;
    }

    protected void removeNonVisibleItems(final int dx) {
        logv(TAG, "removeNonVisibleItems Enter dx=" + dx);
        View child;
        View childToRecycle;
        // Left trimming runs only when the left visible child is not child 0; each removed child
        // is queued for reuse once and moves mLeftViewIndex forward. Remaining children keep their
        // old coordinates until layoutChildViews re-packs them.
        if (getLeftVisibleChild() > 0) {
            while ((child = getChildAt(0)) != null && child.getRight() + dx <= getScrollX()) {
                childToRecycle = getChildAt(0);
                if (!mRemovedViewQueue.contains(childToRecycle)) {
                    mRemovedViewQueue.offer(childToRecycle);
                }
                removeViewInLayout(childToRecycle);
                logv(TAG, "removeNonVisibleItems fromLeft id=" + mLeftViewIndex);
                mLeftViewIndex++;
            }
        }

        int r = getRightVisibleChild();
        // Right trimming runs only when the right visible child is not the last one; it drops the
        // last child while the child at the cache boundary starts at or beyond the visible right
        // edge, decrementing mRightViewIndex each time.
        if (r < getChildCount() - 1 - CACHE_VIEW_COUNT) {
            while ((child = getChildAt(getChildCount() - 1 - CACHE_VIEW_COUNT)) != null
                    && child.getLeft() + dx >= getScrollX() + mScreenWidth) {
                childToRecycle = getChildAt(getChildCount() - 1);
                if (!mRemovedViewQueue.contains(childToRecycle)) {
                    mRemovedViewQueue.offer(childToRecycle);
                }
                removeViewInLayout(childToRecycle);

                logv(TAG, "removeNonVisibleItems fromRight id=" + mRightViewIndex);
                mRightViewIndex--;
            }
        }
        logv(TAG, "removeNonInvibileItems Leave mLeftViewIndex=" + mLeftViewIndex + ",mRightViewIndex=" + mRightViewIndex);
    }

    protected void layoutChildViews(final int dx) {
        int leftVisibleChild = this.getLeftVisibleChild();
        View theLeftVisibleView = getChildAt(leftVisibleChild);
        if (theLeftVisibleView == null) return;
        // How far the left visible child is scrolled past its left edge; it is re-applied after
        // re-packing. Example: the child at 800 with scrollX 950 gives offset 150, it moves to 0,
        // and the scroll becomes 150.
        int offset = getScrollX() - theLeftVisibleView.getLeft();
        // After a reset, the left visible child is put flush with the screen's left edge instead
        // of keeping the old offset.
        if (isReset) {
            offset = 0;
            isReset = false;
        }
        logv(TAG, "layoutChildViews Enter leftVisibleChild=" + leftVisibleChild + "; offset=" + offset + "; scrollX=" + getScrollX());
        int left = 0;
        int top;
        int right;
        int bottom;
        int childWidth;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child == null) {
                break;
            }
            childWidth = child.getMeasuredWidth();
            int lvHeight = getMeasuredHeight() - getPaddingTop() - getPaddingBottom();
            top = (lvHeight - child.getMeasuredHeight()) / 2;
            bottom = top + child.getMeasuredHeight();
            right = left + childWidth;
            child.layout(left, top, right, bottom);
            left = left + childWidth;
            logv(TAG, "layoutChildViews left:" + (left - childWidth) + ";childWidth=" + childWidth);
        }
        // Limits overscroll before the start to one screen width; further back snaps to 0.
        if (theLeftVisibleView.getLeft() + offset < -mScreenWidth)
            scrollTo(0, 0);
        else
            scrollTo(theLeftVisibleView.getLeft() + offset, 0);
        leftVisibleChild = this.getLeftVisibleChild();
        logv(TAG, "layoutChildViews Leave leftVisibleChild=" + leftVisibleChild + "; left=" + theLeftVisibleView.getLeft() + "; scrollX=" + getScrollX());
    }

    protected GestureDetector.OnGestureListener mOnGesture = new GestureDetector.SimpleOnGestureListener() {

        @Override
        public boolean onDown(MotionEvent e) {
            return HorizontalListView.this.onDown(e);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            logv(TAG, "onFling: vx=" + velocityX);
            // Flings under 600 px/s are consumed without moving; the ACTION_UP check in
            // dispatchTouchEvent then aligns instead.
            if (Math.abs(velocityX) < 600) {
                return true;
            } else {
                // Parent interception is blocked only for flings mostly sideways, with horizontal
                // speed more than twice the vertical.
                if (mSwallowParentEventsWhileScroll && Math.abs(velocityX) > 2 * Math.abs(velocityY)) {
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                // The velocity is negated because a finger moving right reports positive velocityX
                // but must lower scrollX.
                return HorizontalListView.this.onFling(e1, e2, -velocityX, velocityY);
            }
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            logv(TAG, "onScroll distanceX=" + Math.round(distanceX));
            // Parent interception is blocked only for drags more horizontal than vertical.
            if (mSwallowParentEventsWhileScroll && Math.abs(distanceX) > Math.abs(distanceY)) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            if (getChildCount() < 1) {
                return false;
            } else {
                // Drags are ignored while a fling or an alignment animation is moving the list.
                if (mbFling) {
                    return true;
                }
                if (mbAutoAligning) {
                    return true;
                }
                // distanceX is positive when the finger moves left, which raises scrollX; this
                // direction decides which edge alignment snaps to after release.
                mIsLeftToRight = (distanceX >= 0);
                int dx = HorizontalListView.this.handleOverscroll((int) distanceX);
                if (dx == 0) {
                    return true;
                }
                // Example: a 140 px move in one event scrolls only 100 px.
                dx = dx > MAX_SCROLL_DISTANCE ? MAX_SCROLL_DISTANCE : dx;
                dx = dx < -MAX_SCROLL_DISTANCE ? -MAX_SCROLL_DISTANCE : dx;
                HorizontalListView.this.scrollBy((int) (dx * mStep_SCALE), 0);

                HorizontalListView.this.doLayout(true);
                return true;
            }
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            logv(TAG, "onSingleTapConfirmed: ");
            // Hit-tests children in screen coordinates; a child's adapter position is
            // mLeftViewIndex plus its index. Both click and selection listeners receive the tapped
            // item.
            for (int i = 0; i < getChildCount(); i++) {
                View child = getChildAt(i);
                if (isEventWithinView(e, child)) {
                    logv(TAG, "onItemClick:" + mLeftViewIndex + i);
                    if (mOnItemClicked != null) {
                        mOnItemClicked.onItemClick(HorizontalListView.this, child, mLeftViewIndex + i, mAdapter.getItemId(mLeftViewIndex + i));
                    }
                    if (mOnItemSelected != null) {
                        mOnItemSelected.onItemSelected(HorizontalListView.this, child, mLeftViewIndex + i, mAdapter.getItemId(i + mLeftViewIndex));
                    }
                    break;
                }
            }
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            int childCount = getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = getChildAt(i);
                if (isEventWithinView(e, child)) {
                    if (mOnItemLongClicked != null) {
                        mOnItemLongClicked.onItemLongClick(HorizontalListView.this, child, mLeftViewIndex + i, mAdapter.getItemId(i + mLeftViewIndex));
                    }
                    break;
                }
            }
        }

        private boolean isEventWithinView(MotionEvent e, View child) {
            Rect viewRect = new Rect();
            int[] childPosition = new int[2];
            // Uses on-screen location and raw event coordinates, so the list's scroll offset and
            // its parents' positions are already included.
            child.getLocationOnScreen(childPosition);
            int left = childPosition[0];
            int right = left + child.getWidth();
            int top = childPosition[1];
            int bottom = top + child.getHeight();
            viewRect.set(left, top, right, bottom);
            return viewRect.contains((int) e.getRawX(), (int) e.getRawY());
        }
    };

    protected BroadcastReceiver mScreenOffReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context ctx, Intent intent) {
            if (null == intent) return;

            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_OFF.equals(action) || ACTION_AUTO_ALIGN.equals(action)) {
                // While the scroller reports itself unfinished, the broadcast is ignored so a
                // running motion is not restarted.
                if (null != mScroller && !mScroller.isFinished()) {
                    return;
                }
                alignLeftByDirection(mIsLeftToRight, false);
            }
        }
    };

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Children see the event first; the gesture detector still sees every event, even ones a
        // child consumed.
        boolean handled = super.dispatchTouchEvent(ev);

        handled |= mGesture.onTouchEvent(ev);

        // GestureDetector dispatches onFling while handling this same ACTION_UP, so a fling has
        // already set mbFling and the release alignment is skipped.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            logv(TAG, "onTouchEvnet user up event:");
            if (!mbFling) {
                alignLeftByDirection(mIsLeftToRight, false);
            }
        }
        return handled;
    }

    /**
     * Snaps to whichever edge of v is nearer, or of the left visible child when v is null. Near
     * the end of the list the snap may instead put the last child's right edge on the screen's
     * right edge.
     */
    protected void alignLeftToChild(View v, boolean postFling) {
        if (!mAutoAlignEnabled) {
            return;
        }
        if (mbFling) {
            return;
        }
        if (null == v) {
            v = getChildAt(getLeftVisibleChild());
            if (null != v
                    && v.getLeft() == getScrollX()) {
                return;
            }
        }
        if (null != v) {
            int dx;
            // Example: v spans 400..800. At scrollX 500, the right edge is 300 away and the left
            // edge 100, so dx is -100; at scrollX 700, dx is +100.
            if ((v.getRight() - getScrollX()) < (getScrollX() - v.getLeft())) {
                dx = v.getRight() - getScrollX();
            } else {
                dx = v.getLeft() - getScrollX();
            }
            int rightP = getScrollX() + mScreenWidth;
            View lastChild = getChildAt(getChildCount() - 1);
            // Applies only when scrolled past item 0 and the last adapter item is loaded. The last
            // child's right edge is pulled to the screen's right edge if it falls short, nothing
            // moves if it already matches, and a snap that would overshoot it is clamped.
            if (mbAlignScreenRightWhenApplicable) {
                if ((getFirstVisibleItem() > 0
                        && (mAdapter.getCount() == mRightViewIndex))) {
                    if (lastChild.getRight() < rightP) {
                        dx = lastChild.getRight() - rightP;
                    } else if (lastChild.getRight() == rightP) {
                        return;
                    } else if ((lastChild.getLeft() < rightP) && (rightP + dx) > lastChild.getRight()) {
                        dx = lastChild.getRight() - rightP;
                    }
                }
            } else if ((getFirstVisibleItem() > 0
                    && (mAdapter.getCount() == mRightViewIndex)
                    && (lastChild.getRight() < rightP)
                    && v.getLeft() < getScrollX())) {
                dx = v.getLeft() - getScrollX();
            }
            if (postFling) {
                // The same 300–700 ms duration range is passed in both cases; postFling keeps the
                // scroller's current step size, while scroll starts a new one.
                mScroller.postFling(getScrollX(), 0, dx, 0,
                        Math.min(700, Math.max(300, Math.abs(dx))));
            } else {
                mScroller.scroll(getScrollX(), 0, dx, 0,
                        Math.min(700, Math.max(300, Math.abs(dx))));
            }
            post(mAutoAlignWorker);
        }
    }

    /**
     * Unlike alignLeftToChild, the edge follows the scroll direction: forward snaps to the first
     * visible child's right edge (the next item), backward to its left. Example: child 400..800 at
     * scrollX 500 gives dx +300 forward and -100 backward.
     */
    protected void alignLeftByDirection(boolean leftToRight, boolean postFling) {
        logv(TAG, "alignLeftByDirection");
        if (!mAutoAlignEnabled) {
            return;
        }
        if (mbFling) {
            return;
        }
        View firstChild = getChildAt(getLeftVisibleChild());
        if (null == firstChild) {
            return;
        }
        // Outside a post-fling, an already aligned list stays put.
        if (!postFling && firstChild.getLeft() == getScrollX()) {
            return;
        }

        int rightP = getScrollX() + mScreenWidth;
        View lastChild = getChildAt(getChildCount() - 1);
        int dx = (leftToRight ? firstChild.getRight() : firstChild.getLeft()) - getScrollX();

        // scrolled past the left edge: align back to the first child's left
        if (firstChild.getLeft() > getScrollX() && getScrollX() < 0) {
            dx = firstChild.getLeft() - getScrollX();
        }
        if (mbAlignScreenRightWhenApplicable) {
            if ((getFirstVisibleItem() > 0
                    && (mAdapter.getCount() == mRightViewIndex))) {
                if (lastChild.getRight() < rightP) {
                    dx = lastChild.getRight() - rightP;
                } else if (lastChild.getRight() == rightP) {
                    return;
                } else if ((lastChild.getLeft() < rightP) && (rightP + dx) > lastChild.getRight()) {
                    dx = lastChild.getRight() - rightP;
                }
            }
        } else if ((getFirstVisibleItem() > 0
                && (mAdapter.getCount() == mRightViewIndex)
                && (lastChild.getRight() < rightP)
                && firstChild.getLeft() < getScrollX())) {
            dx = firstChild.getLeft() - getScrollX();
        }
        // Set before the scroller starts so onScroll ignores drags during the animation.
        mbAutoAligning = true;
        if (postFling) {
            // Only the post-fling path clamps the snap against the list bounds.
            dx = handleOverscroll(dx);
            if (dx == 0) {
                return;
            }
        }
        if (postFling) {
            mScroller.postFling(getScrollX(), 0, dx, 0,
                    Math.min(700, Math.max(300, Math.abs(dx))));
        } else {
            mScroller.scroll(getScrollX(), 0, dx, 0,
                    Math.min(700, Math.max(300, Math.abs(dx))));
        }
        post(mAutoAlignWorker);
    }

    /**
     * 检查惯性速度  是否达到 1000 = 全屏 享受最大惯性
     */
    protected boolean onFling(MotionEvent e1, MotionEvent e2, float vX, float vY) {
        /*如果是还可以移动，快速根据方向取消惯性，根据方向，给边界*/
        int dx = HorizontalListView.this.handleOverscroll((int) (vX * 0.15f));
        // Requests 15% of the velocity as distance. Example: 2000 px/s asks for 300 px; if
        // handleOverscroll allows nothing, the list only aligns.
        if (dx == 0) {
            alignLeftByDirection(mIsLeftToRight, false);
            return true;
        }

        /* if speed is small, skip dx calculation */
        if ((Math.abs(vX) < 1000) && (Math.abs(vX) > 300)) {
            alignLeftByDirection(mIsLeftToRight, false);
            return true;
        }

        if (Math.abs(vX) < 300) { // if vX very small, align using default align_left
            alignLeftToChild(null, false);
            return true;
        }

        /* release a fling to outside */
        if (vX >= 0) {
            // Limited to one screen width, and for a layout height under 100 px to twice the
            // height. Example: 4000 px/s asks for 600 px; with height 80 the limit is 160.
            dx = Math.min(mScreenWidth, dx);
            if (getLayoutParams().height < MAX_SCROLL_DISTANCE) { // limit right most fling if height too small
                dx = Math.min(getLayoutParams().height << 1, dx);
            }
        } else {
            dx = Math.max(-mScreenWidth, dx);
            if (getLayoutParams().height < MAX_SCROLL_DISTANCE) {
                dx = Math.max(-getLayoutParams().height << 1, dx);
            }
        }

        // Set before doLayout and the scroller start so drags and the ACTION_UP alignment stay out
        // of the fling.
        mbFling = true;
        /* Idle layout here because fillList() does not GC */
        doLayout(true);
        mIsLeftToRight = vX > 0;
        // HorizontalScroller.fling takes maxX as the total distance, so the clamped dx goes there
        // and the other bounds are ignored.
        mScroller.fling(getScrollX(), 0, (int) vX, 0, 0, dx, 0, 0);
        post(mFlingWorker);
        return true;
    }

    protected boolean onDown(MotionEvent e) {
        // Any new touch stops the motion: with zero distance left, the next worker tick takes its
        // finished branch.
        mScroller.abortAnimation();
        return true;
    }

    /**
     * Check out of bound.
     *
     * @return dx limited to the list bounds, 0 if the list cannot scroll
     */
    protected int handleOverscroll(int dx) {
        if (dx == 0) {
            return 0;
        }
        int rightP = getScrollX() + mScreenWidth;
        View lastChild = getChildAt(getChildCount() - 1);
        // A list whose every item is loaded and fits on screen from position 0 cannot scroll at
        // all.
        if (getScrollX() == 0 && mLeftViewIndex == 0
                && mRightViewIndex >= mAdapter.getCount()
                && (lastChild == null || rightP >= lastChild.getRight())) {
            dx = 0;
        }

        // At the start, scrolling back is allowed to at most one first-child width before 0.
        // Example: scrollX 50, first child 400 wide, dx -600 is clamped to -450.
        if (mLeftViewIndex == 0 && getScrollX() + dx < 0) {
            dx = Math.max(dx, -getScrollX() - getChildAt(0).getWidth());
            mIsLeftToRight = true;
        }
        // At the end (all items loaded and the last child is the right visible one), forward
        // travel may carry the last child's right edge at most one child width past the screen's
        // right edge. The direction flag is flipped so the next alignment snaps back.
        if (mAdapter.getCount() <= mRightViewIndex && lastChild != null
                && getChildCount() - 1 == getRightVisibleChild()) {
            if (lastChild.getRight() <= rightP && (dx > 0)) {
                dx = Math.min(dx, lastChild.getWidth() + lastChild.getRight() - rightP);
                mIsLeftToRight = false;
            }

            // Also clamps a forward step that would carry the last child's right edge, still
            // beyond the screen, past the screen's right edge.
            if (lastChild.getRight() > rightP && lastChild.getRight() < dx + rightP) {
                dx = Math.min(dx, lastChild.getWidth() + lastChild.getRight() - rightP);
                mIsLeftToRight = false;
            }
        }
        Log.d(TAG, "handleOverscroll: dx=" + dx);
        return dx;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(ACTION_AUTO_ALIGN);
        // Listens for screen-off and ACTION_AUTO_ALIGN only while attached; mAttached guards the
        // matching unregister.
        BroadcastReceiverUtil.register(getContext(), mScreenOffReceiver, filter);
        mAttached = true;
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mAttached) {
            BroadcastReceiverUtil.unRegister(getContext(), mScreenOffReceiver);
            mAttached = false;
            mScreenOffReceiver = null;
        }
    }

    /**
     * Receives the adapter position at the screen's left edge after each doLayout and when an
     * alignment animation finishes.
     */
    public interface ILeftItemPositioned {
        void onLeftPositioned(int item);
    }

    /**
     * Notified in registration order and duplicates are kept; a listener must not register or
     * unregister from inside onLeftPositioned, since the for-each over the ArrayList would throw
     * ConcurrentModificationException.
     */
    private final Collection<ILeftItemPositioned> mListeners = new ArrayList<ILeftItemPositioned>();

    public void registerListener(ILeftItemPositioned l) {
        mListeners.add(l);
    }

    public void unregisterListener(ILeftItemPositioned l) {
        mListeners.remove(l);
    }

    public void removeListeners() {
        mListeners.clear();
    }

    protected void notifyListeners(int item) {
        for (ILeftItemPositioned l : mListeners) {
            l.onLeftPositioned(item);
        }
    }

    /**
     * Lets callers re-send the current first visible position without a layout pass.
     */
    public void notifyLeftAligned() {
        notifyListeners(getFirstVisibleItem());
    }

    /**
     * Replaces Scroller's timed animation with distance bookkeeping. mTotalX is the distance left,
     * getScrollByX hands out and subtracts the next step, and computeScrollOffset reports whether
     * enough distance remains. The start methods only set these fields and ignore start position
     * and duration. Callers poll about every 20 ms through the runnables above.
     */
    public class HorizontalScroller extends Scroller {

        private boolean forward;
        private int mTotalX;
        private int mStep = MIN_STEP;
        private static final int MIN_STEP = 25;
        /**
         * Fling mode stops with up to 250 px still left, and the fling worker then aligns.
         */
        boolean isFling;
        /**
         * Post-fling mode hands out a shrinking mStep instead of a tenth of the remainder.
         */
        boolean isPostFling;

        public HorizontalScroller(Context context) {
            super(context);
        }

        public HorizontalScroller(Context context, Interpolator interpolator) {
            super(context, interpolator);
        }

        public int getScrollByX() {
            int dx;
            if (forward) {
                // Normal stepping takes a tenth of the remainder, at least 1 px, so motion eases
                // out. Example: 300 left gives 30, then 27, then 24; mStep remembers the last step
                // for a following postFling.
                dx = Math.max(1, mTotalX / 10);
                if (isPostFling) {
                    // Post-fling: while mStep exceeds a tenth of the remainder, it shrinks by a
                    // fifth and is used if it is below the remainder. Example: mStep 50 with 300
                    // left gives a step of 40, leaving 260. Otherwise the mode falls back to
                    // tenths.
                    if (mStep > dx) {
                        if (mStep / 5 > 0) {
                            mStep -= mStep / 5;
                        }
                        if (mStep < mTotalX) {
                            dx = mStep;
                        } else {
                            isPostFling = false;
                        }
                    } else {
                        isPostFling = false;
                    }
                } else {
                    mStep = dx;
                }
                if (dx > mTotalX)
                    dx = mTotalX;
            } else {
                // Backward mirror of the forward branch, with negative steps. Example: -300 left
                // gives -30.
                dx = Math.min(-1, mTotalX / 10);
                if (isPostFling) {
                    if (mStep < dx) {
                        if (mStep / 5 < 0) {
                            mStep -= mStep / 5;
                        }
                        if (mStep > mTotalX) {
                            dx = mStep;
                        } else {
                            isPostFling = false;
                        }
                    } else {
                        isPostFling = false;
                    }
                } else {
                    mStep = dx;
                }
                if (dx < mTotalX)
                    dx = mTotalX;
            }

            mTotalX -= dx;
            // A zero step while distance still counts as remaining aborts, so the polling runnable
            // finishes instead of re-posting with no movement.
            if (computeScrollOffset()) {
                if (dx == 0)
                    abortAnimation();
            }
            logv(TAG, "scroller.getScrollByX()=" + dx + ",mTotalX=" + mTotalX + ", mStep=" + mStep);
            return dx;
        }

        @Override
        public boolean computeScrollOffset() {
            if (forward) {
                if (isFling) {
                    // Example: a 600 px fling runs until 250 px or less remains, then reports
                    // done.
                    if (mTotalX > 250) {
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    if (mTotalX > 0) {
                        return true;
                    } else {
                        return false;
                    }
                }
            } else {
                if (isFling) {
                    if (mTotalX < -250) {
                        return true;
                    } else {
                        return false;
                    }
                } else {
                    if (mTotalX < 0) {
                        return true;
                    } else {
                        return false;
                    }
                }
            }
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy, int duration) {
            // Sets distance and direction; the step is |dx|/100 + 10 with dx's sign. Example: dx
            // -450 gives -14.
            mTotalX = dx;
            forward = mTotalX >= 0;
            mStep = Math.abs(dx) / 100 + 10;
            if (!forward)
                mStep = -mStep;
            isFling = false;
            isPostFling = false;
        }

        @Override
        public void startScroll(int startX, int startY, int dx, int dy) {
            mTotalX = dx;
            forward = mTotalX >= 0;
            mStep = Math.abs(dx) / 100 + 10;
            if (!forward)
                mStep = -mStep;
            isFling = false;
            isPostFling = false;
        }

        @Override
        public void fling(int startX, int startY, int velocityX, int velocityY,
                          int minX, int maxX, int minY, int maxY) {
            // maxX is the total distance; the step is at least 20 or |velocity|/100 + 10. Example:
            // 4000 px/s gives 50, negated for a backward fling.
            mTotalX = maxX;
            int addStep = Math.abs(velocityX) / 100 + 10;
            mStep = Math.max(20, addStep);
            isFling = true;
            isPostFling = false;

            forward = mTotalX >= 0;
            if (!forward)
                mStep = -mStep;
            logv(TAG, "scroller.fling(), mStep=" + mStep + ",mTotalX=" + mTotalX);
        }

        public void postFling(int startX, int startY, int dx, int dy, int duration) {
            mTotalX = dx;
            forward = mTotalX >= 0;
            isFling = false;
            isPostFling = true;
            // Keeps the step left by a previous fling so the motion continues at that speed and
            // decays; only after abortAnimation zeroed it does it start from a tenth of the
            // distance.
            if (mStep == 0) {
                mStep = mTotalX / 10;
            }
            logv(TAG, "scroller.postFling(), mStep=" + mStep + ",mTotalX=" + mTotalX);
        }

        /**
         * Same setup as startScroll, used by both align methods outside a post-fling.
         */
        public void scroll(int startX, int startY, int dx, int dy, int duration) {
            mTotalX = dx;
            forward = (mTotalX >= 0);
            mStep = Math.abs(dx) / 100 + 10;
            if (!forward) {
                mStep = -mStep;
            }
            isFling = false;
            isPostFling = false;
            logv(TAG, "scroller.scroll(), mStep=" + mStep + ",mTotalX=" + mTotalX);
        }

        @Override
        public void abortAnimation() {
            // Zeroing the remainder makes computeScrollOffset false on the next tick, and zeroing
            // the step makes the next postFling derive a fresh one; the base Scroller is not told.
            mStep = 0;
            mTotalX = 0;
            isFling = false;
            isPostFling = false;
            logv(TAG, "scroller.abortAnimation(), mStep=" + mStep + ",mTotalX=" + mTotalX);
        }

    }
}
