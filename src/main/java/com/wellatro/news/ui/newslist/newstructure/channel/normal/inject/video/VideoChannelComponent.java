/*
 * Declares a RefreshScope subcomponent that combines channel, scheduler and video bindings to
 * inject a video channel fragment, reusing bindings it inherits from its parent component.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.video;

import com.wellatro.news.ui.newslist.newstructure.channel.ChannelModule;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.video.VideoChannelFragment;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.inject.SchedulerModule;

import dagger.Subcomponent;

@RefreshScope
@Subcomponent(modules = {
        ChannelModule.class,
        SchedulerModule.class,
        VideoModule.class})
public interface VideoChannelComponent {
    void inject(VideoChannelFragment fragment);
}
