/*
 * MVP contract for login: the View receives captcha results, login start, finish and failure, and
 * the Presenter takes user actions (mobile captcha, fast login, password, third-party and special
 * logins) plus reporting, lifecycle and activity-result forwarding.
 */
package com.wellatro.news.ui.guide;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;

import com.wellatro.news.data.LoginRequest;
import com.wellatro.news.data.LoginResponse;
import com.wellatro.news.favorite.infrastructure.BasePresenter;
import com.wellatro.news.favorite.infrastructure.BaseView;

public interface LoginContract {
    interface View extends BaseView<Presenter> {
        void handleGetMobileCaptchaFail(int status, String errCode, String mobile);

        void handleGetMobileCaptchaSuccess(int status, String mobile);

        void handleLoginFinish();

        void showProgressEnableLoginButton(boolean emptyMobileNum);

        void loginStart();

        void handleLoginFailed(LoginResponse loginResponse);

    }

    interface Presenter extends BasePresenter {
        void attemptPasswordLogin(String username, String password);

        void onGetMobileCaptcha(String value, String trim);

        void onMobileFastLogin(String inputMobileText, String captchaText);

        void onPasswordLogin(String inputMobileText, String inputPwdText);

        void onQQLogin();

        void onWeChatLogin();

        void onWeiboLogin();

        /**
         * Builds the extra parameters attached to login reports; MobileLoginActivity adds them to
         * its open report.
         */
        ContentValues reportRequestPosition();

        void setPresenterView(com.wellatro.news.ui.guide.LoginContract.View view);

        void saveMobileNumberInfo(String inputMobileText);

        void onActivityForResult(int requestCode, int resultCode, Intent data);

        void setCurrentChooseMobileLoginWay(String currentChooseMobileLoginWay);

        void onDestroy();

        void setRequestPosition(String requestPosition);

        void setVcode(String vcode);

        void onSpecialLogin(LoginRequest loginRequest);

        /**
         * LoginPresenter answers this from its account util's canLogin.
         */
        boolean canSpecialLogin();

        boolean needSpecialLogin();

        /**
         * Returns true when the presenter handled the launch; MobileLoginActivity falls back to
         * the normal startActivity only on false.
         */
        boolean startActivity(Activity activity, Intent intent);
    }
}
