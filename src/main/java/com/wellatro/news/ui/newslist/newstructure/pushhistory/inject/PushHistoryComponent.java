/*
 * A Dagger subcomponent that fills a PushHistoryFragment from the listed modules and keeps one
 * instance of each @RefreshScope binding per component. PushHistoryModule takes a Context
 * argument, so an instance of it must be passed in when the subcomponent is built.
 */
package com.wellatro.news.ui.newslist.newstructure.pushhistory.inject;

import com.wellatro.news.ui.newslist.newstructure.common.inject.NewsListDeclarations;
import com.wellatro.news.ui.newslist.newstructure.pushhistory.presentation.PushHistoryFragment;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.inject.SchedulerModule;

import dagger.Subcomponent;

@RefreshScope
@Subcomponent(modules = {PushHistoryModule.class, SchedulerModule.class, PushHistoryModule.Declarations.class, NewsListDeclarations.class, PushHistoryTransformerModule.class})
public interface PushHistoryComponent {
  void inject(PushHistoryFragment fragment);
}
