/*
 * Dagger subcomponent in refresh scope that builds from VineProfileModule and SchedulerModule, and
 * fills a VineActivity's injected members through inject().
 */
package com.wellatro.news.ui.content.video.vine.inject;

import com.wellatro.news.ui.content.video.vine.VineActivity;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.inject.SchedulerModule;

import dagger.Subcomponent;

@RefreshScope
@Subcomponent(modules = { VineProfileModule.class, SchedulerModule.class })
public interface VineProfileComponent {

    void inject(VineActivity vineActivity);
}
