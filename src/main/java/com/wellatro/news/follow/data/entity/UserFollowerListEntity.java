/*
 * Holds one page of followers together with a flag saying whether more pages exist;
 * getUserFollowers returns this type.
 */
package com.wellatro.news.follow.data.entity;

import com.wellatro.news.ui.follow.UserFriend;

import java.util.List;

/**
 * <b>功能描述：</b>粉丝列表实体类，包括是否有更多参数<br>
 * <br>
 */

public class UserFollowerListEntity {
    public final List<UserFriend> mFansList;
    public boolean mHasMore;

    public UserFollowerListEntity(List<UserFriend> fansList, boolean hasMore) {
        // The list reference is stored as given.
        mFansList = fansList;
        mHasMore = hasMore;
    }
}
