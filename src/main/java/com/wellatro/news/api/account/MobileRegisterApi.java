/*
 * Logs in by mobile at user/login-mobile, over HTTPS outside debug builds, always sending the MD5
 * IMEI as deviceId. A response without a valid userid clears the account. Otherwise the returned
 * account becomes active: its cookie is stored, it is flagged as mobile-bound and saved, and the
 * offline download is stopped. When user_channels is present, the channel groups are replaced from
 * it and the cache file is saved.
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
import com.wellatro.news.util.DeviceInfoUtil;
import com.wellatro.news.util.JsonUtil;

import java.util.LinkedList;

import org.json.JSONObject;

public class MobileRegisterApi extends BaseAPITask {

    private static final String TAG = MobileRegisterApi.class.getSimpleName();

    HipuAccount mAccount;
    LinkedList<Group> mGroupList;


    public HipuAccount getAccount() {
        return mAccount;
    }


    public LinkedList<Group> getGroupList() {
        return mGroupList;
    }

    @Override
    protected void parseResponseContent(JSONObject result) {
        // A null result leaves mAccount and all global state unchanged.
        if (result == null)
            return;

        // The -1 default makes a missing userid count as failure, the same as an explicit -1.
        int loginResult = JsonUtil.readIntFromJson(result, "userid", -1);
        if (-1 == loginResult) {
            mAccount = null;
            ChannelEnterManager.getInstance().reset();
        } else {
            mAccount = HipuAccount.fromJSON(result);
            String cookie = JsonUtil.readStringFromJson(result, "cookie");
            // The cookie is stored only when it is non-empty, so an empty value keeps the old one.
            if (!TextUtils.isEmpty(cookie))
                GlobalDataCache.getInstance().setCookie(cookie);
            // Set before saveAccount, so the saved account carries the mobile-bound flag.
            mAccount.isbindmobile = true;
            GlobalDataCache.getInstance().setActiveAccount(mAccount);
            YdReportHelper.getLogMetaInfoProvider().resetUserId();
            mAccount.saveAccount();
            OfflineSetting.getInstance().stopCurrentDownloadService();


            String user_channels = result.optString("user_channels");
            if (!TextUtils.isEmpty(user_channels)) {
                // When the channel JSON fails to parse, fake groups are added instead. When it
                // parses, the raw string is kept as the group JSON. In both cases the channel
                // entry state is reset and the cache is saved.
                boolean ret = GlobalDataCache.getInstance().getDefaultUserData().resetGroupsFromJson(result.optString("user_channels"));
                if (!ret) {
                    GroupDataManager.getInstance().addFakeGroups();
                } else {
                    GlobalDataCache.getInstance().getDefaultUserData().setGroupJson(user_channels);
                }
                ChannelEnterManager.getInstance().reset();
                GlobalDataCache.getInstance().saveToCacheFile(false);
            }
        }

    }

    public MobileRegisterApi(BaseTaskListener baseTaskListener) {
        super(baseTaskListener);
        mApiRequest = new APIRequest("user/login-mobile");
        // Added in the constructor, so deviceId comes before any parameter added by
        // setMobileRegisterInfo.
        mApiRequest.addPara("deviceId", DeviceInfoUtil.getMD5RealIMEI());
        mApiName = "mobileRegister";
        if (!CommonBusinessModule.getInstance().isDebugBuild())
            mApiRequest.mUsingHttpsServer = true;
    }


    public void setMobileRegisterInfo(String key, String value) {
        mApiRequest.addPara(key, value);
    }
}
