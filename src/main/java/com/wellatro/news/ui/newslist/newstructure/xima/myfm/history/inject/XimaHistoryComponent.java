/*
 * Component interface for the history screen, built from XimaHistoryModule and SchedulerModule
 * under RefreshScope. Its single method fills a XimaHistoryFragment's injected members.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.myfm.history.inject;

import com.wellatro.news.ui.newslist.newstructure.xima.myfm.history.presentation.XimaHistoryFragment;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.inject.SchedulerModule;

import dagger.Component;

@RefreshScope
@Component(modules = {XimaHistoryModule.class, SchedulerModule.class})
public interface XimaHistoryComponent {
    void inject(XimaHistoryFragment fragment);
}
