/*
 * Dagger module for a two-column grid list. It provides a GridLayoutManager whose item widths come
 * from the adapter, a card divider decoration and a card item animator. It also binds the news
 * adapter and list interfaces to MixNewRecyclerViewAdapter and NewsRecyclerViewV2. The layout
 * manager takes the bound INewsAdapter, so both come from the same graph.
 */
package com.wellatro.news.ui.newslist.newstructure.keyword.inject;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.wellatro.news.R;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.CardItemAnimator;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.INewsAdapter;
import com.wellatro.news.ui.newslist.newstructure.common.list.INewsListV2;
import com.wellatro.news.ui.newslist.newstructure.common.list.NewsRecyclerViewV2;
import com.wellatro.news.ui.newslist.newstructure.keyword.presentation.CardDividerItemGridDecoration;
import com.wellatro.news.ui.newslist.newstructure.keyword.presentation.IMixFeedIndex;
import com.wellatro.news.ui.newslist.newstructure.keyword.presentation.MixNewRecyclerViewAdapter;
import com.wellatro.thor.annotation.RefreshScope;

import dagger.Binds;
import dagger.Provides;

@dagger.Module
public abstract class NewsListGridDeclarations {

    @RefreshScope
    @Provides
    static RecyclerView.LayoutManager provideLayoutManager(Context context, INewsAdapter adapter) {
        // Span count 2: an item with span size 1 fills half a row, and one with span size 2 fills
        // the whole row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
        // Child views are recycled when the RecyclerView is detached from its window.
        gridLayoutManager.setRecycleChildrenOnDetach(true);
        // Without IMixFeedIndex the default lookup gives every item span 1, which means two items
        // per row.
        if (adapter instanceof IMixFeedIndex) {
            gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    // The adapter is cast on every call, so span sizes follow its current data. It
                    // must return 1 or 2 for this two-span grid.
                    return ((IMixFeedIndex) adapter).getSpanSize(position);
                }
            });
        }
        return gridLayoutManager;
    }

    @RefreshScope
    @Provides
    @Nullable
    static RecyclerView.ItemDecoration provideItemDecoration(Context context) {
        Resources resources = context.getResources();
        // The horizontal space comes from a dimension resource and is truncated to int by the
        // cast. The four drawables are two sets of dark and wide dividers.
        return new CardDividerItemGridDecoration((int) resources.getDimension(R.dimen.kuaishou_left_right_space),
                getDrawable(context, R.color.divider_dark_bg),
                getDrawable(context, R.color.divider_wide_bg),
                getDrawable(context, R.color.divider_dark_bg_nt),
                getDrawable(context, R.color.divider_wide_bg_nt));
    }

    static Drawable getDrawable(Context context, int id) {
        // Loads through the theme-less Resources.getDrawable(int) form, using a color resource id.
        return context.getResources().getDrawable(id);
    }

    @RefreshScope
    @Provides
    @Nullable
    static RecyclerView.ItemAnimator provideItemAnimator() {
        CardItemAnimator cardItemAnimator = new CardItemAnimator();
        // Change animations are turned off, so an item updated in place is rebound without a
        // change animation.
        cardItemAnimator.setSupportsChangeAnimations(false);
        return cardItemAnimator;
    }

    /**
     * Wherever INewsAdapter is requested in this graph, including by provideLayoutManager, a
     * MixNewRecyclerViewAdapter is supplied.
     */
    @Binds
    abstract INewsAdapter bindNewsAdapter(MixNewRecyclerViewAdapter mixNewRecyclerViewAdapter);

    @Binds
    abstract INewsListV2 bindNewsListView(NewsRecyclerViewV2 newsRecyclerViewV2);
}
