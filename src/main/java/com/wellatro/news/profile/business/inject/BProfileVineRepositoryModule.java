/*
 * Builds the vine profile's VerticalRepository from the data source and card helper. It then hands
 * the repository, together with the channel id, to VineProfileRepositoryFactory.create before
 * returning it, once per refresh scope.
 */
package com.wellatro.news.profile.business.inject;

import com.wellatro.news.profile.client.inject.VineProfileRepositoryFactory;
import com.wellatro.news.ui.newslist.newstructure.common.data.helper.GenericCardRepositoryHelper;
import com.wellatro.news.ui.newslist.newstructure.vertical.data.VerticalDataSource;
import com.wellatro.news.ui.newslist.newstructure.vertical.data.VerticalRepository;
import com.wellatro.thor.annotation.RefreshScope;

import dagger.Provides;

@dagger.Module
public class BProfileVineRepositoryModule {

    @RefreshScope
    @Provides
    public VerticalRepository provideVineVerticalRepository(String vineChannelFromId,
                                                            VineProfileRepositoryFactory vineProfileRepositoryFactory,
                                                            VerticalDataSource verticalDataSource,
                                                            GenericCardRepositoryHelper genericCardRepositoryHelper) {
        // The repository is built first so that the instance passed to create is the same one
        // returned to the graph.
        final VerticalRepository verticalRepository = new VerticalRepository(verticalDataSource, genericCardRepositoryHelper);
        // Any value returned by create is discarded; the caller gets the repository built above,
        // after create has received it.
        vineProfileRepositoryFactory.create(vineChannelFromId, verticalRepository);
        return verticalRepository;
    }

}
