/*
 * Declares the injection entry point for XimaFragment, drawing on XimaModule and SchedulerModule,
 * with RefreshScope-scoped bindings cached per component.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.playerlist.inject;

import com.wellatro.news.ui.newslist.newstructure.xima.playerlist.presentation.XimaFragment;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.inject.SchedulerModule;

import dagger.Component;

@RefreshScope
@Component(modules = {XimaModule.class, SchedulerModule.class})
public interface XimaComponent {

    void inject(XimaFragment fragment);

}
