/*
 * Declares a @RefreshScope Dagger subcomponent that builds the profile feed graph from the listed
 * modules and injects it into CProfileFeedFragment. Bindings marked @RefreshScope are shared
 * within one instance of this subcomponent.
 */
package com.wellatro.news.profile.client.inject;

import com.wellatro.news.profile.client.CProfileFeedFragment;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.inject.SchedulerModule;

import dagger.Subcomponent;

@RefreshScope
@Subcomponent(modules = {
        ProfileVineFeedModule.class,
        ProfileVineFeedModule.Declaration.class,
        ProfileFeedCommonModule.GridLayoutManagerDeclaration.class,
        ProfileFeedCommonModule.ListAndAdapterDeclaration.class,
        ProfileFeedCommonModule.class,
        ProfileDataModule.class,
        SchedulerModule.class
})
public interface VideoGridProfileFeedComponent {
    void inject(CProfileFeedFragment fragment);
}
