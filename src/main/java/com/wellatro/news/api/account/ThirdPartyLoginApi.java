/*
 * Logs in with a third-party token at user/login-other-account, over HTTPS outside debug builds.
 * setParam must run before the task does: it both adds the request parameters and builds the token
 * that parsing attaches to the account. On a response, the account is saved, its cookie stored,
 * the channel groups replaced when user_channels is present, and the account made active.
 */
package com.wellatro.news.api.account;

import android.text.TextUtils;

import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.api.APIRequest;
import com.wellatro.news.api.BaseAPITask;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.Group;
import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.ui.navibar.navigation.ChannelEnterManager;
import com.wellatro.news.ui.offline.OfflineSetting;
import com.wellatro.news.util.CacheUtil;
import com.wellatro.news.util.DeviceInfoUtil;
import com.wellatro.news.util.JsonUtil;

import java.net.URLEncoder;
import java.util.LinkedList;

import org.json.JSONObject;

public class ThirdPartyLoginApi extends BaseAPITask {

    /**
     * Read from "freshuser" and false when that key is missing. It is valid only after parsing.
     */
    private boolean mbNewAccount;
    private LinkedList<Group> mGroupList;
    private HipuAccount mAccount;
    private HipuAccount.ThirdPartyToken thirdPartyToken;

    public ThirdPartyLoginApi(BaseTaskListener baseTaskListener) {
        super(baseTaskListener);
        mApiRequest = new APIRequest("user/login-other-account");
        mApiName = "login-other-account";
        if (!CommonBusinessModule.getInstance().isDebugBuild())
            mApiRequest.mUsingHttpsServer = true;
    }

    public LinkedList<Group> getGroupList() {
        return mGroupList;
    }

    public HipuAccount getAccountResult() {
        return mAccount;
    }

    public boolean isAccountNew() {
        return mbNewAccount;
    }

    /**
     * expires_in is kept as a decimal string in the token but sent as a long. categoryId is
     * recorded as thirdPartyId and sent as token_from. sync=1 is added only when sync is true.
     * extra_info is URL-encoded and sent only when it is non-empty.
     */
    public void setParam(String nickName, String sid, String access_token, long expires_in, int categoryId, boolean sync, String extra_info) {
        thirdPartyToken = new HipuAccount.ThirdPartyToken();
        thirdPartyToken.thirdPartyId = categoryId;
        thirdPartyToken.sid = sid;
        thirdPartyToken.access_token = access_token;
        thirdPartyToken.expires_in = String.valueOf(expires_in);
        thirdPartyToken.name = nickName;

        mApiRequest.addPara("access_token", access_token);
        mApiRequest.addPara("sid", sid);
        mApiRequest.addPara("expires_in", expires_in);
        mApiRequest.addPara("token_from", categoryId);
        if (sync)
            mApiRequest.addPara("sync", 1);
        if (!TextUtils.isEmpty(extra_info)) {
            String extraInfoEncoded = null;
            try {
                extraInfoEncoded = URLEncoder.encode(extra_info);
            } catch (Exception e) {
            }
            mApiRequest.addPara("extra_info", extraInfoEncoded);
        }

        // appid and deviceId are added after all token parameters on each call.
        mApiRequest.addPara("appid", "YOUR_APP_ID");
        mApiRequest.addPara("deviceId", DeviceInfoUtil.getMD5RealIMEI());
    }

    @Override
    protected void parseResponseContent(JSONObject result) {
        // A null result clears mAccount and touches no global state.
        if (result == null) {
            mAccount = null;
        } else {
            mAccount = HipuAccount.fromJSON(result);
            // Uses the token from the latest setParam, which is null when setParam was never
            // called.
            mAccount.addThirdPartyToken(thirdPartyToken);
            // Unlike MobileRegisterApi, this cookie is stored below without an emptiness check.
            String cookie = JsonUtil.readStringFromJson(result, "cookie");

            // Resets the Yidianhao state: not in the channel, following marked changed, last fetch
            // time set to 0.
            CacheUtil.setInYidianhaoChannel(false);
            CacheUtil.setUserFollowingChanged(true);
            CacheUtil.setLastYidianhaoFetchContentTime(0);
            mAccount.saveAccount();
            GlobalDataCache.getInstance().setCookie(cookie);
            // new account?
            mbNewAccount = JsonUtil.readBooleanFromJson(result, "freshuser", false);

            String user_channels = result.optString("user_channels");
            if (!TextUtils.isEmpty(user_channels)) {
                // A failed parse adds fake groups, and a successful one keeps the raw JSON. Unlike
                // the mobile flow, the channel entry reset below runs even when user_channels is
                // absent.
                boolean ret = GlobalDataCache.getInstance().getDefaultUserData().resetGroupsFromJson(result.optString("user_channels"));
                if (!ret) {
                    GroupDataManager.getInstance().addFakeGroups();
                } else {
                    GlobalDataCache.getInstance().getDefaultUserData().setGroupJson(user_channels);
                }
                GlobalDataCache.getInstance().saveToCacheFile(false);
            }

            ChannelEnterManager.getInstance().reset();

            // The account becomes active only after it is saved and its cookie is stored.
            GlobalDataCache.getInstance().setActiveAccount(mAccount);
            YdReportHelper.getLogMetaInfoProvider().resetUserId();
            OfflineSetting.getInstance().stopCurrentDownloadService();
        }

    }


    public void setThirdPartyInfo(String key, String value) {
        mApiRequest.addPara(key, value);
    }

}
