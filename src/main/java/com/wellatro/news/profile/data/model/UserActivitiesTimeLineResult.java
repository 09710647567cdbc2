/*
 * Plain holder for one timeline fetch: update and following counts, a last timestamp, a raw
 * untyped feed list, a has-more flag and a ts value.
 */
package com.wellatro.news.profile.data.model;

import java.util.List;

public class UserActivitiesTimeLineResult {
    public final int mUpdateCount;
    /**
     * Unlike the other fields this one is not final, so it can change after construction.
     */
    public int mFollowingCount;
    public final long mLastTimeStamp;
    public final List mFeedList;
    public final boolean mHasMore;
    public final long mTs;

    public UserActivitiesTimeLineResult(int update_count, int following_count, long last,
                                        List feed_list,
                                        boolean has_more, long ts) {

        mUpdateCount = update_count;
        mFollowingCount = following_count;
        mLastTimeStamp = last;
        mFeedList = feed_list;
        mHasMore = has_more;
        mTs = ts;
    }
}
