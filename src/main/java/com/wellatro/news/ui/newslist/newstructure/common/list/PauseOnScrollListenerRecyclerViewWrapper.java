/*
 * Adapts PauseOnScrollListener to INewsListV2 scroll callbacks for RecyclerView-backed lists such
 * as NewsRecyclerViewV2, whose init registers one. State changes are forwarded unchanged, while
 * scroll events forward only dx and dy to onScrolled and ignore the item counts. The list must be
 * a RecyclerView for the casts to succeed.
 */
package com.wellatro.news.ui.newslist.newstructure.common.list;

import android.support.v7.widget.RecyclerView;

import com.wellatro.news.scroll.PauseOnScrollListener;

public class PauseOnScrollListenerRecyclerViewWrapper implements INewsListV2.OnScrollListener {

    PauseOnScrollListener pauseOnScrollListener;

    public PauseOnScrollListenerRecyclerViewWrapper(PauseOnScrollListener pauseOnScrollListener) {
        this.pauseOnScrollListener = pauseOnScrollListener;
    }


    @Override
    public void onScrollStateChanged(INewsListV2 newsListView, int scrollState) {
                pauseOnScrollListener.onScrollStateChanged((RecyclerView) newsListView, scrollState);
    }

    @Override
    public void onScroll(INewsListV2 newsListView, int firstVisibleItem, int visibleItemCount, int totalItemCount, int dx, int dy) {
                pauseOnScrollListener.onScrolled((RecyclerView) newsListView, dx, dy);
    }
}
