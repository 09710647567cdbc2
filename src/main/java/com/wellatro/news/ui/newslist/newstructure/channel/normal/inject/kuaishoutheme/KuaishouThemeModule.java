/*
 * Dagger module that wires the Kuaishou-theme channel. KuaishouThemeChannelPresenter serves as
 * both the channel presenter and the card refresh-page presenter, and the list uses
 * NewRecyclerViewAdapter and NewsRecyclerViewV2. It also supplies a three-column vertical
 * staggered grid, a square-space item decoration sized from resources, and a null item animator,
 * each in @RefreshScope. CommonNormalModule and the transformer module are brought in through
 * includes.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.kuaishoutheme;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;

import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.cardWidgets.StaggerGridSqureSpaceItemDecoration;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.NewRecyclerViewAdapter;
import com.wellatro.news.ui.newslist.newstructure.channel.common.IChannelPresenter;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.CommonNormalModule;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.kuaishoutheme.KuaishouThemeChannelPresenter;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.INewsAdapter;
import com.wellatro.news.ui.newslist.newstructure.common.list.INewsListV2;
import com.wellatro.news.ui.newslist.newstructure.common.list.NewsRecyclerViewV2;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.presentation.IRefreshPagePresenter;

import dagger.Binds;
import dagger.Provides;

@dagger.Module(includes = {
        CommonNormalModule.class,
        KuaiShouThemeChannelTransformerModule.class,
})
abstract class KuaishouThemeModule {
    // The same presenter class answers requests for both IChannelPresenter and
    // IRefreshPagePresenter<Card>.
    @Binds
    abstract IChannelPresenter bindChannelPresenter(KuaishouThemeChannelPresenter presenter);

    @Binds
    abstract IRefreshPagePresenter<Card> bindRefreshPagePresenter(KuaishouThemeChannelPresenter presenter);

    @Binds
    abstract INewsAdapter bindNewsAdapter(NewRecyclerViewAdapter adapter);

    @Binds
    abstract INewsListV2 bindNewsListView(NewsRecyclerViewV2 newsListView);

    @RefreshScope
    @Provides
    public static RecyclerView.LayoutManager provideLayoutManager() {
        // Three columns laid out vertically, so items stack down the screen in three lanes.
        int staggerColumn = 3;
        return new StaggeredGridLayoutManager(staggerColumn, StaggeredGridLayoutManager.VERTICAL);
    }

    @RefreshScope
    @Provides
    public static RecyclerView.ItemDecoration provideDecoration(Context context) {
        Resources resources = context.getResources();
        // getDimension yields pixels as a float and the cast truncates, so for example 7.5 becomes
        // 7.
        return new StaggerGridSqureSpaceItemDecoration((int) resources.getDimension(R.dimen.kuaishou_squre_space));
    }

    @RefreshScope
    @Provides
    @Nullable
    public static RecyclerView.ItemAnimator provideItemAnimator() {
        // Null is allowed here only because of @Nullable; without it Dagger would throw at
        // provision.
        return null;
    }
}
