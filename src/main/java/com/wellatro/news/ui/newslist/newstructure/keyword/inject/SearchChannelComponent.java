/*
 * Dagger component that injects SearchChannelFragment. It combines the keyword modules, the
 * scheduler module and the shared search and common declarations, and takes its list setup from
 * NewsListDeclarations. That last module is its only difference from the grid component.
 */
package com.wellatro.news.ui.newslist.newstructure.keyword.inject;

import com.wellatro.news.ui.newslist.newstructure.common.inject.NewsListDeclarations;
import com.wellatro.news.ui.newslist.newstructure.keyword.presentation.SearchChannelFragment;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.inject.SchedulerModule;

import dagger.Component;

@RefreshScope
@Component(modules = {
        KeywordChannelModule.class,
        SchedulerModule.class,
        KeywordChannelModule.SearchDeclarations.class,
        KeywordChannelModule.CommonDeclarations.class,
        KeywordChannelTransformerModule.class,
        NewsListDeclarations.class})
public interface SearchChannelComponent {
    void inject(SearchChannelFragment target);
}
