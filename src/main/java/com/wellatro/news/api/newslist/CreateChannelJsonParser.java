/*
 * Turns a create-channel JSON response into a CreateChannelResponse holding lists of created and
 * failed channels, plus a flag for one known failure. parseFromJson resets the shared response
 * field and fills it, while parser() wraps a new parser instance in an RxJava Function so the
 * parse can run inside a reactive chain.
 */
package com.wellatro.news.api.newslist;

import com.wellatro.apidatasource.api.IJsonParser;
import com.wellatro.apidatasource.api.channel.response.CreateChannelResponse;
import com.wellatro.news.data.Channel;
import com.wellatro.news.util.LogUtils;
import com.wellatro.thor.util.TextUtils;

import io.reactivex.functions.Function;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Parse the JSONObject for a createChannel response content.
 */
public class CreateChannelJsonParser implements IJsonParser<CreateChannelResponse> {

    private CreateChannelResponse createChannelResponse;

    @Override
    public CreateChannelResponse parseFromJson(JSONObject jsonObject) {
        createChannelResponse = new CreateChannelResponse();
        parseCreateChannel(jsonObject);
        return createChannelResponse;
    }

    private void parseCreateChannel(JSONObject jsonObject){
        createChannelResponse.created_channels = new ArrayList<>(2);
        createChannelResponse.failed_channels = new ArrayList<>();
        createChannelResponse.createChannelResponseJson   = jsonObject;

        // A JSONException from any getJSONArray, get, getInt or getString ends parsing; channels
        // added before it are kept and the exception is only logged. For example, a response
        // without failed_channels keeps the created channels and leaves failed_channels empty.
        try {
            JSONArray channelObjects = jsonObject.getJSONArray("created_channels");
            int channelSize = channelObjects != null ? channelObjects.length() : 0;
            for (int i = 0; i < channelSize; i++) {
                // Each element is cast to JSONObject, so every entry must be an object.
                createChannelResponse.created_channels.add(Channel.fromJSON((JSONObject) channelObjects.get(i)));
            }

            channelObjects = jsonObject.getJSONArray("failed_channels");
            channelSize = channelObjects != null ? channelObjects.length() : 0;
            for(int i=0; i<channelSize; i++) {
                JSONObject channelobject =(JSONObject)channelObjects.get(i);
                Channel channel = Channel.fromJSON(channelobject);
                createChannelResponse.failed_channels.add(channel);
                int errorCode = channelobject.getInt("code");
                String errorMesage = channelobject.getString("msg");
                // isChannelException is overwritten on each failed channel with a non-empty msg,
                // so it reflects the last such one: true only when that msg contains a fixed
                // message text and code equals 41.
                if (!TextUtils.isEmpty(errorMesage)) {
                    createChannelResponse.isChannelException = errorMesage.contains("\u627e\u4e0d\u5230\u9891\u9053") && errorCode == 41;
                }
            }
        }catch(JSONException e) {
            LogUtils.printStackTrace(e);
        }
    }


    /**
     * A new parser is created on each apply, so separate calls never share a response field.
     */
    public static Function<JSONObject, CreateChannelResponse> parser() {
        return new Function<JSONObject, CreateChannelResponse>() {
            @Override
            public CreateChannelResponse apply(JSONObject jsonObject) throws Exception {
                CreateChannelResponse createChannelResponse = new CreateChannelJsonParser().parseFromJson(jsonObject);
                return createChannelResponse;
            }
        };
    }
}
