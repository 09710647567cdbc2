/*
 * Dagger subcomponent that puts the UGC, scheduler, binding and transformer modules under one
 * refresh scope and injects a UGCActivity from them.
 */
package com.wellatro.news.ui.newslist.newstructure.ugc.inject;

import com.wellatro.news.ui.newslist.newstructure.ugc.presentation.UGCActivity;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.inject.SchedulerModule;

import dagger.Subcomponent;

@RefreshScope
@Subcomponent(modules = {UGCModule.class, SchedulerModule.class, UGCModule.Declarations.class, UGCTransformerModule.class})
public interface UGCComponent {
    // Fills the activity's injectable members from this subcomponent's graph.
    void inject(UGCActivity activity);
}
