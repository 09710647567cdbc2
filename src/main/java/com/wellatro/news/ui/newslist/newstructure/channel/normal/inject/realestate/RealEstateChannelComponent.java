/*
 * Dagger subcomponent under @RefreshScope that combines the channel, scheduler and real-estate
 * modules to fill the injected members of a RealEstateChannelFragment.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.realestate;

import com.wellatro.news.ui.newslist.newstructure.channel.ChannelModule;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.realestate.RealEstateChannelFragment;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.inject.SchedulerModule;

import dagger.Subcomponent;

@RefreshScope
@Subcomponent(
  modules = {
    ChannelModule.class, SchedulerModule.class,
          RealEstateModule.class
  }
)
public interface RealEstateChannelComponent {
    // Fills the fragment's injected fields. Objects scoped to @RefreshScope live as long as this
    // component instance.
    void inject(RealEstateChannelFragment fragment);
}
