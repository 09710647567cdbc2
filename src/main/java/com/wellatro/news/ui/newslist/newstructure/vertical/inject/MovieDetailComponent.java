/*
 * Declares a RefreshScope Dagger component that injects a MovieDetailFragment from the same five
 * modules that VerticalComponent lists, so its scoped objects exist once per component instance.
 */
package com.wellatro.news.ui.newslist.newstructure.vertical.inject;

import com.wellatro.news.ui.newslist.newstructure.common.inject.NewsListDeclarations;
import com.wellatro.news.ui.newslist.newstructure.vertical.presentation.MovieDetailFragment;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.inject.SchedulerModule;

import dagger.Component;

@RefreshScope
@Component(modules = {VerticalModule.class, SchedulerModule.class,
        VerticalModule.CommonDeclarations.class, VerticalTransformerModule.class, NewsListDeclarations.class})
public interface MovieDetailComponent {
    void inject(MovieDetailFragment fragment);
}
