/*
 * Declares the Dagger subcomponent that builds the lock-screen feed graph under @RefreshScope from
 * five modules, and fills a LockScreenFeedFragment's injected fields.
 */
package com.wellatro.news.lockscreen.feed.inject;

import com.wellatro.news.lockscreen.feed.presentation.LockScreenFeedFragment;
import com.wellatro.news.ui.newslist.newstructure.common.inject.CommonLinearRecyclerViewDeclarations;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.inject.SchedulerModule;

import dagger.Subcomponent;

@Subcomponent(modules = {
        LockScreenFeedModule.class, SchedulerModule.class,
        LockScreenFeedModule.Declarations.class,
        LockScreenFeedTransformerModule.class,
        CommonLinearRecyclerViewDeclarations.class
})
@RefreshScope
public interface LockScreenFeedComponent {

    // Sets the fragment's presenter, adapter and list view fields from this component's bindings,
    // so call it before those fields are read.
    void inject(LockScreenFeedFragment fragment);
}
