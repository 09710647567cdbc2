/*
 * Sends a login request and, on success, makes the returned account the active one. The caller
 * first fills the username, password, optional sync flag and device id through setCredits or
 * setLoginInfo. parseResponseContent then stores the cookie, session and account, and rebuilds the
 * channel groups from the response. It also resets ChannelEnterManager, so the app's global state
 * changes as soon as a login response is parsed.
 */
package com.wellatro.news.api.account;

import android.text.TextUtils;

import com.wellatro.news.api.APIRequest;
import com.wellatro.news.api.BaseAPITask;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.data.persistence.AccountPersistenceManager;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.ui.navibar.navigation.ChannelEnterManager;
import com.wellatro.news.util.DeviceInfoUtil;
import com.wellatro.news.util.EncryptUtil;
import com.wellatro.news.util.JsonUtil;

import org.json.JSONObject;

public class BaseLoginApi extends BaseAPITask {
    private String mUsername;
    private String mCredits;
    HipuAccount mAccount;

    public BaseLoginApi(BaseTaskListener listener) {
        super(listener);
        mApiRequest = new APIRequest("user/login");
        mApiName = "login";
    }

    public HipuAccount getAccount() {
        return mAccount;
    }

    /**
     * Takes an already prepared credential string as it is. A null username or credits adds no
     * parameters at all. This path also adds an "appid" parameter, which setLoginInfo does not
     * add.
     */
    public void setCredits(String username, String credits, boolean export) {
        if (username == null) {
            return;
        }

        if (credits == null) {
            return;
        }
        this.mUsername = username;
        mApiRequest.addPara("username", mUsername);
        this.mCredits = credits;
        mApiRequest.addPara("password", mCredits);
        if (export) {
            mApiRequest.addPara("sync", 1);
        }

        mApiRequest.addPara("appid", "wellatro");
        mApiRequest.addPara("deviceId", DeviceInfoUtil.getMD5RealIMEI());
    }

    public void setLoginInfo(String username, String password, boolean export) {
        if (username.startsWith("HG_") && !username.contains("@")) {
            this.mUsername = username;
        } else {
            this.mUsername = username.toLowerCase();
        }
        mApiRequest.addPara("username", mUsername);

        this.mCredits = EncryptUtil.encryptCredits(username.toLowerCase(), password);
        mApiRequest.addPara("password", mCredits);

        if (export) {
            mApiRequest.addPara("sync", 1);
        }
        mApiRequest.addPara("deviceId", DeviceInfoUtil.getMD5RealIMEI());
    }

    public String getCredit() {
        return mCredits;
    }

    public String getUsername() {
        return this.mUsername;
    }

    @Override
    protected void parseResponseContent(JSONObject json) {
        if (json == null) return;
        mAccount = HipuAccount.fromJSON(json);
        // When the server echoes the same username, the locally computed credits are attached to
        // the account.
        if (!TextUtils.isEmpty(mAccount.username) && mAccount.username.equals(mUsername)) {
            mAccount.username = mUsername;
            mAccount.credits = mCredits;
        }
        if (TextUtils.isEmpty(mAccount.nickname)) {
            int indexOfAt = mUsername.indexOf('@');
            if (indexOfAt > 0) {
                mAccount.nickname = mUsername.substring(0, indexOfAt);
            } else {
                mAccount.nickname = mUsername;
            }
        }

        String cookie = JsonUtil.readStringFromJson(json, "cookie");
        if (!TextUtils.isEmpty(cookie)) {
            GlobalDataCache.getInstance().setCookie(cookie);
        }
        // The session is saved even when the cookie is empty, so the stored session always
        // reflects this login.
        AccountPersistenceManager.getInstance().saveSessionFromGuest(mAccount, cookie);

        GlobalDataCache.getInstance().setActiveAccount(mAccount);
        mAccount.saveAccount();

        String groupJson = json.optString("user_channels");
        // If the groups cannot be rebuilt from the JSON, placeholder groups are added instead, and
        // the raw JSON is kept only on success. The cache file is written in both cases.
        if (!TextUtils.isEmpty(groupJson)) {
            boolean success = GlobalDataCache.getInstance().getDefaultUserData()
                    .resetGroupsFromJson(groupJson);
            if (!success) {
                GroupDataManager.getInstance().addFakeGroups();
            } else {
                GlobalDataCache.getInstance().getDefaultUserData().setGroupJson(groupJson);
            }
            GlobalDataCache.getInstance().saveToCacheFile(false);
        }
        ChannelEnterManager.getInstance().reset();
    }

}
