/*
 * Builds XimaRepository for dependency injection from providers of its two data sources. Each call
 * to get() asks both providers for an instance and passes the two to the repository constructor.
 * Whether those instances are shared across calls depends on the providers. create wraps the
 * providers in a new factory, while newXimaRepository builds a repository from instances already
 * in hand.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.playerlist.data;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class XimaRepository_Factory implements Factory<XimaRepository> {
    private final Provider<XimaLocalDataSource> localDataSourceProvider;

    private final Provider<XimaRemoteDataSource> remoteDataSourceProvider;

    public XimaRepository_Factory(
        Provider<XimaLocalDataSource> localDataSourceProvider,
        Provider<XimaRemoteDataSource> remoteDataSourceProvider) {
        this.localDataSourceProvider = localDataSourceProvider;
        this.remoteDataSourceProvider = remoteDataSourceProvider;
    }

    @Override
    public XimaRepository get() {
        return provideInstance(localDataSourceProvider, remoteDataSourceProvider);
    }

    public static XimaRepository provideInstance(
        Provider<XimaLocalDataSource> localDataSourceProvider,
        Provider<XimaRemoteDataSource> remoteDataSourceProvider) {
        // Creates a new repository on every call, so any sharing of it must come from the scope of
        // the provider that wraps this factory.
        return new XimaRepository(localDataSourceProvider.get(), remoteDataSourceProvider.get());
    }

    public static XimaRepository_Factory create(
        Provider<XimaLocalDataSource> localDataSourceProvider,
        Provider<XimaRemoteDataSource> remoteDataSourceProvider) {
        return new XimaRepository_Factory(localDataSourceProvider, remoteDataSourceProvider);
    }

    public static XimaRepository newXimaRepository(XimaLocalDataSource localDataSource,
        XimaRemoteDataSource remoteDataSource) {
        return new XimaRepository(localDataSource, remoteDataSource);
    }
}
