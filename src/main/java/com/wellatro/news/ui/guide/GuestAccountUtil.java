/*
 * Creates guest accounts and logs them in. createGuestAccount builds a local account whose credits
 * are a generated guest name, then sends a guest login request that carries the preserved channel
 * and the optional address. The JSON reply is zipped with the user name into a GuestLoginResponse
 * on the main thread. A reply that has an account notifies the base class and may store a
 * fresh-user flag; each failure is mapped to a local error code before notifying. login instead
 * derives encrypted credits from the name and uses the base credits login. The fresh-user flag
 * lives in a static preferences handle that exists only once an instance has been constructed.
 */
package com.wellatro.news.ui.guide;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.wellatro.account.api.AccountApi;
import com.wellatro.account.api.callback.AccountChangeInfo;
import com.wellatro.account.api.request.GuestLoginRequest;
import com.wellatro.account.api.response.GuestLoginResponse;
import com.wellatro.account.util.AccountLogUtil;
import com.wellatro.beehive.api.ApiServiceManager;
import com.wellatro.common_business.api.AppApiService;
import com.wellatro.network.ApiDispatcher;
import com.wellatro.network.ApiGenerator;
import com.wellatro.network.exception.ApiException;
import com.wellatro.network.exception.NetworkException;
import com.wellatro.network.listener.ApiListenerWrapper;
import com.wellatro.news.common.CommonModule;
import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.news.util.EncryptUtil;
import com.wellatro.news.util.HideAccountUtil;

import io.reactivex.Observable;
import io.reactivex.functions.BiFunction;

import org.json.JSONException;
import org.json.JSONObject;

public class GuestAccountUtil extends BaseAccountUtil {

    /**
     * The exception message is compared against this case-insensitively to pick one error-14
     * outcome.
     */
    private final String TOK_ERROR = "解密TOK失败";
    private String address;
    /**
     * This is static so the static save and read helpers can use it. It stays null until the first
     * constructor call, and until then those helpers do nothing or return false.
     */
    private static SharedPreferences sSp;

    public GuestAccountUtil(Activity activity) {
        super(activity);
        sSp = ContextUtil.getContext().getSharedPreferences("freshuser", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized on the instance, so preparing mAcc and sending the request are not run by two
     * threads at once; the reply still arrives asynchronously. The preserved message is handled
     * before the login request goes out.
     */
    public synchronized void createGuestAccount() {
        mAcc = prepareRegisterAccount();
        if (mAcc == null) {
            notifyLoginFail(-1, null);
        } else {
            AppApiService api = ApiServiceManager.get(AppApiService.class);
            api.dealPreservedMessage();

            noGuideLogin(mAcc.username);
        }
    }

    public static HipuAccount prepareRegisterAccount() {
        HipuAccount acc = new HipuAccount();
        acc.username = HideAccountUtil.getGuestName();

        // Credits start as the plain guest name itself.
        acc.credits = acc.username;
        acc.accountType = 0;
        return acc;
    }

    private void noGuideLogin(String userName) {
        GuestLoginRequest request = new GuestLoginRequest(userName)
                .setPreservedChannel(ApiServiceManager.get(AppApiService.class).getPreservedChannel())
                .setAddress(address);

        AccountLogUtil.logLoginStart("Guest");
        // The signature comes from the request's secret field, and the last argument is true only
        // in non-debug builds. Results come on the main thread with the default retry. zipWith
        // pairs the single JSON reply with the user name so the parser receives both.
        ApiGenerator.createApi(AccountApi.class)
                .guestLogin(request, EncryptUtil.loginSign(request.get("secret")), !CommonModule.isDebugBuild())
                .compose(ApiDispatcher.<JSONObject>applyObserveOnMainThreadWithDefaultRetry(null))
                .zipWith(Observable.just(userName), new BiFunction<JSONObject, String, GuestLoginResponse>() {
                    @Override
                    public GuestLoginResponse apply(JSONObject jsonObject, String userName) throws Exception {
                        return new GuestLoginResponse().parseFromJson(jsonObject, userName);
                    }
                })
                .subscribe(new ApiListenerWrapper<GuestLoginResponse>() {
                    @Override
                    public void onSuccess(GuestLoginResponse response) {
                        onGuestLoginSuccess(response);
                        // The flag is saved only when it is true; a false reply leaves any stored
                        // value unchanged.
                        if (response.getFreshuser()) {
                            saveGuestFreshUser(response.getFreshuser());
                        }
                    }

                    @Override
                    public void onFail(Throwable e) {
                        onGuestLoginFailed(e);
                    }
                });
    }

    private void onGuestLoginSuccess(GuestLoginResponse response) {
        // A reply with no account counts as a failure with code -1 and an empty message.
        if (response.getAccount() == null) {
            AccountLogUtil.logLoginFail("Guest");
            notifyLoginFail(-1, "");
        } else {
            AccountLogUtil.logLoginSuccess("Guest");
            AccountChangeInfo accountChangeInfo = AccountChangeInfo.newBuilder(response.getAccount(), response.getCookie())
                    .build();
            notifyLoginSuccess(accountChangeInfo);
        }
    }

    private void onGuestLoginFailed(Throwable throwable) {
        AccountLogUtil.logLoginFail("Guest", throwable);
        // Mapping examples: an ApiException with code 14 whose content has a non-empty blocked_ip
        // gives -5. Code 14 whose message matches TOK_ERROR gives -7, and any other code 14 gives
        // -6. Code 31 gives -4. Any other ApiException, or a NetworkException, passes its own code
        // through. Any other throwable keeps -1.
        int errorCode = -1;

        if (throwable instanceof ApiException) {
            ApiException exception = (ApiException) throwable;
            String token = "";
            try {
                // If the content is not JSON, the exception is swallowed and token stays empty, so
                // a code-14 error falls through to the -7 or -6 branch.
                JSONObject jsonObject = new JSONObject(exception.content);
                token = jsonObject.optString("blocked_ip");
            } catch (JSONException e) {
            }

            if (exception.errorCode == 14) {
                if (!TextUtils.isEmpty(token)) {
                    errorCode = -5;
                } else if (TOK_ERROR.equalsIgnoreCase(exception.getMessage())) {
                    errorCode = -7;
                } else{
                    errorCode = -6;
                }

            } else if (exception.errorCode == 31) {
                errorCode = -4;
            } else {
                errorCode = exception.errorCode;
            }

        } else if (throwable instanceof NetworkException) {
            errorCode = ((NetworkException) throwable).errorCode;
        }

        notifyLoginFail(errorCode, throwable.getMessage());
    }

    @Override
    public void login(HipuAccount acc) {
        mAcc = acc;
        // Credits are the encryption of the lowercased name together with the name itself. The
        // base login is then called with the flag false.
        acc.credits = EncryptUtil.encryptCredits(acc.username.toLowerCase(), acc.username);
        loginWithCredits(acc, false);
    }

    public void setAddress(String address){
        this.address = address;
    }


    /**
     * Does nothing if no instance has been constructed yet, because sSp is still null.
     */
    public static void saveGuestFreshUser(Boolean freshUser) {
        if (sSp != null) {
            SharedPreferences.Editor ed = sSp.edit();
            ed.putBoolean("freshuser", freshUser);
            ed.apply();
        }
    }

    public static Boolean readGuestFreshUser() {
        if (sSp != null) {
            return sSp.getBoolean("freshuser", false);
        }
        return false;
    }
}
