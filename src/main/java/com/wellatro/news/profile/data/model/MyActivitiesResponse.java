/*
 * Refresh-list response holding profile feed items and a has-more flag; MyProfileRepository builds
 * one from its accumulated list after each fetch.
 */
package com.wellatro.news.profile.data.model;

import com.wellatro.news.ui.profile.data.IProfileInfo;
import com.wellatro.thor.domain.bean.RefreshResponse;

import java.util.List;

public class MyActivitiesResponse extends RefreshResponse<IProfileInfo> {

    public MyActivitiesResponse(List<IProfileInfo> feedList, boolean hasMore) {
        super(feedList, hasMore);
    }
}
