/*
 * Runs Sina Weibo authorization either to sign in with a new account or to bind Weibo to the
 * account already held by the account service. weiboLogin records the purpose in mPurpose and
 * picks the account in mAcc, then starts the auth helper with a SinaAuthListener. On success the
 * listener adds a Weibo token entry to mAcc. For LOGIN it fills the top-level token fields and
 * passes the account to login, which hands it to the base class's loginWithThirdPartyToken. For
 * BIND it reports success at once. The two handleThirdPartyApi overrides either store and persist
 * a returned account or show a failure prompt and report the error code.
 */
package com.wellatro.news.ui.guide;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import com.wellatro.account.api.AccountApiService;
import com.wellatro.account.api.callback.AccountChangeInfo;
import com.wellatro.beehive.api.ApiServiceManager;
import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.Log;
import com.wellatro.share2.auth.sina.OnAuthListener;
import com.wellatro.share2.auth.sina.SinaAuthToken;
import com.wellatro.share2.auth.sina.SinaWeiboAuthHelper;

import java.text.SimpleDateFormat;
import java.util.Date;

public class WeiboAccountUtil extends BaseAccountUtil {
    private static final String TAG = WeiboAccountUtil.class.getSimpleName();
    private final SinaWeiboAuthHelper sinaWeiboAuthHelper = new SinaWeiboAuthHelper();

    public static final int LOGIN = 0;
    public static final int BIND = 1;
    /**
     * Set by weiboLogin and read only when authorization succeeds; any value other than LOGIN
     * takes the binding path in both places.
     */
    private int mPurpose;

    public WeiboAccountUtil(Activity activity) {
        super(activity);
    }

    /**
     * Must run before the auth result arrives, because the listener writes into the mAcc chosen
     * here: a fresh account for LOGIN, otherwise the account service's current account.
     */
    public void weiboLogin(int purpose) {
        mPurpose = purpose;
        if (mPurpose == LOGIN) {
            mAcc = new HipuAccount();
            mAcc.accountType = 2;
        } else {
            mAcc = ApiServiceManager.get(AccountApiService.class).getAccount();
        }
        sinaWeiboAuthHelper.auth(mActivity, new SinaAuthListener());
    }

    public void handleWeiboBindResult(int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void login(HipuAccount acc) {
        // A null account ends the flow with code -1 and leaves mAcc as it was.
        if (acc == null) {
            notifyLoginFail(-1, null);
            return;
        } else {
            mAcc = acc;
        }
        // When the top-level token is empty, it is filled from the stored token entry returned by
        // getThirdPartyToken(0), so the login request still carries a token, expiry and uid.
        if (TextUtils.isEmpty(mAcc.thirdPartyToken)) {
            HipuAccount.ThirdPartyToken sinaToken = mAcc.getThirdPartyToken(0);
            if (sinaToken != null) {
                mAcc.thirdPartyExpire = sinaToken.expires_in;
                mAcc.thirdPartyToken = sinaToken.access_token;
                mAcc.thirdPartyUid = sinaToken.sid;
            }
        }
        loginWithThirdPartyToken(acc, 4);
    }

    @Override
    protected void handleThirdPartyApiError(int errorCode) {
        CustomizedToastUtil.showPrompt(com.wellatro.account.R.string.weibo_login_failed, false);
        notifyLoginFail(errorCode, null);
    }

    @Override
    protected void handleThirdPartyApiResult(@NonNull HipuAccount acc) {
        mAcc = acc;
        mAcc.accountType = 2;
        mAcc.thirdPartyType = 0;
        if (TextUtils.isEmpty(mAcc.thirdPartyToken)) {
            HipuAccount.ThirdPartyToken sinaToken = mAcc.getThirdPartyToken(0);
            if (sinaToken != null) {
                mAcc.thirdPartyExpire = sinaToken.expires_in;
                mAcc.thirdPartyToken = sinaToken.access_token;
                mAcc.thirdPartyUid = sinaToken.sid;
            }
        }
        ApiServiceManager.get(AccountApiService.class).setAccount(mAcc);
        mAcc.saveAccount();
    }

    private class SinaAuthListener implements OnAuthListener {
        @Override
        public void onSuccess(SinaAuthToken sinaAuthToken) {
            // An invalid session ends both login and bind with a prompt and code -1. Nothing is
            // added to mAcc.
            if (!sinaAuthToken.isSessionValid()) {
                Log.e(TAG, "Weibo Login failed: errorCode =" + sinaAuthToken.getErrorCode());
                CustomizedToastUtil.showPrompt(com.wellatro.account.R.string.weibo_login_failed, false);
                notifyLoginFail(-1, null);
                return;
            }
            long expireIn;
            // Converts the expiry from milliseconds to seconds. If that fails, it falls back to
            // now plus 90 days, which is 7,776,000,000 ms. The 90L keeps the product in long
            // arithmetic, since as an int it would overflow.
            try {
                expireIn = sinaAuthToken.getExpiresTime() / 1000;
            } catch (Exception e) {
                expireIn = (System.currentTimeMillis() + 90L * 24 * 3600 * 1000) / 1000;
            }

            // The formatted date is used only for the verbose log below.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
            String dateString = dateFormat.format(new Date(expireIn * 1000L));
            Log.v(TAG, "认证成功: \r\n"
                    + "uid:" + sinaAuthToken.getUid() + "\r\n"
                    + "expires_in: " + sinaAuthToken.getExpiresTime() + "\r\n"
                    + "有效期：" + dateString);

            HipuAccount.ThirdPartyToken sinaToken = new HipuAccount.ThirdPartyToken();
            sinaToken.access_token = sinaAuthToken.getToken();
            sinaToken.expires_in = String.valueOf(expireIn);
            sinaToken.sid = sinaAuthToken.getUid();
            sinaToken.name = sinaAuthToken.getUserName();
            sinaToken.thirdPartyId = 0;

            // The token entry is added on both the login path and the bind path.
            mAcc.addThirdPartyToken(sinaToken);

            if (mPurpose == LOGIN) {
                //新浪微博
                mAcc.thirdPartyToken = sinaAuthToken.getToken();
                mAcc.thirdPartyExpire = String.valueOf(expireIn);
                mAcc.thirdPartyUid = sinaAuthToken.getUid();
                mAcc.thirdPartyType = 0;
                mAcc.nickname = sinaAuthToken.getUserName();

                //在登录到一点前，让新浪微博clear掉所有的cookies
                CookieSyncManager.createInstance(mActivity);
                CookieSyncManager.getInstance().startSync();
                CookieManager.getInstance().removeAllCookie();
                login(mAcc);
            } else {
                // For binding, the success info is built from the account and cookie the account
                // service currently holds, without a server login.
                AccountApiService accountApiService = ApiServiceManager.get(AccountApiService.class);
                AccountChangeInfo accountChangeInfo = AccountChangeInfo.newBuilder(accountApiService.getAccount(), accountApiService.getCookie()).build();
                notifyLoginSuccess(accountChangeInfo);
            }

        }

        @Override
        public void onError(String reason) {
            CustomizedToastUtil.showPrompt(com.wellatro.account.R.string.weibo_login_failed, false);
            notifyLoginFail(-1, null);
        }

        /**
         * Cancelling reports failure without showing the prompt that onError shows.
         */
        @Override
        public void onCancel() {
            notifyLoginFail(-1, null);
        }
    }

}
