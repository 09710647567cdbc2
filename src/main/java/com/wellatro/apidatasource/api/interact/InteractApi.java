/*
 * Retrofit declarations for the interact/dislike-news endpoint, overloaded three ways, each
 * returning an RxJava Observable that emits the decoded body once subscribed.
 */
package com.wellatro.apidatasource.api.interact;

import com.wellatro.apidatasource.api.EmptyBean;
import com.wellatro.apidatasource.api.doc.reponse.DislikeNewsBean;

import io.reactivex.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface InteractApi {

    /**
     * Unlike the other two overloads, this one sends no ApiName header and adds opt_type as an int
     * query value after the caller's map.
     */
    @GET("interact/dislike-news")
    Observable<EmptyBean> dislikeNews(@QueryMap Map<String, String> queries, @Query(value = "opt_type") int type);

    @Headers({"ApiName:interact/dislike-news"})
    @GET("interact/dislike-news")
    Observable<DislikeNewsBean> dislikeNews(@QueryMap Map<String, String> queries);

    /**
     * All of uids travels as one query value, so the caller must already have it in its final
     * string form.
     */
    @Headers({"ApiName:interact/dislike-news"})
    @GET("interact/dislike-news")
    Observable<DislikeNewsBean> dislikeNews(@Query("uids") String uids);
}
