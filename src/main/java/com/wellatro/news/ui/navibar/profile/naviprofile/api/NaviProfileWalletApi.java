/*
 * Retrofit interface whose one call fetches the wallet balance from transfer/account as an RxJava
 * Observable, with its query parameters taken from a map.
 */
package com.wellatro.news.ui.navibar.profile.naviprofile.api;

import io.reactivex.Observable;

import java.util.Map;

import org.json.JSONObject;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.QueryMap;

public interface NaviProfileWalletApi {

    @GET("transfer/account")
    @Headers("ApiName:transfer/account")
    Observable<JSONObject> getWalletBalance(@QueryMap Map<String, String> map);
}
