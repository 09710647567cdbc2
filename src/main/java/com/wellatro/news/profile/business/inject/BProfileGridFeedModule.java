/*
 * Supplies the RecyclerView setup for a grid: a three-column GridLayoutManager, a
 * VideoGridItemDecoration and no item animator. It binds INewsAdapter to ProfileVineAdapter and
 * INewsListV2 to NewsRecyclerViewV2. The provided values carry RefreshScope.
 */
package com.wellatro.news.profile.business.inject;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.wellatro.news.profile.business.presentation.ProfileVineAdapter;
import com.wellatro.news.profile.viewholder.VideoGridItemDecoration;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.INewsAdapter;
import com.wellatro.news.ui.newslist.newstructure.common.list.INewsListV2;
import com.wellatro.news.ui.newslist.newstructure.common.list.NewsRecyclerViewV2;
import com.wellatro.thor.annotation.RefreshScope;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;

@Module
public abstract class BProfileGridFeedModule {

    @RefreshScope
    @Provides
    static RecyclerView.LayoutManager provideLayoutManager(Context context) {
        // The second argument is the span count, so items are laid out three per row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 3);
        // With this flag set, the layout manager recycles its child views into the shared pool
        // when the RecyclerView is detached from its window.
        gridLayoutManager.setRecycleChildrenOnDetach(true);
        return gridLayoutManager;
    }

    @RefreshScope
    @Provides
    @Nullable
    static RecyclerView.ItemDecoration provideItemDecoration(Context context) {
        return new VideoGridItemDecoration(3, 3, 3);
    }

    static Drawable getDrawable(Context context, int id) {

        return context.getResources().getDrawable(id);
    }

    @RefreshScope
    @Provides
    @Nullable
    static RecyclerView.ItemAnimator provideItemAnimator() {
        // The binding is @Nullable and its factory applies no null check, so consumers receive
        // null as the animator.
        return null;
    }

    @Binds
    abstract INewsAdapter bindNewsAdapter(ProfileVineAdapter adapter);

    @Binds
    abstract INewsListV2 bindNewsListView(NewsRecyclerViewV2 recyclerView);
}
