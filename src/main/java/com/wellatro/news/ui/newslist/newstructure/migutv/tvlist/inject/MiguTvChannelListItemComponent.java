/*
 * Declares the Dagger subcomponent that fills a MiguTvChannelListFragment's injected members from
 * the channel-list module, its @Binds declarations, the scheduler, transformer and shared linear
 * recycler-view modules. Bindings marked @RefreshScope are cached once per instance of this
 * subcomponent.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.tvlist.inject;

import com.wellatro.news.ui.newslist.newstructure.common.inject.CommonLinearRecyclerViewDeclarations;
import com.wellatro.news.ui.newslist.newstructure.migutv.tvlist.presentation.MiguTvChannelListFragment;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.inject.SchedulerModule;

import dagger.Subcomponent;

@RefreshScope
@Subcomponent(modules = {
        MiguTvChannelListModule.class,
        SchedulerModule.class,
        MiguTvChannelListModule.Declarations.class,
        MiguTvChannelListTransformerModule.class,
        CommonLinearRecyclerViewDeclarations.class})
public interface MiguTvChannelListItemComponent {
    void inject(MiguTvChannelListFragment miguTvChannelListFragment);
}
