/*
 * Dagger subcomponent in RefreshScope that joins the FM station module and its Declarations, the
 * shared news-list declarations, schedulers and the station transformer module, and injects them
 * into an FMStationFragment.
 */
package com.wellatro.news.ui.newslist.newstructure.fm.inject;

import com.wellatro.news.ui.newslist.newstructure.common.inject.NewsListDeclarations;
import com.wellatro.news.ui.newslist.newstructure.fm.presentation.FMStationFragment;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.inject.SchedulerModule;

import dagger.Subcomponent;

@Subcomponent(modules = {
        FMStationModule.class,
        FMStationModule.Declarations.class,
        NewsListDeclarations.class,
        SchedulerModule.class,
        FMStationTransformerModule.class,
})
@RefreshScope
public interface FMStationComponent {
    void inject(FMStationFragment fragment);
}
