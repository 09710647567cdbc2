/*
 * Dagger subcomponent under @RefreshScope that combines the channel, scheduler and local modules
 * to fill the injected members of a LocalChannelFragment.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.local;

import com.wellatro.news.ui.newslist.newstructure.channel.ChannelModule;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.local.LocalChannelFragment;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.inject.SchedulerModule;

import dagger.Subcomponent;

@RefreshScope
@Subcomponent(
  modules = {
    ChannelModule.class, SchedulerModule.class,
          LocalModule.class
  }
)
public interface LocalChannelComponent {

    // Call this before the fragment uses its injected fields; a new component instance gets new
    // scoped objects.
    void inject(LocalChannelFragment fragment);
}
