/*
 * Subcomponent in refresh scope that joins scheduler bindings with ProfilePageModule and fills the
 * injected fields of the profile feed activity, the navi profile fragment and its header view
 * holder.
 */
package com.wellatro.news.profile.inject;

import com.wellatro.news.profile.ProfileFeedActivityV2;
import com.wellatro.news.ui.navibar.profile.naviprofile.NaviProfileFragment;
import com.wellatro.news.ui.navibar.profile.naviprofile.viewholder.NaviProfileHeaderViewHolder;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.inject.SchedulerModule;

import dagger.Subcomponent;

@RefreshScope
@Subcomponent(
        modules = {SchedulerModule.class, ProfilePageModule.class}
)
public interface ProfilePageComponent {
    void inject(ProfileFeedActivityV2 target);

    void inject(NaviProfileFragment fragment);

    void inject(NaviProfileHeaderViewHolder headerViewHolder);
}
