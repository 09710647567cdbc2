package com.wellatro.news.api.channel;

import android.text.TextUtils;

import com.wellatro.news.api.APIRequest;
import com.wellatro.news.api.BaseAPITask;
import com.wellatro.news.data.Channel;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.tasks.TaskExecuteException;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Books and unbooks several channels of one group in one zipped JSON POST to channel/batch, with
 * the same entries channel/create and channel/delete take. The answer lists the channels created
 * and the ids deleted.
 */
public class ChannelBatchApi extends BaseAPITask {

    private final JSONObject requestObj = new JSONObject();
    private List<Channel> mCreatedChnList;
    private List<String> mDeletedChnIds;

    public ChannelBatchApi(BaseTaskListener listener) {
        super(listener);
        mApiRequest = new APIRequest("channel/batch");
        mApiName = "channel-batch";
        mApiRequest.setMethod("POST");
        mHasContentToPost = true;
        mApiRequest.setContentZipped(true);
    }

    /**
     * @param position where the booking comes from, sent as "position"
     */
    public void setParams(List<Channel> createList, List<Channel> deleteList, String position, String groupId) {
        try {
            requestObj.put("created_channels", toEntries(createList, groupId));
            requestObj.put("deleted_channels", toEntries(deleteList, groupId));
            if (!TextUtils.isEmpty(position)) {
                requestObj.put("position", position);
            }
            if (!TextUtils.isEmpty(groupId)) {
                requestObj.put("group_id", groupId);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /** One entry per channel with an id; a channel known only by fromId is sent by its fromId. */
    private static JSONArray toEntries(List<Channel> channels, String groupId) throws JSONException {
        JSONArray entries = new JSONArray();
        if (channels == null) {
            return entries;
        }
        for (Channel c : channels) {
            if (c == null || (TextUtils.isEmpty(c.id) && TextUtils.isEmpty(c.fromId))) {
                continue;
            }
            JSONObject entry = new JSONObject();
            if (!TextUtils.isEmpty(c.id)) {
                entry.put("channel_id", c.id);
            } else {
                entry.put("fromId", c.fromId);
            }
            if (!TextUtils.isEmpty(groupId)) {
                entry.put("group_id", groupId);
            }
            entries.put(entry);
        }
        return entries;
    }

    @Override
    protected int writePostContent(OutputStream out) throws TaskExecuteException {
        return postZippedContent(out, requestObj.toString().getBytes());
    }

    @Override
    protected void parseResponseContent(JSONObject json) {
        if (json == null) {
            return;
        }
        JSONArray created = json.optJSONArray("created_channels");
        if (created != null) {
            mCreatedChnList = new ArrayList<>(created.length());
            for (int i = 0; i < created.length(); i++) {
                Channel c = Channel.fromJSON(created.optJSONObject(i));
                if (c != null) {
                    mCreatedChnList.add(c);
                }
            }
        }
        JSONArray deleted = json.optJSONArray("deleted_channels");
        if (deleted != null) {
            mDeletedChnIds = new ArrayList<>(deleted.length());
            for (int i = 0; i < deleted.length(); i++) {
                String id = deleted.optString(i);
                if (!TextUtils.isEmpty(id)) {
                    mDeletedChnIds.add(id);
                }
            }
        }
    }

    /** Null when the answer had no created channels. */
    public List<Channel> getCreatedChnList() {
        return mCreatedChnList;
    }

    /** Null when the answer had no deleted channels. */
    public List<String> getDeletedChnIds() {
        return mDeletedChnIds;
    }
}
