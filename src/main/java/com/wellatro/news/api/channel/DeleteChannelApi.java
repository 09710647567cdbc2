/*
 * Collects channels to remove, posts them zipped as "deleted_channels" to channel/delete, and
 * reads back the ids the server deleted. Callers fill channelList through addDeleteChannel or
 * addDeleteChannels before the task runs. writePostContent then serializes the shared requestObj
 * together with channelList, and parseResponseContent fills mResultArray and replaces mGroupId.
 */
package com.wellatro.news.api.channel;

import android.text.TextUtils;

import com.wellatro.news.api.APIRequest;
import com.wellatro.news.api.BaseAPITask;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.tasks.TaskExecuteException;

import java.io.OutputStream;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@Deprecated
public class DeleteChannelApi extends BaseAPITask {

    String[] mResultArray;
    JSONObject requestObj = new JSONObject();
    JSONArray channelList = new JSONArray();
    String mGroupId;

    public DeleteChannelApi(BaseTaskListener api_listener) {
        super(api_listener);
        mApiRequest = new APIRequest("channel/delete");
        mApiName = "delete-channel";
        mApiRequest.setMethod("POST");
        mHasContentToPost = true;
        mApiRequest.setContentZipped(true);
    }

    public JSONArray getChannelList() {
        return channelList;
    }

    public String[] getResultList() {
        return mResultArray;
    }

    public String getGroupId() {
        return mGroupId;
    }

    /**
     * Appends the bare id string, whereas addDeleteChannels appends objects, so one request can
     * carry both shapes in the same array.
     */
    public void addDeleteChannel(String channelId) {
        channelList.put(channelId);
    }

    public void setGroupId(String groupId) {
        mGroupId = groupId;
    }

    /**
     * Null entries are skipped. Each other id becomes an object with its own group_id, independent
     * of the top-level mGroupId.
     */
    public void addDeleteChannels(String[] channelIds, String groupId) {
        if (channelIds == null) {
            return;
        }
        int len = channelIds.length;
        for (int i = 0; i < len; i++) {
            if (channelIds[i] != null) {
                JSONObject channel = new JSONObject();
                try {
                    channel.put("channel_id", channelIds[i]);
                    channel.put("group_id", groupId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                channelList.put(channel);
            }
        }
    }

    @Override
    protected int writePostContent(OutputStream out)
            throws TaskExecuteException {
        try {
            // requestObj is a field, so a repeated write replaces these keys instead of starting a
            // new object. The top-level group_id is added only when non-empty.
            requestObj.put("deleted_channels", channelList);
            if (!TextUtils.isEmpty(mGroupId)) {
                requestObj.put("group_id", mGroupId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            // On a JSON error nothing is posted and 0 is returned.
            return 0;
        }
        return postZippedContent(out, requestObj.toString().getBytes());
    }

    @Override
    protected void parseResponseContent(JSONObject json) {
        if (json == null || !json.has("deleted_channels")) {
            return;
        }
        try {
            JSONArray itemsArray = json.getJSONArray("deleted_channels");
            mResultArray = new String[itemsArray.length()];
            for (int i = 0; i < itemsArray.length(); i++) {
                mResultArray[i] = itemsArray.getString(i);
            }
            // optString yields an empty string when the response has no group_id, so a value given
            // through setGroupId is overwritten either way.
            this.mGroupId = json.optString("group_id");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
