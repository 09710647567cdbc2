/*
 * Parses a talk feed response as a regular channel news list plus the "talk_info" object, and
 * pairs the two in one TalkFeedApiResponse.
 */
package com.wellatro.news.api.newslist;

import com.wellatro.apidatasource.api.IJsonParser;
import com.wellatro.apidatasource.api.channel.response.FetchNewsListResponse;
import com.wellatro.apidatasource.api.channel.response.TalkFeedApiResponse;
import com.wellatro.news.ui.newslist.data.TalkInfo;

import org.json.JSONObject;

public class TalkFeedApiJsonParser implements IJsonParser<TalkFeedApiResponse> {
    @Override
    public TalkFeedApiResponse parseFromJson(JSONObject json) {
        FetchNewsListResponse fetchNewsListResponse = new ChannelNewsListJsonParser().parseFromJson(json);
        // optJSONObject yields null when "talk_info" is missing or is not an object, and that null
        // goes straight to TalkInfo.fromJson.
        TalkInfo talkInfo = TalkInfo.fromJson(json.optJSONObject("talk_info"));
        return new TalkFeedApiResponse(fetchNewsListResponse, talkInfo);
    }
}
