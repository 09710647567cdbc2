/*
 * Dagger component under RefreshScope that injects a BProfileFeedFragment with the list-style
 * feed, transformers, schedulers and data bindings. It includes BProfileListFeedModule rather than
 * the grid module.
 */
package com.wellatro.news.profile.business.inject;

import com.wellatro.news.profile.business.presentation.BProfileFeedFragment;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.inject.SchedulerModule;

import dagger.Component;

@RefreshScope
@Component(modules = {
        BProfileDataModule.class,
        BProfileListFeedModule.class,
        BProfileListTransformerModule.class,
        SchedulerModule.class,
        BProfileDataModule.Declarations.class
})
public interface BProfileListComponent {
    void inject(BProfileFeedFragment fragment);
}
