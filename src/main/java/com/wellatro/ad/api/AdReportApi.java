/*
 * Retrofit endpoints for the three ad log uploads. Each posts a JSON body, sends a UseHttps header
 * and returns the response as an Observable of JSONObject.
 */
package com.wellatro.ad.api;

import io.reactivex.Observable;

import org.json.JSONObject;

import retrofit2.http.Body;
import retrofit2.http.Header;
import retrofit2.http.POST;

public interface AdReportApi {

    @POST("ads/upload-xiaomi-log")
    Observable<JSONObject> uploadXiaoMiLog(@Body JSONObject requestBodyObject, @Header("UseHttps") boolean useHttps);

    @POST("ads/upload-lingxi-log")
    Observable<JSONObject> uploadLingXiLog(@Body JSONObject requestBodyObject, @Header("UseHttps") boolean useHttps);

    @POST("ads/upload-appx-log")
    Observable<JSONObject> uploadWellatroAdLog(@Body JSONObject requestBodyObject, @Header("UseHttps") boolean useHttps);
}
