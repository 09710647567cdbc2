/*
 * Posts a compressed JSON list of group ids to delete and collects the ids the server reports as
 * deleted. Callers either pass their own listener or use the Group-based constructor. That
 * constructor's listener removes the group from the default user data and calls onSuccess only
 * when both the task result and the API result succeed; cancellation calls onError. The Group
 * argument is used only by that listener, so setParam must still run so writePostContent has a
 * body.
 */
package com.wellatro.news.api.group;

import android.text.TextUtils;

import com.wellatro.news.api.APIRequest;
import com.wellatro.news.api.BaseAPITask;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.Group;
import com.wellatro.news.tasks.BaseTask;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.tasks.TaskExecuteException;
import com.wellatro.news.util.Log;

import java.io.OutputStream;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DeleteGroupApi extends BaseAPITask {
    private static final String TAG = DeleteGroupApi.class.getSimpleName();

    String mRequestBody;
    LinkedList<String> mResultList;

    public DeleteGroupApi(BaseTaskListener l) {
        super(l);

        this.mApiRequest = new APIRequest("group/group-delete");
        this.mApiName = "group-delete";
        this.mHasContentToPost = true;
        this.mApiRequest.setMethod("POST");
        this.mApiRequest.setContentZipped(true);
    }

    public DeleteGroupApi(Group group, final OnGroupDeleteListener listener) {
        super(new BaseTaskListener() {

            @Override
            public void onAllFinish(BaseTask task) {
                DeleteGroupApi delAPI = (DeleteGroupApi) task;
                if (delAPI.getResult().isSuccessful() && delAPI.getAPIResult().isSuccessful()) {
                    // The cache is updated with both the group's id and fromId before the listener
                    // hears of success.
                    GlobalDataCache.getInstance().getDefaultUserData().removeGroup(group.id, group.fromId);
                    listener.onSuccess();
                } else {
                    listener.onError();
                }
            }

            @Override
            public void onCancel() {
                listener.onError();
            }
        });

        this.mApiRequest = new APIRequest("group/group-delete");
        this.mApiName = "group-delete";
        this.mHasContentToPost = true;
        this.mApiRequest.setMethod("POST");
        this.mApiRequest.setContentZipped(true);
    }

    public LinkedList<String> getResultList() {
        return mResultList;
    }

    public void setParam(String gid) {
        if (TextUtils.isEmpty(gid)) return;

        // The id is placed directly into the JSON text, so g1 gives {"deleted_groups":["g1"]}.
        mRequestBody = "{\"deleted_groups\":" + "[\"" + gid + "\"]}";
    }

    //删除 group，params为所有要删除分组的id
    public void setParam(String[] params) {
        // Empty ids are skipped; if every id is empty, the body still goes out with an empty
        // deleted_groups array.
        if (params == null || params.length < 1) return;

        try {
            JSONObject requestJson = new JSONObject();
            JSONArray deleteGroups = new JSONArray();
            for (String id : params) {
                if (!TextUtils.isEmpty(id)) deleteGroups.put(id);
            }
            requestJson.put("deleted_groups", deleteGroups);
            mRequestBody = requestJson.toString();
            Log.e(TAG, "delete groups : " + mRequestBody);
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
            // A missing deleted_groups key throws and leaves mResultList as before. Otherwise the
            // list is rebuilt on each parse in server order.
            JSONArray groupIds = json.getJSONArray("deleted_groups");
            int deletedListSize = 0;
            if (groupIds != null) deletedListSize = groupIds.length();
            mResultList = new LinkedList<String>();
            for (int i = 0; i < deletedListSize; i++) {
                mResultList.add(groupIds.optString(i));
            }
        } catch (JSONException e) {
            Log.d(TAG, "parse user channels failed");
        }
    }

    @Override
    protected int writePostContent(OutputStream out) throws TaskExecuteException {
        // An empty body writes nothing and returns 0, so a task run without setParam posts no
        // content.
        if (!TextUtils.isEmpty(mRequestBody)) {
            int length = postZippedContent(out, mRequestBody.getBytes());
            return length;
        }

        return 0;
    }

    /**
     * Used by the Group-based constructor: onSuccess follows the cache removal, and onError covers
     * a failed result or a cancel.
     */
    public interface OnGroupDeleteListener {
        void onSuccess();

        void onError();
    }
}
