/*
 * Declares a refresh-scoped Dagger subcomponent that combines VineVideoCollectionModule with
 * SchedulerModule and whose single entry point fills in a VineActivity's injected members.
 */
package com.wellatro.news.ui.content.video.vine.inject;

import com.wellatro.news.ui.content.video.vine.VineActivity;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.inject.SchedulerModule;

import dagger.Subcomponent;

@RefreshScope
@Subcomponent(
    modules = {
        VineVideoCollectionModule.class,
        SchedulerModule.class
    })
public interface VineVideoCollectionComponent {

    void inject(VineActivity activity);
}
