/*
 * Sends a user/friend request with op "create" and turns the reply's "following" array into
 * UserFriend objects.
 */
package com.wellatro.news.follow.data.api;

import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.ui.follow.UserFriend;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *
 * 创建关注
 */
public class CreateFollowingApi extends BaseUserFriendApi {

    /**
     * The list grows with each parse and is never cleared, and the getter returns this same list.
     */
    public List<UserFriend> mFollowingList = new ArrayList<>();

    public CreateFollowingApi(BaseTaskListener baseTaskListener) {
        super(baseTaskListener);
    }

    @Override
    protected void parseResponseContent(JSONObject content) {
        if (content == null) {
            return;
        }
        JSONArray following = content.optJSONArray(OP_FOLLOWING);
        if (following != null) {
            int size = following.length();
            for (int i = 0; i < size; i++) {
                JSONObject post = following.optJSONObject(i);
                // Each array entry is converted with flag 1, the same value the other following
                // parsers use; GetFollowerApi passes 0.
                mFollowingList.add(UserFriend.fromJson(post, 1));
            }
        }
    }

    @Override
    protected void setOperation() {
        mApiRequest.addPara("op", OP_CREATE_FOLLOWING);
    }

    public List<UserFriend> getFollowingList() {
        return mFollowingList;
    }
}
