/*
 * Declares generic Retrofit calls for addresses known only at run time: each takes a URL plus
 * header and query maps built by the caller, and the POST variants also send a JSONObject body.
 * The two thirdParty methods differ from the plain ones only by the fixed ThirdParty:true header.
 * Replies come back unparsed as JSONObject.
 */
package com.wellatro.apidatasource.api;

import io.reactivex.Observable;

import java.util.Map;

import org.json.JSONObject;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface GeneralApi {

    /**
     * The URL argument replaces the base URL. Query values are marked encoded, so Retrofit appends
     * them unchanged, and callers must percent-encode them first.
     */
    @GET
    Observable<JSONObject> getRequest(
            @Url String url,
            @HeaderMap Map<String, String> headers,
            @QueryMap(encoded = true) Map<String, String> queries);

    @POST
    Observable<JSONObject> postRequest(
            @Url String url,
            @HeaderMap Map<String, String> headers,
            @QueryMap(encoded = true) Map<String, String> queries,
            @Body JSONObject object);

    @Headers({"ThirdParty:true"})
    @GET
    Observable<JSONObject> thirdPartyGetRequest(
                                       @Url String url,
                                       @HeaderMap Map<String, String> headers,
                                       @QueryMap(encoded = true) Map<String, String> queries);

    @Headers({"ThirdParty:true"})
    @POST
    Observable<JSONObject> thirdPartyPostRequest(
            @Url String url,
            @HeaderMap Map<String, String> headers,
            @QueryMap(encoded = true) Map<String, String> queries,
            @Body JSONObject object);

}
