/*
 * Dagger subcomponent under @RefreshScope that combines the channel, scheduler and KuaiXun modules
 * to fill the injected members of a KuaiXunChannelFragment.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.kuaixun;

import com.wellatro.news.ui.newslist.newstructure.channel.ChannelModule;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.kuaixun.KuaiXunChannelFragment;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.inject.SchedulerModule;

import dagger.Subcomponent;

@RefreshScope
@Subcomponent(
  modules = {
    ChannelModule.class, SchedulerModule.class,
    KuaiXunModule.class
  }
)
public interface KuaiXunChannelComponent {

    // Must run before the fragment uses its injected fields, and scoped objects are shared only
    // within one component instance.
    void inject(KuaiXunChannelFragment fragment);
}
