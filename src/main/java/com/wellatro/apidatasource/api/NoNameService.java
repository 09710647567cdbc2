/*
 * Collects fixed endpoint paths for user, config, pay, ugc, interact, novel, push and logging
 * calls in one nested Retrofit interface. None of the paths starts with a slash, so Retrofit
 * resolves each one against the client's base URL. Most methods take no arguments and return the
 * raw JSONObject. Only getChannelByLocation and order take a query map.
 */
package com.wellatro.apidatasource.api;

import io.reactivex.Observable;

import java.util.Map;

import org.json.JSONObject;

import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

/**
 * The holder class has no members of its own; the calls live in the nested interface.
 */
public class NoNameService {

    public interface NoNameApi {

        // user
        @POST("user/binding-location")
        Observable<JSONObject> bindLocation();

        /**
         * Uses the same path as the switch-location calls in ChannelApi, but sends no query
         * parameters.
         */
        @GET("user/switch-location")
        Observable<JSONObject> switchLocation();

        // config
        @GET("config/client-version")
        Observable<JSONObject> checkUpdate();

        @GET("config/activity-version")
        Observable<JSONObject> getActivityUrl();

        @GET("config/abtest")
        Observable<JSONObject> getAbTest();



        // pay
        @GET("pay/resource")
        Observable<JSONObject> getAlbumDetail();

        // ugc
        @POST("ugc/publish-joke")
        Observable<JSONObject> publishJoke();

        @POST("ugc/delete-image")
        Observable<JSONObject> deleteImage();

        // interact
        @GET("interact/share-channel")
        Observable<JSONObject> shareChannel();

        @GET("interact/share-group")
        Observable<JSONObject> shareGroup();

        // novel
        @GET("novel/novel-info")
        Observable<JSONObject> getNovelInfo();

        @GET("novel/shelf")
        Observable<JSONObject> getNovelShelf();

        // data
        @GET("data/friend-apps")
        Observable<JSONObject> getRecommendApps();

        // proxy
        @GET("proxy/open-app-log")
        Observable<JSONObject> openAppLog();

        @GET("proxy/real-time-log")
        Observable<JSONObject> reportRealTimeLog();

        // user
        @POST("user/token")
        Observable<JSONObject> getToken();

        // wemedia
        @GET("wemedia/wemedia-category")
        Observable<JSONObject> wemediaTutorial();

        //push
        @GET("push/ping-for-android")
        Observable<JSONObject> pushPing();

        @GET("push/binding-token-for-android")
        Observable<JSONObject> bindUmengPushToken();

        @GET("push/clear-unread-for-android")
        Observable<JSONObject> clearUnreadPush();

        @GET("push/get-client-pull-pool")
        Observable<JSONObject> getClientPullPool();

        @GET("push/get-push")
        Observable<JSONObject> getPushList();

        /**
         * Listed with the push calls, but its path is under channel/.
         */
        @GET("channel/news-list-for-topic")
        Observable<JSONObject> getPushNewsList();

        /**
         * The query values are marked encoded, so they go into the URL exactly as passed. The
         * order call below uses a plain QueryMap instead, which Retrofit encodes itself, and it
         * also adds an ApiName:pay/order header.
         */
        @GET("appx/get-local-channel")
        Observable<JSONObject> getChannelByLocation(@QueryMap(encoded = true) Map<String, String> queryMap);

        // pay
        @GET("pay/order")
        @Headers({"ApiName:pay/order"})
        Observable<JSONObject> order(@QueryMap Map<String, String> queryMap);
    }
}
