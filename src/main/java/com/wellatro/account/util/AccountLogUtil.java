/*
 * Writes login-flow debug lines through LogUtils.d, all under the LoginProcess tag so the whole
 * flow can be filtered together. Each message is the type, then a fixed stage marker, then an
 * optional detail; for example, logLoginStart("phone", "sms") logs "phone_login_start_sms".
 */
package com.wellatro.account.util;

import com.wellatro.account.api.callback.AccountChangeInfo;
import com.wellatro.network.exception.ApiException;
import com.wellatro.network.exception.NetworkException;
import com.wellatro.news.util.LogUtils;

public final class AccountLogUtil {
    private static final String LOGIN_TAG = "LoginProcess";

    public AccountLogUtil() {

    }

    public static void logLogin(String content) {
        LogUtils.d(LOGIN_TAG, content);
    }

    public static void logLoginStart(String type) {
        // With an empty login type, the message ends at the marker, e.g. "phone_login_start_".
        logLoginStart(type, "");
    }

    public static void logLoginStart(String type, String loginType) {
        LogUtils.d(LOGIN_TAG, type + "_login_start_" + loginType);
    }

    public static void logLoginSuccess(String type) {
        logLoginSuccess(type, "");
    }

    public static void logLoginSuccess(String type, String loginType) {
        LogUtils.d(LOGIN_TAG, type + "_login_success_" + loginType);
    }

    public static void logLoginFail(String type) {
        // Unlike the Throwable overload, this adds no error detail after the marker.
        LogUtils.d(LOGIN_TAG, type + "_login_fail_");
    }

    /**
     * e must be non-null, because its message is always read below. For an ApiException with
     * errorCode 1001 and message "bad token" under type "phone", this logs
     * "phone_login_fail_api_error_code = 1001", then a newline, then " error_message = bad token".
     */
    public static void logLoginFail(String type, Throwable e) {
        String errorInfo = "";

        if (e instanceof ApiException) {
            errorInfo = errorInfo + "api_error_code = " + ((ApiException) e).errorCode;
        } else if (e instanceof NetworkException) {
            NetworkException ne = (NetworkException) e;
            errorInfo = errorInfo + "network_error_code = " + ne.errorCode +
                    "\nhttp_error_code = " + ne.httpCode;
        }

        // Added for every throwable. For types other than the two handled above, the log carries
        // only this message.
        errorInfo = errorInfo + "\n error_message = " + e.getMessage();

        LogUtils.d(LOGIN_TAG, type + "_login_fail_" + errorInfo);
    }

    public static void logAccountChange(AccountChangeInfo accountChangeInfo) {
        // accountChangeInfo must be non-null, since its toString supplies all of the detail.
        LogUtils.d(LOGIN_TAG, "login_account_change_" + accountChangeInfo.toString());
    }
}
