/*
 * CT login without UI, with no carrier call at login time. loginAuth checks that a valid pre-login
 * result is cached for the SIM. loginWithPreResult then hands that result's token and authCode to
 * the LoginContext as the login result and clears the entry, so each pre-login result serves one
 * login.
 */
package cn.jiguang.verifysdk.login.carrier;

import android.content.Context;
import android.text.TextUtils;

import cn.jiguang.verifysdk.carrier.CtAuthHelper;
import cn.jiguang.verifysdk.entity.LoginContext;
import cn.jiguang.verifysdk.entity.PreLoginInfo;
import cn.jiguang.verifysdk.util.VerifyLogger;
import cn.jiguang.verifysdk.util.SimInfoFetcher;

public class CtLoginHelper extends CtAuthHelper {

    @Override
    public void loginAuth(Context context, String appId, String appKey, LoginContext loginContext) {
        VerifyLogger.debug("NoUICtAuthHelper", "CT start loginAuth");
        String simIdentifier = SimInfoFetcher.getSimIdentifier(context);
        PreLoginInfo loginInfo = cache.get(simIdentifier);
        boolean isValid = loginInfo != null && cache.isValid(loginInfo);
        if (!isValid) {
            // A missing entry gives 6005; an expired one gives 6006.
            loginContext.sendMsg(loginInfo == null ? 6005 : 6006);
            return;
        }
        // Unlike the CM helper, 2005 is removed before the alreadyDone check, whether or not login
        // proceeds.
        loginContext.removeMessage(2005);
        if (loginContext.alreadyDone) {
            return;
        }
        loginWithPreResult(loginContext);
    }

    @Override
    public void onResult2(String jsonObject) {

    }

    private void loginWithPreResult(LoginContext loginContext) {
        try {
            // Uses the helper's own application context, not the context passed to loginAuth.
            String simIdentifier = SimInfoFetcher.getSimIdentifier(context);
            if (loginContext != null) {
                if (loginContext.alreadyDone) {
                    VerifyLogger.fatal("NoUICtAuthHelper", "alreadyDone sendMsg，ct loginAuth");
                    return;
                }
                loginContext.report.channel = "CT2";
                loginContext.report.markStart();
                // Read again from the cache without an expiry check; loginAuth has already
                // validated the entry.
                PreLoginInfo resultInfo = cache.get(simIdentifier);
                // Both token and authCode must be non-empty; otherwise the result is 6006.
                if (resultInfo != null && !TextUtils.isEmpty(resultInfo.token) && !TextUtils.isEmpty(resultInfo.authCode)) {
                    loginContext.report.results.add(resultInfo);
                    loginContext.content = resultInfo.token;
                    loginContext.authCode = resultInfo.authCode;
                    loginContext.operator = resultInfo.operator;
                    loginContext.securityPhone = resultInfo.securityPhone;
                    loginContext.sendMsg(6000);
                } else {
                    VerifyLogger.warn("NoUICtAuthHelper", "ct login e . prelogin result invalid . " + resultInfo);
                    loginContext.sendMsg(6006);
                }
            } else {
                VerifyLogger.error("NoUICtAuthHelper", "ct login . verifyCall is null . give up to login");
            }
            // Runs after both branches, so a second login on the same SIM gets 6005 until a new
            // pre-login; it is skipped when an exception jumps to the catch.
            cache.put(simIdentifier, null);
        } catch (Throwable e) {
            VerifyLogger.warn("NoUICtAuthHelper", "ct login e: " + e);
            if (loginContext != null) {
                loginContext.sendMsg(6001);
            }
        }
    }
}
