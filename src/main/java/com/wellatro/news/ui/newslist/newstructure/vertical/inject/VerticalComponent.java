/*
 * Declares the RefreshScope Dagger component for VerticalFragment. Scoped bindings from its five
 * modules exist once per component, and DaggerVerticalComponent implements it with a Builder that
 * requires a VerticalModule.
 */
package com.wellatro.news.ui.newslist.newstructure.vertical.inject;

import com.wellatro.news.ui.newslist.newstructure.common.inject.NewsListDeclarations;
import com.wellatro.news.ui.newslist.newstructure.vertical.presentation.VerticalFragment;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.inject.SchedulerModule;

import dagger.Component;

@RefreshScope
@Component(modules = {VerticalModule.class, SchedulerModule.class,
        VerticalModule.CommonDeclarations.class, NewsListDeclarations.class, VerticalTransformerModule.class})
public interface VerticalComponent {
    void inject(VerticalFragment fragment);
}
