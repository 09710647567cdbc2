/*
 * Builds XimaRemoteDataSource instances for dependency injection through one shared, stateless
 * factory object.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.playerlist.data;

import dagger.internal.Factory;

public final class XimaRemoteDataSource_Factory implements Factory<XimaRemoteDataSource> {
    private static final XimaRemoteDataSource_Factory INSTANCE =
        new XimaRemoteDataSource_Factory();

    @Override
    public XimaRemoteDataSource get() {
        // Each call creates a new data source; the factory keeps nothing between calls.
        return provideInstance();
    }

    public static XimaRemoteDataSource provideInstance() {
        return new XimaRemoteDataSource();
    }

    public static XimaRemoteDataSource_Factory create() {
        // Every caller gets the same factory object, which holds no fields.
        return INSTANCE;
    }

    public static XimaRemoteDataSource newXimaRemoteDataSource() {
        return new XimaRemoteDataSource();
    }
}
