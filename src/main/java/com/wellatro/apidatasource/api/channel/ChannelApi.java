/*
 * Retrofit declarations for channel and group management. They cover category and news-feed lists,
 * channel search and recommendation, and creating, deleting, reordering and batch-editing
 * server-side channels. They also switch the location or the home channel. CreateChannelRequest
 * and DeleteChannelRequest objects are sent as JSON bodies to channel/create and channel/delete.
 * Most calls return the raw JSONObject; getInfo maps to GetInfoResponse, and the location and home
 * calls map to EmptyBean.
 */
package com.wellatro.apidatasource.api.channel;

import com.wellatro.apidatasource.api.EmptyBean;
import com.wellatro.apidatasource.api.channel.request.CreateChannelRequest;
import com.wellatro.apidatasource.api.channel.request.DeleteChannelRequest;
import com.wellatro.apidatasource.api.channel.response.GetInfoResponse;

import io.reactivex.Observable;

import java.util.Map;

import org.json.JSONObject;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface ChannelApi {

    @GET("config/channel-categories")
    Observable<JSONObject> categoryList();

    /**
     * Get Recommended Channel with Channel id
     * Specifying some params is required.<br/>
     * <ul>1.`keyword` in db</ul>
     * <ul>2.`desc` in db</ul>
     * <ul>3.`group_id`, `group_fromid` and `channel_id` at least one</ul>
     * </p>
     *
     * @param queryMap {@link com.wellatro.apidatasource.api.channel.request.RecommendChannelQueryRequest}
     * @return {[{ channel_id,name }]}
     */
    @GET("channel/recommend-channel")
    Observable<JSONObject> getRecommendChannel(@QueryMap Map<String, String> queryMap);

    @GET("interact/yes-no-question")
    Observable<JSONObject> getYesNoQuestion();

    @GET("channel/news-list-for-vertical")
    Observable<JSONObject> getChannelListByVerticalId();

    @GET("channel/news-list-for-guess-more")
    Observable<JSONObject> getChannelListByCircleId();

    /**
     * Stock hot flow
     */
    @GET("channel/stock-info")
    Observable<JSONObject> getStockInfo();

    /**
     * Search one specific channel
     */
    @GET("channel/search-channel")
    Observable<JSONObject> searchChannel();

    /**
     * Get channel list
     */
    @POST
    Observable<JSONObject> getChannelList(@Url String url,
                                          @QueryMap(encoded = true) Map<String, String> queries,
                                          @Body JSONObject object,
                                          @Query(encoded = true, value = "fields") String... fields);

    /**
     * Get channel list
     */
    @GET("channel/news-list-for-source")
    Observable<JSONObject> getChannelListBySource();

    /**
     * Get channel list
     */
    @GET("channel/news-list-for-hot-channel")
    Observable<JSONObject> getHotChannelList();

    /**
     * Get channel list
     */
    @GET("channel/best-news")
    Observable<JSONObject> getPopularChannelList();

    /**
     * Get channel list
     */
    @POST("channel/news-list-for-keyword")
    @Headers({"ApiName:channel/news-list-for-keyword"})
    Observable<JSONObject> getChannelListByKeyword(@QueryMap(encoded = true) Map<String, String> queries,
                                                   @Body JSONObject object,
                                                   @Query(encoded = true, value = "fields") String... fields);

    /**
     * Create serverside Channel
     *
     * @param request JSON
     */
    @POST("channel/create")
    Observable<JSONObject> createChannel(@Body CreateChannelRequest request);

    /**
     * @param request JSON
     */
    @POST("channel/create")
    Observable<JSONObject> createKeywordChannel(@Body CreateChannelRequest request);

    /**
     * Delete serverside Channel
     */
    @POST("channel/delete")
    Observable<JSONObject> deleteChannel(@Body DeleteChannelRequest request);

    /**
     * Batch modify serverside Channels
     */
    @POST("channel/batch-modify")
    Observable<JSONObject> batchChannel(@Body JSONObject request);

    /**
     * Order Channel from specific position to target position.
     *
     * @param request JSON
     */
    @POST("channel/set-order")
    Observable<JSONObject> orderChannel(@Body JSONObject request);

    /**
     * Unlike its neighbours, this reply is converted straight into GetInfoResponse instead of
     * being left as a JSONObject.
     */
    @GET("user/get-info")
    Observable<GetInfoResponse> getInfo();

    /**
     * Get Dislike List
     *
     * @return Response JSON
     */
    @GET("interact/dislike-list")
    Observable<JSONObject> getDislikeList();

    /**
     * Get recommend News Card
     *
     */
    @GET("channel/recommend-news-card")
    Observable<JSONObject> getRecommendNewsCard(@Query("docid") String docid);

    /**
     * 获取Migu频道列表
     */
    @POST("migu/channel-list")
    Observable<JSONObject> getMiguChannelList(@Body JSONObject request);

    /**
     * Uses a plain QueryMap, so Retrofit percent-encodes the keys and values itself.
     */
    @GET("push/get-new-push")
    Observable<JSONObject> fetchPushData(@QueryMap Map<String, String> queryMap);

    @GET("channel/news-list-for-widget")
    Observable<JSONObject> getChannelListForWidget();

    /**
     * The path already holds freeze=true, and Retrofit appends channel_id and position after it,
     * for example user/switch-location?freeze=true&channel_id=12&position=3. A null argument
     * leaves its parameter out.
     */
    @GET("user/switch-location?freeze=true")
    Observable<EmptyBean> changeLocationWithOutSwitch(@Query("channel_id") String channel_id,
                                                      @Query("position") String position);

    /**
     * Parameter names differ from the query keys: from_id is sent as channel_id, ismyloc as
     * location and postion as position, while fromid stays fromid. Null arguments are dropped from
     * the URL.
     */
    @GET("user/switch-location")
    Observable<EmptyBean> swithLocation(@Query("channel_id") String from_id,
                                        @Query("fromid") String fromid,
                                        @Query("location") String ismyloc,
                                        @Query("position") String postion);
    /**
     * Sends from_id as channel_id and fromid under the key fromId with a capital I, not the
     * lowercase fromid key used by swithLocation.
     */
    @GET("user/switch-realestate")
    Observable<EmptyBean> switchRealEstate(@Query("channel_id") String from_id,
                                           @Query("fromId") String fromid);

    /**
     * Sends from_id and group_from_id under their own names, and the reply maps to EmptyBean.
     */
    @GET("channel/set-as-home")
    Observable<EmptyBean> setAsHome(@Query("from_id") String from_id, @Query("group_from_id") String group_from_id);


    /**
     * The group calls take no arguments and return raw JSON. Create, get-channels and delete are
     * GETs, while update and set-order are POSTs sent with an empty body.
     */
    @GET("group/group-create")
    Observable<JSONObject> createGroup();

    @GET("group/get-channels")
    Observable<JSONObject> getDefaultGroupList();

    @GET("group/group-delete")
    Observable<JSONObject> deleteGroup();

    @POST("group/group-update")
    Observable<JSONObject> updateGroup();

    @POST("group/group-set-order")
    Observable<JSONObject> updateGroupOrder();
}
