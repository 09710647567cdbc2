/*
 * Dagger subcomponent in RefreshScope that joins the FM category module and its Declarations, the
 * shared news-list declarations, schedulers and the category transformer set, and injects them
 * into an FMCategoryFragment.
 */
package com.wellatro.news.ui.newslist.newstructure.fm.inject;

import com.wellatro.news.ui.newslist.newstructure.common.inject.NewsListDeclarations;
import com.wellatro.news.ui.newslist.newstructure.fm.presentation.FMCategoryFragment;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.inject.SchedulerModule;

import dagger.Subcomponent;

@Subcomponent(modules = {
        FMCategoryModule.class,
        FMCategoryModule.Declarations.class,
        NewsListDeclarations.class,
        SchedulerModule.class,
        FMCategoryTransformerModule.class,
})
@RefreshScope
public interface FMCategoryComponent {
    void inject(FMCategoryFragment fragment);
}
