/*
 * Dagger factory that builds ReadingHistoryRepository from a provider of its data source. get()
 * and provideInstance ask the provider for a data source on each call, so whether repositories
 * share one depends on how that provider is scoped.
 */
package com.wellatro.news.ui.newslist.newstructure.readinghistory.data;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ReadingHistoryRepository_Factory implements Factory<ReadingHistoryRepository> {
    private final Provider<ReadingHistoryDataSource> dataSourceProvider;

    public ReadingHistoryRepository_Factory(Provider<ReadingHistoryDataSource> dataSourceProvider) {
        this.dataSourceProvider = dataSourceProvider;
    }

    @Override
    public ReadingHistoryRepository get() {
        return provideInstance(dataSourceProvider);
    }

    public static ReadingHistoryRepository provideInstance(Provider<ReadingHistoryDataSource> dataSourceProvider) {
        return new ReadingHistoryRepository(dataSourceProvider.get());
    }

    public static ReadingHistoryRepository_Factory create(Provider<ReadingHistoryDataSource> dataSourceProvider) {
        return new ReadingHistoryRepository_Factory(dataSourceProvider);
    }

    /**
     * Builds a repository from a data source the caller already has, without going through the
     * provider.
     */
    public static ReadingHistoryRepository newReadingHistoryRepository(ReadingHistoryDataSource dataSource) {
        return new ReadingHistoryRepository(dataSource);
    }
}
