/*
 * Loads one channel's details by id with a GET to mysql/default-channel and maps the "result"
 * object onto a new Channel. The caller's fromId is stored on the channel instead of being read
 * from the response.
 */
package com.wellatro.news.api.channel;

import com.wellatro.news.api.APIRequest;
import com.wellatro.news.api.BaseAPITask;
import com.wellatro.news.data.Channel;
import com.wellatro.news.tasks.BaseTaskListener;

import org.json.JSONObject;

public class GetChannelInfoApi extends BaseAPITask {

    private final String fromId;
    private Channel channel;

    public GetChannelInfoApi(String fromId, BaseTaskListener listener) {
        super(listener);
        mApiName = "default-channel";
        mApiRequest = new APIRequest("mysql/" + "default-channel");
        mApiRequest.addPara("fields", "*");
        mApiRequest.addPara("edit", "*");
        mApiRequest.addPara("id", fromId);
        mApiRequest.setMethod("GET");
        this.fromId = fromId;
    }

    @Override
    protected void parseResponseContent(JSONObject json) {
        if (json == null) {
            return;
        }
        // A null response or a missing "result" object leaves channel null, so getChannel can
        // return null after the task runs.
        JSONObject obj = json.optJSONObject("result");
        if(obj == null){
            return;
        }
        channel = new Channel();
        channel.id = obj.optString("id");
        channel.fromId = fromId;
        // Response keys differ from the Channel fields: topicName becomes name, topicSummary
        // becomes summary, and cover becomes image. Absent keys become empty strings through
        // optString.
        channel.name = obj.optString("topicName");
        channel.summary = obj.optString("topicSummary");
        channel.type = obj.optString("type");
        channel.image = obj.optString("cover");
    }

    public Channel getChannel() {
        return channel;
    }
}
