/*
 * ProfileInfo for a wemedia author, whose avatar, name and VPlus come from a Channel parsed out of
 * wemedia_info. It always reports itself as wemedia, never as followed, and as not needing follow
 * state; scope and review state come from the enclosing object.
 */
package com.wellatro.news.ui.profile.data;

import com.wellatro.news.data.Channel;
import com.wellatro.news.ui.newslist.data.ReviewStateDelegate;

import org.json.JSONObject;

public class WemediaProfileInfo extends ProfileInfo {

    public Channel mWemediaInfo;

    private WemediaProfileInfo() {
        // hasFollow is always false; only fromJSON creates instances.
        super(false);
    }

    public static WemediaProfileInfo fromJSON(JSONObject object) {
        WemediaProfileInfo wemedia = new WemediaProfileInfo();
        // wemedia_info must be present; ProfileInfoParser checks for it before calling here.
        // category is taken from its media_domain field.
        JSONObject wemediaInfoJson = object.optJSONObject("wemedia_info");
        wemedia.mWemediaInfo = Channel.fromJSON(wemediaInfoJson);
        wemedia.mWemediaInfo.category = wemediaInfoJson.optString("media_domain");
        wemedia.scope = object.optString("profile_scope");
        wemedia.state = object.optInt("state", ReviewStateDelegate.getDefaultState());
        return wemedia;
    }

    @Override
    public String getProfile() {
        // Getters fall back to an empty string or 0 when no channel is set.
        return mWemediaInfo == null ? "" : mWemediaInfo.image;
    }

    @Override
    public String getName() {
        return mWemediaInfo == null ? "" : mWemediaInfo.name;
    }

    @Override
    public int getVPlus() {
        return mWemediaInfo == null ? 0 : mWemediaInfo.wemediaVPlus;
    }

    @Override
    public boolean hasFollowed() {
        return false;
    }

    @Override
    public boolean isWemedia() {
        return true;
    }

    @Override
    public boolean requireFollowState() {
        return false;
    }

}
