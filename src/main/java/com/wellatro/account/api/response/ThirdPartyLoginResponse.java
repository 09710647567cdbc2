/*
 * Parses a third-party login reply into an account and cookie and passes the JSON to AppApiService
 * for extra data. It then saves the account and installs it with the cookie.
 */
package com.wellatro.account.api.response;

import com.wellatro.account.api.AccountApiService;
import com.wellatro.apidatasource.api.IJsonParser;
import com.wellatro.beehive.api.ApiServiceManager;
import com.wellatro.common_business.api.AppApiService;
import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.util.JsonUtil;

import org.json.JSONObject;

public class ThirdPartyLoginResponse implements IJsonParser<ThirdPartyLoginResponse>, ILoginResponse {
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

    @Override
    public ThirdPartyLoginResponse parseFromJson(JSONObject json) {
        if (json == null) {
            mAccount = null;
            return this;
        }
        mAccount = HipuAccount.fromJSON(json);
        cookie = JsonUtil.readStringFromJson(json, "cookie");
        JsonUtil.readBooleanFromJson(json, "freshuser", false);
        ApiServiceManager.get(AppApiService.class).parseAccountExtraData(json, 2);
        mAccount.saveAccount();

        ApiServiceManager.get(AccountApiService.class).setAccountAndCookie(cookie, mAccount);

        return this;
    }
}
