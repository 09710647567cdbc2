/*
 * A Retrofit interface that fetches the user's medal list as a JSON object, using query parameters
 * supplied by the caller.
 */
package com.wellatro.news.profile.data.api;

import io.reactivex.Observable;

import java.util.Map;

import org.json.JSONObject;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public interface MedalApi {
    @GET("user/medal-list")
    Observable<JSONObject> getMedalDetail(@QueryMap Map<String, String> params);
}
