/*
 * Wires the KuaiShou channel's list view. It binds KuaiShouChannelPresenter, NewsRecyclerViewV2
 * and NewRecyclerViewAdapter to the interfaces the shared list code requests, and its static
 * providers supply a two-column staggered grid, its spacing decoration and a null item animator.
 * Because it includes CommonNormalModule and KuaiShouChannelTransformerModule, a component that
 * lists only this module receives those bindings too.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.kuaishou;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.cardWidgets.StaggerGridMiddleSpaceItemDecoration;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.NewRecyclerViewAdapter;
import com.wellatro.news.ui.newslist.newstructure.channel.common.IChannelPresenter;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.CommonNormalModule;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.kuaishou.KuaiShouChannelPresenter;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.INewsAdapter;
import com.wellatro.news.ui.newslist.newstructure.common.list.INewsListV2;
import com.wellatro.news.ui.newslist.newstructure.common.list.NewsRecyclerViewV2;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.presentation.IRefreshPagePresenter;

import dagger.Binds;
import dagger.Provides;

@dagger.Module(includes = {CommonNormalModule.class, KuaiShouChannelTransformerModule.class})
abstract class KuaiShouModule {
    // Binding methods have no body and only map an interface to its implementation, which is why
    // the class is abstract and its provider methods are static.
    @Binds
    abstract IChannelPresenter bindChannelPresenter(KuaiShouChannelPresenter impl);

    /**
     * KuaiShouChannelPresenter实现了多个接口
     */
    @Binds
    abstract IRefreshPagePresenter<Card> bindRefreshPagePresenter(KuaiShouChannelPresenter impl);

    @Binds
    abstract INewsListV2 bindNewsListView(NewsRecyclerViewV2 impl);

    @Binds
    abstract INewsAdapter bindNewsAdapter(NewRecyclerViewAdapter impl);

    @Provides
    @RefreshScope
    public static RecyclerView.LayoutManager provideLayoutManager() {
        // Two spans in vertical orientation, so cards fill two columns and the list scrolls up and
        // down.
        return new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
    }

    @Provides
    @RefreshScope
    public static RecyclerView.ItemDecoration provideDecoration(Context context) {
        Resources resources = context.getResources();
        // getDimension returns a float pixel size, and the cast truncates it, so 12.75 px becomes
        // 12.
        return new StaggerGridMiddleSpaceItemDecoration(
                (int) resources.getDimension(R.dimen.kuaishou_left_right_space));
    }

    @Provides
    @RefreshScope
    @Nullable
    public static RecyclerView.ItemAnimator provideItemAnimator() {
        // Returning null is accepted only because of @Nullable; every place that injects this
        // value must also be @Nullable.
        return null;
    }
}
