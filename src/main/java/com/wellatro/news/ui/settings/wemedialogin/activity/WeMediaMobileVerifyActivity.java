/*
 * Asks the user to confirm who they are by entering the full phone number whose last four digits
 * are shown, plus an SMS code, and reports a successful login to the caller. Input checks and
 * network work go to WeMediaMobileVerifyPresenter, which receives this activity as its
 * LoginContract.View. The activity itself only toggles controls, runs the resend countdown and
 * relays the finish and failure callbacks. The caller's listener is kept in a static field that
 * launch sets and onDestroy clears, so only one caller can be waiting at a time.
 */
package com.wellatro.news.ui.settings.wemedialogin.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.wellatro.account.R;
import com.wellatro.news.api.account.YdNormalLoginUtil;
import com.wellatro.news.data.LoginResponse;
import com.wellatro.news.ui.HipuBaseAppCompatActivity;
import com.wellatro.news.ui.guide.LoginContract;
import com.wellatro.news.ui.guide.OnLoginStateListener;
import com.wellatro.news.ui.settings.wemedialogin.presenter.WeMediaMobileVerifyPresenter;
import com.wellatro.nightmode.preference.NightModeConfig;

public class WeMediaMobileVerifyActivity extends HipuBaseAppCompatActivity implements View.OnClickListener, LoginContract.View {

    /**
     * The launching activity gets this code back in its activity result.
     */
    public static final int REQUEST_CODE = 0x1111;
    public static final String KEY_MSG = "message";

    /**
     * 本地保存登录状态监听器
     */
    private static OnLoginStateListener mLoginStateListener;

    private WeMediaMobileVerifyPresenter presenter;

    private TextView vTip;
    private EditText vPhoneNum;
    private EditText vCaptcha;
    private View vClear;
    private TextView vGetCaptcha;
    private View vLogin;
    private View vProgress;

    private CountDownTimer mCountDownTimer;

    public static void launch(Activity context, String msg, OnLoginStateListener listener) {
        Intent intent = new Intent(context, WeMediaMobileVerifyActivity.class);
        intent.putExtra(KEY_MSG, msg);
        context.startActivityForResult(intent, REQUEST_CODE);
        // Stored after the start request. Starting an activity is asynchronous, so the listener is
        // in place before onCreate runs. A second launch replaces the first caller's listener.
        mLoginStateListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wemedia_verify);
        setToolbarTitleText("验证手机号");
        // The presenter must exist before initView, which reads getLast4Num for the tip and calls
        // updateLoginState, which queries the presenter.
        presenter = new WeMediaMobileVerifyPresenter(this, this);
        initView();
    }

    @Override
    protected void onBack(View v) {
        onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        if (mLoginStateListener != null) {
            mLoginStateListener = null;
        }
    }

    private void initView() {
        vTip = (TextView) findViewById(R.id.tip);
        vPhoneNum = (EditText) findViewById(R.id.login_mobile);
        vCaptcha = (EditText) findViewById(R.id.captcha);
        vClear = findViewById(R.id.clear);
        vGetCaptcha = (TextView) findViewById(R.id.get_captcha);
        vLogin = findViewById(R.id.login);
        vProgress = findViewById(R.id.progressBar_layout);
        vClear.setVisibility(View.INVISIBLE);
        // Starts with the captcha button enabled and the spinner hidden; passing false also
        // evaluates the login button from the empty fields, which leaves it disabled.
        updateGetCaptchaState(true);
        updateLoginProgressState(false);
        vGetCaptcha.setOnClickListener(this);
        vClear.setOnClickListener(this);
        vLogin.setOnClickListener(this);

        vTip.setText("为保证您的账号安全，请输入您尾号" + presenter.getLast4Num() + "的手机验证登录");
        vPhoneNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String content = s.toString();
                boolean empty = TextUtils.isEmpty(content);
                vClear.setVisibility(empty ? View.INVISIBLE : View.VISIBLE);
                updateLoginState();
            }
        });

        vCaptcha.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                updateLoginState();
            }
        });

        // The timer drives the captcha button's countdown. It is created once here, started after
        // each accepted captcha request and cancelled in onDestroy.
        mCountDownTimer = YdNormalLoginUtil.getCountDownTimer(vGetCaptcha);
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.clear) {
            vPhoneNum.setText(null);
        } else if (i == R.id.get_captcha) {
            // The button is greyed out and the countdown starts only when the presenter accepts
            // the request; a rejected number leaves the button usable.
            boolean success = presenter.getMobileCaptcha(vPhoneNum.getText().toString());
            if (success) {
                updateGetCaptchaState(false);
                mCountDownTimer.start();
            }
        } else if (i == R.id.login) {
            // Inputs lock only when the presenter reports that a login was started.
            boolean success = presenter.login(vPhoneNum.getText().toString(), vCaptcha.getText().toString());
            if (success) {
                updateLoginProgressState(true);
            }
        }
    }

    /**
     * True disables every control and shows the spinner. False re-enables the inputs but
     * recomputes the login button through updateLoginState, which does nothing while the presenter
     * still reports a login in progress.
     */
    public void updateLoginProgressState(boolean loginProgress) {
        if (loginProgress) {
            vLogin.setEnabled(false);
            vPhoneNum.setEnabled(false);
            vClear.setEnabled(false);
            vGetCaptcha.setEnabled(false);
            vProgress.setVisibility(View.VISIBLE);
        } else {
            updateLoginState();
            vPhoneNum.setEnabled(true);
            vClear.setEnabled(true);
            vGetCaptcha.setEnabled(true);
            vProgress.setVisibility(View.INVISIBLE);
        }
    }

    private void updateLoginState() {
        if (presenter.isInLoginProgress()) {
            return;
        }
        String phoneNum = vPhoneNum.getText().toString();
        String captcha = vCaptcha.getText().toString();
        // Enabled only for a number of exactly 11 characters and a non-empty code; a 10-character
        // number keeps it disabled whatever the code field holds. The characters are not checked
        // to be digits.
        vLogin.setEnabled(!TextUtils.isEmpty(phoneNum) && phoneNum.length() == 11 && !TextUtils.isEmpty(captcha));
    }

    /**
     * Every call resets the label to the hint, replacing any countdown text. The enabled colour
     * follows the night-mode setting; the disabled colour is always grey.
     */
    private void updateGetCaptchaState(boolean enable) {
        vGetCaptcha.setEnabled(enable);
        vGetCaptcha.setText(R.string.fast_login_get_mobile_captcha_hint);
        if (enable) {
            vGetCaptcha.setTextColor(NightModeConfig.getInstance().getNightMode() ? getResources().getColor(R.color.login_txt_color_nt)
                    : getResources().getColor(R.color.login_txt_color));
        } else {
            vGetCaptcha.setTextColor(getResources().getColor(R.color.text_grey));
            vGetCaptcha.setEnabled(false);
        }
    }

    /**
     * 只处理登录成功和失败时的回调，其余接口方法为空实现
     */
    @Override
    public void setPresenter(LoginContract.Presenter presenter) {
    }

    @Override
    public boolean isAlive() {
        return false;
    }

    @Override
    public void loginStart() {
    }

    @Override
    public void showProgressEnableLoginButton(boolean isPhoneLogin) {
    }

    /**
     * Reports success with a null argument, and only if a listener is still stored from launch.
     */
    @Override
    public void handleLoginFinish() {
        if (mLoginStateListener != null) {
            mLoginStateListener.onLoginSuccess(null);
        }
    }

    @Override
    public void handleLoginFailed(LoginResponse loginResponse) {
        // Failure only shows a toast; the progress state is not changed here.
        YdNormalLoginUtil.showLoginFailedToast(loginResponse);
    }

    @Override
    public void handleGetMobileCaptchaSuccess(int secCount, String content) {
    }

    @Override
    public void handleGetMobileCaptchaFail(int errorCode, String errorMsg, String content) {
    }

}
