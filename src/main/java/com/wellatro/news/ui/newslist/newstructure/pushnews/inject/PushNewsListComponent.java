/*
 * Declares the push news list component, scoped to RefreshScope. It is assembled from the push
 * news, scheduler, binding, shared list and transformer modules, and fills a PushNewsListFragment.
 */
package com.wellatro.news.ui.newslist.newstructure.pushnews.inject;

import com.wellatro.news.ui.newslist.newstructure.common.inject.NewsListDeclarations;
import com.wellatro.news.ui.newslist.newstructure.pushnews.presentation.PushNewsListFragment;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.inject.SchedulerModule;

import dagger.Component;

@RefreshScope
@Component(modules = {
  PushNewsListModule.class,
  SchedulerModule.class,
  PushNewsListModule.Declarations.class,
  NewsListDeclarations.class,
  PushNewsListTransformerModule.class
})
public interface PushNewsListComponent {
  // Sets the fragment's presenter, list view and adapter fields.
  void inject(PushNewsListFragment fragment);
}
