/*
 * Base class for the CT carrier helper. It is a lazily created singleton holding the carrier's
 * CtAuth and SdkInfo, built through a registered factory, with pre-login results cached per SIM
 * for the CT expire time. preGetPhoneInfo either replays a valid cached result, or initializes
 * CtAuth with the app credentials and posts the pre-login request to the SDK handler. The default
 * listener parses the reply, caches successes and maps failures to message codes. Login itself is
 * left to subclasses, which read the cached result.
 */
package cn.jiguang.verifysdk.carrier;

import android.content.Context;
import android.text.TextUtils;

import cn.com.chinatelecom.account.api.CtAuth;
import cn.com.chinatelecom.account.api.CtSetting;
import cn.com.chinatelecom.account.api.ResultListener;
import cn.com.chinatelecom.account.api.TraceLogger;
import cn.jiguang.verifysdk.entity.LoginContext;
import cn.jiguang.verifysdk.entity.PreLoginInfo;
import cn.jiguang.verifysdk.impl.AuthSdkImpl;
import cn.jiguang.verifysdk.sdk.SdkInfo;
import cn.jiguang.verifysdk.util.VerifyLogger;
import cn.jiguang.verifysdk.util.SimInfoFetcher;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public abstract class CtAuthHelper implements AuthHelper {
    private static volatile CtAuthHelper instance;
    private static CtAuthHelperFactory factory;
    public Context context;
    public DrmFileFilter<PreLoginInfo> cache = new CtTimeoutSource();
    public SdkInfo sdkInfo;
    private CtAuth ctAuth;
    private static ArrayList<String> channels = new ArrayList<>(1);
    /**
     * Failure codes that end with message 2017 instead of 7001.
     */
    public final static List<Integer> retryCodes = new ArrayList<Integer>() {{
        add(-6);
        add(-20005);
        add(-20006);
    }};

    public static CtAuthHelper getInstance(Context context) {

        // This helper registers and checks the channel name CT2, while results use CT as their
        // operator.
        if (!AuthHelperManager.isChannelSupported("CT2")){
            VerifyLogger.notice("CtAuthHelper", "isSupportLoacl CT false");
            return null;
        }

        if (instance == null) {
            synchronized (CtAuthHelper.class) {
                if (instance == null) {
                    // On any failure instance stays null and the next call retries; an unset
                    // factory makes create throw into the Throwable branch.
                    try {
                        SdkInfo sdkInfo = SdkInfo.getInstance();
                        CtAuth ctAuth = CtAuth.getInstance();
                        CtAuthHelper ctAuthHelper = factory.create(context);
                        ctAuthHelper.sdkInfo = sdkInfo;
                        ctAuthHelper.ctAuth = ctAuth;
                        channels.add("CT2");
                        // context is set before instance is published and stays null when the
                        // argument is null.
                        if (context != null) {
                            ctAuthHelper.context = context.getApplicationContext();
                        }
                        instance = ctAuthHelper;
                    } catch (NoClassDefFoundError e) {
                        VerifyLogger.notice("CtAuthHelper", "init Did not find ctcc sdk");
                    } catch (Throwable e) {
                        VerifyLogger.warnWithThrowable("CtAuthHelper", "init ctcc sdk failed:", e);
                    }
                }
            }
        }
        return instance;
    }

    public static void setFactory(CtAuthHelperFactory factory) {
        CtAuthHelper.factory = factory;
    }

    @Override
    public void clearCache() {
        cache.clear();
    }

    public abstract void loginAuth(Context context, String appId, String appKey, LoginContext loginContext);

    public abstract void onResult2(String jsonObject);

    /**
     * Unlike the CM version there is no useCache flag: a valid cached entry for the current SIM is
     * always replayed as 7000.
     */
    public void preGetPhoneInfo(Context context, String appId, String appKey, LoginContext loginContext, ResultListener resultListener) {
        VerifyLogger.debug("CtAuthHelper", "CT start preGetPhoneInfo");
        String simIdentifier = SimInfoFetcher.getSimIdentifier(context);
        PreLoginInfo loginInfo = cache.get(simIdentifier);
        boolean isValid = loginInfo != null && cache.isValid(loginInfo);
        if (isValid) {
            loginContext.securityPhone = loginInfo.securityPhone;
            loginContext.report.results.add(loginInfo);
            loginContext.operator = "CT";
            loginContext.report.channel = loginInfo.channel;
            loginContext.sendMsg(7000);
            return;
        }
        // A failed environment check ends with 2016 before any carrier call.
        if (!AuthSdkImpl.getInstance().checkEnvironment(context, false)) {
            loginContext.sendMsg(2016);
            return;
        }
        // Missing credentials are recorded as code 2006 under channel CT2 and end with 2017.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
            // get config failed
            PreLoginInfo resultInfo = new PreLoginInfo("CT");
            resultInfo.channel = "CT2";
            resultInfo.code = 2006;
            resultInfo.msg = "fetch config failed";
            loginContext.report.channel = "CT2";
            loginContext.report.results.add(resultInfo);
            loginContext.sendMsg(2017);
            return;
        }
        // CtAuth is initialized again with the credentials on every uncached request, and its logs
        // are routed to VerifyLogger.
        ctAuth.init(context, appId, appKey, new TraceLogger() {
            @Override
            public void debug(String TAG, String msg) {
                VerifyLogger.debug(TAG, msg);
            }

            @Override
            public void info(String TAG, String msg) {
                VerifyLogger.info(TAG, msg);
            }

            @Override
            public void warn(String TAG, String msg, Throwable throwable) {
                VerifyLogger.warn(TAG, msg + " throwable = " + throwable.getMessage());
            }
        });
        final CtSetting ctSetting = new CtSetting(10000, 10000, 20000);
        // A listener supplied by the caller replaces the default one and receives the raw reply;
        // caching and message mapping happen only in the default listener.
        if (resultListener == null) {
            resultListener = new ResultListener() {
                @Override
                public void onResult(String result) {
                    try {
                        // Removed before the alreadyDone check, so 2005 is cancelled even when a
                        // late reply is dropped.
                        loginContext.removeMessage(2005);
                        VerifyLogger.notice("CtAuthHelper", "ct prelogin get result:" + result);
                        if (loginContext.alreadyDone) {
                            VerifyLogger.fatal("CtAuthHelper", "alreadyDone sendMsg，ct prelogin get result:" + result);
                            return;
                        }
                        loginContext.report.channel = "CT2";
                        // A reply that is not valid JSON throws here and ends as 7001 in the
                        // catch.
                        JSONObject jsonObject = new JSONObject(result);
                        PreLoginInfo loginInfo = new PreLoginInfo("CT");
                        loginInfo.channel = "CT2";
                        loginContext.report.results.add(loginInfo);
                        // On success the entry is cached under the SIM identifier read at the
                        // start of preGetPhoneInfo, and the operator parsed from the reply is
                        // reported.
                        if (loginInfo.parseCtPreLoginResult(jsonObject)) {
                            cache.put(simIdentifier, loginInfo);
                            loginContext.securityPhone = loginInfo.securityPhone;
                            loginContext.operator = loginInfo.operator;
                            loginContext.sendMsg(7000);
                        } else {
                            if (retryCodes.contains(loginInfo.code)) {
                                loginContext.sendMsg(2017);
                                return;
                            }
                            // Code 30901 clears the whole cache and ends with 6006.
                            if (loginInfo.code == 30901) {
                                CtAuthHelper.this.clearCache();
                                loginContext.sendMsg(6006);
                                return;
                            }
                            loginContext.sendMsg(7001);
                        }
                    } catch (Throwable e) {
                        VerifyLogger.warn("CtAuthHelper", "ct prelogin e: " + e);
                        loginContext.sendMsg(7001);
                    }
                }
            };
        }
        // Copied into a final local because the parameter was reassigned, and the Runnable needs
        // an effectively final value to capture.
        final ResultListener finalResultListener = resultListener;
        // The request is posted to the SDK's handler, so requestPreLogin runs on that handler's
        // thread and this method returns before any result arrives.
        AuthSdkImpl.getInstance().handler.post(new Runnable() {
            @Override
            public void run() {
                ctAuth.requestPreLogin(ctSetting, finalResultListener);
            }
        });
    }

    public List<String> getChannels(){
        return channels;
    }

    public interface CtAuthHelperFactory {
        CtAuthHelper create(Context context);
    }
}
