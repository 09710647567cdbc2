/*
 * Dagger-style factory for the data source. create hands out the single shared INSTANCE. get,
 * provideInstance and newMiguTvChannelRemoreDataSource each build a fresh data source with the
 * no-argument constructor.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.tvlist.data;

import dagger.internal.Factory;

public final class MiguTvChannelRemoreDataSource_Factory implements Factory<MiguTvChannelRemoreDataSource> {
    private static final MiguTvChannelRemoreDataSource_Factory INSTANCE =
            new MiguTvChannelRemoreDataSource_Factory();

    @Override
    public MiguTvChannelRemoreDataSource get() {
        return provideInstance();
    }

    public static MiguTvChannelRemoreDataSource provideInstance() {
        return new MiguTvChannelRemoreDataSource();
    }

    public static MiguTvChannelRemoreDataSource_Factory create() {
        return INSTANCE;
    }

    public static MiguTvChannelRemoreDataSource newMiguTvChannelRemoreDataSource() {
        return new MiguTvChannelRemoreDataSource();
    }
}
