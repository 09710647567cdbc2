/*
 * Builds and sends the app's account, binding, content, favourites and DNS requests through static
 * methods. Each method creates one API task, fills its parameters with setInfo-style calls and
 * ends with dispatch(); results come back through a BaseTaskListener made by one of three
 * CreateBaseTaskListener overloads or written inline. The listener first checks the task's own
 * error code and then the server's error code from getAPIResult(), and only a zero in both counts
 * as success. DEVICE_ID and the cached SEND_ME_CODE_SECRET are static state shared by every
 * request. The login flows also save the returned account and make it the active one before they
 * report success.
 */
package com.wellatro.news.api.account;

import android.text.TextUtils;
import android.util.Base64;

import com.wellatro.news.api.BaseAPITask;
import com.wellatro.news.api.GetSimpleJsonApi;
import com.wellatro.news.api.JsonObservableAPI;
import com.wellatro.news.api.channel.UserGroupListApi;
import com.wellatro.news.api.networkmanager.HttpDNSApi;
import com.wellatro.news.api.networkmanager.data.IPRecord;
import com.wellatro.news.api.newslist.NewsListForWidgetApi;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.ChannelGroup;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.Group;
import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.replugin.export.RepluginLoginMrg;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.report.shuwei.SendBindLocationHelper;
import com.wellatro.news.tasks.BaseTask;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.thread.ThreadUtils;
import com.wellatro.news.ui.content.contextMenuFavourite.ContextMenuFavourite;
import com.wellatro.news.ui.content.contextMenuFavourite.FavouriteImplementation;
import com.wellatro.news.ui.navibar.GroupDataManager;
import com.wellatro.news.ui.offline.OfflineSetting;
import com.wellatro.news.util.DeviceInfoUtil;
import com.wellatro.news.util.EncryptUtil;
import com.wellatro.news.util.JsonUtil;
import com.wellatro.news.util.LocationUtils;
import com.wellatro.news.util.LogUtils;
import com.wellatro.news.util.ReportVersionUtil;
import com.wellatro.report.ReportProxy;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.net.URLEncoder;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static entry points that each build one API request, fill its parameters and dispatch it. Every
 * request shares the process-wide DEVICE_ID, and most also send APP_ID "wellatro".
 */
public class APIExecutor {
    /**
     * Set once in the static initializer and then read by most requests as the "deviceid"
     * parameter; the lowercased value also feeds the cached secret.
     */
    private static String DEVICE_ID;
    private static final String APP_ID = "wellatro";

    /**
     * Parameter names shared by the account and binding requests; the same literals also appear
     * inline in the MobileRegisterApi calls.
     */
    private static final String KEY_SECRET = "secret";
    private static final String KEY_APP_ID = "appid";
    private static final String KEY_USER_ID = "userid";
    private static final String KEY_CAPTCHA = "captcha";
    private static final String KEY_MOBILE = "mobile";
    private static final String KEY_BINDING_MOBILE = "binding_mobile";
    private static final String KEY_USER_CONFIRM = "user_confirm";
    private static final String KEY_OLD_MOBILE = "old_mobile";
    private static final String KEY_USER_NAME = "username";

    private static final String KEY_CODE = "code";
    private static final String KEY_LBS = "lbs";
    private static final String KEY_PASSWORD = "password";

    private static final String KEY_DEVICE_ID = "deviceid";

    private static final String KEY_DISTRIBUTION = "distribution";


    /**
     * Computed lazily from the lowercased DEVICE_ID and APP_ID, then reused for the rest of the
     * process by both sendMeCode methods, so the encryption runs at most once per successful
     * computation.
     */
    private static String SEND_ME_CODE_SECRET;

    static {
        // DEVICE_ID is still null when the class loads, so the test below is always true here and
        // the field takes the device id.
        String deviceId = DeviceInfoUtil.getDeviceId();
        if (TextUtils.isEmpty(DEVICE_ID) || !DEVICE_ID.equals(deviceId)) {
            DEVICE_ID = deviceId;
        }
    }

    /**
     * Adapts a Callback, which has no message parameter, to a task listener; a null callback
     * yields a null listener, so the task then runs with no one told of its result.
     */
    private static BaseTaskListener CreateBaseTaskListener(final Callback callback) {
        if (callback == null) {
            return null;
        }

        BaseTaskListener listener = new BaseTaskListener() {
            @Override
            public void onAllFinish(BaseTask task) {
                BaseAPITask resetPasswordApi = (BaseAPITask) task;
                int errorCode = resetPasswordApi
                        .getAPIResult()
                        .getErrorCode();

                // A nonzero code from the server result is passed straight to onFailure; unlike
                // the other overloads, the task-level error code is not checked.
                if (errorCode != 0) {
                    callback.onFailure(errorCode);

                } else {
                    // This branch is only reached when the code is 0, so onSuccess always receives
                    // 0.
                    int code = resetPasswordApi
                            .getAPIResult()
                            .getErrorCode();
                    callback.onSuccess(code);
                }
            }

            @Override
            public void onCancel() {
            }
        };

        return listener;
    }

    /**
     * Result interface for requests whose callers only need a numeric code; used by
     * Send_Dislike_Reasons and Get_User_Info.
     */
    public interface Callback {
        //call back when failure
        void onFailure(int ret);

        //call back when success
        void onSuccess(int errorCode);
    }

    /**
     * Asks the server to send a reset code for the given username, signed with the cached secret
     * and the device id; the result reaches the callback through the CallbackWithString listener
     * without being moved to the UI thread.
     */
    public static void ResetPassword_sendMeCode(String username, final CallbackWithString callback) {
        ResetPasswordApi api = new ResetPasswordApi(CreateBaseTaskListener(callback));
        api.setInfo(KEY_USER_NAME, username);
        api.setInfo(KEY_APP_ID, APP_ID);

        // The secret is shared with MobileRegister_sendMeCode, so whichever method runs first
        // fills it for both.
        if (SEND_ME_CODE_SECRET == null) {
            SEND_ME_CODE_SECRET = EncryptUtil.encryptCredits(DEVICE_ID.toLowerCase (), APP_ID);
        }
        api.setInfo(KEY_SECRET, SEND_ME_CODE_SECRET);
        api.setInfo(KEY_DEVICE_ID, DEVICE_ID);

        api.dispatch();
    }

    /**
     * Completes a password reset with the code the user received; unlike the sendMeCode step it
     * sends no secret or device id, and rpwd is passed through unchanged.
     */
    public static void ResetPassword_changeMyPassword(String username, String code, String newPassword, String rpwd, final CallbackWithString callback) {
        ResetPasswordApi resetPasswordApi = new ResetPasswordApi(CreateBaseTaskListener(callback));

        resetPasswordApi.setInfo(KEY_USER_NAME, username);
        resetPasswordApi.setInfo(KEY_APP_ID, APP_ID);
        resetPasswordApi.setInfo(KEY_PASSWORD, newPassword);
        resetPasswordApi.setInfo(KEY_CODE, code);
        resetPasswordApi.setInfo("rpwd", rpwd);

        resetPasswordApi.dispatch();
    }

    /**
     * Requests an SMS code for mobile registration; the inline listener calls the callback
     * directly on the thread that finishes the task.
     */
    public static void MobileRegister_sendMeCode(String mobile, String captcha, final CallbackWithString callback) {
        BaseTaskListener listener = new BaseTaskListener() {
            @Override
            public void onAllFinish(BaseTask task) {
                int errorCode = task.getResult().getErrorCode();
                // A task-level failure is reported with a null message, while a server-level
                // failure below carries the server's error string.
                if (errorCode != 0) {
                    task.getResult().getException().getMessage();
                    callback.onFailure(errorCode, null);
                } else {
                    MobileRegisterApi mobileRegisterApi = (MobileRegisterApi) task;
                    int code = mobileRegisterApi
                            .getAPIResult()
                            .getErrorCode();
                    String message = mobileRegisterApi
                            .getAPIResult()
                            .getErrorString();
                    if (code == 0) {
                        callback.onSuccess(0, message);
                    }
                    else {
                        callback.onFailure(code, message);
                    }
                }
            }

            @Override
            public void onCancel() {

            }
        };

        MobileRegisterApi mobileRegisterApi = new MobileRegisterApi(listener);
        mobileRegisterApi.setMobileRegisterInfo("mobile", mobile);
        // The captcha is optional: with null the key is left out of the request instead of being
        // sent empty.
        if (captcha!= null){
            mobileRegisterApi.setMobileRegisterInfo("captcha", captcha);
        }

        mobileRegisterApi.setMobileRegisterInfo("deviceid", DEVICE_ID);
        mobileRegisterApi.setMobileRegisterInfo("appid", APP_ID);

        if (SEND_ME_CODE_SECRET == null) {
            SEND_ME_CODE_SECRET = EncryptUtil.encryptCredits(DEVICE_ID.toLowerCase(),APP_ID);
        }
        mobileRegisterApi.setMobileRegisterInfo("secret", SEND_ME_CODE_SECRET);

        mobileRegisterApi.dispatch();
    }



    /**
     * Requests a captcha image for the registration flow; only the device id is sent and the
     * caller's listener handles the raw task.
     */
    public static void MobileRegister_sendCaptchaRequest(BaseTaskListener listener){
        GetCaptchaApi getCaptchaApi = new GetCaptchaApi(listener);
        getCaptchaApi.setGetCaptchaInfo("deviceid",DEVICE_ID);
        getCaptchaApi.dispatch();
    }

    /**
     * Registers or logs in with mobile, SMS code and password. All work, including the credit
     * encryption, runs on the logic thread, and results are posted to the UI thread through
     * CallbackWrapper.
     */
    public static void MobileRegister_registerMe(final String mobile, String password, final String code,final String Vcode, final CallbackWithString callback) {
        //do sign-in in the background
        ThreadUtils.post2Logic(new Runnable() {
            @Override
            public void run() {
                // The password is never sent in plain form: the request carries credits derived
                // from the lowercased mobile and the password, and the same value is stored on the
                // saved account.
                final String registerCodeCredits = EncryptUtil.encryptCredits(mobile.toLowerCase(),password);
                final CallbackWrapper<String> callbackWrapper = new CallbackWrapper<String> (callback);
                BaseTaskListener listener = new BaseTaskListener() {
                    @Override
                    public void onAllFinish(BaseTask task) {
                        int errorCode = task.getResult().getErrorCode();
                        if (errorCode != 0) {
                            callbackWrapper.onFailure(errorCode, null);
                        } else {
                            MobileRegisterApi mobileRegisterApi = (MobileRegisterApi) task;
                            int code = mobileRegisterApi
                                    .getAPIResult()
                                    .getErrorCode();
                            String message = mobileRegisterApi
                                    .getAPIResult()
                                    .getErrorString();
                            // On success the order matters: the account is saved with its credits,
                            // published to the plugin side and the global cache, the report user
                            // id is reset, and the running offline download is stopped before the
                            // caller hears of success, so any UI reacting to the callback already
                            // sees the new account.
                            if (code == 0) {
                                HipuAccount hipuAccount = mobileRegisterApi.getAccount();
                                if (hipuAccount != null){
                                    hipuAccount.credits = registerCodeCredits;
                                    hipuAccount.saveAccount();
                                    RepluginLoginMrg.getInstance().handleZhiboInfo(hipuAccount);
                                    GlobalDataCache.getInstance().setActiveAccount(hipuAccount);
                                    YdReportHelper.getLogMetaInfoProvider().resetUserId();
                                    OfflineSetting.getInstance().stopCurrentDownloadService();
                                    callbackWrapper.onSuccess(0, message);
                                }else {
                                    // A zero server code without an account in the response is
                                    // still treated as failure, with code -1 and a fixed login
                                    // failure message.
                                    callbackWrapper.onFailure(-1, "登录失败,请稍候重试");
                                }

                            }else {
                                callbackWrapper.onFailure(code, message);
                            }
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                };

                MobileRegisterApi mobileRegisterApi = new MobileRegisterApi(listener);
                mobileRegisterApi.setMobileRegisterInfo("mobile", mobile);
                mobileRegisterApi.setMobileRegisterInfo("deviceid", DEVICE_ID);
                // Location is sent as "longitude,latitude", for example "116.3,39.9".
                String lbs = LocationUtils.getLongitude() + "," + LocationUtils.getLatitude();
                mobileRegisterApi.setMobileRegisterInfo("lbs", lbs);
                mobileRegisterApi.setMobileRegisterInfo("code", code);
                mobileRegisterApi.setMobileRegisterInfo("password", registerCodeCredits);
                mobileRegisterApi.setMobileRegisterInfo("appid", APP_ID);
                mobileRegisterApi.setMobileRegisterInfo("vcode", Vcode);
                mobileRegisterApi.setMobileRegisterInfo("distribution",
                        ReportVersionUtil.getChannelName());
                mobileRegisterApi.dispatch();
            }
        });
    }

    /**
     * Logs in with a cmcc app id and token instead of a password; the listener and request are
     * built on the calling thread and only dispatch runs on the logic thread.
     */
    public static void MobileRegister_fastLogin(final String umcAppId,final String umcToken, final CallbackWithString callback) {


        final CallbackWrapper<String> callbackWrapper = new CallbackWrapper<> (callback);
        BaseTaskListener listener = new BaseTaskListener() {
            @Override
            public void onAllFinish(BaseTask task) {
                int errorCode = task.getResult().getErrorCode();
                if (errorCode != 0) {
                    callbackWrapper.onFailure(errorCode, null);
                } else {
                    MobileRegisterApi mobileRegisterApi = (MobileRegisterApi) task;
                    int code = mobileRegisterApi
                            .getAPIResult()
                            .getErrorCode();
                    String message = mobileRegisterApi
                            .getAPIResult()
                            .getErrorString();
                    // Same login completion as MobileRegister_registerMe except that no credits
                    // are set, since no password is involved.
                    if (code == 0) {
                        HipuAccount hipuAccount = mobileRegisterApi.getAccount();
                        if (hipuAccount != null){
                            hipuAccount.saveAccount();
                            RepluginLoginMrg.getInstance().handleZhiboInfo(hipuAccount);
                            GlobalDataCache.getInstance().setActiveAccount(hipuAccount);
                            YdReportHelper.getLogMetaInfoProvider().resetUserId();
                            OfflineSetting.getInstance().stopCurrentDownloadService();
                            callbackWrapper.onSuccess(0, message);
                        }else {
                            callbackWrapper.onFailure(-1, "登录失败,请稍候重试");
                        }

                    }else {
                        callbackWrapper.onFailure(code, message);
                    }
                }
            }

            @Override
            public void onCancel() {

            }
        };

        final MobileRegisterApi mobileRegisterApi = new MobileRegisterApi(listener);
        mobileRegisterApi.setMobileRegisterInfo("appid", APP_ID);

        mobileRegisterApi.setMobileRegisterInfo("cmcc_login", "true");
        mobileRegisterApi.setMobileRegisterInfo("cmcc_appid", umcAppId);
        mobileRegisterApi.setMobileRegisterInfo("cmcc_token", umcToken);

        ThreadUtils.post2Logic(new Runnable() {
            @Override
            public void run() {
                mobileRegisterApi.dispatch();
            }
        });
    }



    /**
     * Logs in with an aurora token; the account handling on success matches
     * MobileRegister_fastLogin and results are posted to the UI thread.
     */
    public static void JVerification_fastLogin(final String token, final CallbackWithString callback) {


        final CallbackWrapper<String> callbackWrapper = new CallbackWrapper<> (callback);
        BaseTaskListener listener = new BaseTaskListener() {
            @Override
            public void onAllFinish(BaseTask task) {
                int errorCode = task.getResult().getErrorCode();
                if (errorCode != 0) {
                    callbackWrapper.onFailure(errorCode, null);
                } else {
                    MobileRegisterApi mobileRegisterApi = (MobileRegisterApi) task;
                    int code = mobileRegisterApi
                            .getAPIResult()
                            .getErrorCode();
                    String message = mobileRegisterApi
                            .getAPIResult()
                            .getErrorString();
                    if (code == 0) {
                        HipuAccount hipuAccount = mobileRegisterApi.getAccount();
                        if (hipuAccount != null){
                            hipuAccount.saveAccount();
                            RepluginLoginMrg.getInstance().handleZhiboInfo(hipuAccount);
                            GlobalDataCache.getInstance().setActiveAccount(hipuAccount);
                            YdReportHelper.getLogMetaInfoProvider().resetUserId();
                            OfflineSetting.getInstance().stopCurrentDownloadService();
                            callbackWrapper.onSuccess(0, message);
                        }else {
                            callbackWrapper.onFailure(-1, "登录失败,请稍候重试");
                        }

                    }else {
                        callbackWrapper.onFailure(code, message);
                    }
                }
            }

            @Override
            public void onCancel() {

            }
        };

        final MobileRegisterApi mobileRegisterApi = new MobileRegisterApi(listener);
        mobileRegisterApi.setMobileRegisterInfo("appid", APP_ID);

        mobileRegisterApi.setMobileRegisterInfo("aurora_login", "true");
        // The token is sent Base64-encoded without line breaks, built from token.getBytes() in the
        // platform default charset.
        mobileRegisterApi.setMobileRegisterInfo("aurora_token", new String(Base64.encode(token.getBytes(),Base64.NO_WRAP)));
        mobileRegisterApi.setMobileRegisterInfo("aurora_appkey", "YOUR_AURORA_APPKEY");

        ThreadUtils.post2Logic(new Runnable() {
            @Override
            public void run() {
                mobileRegisterApi.dispatch();
            }
        });
    }

    /**
     * Adapts a CallbackWithString: task failures give (code, null), server failures give (code,
     * server message), success gives (0, server message). There is no null check, so a null
     * callback fails when the task finishes.
     */
    private static BaseTaskListener CreateBaseTaskListener(final CallbackWithString callback) {
        BaseTaskListener listener = new BaseTaskListener() {


            @Override
            public void onAllFinish(BaseTask task) {
                int errorCode = task.getResult().getErrorCode();
                if (errorCode != 0) {
                    callback.onFailure(errorCode, null);
                } else {
                    BaseAPITask baseAPITask = (BaseAPITask) task;
                    int code = baseAPITask
                            .getAPIResult()
                            .getErrorCode();
                    String message = baseAPITask
                            .getAPIResult()
                            .getErrorString();
                    if (code == 0) {
                        callback.onSuccess(0, message);
                    }
                    else {
                        callback.onFailure(code, message);
                    }
                }
            }

            @Override
            public void onCancel() {

            }
        };

        return listener;
    }

    /**
     * Moves both callback results onto the UI thread with post2UI, whatever thread calls the
     * wrapper; a null callback is accepted and makes both calls do nothing.
     */
    private static class CallbackWrapper<T> {
        private final CallbackBase<T> mCallback;

        CallbackWrapper(CallbackBase<T> callback) {
            mCallback = callback;
        }

        public void onSuccess(final int ret, final T extraInfo) {
            if (mCallback != null) {
                ThreadUtils.post2UI(new Runnable() {
                    @Override
                    public void run() {
                        mCallback.onSuccess(ret,extraInfo);
                    }
                });
            }
        }

        /**
         * Failure messages are always strings, whatever T is, matching CallbackBase.onFailure.
         */
        public void onFailure(final int ret, final String extraInfo) {
            if (mCallback != null) {
                ThreadUtils.post2UI(new Runnable() {
                    @Override
                    public void run() {
                        mCallback.onFailure(ret, extraInfo);
                    }
                });
            }
        }
    }

    /**
     * Two-result callback whose success payload type is set by the subinterfaces: a server message
     * for CallbackWithString, a JSON body for CallbackWithJson.
     */
    public interface CallbackBase<T> {
        // Call back when failure
        void onFailure(int ret, String extraInfo);
        // Call back when success
        void onSuccess(int errorCode, T extraInfo);
    }

    public interface CallbackWithJson extends CallbackBase<JSONObject> {
    }

    public interface CallbackWithString extends CallbackBase<String> {
    }

    /**
     * Starts a mobile change by requesting a code for the old number; these binding methods read
     * the active account's userid with no null check, so an active account is needed.
     */
    public static void ChangeMobileBind_oldMobilesendCaptchaRequest(String old_mobile, final CallbackWithString callback) {
        MobileBindingApi api = new MobileBindingApi(CreateBaseTaskListener(callback));
        // wemedia_verify is sent as a boolean here; it marks this and the next request as
        // old-number checks.
        api.setInfo("wemedia_verify", true);
        api.setInfo(KEY_USER_ID, String.valueOf(GlobalDataCache.getInstance().getActiveAccount().userid));
        api.setInfo(KEY_OLD_MOBILE, old_mobile);
        api.setInfo(KEY_APP_ID, APP_ID);
        api.setInfo(KEY_DEVICE_ID, DEVICE_ID);
        api.dispatch();
    }

    /**
     * Verifies the old number with the code the user received, using the same parameters as the
     * request above plus the code.
     */
    public static void ChangeMobileBind_verifyOldMobileRequest(String old_mobile, String captcha, final CallbackWithString callback) {
        MobileBindingApi api = new MobileBindingApi(CreateBaseTaskListener(callback));
        api.setInfo("wemedia_verify", true);
        api.setInfo(KEY_USER_ID, String.valueOf(GlobalDataCache.getInstance().getActiveAccount().userid));
        api.setInfo(KEY_OLD_MOBILE, old_mobile);
        api.setInfo(KEY_CODE, captcha);
        api.setInfo(KEY_APP_ID, APP_ID);
        api.setInfo(KEY_DEVICE_ID, DEVICE_ID);
        api.dispatch();
    }

    /**
     * Requests a code for binding a new mobile; user_confirm is added only when true, so false and
     * absent look the same to the server.
     */
    public static void MobileBind_sendCaptchaRequest(String binding_mobile, String captcha, boolean userConfirm, final CallbackWithString callback) {
        MobileBindingApi api = new MobileBindingApi(CreateBaseTaskListener(callback));
        api.setInfo(KEY_BINDING_MOBILE, binding_mobile);
        api.setInfo(KEY_USER_ID, String.valueOf(GlobalDataCache.getInstance().getActiveAccount().userid));
        api.setInfo(KEY_APP_ID, APP_ID);
        api.setInfo(KEY_DEVICE_ID, DEVICE_ID);
        api.setInfo(KEY_CAPTCHA, captcha);
        if (userConfirm) {
            api.setInfo(KEY_USER_CONFIRM, userConfirm);
        }

        api.dispatch();
    }

    /**
     * Same as MobileBind_sendCaptchaRequest but also sends the old mobile, for replacing an
     * existing binding.
     */
    public static void ChangeMobileBind_sendCaptchaRequest(String old_mobile, String binding_mobile, String captcha, boolean userConfirm, final CallbackWithString callback) {
        MobileBindingApi api = new MobileBindingApi(CreateBaseTaskListener(callback));
        api.setInfo(KEY_OLD_MOBILE, old_mobile);
        api.setInfo(KEY_BINDING_MOBILE, binding_mobile);
        api.setInfo(KEY_USER_ID, String.valueOf(GlobalDataCache.getInstance().getActiveAccount().userid));
        api.setInfo(KEY_APP_ID, APP_ID);
        api.setInfo(KEY_DEVICE_ID, DEVICE_ID);
        api.setInfo(KEY_CAPTCHA, captcha);

        if (userConfirm) {
            api.setInfo(KEY_USER_CONFIRM, userConfirm);
        }

        api.dispatch();
    }

    /**
     * Completes a binding with the received code and reports the server's JSON body, if the task
     * provides one, through CallbackWithJson.
     */
    public static void MobileBind_Verification(String binding_mobile, String code, String passWord, String vcode, final CallbackWithJson callback) {
        MobileBindingApi api = new MobileBindingApi(CreateBaseTaskListener(callback));
        api.setInfo(KEY_BINDING_MOBILE, binding_mobile);
        api.setInfo(KEY_CODE, code);
        api.setInfo(KEY_USER_ID, String.valueOf(GlobalDataCache.getInstance().getActiveAccount().userid));
        api.setInfo(KEY_DEVICE_ID, DEVICE_ID);
        String lbs = LocationUtils.getLongitude() + "," + LocationUtils.getLatitude();
        api.setInfo(KEY_LBS, lbs);
        api.setInfo(KEY_APP_ID, APP_ID);

        // Password and vcode are optional; empty or null values leave the keys out of the request.
        if (!TextUtils.isEmpty(passWord)) {
            api.setInfo(KEY_PASSWORD, passWord);
        }

        if (!TextUtils.isEmpty(vcode)) {
            api.setInfo("vcode", vcode);
        }

        api.dispatch();
    }



    /**
     * Binds through an aurora token instead of an SMS code; the token key is omitted when content
     * is empty, and user_confirm is only sent when true.
     */
    public static void JGBind_Verification(String content, boolean userConfirm, final CallbackWithJson callback) {
        MobileBindingApi api = new MobileBindingApi(CreateBaseTaskListener(callback));
        api.setInfo(KEY_APP_ID, APP_ID);
        api.setInfo("aurora_bind", "true");
        if (!TextUtils.isEmpty(content)) {
            api.setInfo("aurora_token", new String(Base64.encode(content.getBytes(),Base64.NO_WRAP)));
        }
        api.setInfo("aurora_appkey", "YOUR_AURORA_APPKEY");
        if (userConfirm) {
            api.setInfo(KEY_USER_CONFIRM, userConfirm);
        }
        api.dispatch();
    }

    /**
     * Implemented by tasks that can hand their parsed response to
     * CreateBaseTaskListener(CallbackWithJson).
     */
    public interface JsonProvider {
        JSONObject getJsonObj();
    }

    /**
     * Adapts a CallbackWithJson: task failures report an empty message and server failures the
     * server's message. On success the payload is the task's JSON when the task implements
     * JsonProvider and null otherwise, so callers must handle a null body.
     */
    private static BaseTaskListener CreateBaseTaskListener(final CallbackWithJson callback) {
        BaseTaskListener listener = new BaseTaskListener() {
            @Override
            public void onAllFinish(BaseTask task) {
                int taskError = task.getResult().getErrorCode();
                if (taskError != 0) {
                    callback.onFailure(taskError, "");
                } else {
                    BaseAPITask baseAPITask = (BaseAPITask) task;
                    int errorCode = baseAPITask
                            .getAPIResult()
                            .getErrorCode();
                    String message = baseAPITask
                            .getAPIResult()
                            .getErrorString();
                    if (errorCode == 0) {
                        if (task instanceof JsonProvider) {
                            JsonProvider jsonTask = (JsonProvider) task;
                            callback.onSuccess(0, jsonTask.getJsonObj());
                        }
                        else {
                            callback.onSuccess(0, null);
                        }
                    }
                    else {
                        callback.onFailure(errorCode, message);
                    }
                }
            }

            @Override
            public void onCancel() {

            }
        };
        return listener;
    }

    /**
     * Fetches the first ten widget news items (cstart 0, cend 10); para1 is not sent.
     */
    public static void AppWidget_getContent(String para1, final CallbackWithJson callback) {
        NewsListForWidgetApi newsListForWidgetApi = new NewsListForWidgetApi(
                CreateBaseTaskListener(callback));
        newsListForWidgetApi.setInfo("cstart", Integer.toString(0));
        newsListForWidgetApi.setInfo("cend", Integer.toString(10));
        // The value joins the field names with "&fields=" between them: docid, date, title, url,
        // image, source and comment_count.
        newsListForWidgetApi.setInfo("fields",
                "docid&fields=date&fields=title&fields=url&fields=image&fields=source&fields=comment_count");

        newsListForWidgetApi.dispatch();
    }

    /**
     * Serialises channel groups into the body for group create or update. Returns null for a null
     * or empty list. Otherwise the result is {"created_groups": [...]} or {"updated_groups":
     * [...]} with one object per group.
     */
    private static String generatePostContent(List<Group> channelGroups, boolean isCreate) {
        if (channelGroups == null || channelGroups.isEmpty()) {
            return null;
        }

        JSONObject jsonContent = new JSONObject();
        JSONArray channelGroupArray = new JSONArray();
        for (Group channelGroup : channelGroups) {
            JSONObject channelGroupJson = new JSONObject();
            try {
                channelGroupJson.put("name", channelGroup.name);
                channelGroupJson.put("group_id", channelGroup.id);
                // Example: group "A" with id 5 and channels {id "c1"} and {id empty, name "Tech"}
                // becomes {"name":"A","group_id":5,"channel_ids":["c1"],"channel_names":["Tech"]}.
                // Nested ChannelGroup entries are skipped, and either array is omitted when it
                // stays empty.
                if (!channelGroup.channels.isEmpty()) {
                    JSONArray newArray = new JSONArray();
                    JSONArray oldArray = new JSONArray();
                    for (Channel channel : channelGroup.channels) {
                        if (channel instanceof ChannelGroup) {
                            continue;
                        }

                        if (TextUtils.isEmpty(channel.id)) {
                            oldArray.put(channel.name);
                        } else {
                            if (!TextUtils.isEmpty(channel.id)) {
                                newArray.put(channel.id);
                            }
                        }
                    }
                    if (newArray.length() != 0) {
                        channelGroupJson.put("channel_ids", newArray);
                    }

                    if (oldArray.length() != 0) {
                        channelGroupJson.put("channel_names", oldArray);
                    }
                }
                channelGroupArray.put(channelGroupJson);
            } catch (JSONException e) {
                LogUtils.printStackTrace(e);
            }
        }

        try {
            jsonContent.put(isCreate ? "created_groups" : "updated_groups", channelGroupArray);
        } catch (JSONException e) {
            LogUtils.printStackTrace(e);
        }

        return jsonContent.toString();
    }

    /**
     * Reports why the user disliked a document; the empty Callback discards the result, so
     * failures are silent.
     */
    public static void Send_Dislike_Reasons(String mDocId, String mChannel, String mMeta, String mImpressionId, String finalReason) {
        final Callback emptyCallback = new Callback() {
            @Override
            public void onSuccess(int ret) {
                ;
            }

            @Override
            public void onFailure(int ret) {
                ;
            }
        };
        // The dislike-news endpoint is also used by Favorites_Cancel, but this call sends docid
        // and reason fields instead of uids.
        GetSimpleJsonApi dislikeNewsApi = new GetSimpleJsonApi(CreateBaseTaskListener(emptyCallback),
                "interact/dislike-news",
                "dislike-news");
        dislikeNewsApi.setInfo("docid", mDocId);
        dislikeNewsApi.setInfo("channel_id", mChannel);
        dislikeNewsApi.setInfo("meta", mMeta);
        dislikeNewsApi.setInfo("impid", mImpressionId);
        dislikeNewsApi.setInfo("in_content", "false");
        dislikeNewsApi.setInfo("detail", finalReason);

        dislikeNewsApi.dispatch();

    }

    /**
     * Fires a request to an arbitrary URL with no listener, so nothing observes the response.
     */
    public static void Send_Event_For_3rd_Party(String getApiName, String url) {
        GetSimpleJsonApi getSendEventRequest = new GetSimpleJsonApi(getApiName, url);
        getSendEventRequest.dispatch();
    }

    /**
     * Same as Send_Event_For_3rd_Party but with a body; the content type is only overridden when
     * given.
     */
    public static void Post_Content_For_3rd_Party(String postApiName, String url, String postContent, String contentType) {
        GetSimpleJsonApi getSendEventRequest = new GetSimpleJsonApi(postApiName, url);
        getSendEventRequest.setPostContent(postContent);

        if (!TextUtils.isEmpty(contentType)) {
            getSendEventRequest.setContentType(contentType);
        }
        getSendEventRequest.dispatch();
    }

    /**
     * Pages related audios by start and length. Invalid input (empty docId, negative start, size
     * of zero or less) returns without calling the callback.
     */
    public static void Fetch_More_Audio(String docId, int start, int size, final CallbackWithJson callbackWithJson) {
        if (TextUtils.isEmpty(docId) || start < 0 || size <= 0) {
            return;
        }

        GetSimpleJsonApi fetch_more_audio = new GetSimpleJsonApi(CreateBaseTaskListener(callbackWithJson),
                "contents/related-audios",
                "contents-related-audios");
        fetch_more_audio.setInfo("docid", docId);
        fetch_more_audio.setInfo("start", String.valueOf(start));
        fetch_more_audio.setInfo("length", String.valueOf(size));

        fetch_more_audio.dispatch();
    }

    /**
     * Fetches recommended videos; an empty docId returns silently, and an empty sourceId falls
     * back to docId.
     */
    public static void Fetch_More_Video(String sourceId, String docId, boolean isFromHotCard, final CallbackWithJson callbackWithJson, String rectype) {
        if (TextUtils.isEmpty(docId)) {
            return;
        }

        if (TextUtils.isEmpty(sourceId)) {
            sourceId = docId;
        }

        GetSimpleJsonApi fetch_more_video = new GetSimpleJsonApi(CreateBaseTaskListener(callbackWithJson),
                "contents/recommend-vedios",
                "contents-recommend-vedios");
        fetch_more_video.setInfo("docid", docId);
        // yaowen_video is sent as integer 1 only for hot-card entries; rectype is added only when
        // non-empty.
        if (isFromHotCard) {
            fetch_more_video.setInfo("yaowen_video", 1);
        }
        fetch_more_video.setInfo("sourceId", sourceId);
        if (!TextUtils.isEmpty(rectype)) {
            fetch_more_video.setInfo("rectype", rectype);
        }
        fetch_more_video.dispatch();
    }

    /**
     * Fetches recommended short videos for a document; an empty id returns without calling the
     * callback.
     */
    public static void getRecommandvideo(String mDocId, final CallbackWithJson callbackWithJson) {
        if (TextUtils.isEmpty(mDocId)) {
            return;
        }
        GetSimpleJsonApi getsmallVideo = new GetSimpleJsonApi(CreateBaseTaskListener(callbackWithJson),
                "contents/recommend-small-video",
                "contents-recommend-small-video");
        getsmallVideo.setInfo("docid", mDocId);
        getsmallVideo.dispatch();
    }

    /**
     * Fetches the user's group list through the Callback adapter, so only a numeric code reaches
     * the caller.
     */
    public static void Get_User_Info(final Callback callback) {
        UserGroupListApi userApi = new UserGroupListApi(CreateBaseTaskListener(callback));
        userApi.dispatch();
    }

    /**
     * Asks a gslb server for addresses of the given records. A null or empty list or an empty
     * server is reported at once as failure -1 with no request made.
     */
    public static void Fetch_DNS(final List<IPRecord> domainList, final String server, final CallbackWithJson callbackWithJson) {
        if (domainList == null || domainList.isEmpty() || TextUtils.isEmpty(server)) {
            callbackWithJson.onFailure(-1, null);
            return;
        }

        if (callbackWithJson == null) {
            return;
        }

        GetSimpleJsonApi getIpListApi = new GetSimpleJsonApi(CreateBaseTaskListener(callbackWithJson),
                "gslb/bucket/get",
                "gslb");

        String url = "http://" + server + "/gslb/bucket/get";
        url += "?app=wellatro";
        url += "&ver=" + String.valueOf(55600);
        url += "&pver=1";

        // The ipAddress values are joined with commas into the single d parameter; the list is
        // known to be non-empty here.
        String urls = domainList.get(0).ipAddress;
        for (int i = 1; i < domainList.size(); i++) {
            urls += ",";
            urls += domainList.get(i).ipAddress;
        }
        url += "&d=" + urls;

        getIpListApi.setFullUrl(url);
        getIpListApi.dispatch();
    }

    /**
     * Resolves one host through HttpDNSApi, with the response handed to the JSON callback.
     */
    public static void Fetch_HTTP_DNS(final String host, final CallbackWithJson callbackWithJson) {
        final HttpDNSApi api = new HttpDNSApi(host, CreateBaseTaskListener(callbackWithJson));
        api.dispatch();
    }

    /**
     * Fetches the updated app configuration; appid is sent as the literal, which matches APP_ID.
     */
    public static void AppX_Updated_Config(final CallbackWithJson callbackWithJson) {
        GetSimpleJsonApi getApi = new GetSimpleJsonApi(CreateBaseTaskListener(callbackWithJson),
                        "appx/updated-config", "appx_updated_config");
        getApi.setInfo("appid", "wellatro");
        getApi.dispatch();
    }

    /**
     * Fetches the first ten items of the best channel with refresh set to 1; here the values are
     * passed as integers rather than strings.
     */
    public static void Fetch_Best_News_List(final CallbackWithJson callbackWithJson) {
        GetSimpleJsonApi getApi = new GetSimpleJsonApi(CreateBaseTaskListener(callbackWithJson),
                        "channel/news-list-for-best-channel", "channel_news_list_for_best_channel");
        getApi.setInfo("cstart", 0);
        getApi.setInfo("cend", 10);
        getApi.setInfo("refresh", 1);
        getApi.dispatch();
    }

    /**
     * Fetches channels of a group by id and type. direct is only sent when true, and the range
     * only when start >= 0 and endPos > start: start 0 and end 20 sends both bounds, while start 5
     * and end 5 sends neither.
     */
    public static void Fetch_Yidiaohao_Content(final String id, final String type, final int start,
                                               final int endPos, final boolean isDirect, final CallbackWithJson callbackWithJson) {
        GetSimpleJsonApi yidianhaoApi = new GetSimpleJsonApi(CreateBaseTaskListener(callbackWithJson),
                "group/get-user-channels",
                "yidianhao_get_user_channels");
        yidianhaoApi.setInfo("group_id", id);
        yidianhaoApi.setInfo("type", type);
        if (isDirect) {
            yidianhaoApi.setInfo("direct", isDirect);
        }
        if (start >= 0 && endPos > start) {
            yidianhaoApi.setInfo("cstart", start);
            yidianhaoApi.setInfo("cend", endPos);
        }
        yidianhaoApi.dispatch();
    }

    /**
     * Posts the groups as an "updated_groups" body; an empty list produces a null body that is
     * still dispatched.
     */
    public static void Update_Groups(List<Group> channelGroups, CallbackWithJson callbackWithJson) {
        String postContent = generatePostContent(channelGroups, false);
        GetSimpleJsonApi getOperateGroupApi = new GetSimpleJsonApi(CreateBaseTaskListener(callbackWithJson),
                "group/group-update",
                "group-update");
        getOperateGroupApi.setPostContent(postContent);
        getOperateGroupApi.dispatch();
    }

    /**
     * Sends the location binding and may reload channel data afterwards; failures are ignored.
     */
    public static void Bind_Location(final boolean isOpenApp) {
        CallbackWithJson callbackWithJson = new CallbackWithJson() {
            @Override
            public void onSuccess(int ret, JSONObject extraInfo) {
                // The listener only calls onSuccess with 0, so this guard does not trigger on that
                // path.
                if (ret != 0) {
                    return;
                }

                if (isOpenApp) {
                    // No group data refresh when binding at app start
                    return;
                }

                // The flag defaults to 0 when missing, so a reload happens only when the server
                // returns need_reload_channels equal to 1.
                boolean isNeedRefresh = (1 == JsonUtil.readIntFromJson(extraInfo, "need_reload_channels", 0));
                if (isNeedRefresh) {
                    GroupDataManager.getInstance().checkUserData(true);
                }
            }

            @Override
            public void onFailure(int ret, String extraInfo) {
            }
        };

        SendBindLocationHelper.sendBindLocationApi(CreateBaseTaskListener(callbackWithJson));
    }

    /**
     * Favourites selected text from a document. The observer adds tags only after a zero server
     * code, and passes the same api object so addTagsAsync can use its response.
     */
    public static void ContextMenuFavourite(final ContextMenuFavourite contextMenuFavourite,
                                          final FavouriteImplementation.AddTagsForFavorite addTagsForFavorite, CallbackWithJson callbackWithJson) {
        String postContent = generatePostContentForContextMenuFavourite(contextMenuFavourite);
        final GetSimpleJsonApi likeNewsApi;
        likeNewsApi = new GetSimpleJsonApi(CreateBaseTaskListener(callbackWithJson),
                "interact/like-news",
                "like-news");
        likeNewsApi.setPostContent(postContent);
        likeNewsApi.setObserver(new Observer<JsonObservableAPI>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(JsonObservableAPI jsonObservableAPI) {
                if (jsonObservableAPI.getAPIResult().getErrorCode() == 0) {
                    addTagsForFavorite.addTagsAsync(contextMenuFavourite.docId, likeNewsApi);
                }

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
        likeNewsApi.dispatch();
    }

    /**
     * Builds the favourite body by string concatenation: docid is inserted without escaping, the
     * selected text goes through JSONObject.quote, and the stored json has its double quotes
     * escaped so it travels as one string.
     */
    private static String generatePostContentForContextMenuFavourite(ContextMenuFavourite
                                                                                 contextMenuFavourite) {
        String content = "{\"type\":\"text\" , \"docid\": \"" + contextMenuFavourite.docId + "\", ";
        // the selected text is user content, so it is quoted as a JSON string
        content += "\"text\": " + JSONObject.quote(contextMenuFavourite.selectedText) + ", ";
        // Example: json {"a":1} becomes "extra_info": "{\"a\":1}", giving a body such as
        // {"type":"text" , "docid": "d1", "text": "hi", "extra_info": "{\"a\":1}"}.
        content += "\"extra_info\": \"" + contextMenuFavourite.json.replace("\"", "\\\"") + "\"";
        content += "}";
        return content;
    }

    /**
     * Pages favourites ordered by update time, with cend computed as start plus size: start 20 and
     * size 10 send cstart 20 and cend 30.
     */
    public static void Get_Favorites_Content(int start, int size, String scope, CallbackWithJson callbackWithJson) {
        GetSimpleJsonApi getApi = new GetSimpleJsonApi(CreateBaseTaskListener(callbackWithJson), "interact/get-like", "get-like");
        String fields = "title&fields=source&fields=date&fields=image&fields=comment_count&fields=like&fields=url";
        getApi.setInfo("fields", fields);
        getApi.setInfo("cstart", String.valueOf(start));
        getApi.setInfo("cend", String.valueOf(start + size));
        getApi.setInfo("orderby", "updateTime");
        if (!TextUtils.isEmpty(scope)) {
            // Scopes of 10 characters or fewer go as category, longer ones as tagid: "video" (5
            // characters) is a category, a 24-character id is a tag.
            boolean isMy = scope.length() > 10; // longer scopes are tag ids
            if (isMy) {
                getApi.setInfo("tagid", scope);
            } else {
                getApi.setInfo("category", scope);
            }
        }
        getApi.dispatch();
    }

    /**
     * Fetches favourites changed after the given timestamp, including deleted ones, so a local
     * list can be synced.
     */
    public static void Get_Favorites_Content_LaterThan(long refreshTime, CallbackWithJson callbackWithJson) {
        GetSimpleJsonApi getApi = new GetSimpleJsonApi(CreateBaseTaskListener(callbackWithJson), "interact/get-like", "get-like");
        String fields = "title&fields=source&fields=date&fields=image&fields=comment_count&fields=like&fields=url";
        getApi.setInfo("fields", fields);
        getApi.setInfo("last_ts", String.valueOf(refreshTime));
        getApi.setInfo("with_deleted", "1");
        getApi.setInfo("orderby", "updateTime");
        getApi.dispatch();
    }

    /**
     * Asks only for the number of favourites, with no items.
     */
    public static void Get_Favorites_Count(CallbackWithJson callbackWithJson) {
        GetSimpleJsonApi getApi = new GetSimpleJsonApi(CreateBaseTaskListener(callbackWithJson), "interact/get-like", "get-like");
        getApi.setInfo("count_only", "true");
        getApi.dispatch();
    }

    /**
     * Removes favourites by joining their ids with ';': ["a","b","c"] becomes "a;b;c". The list
     * must hold at least one id, since get(0) is read without a check.
     */
    public static void Favorites_Cancel(List<String> cancelList, CallbackWithJson callbackWithJson) {
        GetSimpleJsonApi dislikeNewsApi = new GetSimpleJsonApi(CreateBaseTaskListener(callbackWithJson),
                "interact/dislike-news",
                "dislike-news");

        String allIds = cancelList.get(0);
        for (int i = 1; i < cancelList.size(); i++) {
            allIds += ";";
            allIds += cancelList.get(i);
        }
        dislikeNewsApi.setInfo("uids", allIds); // uid;uid;uid

        dislikeNewsApi.dispatch();
    }

    /**
     * Adds and removes tags on several favourites in one batch. itemIds must be non-empty; either
     * tag list may be null or empty, and its parameter is then left out.
     */
    public static void Favorite_Update_Tags(List<String> itemIds, List<String> addTagList, List<String> removeTagList, CallbackWithJson callbackWithJson) {
        GetSimpleJsonApi updateTagsApi = new GetSimpleJsonApi(CreateBaseTaskListener(callbackWithJson),
                "interact/update-like",
                "update-like");

        String allIds = itemIds.get(0);
        for (int i = 1; i < itemIds.size(); i++) {
            allIds += ";";
            allIds += itemIds.get(i);
        }
        updateTagsApi.setInfo("uids", allIds); // uid;uid;uid

        updateTagsApi.setInfo("opt", "batch");
        if (addTagList != null && !addTagList.isEmpty()) {
            // Each tag is URL-encoded before joining, so a ';' inside a tag becomes %3B and cannot
            // split it.
            String addTags = URLEncoder.encode(addTagList.get(0));
            for (int i = 1; i < addTagList.size(); i++) {
                addTags += ";";
                addTags += URLEncoder.encode(addTagList.get(i));
            }
            updateTagsApi.setInfo("addtags", addTags); // tag;tag;tag
        }
        if (removeTagList != null && !removeTagList.isEmpty()) {
            String removeTags = URLEncoder.encode(removeTagList.get(0));
            for (int i = 1; i < removeTagList.size(); i++) {
                removeTags += ";";
                removeTags += URLEncoder.encode(removeTagList.get(i));
            }
            updateTagsApi.setInfo("rmtags", removeTags); // tag;tag;tag
        }

        updateTagsApi.dispatch();

        // Logged after dispatch whatever the outcome: the added tag count is reported as-is below
        // 8 and as "8+" from 8 up, for example 3 gives "3" and 9 gives "8+".
        if (addTagList != null && !addTagList.isEmpty()) {
            int add = addTagList.size();
            if(add >= 8){
                ReportProxy.logEvent(null, "createTagInFavorite", "8+");
            }
            else {
                ReportProxy.logEvent(null, "createTagInFavorite", String.valueOf(add));
            }
        }
    }

    /**
     * Requests details of a paid audio resource for the active user; like the binding calls, it
     * reads the active account's userid without a null check.
     */
    public static void fetchPaidFMItems(String docId, CallbackWithJson callback) {
        GetSimpleJsonApi getFMItemsApi = new GetSimpleJsonApi(CreateBaseTaskListener(callback), "pay/resource",
                "pay-resource");
        getFMItemsApi.setInfo("action", "get_detail");
        getFMItemsApi.setInfo("cp_number", "ifeng_fm");
        getFMItemsApi.setInfo("rid", docId);
        getFMItemsApi.setInfo(KEY_USER_ID, String.valueOf(GlobalDataCache.getInstance().getActiveAccount().userid));
        getFMItemsApi.dispatch();
    }
}
