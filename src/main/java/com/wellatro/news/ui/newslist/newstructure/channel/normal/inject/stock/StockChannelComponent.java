/*
 * Dagger subcomponent under @RefreshScope that combines the scheduler, channel and stock modules
 * to fill the injected members of a StockChannelFragment.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.stock;

import com.wellatro.news.ui.newslist.newstructure.channel.ChannelModule;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.stock.StockChannelFragment;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.inject.SchedulerModule;

import dagger.Subcomponent;

@RefreshScope
@Subcomponent(modules = {SchedulerModule.class, ChannelModule.class, StockModule.class })
public interface StockChannelComponent {
    // Call this before the fragment uses its injected fields; scoped objects last as long as this
    // component instance.
    void inject(final StockChannelFragment stockChannelFragment);
}
