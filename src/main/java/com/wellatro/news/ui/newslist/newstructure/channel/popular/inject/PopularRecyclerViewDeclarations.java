/*
 * Dagger module that configures the popular channel's RecyclerView. It provides a layout manager,
 * a divider item decoration and an item animator, each held once per refresh scope, and binds the
 * adapter and list interfaces to NewRecyclerViewAdapter and PopularRecyclerView. Context feeds the
 * layout manager and the decoration's drawables.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.popular.inject;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.wellatro.news.R;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.CardDividerItemDecoration;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.CardItemAnimator;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.NewRecyclerViewAdapter;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.INewsAdapter;
import com.wellatro.news.ui.newslist.newstructure.common.list.CrashCatcherLinearLayoutManager;
import com.wellatro.news.ui.newslist.newstructure.common.list.INewsListV2;
import com.wellatro.news.ui.newslist.newstructure.common.list.PopularRecyclerView;
import com.wellatro.thor.annotation.RefreshScope;

import dagger.Binds;
import dagger.Provides;

@dagger.Module
public abstract class PopularRecyclerViewDeclarations {

    @RefreshScope
    @Provides
    static RecyclerView.LayoutManager provideLayoutManager(final Context context) {
        // CrashCatcherLinearLayoutManager is used through its LinearLayoutManager type, so any
        // LinearLayoutManager setting applies to it.
        LinearLayoutManager linearLayoutManager = new CrashCatcherLinearLayoutManager(context);
        // With this on, detaching the RecyclerView recycles its child views into the recycled view
        // pool instead of leaving them held by the manager.
        linearLayoutManager.setRecycleChildrenOnDetach(true);
        return linearLayoutManager;
    }

    @RefreshScope
    @Provides
    @Nullable
    static RecyclerView.ItemDecoration provideItemDecoration(final Context context) {
        // Four drawables in constructor order: divider_dark_bg and divider_wide_bg, then their _nt
        // variants. Swapping arguments would swap which divider each case draws.
        CardDividerItemDecoration decoration = new CardDividerItemDecoration(getDrawable(context,
                R.color.divider_dark_bg),
                getDrawable(context, R.color.divider_wide_bg),
                getDrawable(context, R.color.divider_dark_bg_nt),
                getDrawable(context, R.color.divider_wide_bg_nt));
        return decoration;
    }

    /**
     * Color ids resolve through Resources.getDrawable, which for a color resource yields a
     * drawable of that color.
     */
    static Drawable getDrawable(final Context context, final int resId) {
        return context.getResources().getDrawable(resId);
    }

    @RefreshScope
    @Provides
    @Nullable
    static RecyclerView.ItemAnimator provideItemAnimator() {
        CardItemAnimator itemAnimator = new CardItemAnimator();
        // With change animations off, a changed card is rebound in place rather than cross-faded
        // between old and new views.
        itemAnimator.setSupportsChangeAnimations(false);
        return itemAnimator;
    }

    @Binds
    abstract INewsAdapter bindNewsAdapter(final NewRecyclerViewAdapter adapter);

    @Binds
    abstract INewsListV2 bindNewsListView(final PopularRecyclerView popularRecyclerView);
}
