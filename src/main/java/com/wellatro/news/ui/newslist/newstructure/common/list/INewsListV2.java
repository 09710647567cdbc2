package com.wellatro.news.ui.newslist.newstructure.common.list;

import android.view.View;

import com.wellatro.news.ui.newslist.newstructure.common.adapter.INewsAdapter;
import com.wellatro.thor.presentation.IRefreshList;

/**
 * List contract that NewsListViewV2 implements on top of a ListView.
 */
public interface INewsListV2 extends IRefreshList {

    void smoothScrollToPositionFromTop(int pos, int offset);

    /**
     * In NewsListViewV2 this always animates, exactly like smoothScrollToPosition.
     */
    void scrollToPosition(int pos);

    int getChildCount();

    View getChildAt(int index);

    int getFirstVisiblePos();

    int getLastVisiblePos();

    int getHeaderCounts();

    void setNewsAdapter(INewsAdapter adapter);

    void addOnScrollListener(OnScrollListener onScrollListener);

    void removeOnScrollListener(OnScrollListener onScrollListener);

    void smoothScrollToPosition(int position);

    /**
     * NewsListViewV2 always passes -1 for leadingHeaderItems and trailingFooterItems, so listeners
     * must not use them as counts. Listeners are called newest first.
     */
    interface OnScrollListener {
        /**
         * This method is called when the scroll state changed.
         */
        void onScrollStateChanged(INewsListV2 listView, int scrollState);

        /**
         * This method is called when the scroll offset changed.
         *
         * @param firstVisibleItem   the first visible item index
         * @param visibleItemCount   the number of visible item
         * @param totalItemCount     the total item count
         */
        void onScroll(INewsListV2 listView, int firstVisibleItem, int visibleItemCount,
                int totalItemCount, int leadingHeaderItems, int trailingFooterItems);
    }
}
