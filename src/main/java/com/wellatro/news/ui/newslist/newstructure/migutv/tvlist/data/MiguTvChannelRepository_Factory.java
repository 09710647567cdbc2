/*
 * Dagger-style factory that builds the repository from two providers. get and provideInstance ask
 * each provider for a value on every call and pass both values to the protected constructor.
 * create wraps the providers in a new factory, and newMiguTvChannelRepository builds directly from
 * instances already in hand. Each get yields a new repository with its own paging cursor.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.tvlist.data;

import com.wellatro.news.ui.newslist.newstructure.common.data.helper.GenericCardRepositoryHelper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MiguTvChannelRepository_Factory
        implements Factory<MiguTvChannelRepository> {
    /**
     * The providers are stored rather than resolved, so the dependencies are fetched at each get
     * call.
     */
    private final Provider<MiguTvChannelRemoreDataSource> dataSourceProvider;

    private final Provider<GenericCardRepositoryHelper> genericRepoHelperProvider;

    public MiguTvChannelRepository_Factory(Provider<MiguTvChannelRemoreDataSource> dataSourceProvider,
                                             Provider<GenericCardRepositoryHelper> genericRepoHelperProvider) {
        this.dataSourceProvider = dataSourceProvider;
        this.genericRepoHelperProvider = genericRepoHelperProvider;
    }

    @Override
    public MiguTvChannelRepository get() {
        return provideInstance(dataSourceProvider, genericRepoHelperProvider);
    }

    public static MiguTvChannelRepository provideInstance(Provider<MiguTvChannelRemoreDataSource> dataSourceProvider,
                                                            Provider<GenericCardRepositoryHelper> genericRepoHelperProvider) {
        return new MiguTvChannelRepository(dataSourceProvider.get(), genericRepoHelperProvider.get());
    }

    public static MiguTvChannelRepository_Factory create(Provider<MiguTvChannelRemoreDataSource> dataSourceProvider,
                                                                        Provider<GenericCardRepositoryHelper>
                                                                                genericRepoHelperProvider) {
        return new MiguTvChannelRepository_Factory(dataSourceProvider, genericRepoHelperProvider);
    }

    public static MiguTvChannelRepository newMiguTvChannelRepository(MiguTvChannelRemoreDataSource dataSource,
                                                                 GenericCardRepositoryHelper genericRepoHelper) {
        return new MiguTvChannelRepository(dataSource, genericRepoHelper);
    }
}
