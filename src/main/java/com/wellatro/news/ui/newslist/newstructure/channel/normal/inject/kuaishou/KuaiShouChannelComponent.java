/*
 * Dagger subcomponent for the KuaiShou channel; KuaiShouModule pulls in CommonNormalModule and the
 * KuaiShou transformer sets, so they are not listed here.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.kuaishou;

import com.wellatro.news.ui.newslist.newstructure.channel.ChannelModule;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.kuaishou.KuaiShouChannelFragment;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.inject.SchedulerModule;

import dagger.Subcomponent;

@RefreshScope
@Subcomponent(
        modules = {
                SchedulerModule.class,
                ChannelModule.class,
                KuaiShouModule.class
        }
)
public interface KuaiShouChannelComponent {

    // Fills the given fragment's injectable members from this graph.
    void inject(KuaiShouChannelFragment kuaiShouChannelFragment);
}
