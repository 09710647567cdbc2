/*
 * Supplies the RecyclerView setup for a vertical card list: a SafeLinearLayoutManager, a
 * CardDividerItemDecoration built from four color resources, and a CardItemAnimator. It binds
 * INewsAdapter to NewRecyclerViewAdapter and INewsListV2 to NewsRecyclerViewV2. It exposes the
 * same binding types as the grid module, so a component can include only one of the two without
 * duplicate bindings. The provided values carry RefreshScope.
 */
package com.wellatro.news.profile.business.inject;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SafeLinearLayoutManager;

import com.wellatro.news.R;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.CardDividerItemDecoration;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.CardItemAnimator;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.NewRecyclerViewAdapter;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.INewsAdapter;
import com.wellatro.news.ui.newslist.newstructure.common.list.INewsListV2;
import com.wellatro.news.ui.newslist.newstructure.common.list.NewsRecyclerViewV2;
import com.wellatro.thor.annotation.RefreshScope;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;

@Module
public abstract class BProfileListFeedModule {

    @RefreshScope
    @Provides
    static RecyclerView.LayoutManager provideLayoutManager(Context context) {
        LinearLayoutManager linearLayoutManager = new SafeLinearLayoutManager(context);
        // The layout manager recycles its child views into the shared pool when the RecyclerView
        // detaches from its window.
        linearLayoutManager.setRecycleChildrenOnDetach(true);
        return linearLayoutManager;
    }

    @RefreshScope
    @Provides
    @Nullable
    static RecyclerView.ItemDecoration provideItemDecoration(Context context) {
        // The four resources are loaded in this order and passed by position. Reordering them
        // changes which drawable the decoration receives for each parameter.
        CardDividerItemDecoration itemDecoration = new CardDividerItemDecoration(
                getDrawable(context, R.color.divider_dark_bg),
                getDrawable(context, R.color.divider_wide_bg),
                getDrawable(context, R.color.divider_dark_bg_nt),
                getDrawable(context, R.color.divider_wide_bg_nt)
        );
        return itemDecoration;
    }

    static Drawable getDrawable(Context context, int id) {

        // Loads through the Context's Resources with no theme; for the color ids passed above,
        // this gives a drawable of that color.
        return context.getResources().getDrawable(id);
    }

    @RefreshScope
    @Provides
    @Nullable
    static RecyclerView.ItemAnimator provideItemAnimator() {
        // Builds a new CardItemAnimator on each call, so any sharing depends on the RefreshScope
        // on this binding.
        return new CardItemAnimator();
    }


    @Binds
    abstract INewsAdapter bindNewsAdapter(NewRecyclerViewAdapter adapter);

    @Binds
    abstract INewsListV2 bindNewsListView(NewsRecyclerViewV2 recyclerView);
}
