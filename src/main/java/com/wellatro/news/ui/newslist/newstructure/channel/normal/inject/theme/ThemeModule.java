/*
 * Binds ThemeChannelPresenter to both presenter interfaces for the theme page and includes the
 * common normal-channel bindings, the news list declarations and the theme transformer module;
 * ThemeChannelComponent lists this module.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.theme;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.channel.common.IChannelPresenter;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.CommonNormalModule;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.theme.ThemeChannelPresenter;
import com.wellatro.news.ui.newslist.newstructure.common.inject.NewsListDeclarations;
import com.wellatro.thor.presentation.IRefreshPagePresenter;

import dagger.Binds;
import dagger.Module;

/**
 * 专题页面的module,
 */
@Module(includes = {CommonNormalModule.class, NewsListDeclarations.class, ThemeChannelTransformerModule.class})
abstract class ThemeModule {

    @Binds
    abstract IChannelPresenter bindChannelPresenter(ThemeChannelPresenter channelPresenter);

    // Requests for IRefreshPagePresenter<Card> and for IChannelPresenter both resolve to
    // ThemeChannelPresenter.
    @Binds
    abstract IRefreshPagePresenter<Card> bindRefreshPagePresenter(ThemeChannelPresenter localChannelPresenter);
}
