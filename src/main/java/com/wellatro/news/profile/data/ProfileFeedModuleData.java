/*
 * Carries the inputs for building a profile feed: which profile and tab, whether it is the
 * viewer's own profile, the channel ids and a Context. The channel ids are final; the other fields
 * can be changed after construction.
 */
package com.wellatro.news.profile.data;

import android.content.Context;

public class ProfileFeedModuleData {
    public Context context;
    public String profileTab;
    public String profileId;
    public boolean isMyProfile;
    public final String channelId;
    public final String channelFromId;

    public ProfileFeedModuleData(String profileId, String profileTab, boolean isMyProfile, String channelId, String channelFromId,
            Context context) {
        this.profileId = profileId;
        this.profileTab = profileTab;
        this.isMyProfile = isMyProfile;
        this.context = context;
        this.channelId = channelId;
        this.channelFromId = channelFromId;
    }
}
