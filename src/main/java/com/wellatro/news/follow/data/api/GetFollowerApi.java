/*
 * Fetches one page of followers with op "follower". setSkipCount sets the offset, and the reply's
 * "follower" array is read into UserFriend objects together with a has_more flag.
 */
package com.wellatro.news.follow.data.api;

import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.ui.follow.UserFriend;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * get follower
 */

public class GetFollowerApi extends BaseUserFriendApi {

    public List<UserFriend> mFollowerList = new ArrayList<>();
    /**
     * Stays false until a reply is parsed, and also stays false when the content is null.
     */
    private boolean mHasMore;

    public GetFollowerApi(BaseTaskListener baseTaskListener) {
        super(baseTaskListener);
    }

    @Override
    protected void setOperation() {
        mApiRequest.addPara("op", OP_FOLLOWER);
    }

    /**
     * Offset into the follower list; callers pass how many entries they have already loaded.
     */
    public void setSkipCount(int skip) {
        mApiRequest.addPara("skip", skip);
    }

    @Override
    protected void parseResponseContent(JSONObject content) {
        if (content == null) {
            return;
        }
        JSONArray follower = content.optJSONArray(OP_FOLLOWER);
        if (follower != null) {
            int size = follower.length();
            for (int i = 0; i < size; i++) {
                JSONObject post = follower.optJSONObject(i);
                // Follower entries are converted with flag 0, whereas following entries use 1.
                mFollowerList.add(UserFriend.fromJson(post, 0));
            }
        }
        // A missing "has_more" key reads as false, which tells callers there is no further page.
        mHasMore = content.optBoolean("has_more", false);
    }

    public List<UserFriend> getFollowerList() {
        return mFollowerList;
    }

    public boolean hasMore() {
        return mHasMore;
    }
}
