/*
 * A RecyclerView for the movie list with a vertical linear layout and 15dp spacing between items.
 * Every constructor passes through the three-argument one, so these settings apply however the
 * view is created. The adapter is attached only through setRefreshAdapter, which Dagger calls
 * after construction.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.moviepage;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.wellatro.news.ui.newslist.cardWidgets.VerticalSpaceItemDecoration;
import com.wellatro.news.ui.newslist.newstructure.common.list.CrashCatcherLinearLayoutManager;
import com.wellatro.news.ui.newslist.newstructure.common.list.RefreshRecyclerView;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.presentation.IRefreshList;

import javax.inject.Inject;

@RefreshScope
public class MiguMovieRefreshListView extends RefreshRecyclerView implements IRefreshList {
    /**
     * Dagger uses this constructor, and only a Context is needed, with no attributes.
     */
    @Inject
    public MiguMovieRefreshListView(Context context) {
        this(context, null);
    }

    public MiguMovieRefreshListView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MiguMovieRefreshListView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The spacing is changed from dp to pixels for the current screen density.
        setLayoutManager(new CrashCatcherLinearLayoutManager(getContext()));
        addItemDecoration(new VerticalSpaceItemDecoration(DensityUtil.dp2px(15.0f)));
    }

    /**
     * Method injection: runs after the constructor, so the layout manager and decoration exist
     * before the adapter is set.
     */
    @Inject
    public void setRefreshAdapter(MiguMovieAdapter adapter) {
        setAdapter(adapter);
    }
}
