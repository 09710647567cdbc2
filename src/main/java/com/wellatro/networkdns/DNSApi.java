/*
 * Retrofit calls used by LocalDNS. Each one takes a complete URL and sends a ThirdParty:true
 * header.
 */
package com.wellatro.networkdns;

import io.reactivex.Observable;

import org.json.JSONObject;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Url;

public interface DNSApi {
    @GET
    @Headers({"ThirdParty:true"})
    Observable<JSONObject> fetchGSLBInfo(@Url String url);

    @GET
    @Headers({"ThirdParty:true"})
    Observable<String> fetchDns(@Url String url);
}
