/*
 * Connects Xiaomi account login to BaseAccountUtil through ThirdLogin, with the 6 used throughout
 * this class. Both login methods register mActivity as the host and start step 1. thirdLogin turns
 * the plugin's extras into the current account and sends it with loginWithThirdPartyToken. A
 * server result is saved and marks the user as new in FtueManager.
 */
package com.wellatro.news.ui.guide.rom;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.wellatro.account.api.AccountApiService;
import com.wellatro.beehive.api.ApiServiceManager;
import com.wellatro.common_business.api.AppApiService;
import com.wellatro.news.common.util.FtueManager;
import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.replugin.export.ThirdLogin;
import com.wellatro.news.ui.guide.BaseAccountUtil;
import com.wellatro.news.util.CustomizedToastUtil;

/**
 * the xiaomi account login
 */
public class XiaomiAccountUtil extends BaseAccountUtil {

    /**
     * Replaced by the server result in handleThirdPartyApiResult.
     */
    HipuAccount mAcc = new HipuAccount();

    public XiaomiAccountUtil(Activity activity) {
        super(activity);
    }

    @Override
    public boolean canLogin() {
        return ThirdLogin.canLogin(6);
    }

    @Override
    public void reDownload() {
        ApiServiceManager.get(AppApiService.class).downloadPlugin("xiaomiplug");
    }

    @Override
    public void login(HipuAccount acc) {
        // The passed account is not read; this starts a fresh plugin login.
        XiaomiAccountLogin();
    }

    @Override
    public void login() {
        XiaomiAccountLogin();
    }

    private void XiaomiAccountLogin() {
        ThirdLogin.setHostActivity(6, mActivity);
        ThirdLogin.login(6, 1, null);
    }

    private void loginWithTokenAndUid(){
        ThirdLogin.login(6, 3, null);
    }

    @Override
    protected void handleThirdPartyApiError(int errorCode) {
        // Unlike OppoAccountUtil, code 34 is reported as a failure, and every other code starts
        // step 3 of the plugin login.
        if (errorCode == 34) {
            notifyLoginFail(errorCode, null);
        } else {
            // TODO confirm if the RETRY(which uses token and uid to prepareAccount) is necessary.
            loginWithTokenAndUid();
        }
    }

    @Override
    protected void handleThirdPartyApiResult(@NonNull HipuAccount acc) {
        mAcc = acc;
        mAcc.accountType = 2;
        mAcc.thirdPartyType = 6;
        ApiServiceManager.get(AccountApiService.class).setAccount(mAcc);
        mAcc.saveAccount();
        FtueManager.getInstance().setNewUser(true);
    }

    @Override
    protected String parseExtraInfo(String extraRaw) {
        return extraRaw;
    }

    @Override
    public void loginFailed(Bundle extras) {
        if (extras != null) {
            // A toast appears only when the extras carry show_toast = true. The failure is
            // reported as -1 in every case.
            boolean show_toast = extras.getBoolean("show_toast");
            if (show_toast) {
                CustomizedToastUtil.showPrompt(com.wellatro.account.R.string.xiaomi_login_failed,false);
            }
        }
        notifyLoginFail(-1, null);
    }

    @Override
    public void loginCanceled(Bundle extras) {
        notifyLoginFail(-2,null);
    }

    @Override
    public void loginSucc(Bundle extras) {
    }

    @Override
    public void thirdLogin(Bundle extras) {
        if (extras == null) {
            return;
        }
        HipuAccount acc = ApiServiceManager.get(AccountApiService.class).getAccount();
        // Seven fields are copied from the extras. A missing third_party_type falls back to 6,
        // while missing strings become null.
        acc.thirdPartyExtraInfo = extras.getString("third_party_extrainfo");
        acc.thirdPartyToken = extras.getString("third_party_token");
        acc.nickname = extras.getString("third_party_nickname");
        acc.profileImage = extras.getString("third_party_profileimage");
        acc.thirdPartyExpire = extras.getString("third_party_expire");
        acc.thirdPartyUid = extras.getString("third_party_uid");
        acc.thirdPartyType = extras.getInt("third_party_type", 6);
        loginWithThirdPartyToken(acc, 5);
    }


}
