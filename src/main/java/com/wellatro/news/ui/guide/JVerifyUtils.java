/*
 * Shared helpers for the one-tap flows: dialog texts, the bind report prefix, choice of fallback
 * login screen and null-tolerant presenter teardown.
 */
package com.wellatro.news.ui.guide;

import android.app.Activity;
import android.text.TextUtils;

import com.wellatro.news.api.account.YdNormalLoginUtil;
import com.wellatro.news.ui.settings.bindMobile.presenter.MobileBindVerifyPresenter;

public class JVerifyUtils {

    public static final String BIND_TIP = "正在绑定...";
    public static final String LOGIN_TIP = "正在登录...";
    /**
     * Passed to isClickFast so bind attempts can be told apart in jiguang_auth_start descriptions.
     */
    public static final String JG_UMENG_PARAM_BIND_PRE = "bind_";

    /**
     * Checks in fixed order: the cookie position opens NormalLoginActivity without the listener,
     * then a non-empty vCode, then usingMobileLogin picks MobileLoginActivity, otherwise
     * NormalLoginActivity. Invalid requests launch nothing.
     */
    public static void launchYdLoginActivity(JVerifyLaunchLoginRequest request) {
        if (request == null || !request.isValid()) return;
        Activity activity = request.getActivity();
        NormalLoginPosition position = request.getPosition();
        if (YdNormalLoginUtil.COOKIE_POSITION.equalsIgnoreCase(position.position)) {
            NormalLoginActivity.launch(activity, position, false);
            return;
        }
        if (!TextUtils.isEmpty(request.getvCode())) {
            NormalLoginActivity.launchWithVCode(activity, request.getvCode(), request.getLoginStateListener(), -1, position);
            return;
        }
        if (request.isUsingMobileLogin()) {
            MobileLoginActivity.launchActivityWithListener(activity, request.getLoginStateListener(), -1, position);
        } else {
            NormalLoginActivity.launchActivityWithListener(activity, request.getLoginStateListener(), -1, position);
        }
    }

    /**
     * Ignores null so callers can tear down in every branch without their own checks.
     */
    public static void loginPresenterDestroy(LoginPresenter loginPresenter) {
        if (loginPresenter != null) {
            loginPresenter.onDestroy();
        }
    }

    public static void bindPresenterDestroy(MobileBindVerifyPresenter bindVerifyPresenter) {
        if (bindVerifyPresenter != null) {
            bindVerifyPresenter.destroy();
        }
    }
}
