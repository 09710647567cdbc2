/*
 * Maps the CM carrier's login reply onto LoginContext message codes for subclasses of the CM
 * helper; the inherited onResult hook is left empty.
 */
package cn.jiguang.verifysdk.login.carrier;

import cn.jiguang.verifysdk.carrier.CmAuthHelper;
import cn.jiguang.verifysdk.entity.LoginContext;
import cn.jiguang.verifysdk.entity.PreLoginInfo;
import cn.jiguang.verifysdk.util.VerifyLogger;

import org.json.JSONObject;

public abstract class CmLoginBase extends CmAuthHelper {

    /**
     * Success puts the token in loginContext.content and sends 6000. Failures map by code: 200020
     * to 6002, 200040 to 6003, 103119 to 2017 with the carrier message, 103902 to 6006 after
     * clearing the cached and SDK pre-login state, and any other code to 6001.
     */
    protected void handleLoginResult(JSONObject jsonObject, LoginContext loginContext) {
        try {
            // Removed before the alreadyDone check, so 2005 is cancelled even when a late reply is
            // dropped.
            loginContext.removeMessage(2005);
            VerifyLogger.notice("NoUICmAuthHelper", "cm loginAuth get result json:" + jsonObject);
            if (loginContext.alreadyDone) {
                VerifyLogger.fatal("NoUICmAuthHelper", "alreadyDone sendMsg，cm loginAuth get result json:" + jsonObject);
                return;
            }
            loginContext.report.channel = "CM";
            PreLoginInfo resultInfo = new PreLoginInfo("CM");
            resultInfo.channel = "CM";
            loginContext.report.results.add(resultInfo);
            if (resultInfo.parseLoginResult(jsonObject)) {
                loginContext.content = resultInfo.token;
                loginContext.operator = resultInfo.operator;
                loginContext.sendMsg(6000);
            } else {
                // The operator is set on failure as well, so every outcome carries it.
                loginContext.operator = resultInfo.operator;
                if (resultInfo.code == 200020) {
                    loginContext.sendMsg(6002);
                    return;
                }
                if (resultInfo.code == 200040) {
                    loginContext.content = "UI 资源加载异常";
                    loginContext.sendMsg(6003);
                    return;
                }
                if (resultInfo.code == 103119) {
                    loginContext.content = resultInfo.msg;
                    loginContext.sendMsg(2017);
                    return;
                }
                if (resultInfo.code == 103902) {
                    clearCache();
                    loginContext.content = "prelogin result expired.";
                    loginContext.sendMsg(6006);
                    return;
                }
                loginContext.sendMsg(6001);
            }
        } catch (Throwable e) {
            VerifyLogger.warn("NoUICmAuthHelper", "cmcc loginAuth e:" + e);
            loginContext.sendMsg(6001);
        }
    }

    @Override
    public void onResult(String jsonObject) {

    }

}
