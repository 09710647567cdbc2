/*
 * Dagger module for a two-column staggered grid of cards. It provides the layout manager, a
 * middle-space decoration and no item animator. It binds the adapter to NewRecyclerViewAdapter and
 * the list view to NewsRecyclerViewV2. Both the reference counter and the updatable repository
 * interfaces are satisfied by KeywordChannelRepository.
 */
package com.wellatro.news.ui.newslist.newstructure.keyword.inject;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

import com.wellatro.news.R;
import com.wellatro.news.ui.newslist.cardWidgets.StaggerGridMiddleSpaceItemDecoration;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.NewRecyclerViewAdapter;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.INewsAdapter;
import com.wellatro.news.ui.newslist.newstructure.common.data.IUpdatableCardListRepository;
import com.wellatro.news.ui.newslist.newstructure.common.data.helper.IReferenceCounter;
import com.wellatro.news.ui.newslist.newstructure.common.list.INewsListV2;
import com.wellatro.news.ui.newslist.newstructure.common.list.NewsRecyclerViewV2;
import com.wellatro.news.ui.newslist.newstructure.keyword.data.KeywordChannelRepository;
import com.wellatro.thor.annotation.RefreshScope;

import dagger.Binds;
import dagger.Provides;

@dagger.Module
public abstract class SearchKuaiShouDeclaration {

    @RefreshScope
    @Provides
    public static RecyclerView.LayoutManager provideLayoutManager() {
        // Two vertical columns. Unlike the plain grid, items may have different heights, and no
        // span lookup is set.
        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        return staggeredGridLayoutManager;

    }

    @RefreshScope
    @Provides
    public static RecyclerView.ItemDecoration provideDecoration(Context context) {
        Resources resources = context.getResources();
        // The space comes from a dimension resource and is truncated to int by the cast.
        return new StaggerGridMiddleSpaceItemDecoration((int) resources.getDimension(R.dimen.kuaishou_left_right_space));
    }

    @RefreshScope
    @Provides
    @Nullable
    public static RecyclerView.ItemAnimator provideItemAnimator() {
        // The @Nullable binding yields null here, so anything injecting it receives no animator
        // object.
        return null;
    }


    /**
     * This graph uses NewRecyclerViewAdapter, not the MixNewRecyclerViewAdapter bound in the grid
     * module.
     */
    @Binds
    abstract INewsAdapter bindNewsAdapter(NewRecyclerViewAdapter recyclerViewAdapter);

    @Binds
    abstract INewsListV2 bindNewsListView(NewsRecyclerViewV2 newsRecyclerViewV2);

    /**
     * Both this binding and the next resolve to KeywordChannelRepository, so the reference counter
     * and the updatable repository are the same class.
     */
    @Binds
    abstract IReferenceCounter bindRefrenceCounter(KeywordChannelRepository channelRepository);

    @Binds
    abstract IUpdatableCardListRepository bindUpdatableRepository(KeywordChannelRepository keywordChannelRepository);
}
