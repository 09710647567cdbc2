/*
 * Parses a migu channel response in two parts: the optional ChannelNewsListJsonParser turns the
 * same JSON into fetchNewsListResponse, and parseCategory reads the categories array into
 * MiguClassify items. Without that parser the news-list part is left unset and only categories are
 * read.
 */
package com.wellatro.news.api.newslist;

import com.wellatro.apidatasource.api.IJsonParser;
import com.wellatro.apidatasource.api.channel.response.MiguChannelResponse;
import com.wellatro.news.ui.migu.MiguClassify;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Parse the JSONObject for a migu channel news list response content.
 */
public class MiguChannelListJsonParser implements IJsonParser<MiguChannelResponse> {
    public MiguChannelResponse miguChannelResponse;
    public ChannelNewsListJsonParser channelNewsListJsonParser;
    public MiguChannelListJsonParser(ChannelNewsListJsonParser channelNewsListJsonParser){
        this.channelNewsListJsonParser = channelNewsListJsonParser;
    }
    @Override
    public MiguChannelResponse parseFromJson(JSONObject jsonObject) {
        miguChannelResponse = new MiguChannelResponse();
        if (channelNewsListJsonParser != null){
            miguChannelResponse.fetchNewsListResponse = channelNewsListJsonParser.parseFromJson(jsonObject);
        }
        parseCategory(jsonObject);
        return miguChannelResponse;
    }

    private void parseCategory(JSONObject jsonObject) {
        JSONArray jsonChannelArray = jsonObject.optJSONArray("categories");
        if (jsonChannelArray == null) {
            return;
        }
        // Each object in categories becomes one MiguClassify appended in order; non-object entries
        // are skipped and missing fields become empty strings through optString.
        for (int index = 0; index < jsonChannelArray.length(); index++) {
            JSONObject categoryJson = jsonChannelArray.optJSONObject(index);
            if (categoryJson == null) {
                continue;
            }
            MiguClassify classifyBean = new MiguClassify();
            classifyBean.channelClassifyName = categoryJson.optString("name");
            classifyBean.tabType = categoryJson.optString("tab_type");
            classifyBean.classifyId = categoryJson.optString("id");
            miguChannelResponse.miguClassifyList.add(classifyBean);
        }
    }
}
