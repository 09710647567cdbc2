/*
 * Injects SearchChannelFragment with a staggered-grid graph. SearchKuaiShouDeclaration replaces
 * the common and list declarations and supplies the layout, decoration, adapter and repository
 * bindings.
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
        SearchKuaiShouDeclaration.class,
        KeywordChannelTransformerModule.class})
public interface SearchKuaiShouComponent {

    void inject(SearchChannelFragment target);
}
