/*
 * Subcomponent in RefreshScope that combines VineDirectModule with SchedulerModule to inject the
 * dependencies of VineActivity.
 */
package com.wellatro.news.ui.content.video.vine.inject;

import com.wellatro.news.ui.content.video.vine.VineActivity;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.inject.SchedulerModule;

import dagger.Subcomponent;

@RefreshScope
@Subcomponent(modules = {
    VineDirectModule.class,
    SchedulerModule.class
})
public interface VineDirectComponent {
    void inject(VineActivity vineActivity);
}
