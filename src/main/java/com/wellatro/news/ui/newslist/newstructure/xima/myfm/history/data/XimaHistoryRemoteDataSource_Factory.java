/*
 * Supplies XimaHistoryRemoteDataSource objects to Dagger. The data source has no dependencies, so
 * create always returns the one shared factory, while get builds a new data source on every call.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.myfm.history.data;

import dagger.internal.Factory;

/**
 * Factory for XimaHistoryRemoteDataSource.
 */
public final class XimaHistoryRemoteDataSource_Factory
        implements Factory<XimaHistoryRemoteDataSource> {

    /**
     * The factory holds no state, so a single static instance serves every caller of create.
     */
    private static final XimaHistoryRemoteDataSource_Factory INSTANCE = new XimaHistoryRemoteDataSource_Factory();

    @Override
    public XimaHistoryRemoteDataSource get() {
        return provideInstance();
    }

    public static XimaHistoryRemoteDataSource provideInstance() {
        return new XimaHistoryRemoteDataSource();
    }

    public static XimaHistoryRemoteDataSource_Factory create() {
        return INSTANCE;
    }

    public static XimaHistoryRemoteDataSource newXimaHistoryRemoteDataSource() {
        return new XimaHistoryRemoteDataSource();
    }

}
