/*
 * Fetches a profile's header info and navigation tabs from the profile-navigation endpoint. When
 * no account exists yet, it also carries a registration on the same request. The constructor
 * builds the request and adds the registration fields if needed, and setParam adds the profile id
 * before the task runs. When the response arrives, parseResponseContent first hands any
 * register_info to the account service, then fills userInfo, tabs and initialPos, which the
 * getters expose.
 */
package com.wellatro.news.profile.data.api;

import com.wellatro.account.api.AccountApiService;
import com.wellatro.beehive.api.ApiServiceManager;
import com.wellatro.news.api.APIRequest;
import com.wellatro.news.api.BaseAPITask;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.profile.data.ProfileUserItem;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.ui.newslist.data.FullContentNaviItem;
import com.wellatro.news.util.EncryptUtil;
import com.wellatro.news.util.HipuAccountUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class NaviProfileApi extends BaseAPITask {
    /**
     * Starts as the empty item so getUserInfo has a value before any response is parsed.
     */
    private ProfileUserItem userInfo = ProfileUserItem.EMPTY_USER_ITEM;

    private final List<FullContentNaviItem> tabs = new ArrayList<>();
    /**
     * Stays -1 only when no response or no profile_navigation object was parsed; otherwise optInt
     * yields 0 when default_tab_idx is absent.
     */
    private int initialPos = -1;

    /**
     * Kept so parseUserInfo can pass the generated name along with the register_info the server
     * returns.
     */
    private String mTempUserName;
    private String mTempCredits;

    // Encrypted account secret string
    private String mSecret;

    public NaviProfileApi(BaseTaskListener taskListener) {
        super(taskListener);

        mApiRequest = new APIRequest("channel/profile-navigation");
        mApiName = "profile-navigation";

        // Registration fields are added only when the device has no account, so the server can
        // create one during this request.
        if (!GlobalDataCache.getInstance().hasAccount()) {
            // parameters for register account
            HipuAccount account = HipuAccountUtil.prepareRegisterAccount();

            mTempUserName = account.username;
            mTempCredits = EncryptUtil.encryptCredits(mTempUserName.toLowerCase(), account.username);

            mApiRequest.addPara("username", mTempUserName);
            mApiRequest.addPara("password", mTempCredits);

            mSecret = EncryptUtil.encryptCredits(mTempUserName.toLowerCase(), "CREDITS_SALT_PLACEHOLDER");
            mApiRequest.addPara("secret", mSecret);
            // The token is derived from the secret, so the secret has to be computed before it.
            mApiRequest.addPara("tok", EncryptUtil.loginSign(mSecret));
        }
    }

    public void setParam(String id) {
        mApiRequest.addPara("profile_id", id);
    }

    @Override
    protected void parseResponseContent(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }

        parseUserInfo(jsonObject);
        userInfo = ProfileUserItem.fromJSON(jsonObject.optJSONObject("profile_info"));

        JSONObject navigation = jsonObject.optJSONObject("profile_navigation");
        if (navigation == null) {
            return;
        }
        JSONArray array = navigation.optJSONArray("columns");
        if (array != null && array.length() > 0) {
            for (int i = 0, size = array.length(); i < size; i++) {
                JSONObject object = array.optJSONObject(i);
                // Null or non-object entries are skipped, as are entries fromJson rejects, so tabs
                // may hold fewer items than columns.
                if (object == null) {
                    continue;
                }
                FullContentNaviItem item = FullContentNaviItem.fromJson(object);
                if (item != null) {
                    tabs.add(item);
                }
            }
        }
        initialPos = navigation.optInt("default_tab_idx");
    }

    public ProfileUserItem getUserInfo() {
        // Falls back to the empty item whenever userInfo is null, so callers never receive null.
        if (userInfo == null) {
            return ProfileUserItem.EMPTY_USER_ITEM;
        }
        return userInfo;
    }

    public List<FullContentNaviItem> getProfileTabs() {
        return tabs;
    }

    public int getInitialPos() {
        return initialPos;
    }

    /**
     * If register info is received, saves the user's info.
     */
    private void parseUserInfo(JSONObject jsonObject) {
        JSONObject obj = jsonObject.optJSONObject("register_info");
        if (obj != null) {
            ApiServiceManager.get(AccountApiService.class).
                    parseAndHandleRegisterInfoInHipuAccountUtil(obj, mTempUserName);
        }
    }

}
