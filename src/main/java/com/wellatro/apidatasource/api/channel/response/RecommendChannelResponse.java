/*
 * Parses a recommendation payload into display settings, channels and themes. Channels are parsed
 * one by one and kept only if they pass the channel validity check. Themes are bound in one pass
 * by Gson from the array's JSON text.
 */
package com.wellatro.apidatasource.api.channel.response;

import android.support.annotation.Keep;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.wellatro.apidatasource.api.BaseBean;
import com.wellatro.apidatasource.api.IJsonParser;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.card.ThemeInfo;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

@Keep
public class RecommendChannelResponse extends BaseBean implements IJsonParser<RecommendChannelResponse> {
    public String separator;
    public int step_length;
    public List<Channel> channels;
    public List<ThemeInfo> themeInfos;

    @Override
    public RecommendChannelResponse parseFromJson(JSONObject result) {
        RecommendChannelResponse response = new RecommendChannelResponse();
        // Missing keys fall back to a separator of " | " and a step length of 1.
        response.separator = result.optString("separator", " | ");
        response.step_length = result.optInt("step_length", 1);
        response.channels = new ArrayList<>();
        JSONArray array = result.optJSONArray("channels");
        for (int i = 0; array != null && i < array.length(); i++) {
            Channel channel = Channel.fromJSON(array.optJSONObject(i));
            if (Channel.isChannelValid(channel)) {
                response.channels.add(channel);
            }
        }

        response.themeInfos = new ArrayList<>();
        array = result.optJSONArray("themes");
        // With no themes array or an empty one, themeInfos stays the empty list made above rather
        // than null.
        if (array != null && array.length() > 0) {
            GsonBuilder gsonb = new GsonBuilder();
            Gson gson = gsonb.create();
            Type type = new TypeToken<List<ThemeInfo>>() {
            }.getType();
            List<ThemeInfo> themeBeens = gson.fromJson(array.toString(), type);
            response.themeInfos = themeBeens;
        }
        return response;
    }


}
