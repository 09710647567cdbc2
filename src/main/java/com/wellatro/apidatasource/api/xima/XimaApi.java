/*
 * Declares Retrofit GET calls for mall products, rankings, likes, dislikes and orders. Each
 * returns an RxJava Observable and sets an ApiName header on its request. Three methods share the
 * mall/miscellaneous path and send the same uri and params strings, differing only in how the
 * reply is parsed, so the caller picks the one matching what that uri returns. Methods taking a
 * QueryMap send every map entry as a query parameter, so the map alone defines the request.
 */
package com.wellatro.apidatasource.api.xima;

import com.wellatro.apidatasource.api.doc.reponse.DislikeNewsBean;
import com.wellatro.apidatasource.api.doc.reponse.LikeDocBean;
import com.wellatro.apidatasource.api.doc.reponse.UpdateLikeBean;
import com.wellatro.apidatasource.api.xima.reponse.XimaAlbumListBean;
import com.wellatro.apidatasource.api.xima.reponse.XimaDetailBean;
import com.wellatro.apidatasource.api.xima.reponse.XimaRankData;
import com.wellatro.apidatasource.api.xima.reponse.XimaRankListBean;

import io.reactivex.Observable;

import java.util.Map;

import org.json.JSONObject;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface XimaApi {
    @GET("mall/third-token")
    @Headers("ApiName:/mall/third-token")
    Observable<JSONObject> getToken();

    /**
     * Parses the reply as XimaAlbumListBean; the request is built the same way as in the next two
     * methods.
     */
    @GET("mall/miscellaneous")
    @Headers("ApiName:mall/miscellaneous")
    Observable<XimaAlbumListBean> getAlbumList(@Query("uri") String uri, @Query("params") String params);

    @GET("mall/miscellaneous")
    @Headers("ApiName:mall/miscellaneous")
    Observable<JSONObject> getMetadataList(@Query("uri") String uri, @Query("params") String params);

    @GET("mall/miscellaneous")
    @Headers("ApiName:mall/miscellaneous")
    Observable<XimaRankListBean> getRankAlbumList(@Query("uri") String uri, @Query("params") String params);

    /**
     * Retrofit throws if the map holds a null key or value, so callers must leave out absent
     * parameters rather than map them to null.
     */
    @GET("mall/product-detail")
    @Headers("ApiName:mall/product-detail")
    Observable<XimaDetailBean> getAlbumDetail(@QueryMap Map<String, String> params);

    @GET("interact/get-like")
    @Headers("ApiName:interact/get-like")
    Observable<JSONObject> getLike(@QueryMap Map<String, String> params);

    @GET("interact/update-like")
    @Headers("ApiName:interact/update-like")
    Observable<UpdateLikeBean> updateLike(@QueryMap Map<String, String> params);


    /**
     * The order is sent as a GET, so all its fields travel in the URL query string.
     */
    @GET("pay/order")
    @Headers("ApiName:pay/order")
    Observable<JSONObject> order(@QueryMap Map<String, String> params);

    @GET("mall/product-category")
    @Headers("ApiName:mall/product-category")
    Observable<JSONObject> getAudioCategory();

    @GET("interact/like-news")
    @Headers("ApiName:interact/like-news")
    Observable<LikeDocBean> likeDoc(@QueryMap Map<String, String> params);

    @GET("interact/dislike-news")
    @Headers("ApiName:interact/dislike-news")
    Observable<DislikeNewsBean> dislikeNews(@QueryMap Map<String, String> params);

    /**
     * Takes no parameters; the whole rank list comes back parsed into XimaRankData.
     */
    @GET("mall/rank-list")
    @Headers("ApiName:mall/rank-list")
    Observable<XimaRankData> getRankList();
}
