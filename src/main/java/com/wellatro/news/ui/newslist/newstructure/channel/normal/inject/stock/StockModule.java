/*
 * Declares the Dagger bindings for the stock channel page, which map the channel presenter,
 * refresh presenter, list view and adapter interfaces to concrete classes. The included modules
 * add the shared normal-channel bindings, the linear RecyclerView declarations and the stock
 * transformer sets.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.stock;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.channel.common.IChannelPresenter;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.CommonNormalModule;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.stock.StockChannelPresenter;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.INewsAdapter;
import com.wellatro.news.ui.newslist.newstructure.common.inject.CommonLinearRecyclerViewDeclarations;
import com.wellatro.news.ui.newslist.newstructure.common.list.INewsListV2;
import com.wellatro.news.ui.newslist.newstructure.common.list.NewsRecyclerViewV2;
import com.wellatro.news.ui.stock.OptionalStockAdapter;
import com.wellatro.thor.presentation.IRefreshPagePresenter;

import dagger.Binds;
import dagger.Module;

/**
 * 自选股页面的module,
 */
@Module(includes = {CommonNormalModule.class,
        CommonLinearRecyclerViewDeclarations.class,
        StockChannelTransformerModule.class})
abstract class StockModule {

    // StockChannelPresenter backs both IChannelPresenter here and IRefreshPagePresenter<Card>
    // below, so both presenter roles are served by the same class.
    @Binds
    abstract IChannelPresenter bindChannelPresenter(StockChannelPresenter channelPresenter);


    @Binds
    abstract INewsListV2 bindNewsListView(NewsRecyclerViewV2 hipuPage);

    @Binds
    abstract IRefreshPagePresenter<Card> bindRefreshPagePresenter(StockChannelPresenter localChannelPresenter);

    // Any INewsAdapter injected from this graph is an OptionalStockAdapter.
    @Binds
    abstract INewsAdapter bindNewsAdapter(OptionalStockAdapter mAdapter);

}
