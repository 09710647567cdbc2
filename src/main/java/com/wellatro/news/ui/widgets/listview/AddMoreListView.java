/*
 * Extends a list view with load-more paging through a footer that holds a loading row and a
 * no-more-data row. The scroll listener records how far the list reaches. When scrolling stops
 * with the last row in view, it shows the loading row and calls the registered listener. The
 * caller must then call addMoreComplete when the page arrives, notifyNoMoreData when nothing is
 * left, or reset to start over. The isLoading and hasMoreData flags gate every further request.
 */
package com.wellatro.news.ui.widgets.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;

import com.wellatro.news.R;
import com.wellatro.nightmode.widget.YdListView;

public class AddMoreListView extends YdListView {
    private OnLoadMoreDataListener listener;
    /**
     * Starts true, only notifyNoMoreData clears it and only reset sets it again, so while it is
     * false no scroll starts a load.
     */
    private boolean hasMoreData;
    /**
     * Set when a load is requested and cleared by addMoreComplete or reset, so only one page is
     * requested at a time.
     */
    private boolean isLoading;
    private int lastVisibleCount;
    private int totalItem;
    private View footer;
    private View addMoreView;
    private View noMoreDataView;

    public void setOnLoadMoreDataListener(OnLoadMoreDataListener listener) {
        this.listener = listener;
    }

    public AddMoreListView(Context context) {
        super(context);
        initView(context);
    }

    public AddMoreListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public AddMoreListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        footer = LayoutInflater.from(context).inflate(R.layout.layout_addmore_footer,
                null);

        hasMoreData = true;
        isLoading = false;

        addMoreView = footer.findViewById(R.id.ll_list_footerview);
        addMoreView.setVisibility(View.GONE);

        noMoreDataView = footer.findViewById(R.id.ll_list_nomoreitem);
        noMoreDataView.setVisibility(View.GONE);
        // Footer rows count in totalItemCount, so the end check in the scroll listener is met only
        // when the footer itself is in view.
        addFooterView(footer);
        setOnScrollListener(osl);
    }

    OnScrollListener osl = new OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            // Example: first visible 10 plus 5 visible rows gives 15, and with 15 rows in total
            // (footer included) the last row is on screen, so once the list rests a load starts.
            if (totalItem == lastVisibleCount
                    && scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE && !isLoading
                    && hasMoreData) {
                isLoading = true;
                footer.findViewById(R.id.ll_list_footerview).setVisibility(View.VISIBLE);
                if (listener != null) {
                    listener.loadMoreData();
                }
            }

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                             int totalItemCount) {
            lastVisibleCount = firstVisibleItem + visibleItemCount;
            totalItem = totalItemCount;
        }

    };

    public interface OnLoadMoreDataListener {
        public void loadMoreData();
    }

    public void addMoreComplete() {
        isLoading = false;
        addMoreView.setVisibility(View.GONE);
    }

    public void notifyNoMoreData() {
        hasMoreData = false;
        addMoreView.setVisibility(View.GONE);
        noMoreDataView.setVisibility(View.VISIBLE);
    }

    public void reset() {
        hasMoreData = true;
        isLoading = false;
        addMoreView.setVisibility(View.GONE);
        noMoreDataView.setVisibility(View.GONE);
    }
}
