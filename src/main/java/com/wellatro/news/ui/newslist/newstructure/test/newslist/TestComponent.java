/*
 * Declares the RefreshScope subcomponent for the test news list, joining TestModule, its
 * Declarations bindings, the scheduler module and the shared news-list declarations, so that
 * inject fills a TestNewsListFragment from one object graph.
 */
package com.wellatro.news.ui.newslist.newstructure.test.newslist;

import com.wellatro.news.ui.newslist.newstructure.common.inject.NewsListDeclarations;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.inject.SchedulerModule;

import dagger.Subcomponent;

@RefreshScope
@Subcomponent(modules = {
        TestModule.class,
        SchedulerModule.class,
        TestModule.Declarations.class,
        NewsListDeclarations.class})
public interface TestComponent {
    void inject(TestNewsListFragment fragment);
}
