/*
 * Adapts PauseOnScrollListener to INewsListV2 scroll callbacks for lists backed by an AbsListView.
 * Both callbacks cast the list to AbsListView and forward the list-style arguments, dropping dx
 * and dy, so the list passed in must be an AbsListView for the cast to succeed.
 */
package com.wellatro.news.ui.newslist.newstructure.common.list;

import android.widget.AbsListView;

import com.wellatro.news.scroll.PauseOnScrollListener;

public class PauseOnScrollListenerListViewWrapper implements INewsListV2.OnScrollListener {

    PauseOnScrollListener pauseOnScrollListener;

    public PauseOnScrollListenerListViewWrapper(PauseOnScrollListener pauseOnScrollListener) {
        this.pauseOnScrollListener = pauseOnScrollListener;
    }


    @Override
    public void onScrollStateChanged(INewsListV2 newsListView, int scrollState) {
                pauseOnScrollListener.onScrollStateChanged((AbsListView) newsListView, scrollState);
    }

    @Override
    public void onScroll(INewsListV2 newsListView, int firstVisibleItem, int visibleItemCount, int totalItemCount, int dx, int dy) {
                pauseOnScrollListener.onScroll((AbsListView) newsListView, firstVisibleItem, visibleItemCount, totalItemCount);
    }
}
