/*
 * Builds a JSON body that creates one group, posts it compressed, and parses the created group
 * from the reply. One of the two setParam overloads must run before the task. The first wraps an
 * existing group id. The second builds a group from a name plus channel ids, channel names and
 * optional apps. writePostContent sends that body, and parseResponseContent keeps the returned
 * position and the first created group for getCreatedGroup.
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CreateGroupApi extends BaseAPITask {
    private static final String TAG = CreateGroupApi.class.getSimpleName();

    Group mGroup;
    String mRequestBody;
    /**
     * Filled from the response's position key; optString yields an empty string when the key is
     * absent.
     */
    public String position;

    public CreateGroupApi(BaseTaskListener l) {
        super(l);

        this.mApiRequest = new APIRequest("group/group-create");
        this.mApiName = "group-create";
        // The request is a compressed POST whose body is produced by writePostContent from
        // mRequestBody.
        this.mHasContentToPost = true;
        this.mApiRequest.setMethod("POST");
        this.mApiRequest.setContentZipped(true);
    }

    /**
     * An empty id leaves mRequestBody unchanged; for id g1 the body is
     * {"created_groups":[{"group_id":"g1"}]}.
     */
    public void setParam(String groupFromId) {
        if (TextUtils.isEmpty(groupFromId)) return;
        try {
            JSONObject requestJson = new JSONObject();
            JSONArray groupArray = new JSONArray();
            JSONObject group = new JSONObject();
            group.put("group_id", groupFromId);
            groupArray.put(group);
            requestJson.put("created_groups", groupArray);
            mRequestBody = requestJson.toString();
            Log.e(TAG, "create group request body:" + mRequestBody);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Requires a non-empty name. With no channel ids or names, the body carries only the name and
     * the optional group id, e.g. {"created_groups":[{"name":"Tech"}]}.
     */
    public void setParam(String groupname, String groupid, String cids[], String cnames[], String[] apps) {
        if (TextUtils.isEmpty(groupname)) return;

        JSONObject jsonObject = new JSONObject();
        //如果创建分组时只有分组名，没有channels,apps
        if ((cids == null || cids.length == 0) && (cnames == null || cnames.length == 0)) {
            try {
                jsonObject.put("name", groupname);
                if (!TextUtils.isEmpty(groupid)) {
                    jsonObject.put("group_id", groupid);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            mRequestBody = "{\"created_groups\":[" + jsonObject + "]}";
            return;
        }

        JSONArray idArray = new JSONArray();
        if (cids != null) {
            for (String cid : cids) {
                // Empty entries are dropped, so cids {"c1","","c2"} yields ["c1","c2"].
                // channel_ids and channel_names are filtered separately and need not line up by
                // index.
                if (!TextUtils.isEmpty(cid)) idArray.put(cid);
            }
        }

        JSONArray wordArray = new JSONArray();
        if (cnames != null) {
            for (String word : cnames) {
                if (!TextUtils.isEmpty(word)) wordArray.put(word);
            }
        }

        try {
            jsonObject.put("name", groupname);
            jsonObject.put("channel_ids", idArray);
            jsonObject.put("channel_names", wordArray);
            // purge_from is written only when apps is non-empty, and empty app names inside it are
            // skipped.
            if (apps != null && apps.length != 0) {
                JSONArray purgeFromAppsArray = new JSONArray();
                for (String app : apps) {
                    if (!TextUtils.isEmpty(app)) purgeFromAppsArray.put(app);
                }
                jsonObject.put("purge_from", purgeFromAppsArray);
            }
            if (!TextUtils.isEmpty(groupid)) {
                jsonObject.put("group_id", groupid);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mRequestBody = "{\"created_groups\":[" + jsonObject + "]}";
    }

    @Override
    protected void parseResponseContent(JSONObject json) {
        if (json == null) {
            return;
        }
        try {
            position = json.optString("position");
            JSONArray added_groups = json.getJSONArray("created_groups");
            // Only the first created group is kept. An empty or missing array throws and is only
            // logged, leaving mGroup null.
            mGroup = Group.fromJSON(added_groups.getJSONObject(0));
        } catch (JSONException e) {
            Log.d(TAG, "parse user channels failed");
        }
    }

    @Override
    protected int writePostContent(OutputStream out) throws TaskExecuteException {
        if (!TextUtils.isEmpty(mRequestBody)) {
            // The body is encoded with the platform default charset. When no setParam produced a
            // body, nothing is written and 0 is returned.
            int length = postZippedContent(out, mRequestBody.getBytes());
            return length;
        }

        return 0;
    }

    public Group getCreatedGroup() {
        return mGroup;
    }
}
