package com.torbedor.iReader.ui.view.widget;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;

/**
 * A RecyclerView that asks for more rows when a downward scroll nears the end
 * (SuperRecyclerViewScrollListener) and tells each scroll's first visible position.
 */
public class SuperRecyclerView extends RecyclerView {

    public enum LayoutManagerType {
        LayoutManager_Linear, LayoutManager_Grid, LayoutManager_Staggered
    }

    public interface LoadMoreListener {
        void onLoadMore();
    }

    public interface ScrollCallback {
        void onScroll(int firstVisiblePosition, int dy);
    }

    LayoutManagerType layoutManagerType = LayoutManagerType.LayoutManager_Linear;
    int lastScrollDy;
    int loadMorePosition;
    boolean loadMoreEnabled = true;
    boolean loadingMore;
    boolean refreshing;
    Adapter adapter;
    LoadMoreListener loadMoreListener;
    ScrollCallback scrollCallback;

    public SuperRecyclerView(Context context) {
        this(context, null);
    }

    public SuperRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        addOnScrollListener(new SuperRecyclerViewScrollListener(this));
    }

    @Override
    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
        super.setAdapter(adapter);
    }

    @Override
    public void setLayoutManager(LayoutManager layout) {
        layoutManagerType = layout instanceof StaggeredGridLayoutManager ? LayoutManagerType.LayoutManager_Staggered
                : layout instanceof GridLayoutManager ? LayoutManagerType.LayoutManager_Grid : LayoutManagerType.LayoutManager_Linear;
        super.setLayoutManager(layout);
    }

    public void setLoadMoreListener(LoadMoreListener listener) {
        loadMoreListener = listener;
    }

    public void setLoadMoreEnabled(boolean enabled) {
        loadMoreEnabled = enabled;
    }

    public void setScrollCallback(ScrollCallback callback) {
        scrollCallback = callback;
    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    /** Set while more rows are on their way; the owner clears it once they came. */
    public void setLoadingMore(boolean loadingMore) {
        this.loadingMore = loadingMore;
    }

    int findFirstVisiblePosition() {
        LayoutManager layout = getLayoutManager();
        if (layout instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layout).findFirstVisibleItemPosition();
        }
        if (layout instanceof StaggeredGridLayoutManager) {
            int[] positions = ((StaggeredGridLayoutManager) layout).findFirstVisibleItemPositions(null);
            int first = positions.length > 0 ? positions[0] : NO_POSITION;
            for (int position : positions) {
                first = Math.min(first, position);
            }
            return first;
        }
        return NO_POSITION;
    }

    int findLastVisiblePosition() {
        LayoutManager layout = getLayoutManager();
        if (layout instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) layout).findLastVisibleItemPosition();
        }
        if (layout instanceof StaggeredGridLayoutManager) {
            int last = NO_POSITION;
            for (int position : ((StaggeredGridLayoutManager) layout).findLastVisibleItemPositions(null)) {
                last = Math.max(last, position);
            }
            return last;
        }
        return NO_POSITION;
    }
}
