/*
 * Dagger subcomponent that injects VineActivity from VineTemplateModule and SchedulerModule,
 * keeping each @RefreshScope binding once per subcomponent instance.
 */
package com.wellatro.news.ui.content.video.vine.inject;

import com.wellatro.news.ui.content.video.vine.VineActivity;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.inject.SchedulerModule;

import dagger.Subcomponent;

@RefreshScope
@Subcomponent(modules = {VineTemplateModule.class, SchedulerModule.class})
public interface VineActionComponent {
    void inject(VineActivity vineActivity);
}
