/*
 * Drives WeChat login: login stores the caller's listener in a static field and sends an
 * authorization request through the WeChat SDK. The reply arrives in BaseWXEntryActivity, which
 * calls onGetCodeSuccess, onGetCodeFail or onGetCodeCancel here. On success the code is exchanged
 * for an access token, which then fetches the user profile, each step through an asynchronous HTTP
 * GET. Each failure path logs a tag through umengLog. The listener is cleared after the first
 * outcome, so each login delivers at most one callback, and a newer login replaces a pending
 * listener.
 */
package com.wellatro.share2.auth.wechat;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.wellatro.account.api.AccountApiService;
import com.wellatro.beehive.api.ApiServiceManager;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.report.ReportProxy;
import com.wellatro.share2.YdShare;
import com.wellatro.share2.utils.HttpHelper;
import com.wellatro.share2.utils.YdShareUtil;

import java.util.HashMap;

public class WechatAuthHelper {

    // -------------------------------------
    // about Authorization

    private static final String WE_CHAT_GETCODE_SCOPE = "snsapi_userinfo";
    /**
     * Read once when the class loads, like the URL built below, so configuration changes made
     * later are not picked up.
     */
    private static final String WE_CHAT_GETCODE_STATE = YdShare.getInstance().getConfiguration().getOemAppId();

    private static final String GET_ACCESS_TOKEN_URL;
    private static final String GET_USER_PROFILE_URL = "https://api.weixin.qq.com/sns/userinfo?access_token=%s&openid=%s";

    static {
        String appId = YdShare.getInstance().getConfiguration().getWechatAppId();
        String appSecret = YdShare.getInstance().getConfiguration().getWechatSecret();
        // Only the code is left as a %s placeholder, filled by String.format in onGetCodeSuccess.
        GET_ACCESS_TOKEN_URL = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=" + appId +  "&secret=" + appSecret + "&grant_type=authorization_code&code=%s";
    }

    /**
     * Shared by all instances and the static callbacks; null when no login is pending.
     */
    private static OnAuthListener authListener;

    private final IWXAPI wxApi;

    public WechatAuthHelper() {
        final String appId = YdShare.getInstance().getConfiguration().getWechatAppId();
        this.wxApi = WXAPIFactory.createWXAPI(YdShareUtil.getContext(), appId, true);
        this.wxApi.registerApp(appId);
    }

    static void onGetCodeSuccess(@NonNull final String code) {
        final HttpHelper httpHelper = new HttpHelper();
        httpHelper.asyncGet(String.format(GET_ACCESS_TOKEN_URL, code), new HttpHelper.HttpCallback() {

            @Override
            public void onFail() {
                umengLog("onGetCodeSuccess_onFail");
                notifyFail(null);
            }

            @Override
            public void onSuccess(String result) {
                // parse returns null for empty or non-JSON bodies; a body that parses but lacks
                // fields still yields a token with empty strings.
                final WechatAuthToken authToken = WechatAuthToken.parse(result);
                if (authToken == null) {
                    umengLog("onGetCodeSuccess_authToken_isNull");
                    notifyFail(null);
                } else {
                    // The same HttpHelper is reused for the profile request.
                    getUserInfo(authToken, httpHelper);
                }
            }
        });
    }

    static void onGetCodeFail(String errorMsg) {
        umengLog("onGetCodeFail");
        notifyFail(errorMsg);
    }

    static void onGetCodeCancel() {
        umengLog("onGetCodeCancel");
        notifyCancel();
    }

    private static void getUserInfo(final WechatAuthToken authToken, HttpHelper httpHelper) {
        final String userInfoUrl = String.format(GET_USER_PROFILE_URL, authToken.getAccessToken(), authToken.getOpenId());
        httpHelper.asyncGet(userInfoUrl, new HttpHelper.HttpCallback() {

            @Override
            public void onFail() {
                umengLog("getUserInfo_onFail");
                notifyFail(null);
            }

            @Override
            public void onSuccess(String result) {
                // Checked here as well as in parse, so an empty body logs its own tag, distinct
                // from a parse failure.
                if (TextUtils.isEmpty(result)) {
                    umengLog("getUserInfo_result_isNull");
                    notifyFail(null);
                    return;
                }
                final WechatUser wechatUser = WechatUser.parse(result);
                if (wechatUser == null) {
                    umengLog("getUserInfo_WechatUser_isNull");
                    notifyFail(null);
                    return;
                }
                WechatAuthHelper.notifySuccess(authToken, wechatUser);
            }
        });
    }

    private static void notifySuccess(WechatAuthToken authToken, WechatUser info) {
        if (authListener != null) {
            authListener.onSuccess(authToken, info);
            // Clearing the listener after the call turns later outcomes for the same login, such
            // as a late cancel, into no-ops.
            authListener = null;
        }
    }

    private static void notifyFail(String errorMsg) {
        if (authListener != null) {
            authListener.onFail(errorMsg);
            authListener = null;
        }
    }

    private static void notifyCancel() {
        if (authListener != null) {
            authListener.onCancel();
            authListener = null;
        }
    }

    /**
     * Sends the authorization request to WeChat; if the request cannot be sent,
     * onNoReqResultListener is notified.
     */
    public void login(OnAuthListener listener, OnNoReqResultListener onNoReqResultListener) {
        // Set before sendReq so a reply can find it; if sendReq fails, the listener stays set
        // until a later outcome or login replaces it.
        authListener = listener;

        final SendAuth.Req req = new SendAuth.Req();
        req.scope = WE_CHAT_GETCODE_SCOPE;
        req.state = WE_CHAT_GETCODE_STATE;

        boolean result = wxApi.sendReq(req);
        if (!result && onNoReqResultListener != null) {
            onNoReqResultListener.noReqResult();
        }
    }

    public static void umengLog(String logMessage) {
        HashMap<String, String> umengparams = new HashMap<>();
        // Each logged event carries the current account's userid alongside the message tag.
        umengparams.put("userid", String.valueOf(ApiServiceManager.get(AccountApiService.class).getAccount().userid));
        umengparams.put("message", logMessage);
        ReportProxy.logEvent(ContextUtil.getContext(), "wetchatFailed", umengparams);
    }

    public interface OnNoReqResultListener {

        void noReqResult();

    }

}
