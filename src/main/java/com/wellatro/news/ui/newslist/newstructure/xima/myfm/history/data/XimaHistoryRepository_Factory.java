/*
 * Supplies XimaHistoryRepository objects to Dagger by resolving a XimaHistoryRemoteDataSource from
 * its provider and passing it to the repository's constructor. Each get call builds a new
 * repository, and each new repository starts with its own empty localList.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.myfm.history.data;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Factory for XimaHistoryRepository.
 */
public final class XimaHistoryRepository_Factory implements Factory<XimaHistoryRepository> {
    /**
     * The provider is resolved each time a repository is built, not when the factory is created.
     */
    private final Provider<XimaHistoryRemoteDataSource> remoteDataSourceProvider;

    public XimaHistoryRepository_Factory(
            Provider<XimaHistoryRemoteDataSource> remoteDataSourceProvider) {
        this.remoteDataSourceProvider = remoteDataSourceProvider;
    }

    @Override
    public XimaHistoryRepository get() {
        return provideInstance(remoteDataSourceProvider);
    }

    public static XimaHistoryRepository provideInstance(
            Provider<XimaHistoryRemoteDataSource> remoteDataSourceProvider) {
        return new XimaHistoryRepository(remoteDataSourceProvider.get());
    }

    public static XimaHistoryRepository_Factory create(
            Provider<XimaHistoryRemoteDataSource> remoteDataSourceProvider) {
        return new XimaHistoryRepository_Factory(remoteDataSourceProvider);
    }

    /**
     * Takes a data source that is already resolved and constructs the repository directly, with no
     * provider involved.
     */
    public static XimaHistoryRepository newXimaHistoryRepository(
            XimaHistoryRemoteDataSource remoteDataSource) {
        return new XimaHistoryRepository(remoteDataSource);
    }
}
