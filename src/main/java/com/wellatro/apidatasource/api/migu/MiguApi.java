/*
 * Single Retrofit call to interact/get-like, tagged with an ApiName header naming the path; the
 * caller supplies every query parameter and receives the raw JSONObject body.
 */
package com.wellatro.apidatasource.api.migu;

import io.reactivex.Observable;

import java.util.Map;

import org.json.JSONObject;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.QueryMap;

/**
 * 咪咕 api
 */
public interface MiguApi {

    @Headers({"ApiName:interact/get-like"})
    @GET("interact/get-like")
    Observable<JSONObject> getLike(@QueryMap Map<String, String> queries);
}
