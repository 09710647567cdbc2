/*
 * Declares a RefreshScope component over the channel, scheduler and FM modules, whose inject fills
 * an FmChannelFragment's members.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.fm.inject;

import com.wellatro.news.ui.newslist.newstructure.channel.ChannelModule;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.fm.presentation.FmChannelFragment;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.inject.SchedulerModule;

import dagger.Component;

@RefreshScope
@Component(modules = { ChannelModule.class, SchedulerModule.class, FmModule.class})
public interface FmChannelComponent {
    void inject(FmChannelFragment fmChannelFragment);
}
