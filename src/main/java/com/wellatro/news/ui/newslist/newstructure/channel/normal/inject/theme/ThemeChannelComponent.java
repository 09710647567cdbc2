/*
 * Dagger subcomponent under RefreshScope that combines channel, scheduler and theme bindings and
 * fills the injectable fields of the ThemeChannelFragment passed to inject.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.theme;

import com.wellatro.news.ui.newslist.newstructure.channel.ChannelModule;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.theme.ThemeChannelFragment;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.inject.SchedulerModule;

import dagger.Subcomponent;

@RefreshScope
@Subcomponent(modules = {ChannelModule.class, SchedulerModule.class, ThemeModule.class})
public interface ThemeChannelComponent {
    void inject(ThemeChannelFragment fragment);
}
