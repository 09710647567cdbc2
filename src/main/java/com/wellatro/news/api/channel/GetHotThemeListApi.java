/*
 * Asks config/misc for the "interest_channels_theme" array and appends each object in it to
 * channelList as a Channel. Extra query parameters can be added through setInfo before the task
 * runs.
 */
package com.wellatro.news.api.channel;

import android.text.TextUtils;

import com.wellatro.news.api.APIRequest;
import com.wellatro.news.api.BaseAPITask;
import com.wellatro.news.data.Channel;
import com.wellatro.news.tasks.BaseTaskListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetHotThemeListApi extends BaseAPITask {

    private final List<Channel> channelList = new ArrayList<>();

    public GetHotThemeListApi(BaseTaskListener api_listener) {
        super(api_listener);
        mApiRequest = new APIRequest("config/misc");
        mApiName = "misc";
    }

    public List<Channel> getChannelList() {
        return channelList;
    }

    public void setInfo(String key, String value) {
        // A pair with an empty key or value is dropped silently.
        if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
            return;
        }
        mApiRequest.addPara(key, value);
    }

    @Override
    protected void parseResponseContent(JSONObject json) {
        try {
            // channelList is never cleared here, so parsing again on the same instance appends to
            // the earlier entries. A missing array is caught and leaves the list as it was.
            JSONArray array = json.getJSONArray("interest_channels_theme");
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);
                if (object != null) {
                    Channel channel = Channel.fromJSON(object);
                    if (channel != null) {
                        channelList.add(channel);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
