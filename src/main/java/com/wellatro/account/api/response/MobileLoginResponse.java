/*
 * Parses a phone-number login reply into an account marked as mobile-bound plus a cookie. It then
 * saves the account and installs it with the cookie in the AccountApiService.
 */
package com.wellatro.account.api.response;

import com.wellatro.account.api.AccountApiService;
import com.wellatro.apidatasource.api.IJsonParser;
import com.wellatro.beehive.api.ApiServiceManager;
import com.wellatro.common_business.api.AppApiService;
import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.util.JsonUtil;

import org.json.JSONObject;

public class MobileLoginResponse implements IJsonParser<MobileLoginResponse>,ILoginResponse {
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
    public MobileLoginResponse parseFromJson(JSONObject json) {
        if (json == null) {
            return this;
        }
        if (-1 == JsonUtil.readIntFromJson(json, "userid", -1)) {
            mAccount = null;
            return this;
        }


        mAccount = HipuAccount.fromJSON(json);
        cookie = JsonUtil.readStringFromJson(json, "cookie");
        ApiServiceManager.get(AppApiService.class).parseAccountExtraData(json, 1);
        // Set before saveAccount so the stored copy records the binding.
        mAccount.isbindmobile = true;
        mAccount.saveAccount();

        ApiServiceManager.get(AccountApiService.class).setAccountAndCookie(cookie, mAccount);

        return this;
    }
}
