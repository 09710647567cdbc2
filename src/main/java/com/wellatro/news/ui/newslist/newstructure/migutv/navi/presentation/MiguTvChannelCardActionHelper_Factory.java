/*
 * Dagger Factory for MiguTvChannelCardActionHelper: create hands out one shared factory object,
 * while get, provideInstance and newMiguTvChannelCardActionHelper each build a fresh helper with
 * the no-argument constructor, since it has no dependencies.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.navi.presentation;

import dagger.internal.Factory;

public final class MiguTvChannelCardActionHelper_Factory implements Factory<MiguTvChannelCardActionHelper> {
    private static final MiguTvChannelCardActionHelper_Factory INSTANCE = new MiguTvChannelCardActionHelper_Factory();

    @Override
    public MiguTvChannelCardActionHelper get() {
        return provideInstance();
    }

    public static MiguTvChannelCardActionHelper provideInstance() {
        return new MiguTvChannelCardActionHelper();
    }

    public static MiguTvChannelCardActionHelper_Factory create() {
        return INSTANCE;
    }

    public static MiguTvChannelCardActionHelper newMiguTvChannelCardActionHelper() {
        return new MiguTvChannelCardActionHelper();
    }
}
