/*
 * Builds XimaLocalDataSource instances for dependency injection through one shared, stateless
 * factory object.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.playerlist.data;

import dagger.internal.Factory;

public final class XimaLocalDataSource_Factory implements Factory<XimaLocalDataSource> {
    private static final XimaLocalDataSource_Factory INSTANCE =
        new XimaLocalDataSource_Factory();

    @Override
    public XimaLocalDataSource get() {
        // Each call creates a new data source; the factory keeps nothing between calls.
        return provideInstance();
    }

    public static XimaLocalDataSource provideInstance() {
        return new XimaLocalDataSource();
    }

    public static XimaLocalDataSource_Factory create() {
        // Every caller gets the same factory object, which is safe to share because it holds no
        // fields.
        return INSTANCE;
    }

    public static XimaLocalDataSource newXimaLocalDataSource() {
        return new XimaLocalDataSource();
    }
}
