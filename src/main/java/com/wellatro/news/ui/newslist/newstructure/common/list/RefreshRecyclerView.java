package com.wellatro.news.ui.newslist.newstructure.common.list;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;

import com.wellatro.refreshlayout.content.RefreshWithFooterRecyclerView;
import com.wellatro.thor.presentation.IRefreshList;

/**
 * The list view of the refreshable pages: a RecyclerView that takes the refresh header and footer
 * and is the IRefreshList of its page.
 */
public class RefreshRecyclerView extends RefreshWithFooterRecyclerView implements IRefreshList {

    public RefreshRecyclerView(Context context) {
        super(context);
    }

    public RefreshRecyclerView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public RefreshRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void disableOverScroll() {
        setOverScrollMode(View.OVER_SCROLL_NEVER);
    }

    @Override
    public void scrollToTop() {
        scrollToPosition(0);
    }

    @Override
    public View getView() {
        return this;
    }
}
