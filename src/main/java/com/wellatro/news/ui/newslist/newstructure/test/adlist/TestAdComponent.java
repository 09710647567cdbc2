/*
 * A Dagger subcomponent under @RefreshScope that builds the test ad list page from TestAdModule,
 * its Declarations, the scheduler module and the shared news list bindings.
 */
package com.wellatro.news.ui.newslist.newstructure.test.adlist;

import com.wellatro.news.ui.newslist.newstructure.common.inject.NewsListDeclarations;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.inject.SchedulerModule;

import dagger.Subcomponent;

@RefreshScope
@Subcomponent(modules = {
        TestAdModule.class,
        SchedulerModule.class,
        TestAdModule.Declarations.class,
        NewsListDeclarations.class
})
public interface TestAdComponent {
    // Fills the fragment's @Inject fields. Scoped bindings are shared only within one component
    // instance.
    void inject(TestAdListFragment fragment);
}
