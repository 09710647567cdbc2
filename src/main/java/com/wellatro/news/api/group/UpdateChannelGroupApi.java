/*
 * Builds a zipped POST to the group-update endpoint carrying one group's id, name, channel ids and
 * word list, then reads back the first updated and the first failed group from the reply. Callers
 * run setParam before the task executes. writePostContent sends the body that setParam stored in
 * mRequestBody. parseResponseContent fills mResultGroup, mFailGroup and mErrCode, which the
 * getters return afterwards.
 */
package com.wellatro.news.api.group;

import android.text.TextUtils;

import com.wellatro.news.api.APIRequest;
import com.wellatro.news.api.BaseAPITask;
import com.wellatro.news.data.Group;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.tasks.TaskExecuteException;

import java.io.OutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Updates the name and channels of a channel group on the server.
 */
public class UpdateChannelGroupApi extends BaseAPITask {
    private static final String TAG = UpdateChannelGroupApi.class.getSimpleName();
    /**
     * First entry of "updated_groups" in the reply; null while that array is missing or empty.
     */
    Group mResultGroup;
    /**
     * First entry of "failed_groups"; mErrCode holds that same entry's "code", which stays 0 when
     * nothing failed or the key is absent.
     */
    Group mFailGroup;
    int mErrCode;
    /**
     * JSON text built by setParam; null until setParam runs with a non-empty name.
     */
    String mRequestBody;

    public UpdateChannelGroupApi(BaseTaskListener listener) {
        super(listener);

        mApiRequest = new APIRequest("group/group-update");
        mApiName = "group-update";

        mHasContentToPost = true;
        mApiRequest.setMethod("POST");
        mApiRequest.setContentZipped(true);
    }

    public Group getResultGroup() {
        return mResultGroup;
    }

    public Group getFailGroup() {
        return mFailGroup;
    }

    public int getErrCode() {
        return mErrCode;
    }


    /**
     * Null entries in channelIds or words are dropped, and null arrays become empty JSON arrays,
     * so {"a", null, "b"} gives "channel_ids":["a","b"]. An empty or null groupName returns before
     * anything is built, which leaves the body null so no content is posted.
     */
    public void setParam(String groupId, String groupName,
                         String[] channelIds, String[] words) {
        if (TextUtils.isEmpty(groupName)) {
            return;
        }

        JSONObject jsonObject = new JSONObject();
        JSONArray idArray = new JSONArray();
        if (channelIds != null) {
            for (String str : channelIds) {
                if (str != null) {
                    idArray.put(str);
                }
            }
        }

        JSONArray wordArray = new JSONArray();
        if (words != null) {
            for (String str : words) {
                if (str != null) {
                    wordArray.put(str);
                }
            }
        }

        try {
            jsonObject.put("group_id", groupId);
            jsonObject.put("name", groupName);
            jsonObject.put("channel_ids", idArray);
            jsonObject.put("channel_names", wordArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The single group object is wrapped by hand in an array, giving
        // {"updated_groups":[{...}]}.
        mRequestBody = "{\"updated_groups\":[" + jsonObject + "]}";
    }

    @Override
    protected void parseResponseContent(JSONObject json) {
        if (json == null) {
            return;
        }

        JSONArray groupObjects = json.optJSONArray("updated_groups");
        JSONArray failGroupObjects = json.optJSONArray("failed_groups");

        // Only index 0 is read, matching the single group sent.
        if (groupObjects != null && groupObjects.length() >= 1) {
            mResultGroup = Group.fromJSON(groupObjects.optJSONObject(0));
        }

        if (failGroupObjects != null && failGroupObjects.length() >= 1) {
            mFailGroup = Group.fromJSON(failGroupObjects.optJSONObject(0));
            mErrCode = failGroupObjects.optJSONObject(0).optInt("code");
        }
    }

    @Override
    protected int writePostContent(OutputStream out)
            throws TaskExecuteException {
        // With no body (setParam skipped or given an empty name) nothing is written and 0 is
        // returned.
        if (!TextUtils.isEmpty(mRequestBody)) {
            return postZippedContent(out, mRequestBody.getBytes());
        }

        return 0;
    }
}
