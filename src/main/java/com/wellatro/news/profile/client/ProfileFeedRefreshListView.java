/*
 * RecyclerView for the profile feed whose adapter, layout manager and item decoration are supplied
 * through injected setters. Both adapter setters call setAdapter, so whichever runs last is the
 * adapter the view keeps.
 */
package com.wellatro.news.profile.client;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.wellatro.news.ui.newslist.newstructure.common.list.RefreshRecyclerView;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.presentation.IRefreshAdapter;

import javax.inject.Inject;

@RefreshScope
public class ProfileFeedRefreshListView extends RefreshRecyclerView {

    @Inject
    public ProfileFeedRefreshListView(Context context) {
        super(context);
    }

    public ProfileFeedRefreshListView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public ProfileFeedRefreshListView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * The members injector runs this before setNewsAdapter, so this adapter is replaced by the
     * IRefreshAdapter one.
     */
    @Inject
    public void setRefreshAdapter(ProfileFeedAdapter mAdapter) {
        setAdapter(mAdapter);
    }

    @Inject
    public void setNewsAdapter(IRefreshAdapter mAdapter) {
        // The cast assumes the injected IRefreshAdapter is also a RecyclerView.Adapter; otherwise
        // it throws ClassCastException.
        setAdapter((RecyclerView.Adapter)mAdapter);
    }

    @Inject
    public void setNewsLayoutManager(RecyclerView.LayoutManager layoutManager) {
        setLayoutManager(layoutManager);
    }

    @Inject
    public void addNewsItemDecoration(@Nullable RecyclerView.ItemDecoration decor) {
        // A missing decoration is allowed, and the view then gets no divider drawing from this
        // setter.
        if (decor != null) {
            addItemDecoration(decor);
        }
    }
}
