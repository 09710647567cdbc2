/*
 * Connects OPPO account login to BaseAccountUtil. login asks ThirdLogin, with the 10 used
 * throughout this class, for a prepare step and then a start step. When the plugin answers,
 * thirdLogin copies the token, uid and type into the current account and calls
 * loginWithThirdPartyToken. Server errors and results come back through handleThirdPartyApiError
 * and handleThirdPartyApiResult. Plugin failures and cancels become notifyLoginFail codes -1 and
 * -2.
 */
package com.wellatro.news.ui.guide.rom;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.wellatro.account.api.AccountApiService;
import com.wellatro.account.api.request.ThirdPartyLoginRequest;
import com.wellatro.beehive.api.ApiServiceManager;
import com.wellatro.common_business.api.AppApiService;
import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.replugin.export.ThirdLogin;
import com.wellatro.news.ui.guide.BaseAccountUtil;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.news.util.Log;
import com.wellatro.news.util.SettingsUtil;

import java.net.URLEncoder;

/**
 * the oppo account login
 */
public class OppoAccountUtil extends BaseAccountUtil  {
    private static final String TAG = OppoAccountUtil.class
            .getSimpleName();
    /**
     * Step codes passed as the second argument of ThirdLogin.login.
     */
    public static final int LOGIN_PRE = 0;
    public static final int LOGIN_START = 1;
    public static final int LOGIN_CANCEL = 2;
    public static final int LOGIN_RETRY = 3;  //token无效时重试
    public static final String THIRD_PARTY_TYPE = "third_party_type";
    public static final String THIRD_PARTY_TOKEN = "third_party_token";
    public static final String THIRD_PARTY_UID = "third_party_uid";

    private TokenInvalidListener mTokenInvalidListener;
    Context mAppContext;
    Context mContext;

    public interface TokenInvalidListener {
        /**
         * oppo token无效时回调
         */
        void onTokenInvalid();
    }

    public OppoAccountUtil(Activity activity) {
        super(activity);
        mAppContext = ContextUtil.getContext();
        mContext = activity;
    }

    @Override
    public boolean canLogin() {
        return ThirdLogin.canLogin(10);
    }

    @Override
    public void reDownload() {
        ApiServiceManager.get(AppApiService.class).downloadPlugin("oppoplug");
    }

    @Override
    public void loginFailed(Bundle extras) {
        // The token-invalid callback is used only when a base listener exists, mContext is the
        // user guide activity, and setonTokenInvalidListener was called. Otherwise the failure is
        // reported as -1.
        if (mListener != null && ApiServiceManager.get(AppApiService.class).isUserGuideActivity(mContext) && mTokenInvalidListener != null) {
            mTokenInvalidListener.onTokenInvalid();
        } else {
            notifyLoginFail(-1, null);
        }
    }

    @Override
    public void loginCanceled(Bundle extras) {
        notifyLoginFail(-2, null);
    }

    @Override
    public void loginSucc(Bundle extras) {
    }

    @Override
    public void thirdLogin(Bundle extras) {
        // Null extras are ignored, so no login request starts.
        if(extras == null){
            return;
        }

        String oppoToken = extras.getString(OppoAccountUtil.THIRD_PARTY_TOKEN);
        String oppoThirdPartyUid = extras.getString(OppoAccountUtil.THIRD_PARTY_UID);
        int thirdPartyType  = extras.getInt(OppoAccountUtil.THIRD_PARTY_TYPE);
        HipuAccount acc = ApiServiceManager.get(AccountApiService.class).getAccount();
        // The raw token is stored first, so it remains if encoding throws, for example on a null
        // token.
        acc.thirdPartyToken = oppoToken;
        try {
            acc.thirdPartyToken = "" + URLEncoder.encode(oppoToken, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        acc.thirdPartyUid = oppoThirdPartyUid;
        Log.i(TAG, "useOppoTokenLogin()--> oppoThirdPartyUid="+oppoThirdPartyUid);
        acc.thirdPartyType = thirdPartyType;
        loginWithThirdPartyToken(acc, 8);
    }

    public void setonTokenInvalidListener(TokenInvalidListener Invalid) {
        mTokenInvalidListener = Invalid;
    }

    /**
     * OPPO登录前的准备
     */
    private void prepareOppoAccountLogin() {
        // This must run before LOGIN_START; login calls the two steps in that order.
        ThirdLogin.login(10, OppoAccountUtil.LOGIN_PRE, null);
    }

    /**
     * 发起OPPO登录
     */
    @Override
    public void login() {
        prepareOppoAccountLogin();
        ThirdLogin.login(10, OppoAccountUtil.LOGIN_START, null);

    }

    @Override
    public void login(HipuAccount acc) {
        // Skips the plugin steps and sends the given account straight to the server call with the
        // same 8 that thirdLogin uses.
        mAcc = acc;
        loginWithThirdPartyToken(mAcc, 8);
    }

    @Override
    protected void setLoginRequestParams(ThirdPartyLoginRequest params) {
        if (params == null) return;
        if (loginRequest == null) return;
        // Adds oppo_auto_login="true" only for an auto login. Nothing is added otherwise, or when
        // either request is null.
        boolean isOppoAutoLogin = loginRequest.isAutoLogin();
        if (isOppoAutoLogin) {
            params.putSafety("oppo_auto_login", String.valueOf(isOppoAutoLogin));
        }
    }

    @Override
    protected void handleThirdPartyApiError(int errorCode) {
        //oppo专用，错误码34时重试登录
        if (errorCode == 34) {
            ThirdLogin.login(10, OppoAccountUtil.LOGIN_RETRY, null);
        } else {
            notifyLoginFail(errorCode, null);
        }
    }

    @Override
    protected void handleThirdPartyApiResult(@NonNull HipuAccount acc) {
        mAcc = acc;
        Log.v(TAG, " service profile url=" + acc.profileImage);
        mAcc.accountType = 2;
        mAcc.thirdPartyType = 10;
        // The uid and token are also kept in settings under oppo_userid and oppo_token before the
        // account is set and saved.
        SettingsUtil.writeString("oppo_userid", acc.thirdPartyUid);
        SettingsUtil.writeString("oppo_token", acc.thirdPartyToken);
        ApiServiceManager.get(AccountApiService.class).setAccount(mAcc);
        mAcc.saveAccount();
    }
}
