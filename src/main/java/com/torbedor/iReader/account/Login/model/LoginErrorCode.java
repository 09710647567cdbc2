/*
 * Codes compared in LoginModel.getErrorMessage, where COUNTDOWN_END, LOGIN_FAILED and
 * CHANGE_PWD_FAIL map to fixed strings. CountdownTickRunnable raises COUNTDOWN_END locally.
 */
package com.torbedor.iReader.account.Login.model;

public class LoginErrorCode {
    public static final int ERROR_CODE_SMS_FAILED = 30054;
    /**
     * 倒计时结束
     */
    public static final int ERROR_CODE_COUNTDOWN_END = -1;

    public static final int ERROR_CODE_CHANGE_PWD_FAIL = -2;

    public static final int ERROR_CODE_SMS_LIMIT = 30055;

    public static final int ERROR_CODE_LOGIN_FAILED = 30001;

}
