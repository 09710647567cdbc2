/*
 * Launches the profile screen by passing the context and utk unchanged to
 * ProfileFeedActivityV2.launchActivity.
 */
package com.wellatro.news;

import android.content.Context;

import com.wellatro.common_business.api.ProfileApiService;
import com.wellatro.news.profile.ProfileFeedActivityV2;

public class ProfileApiServiceImpl implements ProfileApiService {
    @Override
    public void launchProfileActivity(Context context, String utk) {
        ProfileFeedActivityV2.launchActivity(context, utk);
    }
}
