package com.wellatro.news.profile.business.model;

import java.io.Serializable;

/**
 * Class to save needed data for profile feed module
 */
public class BProfileData implements Serializable {
    /**
     * Implements Serializable, so any field added here must be serializable too.
     */
    public String profileId;
    public String tab;
    public boolean isMyProfile;

    public BProfileData(String profileId, String tab, boolean isMyProfile) {
        this.profileId = profileId;
        this.tab = tab;
        this.isMyProfile = isMyProfile;
    }
}
