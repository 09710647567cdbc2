/*
 * Dagger module for the popular channel whose outer class provides nothing. Its nested
 * declarations map interfaces onto the popular repository and presenter, so code that asks for one
 * of those interfaces receives the popular-channel class.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.popular.inject;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.channel.common.IChannelPresenter;
import com.wellatro.news.ui.newslist.newstructure.channel.popular.data.PopularChannelRepository;
import com.wellatro.news.ui.newslist.newstructure.channel.popular.presentation.PopularChannelPresenter;
import com.wellatro.news.ui.newslist.newstructure.common.data.IUpdatableCardListRepository;
import com.wellatro.news.ui.newslist.newstructure.common.data.helper.IReferenceCounter;
import com.wellatro.thor.presentation.IRefreshPagePresenter;

import dagger.Binds;

@dagger.Module
public class PopularChannelModule {

    /**
     * Listed on its own in the subcomponent's modules, because the outer module does not include
     * it. Dropping either entry there loses bindings.
     */
    @dagger.Module
    interface Declarations {

        @Binds
        IReferenceCounter bindRefrenceCounter(PopularChannelRepository popularChannelRepository);

        @Binds
        IUpdatableCardListRepository bindUpdatableListRepository(PopularChannelRepository popularChannelRepository);

        @Binds
        IRefreshPagePresenter<Card> bindRefreshPagePresenter(PopularChannelPresenter popularChannelPresenter);

        @Binds
        IChannelPresenter bindChannelPresenter(PopularChannelPresenter popularChannelPresenter);

    }

}
