/*
 * Maps SingleNormalChannelPresenter onto the channel-presenter and refresh-page-presenter
 * interfaces. It includes no other modules, so the component that lists it must supply the rest.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.singlenormal;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.channel.common.IChannelPresenter;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.singlenormal.SingleNormalChannelPresenter;
import com.wellatro.thor.presentation.IRefreshPagePresenter;

import dagger.Binds;
import dagger.Module;

@Module
public abstract class SingleNormalChannelPresenterDeclarations {
    @Binds
    abstract IChannelPresenter bindChannelPresenter(SingleNormalChannelPresenter presenter);

    /**
     * Both interfaces alias one class, so they share an object only if that presenter is scoped.
     */
    @Binds
    abstract IRefreshPagePresenter<Card> bindRefreshPagePresenter(SingleNormalChannelPresenter presenter);
}
