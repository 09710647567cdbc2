/*
 * Binds the refresh-page and channel presenter interfaces to WellatroHaoFeedPresenter, and pulls
 * in the shared normal-channel modules through includes.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.yidianhaofeed;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.channel.common.IChannelPresenter;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.CommonNormalModule;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.NormalChannelTransformerModule;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.yidianhaofeed.WellatroHaoFeedPresenter;
import com.wellatro.news.ui.newslist.newstructure.common.inject.NewsListDeclarations;
import com.wellatro.thor.presentation.IRefreshPagePresenter;

import dagger.Binds;

/**
 * The include list is the same as VideoModule's, so both feed types draw on one set of shared
 * bindings.
 */
@dagger.Module(includes = {
        CommonNormalModule.class,
        NewsListDeclarations.class,
        NormalChannelTransformerModule.class
})
abstract class WellatroHaoFeedModule {
    // Both presenter interfaces resolve through the WellatroHaoFeedPresenter binding, so any scoping
    // on that presenter applies to each of them.
    @Binds
    abstract IRefreshPagePresenter<Card> bindRefreshPagePresenter(WellatroHaoFeedPresenter presenter);

    // Without this binding, anything that requests IChannelPresenter in this graph would fail to
    // resolve.
    @Binds
    abstract IChannelPresenter bindChannelPresenter(WellatroHaoFeedPresenter presenter);
}
