/*
 * Declares a refresh-scoped Dagger subcomponent that combines the test module, scheduler bindings
 * and shared news-list declarations to inject the test list fragment.
 */
package com.wellatro.news.ui.newslist.newstructure.test.oppolist;

import com.wellatro.news.ui.newslist.newstructure.common.inject.NewsListDeclarations;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.inject.SchedulerModule;

import dagger.Subcomponent;

@RefreshScope
@Subcomponent(modules = {
        TestOppoModule.class,
        SchedulerModule.class,
        TestOppoModule.Declarations.class,
        NewsListDeclarations.class,
})
public interface TestOppoComponent {
    // Fills the fragment's @Inject fields, and @RefreshScope bindings are shared within one
    // component instance.
    void inject(TestingOppoListFragment fragment);
}
