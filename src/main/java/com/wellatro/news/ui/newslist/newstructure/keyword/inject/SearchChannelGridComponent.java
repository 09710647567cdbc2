/*
 * Builds the same module set as SearchChannelComponent but replaces NewsListDeclarations with
 * NewsListGridDeclarations. SearchChannelFragment therefore receives a two-column grid with
 * per-item spans.
 */
package com.wellatro.news.ui.newslist.newstructure.keyword.inject;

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
        NewsListGridDeclarations.class})
public interface SearchChannelGridComponent {
    void inject(SearchChannelFragment target);
}
