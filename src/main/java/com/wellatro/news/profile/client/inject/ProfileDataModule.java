/*
 * Holds the settings for one profile feed and hands them out inside a RefreshScope graph. The
 * constructor builds one ProfileFeedModuleData from all six arguments and also keeps the tab
 * string. The provider methods return that object, the tab string, the object's context, and a
 * RefreshData derived from it.
 */
package com.wellatro.news.profile.client.inject;

import android.content.Context;

import com.wellatro.news.profile.data.ProfileFeedModuleData;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;
import com.wellatro.thor.annotation.RefreshScope;

import dagger.Provides;

@dagger.Module
public class ProfileDataModule {
    /**
     * Built once per module, so every injection within the scope sees the same object and the
     * values passed to the constructor.
     */
    private final ProfileFeedModuleData profileModuleData;
    private final String profileTab;

    public ProfileDataModule(String profileId, String profileTab, boolean isMySelf, String impId, String mFromId, Context context) {
        this.profileModuleData = new ProfileFeedModuleData(profileId, profileTab, isMySelf, impId, mFromId, context);
        this.profileTab = profileTab;
    }

    @Provides
    @RefreshScope
    public ProfileFeedModuleData getProfileModuleData() {
        return profileModuleData;
    }

    @Provides
    @RefreshScope
    public String getProfileTab() {
        return profileTab;
    }

    @Provides
    @RefreshScope
    public Context getContext() {
        return profileModuleData.context;
    }

    /**
     * Takes the module data as a parameter, so the graph's ProfileFeedModuleData binding is used
     * rather than the field directly.
     */
    @Provides
    @RefreshScope
    public RefreshData getRefreshData(ProfileFeedModuleData moduleData) {
        return RefreshData.fromProfileTab(moduleData);
    }
}
