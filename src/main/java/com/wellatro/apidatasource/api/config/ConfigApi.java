/*
 * Declares a single Retrofit call that fetches the qudao-package config for an id as a JSONObject.
 */
package com.wellatro.apidatasource.api.config;

import io.reactivex.Observable;

import org.json.JSONObject;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ConfigApi {
    @GET("config/qudao-package")
    Observable<JSONObject> getQudaoPackage(@Query("id") String id);
}
