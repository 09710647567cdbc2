/*
 * Binds ComicChannelPresenter as both IChannelPresenter and IRefreshPagePresenter of Card. Because
 * the presenter is RefreshScope, code that asks for either interface within one comic component
 * receives the same instance.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.home.inject;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.channel.common.IChannelPresenter;
import com.wellatro.news.ui.newslist.newstructure.comic.home.presentation.ComicChannelPresenter;
import com.wellatro.thor.presentation.IRefreshPagePresenter;

import dagger.Binds;

@dagger.Module
public abstract class ComicChannelModule {

    @Binds
    abstract IChannelPresenter bindChannelPresenter(ComicChannelPresenter presenter);

    @Binds
    abstract IRefreshPagePresenter<Card> bindRefreshPagePresenter(ComicChannelPresenter presenter);
}
