/*
 * Posts a new order for the user's groups, zipped, to the same group-set-order endpoint used for
 * channel reordering, but with only an "order" array and no group id. setParam builds the body,
 * writePostContent sends it, and parseResponseContent turns the reply's "groups" array into
 * mResultList.
 */
package com.wellatro.news.api.group;

import android.text.TextUtils;

import com.wellatro.news.api.APIRequest;
import com.wellatro.news.api.BaseAPITask;
import com.wellatro.news.data.Group;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.tasks.TaskExecuteException;
import com.wellatro.news.util.Log;

import java.io.OutputStream;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class UpdateGroupsOrderApi extends BaseAPITask {
    private static final String TAG = UpdateChannelGroupApi.class.getSimpleName();
    /**
     * Replaced with a new list on each parse that finds "groups"; null before that.
     */
    LinkedList<Group> mResultList;
    String mRequestBody;

    public UpdateGroupsOrderApi(BaseTaskListener listener) {
        super(listener);

        mApiRequest = new APIRequest("group/group-set-order");
        mApiName = "groups-reorder";

        mHasContentToPost = true;
        mApiRequest.setMethod("POST");
        mApiRequest.setContentZipped(true);
    }

    public LinkedList<Group> getResultList() {
        return mResultList;
    }


    /**
     * A null or empty array returns without building a body. Empty ids are skipped, so {"g2", "",
     * "g1"} gives {"order":["g2","g1"]}, the server-side order being the array order.
     */
    public void setParam(String[] groupIdList) {
        if (groupIdList == null || groupIdList.length < 1) {
            return;
        }

        try {
            JSONObject requestJson = new JSONObject();
            JSONArray groupArray = new JSONArray();

            for (String groupId : groupIdList) {
                if (!TextUtils.isEmpty(groupId)) {
                    groupArray.put(groupId);
                }
            }
            requestJson.put("order", groupArray);

            mRequestBody = requestJson.toString();
            Log.e(TAG, "re-order groups request body:" + mRequestBody);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        for (String childId : groupIdList) {
            if (TextUtils.isEmpty(childId)) {
                continue;
            }
        }
    }

    @Override
    protected void parseResponseContent(JSONObject json) {
        if (json == null) {
            return;
        }

        try {
            // A missing or non-array "groups" throws JSONException, caught below, leaving
            // mResultList unchanged.
            JSONArray groupObjects = json.getJSONArray("groups");
            if (groupObjects == null) {
                return;
            }

            int groupSize = groupObjects.length();
            mResultList = new LinkedList<Group>();
            for (int i = 0; i < groupSize; i++) {
                JSONObject jsonObject = (JSONObject) groupObjects.get(i);
                Group group = Group.fromJSON(jsonObject);
                // Groups that Group.fromJSON returns null for are left out of the result.
                if (group != null) {
                    mResultList.add(group);
                }
            }
        } catch (JSONException e) {
            Log.d(TAG, "parse reordered groups list failed");
        }
    }

    @Override
    protected int writePostContent(OutputStream out)
            throws TaskExecuteException {
        // Returns 0 without writing when no body was built.
        if (!TextUtils.isEmpty(mRequestBody)) {
            return postZippedContent(out, mRequestBody.getBytes());
        }

        return 0;
    }
}
