/*
 * Declares a RefreshScope Dagger subcomponent that injects VideoImmerseActivity using the channel
 * module, its abstract binding declarations and the scheduler module.
 */
package com.wellatro.news.ui.content.video.inject;

import com.wellatro.news.ui.content.video.VideoImmerseActivity;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.inject.SchedulerModule;

import dagger.Subcomponent;

@RefreshScope
@Subcomponent(modules = {
        VideoImmerseChannelModule.class, VideoImmerseChannelModule.Declarations.class, SchedulerModule.class})
public interface VideoImmerseChannelComponent {
    void inject(VideoImmerseActivity activity);
}
