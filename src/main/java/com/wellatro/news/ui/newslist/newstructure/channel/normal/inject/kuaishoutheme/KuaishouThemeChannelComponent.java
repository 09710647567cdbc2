/*
 * Dagger subcomponent in @RefreshScope that assembles scheduler, channel and Kuaishou-theme
 * bindings and injects them into a KuaishouThemeChannelFragment.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.kuaishoutheme;

import com.wellatro.news.ui.newslist.newstructure.channel.ChannelModule;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.kuaishoutheme.KuaishouThemeChannelFragment;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.inject.SchedulerModule;

import dagger.Subcomponent;

@Subcomponent(
        modules = {
                SchedulerModule.class,
                ChannelModule.class,
                KuaishouThemeModule.class,
        }
)
@RefreshScope
public interface KuaishouThemeChannelComponent {
    // Fills the fragment's injected members; objects in @RefreshScope are shared within one
    // component instance.
    void inject(KuaishouThemeChannelFragment fragment);
}
