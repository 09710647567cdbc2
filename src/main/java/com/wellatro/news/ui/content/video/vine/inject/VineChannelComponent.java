/*
 * Dagger subcomponent that injects VineActivity from VineChannelModule and SchedulerModule; its
 * @RefreshScope bindings, such as the presenter, exist once per instance.
 */
package com.wellatro.news.ui.content.video.vine.inject;

import com.wellatro.news.ui.content.video.vine.VineActivity;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.inject.SchedulerModule;

import dagger.Subcomponent;

@RefreshScope
@Subcomponent(modules = {VineChannelModule.class, SchedulerModule.class})
public interface VineChannelComponent {
    void inject(VineActivity vineActivity);
}
