/*
 * Dagger factory for ReadingHistoryDataSource. create() hands out one shared factory instance,
 * while get() and each static helper build a new data source, which needs no dependencies.
 */
package com.wellatro.news.ui.newslist.newstructure.readinghistory.data;

import dagger.internal.Factory;

public final class ReadingHistoryDataSource_Factory implements Factory<ReadingHistoryDataSource> {
    private static final ReadingHistoryDataSource_Factory INSTANCE = new ReadingHistoryDataSource_Factory();

    @Override
    public ReadingHistoryDataSource get() {
        return provideInstance();
    }

    public static ReadingHistoryDataSource provideInstance() {
        return new ReadingHistoryDataSource();
    }

    public static ReadingHistoryDataSource_Factory create() {
        return INSTANCE;
    }

    public static ReadingHistoryDataSource newReadingHistoryDataSource() {
        return new ReadingHistoryDataSource();
    }
}
