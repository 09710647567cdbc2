/*
 * Declares one Retrofit GET call whose reply arrives as an Observable JSONObject.
 */
package com.wellatro.apidatasource.api.ugc;

import io.reactivex.Observable;

import org.json.JSONObject;

import retrofit2.http.GET;

public interface UgcApi {
    @GET("ugc/is-original-media")
    Observable<JSONObject> isOriginalAccount();
}
