/*
 * Binds the two presenter interfaces to the video channel presenter and pulls in the shared
 * normal-channel modules through includes.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.video;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.channel.common.IChannelPresenter;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.CommonNormalModule;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.NormalChannelTransformerModule;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.video.VideoChannelPresenter;
import com.wellatro.news.ui.newslist.newstructure.common.inject.NewsListDeclarations;
import com.wellatro.thor.presentation.IRefreshPagePresenter;

import dagger.Binds;

/**
 * Bindings from the included modules become available wherever this module is installed.
 */
@dagger.Module(includes = {
        CommonNormalModule.class,
        NewsListDeclarations.class,
        NormalChannelTransformerModule.class,
})
abstract class VideoModule {
    // A Binds method has no body, so requests for this interface are answered by the
    // VideoChannelPresenter binding itself.
    @Binds
    abstract IRefreshPagePresenter<Card> bindRefreshPagePresenter(VideoChannelPresenter presenter);

    @Binds
    abstract IChannelPresenter bindChannelPresenter(VideoChannelPresenter presenter);
}
