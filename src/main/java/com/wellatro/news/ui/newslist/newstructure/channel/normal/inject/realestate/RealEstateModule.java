/*
 * Binds RealEstateChannelPresenter as both the channel presenter and the card refresh-page
 * presenter, and includes the shared normal-channel, news-list and transformer modules.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.realestate;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.channel.common.IChannelPresenter;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.CommonNormalModule;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.NormalChannelTransformerModule;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.realestate.RealEstateChannelPresenter;
import com.wellatro.news.ui.newslist.newstructure.common.inject.NewsListDeclarations;
import com.wellatro.thor.presentation.IRefreshPagePresenter;

import dagger.Binds;
import dagger.Module;

@Module(includes = {CommonNormalModule.class, NewsListDeclarations.class,
        NormalChannelTransformerModule.class})
abstract class RealEstateModule {

    // An alias with no body, so a request for IChannelPresenter is answered through the
    // RealEstateChannelPresenter binding.
    @Binds
    abstract IChannelPresenter bindChannelPresenter(RealEstateChannelPresenter presenter);

    // Points at the same presenter as the binding above, so whether both interfaces get one object
    // depends on that presenter's scope.
    @Binds
    abstract IRefreshPagePresenter<Card> bindRefreshPagePresenter(RealEstateChannelPresenter presenter);
}
