/*
 * Retrofit declarations for the activity/girls-* endpoints: a progress lookup, plus reports of
 * answers, reading, answer records and task completion. Each takes a query map the caller builds
 * and declares the body as a raw JSONObject, leaving parsing to the caller.
 */
package com.wellatro.apidatasource.api.lovereward;

import io.reactivex.Observable;

import java.util.Map;

import org.json.JSONObject;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface TacitApi {

    //任务完成情况
    @GET("activity/girls-progress")
    Observable<JSONObject> getTacitNodeList(@QueryMap Map<String, String> queries);

    // 汇报已答题
    @GET("activity/girls-action")
    Observable<JSONObject> getTacitNodeAction(@QueryMap Map<String, String> queries);

    //汇报已阅读
    @GET("activity/girls-reward")
    Observable<JSONObject> reportLoveReward(@QueryMap Map<String, String> queries);

    // 汇报箴言答题记录
    @GET("activity/girls-answer")
    Observable<JSONObject> reportAnswer(@QueryMap Map<String, String> queries);

    // 汇报完成任务情况
    @GET("activity/girls-task")
    Observable<JSONObject> taskReport(@QueryMap Map<String, String> queries);
}
