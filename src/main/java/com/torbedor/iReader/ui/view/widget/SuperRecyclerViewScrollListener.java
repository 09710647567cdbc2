/*
 * Drives SuperRecyclerView's load-more trigger and scroll callback from scroll events, and
 * reassigns staggered-grid spans after upward scrolls near the top. It reads and writes the
 * owner's package-private state directly.
 */
package com.torbedor.iReader.ui.view.widget;

import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

class SuperRecyclerViewScrollListener extends RecyclerView.OnScrollListener {

    final SuperRecyclerView owner;

    SuperRecyclerViewScrollListener(SuperRecyclerView superRecyclerView) {
        owner = superRecyclerView;
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int state) {
        super.onScrollStateChanged(recyclerView, state);
        // Only for staggered layouts, when the last scroll moved upward (negative dy) and the
        // first visible position is below 15, are span assignments invalidated so the items near
        // the top are laid out again.
        if (owner.layoutManagerType == SuperRecyclerView.LayoutManagerType.LayoutManager_Staggered && owner.lastScrollDy < 0 && owner.findFirstVisiblePosition() < 15) {
            StaggeredGridLayoutManager staggeredGridLayoutManager1 = (StaggeredGridLayoutManager) owner.getLayoutManager();
            staggeredGridLayoutManager1.invalidateSpanAssignments();
        }
    }


    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        owner.lastScrollDy = dy;
        int lastPositions = owner.findLastVisiblePosition();
        int firstPositions = owner.findFirstVisiblePosition();
        if (owner.loadMoreListener != null) {
            // 检测是否应该加载更多
            if (owner.loadMoreEnabled && !owner.loadingMore && !owner.refreshing) {
                // Fires only when scrolling down with the last visible item within six of the end;
                // with 20 items, position 14 or higher triggers. loadingMore is set before
                // onLoadMore, so later scroll events cannot fire it again until it is cleared.
                if (dy > 0 && lastPositions >= owner.adapter.getItemCount() - 1 - 5) {
                    owner.setLoadingMore(true);
                    owner.loadMorePosition = lastPositions;
                    owner.loadMoreListener.onLoadMore();
                }
            }
        }
        if (owner.scrollCallback != null) {
            owner.scrollCallback.onScroll(firstPositions, dy);
        }
    }
}
