/*
 * Builds a HipuAccount and cookie from a credits login reply and fills in credits and a fallback
 * nickname. It then saves the account and installs it with its cookie in the AccountApiService,
 * after which getAccount and getCookie expose the result.
 */
package com.wellatro.account.api.response;

import android.text.TextUtils;

import com.wellatro.account.api.AccountApiService;
import com.wellatro.beehive.api.ApiServiceManager;
import com.wellatro.common_business.api.AppApiService;
import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.util.JsonUtil;

import org.json.JSONObject;

public class CreditsLoginResponse implements ILoginResponse {
    private HipuAccount mAccount;
    private String cookie;


    @Override
    public HipuAccount getAccount() {
        return mAccount;
    }

    @Override
    public String getCookie() {
        return cookie;
    }

    /**
     * Null JSON returns this unchanged, leaving getAccount null. Otherwise the steps run in order:
     * AppApiService reads extra data, the account is saved, then the account is registered
     * together with the cookie.
     */
    public CreditsLoginResponse parseFromJson(JSONObject json, String mUsername, String mCredits) {
        if (json == null) {
            return this;
        }
        mAccount = HipuAccount.fromJSON(json);
        cookie = JsonUtil.readStringFromJson(json, "cookie");
        ApiServiceManager.get(AppApiService.class).parseAccountExtraData(json, 1);
        // Credits are copied only when the server's username is non-empty and equals the passed
        // username.
        if (!TextUtils.isEmpty(mAccount.username) && mAccount.username.equals(mUsername)) {
            mAccount.username = mUsername;
            mAccount.credits = mCredits;
        }
        if (TextUtils.isEmpty(mAccount.nickname)) {
            int id = mUsername.indexOf('@');
            if (id > 0) {
                mAccount.nickname = mUsername.substring(0, id);
            } else {
                mAccount.nickname = mUsername;
            }
        }
        mAccount.saveAccount();

        ApiServiceManager.get(AccountApiService.class).setAccountAndCookie(cookie, mAccount);
        return this;
    }
}
