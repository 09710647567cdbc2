/*
 * Subcomponent that injects a VineActivity from the hot-tracking module and scheduler module, with
 * RefreshScope bindings shared within one component instance.
 */
package com.wellatro.news.ui.content.video.vine.inject;

import com.wellatro.news.ui.content.video.vine.VineActivity;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.inject.SchedulerModule;

import dagger.Subcomponent;

@RefreshScope
@Subcomponent(
    modules = {
        VineHotTrackingModule.class,
        SchedulerModule.class
    }
)
public interface VineHotTrackingComponent {
    void inject(VineActivity fragment);
}
