/*
 * CU login without UI. loginAuth checks for a valid cached pre-login result and looks up the
 * channel parameters for the channel that produced it. loginWithChannel then starts the login
 * through CuLoginCall for CU or CuLoginCallAlt for CU2. The shared listener turns the carrier's
 * reply into a PreLoginInfo, adjusts the cache and forwards the message code chosen by the carrier
 * call to the LoginContext unchanged.
 */
package cn.jiguang.verifysdk.login.carrier;

import android.content.Context;

import cn.jiguang.verifysdk.carrier.CuAuthHelperBase;
import cn.jiguang.verifysdk.carrier.cu.CuLoginListener;
import cn.jiguang.verifysdk.carrier.cu.call.CuLoginCall;
import cn.jiguang.verifysdk.carrier.cu.call.CuLoginCallAlt;
import cn.jiguang.verifysdk.entity.AuthConfig;
import cn.jiguang.verifysdk.entity.LoginContext;
import cn.jiguang.verifysdk.entity.PreLoginInfo;
import cn.jiguang.verifysdk.util.VerifyLogger;
import cn.jiguang.verifysdk.util.SimInfoFetcher;

public class CuLoginHelper extends CuAuthHelperBase {

    public CuLoginHelper(Context context) {
        super(context);
    }

    @Override
    public void onResult(String json) {
    }

    @Override
    public void loginAuth(LoginContext loginContext) {
        VerifyLogger.debug("NoUICuAuthHelper", "start cu loginAuth");
        String simIdentifier = SimInfoFetcher.getSimIdentifier(context);
        PreLoginInfo loginInfo = cache.get(simIdentifier);
        boolean isValid = loginInfo != null && cache.isValid(loginInfo);
        if (!isValid) {
            // Example: an entry that exists but has expired gives 6006; no entry gives 6005.
            loginContext.sendMsg(loginInfo != null && !cache.isValid(loginInfo) ? 6006 : 6005);
            return;
        }
        // When the context is already done, only 2005 is cancelled.
        if (loginContext.alreadyDone) {
            loginContext.removeMessage(2005);
            return;
        }
        loginContext.securityPhone = loginInfo.securityPhone;
        // Parameters are chosen by the cached entry's channel, so login uses the same CU variant
        // as the pre-login.
        AuthConfig.ChannelParams channelParams = loginContext.config.channelConfig.getParams(loginInfo.channel, true);
        loginWithChannel(channelParams, loginContext);
    }

    /**
     * One listener is built before the call starts and is shared by both carrier calls; the
     * context's timeout is cast to int for them.
     */
    public void loginWithChannel(AuthConfig.ChannelParams channelParams, LoginContext loginContext) {
        CuLoginListener loginListener = new CuLoginListener() {
            @Override
            public void onLoginResult(String sdkChannel, String resultJson, int what, String authOperator, int code, String resultMsg, String token, String accessCode, String requestId) {
                try {
                    VerifyLogger.notice("NoUICuAuthHelper", "cu login=" + resultJson);
                    VerifyLogger.notice("NoUICuAuthHelper", "cu login=:what: " + what + " authOperator:" + authOperator + " resultCode:" + code + " resultMsg:" + resultMsg + " token:" + (token != null ? "***" : null) + " mobile:" + accessCode + " traceId:" + requestId);
                    // Removed before the alreadyDone check, so a late reply still cancels 2005.
                    loginContext.removeMessage(2005);
                    if (loginContext.alreadyDone) {
                        VerifyLogger.debug("NoUICuAuthHelper", "[loginAuth] is done. when got cu resp. " + resultJson);
                        return;
                    }
                    PreLoginInfo resultInfo = new PreLoginInfo("CU");
                    resultInfo.channel = sdkChannel;
                    resultInfo.setCuResult(authOperator, code, resultMsg, token, requestId);
                    // apiName stays null on failure, so loginContext.operator is cleared unless
                    // the login succeeded.
                    String apiName = null;
                    String showMsg;
                    // what is the code chosen by the carrier call; 6000 is treated as success and
                    // puts the token in content.
                    if (6000 == what) {
                        showMsg = resultInfo.token;
                        // Only the CU2 path clears the SIM's cached entry after success; for CU
                        // the entry stays.
                        if ("CU2".equals(sdkChannel)) {
                            String simIdentifier = SimInfoFetcher.getSimIdentifier(CuLoginHelper.this.context);
                            CuLoginHelper.this.cache.put(simIdentifier, null);
                        }
                        apiName = "CU";
                    } else {
                        showMsg = resultInfo.msg;
                        // Other codes put the carrier message in content; 6006 also clears the
                        // whole cache.
                        if (6006 == what) {
                            CuLoginHelper.this.clearCache();
                        }
                    }
                    if (loginContext != null) {
                        loginContext.content = showMsg;
                        loginContext.report.channel = sdkChannel;
                        loginContext.operator = apiName;
                        loginContext.report.results.add(resultInfo);
                        // The carrier's code is forwarded as is, so values not handled above pass
                        // through unchanged.
                        loginContext.sendMsg(what);
                    }
                } catch (Throwable e) {
                    VerifyLogger.warn("NoUICuAuthHelper", "cucc loginAuth e: " + e);
                    if (loginContext != null) {
                        loginContext.sendMsg(6001);
                    }
                }
            }

            @Override
            public void onLoginError(String sdkChannel, Throwable e) {
                VerifyLogger.warn("NoUICuAuthHelper", "cucc loginAuth e: " + e);
                if (loginContext != null) {
                    loginContext.report.channel = sdkChannel;
                    loginContext.sendMsg(6001);
                }
            }
        };
        // Timing starts before the channel dispatch, so an unknown channel also gets a start mark.
        loginContext.report.markStart();
        // init runs with the channel's credentials on every login, before the call instance is
        // fetched.
        if ("CU".equals(channelParams.channel)) {
            CuLoginCall.init(channelParams.appId, channelParams.appKey);
            CuLoginCall cuLoginCall = CuLoginCall.getInstance(context);
            cuLoginCall.setTimeout((int) loginContext.timeout);
            cuLoginCall.login(loginListener);
        } else if ("CU2".equals(channelParams.channel)) {
            CuLoginCallAlt.init(channelParams.appId, channelParams.appKey);
            CuLoginCallAlt altCall = CuLoginCallAlt.getInstance(context);
            altCall.setTimeout((int) loginContext.timeout);
            altCall.login(loginListener);
        } else {
            VerifyLogger.warn("NoUICuAuthHelper", "cucc loginAuth no channel: " + channelParams.channel);
            if (loginContext != null) {
                loginContext.sendMsg(6001);
            }
        }

    }
}
