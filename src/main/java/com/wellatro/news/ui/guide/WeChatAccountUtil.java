/*
 * Logs in with WeChat. wechatLogin runs WeChat authorization, packs the token and user into a
 * ThirdPartyToken and a temporary HipuAccount, and passes it to login, which calls
 * loginWithThirdPartyToken. preProcessAccount lets an account that already holds a WeChat token
 * refill its top-level fields from it. handleThirdPartyApiResult makes the server's account
 * current and saves it, while errors show a toast and go to notifyLoginFail. onWechatauthorization
 * runs the same authorization but only forwards the result to its listener, with no login.
 */
package com.wellatro.news.ui.guide;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.wellatro.account.api.AccountApiService;
import com.wellatro.beehive.api.ApiServiceManager;
import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.share2.auth.wechat.OnAuthListener;
import com.wellatro.share2.auth.wechat.WechatAuthHelper;
import com.wellatro.share2.auth.wechat.WechatAuthToken;
import com.wellatro.share2.auth.wechat.WechatUser;

public class WeChatAccountUtil extends BaseAccountUtil {

    public WeChatAccountUtil(Activity activity) {
        super(activity);
    }

    @Override
    public void login(HipuAccount acc) {
        // A null account fails at once with -1 and sends no request; wechatLogin's onFail relies
        // on this through login(null).
        if (acc == null) {
            notifyLoginFail(-1, null);
            return;
        }
        loginWithThirdPartyToken(acc, 3);
    }

    @Override
    protected void handleThirdPartyApiError(int errorCode) {
        // Every error code shows the same toast before the code is passed on.
        CustomizedToastUtil.showPrompt(com.wellatro.account.R.string.wechat_login_failed, false);
        notifyLoginFail(errorCode, null);
    }

    @Override
    protected boolean preProcessAccount(HipuAccount acc) {
        // Returns true only for an account of type 8 that also holds a stored type-8 token, and
        // copies that token into the flat third-party fields. Otherwise it returns false and
        // leaves the account untouched.
        if (acc != null && acc.thirdPartyType == 8) {
            HipuAccount.ThirdPartyToken wechatToken = acc.getThirdPartyToken(8);
            if (wechatToken != null) {
                acc.thirdPartyExpire = wechatToken.expires_in;
                acc.thirdPartyToken = wechatToken.access_token;
                acc.thirdPartyUid = wechatToken.sid;
                acc.thirdPartyOpenid = wechatToken.openid;
                acc.accountType = 2;
                acc.thirdPartyType = 8;
                return true;
            }
        }
        return false;
    }

    @Override
    protected void handleThirdPartyApiResult(@NonNull HipuAccount hipuAccount) {
        ApiServiceManager.get(AccountApiService.class).setAccount(hipuAccount);
        hipuAccount.saveAccount();
    }

    /**
     * Wechat login success, get account token and other info. then try to login with this info
     *
     * @param listener Flow result listener
     */
    public void wechatLogin(final OnAuthListener listener) {
        // Runs when WechatAuthHelper reports it could not send the request. It shows the download
        // hint and reports failure to the listener.
        WechatAuthHelper.OnNoReqResultListener noWechatApp = new WechatAuthHelper.OnNoReqResultListener() {
            @Override
            public void noReqResult() {
                String message = ResourceUtil.getString(com.wellatro.news.share.R.string.hint_download_weichat_at_login);
                CustomizedToastUtil.showPrompt(message, false);
                if (listener != null) {
                    listener.onFail(message);
                }
            }
        };

        WechatAuthHelper helper = new WechatAuthHelper();
        helper.login(new OnAuthListener() {
            @Override
            public void onSuccess(@NonNull WechatAuthToken wechatAuthToken, @NonNull WechatUser wechatUser) {
                HipuAccount.ThirdPartyToken wechatToken = new HipuAccount.ThirdPartyToken();
                wechatToken.access_token = wechatAuthToken.getAccessToken();
                wechatToken.openid = wechatAuthToken.getOpenId();
                // Stored as an absolute time in milliseconds. For example, now 10,000 ms with
                // getExpiresIn 7200 gives 10,000 + 7,200,000 = 7,210,000.
                long expireTime = System.currentTimeMillis() + wechatAuthToken.getExpiresIn() * 1000L;
                wechatToken.expires_in = String.valueOf(expireTime);
                wechatToken.sid = wechatUser.getUnionId();
                wechatToken.name = wechatUser.getNickname();
                wechatToken.thirdPartyId = 8;
                // The temporary account mirrors the token in its flat fields and also carries the
                // token itself, so preProcessAccount can find it by type 8.
                HipuAccount tempAcc = new HipuAccount();
                tempAcc.accountType = 2;
                tempAcc.thirdPartyToken = wechatToken.access_token;
                tempAcc.thirdPartyExpire = wechatToken.expires_in;
                tempAcc.thirdPartyUid = wechatToken.sid;
                tempAcc.thirdPartyOpenid = wechatToken.openid;
                tempAcc.thirdPartyType = 8;
                tempAcc.nickname = wechatToken.name;
                tempAcc.addThirdPartyToken(wechatToken);
                // The login request starts before the listener hears of success, so listener
                // success means authorization succeeded, not that the server login finished.
                login(tempAcc);
                if (listener != null) {
                    listener.onSuccess(wechatAuthToken, wechatUser);
                }
            }

            @Override
            public void onFail(String message) {
                // login(null) reports -1 through notifyLoginFail before the toast and the
                // listener's onFail.
                login(null);
                if (!TextUtils.isEmpty(message)) {
                    CustomizedToastUtil.showPrompt(message, false);
                }
                if (listener != null) {
                    listener.onFail(message);
                }
            }

            // A cancel is only forwarded to the listener; notifyLoginFail is not called.
            @Override
            public void onCancel() {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        }, noWechatApp);
    }

    /**
     * Static and account-free: it only authorizes with WeChat and relays the result, toasting
     * failure messages and the download hint.
     */
    public static void onWechatauthorization(final OnAuthListener listener) {
        WechatAuthHelper.OnNoReqResultListener noWechatApp = new WechatAuthHelper.OnNoReqResultListener() {
            @Override
            public void noReqResult() {
                String message = ResourceUtil.getString(com.wellatro.news.share.R.string.hint_download_weichat_at_login);
                CustomizedToastUtil.showPrompt(message, false);
                if (listener != null) {
                    listener.onFail(message);
                }
            }
        };

        WechatAuthHelper helper = new WechatAuthHelper();
        helper.login(new OnAuthListener() {
            @Override
            public void onSuccess(@NonNull WechatAuthToken wechatAuthToken, @NonNull WechatUser wechatUser) {
                if (listener != null) {
                    listener.onSuccess(wechatAuthToken, wechatUser);
                }
            }

            @Override
            public void onFail(String message) {
                if (!TextUtils.isEmpty(message)) {
                    CustomizedToastUtil.showPrompt(message, false);
                }
                if (listener != null) {
                    listener.onFail(message);
                }
            }

            @Override
            public void onCancel() {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        }, noWechatApp);
    }
}
