/*
 * Binds KuaiXunChannelPresenter to both the channel-presenter and refresh-page-presenter
 * interfaces, and includes the shared normal-channel, news-list and transformer modules.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.kuaixun;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.channel.common.IChannelPresenter;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.CommonNormalModule;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.NormalChannelTransformerModule;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.kuaixun.KuaiXunChannelPresenter;
import com.wellatro.news.ui.newslist.newstructure.common.inject.NewsListDeclarations;
import com.wellatro.thor.presentation.IRefreshPagePresenter;

import dagger.Binds;
import dagger.Module;

@Module(includes = {CommonNormalModule.class, NewsListDeclarations.class,
        NormalChannelTransformerModule.class})
abstract class KuaiXunModule {

    // @Binds adds no provider code of its own, so a request for IChannelPresenter is served by the
    // binding that supplies KuaiXunChannelPresenter.
    @Binds
    abstract IChannelPresenter bindChannelPresenter(KuaiXunChannelPresenter presenter);

    // Both interfaces resolve to KuaiXunChannelPresenter, and whether they get the same object
    // depends on that presenter's own scope.
    @Binds
    abstract IRefreshPagePresenter<Card> bindRefreshPagePresenter(KuaiXunChannelPresenter presenter);

}
