/*
 * Supplies one GenericCardRepositoryHelper for each MiGuTvChannelComponent instance, because the
 * provider method carries MiGuScope.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.navi.inject;

import com.wellatro.news.ui.newslist.newstructure.common.data.helper.GenericCardRepositoryHelper;

import dagger.Provides;

@dagger.Module
public class MiGuTvChannelModule {

    @MiGuScope
    @Provides
    public GenericCardRepositoryHelper provideCardRepositoryHelper() {
        return new GenericCardRepositoryHelper();
    }

}
