/*
 * Parses a profile header's user data and follow counts from JSON and picks display fields by user
 * type. An item holds both a normal and a wemedia info object. The getters take the name, avatar
 * and intro from the wemedia one only when type is exactly wemedia. Sub-objects start as shared
 * empty sentinels, so a missing section never leaves a null field.
 */
package com.wellatro.news.profile.data;

import android.text.TextUtils;

import com.wellatro.news.util.ObjectUtils;

import java.io.Serializable;

import org.json.JSONObject;

public class ProfileUserItem implements Serializable {

    private static final long serialVersionUID = 1L;
    public NormalUserInfo normalUserInfo;
    public WemediaUserInfo wemediaUserInfo;

    public String type;
    public boolean isSelf;

    //user medal info
    private MedalInfo medalInfo;
    public int followingCount;
    public int followerCount;

    public static ProfileUserItem EMPTY_USER_ITEM = new ProfileUserItem();

    /**
     * Seeding all three sub-objects with empty sentinels keeps the getters free of null checks,
     * EMPTY_USER_ITEM included.
     */
    private ProfileUserItem() {
        normalUserInfo = NormalUserInfo.EMPTY_NORMAL_USER;
        wemediaUserInfo = WemediaUserInfo.EMPTY_WEMEDIA_INFO;
        medalInfo = MedalInfo.EMPTY_MEDAL_INFO;
    }

    public static ProfileUserItem fromJSON(JSONObject jsonObject) {
        if (jsonObject == null) {
            return EMPTY_USER_ITEM;
        }

        ProfileUserItem item = new ProfileUserItem();

        // A missing user_info or wemedia_info section falls back to that class's empty sentinel.
        item.normalUserInfo = NormalUserInfo.fromJSON(jsonObject.optJSONObject("user_info"));
        item.wemediaUserInfo = WemediaUserInfo.fromJSON(jsonObject.optJSONObject("wemedia_info"));

        item.isSelf = jsonObject.optBoolean("self");
        item.type = jsonObject.optString("type");
        // Missing counts default to 0.
        item.followingCount = jsonObject.optInt("following_count", 0);
        item.followerCount = jsonObject.optInt("follower_count", 0);
        item.setMedalInfo(MedalInfo.fromJSON(jsonObject.optJSONObject("medal_info")));
        return item;
    }

    @Override
    public boolean equals(Object object) {
        if (!(object instanceof ProfileUserItem)) {
            return false;
        }
        ProfileUserItem userItem = (ProfileUserItem) object;
        // Sub-objects are compared through ObjectUtils.equals. medalInfo is not part of equality,
        // so items differing only in medals compare equal.
        if (!ObjectUtils.equals(normalUserInfo, userItem.normalUserInfo)) {
            return false;
        }
        if (!ObjectUtils.equals(wemediaUserInfo, userItem.wemediaUserInfo)) {
            return false;
        }
        if (!TextUtils.equals(type, userItem.type)) {
            return false;
        }
        if (isSelf != userItem.isSelf) {
            return false;
        }
        if (followingCount != userItem.followingCount) {
            return false;
        }
        if (followerCount != userItem.followerCount) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Uses only fields that equals also compares, so equal items hash alike. Example: type
        // null, isSelf true, following 2, follower 3 gives 0, then 1, then 33, then 1026.
        int result = type == null ? 0 : type.hashCode();
        result = 31 * result + (isSelf ? 1 : 0);
        result = 31 * result + followingCount;
        result = 31 * result + followerCount;
        return result;
    }


    public boolean isWemediaUser() {
        // A case-sensitive match; a null or empty type counts as a normal user.
        return TextUtils.equals(type, "wemedia");
    }

    public String getProfile() {
        return isWemediaUser() ? wemediaUserInfo.profile : normalUserInfo.profile;
    }

    public String getNickName() {
        return isWemediaUser() ? wemediaUserInfo.name : normalUserInfo.name;
    }

    public String getIntro() {
        return isWemediaUser() ? wemediaUserInfo.intro : normalUserInfo.intro;
    }

    /**
     * The utk always comes from the normal user info, even for wemedia users.
     */
    public String getUtk() {
        return normalUserInfo.utk;
    }

    public int getFollowingCount() {
        return followingCount;
    }

    public MedalInfo getMedalInfo() {
        return medalInfo;
    }

    public void setMedalInfo(MedalInfo medalInfo) {
        this.medalInfo = medalInfo;
    }
}
