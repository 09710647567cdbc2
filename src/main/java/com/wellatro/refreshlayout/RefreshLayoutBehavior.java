/*
 * Extends the app bar's coordinator behavior so a RefreshLayout scrolling under it may only
 * refresh or load more while the app bar is at one end. When fully collapsed, load more may be
 * allowed and pull-to-refresh is blocked. When fully expanded with a scroll toward the top or a
 * shown header, only pull-to-refresh may be allowed. Anywhere in between, the layout is disabled.
 * The behavior registers itself with the RefreshLayout on that layout's first pre-scroll, and
 * until then it changes no state.
 */
package com.wellatro.refreshlayout;

import android.content.Context;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.util.AttributeSet;
import android.view.View;

public class RefreshLayoutBehavior extends AppBarLayout.Behavior {

    /**
     * Set when a nested scroll from the RefreshLayout starts, so its enable state is decided once,
     * at the first pre-scroll of that gesture, not on every step.
     */
    private boolean isRefreshLayoutNestScrollStart;
    private RefreshLayout refreshLayout;
    /**
     * Latched with OR from the layout's own permissions; once true, these stay true until the
     * public setters reset them.
     */
    private boolean isAllowLoadMore;
    private boolean isAllowPullToRefresh;

    public RefreshLayoutBehavior() {
        super();
    }

    public RefreshLayoutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onStartNestedScroll(CoordinatorLayout parent, AppBarLayout child, View directTargetChild, View target, int nestedScrollAxes, int type) {
        if (target instanceof RefreshLayout) {
            isRefreshLayoutNestScrollStart = true;
        }
        return super.onStartNestedScroll(parent, child, directTargetChild, target, nestedScrollAxes, type);
    }

    @Override
    public void onNestedPreScroll(CoordinatorLayout coordinatorLayout, AppBarLayout child, View target, int dx, int dy, int[] consumed, int type) {
        if (target instanceof RefreshLayout) {
            if (refreshLayout != target) {
                refreshLayout = (RefreshLayout) target;
                refreshLayout.setRefreshLayoutBehavior(this);
            }

            if (isRefreshLayoutNestScrollStart) {
                changeRefreshLayoutEnableState(child, dy);
                isRefreshLayoutNestScrollStart = false;
            }
        } else {
            // The app bar moves first so the offset read afterward reflects this scroll step.
            super.onNestedPreScroll(coordinatorLayout, child, target, dx, dy, consumed, type);
            changeRefreshLayoutEnableState(child, dy);
        }
    }


    private void changeRefreshLayoutEnableState(AppBarLayout child, int dy) {
        int offset = getTopAndBottomOffset();
        int scrollRange = child.getTotalScrollRange();

        // Until a RefreshLayout has sent a pre-scroll there is nothing to update, so scrolls from
        // other targets are ignored here.
        if (refreshLayout == null) {
            return;
        }

        isAllowLoadMore = isAllowLoadMore || refreshLayout.allowLoadMore();
        isAllowPullToRefresh = isAllowPullToRefresh || refreshLayout.allowPullToRefresh();

        // Offset runs from 0 when expanded to -scrollRange when collapsed; with a 300 px range,
        // -300 takes this branch and -150 falls through to the disabled branch.
        if (offset == -scrollRange) {
            refreshLayout.setAllowLoadMoreFromBehavior(isAllowLoadMore);
            refreshLayout.setAllowPullToRefreshFromBehavior(false);
            refreshLayout.setEnabled(true);
        } else if (offset == 0 && (dy < 0 || (dy > 0 && refreshLayout.isHeaderShown()))) {
            refreshLayout.setAllowLoadMoreFromBehavior(false);
            refreshLayout.setAllowPullToRefreshFromBehavior(isAllowPullToRefresh);
            refreshLayout.setEnabled(true);
        } else {
            refreshLayout.setEnabled(false);
            refreshLayout.setAllowLoadMoreFromBehavior(false);
            refreshLayout.setAllowPullToRefreshFromBehavior(false);
        }
    }

    public void setAllowPullToRefresh(boolean allowPullToRefresh) {
        isAllowPullToRefresh = allowPullToRefresh;
    }

    public void setAllowLoadMore(boolean allowLoadMore) {
        isAllowLoadMore = allowLoadMore;
    }
}
