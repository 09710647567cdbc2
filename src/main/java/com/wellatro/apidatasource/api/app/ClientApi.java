/*
 * Declares a single GET to config/get-cpv-max that sends apiv, appid and cpv as query parameters
 * and returns the raw JSON.
 */
package com.wellatro.apidatasource.api.app;

import io.reactivex.Observable;

import org.json.JSONObject;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ClientApi {
    @GET("config/get-cpv-max")
    Observable<JSONObject> getClientCpv(
            @Query("apiv") String apiv,
            @Query("appid") String appid,
            @Query("cpv") String cpv
    );
}
