/*
 * Declares a refresh-scoped Dagger subcomponent that builds the reading-history screen from its
 * scheduler, module bindings, transformer sets and shared linear-list declarations, then fills the
 * fragment's injected fields.
 */
package com.wellatro.news.ui.newslist.newstructure.readinghistory.inject;

import com.wellatro.news.ui.newslist.newstructure.common.inject.CommonLinearRecyclerViewDeclarations;
import com.wellatro.news.ui.newslist.newstructure.readinghistory.presentation.ReadingHistoryFragment;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.inject.SchedulerModule;

import dagger.Subcomponent;

@RefreshScope
@Subcomponent(modules = {
        SchedulerModule.class,
        ReadingHistoryModule.class,
        ReadingHistoryModule.Declarations.class,
        ReadingHistoryTransformerModule.class,
        CommonLinearRecyclerViewDeclarations.class
})
public interface ReadingHistoryComponent {
    // Sets the fragment's @Inject fields; the fragment calls this from onCreateView before it
    // hands itself to the presenter.
    void inject(ReadingHistoryFragment fragment);
}
