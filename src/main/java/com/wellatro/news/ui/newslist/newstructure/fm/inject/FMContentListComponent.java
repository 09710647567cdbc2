/*
 * Dagger subcomponent in RefreshScope that joins the FM content list module and its Declarations,
 * the shared news-list declarations, schedulers and the content-list transformer sets, and injects
 * them into an FMContentListFragment.
 */
package com.wellatro.news.ui.newslist.newstructure.fm.inject;

import com.wellatro.news.ui.newslist.newstructure.common.inject.NewsListDeclarations;
import com.wellatro.news.ui.newslist.newstructure.fm.presentation.FMContentListFragment;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.inject.SchedulerModule;

import dagger.Subcomponent;

@Subcomponent(modules = {
        FMContentListModule.class,
        FMContentListModule.Declarations.class,
        NewsListDeclarations.class,
        SchedulerModule.class,
        FMContentListTransformerModule.class,
})
@RefreshScope
public interface FMContentListComponent {
    void inject(FMContentListFragment fragment);
}
