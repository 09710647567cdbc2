/*
 * Builds a delete-channel result from a server JSON object. Status and code go into the base bean,
 * and each deleted-channel entry becomes a small bean. The group id and the untouched source JSON
 * are kept for callers.
 */
package com.wellatro.apidatasource.api.channel.response;

import android.support.annotation.Keep;

import com.wellatro.apidatasource.api.BaseBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@Keep
public class DeleteChannelResponse extends BaseBean {
    public List<DeletedChannelsBean> deleted_channels;
    public JSONObject deleteChannelResponse;
    public String group_id;


    public static class DeletedChannelsBean {
        public long channel_id;
        public String fromId;
        public String name;
    }

    /**
     * Never returns null and does not throw on missing keys, since every read uses an opt lookup
     * with a default; a missing code becomes -1.
     */
    public static DeleteChannelResponse parseFromJson(JSONObject res) {
        DeleteChannelResponse response = new DeleteChannelResponse();
        response.setStatus(res.optString("status"));
        response.setCode(res.optInt("code", -1));
        List<DeletedChannelsBean> deletedChannelsBeans;
        JSONArray delArr = res.optJSONArray("deleted_channels");
        // A missing or non-array deleted_channels gives an empty list rather than null.
        int delLen = delArr == null ? 0 : delArr.length();
        deletedChannelsBeans = new ArrayList<>(delLen);

        for (int j = 0; j < delLen; j++) {
            JSONObject jsonObject = delArr.optJSONObject(j);
            // Entries that are not JSON objects are skipped, so the list can be shorter than the
            // array.
            if (jsonObject == null) {
                continue;
            }
            DeletedChannelsBean deletedChannelsBean = new DeletedChannelsBean();
            deletedChannelsBean.channel_id = jsonObject.optLong("channel_id");
            deletedChannelsBean.fromId = jsonObject.optString("fromId");
            deletedChannelsBean.name = jsonObject.optString("name");
            deletedChannelsBeans.add(deletedChannelsBean);
        }
        response.deleted_channels = deletedChannelsBeans;
        response.deleteChannelResponse = res;
        response.group_id = res.optString("group_id");
        return response;
    }
}
