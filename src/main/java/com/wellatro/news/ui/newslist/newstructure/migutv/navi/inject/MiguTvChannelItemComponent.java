/*
 * Subcomponent under RefreshScope that injects MiguTvChannelFragment from five modules: the item
 * module's runtime values and bindings, schedulers, the refresh and update transformer sets, and
 * shared linear recycler view declarations.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.navi.inject;

import com.wellatro.news.ui.newslist.newstructure.common.inject.CommonLinearRecyclerViewDeclarations;
import com.wellatro.news.ui.newslist.newstructure.migutv.navi.presentation.MiguTvChannelFragment;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.inject.SchedulerModule;

import dagger.Subcomponent;

@RefreshScope
@Subcomponent(modules = {
        MiguTvChannelItemModule.class,
        SchedulerModule.class,
        MiguTvChannelItemModule.Declarations.class,
        MiguTvChannelTransformerModule.class,
        CommonLinearRecyclerViewDeclarations.class
})
public interface MiguTvChannelItemComponent {
    // Fills the fragment's injected members; call it before the fragment reads them.
    void inject(MiguTvChannelFragment newsFragment);
}
