/*
 * RecyclerView-based list for comic favorites. Dagger creates it through the single-argument
 * constructor and then hands it a ComicFavoriteAdapter through method injection.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.favorite.presentation;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;

import com.wellatro.news.ui.newslist.newstructure.common.list.CrashCatcherLinearLayoutManager;
import com.wellatro.news.ui.newslist.newstructure.common.list.RefreshRecyclerView;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.presentation.IRefreshList;

import javax.inject.Inject;

@RefreshScope
public class ComicFavoriteRefreshListView extends RefreshRecyclerView implements IRefreshList {

    @Inject
    public ComicFavoriteRefreshListView(Context context) {
        this(context, null);
    }

    public ComicFavoriteRefreshListView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ComicFavoriteRefreshListView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Every constructor reaches this line, so the linear layout manager is already in place
        // before the adapter is injected.
        setLayoutManager(new CrashCatcherLinearLayoutManager(getContext()));
    }

    @Inject
    public void setRefreshAdapter(ComicFavoriteAdapter adapter) {
        setAdapter(adapter);
    }
}
