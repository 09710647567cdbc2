/*
 * Declares a RefreshScope Dagger subcomponent that injects VideoImmerseActivity from
 * VideoImmerseModule together with the scheduler module.
 */
package com.wellatro.news.ui.content.video.inject;

import com.wellatro.news.ui.content.video.VideoImmerseActivity;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.inject.SchedulerModule;

import dagger.Subcomponent;

@RefreshScope
@Subcomponent(modules = {
        VideoImmerseModule.class, SchedulerModule.class})
public interface VideoImmerseComponent {
    void inject(VideoImmerseActivity activity);
}
