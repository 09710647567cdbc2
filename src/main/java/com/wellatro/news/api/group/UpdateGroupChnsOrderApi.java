/*
 * Sends a new channel order for one group as a zipped POST to group-set-order and parses the
 * channel list the server returns. setParam must run first: it records the group id and builds the
 * body that writePostContent posts. parseResponseContent then rebuilds mResultList from the
 * reply's "channels" array.
 */
package com.wellatro.news.api.group;

import android.text.TextUtils;

import com.wellatro.news.api.APIRequest;
import com.wellatro.news.api.BaseAPITask;
import com.wellatro.news.data.Channel;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.tasks.TaskExecuteException;
import com.wellatro.news.util.Log;

import java.io.OutputStream;
import java.util.LinkedList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateGroupChnsOrderApi extends BaseAPITask {
    private static final String TAG = UpdateGroupChnsOrderApi.class.getSimpleName();
    /**
     * Set only when setParam gets a non-empty id array, so callers can match a result to its
     * group.
     */
    String mGroupId;
    List<Channel> mResultList;
    String mRequestBody;

    public UpdateGroupChnsOrderApi(BaseTaskListener listener) {
        super(listener);

        mApiRequest = new APIRequest("group/group-set-order");
        mApiName = "group-chns-reorder";

        mHasContentToPost = true;
        mApiRequest.setMethod("POST");
        mApiRequest.setContentZipped(true);
    }

    public List<Channel> getResultList() {
        return mResultList;
    }

    public String getGroupId() {
        return mGroupId;
    }

    /**
     * A null or empty id array returns before anything is stored, leaving mGroupId and the body
     * unset. Empty ids are skipped: group "g" with {"c1", "", "c2"} gives
     * {"group_id":"g","order":["c1","c2"]}.
     */
    public void setParam(String groupId, String[] chnIdList) {
        if (chnIdList == null || chnIdList.length < 1) {
            return;
        }

        mGroupId = groupId;

        try {
            JSONObject requestJson = new JSONObject();
            requestJson.put("group_id", groupId);
            JSONArray channelArray = new JSONArray();
            for (String chnId : chnIdList) {
                if (!TextUtils.isEmpty(chnId)) {
                    channelArray.put(chnId);
                }
            }
            requestJson.put("order", channelArray);

            mRequestBody = requestJson.toString();
            // Logs the full body at error level on each call that builds one.
            Log.e(TAG, "re-order chns request body:" + mRequestBody);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void parseResponseContent(JSONObject json) {
        if (json == null) {
            return;
        }

        try {
            // A missing or non-array "channels" throws JSONException, caught below, so mResultList
            // keeps its previous value.
            JSONArray channelsObjects = json.getJSONArray("channels");

            mResultList = new LinkedList<Channel>();
            if (channelsObjects.length() > 0) {
                for (int i = 0; i < channelsObjects.length(); i++) {
                    // Entries for which Channel.fromJSON returns null are left out, so the list
                    // can be shorter than the array.
                    Channel c = Channel.fromJSON(channelsObjects.optJSONObject(i));
                    if (c != null) {
                        mResultList.add(c);
                    }
                }
            }
        }
        catch (JSONException e) {
            Log.d(TAG, "parse reordered groups list failed");
        }
    }


    @Override
    protected int writePostContent(OutputStream out)
            throws TaskExecuteException {
        // Returns 0 without writing when setParam never built a body.
        if (!TextUtils.isEmpty(mRequestBody)) {
            return postZippedContent(out, mRequestBody.getBytes());
        }

        return 0;
    }
}
