/*
 * Dagger subcomponent for the full program list screen. It combines the screen module, scheduler
 * module, interface bindings, transformer sets and shared list-view bindings, and inject fills a
 * MiguFullProgramListFragment's injected members.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.fullprogram.inject;

import com.wellatro.news.ui.newslist.newstructure.common.inject.CommonLinearRecyclerViewDeclarations;
import com.wellatro.news.ui.newslist.newstructure.migutv.fullprogram.presentation.MiguFullProgramListFragment;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.inject.SchedulerModule;

import dagger.Subcomponent;

/**
 * MiguFullProgramModule has only a constructor with arguments, so Dagger cannot create it; whoever
 * builds this subcomponent must pass in an instance.
 */
@RefreshScope
@Subcomponent(
        modules = {
                MiguFullProgramModule.class,
                SchedulerModule.class,
                MiguFullProgramModule.Declarations.class,
                MiguFullProgramTransformerModule.class,
                CommonLinearRecyclerViewDeclarations.class,
        }
)
public interface MiguFullProgramComponent {
    void inject(MiguFullProgramListFragment fragment);
}
