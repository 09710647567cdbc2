/*
 * Immutable parameters for a one-tap login, built with Builder and read by
 * JVerificationLoginHelper and by JVerifyUtils.launchYdLoginActivity to choose a fallback screen.
 * The Builder requires activity and position; the listener, usingMobileLogin and vCode default to
 * null, false and null.
 */
package com.wellatro.news.ui.guide;

import android.app.Activity;

import io.reactivex.annotations.NonNull;

/**
 * Description :  js一键登录参数封装
 */
public class JVerifyLaunchLoginRequest {
    private final Activity activity;
    private final NormalLoginPosition position;
    //登录后回调
    private final OnLoginStateListener loginStateListener;
    //是否优先使用改手机验证码登录
    private final boolean usingMobileLogin;
    /**
     * A non-empty vCode makes the fallback open the vCode login screen, ahead of usingMobileLogin.
     */
    private final String vCode;

    private JVerifyLaunchLoginRequest(Builder builder) {
        activity = builder.activity;
        position = builder.position;
        loginStateListener = builder.loginStateListener;
        usingMobileLogin = builder.usingMobileLogin;
        vCode = builder.vCode;
    }

    public Activity getActivity() {
        return activity;
    }

    public NormalLoginPosition getPosition() {
        return position;
    }

    public OnLoginStateListener getLoginStateListener() {
        return loginStateListener;
    }

    public boolean isUsingMobileLogin() {
        return usingMobileLogin;
    }

    public String getvCode() {
        return vCode;
    }

    /**
     * Every entry point checks this first; a null or finishing activity, or a null position, means
     * nothing is launched.
     */
    public boolean isValid() {
        return activity != null && !activity.isFinishing() && position != null;
    }

    public static final class Builder {
        private Activity activity;
        private NormalLoginPosition position;
        private OnLoginStateListener loginStateListener;
        private boolean usingMobileLogin;
        private String vCode;

        public Builder(@NonNull Activity activity, @NonNull NormalLoginPosition position) {
            this.activity = activity;
            this.position = position;
        }

        public Builder loginStateListener(OnLoginStateListener val) {
            loginStateListener = val;
            return this;
        }

        public Builder usingMobileLogin(boolean val) {
            usingMobileLogin = val;
            return this;
        }

        public Builder vCode(String vCode) {
            this.vCode = vCode;
            return this;
        }

        public JVerifyLaunchLoginRequest build() {
            return new JVerifyLaunchLoginRequest(this);
        }
    }
}
