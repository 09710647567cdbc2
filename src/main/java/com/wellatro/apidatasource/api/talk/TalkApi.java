/*
 * Retrofit declarations for the talk news feed and topic search. The feed is fetched by POST, with
 * the caller's query map in the URL and a JSONObject as the body. Topic search uses a fixed query
 * string (ugc, context and the requested keys), to which Retrofit appends keyword and start.
 */
package com.wellatro.apidatasource.api.talk;

import com.wellatro.apidatasource.api.talk.response.QueryTopicsModel;

import io.reactivex.Observable;

import java.util.Map;

import org.json.JSONObject;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface TalkApi {
    /**
     * 查询说一说新闻流
     */
    @POST("talk/news-list-for-talk")
    Observable<JSONObject> queryTalkFeed(@QueryMap Map<String, String> queries, @Body JSONObject json);

    /**
     * 查询说一说热门话题
     */
    @GET("channel/theme-list?ugc=1&context=shortvideo&keys=fromid,name,card_bg,channel.topicSummary")
    Observable<QueryTopicsModel> queryTopics(@Query(value = "keyword") String keyword,
                                             @Query(value = "start") int start);
}
