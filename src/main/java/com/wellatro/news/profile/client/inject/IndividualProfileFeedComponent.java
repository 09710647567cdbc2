/*
 * Declares the Dagger subcomponent for a profile feed. It combines IndividualProfileFeedModule and
 * its binding declarations with the shared layout, list, profile data and scheduler modules under
 * one refresh scope.
 */
package com.wellatro.news.profile.client.inject;

import com.wellatro.news.profile.client.CProfileFeedFragment;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.inject.SchedulerModule;

import dagger.Subcomponent;

@Subcomponent(modules = {
        IndividualProfileFeedModule.class,
        IndividualProfileFeedModule.Declaration.class,
        ProfileFeedCommonModule.LinearLayoutManagerDeclaration.class,
        ProfileFeedCommonModule.ListAndAdapterDeclaration.class,
        ProfileFeedCommonModule.class,
        ProfileDataModule.class,
        SchedulerModule.class
})
@RefreshScope
public interface IndividualProfileFeedComponent {

    // Entry point for members injection: the fragment receives objects built from this
    // subcomponent's modules.
    void inject(CProfileFeedFragment cProfileFeedFragment);
}
