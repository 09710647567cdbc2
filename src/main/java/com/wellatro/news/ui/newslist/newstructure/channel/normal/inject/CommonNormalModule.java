/*
 * Wires the normal channel's repository and presenter into Dagger. A single
 * NormalChannelRepository is obtained per refresh scope from NormalChannelRepositoryFactory, and
 * that same object is exposed under two interfaces: IReferenceCounter and
 * IUpdatableCardListRepository. A nested module binds NormalChannelPresenter as both the channel
 * presenter and the refresh-page presenter for Card items.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.inject;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.channel.ChannelData;
import com.wellatro.news.ui.newslist.newstructure.channel.common.IChannelPresenter;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.data.NormalChannelLocalDataSource;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.data.NormalChannelOfflineDataSource;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.data.NormalChannelRemoteDataSource;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.data.NormalChannelRepository;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.NormalChannelPresenter;
import com.wellatro.news.ui.newslist.newstructure.common.data.IUpdatableCardListRepository;
import com.wellatro.news.ui.newslist.newstructure.common.data.helper.GenericCardRepositoryHelper;
import com.wellatro.news.ui.newslist.newstructure.common.data.helper.IReferenceCounter;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.presentation.IRefreshPagePresenter;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;

@Module
public abstract class CommonNormalModule {

    @Binds
    abstract IReferenceCounter bindReferenceCounter(NormalChannelRepository repository);

    @Binds
    abstract IUpdatableCardListRepository bindUpdatableListRepository(NormalChannelRepository repository);

    /**
     * The result is kept for the refresh scope, but the factory may return a repository already
     * cached for the same channel key from an earlier scope.
     */
    @RefreshScope
    @Provides
    public static NormalChannelRepository provideNormalChannelRepository(
            ChannelData channelData,
            NormalChannelRepositoryFactory normalChannelRepositoryFactory,
            NormalChannelLocalDataSource localDataSource,
            NormalChannelRemoteDataSource remoteDataSource,
            NormalChannelOfflineDataSource offlineDataSource,
            GenericCardRepositoryHelper repositoryHelper) {

        return normalChannelRepositoryFactory.create(
                channelData, localDataSource, remoteDataSource, offlineDataSource, repositoryHelper);
    }

    /**
     * The presenter bindings sit in their own nested module, so a component can include them
     * separately from the repository bindings.
     */
    @Module
    public static abstract class NormalChannelPresenterDeclarations {

        @Binds
        abstract IChannelPresenter bindChannelPresenter(NormalChannelPresenter presenter);

        @Binds
        abstract IRefreshPagePresenter<Card> bindRefreshPagePresenter(NormalChannelPresenter presenter);
    }
}
