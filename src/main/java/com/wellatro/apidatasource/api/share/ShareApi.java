/*
 * One Retrofit GET that reports a share of the document with the given docid and returns the raw
 * JSON body.
 */
package com.wellatro.apidatasource.api.share;

import io.reactivex.Observable;

import org.json.JSONObject;

import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * 分享节点接口
 */
public interface ShareApi {

    @GET("share/share")
    Observable<JSONObject> shareReport(@Query(value = "docid") String docid);

}
