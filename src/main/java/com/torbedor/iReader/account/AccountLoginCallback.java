package com.torbedor.iReader.account;

/**
 * Hears a sign-in request (SMS or third-party): it started, then how it ended.
 */
public interface AccountLoginCallback {

    void onLoading();

    /**
     * @param token       the code-login session (pcode_sid) for a following phone bind or password change
     * @param isChangePwd the server asks for a new password
     * @param isBindPhone the account was just bound (or merged)
     */
    void onLoginResult(boolean isSuccess, String userName, int errorCode, String errorInfo, String token,
                       boolean isChangePwd, boolean isBindPhone);
}
