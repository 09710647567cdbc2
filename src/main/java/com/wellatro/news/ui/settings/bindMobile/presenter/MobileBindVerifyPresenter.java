/*
 * Confirms binding a phone number to the account. Each entry point first checks its input, with
 * hints going to the view through onInvalidListener. A flag blocks overlapping requests, and the
 * entry point then calls the view's start method and sends the request. Every result clears the
 * flag. Success marks the account as phone-bound and saves it, logs a report event, posts a
 * BindEvent and passes a response with code 0 and any coin info to the view. Failures pass the
 * code and message back, and code 246 from JGBindMobileVerify has its own view callback.
 */
package com.wellatro.news.ui.settings.bindMobile.presenter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.wellatro.account.R;
import com.wellatro.account.api.AccountApi;
import com.wellatro.account.api.AccountApiService;
import com.wellatro.account.api.request.JiGuangBindVerificationRequest;
import com.wellatro.account.api.request.VerifyCodeWhenBindMobileRequest;
import com.wellatro.beehive.api.ApiServiceManager;
import com.wellatro.network.ApiDispatcher;
import com.wellatro.network.ApiGenerator;
import com.wellatro.network.exception.NetworkExceptionHelper;
import com.wellatro.network.listener.ApiListenerWrapper;
import com.wellatro.news.api.account.YdNormalLoginUtil;
import com.wellatro.news.common.CommonModule;
import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.event.login.BindEvent;
import com.wellatro.news.profile.data.CoinItem;
import com.wellatro.news.ui.guide.NormalLoginPosition;
import com.wellatro.news.ui.settings.bindMobile.Bean.MobileBindVerifyResponse;
import com.wellatro.news.ui.settings.bindMobile.BindMobileUtils;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.report.ReportProxy;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 手机号码后续认证
 */

public class MobileBindVerifyPresenter implements MobileBindVerifyContract.IMobileBindVerifyPresenter {
    private MobileBindVerifyContract.MobileBindVerifyView mobileBindView;

    private Context mContext;

    /**
     * Set just before a request is sent and cleared by bindSuccess, bindFailed, bind246Error or
     * destroy.
     */
    private boolean inBindMobileVerifyProgress;

    private final String requestPosition;


    @Override
    public void start() {

    }

    @Override
    public void destroy() {
        mContext = null;
        mobileBindView = null;
        inBindMobileVerifyProgress = false;
    }

    public MobileBindVerifyPresenter(MobileBindVerifyContract.MobileBindVerifyView bindView, String requestPosition){
        // A null or empty position falls back to the UNKNOW position.
        this.requestPosition = TextUtils.isEmpty(requestPosition) ? NormalLoginPosition.UNKNOW.position : requestPosition;
        setMobileBindView(bindView);
    }

    public void setMobileBindView(MobileBindVerifyContract.MobileBindVerifyView bindView){
        this.mobileBindView = bindView;
        // mContext follows the view's context. A null view leaves the old context in place.
        if(mobileBindView != null){
            mContext = mobileBindView.context();
        }
    }
    /**
     * Sends validation hints to the view, or drops them once the view is cleared.
     */
    private final BindMobileUtils.OnInvalidListener onInvalidListener = new BindMobileUtils.OnInvalidListener() {
        @Override
        public void onInvalid(String hint) {
            if(mobileBindView != null){
                mobileBindView.bindMobileInvalidInput(hint);
            }
        }
    };

    @Override
    public void bindMobileVerify(String mobileNumber, String mobileCaptcha, String imageCaptcha) {
        // Validation runs before the in-progress check, so bad input still shows a hint while a
        // request is pending.
        if(checkInValid(mobileNumber, mobileCaptcha)){
            return;
        }
        if(inBindMobileVerifyProgress){
            return;
        }
        if (mobileBindView != null) {
            mobileBindView.bindMobileVerifyStart();
        }
        inBindMobileVerifyProgress = true;
        // The number gets a prefix from YdNormalLoginUtil. This overload sends a null password.
        verifyCode(YdNormalLoginUtil.getMobileNumberWithPrefix(mobileNumber), mobileCaptcha, null, imageCaptcha);
    }

    @Override
    public void bindMobileVerify(String mobileNumber, String mobileCaptcha, @NonNull String password, String imageCaptcha) {
        if(checkInValid(mobileNumber, mobileCaptcha)){
            return;
        }
        // The password checks run after the number and code checks, so only the first failing rule
        // produces a hint. For example, "12345" gives the pass_length_wrong hint.
        if(TextUtils.isEmpty(password)){
            onInvalidListener.onInvalid(ResourceUtil.getString(R.string.password_is_empty));
            return;
        }
        if(password.length() < 6){
            onInvalidListener.onInvalid(ResourceUtil.getString(R.string.pass_length_wrong));
            return;
        }

        if(inBindMobileVerifyProgress){
            return;
        }
        if (mobileBindView != null) {
            mobileBindView.bindMobileVerifyStart();
        }
        inBindMobileVerifyProgress = true;
        verifyCode(YdNormalLoginUtil.getMobileNumberWithPrefix(mobileNumber), mobileCaptcha, password, imageCaptcha);
    }

    @Override
    public void JGBindMobileVerify(String content, boolean userconfirm) {
        if(inBindMobileVerifyProgress){
            return;
        }
        if (mobileBindView != null) {
            mobileBindView.bindMobileVerifyStart();
        }
        inBindMobileVerifyProgress = true;
        // The second argument is true in non-debug builds and false in debug builds. Here the
        // dispatcher gets mContext, while verifyCode passes the view.
        ApiGenerator.createApi(AccountApi.class).
                jiGuangBindVerification(new JiGuangBindVerificationRequest(content, userconfirm), ! CommonModule.isDebugBuild())
                .compose(ApiDispatcher.<JSONObject>applyObserveOnMainThreadWithDefaultRetry(mContext))
                .subscribe(new ApiListenerWrapper<JSONObject>() {
                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        bindSuccess(0, jsonObject);
                    }

                    @Override
                    public void onFail(Throwable e) {
                        int errorCode = NetworkExceptionHelper.getErrorCode(e);
                        // Only this path splits off 246. verifyCode reports 246 through
                        // bindMobileVerifyFinish like any other code.
                        if(errorCode == 246){
                            bind246Error(errorCode, e.getMessage());
                        } else {
                            bindFailed(errorCode, e.getMessage());
                        }
                    }
                });
    }

    /**
     * Returns true when the input is invalid. If readMobileInvalid returns true, the code is not
     * checked. Otherwise an empty code gets the code_is_empty hint and a 1 to 3 character code
     * such as "123" gets code_length_wrong; both return true. Four or more characters return
     * false.
     */
    private boolean checkInValid(String mobileNumber, String mobileCaptcha){
        boolean isInValid = BindMobileUtils.readMobileInvalid(mobileNumber, "", onInvalidListener);
        if(!isInValid){
            if(TextUtils.isEmpty(mobileCaptcha)) {
                onInvalidListener.onInvalid(ResourceUtil.getString(R.string.code_is_empty));
            }else if(mobileCaptcha.length() < 4){
                onInvalidListener.onInvalid(ResourceUtil.getString(R.string.code_length_wrong));
            }else {
                return  false;
            }
        }
        return true;
    }

    /**
     * Used by both bindMobileVerify overloads, and every result arrives at the shared
     * mobileBindVertifyCallback.
     */
    private void verifyCode(String mobile, String code, String passWord, String vcode){
        ApiGenerator.createApi(AccountApi.class)
                .verifyCodeWhenBindMobile(new VerifyCodeWhenBindMobileRequest(mobile, code, passWord, vcode), ! CommonModule.isDebugBuild())
                .compose(ApiDispatcher.<JSONObject>applyObserveOnMainThreadWithDefaultRetry(mobileBindView))
                .subscribe(mobileBindVertifyCallback);
    }

    /**
     * A single listener instance serves every verifyCode request. Failures all go to bindFailed
     * with the extracted code and the exception message.
     */
    ApiListenerWrapper<JSONObject> mobileBindVertifyCallback = new ApiListenerWrapper<JSONObject>() {
        @Override
        public void onSuccess(JSONObject jsonObject) {
            bindSuccess(0, jsonObject);
        }

        @Override
        public void onFail(Throwable e) {
            bindFailed(NetworkExceptionHelper.getErrorCode(e), e.getMessage());
        }
    };

    private void bindSuccess(int code, JSONObject jsonObject){
        // Cleared first so that a new request can start even if the later steps throw.
        inBindMobileVerifyProgress = false;
        HipuAccount hipuAccount = ApiServiceManager.get(AccountApiService.class).getAccount();
        hipuAccount.isbindmobile = true;
        hipuAccount.saveAccount();

        // Defaults to EMPTY_ITEM. When the reply exists, the coin item is read from its "info"
        // object.
        CoinItem coinItem = CoinItem.EMPTY_ITEM;
        if (jsonObject != null){
            coinItem = CoinItem.fromJSON(jsonObject.optJSONObject("info"));
        }
        if (mContext != null) {
            ReportProxy.logEvent(mContext, "A_CompleteBind");
        }
        // Posted even if the view has been cleared, so other listeners still learn of the binding.
        EventBus.getDefault().post(new BindEvent());
        MobileBindVerifyResponse response = new MobileBindVerifyResponse.Builder()
                .coinItem(coinItem)
                .errcode(code)
                .build();
        if(mobileBindView != null){
            mobileBindView.bindMobileVerifyFinish(response);
        }
    }

    /**
     * Success and this failure reach the view through the same callback, distinguished by errcode,
     * which is 0 on success.
     */
    private void bindFailed(int code, String msg){
        inBindMobileVerifyProgress = false;
        MobileBindVerifyResponse response = new MobileBindVerifyResponse.Builder()
                .message(msg)
                .errcode(code)
                .build();
        if(mobileBindView != null){
            mobileBindView.bindMobileVerifyFinish(response);
        }
    }

    /**
     * Same response shape as bindFailed, but delivered through bindMobileVerify246Error.
     */
    private void bind246Error(int code, String msg){
        inBindMobileVerifyProgress = false;
        MobileBindVerifyResponse response = new MobileBindVerifyResponse.Builder()
                .message(msg)
                .errcode(code)
                .build();
        if(mobileBindView != null){
            mobileBindView.bindMobileVerify246Error(response);
        }
    }
}
