/*
 * Registers the signed-in account with a game-list web service and then opens that service's page
 * in an in-app web view. registerForAiwan calls the registration endpoint and caches the returned
 * token and IMEI in shared preferences, under keys prefixed by the account's utk. It opens the
 * page whether or not registration worked. needRegistration and the public openLinkForAiwan read
 * the same cache, so a caller can skip the network call once both values are stored. The page URL
 * carries the cached or empty credentials, and the ad card in sAdCard travels with the launch
 * intent.
 */
package com.wellatro.news.util;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.wellatro.ad.data.AdvertisementCard;
import com.wellatro.network.ApiDispatcher;
import com.wellatro.network.ApiGenerator;
import com.wellatro.network.RetrofitCreator;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.ui.content.AdHipuWebViewActivity;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import okhttp3.HttpUrl;

import org.json.JSONObject;

import retrofit2.http.GET;
import retrofit2.http.Query;

public class AiwanAdHelper {
    private static final String TAG = AiwanAdHelper.class.getSimpleName();

    private static final String EMPTY_VALUE = "";

    /**
     * Read at launch time and put into every intent as "ad_card", so the page receives whatever
     * value this field holds when openLinkForAiwan runs.
     */
    public static AdvertisementCard sAdCard;

    private AiwanAdHelper() {

    }

    public static void registerForAiwan(final Context context) {

        String uid = String.valueOf(GlobalDataCache.getInstance().getActiveAccount().userid);
        String imei = SystemUtil.getRealImei();
        // The same literal is sent again as resourceid in the page URL built by openLinkForAiwan.
        String resourceId = "10001";
        // The signature is the MD5 of the three values joined by '|'. For example, uid 42 and IMEI
        // X give the input "10001|42|X".
        String sign = EncryptUtil.generateMD5(resourceId + '|' + uid + '|' + imei);
        final SharedPreferences aiwanSp = ContextUtil.getSharedPreferences("aiwan_prefs");
        // The cache key prefix is the account's utk taken now, before the request. A reply that
        // arrives after an account switch is therefore still stored under the account that asked.
        final String tokenKey = GlobalDataCache.getInstance().getActiveAccount().utk;

        ApiGenerator.createApiWithRetrofit(RetrofitCreator.createRetrofit("http://api.games.example"), AiwanRegisterApi.class)
                .aiwanAdvUserRegister(resourceId, uid, imei, sign)
                .compose(ApiDispatcher.<JSONObject>applyErrorHandlersWithDefaultRetry())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Consumer<JSONObject>() {
                               @Override
                               public void accept(JSONObject jsonObject) throws Exception {
                                   int resultType = jsonObject.getInt("ResultType");
                                   // Only ResultType 3 is handled as success. Any other value logs
                                   // the server message and still opens the page, with empty
                                   // credentials.
                                   if (resultType != 3) {
                                       String message = jsonObject.getString("Message");
                                       LogUtils.d(TAG,"aiwan registration failed with message from server : " + message);
                                       openLinkForAiwan(context, null, null);
                                   } else {
                                       JSONObject data = jsonObject.getJSONObject("Data");
                                       String token = data.getString("Token");
                                       String aiwanImei = data.getString("IMEI");

                                       // Both values must be non-empty to be cached, so
                                       // needRegistration stays true after a partial reply. The
                                       // page still opens with whatever values arrived.
                                       if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(aiwanImei)) {
                                           aiwanSp.edit()
                                                   .putString(tokenKey + "Token", token)
                                                   .putString(tokenKey + "IMEI", aiwanImei)
                                                   .apply();
                                       }
                                       openLinkForAiwan(context, token, aiwanImei);
                                   }

                               }
                           }, new Consumer<Throwable>() {
                               @Override
                               public void accept(Throwable throwable) throws Exception {
                                   LogUtils.d(TAG, "aiwan registration failed with exception : " + throwable.getMessage());
                                   // A failed request ends the same way as a rejected one: it is
                                   // logged and the page opens with empty credentials.
                                   openLinkForAiwan(context, null, null);
                               }
                           }
                );
    }

    /**
     * Returns true when either cached value for this utk is missing or empty. For example, a
     * stored token without an IMEI still needs registration.
     */
    public static boolean needRegistration(String utk) {
        SharedPreferences aiwanSp = ContextUtil.getSharedPreferences("aiwan_prefs");
        String localToken = aiwanSp.getString(utk + "Token", EMPTY_VALUE);
        String aiwanImei = aiwanSp.getString(utk + "IMEI", EMPTY_VALUE);
        return TextUtils.isEmpty(localToken) || TextUtils.isEmpty(aiwanImei);
    }

    /**
     * Opens the page from the cache alone, with no network call. Missing values become empty query
     * parameters.
     */
    public static void openLinkForAiwan(Context context, String utk) {
        SharedPreferences aiwanSp = ContextUtil.getSharedPreferences("aiwan_prefs");
        String localToken = aiwanSp.getString(utk + "Token", EMPTY_VALUE);
        String aiwanImei = aiwanSp.getString(utk + "IMEI", EMPTY_VALUE);
        openLinkForAiwan(context, localToken, aiwanImei);
    }

    private static void openLinkForAiwan(Context context, String token, String aiwanImei) {
        final String AIWAN_HOST = "http://h5.games.example";
        String aiwanUrl = AIWAN_HOST + "/GameList/GameAllList";

        // A null or empty token or IMEI is sent as an empty parameter rather than left out, so the
        // URL always has resourceid, Token and IMEI.
        HttpUrl.Builder builder = HttpUrl.parse(aiwanUrl).newBuilder();
        builder.addQueryParameter("resourceid", "10001");
        builder.addQueryParameter("Token", TextUtils.isEmpty(token) ? EMPTY_VALUE : token);
        builder.addQueryParameter("IMEI", TextUtils.isEmpty(aiwanImei) ? EMPTY_VALUE : aiwanImei);

        String url = builder.build().toString();

        // cid is the current time in milliseconds at launch.
        long cid = System.currentTimeMillis();
        Intent intent = new Intent(context, AdHipuWebViewActivity.class)
                .putExtra("ad_card", AiwanAdHelper.sAdCard)
                .putExtra("url", url)
                .putExtra("cid", cid);
        context.startActivity(intent);
    }

    private interface AiwanRegisterApi {
        @GET("api/home/AdvUserRegister")
        Observable<JSONObject> aiwanAdvUserRegister(@Query("resourceid") String resourceid,
                                                    @Query("uid") String uid,
                                                    @Query("imei") String imei,
                                                    @Query("sign") String sign);
    }
}
