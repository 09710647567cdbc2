/*
 * Declares the Dagger subcomponent for the friend-activities feed. It uses the same shared modules
 * as IndividualProfileFeedComponent but substitutes MyFriendActivitiesModule and its declarations.
 */
package com.wellatro.news.profile.client.inject;

import com.wellatro.news.profile.client.CProfileFeedFragment;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.inject.SchedulerModule;

import dagger.Subcomponent;

@Subcomponent(modules = {
        MyFriendActivitiesModule.class,
        MyFriendActivitiesModule.Declaration.class,
        ProfileFeedCommonModule.LinearLayoutManagerDeclaration.class,
        ProfileFeedCommonModule.ListAndAdapterDeclaration.class,
        ProfileFeedCommonModule.class,
        ProfileDataModule.class,
        SchedulerModule.class
})
@RefreshScope
public interface MyFriendActivitiesComponent {

    // Injects CProfileFeedFragment, the same fragment type that IndividualProfileFeedComponent
    // injects.
    void inject(CProfileFeedFragment cProfileFeedFragment);
}
