/*
 * Refresh-list response with two shapes: either a page of feed items with its paging data, or an
 * update count with no items.
 */
package com.wellatro.news.profile.data.model;

import com.wellatro.news.ui.profile.data.IProfileInfo;
import com.wellatro.thor.domain.bean.RefreshResponse;

import java.util.List;

public class OtherActivitiesResponse extends RefreshResponse<IProfileInfo> {
    public final long lastTimeStamp;
    public final int followingCount;
    public final int updateCount;

    /**
     * Page form: updateCount is always 0 here.
     */
    public OtherActivitiesResponse(List<IProfileInfo> profileFeedItemV2s, boolean hasMore, long lastTimeStamp, int followingCount) {
        super(profileFeedItemV2s, hasMore);
        this.lastTimeStamp = lastTimeStamp;
        this.followingCount = followingCount;
        this.updateCount = 0;
    }

    /**
     * Count-only form: the item list is null, hasMore is false and lastTimeStamp is 0, so there
     * are no items to read.
     */
    public OtherActivitiesResponse(int updateCount, int followingCount) {
        super(null, false);
        this.updateCount = updateCount;
        this.lastTimeStamp = 0;
        this.followingCount = followingCount;
    }
}
