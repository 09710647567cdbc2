/*
 * Fetches the user's wallet balance asynchronously and stores it in NaviProfileDataCache. The
 * API's default error handlers and retry are applied, and only a successful response with an
 * "info" object changes the cache; otherwise it keeps its old value.
 */
package com.wellatro.news.ui.navibar.profile.naviprofile;

import com.wellatro.network.ApiDispatcher;
import com.wellatro.network.ApiGenerator;
import com.wellatro.network.QueryMap;
import com.wellatro.network.listener.ApiListenerWrapper;
import com.wellatro.news.ui.navibar.profile.naviprofile.api.NaviProfileWalletApi;

import org.json.JSONObject;

public class NaviProfileWalletPresenter {
    public static void fetchWalletBalance() {
        QueryMap queryMap = QueryMap.newInstance()
                .putSafety("action", "get");
        ApiGenerator.createApi(NaviProfileWalletApi.class)
                .getWalletBalance(queryMap)
                .compose(ApiDispatcher.applyErrorHandlersWithDefaultRetry())
                .subscribe(new ApiListenerWrapper<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        JSONObject newsObjList = jsonObject.optJSONObject("info");
                        if (newsObjList != null) {
                            // A missing "point" field is stored as -1 rather than skipped.
                            int point = newsObjList.optInt("point", -1);
                            NaviProfileDataCache.getInstance().setJiliWalletPoint(point);
                        }
                    }
                });
    }
}
