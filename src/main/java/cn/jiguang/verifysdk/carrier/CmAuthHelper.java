/*
 * Base class for the CM carrier helper. It is a lazily created singleton that wraps the carrier's
 * AuthnHelper, is built through a factory that subclasses register, and keeps pre-login results
 * per SIM in a time-limited cache. preGetPhoneInfo either replays a cached result or starts a
 * fresh request through the subclass's getPhoneInfo. handlePreGetResult turns the carrier's JSON
 * reply into a PreLoginInfo, caches successes and reports the outcome to the LoginContext as a
 * message code. setFactory has to run before the first getInstance.
 */
package cn.jiguang.verifysdk.carrier;

import android.content.Context;
import android.text.TextUtils;

import cn.jiguang.verifysdk.entity.LoginContext;
import cn.jiguang.verifysdk.entity.PreLoginInfo;
import cn.jiguang.verifysdk.impl.AuthSdkImpl;
import cn.jiguang.verifysdk.util.VerifyLogger;
import cn.jiguang.verifysdk.util.SimInfoFetcher;

import com.cmic.sso.sdk.auth.AuthnHelper;
import com.cmic.sso.sdk.auth.TokenListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public abstract class CmAuthHelper implements AuthHelper {
    private static volatile CmAuthHelper instance;
    public AuthnHelper authnHelper;
    /**
     * Application context shared by every instance; getInstance only overwrites it when it is
     * given a non-null context.
     */
    public static Context appContext;
    private static CmAuthHelperFactory factory;
    /**
     * Pre-login results keyed by SIM identifier, expiring after the CM expire time taken from the
     * config.
     */
    public DrmFileFilter<PreLoginInfo> cache = new CmTimeoutSource();
    /**
     * Shared static list; it holds CM once the singleton has been built.
     */
    private static ArrayList<String> channels = new ArrayList<>(1);
    public static CmAuthHelper getInstance(Context context) {
        // Checked on every call before the cached instance is returned, so an override that
        // excludes CM yields null even after creation.
        if (!AuthHelperManager.isChannelSupported("CM")){
            VerifyLogger.notice("CmAuthHelper", "isSupportLoacl CM false ");
            return null;
        }

        if (instance == null) {
            synchronized (CmAuthHelper.class) {
                if (instance == null) {
                    // Any failure leaves instance null, so a later call tries again; if no factory
                    // was set, the create call throws and ends up in the Throwable branch.
                    try {
                        if (context != null) {
                            appContext = context.getApplicationContext();
                        }
                        AuthnHelper authnHelper = AuthnHelper.getInstance(appContext);
                        CmAuthHelper cmAuthHelper = factory.create(context);
                        cmAuthHelper.authnHelper = authnHelper;
                        channels.add("CM");
                        instance = cmAuthHelper;
                    } catch (NoClassDefFoundError e) {
                        VerifyLogger.notice("CmAuthHelper", "init Did not find cmcc sdk");
                    } catch (Throwable e) {
                        VerifyLogger.warnWithThrowable("CmAuthHelper", "init cmcc sdk failed:", e);
                    }
                }
            }
        }
        return instance;
    }

    public static void setFactory(CmAuthHelperFactory factory) {
        CmAuthHelper.factory = factory;
    }

    @Override
    public void clearCache() {
        cache.clear();
        if (authnHelper != null) {
            authnHelper.delScrip();
        }
    }

    public abstract void onResult(String jsonObject);

    public abstract void loginAuth(String appId, String appKey, LoginContext loginContext);

    public abstract void getPhoneInfo(String appId, String appKey, LoginContext loginContext, TokenListener tokenListener, String simIdentifier);

    public void setDebugMode(boolean debugMode) {
        // AuthnHelper.setDebugMode is static, but it is only applied once this instance has its
        // AuthnHelper.
        if (authnHelper != null) {
            AuthnHelper.setDebugMode(debugMode);
        }
    }

    /**
     * With useCache true, a valid cached entry for the current SIM is replayed as success 7000
     * without contacting the carrier; with useCache false the cache is not consulted.
     */
    public void preGetPhoneInfo(boolean useCache, String appId, String appKey, LoginContext loginContext, TokenListener tokenListener) {
        VerifyLogger.debug("CmAuthHelper", "CM start preGetPhoneInfo");
        String simIdentifier = SimInfoFetcher.getSimIdentifier(appContext);
        PreLoginInfo loginInfo = cache.get(simIdentifier);
        if (useCache && loginInfo != null && cache.isValid(loginInfo)) {
            loginContext.securityPhone = loginInfo.securityPhone;
            loginContext.operator = "CM";
            loginContext.report.channel = loginInfo.channel;
            loginContext.report.results.add(loginInfo);
            loginContext.sendMsg(7000);
        } else {
            // In cached mode, a missing or expired entry also drops the carrier SDK's stored state
            // before the new request.
            if (useCache) {
                authnHelper.delScrip();
            }
            // A failed environment check ends with 2016 and no carrier call.
            if (!AuthSdkImpl.getInstance().checkEnvironment(appContext, false)) {
                loginContext.sendMsg(2016);
                return;
            }
            try {
                // Missing credentials are recorded in the report as code 2006 and end with message
                // 2017.
                if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
                    // get config failed
                    PreLoginInfo resultInfo = new PreLoginInfo("CM");
                    resultInfo.channel = "CM";
                    resultInfo.code = 2006;
                    resultInfo.msg = "fetch config failed";
                    loginContext.report.results.add(resultInfo);
                    loginContext.sendMsg(2017);
                    return;
                }
                getPhoneInfo(appId, appKey, loginContext, tokenListener, simIdentifier);
            } catch (Throwable e) {
                VerifyLogger.warn("CmAuthHelper", "cmcc getToken e:" + e);
                loginContext.sendMsg(7001);
            }
        }
    }

    /**
     * Callback side of preGetPhoneInfo. Message 2005 is removed first, so it is cancelled even
     * when the result is then dropped because loginContext is already done.
     */
    protected void handlePreGetResult(boolean useCache, JSONObject jsonObject, LoginContext loginContext, String simIdentifier) {
        try {
            loginContext.removeMessage(2005);
            VerifyLogger.notice("CmAuthHelper", "cm prelogin get result: isUi:" + useCache + ", jsonObject:" + jsonObject + ", simIdentifier:" + simIdentifier);
            if (loginContext.alreadyDone) {
                VerifyLogger.fatal("CmAuthHelper", "alreadyDone sendMsg，cm prelogin get result: isUi:" + useCache + ", jsonObject:" + jsonObject + ", simIdentifier:" + simIdentifier);
                return;
            }
            loginContext.report.channel = "CM";
            PreLoginInfo resultInfo = new PreLoginInfo("CM");
            resultInfo.channel = "CM";
            // The result is added to the report before parsing, so failed attempts are recorded
            // too.
            loginContext.report.results.add(resultInfo);
            if (jsonObject != null) {
                boolean success;
                // The useCache flag picks the parser: parseUiPreLoginResult when it is true,
                // parsePreLoginResult otherwise.
                if (useCache) {
                    success = resultInfo.parseUiPreLoginResult(jsonObject);
                } else {
                    success = resultInfo.parsePreLoginResult(jsonObject);
                }
                if (success) {
                    loginContext.securityPhone = resultInfo.securityPhone;
                    // Only successful results are cached, under the SIM identifier captured when
                    // the request started.
                    cache.put(simIdentifier, resultInfo);
                    loginContext.operator = "CM";
                    loginContext.sendMsg(7000);
                    return;
                }
                // Code 103119 ends with 2017 instead of the generic failure 7001.
                if (resultInfo.code == 103119) {
                    loginContext.sendMsg(2017);
                    return;
                }
                resultInfo.msg = "getPhoneInfo result failed";
            } else {
                VerifyLogger.error("CmAuthHelper", "CM getPhoneInfo result error, result is " + jsonObject + " code = " + resultInfo.code);
            }
            // Reached for a null reply and for any failed parse other than code 103119.
            loginContext.sendMsg(7001);
        } catch (Throwable e) {
            VerifyLogger.warnWithThrowable("CmAuthHelper", "CM getPhoneInfo result error." + e.getMessage(), e);
            loginContext.sendMsg(7001);
        }
    }

    /**
     * Returns the static list itself, not a copy.
     */
    public List<String> getChannels(){
        return channels;
    }

    /**
     * Returns null when there is no AuthnHelper or the context is null.
     */
    public JSONObject getNetworkType(Context context) {
        if (authnHelper != null && context != null) {
            return authnHelper.getNetworkType(context.getApplicationContext());
        }
        return null;
    }

    public interface CmAuthHelperFactory {
        CmAuthHelper create(Context context);
    }
}
