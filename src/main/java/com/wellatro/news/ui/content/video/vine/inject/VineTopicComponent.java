/*
 * Refresh-scoped subcomponent combining VineTopicModule and SchedulerModule, whose inject method
 * fills the injected members of a VineActivity.
 */
package com.wellatro.news.ui.content.video.vine.inject;

import com.wellatro.news.ui.content.video.vine.VineActivity;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.inject.SchedulerModule;

import dagger.Subcomponent;

@RefreshScope
@Subcomponent(modules = {VineTopicModule.class, SchedulerModule.class})
public interface VineTopicComponent {
    void inject(VineActivity activity);
}
