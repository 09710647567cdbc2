/*
 * Login flow for CM without UI. loginAuth requires a valid cached pre-login result for the current
 * SIM, then asks AuthnHelper for a token and hands the reply to handleLoginResult. getPhoneInfo
 * starts the pre-login request, whose reply goes through handlePreGetResult.
 */
package cn.jiguang.verifysdk.login.carrier;

import cn.jiguang.verifysdk.entity.LoginContext;
import cn.jiguang.verifysdk.entity.PreLoginInfo;
import cn.jiguang.verifysdk.impl.AuthSdkImpl;
import cn.jiguang.verifysdk.util.VerifyLogger;
import cn.jiguang.verifysdk.util.SimInfoFetcher;

import com.cmic.sso.sdk.auth.TokenListener;

import org.json.JSONObject;

public class CmLoginHelper extends CmLoginBase {

    @Override
    public void loginAuth(String appId, String appKey, LoginContext loginContext) {
        VerifyLogger.notice("NoUICmAuthHelper", "start cm loginAuth");
        String simIdentifier = SimInfoFetcher.getSimIdentifier(appContext);
        PreLoginInfo loginInfo = cache.get(simIdentifier);
        boolean isValid = loginInfo != null && cache.isValid(loginInfo);
        if (!isValid) {
            // Example: no entry gives 6005 and also clears the SDK's stored state; an expired
            // entry gives 6006 and leaves that state in place.
            int verifyBusiCode = loginInfo == null ? 6005 : 6006;
            if (loginInfo == null) {
                authnHelper.delScrip();
            }
            loginContext.sendMsg(verifyBusiCode);
            return;
        }
        // When the context is already done, only message 2005 is cancelled and nothing else is
        // sent.
        if (loginContext.alreadyDone) {
            loginContext.removeMessage(2005);
            return;
        }
        if (!AuthSdkImpl.getInstance().checkEnvironment(appContext, false)) {
            loginContext.sendMsg(2016);
            return;
        }
        loginContext.report.channel = "CM";
        loginContext.operator = "CM";
        // Timing starts just before the carrier call, so the report covers it.
        loginContext.report.markStart();
        loginContext.securityPhone = loginInfo.securityPhone;
        authnHelper.loginAuth(appId, appKey, new TokenListener() {
            @Override
            public void onGetTokenComplete(JSONObject jsonObject) {
                VerifyLogger.notice("NoUICmAuthHelper", "cm loginAuth=" + jsonObject);
                handleLoginResult(jsonObject, loginContext);
            }
        });
    }

    @Override
    public void getPhoneInfo(String appId, String appKey, LoginContext loginContext, TokenListener listener, final String simIdentifier) {
        // The default listener passes useCache false, so replies go through parsePreLoginResult; a
        // supplied listener bypasses handlePreGetResult and its caching.
        if (listener == null) {
            listener = new TokenListener() {
                @Override
                public void onGetTokenComplete(JSONObject jsonObject) {
                    handlePreGetResult(false, jsonObject, loginContext, simIdentifier);
                }
            };
        }
        authnHelper.getPhoneInfo(appId, appKey, listener);
    }
}
