/*
 * Declares Retrofit endpoints for single documents: loading content, like and dislike, thumbs up
 * and down, tag updates on likes, dislike reasons, push-box config, liked lists and video
 * collections. Several of them take a String map of query parameters, and LikeDocRequest and
 * UpdateLikeQueryBuilder produce maps of that type. Like and update-like replies are parsed into
 * typed beans and dislike into EmptyBean, while the rest stay JSONObject.
 */
package com.wellatro.apidatasource.api.doc;

import com.wellatro.apidatasource.api.EmptyBean;
import com.wellatro.apidatasource.api.doc.reponse.LikeDocBean;
import com.wellatro.apidatasource.api.doc.reponse.UpdateLikeBean;

import io.reactivex.Observable;

import java.util.Map;

import org.json.JSONObject;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface DocApi {
    @GET("contents/content")
    Observable<JSONObject> getNewsContent(@QueryMap Map<String, String> options);

    @GET("interact/like-news")
    Observable<LikeDocBean> likeDoc(@QueryMap Map<String, String> options);

    @GET("interact/update-like")
    Observable<UpdateLikeBean> updateLike(@QueryMap Map<String, String> options);

    @GET("interact/dislike-news")
    Observable<EmptyBean> dislikeNews(@QueryMap Map<String, String> options);

    /**
     * title_sn is sent as an int here, and thumbDownNews has no such parameter.
     */
    @GET("interact/thumbsup-news")
    @Headers("ApiName:thumbsup-news")
    Observable<JSONObject> thumbUpNews(@Query("docid") String docId, @Query("itemid") String itemId, @Query("meta") String meta,
                                       @Query("impid") String impId, @Query("title_sn") int titlePosition);

    @GET("interact/thumbsdown-news")
    @Headers("ApiName:thumbsdown-news")
    Observable<JSONObject> thumbDownNews(@Query("docid") String docId, @Query("itemid") String itemId, @Query("meta") String meta,
                                         @Query("impid") String impId);

    @GET("interact/like-url")
    Observable<JSONObject> likeUrl();

    /**
     * encoded = true tells Retrofit that the map's names and values are already URL-encoded, so
     * they go out unchanged. Callers must encode them before passing them in.
     */
    @GET("contents/push-box-config")
    @Headers("ApiName:contents/push-box-config")
    Observable<JSONObject> getEpidemicPushInfo(@QueryMap(encoded = true) Map<String, String> options);

    @GET("contents/dislike-reason")
    Observable<JSONObject> getDislikeReasons();

    @GET("interact/get-like")
    @Headers("ApiName:interact/get-like")
    Observable<JSONObject> getLike(@QueryMap Map<String, String> options);

    @GET("contents/video-collection")
    Observable<JSONObject> getVideoCollection(@QueryMap Map<String, String> options);
}
