/*
 * Requests the user's following list with op "following" and reads the reply's "following" array
 * into UserFriend objects.
 */
package com.wellatro.news.follow.data.api;

import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.ui.follow.UserFriend;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class GetFollowingApi extends BaseUserFriendApi {

    public List<UserFriend> mFollowingList = new ArrayList<>();

    public GetFollowingApi(BaseTaskListener baseTaskListener) {
        super(baseTaskListener);

        // Offset 0 with a limit of 200 asks for just the first 200 entries, and this class parses
        // no has-more flag, so entries past that count are never requested here.
        mApiRequest.addPara("skip", 0);
        mApiRequest.addPara("limit", 200);
    }

    @Override
    protected void setOperation() {
        mApiRequest.addPara("op", OP_FOLLOWING);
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
                // Entries are converted with flag 1, as the create and delete parsers do.
                mFollowingList.add(UserFriend.fromJson(post, 1));
            }
        }
    }

    public List<UserFriend> getFollowingList() {
        return mFollowingList;
    }


}
