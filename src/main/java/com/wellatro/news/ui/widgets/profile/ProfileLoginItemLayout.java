/*
 * Shows the profile page's login buttons and forwards taps to a LoginContract presenter, except
 * mobile login, which goes to AccountApiService. Which buttons are visible depends on the phone's
 * ROM, its Android version and what the presenter reports it supports. loginStateProcessed mirrors
 * the progress bar: while it is true every tap is ignored, and
 * showProgressEnableLoginButton(false) clears it. For WeChat, onResume arms a 3000 ms timeout on
 * the handler that hides the progress, and onDestroy releases the presenter and cancels that
 * timeout.
 */
package com.wellatro.news.ui.widgets.profile;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.wellatro.account.api.AccountApiService;
import com.wellatro.beehive.api.ApiServiceManager;
import com.wellatro.news.R;
import com.wellatro.news.data.LoginResponse;
import com.wellatro.news.ui.guide.LoginContract;
import com.wellatro.news.ui.guide.NormalLoginPosition;
import com.wellatro.news.util.RomUtil;
import com.wellatro.nightmode.widget.YdLinearLayout;

public class ProfileLoginItemLayout extends YdLinearLayout implements View.OnClickListener, LoginContract.View {
    private LoginContract.Presenter mLoginPresenter;

    private ImageView specialLogin;
    private View weiboLogin;
    private ProgressBar mProgressBar;
    private boolean loginStateProcessed;

    /**
     * Set only by a WeChat tap and cleared whenever the progress is hidden; onResume uses it to
     * decide whether to arm the timeout.
     */
    private boolean isWechatLogin;

    /**
     * Message 0 is the WeChat timeout. The callback runs on the looper of the thread that built
     * the view and only hides the progress, which unlocks the buttons.
     */
    private final Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            showProgressEnableLoginButton(false);
            return true;
        }
    });


    public ProfileLoginItemLayout(Context context) {
        super(context);
        init();
    }

    public ProfileLoginItemLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ProfileLoginItemLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.navibar_profile_login_item, this);

        findViewById(R.id.profile_mobile_login).setOnClickListener(this);
        findViewById(R.id.profile_wechat_login).setOnClickListener(this);
        findViewById(R.id.profile_qq_login).setOnClickListener(this);

        weiboLogin = findViewById(R.id.profile_weibo_login);
        specialLogin = findViewById(R.id.profile_special_login);
        weiboLogin.setOnClickListener(this);
        specialLogin.setOnClickListener(this);
        // Oppo on API 29 or later and any phone that is neither Oppo nor Xiaomi get the Weibo
        // button. Older Oppo and all Xiaomi phones get the special button instead, each with its
        // own logo.
        if (RomUtil.isOppo()) {
            if (Build.VERSION.SDK_INT >= 29) {
                weiboLogin.setVisibility(VISIBLE);
                specialLogin.setVisibility(GONE);
            } else {
                weiboLogin.setVisibility(GONE);
                specialLogin.setVisibility(VISIBLE);
                specialLogin.setImageResource(R.drawable.oppo_profile_special_login_logo);
            }
        } else if (RomUtil.isXiaomi()) {
            weiboLogin.setVisibility(GONE);
            specialLogin.setVisibility(VISIBLE);
            specialLogin.setImageResource(R.drawable.profile_special_login_logo);
        } else {
            specialLogin.setVisibility(GONE);
            weiboLogin.setVisibility(VISIBLE);
        }
        // This makes the special container visible again; setPresenter or adjustLayout may hide it
        // later.
        setThirdLoginVisible();
        // The progress bar must be found before the call below, because that call returns without
        // changing any state while mProgressBar is null.
        mProgressBar = findViewById(R.id.progressBar);
        loginStateProcessed = false;
        showProgressEnableLoginButton(false);
    }

    private void setThirdLoginVisible() {
        findViewById(R.id.profile_wechat_login_layout).setVisibility(VISIBLE);
        findViewById(R.id.profile_qq_login_layout).setVisibility(VISIBLE);
        findViewById(R.id.special_login_container).setVisibility(VISIBLE);
    }

    @Override
    public void onClick(View v) {
        // A null presenter means setPresenter has not run yet or onDestroy has cleared it.
        if (mLoginPresenter == null || loginStateProcessed) {
            return;
        }
        // The position and view are set again on each tap, before dispatch, so the presenter has
        // them before the chosen login starts.
        mLoginPresenter.setRequestPosition(NormalLoginPosition.NAVIBAR_PFOFILE_LOGIN.getPosition());
        mLoginPresenter.setPresenterView(this);
        switch (v.getId()) {
            case R.id.profile_mobile_login:
                // Mobile login bypasses the presenter and passes UNKNOW rather than the profile
                // position set above.
                ApiServiceManager.get(AccountApiService.class).authAndLoginWithJiGuang((Activity) getContext(), NormalLoginPosition.UNKNOW);
                break;
            case R.id.profile_wechat_login:
                isWechatLogin = true;
                mLoginPresenter.onWeChatLogin();
                break;
            case R.id.profile_qq_login:
                mLoginPresenter.onQQLogin();
                break;
            case R.id.profile_weibo_login:
                mLoginPresenter.onWeiboLogin();
                break;
            case R.id.profile_special_login:
                mLoginPresenter.onSpecialLogin(null);
                break;
            default:
                break;
        }
    }

    @Override
    public void setPresenter(LoginContract.Presenter presenter) {
        // A null presenter is ignored, so any earlier presenter stays in use.
        if (presenter == null) {
            return;
        }
        mLoginPresenter = presenter;
        if (mLoginPresenter == null) {
            return;
        }
        boolean canSpecialLogin = mLoginPresenter.canSpecialLogin();
        // This only hides the special container; a later presenter that can special login does not
        // make it visible again.
        if (!canSpecialLogin) {
            findViewById(R.id.special_login_container).setVisibility(View.GONE);
        }
    }

    @Override
    public boolean isAlive() {
        return false;
    }

    @Override
    public void loginStart() {
        showProgressEnableLoginButton(true);
    }

    @Override
    public void showProgressEnableLoginButton(boolean show) {
        if (mProgressBar == null) {
            return;
        }
        // This flag gates onClick, so showing the progress also locks out further taps until the
        // progress is hidden.
        loginStateProcessed = show;
        if (show) {
            mProgressBar.setVisibility(VISIBLE);
        } else {
            // Hiding also drops the WeChat state and any pending timeout, so a leftover message
            // cannot fire for a login that has already finished.
            isWechatLogin = false;
            if (handler.hasMessages(0)) {
                handler.removeMessages(0);
            }
            mProgressBar.setVisibility(INVISIBLE);
        }
    }

    @Override
    public void handleLoginFinish() {
    }

    @Override
    public void handleLoginFailed(LoginResponse response) {
        // 登录失败也有toast
        ApiServiceManager.get(AccountApiService.class).showLoginFailedToastInNormalLoginUtil(response);
    }

    @Override
    public void handleGetMobileCaptchaSuccess(int action, String ident) {
    }

    @Override
    public void handleGetMobileCaptchaFail(int errorCode, String errorMessage, String ident) {

    }

    public void onResume() {
        // After a WeChat tap, each resume queues at most one message, and the buttons unlock 3000
        // ms later unless the progress was already hidden.
        if (isWechatLogin && !handler.hasMessages(0)) {
            handler.sendEmptyMessageDelayed(0, 3000);
        }
    }

    public void onDestroy() {
        loginStateProcessed = false;
        if (mLoginPresenter != null) {
            mLoginPresenter.onDestroy();
        }
        // With the presenter cleared, onClick and adjustLayout return early from now on, and
        // removing the message keeps the handler from touching the view after destroy.
        mLoginPresenter = null;
        if (handler.hasMessages(0)) {
            handler.removeMessages(0);
        }
    }

    public void adjustLayout() {
        if (mLoginPresenter == null) {
            return;
        }
        // Like setPresenter, this only hides the special container, and it checks that the view
        // exists first.
        boolean shouldSpecialLogin = mLoginPresenter.needSpecialLogin();
        if (!shouldSpecialLogin) {
            View v = findViewById(R.id.special_login_container);
            if (v != null) {
                v.setVisibility(View.GONE);
            }
        }
    }
}
