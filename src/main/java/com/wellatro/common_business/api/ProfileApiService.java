/*
 * Declares an ApiService with one call that opens a profile screen for a user id.
 */
package com.wellatro.common_business.api;

import android.content.Context;

import com.wellatro.beehive.api.ApiService;

public interface ProfileApiService extends ApiService {
    void launchProfileActivity(Context context, String userId);
}
