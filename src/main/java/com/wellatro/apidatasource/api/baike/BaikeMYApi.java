/*
 * Declares one POST whose reply is parsed into a BaikeMYResponse.
 */
package com.wellatro.apidatasource.api.baike;

import com.wellatro.apidatasource.api.baike.response.BaikeMYResponse;

import io.reactivex.Observable;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Url;

public interface BaikeMYApi {

    /**
     * The form encoding puts uid in the request body as a form field. The URL argument replaces
     * the base URL, and the ThirdParty:true header is added.
     */
    @FormUrlEncoded
    @Headers({"ThirdParty:true"})
    @POST
    Observable<BaikeMYResponse> getRealUrl(@Url String url, @Field("uid")String uid);
}
