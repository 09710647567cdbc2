/*
 * Keeps a static flag telling whether the active account is an original-content account.
 * checkAccount sets it false at once when isWeMedia() is false, and otherwise asks the server and
 * sets it from result.is_original when the reply arrives. isOriginalAccount returns whatever the
 * last completed check left, which is false before any check.
 */
package com.wellatro.news.ugcvideo;

import com.wellatro.apidatasource.api.ugc.UgcApi;
import com.wellatro.network.ApiDispatcher;
import com.wellatro.network.ApiGenerator;
import com.wellatro.network.listener.ApiListenerWrapper;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.HipuAccount;

import org.json.JSONObject;

public class UgcPublishUtil {
    private static boolean isOriginalAccount;

    public static boolean isOriginalAccount() {
        return isOriginalAccount;
    }

    public static void checkAccount() {
        HipuAccount account = GlobalDataCache.getInstance().getActiveAccount();
        if (!account.isWeMedia()) {
            isOriginalAccount = false;
            return;
        }

        ApiGenerator.createApi(UgcApi.class)
                .isOriginalAccount()
                .compose(ApiDispatcher.applyErrorHandlersWithDefaultRetry())
                .subscribe(new ApiListenerWrapper<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        // A reply without a result object, or without the is_original key, leaves
                        // the flag false.
                        JSONObject resJson = jsonObject.optJSONObject("result");
                        if (resJson != null) {
                            isOriginalAccount = resJson.optBoolean("is_original", false);
                        } else {
                            isOriginalAccount = false;
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        // The flag is reset to false before the base class handles the error.
                        isOriginalAccount = false;
                        super.onFail(e);
                    }
                });
    }
}
