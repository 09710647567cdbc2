package com.wellatro.news.scroll;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AbsListView;

import com.wellatro.news.ImageLoaderMgr;

/**
 * Pauses image loading while a list scrolls (when asked to) or flings (when asked to), and
 * resumes it when the list comes to rest; a further listener, when given, hears every event.
 */
public class PauseOnScrollListener extends RecyclerView.OnScrollListener implements AbsListView.OnScrollListener {
    private final boolean pauseOnScroll;
    private final boolean pauseOnFling;
    private final RecyclerView.OnScrollListener extraListener;

    public PauseOnScrollListener(boolean pauseOnScroll, boolean pauseOnFling) {
        this(pauseOnScroll, pauseOnFling, null);
    }

    public PauseOnScrollListener(boolean pauseOnScroll, boolean pauseOnFling, RecyclerView.OnScrollListener extraListener) {
        this.pauseOnScroll = pauseOnScroll;
        this.pauseOnFling = pauseOnFling;
        this.extraListener = extraListener;
    }

    private void apply(View view, boolean idle, boolean dragging) {
        if (idle) {
            ImageLoaderMgr.getInstance().resumeAllRequests(view.getContext());
        } else if (dragging ? pauseOnScroll : pauseOnFling) {
            ImageLoaderMgr.getInstance().pauseAllRequests(view.getContext());
        }
    }

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        apply(recyclerView, newState == RecyclerView.SCROLL_STATE_IDLE, newState == RecyclerView.SCROLL_STATE_DRAGGING);
        if (extraListener != null) {
            extraListener.onScrollStateChanged(recyclerView, newState);
        }
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        if (extraListener != null) {
            extraListener.onScrolled(recyclerView, dx, dy);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        apply(view, scrollState == SCROLL_STATE_IDLE, scrollState == SCROLL_STATE_TOUCH_SCROLL);
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
