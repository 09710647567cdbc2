/*
 * Declares Retrofit endpoints for comic and mall product data. Each returns an RxJava Observable
 * typed as an org.json JSONObject, and each carries an ApiName header equal to its own path.
 * Callers supply query parameters either as a map or as typed arguments.
 */
package com.wellatro.apidatasource.api.comic;

import io.reactivex.Observable;

import java.util.Map;

import org.json.JSONObject;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface ComicApi {
    @Headers("ApiName:mall/product-detail")
    @GET("mall/product-detail")
    Observable<JSONObject> getComicDetail(@QueryMap Map<String, String> options);

    @Headers("ApiName:mall/product-category")
    @GET("mall/product-category")
    Observable<JSONObject> getComicClassify(@QueryMap Map<String, String> options);

    @GET("comic/rank-list")
    @Headers("ApiName:comic/rank-list")
    Observable<JSONObject> getComicRankList();

    @GET("comic/rank-albums")
    @Headers("ApiName:comic/rank-albums")
    Observable<JSONObject> getComicRankAlbums(@QueryMap Map<String, String> options);

    /**
     * The field list and the updateTime order are fixed in the URL, and Retrofit appends ctype,
     * cstart and cend after them. A caller therefore controls only the type and the start and end
     * bounds.
     */
    @GET("interact/get-like?fields=title&fields=source&fields=date&fields=image&fields=comment_count&fields=like&" +
            "fields=url&orderby=updateTime")
    @Headers("ApiName:interact/get-like")
    Observable<JSONObject> getComicFavoriteList(@Query("ctype") String ctype, @Query("cstart") int cstart,
                                                @Query("cend") int cend);
}
