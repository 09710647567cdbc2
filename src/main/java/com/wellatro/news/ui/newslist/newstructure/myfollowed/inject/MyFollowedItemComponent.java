/*
 * Declares the single injection entry point and the five modules bindings are drawn from;
 * RefreshScope ties scoped bindings to one component instance, so building a new component yields
 * fresh presenters, adapters and repositories.
 */
package com.wellatro.news.ui.newslist.newstructure.myfollowed.inject;

import com.wellatro.news.ui.newslist.newstructure.common.inject.CommonLinearRecyclerViewDeclarations;
import com.wellatro.news.ui.newslist.newstructure.myfollowed.presentation.FollowedItemListFragment;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.inject.SchedulerModule;

import dagger.Component;

/**
 * Defines a dependency injection component for {@link FollowedItemListFragment}.
 */

@RefreshScope
@Component(modules = {
    MyFollowedItemModule.class,
    SchedulerModule.class,
    MyFollowedItemModule.Declarations.class,
    MyFollowedItemTransformerModule.class,
    CommonLinearRecyclerViewDeclarations.class
})
public interface MyFollowedItemComponent {
  void inject(FollowedItemListFragment fragment);
}
