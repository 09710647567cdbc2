/*
 * Acts as a ScrollView-based vertical nested-scrolling parent that collapses and expands a header
 * of headerHeight pixels above a nested child. Both pre-scroll and post-scroll deltas go through
 * consumeScroll, which keeps the scroll position between 0 and headerHeight and reports how much
 * it took. Any remainder is passed on through the registered nestedChild. When nested scrolling
 * stops, the view snaps fully open or fully closed. Flings are taken only while the header can
 * still move in the fling's direction. The view never intercepts touches itself, and the
 * overridden scrollBy damps every scroll step.
 */
package com.torbedor.iReader.ui.view;

import android.content.Context;
import android.support.v4.view.NestedScrollingChild;
import android.support.v4.view.NestedScrollingParent;
import android.support.v4.view.NestedScrollingParentHelper;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.tools.LOG;

public class CustomNestedScrollView extends ScrollView implements NestedScrollingParent {
    /**
     * Collapse range in pixels; starts as the search title bar dimension and can be replaced with
     * setHeaderHeight.
     */
    private int headerHeight;

    private NestedScrollingParentHelper parentHelper;
    /**
     * Optional. When set, it is started on the vertical axis when a nested scroll is accepted, and
     * it receives the consumed/unconsumed split from onNestedScroll.
     */
    private NestedScrollingChild nestedChild;

    public CustomNestedScrollView(Context context) {
        super(context);
        init(context);
    }

    public CustomNestedScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CustomNestedScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void init(Context context) {
        setOverScrollMode(ScrollView.OVER_SCROLL_NEVER);
        parentHelper = new NestedScrollingParentHelper(this);
        headerHeight = (int) context.getResources().getDimension(R.dimen.search_title_bar_height);
    }

    public void setHeaderHeight(int height) {
        headerHeight = height;
    }

    public void setNestedChild(NestedScrollingChild child) {
        nestedChild = child;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Lets ScrollView update its internal touch state but always returns false, so touches
        // reach children and this view scrolls only through nested callbacks.
        super.onInterceptTouchEvent(ev);
        return false;
    }

    @Override
    public void requestChildFocus(View child, View focused) {
        // Ignored so that focus changes of children do not scroll this view
    }

    @Override
    public boolean onStartNestedScroll(View child, View target, int nestedScrollAxes) {
        // Accepts any nested scroll that includes the vertical axis; a horizontal-only scroll is
        // declined.
        return ((nestedScrollAxes & ViewCompat.SCROLL_AXIS_VERTICAL) != 0);
    }

    @Override
    public void onNestedScrollAccepted(View child, View target, int nestedScrollAxes) {
        parentHelper.onNestedScrollAccepted(child, target, nestedScrollAxes);

        if (nestedChild != null) {
            nestedChild.startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
        }
    }

    /**
     * Snaps by the halfway point. With a header of 100, scrollY 60 scrolls by 40 to fully
     * collapsed, and scrollY 30 scrolls by -30 back to fully expanded.
     */
    @Override
    public void onStopNestedScroll(View target) {
        // You can consider this as ACTION_UP
        if (getScrollY() > headerHeight / 2) {
            smoothScrollBy(0, headerHeight - getScrollY());
        } else
            smoothScrollBy(0, -getScrollY());

    }

    @Override
    public void onNestedScroll(View target, int dxConsumed, int dyConsumed, int dxUnconsumed,
                               int dyUnconsumed) {
        // Only the distance the child left unused is offered to the header.
        int scrolledYDistance = consumeScroll(dyUnconsumed);
        int unconsumed = dyUnconsumed - scrolledYDistance;

        // Tell the child how much we consumed, and how much we left.
        if (nestedChild != null) {
            // Passes on the header's share as consumed and the rest as unconsumed, with no offset
            // tracking.
            nestedChild.dispatchNestedScroll(0, scrolledYDistance, 0, unconsumed, null);
        }
    }

    @Override
    public void onNestedPreScroll(View target, int dx, int dy, int[] consumed) {
        // The header takes its share before the child scrolls; consumed[1] tells the child how
        // much of dy is already used.
        int scrolledYDistance = consumeScroll(dy);

        // Report to the child how much of the scroll we used.
        consumed[0] = 0;
        consumed[1] = scrolledYDistance;
    }

    /**
     * Clamps the request to the header range: positive dy collapses by at most headerHeight -
     * scrollY, and negative dy expands by at most back to 0. Example: header 100, scrollY 80, dy
     * 50 returns 20. The returned amount is what was requested; the overridden scrollBy moves 60%
     * of it.
     */
    private int consumeScroll(int dyUnconsumed) {
        int scrolledYDistance = 0;

        if (dyUnconsumed > 0 && getScrollY() < headerHeight) {

            scrolledYDistance = dyUnconsumed;
            if ((headerHeight - getScrollY()) < dyUnconsumed) {
                scrolledYDistance = (headerHeight - getScrollY());
            }

            scrollBy(0, scrolledYDistance);
        }

        else if (dyUnconsumed < 0 && getScrollY() > 0) {

            scrolledYDistance = dyUnconsumed;
            if ((getScrollY() + dyUnconsumed) <= 0) {
                scrolledYDistance = -getScrollY();
            }

            scrollBy(0, scrolledYDistance);
        }

        return scrolledYDistance;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Without a child there is nothing to place, so the default layout runs.
        if (getChildCount() < 1) {
            super.onLayout(changed, l, t, r, b);
            return;
        }
        View child = getChildAt(0);
        try {
            // Places the single child at the padding origin at its measured size, whatever the
            // scroll position.
            child.layout(getPaddingLeft(), getPaddingTop(), getPaddingLeft()
                    + child.getMeasuredWidth(), getPaddingTop() + child.getMeasuredHeight());
        } catch (Exception e) {
            LOG.E("log", e.getMessage());
        }
        // When the bounds did not change, the superclass layout pass is skipped.
        if (!changed) {
            return;
        }
        super.onLayout(changed, l, t, r, b);
    }

    @Override
    public void scrollBy(int x, int y) {
        // Every scroll is cut to 60% and truncated toward zero: y=10 moves 6, and y=-3 moves -1.
        int moved = (int) (y * 0.6);
        super.scrollBy(x, moved);
    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        // If the child did not use the fling, the header tries it; true is returned whether or not
        // flingIfNeeded actually flung.
        if (!consumed) {
            flingIfNeeded((int) velocityY);
            return true;
        } else {
            return false;
        }
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        // Claims the fling before the child only if the header can still move in that direction.
        return flingIfNeeded((int) velocityY);
    }

    @Override
    public int getNestedScrollAxes() {
        return parentHelper.getNestedScrollAxes();
    }

    private boolean flingIfNeeded(int velocityY) {
        boolean consumed = false;
        // Flings only while the header can still collapse (positive velocity below headerHeight)
        // or expand (negative velocity above 0).
        if (((getScrollY() < headerHeight) && velocityY > 0)
                || ((getScrollY() > 0) && velocityY < 0)) {

            fling(velocityY);
            consumed = true;
        }
        return consumed;
    }
}
