/*
 * Turns a guest login reply into a guest HipuAccount, a cookie and a fresh-user flag. It records
 * the guest id and name through HideAccountUtil, saves the account and installs it with the
 * cookie.
 */
package com.wellatro.account.api.response;

import com.wellatro.account.api.AccountApiService;
import com.wellatro.beehive.api.ApiServiceManager;
import com.wellatro.common_business.api.AppApiService;
import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.util.HideAccountUtil;
import com.wellatro.news.util.JsonUtil;

import org.json.JSONObject;

public class GuestLoginResponse implements ILoginResponse {

    private HipuAccount mAccount;
    private String cookie;
    /**
     * Null while parseFromJson has not run or got null JSON; otherwise optBoolean gives false when
     * "freshuser" is absent.
     */
    private Boolean freshuser;

    @Override
    public HipuAccount getAccount() {
        return mAccount;
    }

    public Boolean getFreshuser() {
        return freshuser;
    }

    @Override
    public String getCookie() {
        return cookie;
    }

    /**
     * userName feeds fromGuestJSON. The guest id is stored before the account is saved and
     * installed, and the guest name is stored only afterward.
     */
    public GuestLoginResponse parseFromJson(JSONObject json, String userName) {
        if (json == null) {
            return this;
        }
        mAccount = HipuAccount.fromGuestJSON(json, userName);
        cookie = JsonUtil.readStringFromJson(json, "cookie");
        freshuser = json.optBoolean("freshuser");
        ApiServiceManager.get(AppApiService.class).parseAccountExtraData(json, 0);
        HideAccountUtil.saveGuestAccountId(mAccount.userid);
        mAccount.saveAccount();
        ApiServiceManager.get(AccountApiService.class).setAccountAndCookie(cookie, mAccount);
        HideAccountUtil.saveGuestName(mAccount.username);
        return this;
    }
}
