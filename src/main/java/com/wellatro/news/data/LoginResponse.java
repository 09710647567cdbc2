/*
 * Immutable result of a login attempt, made only through the nested Builder. Callers chain the
 * Builder's setters and finish with build(), which passes the builder to the private constructor;
 * that constructor copies each builder field into a final field of the new response.
 */
package com.wellatro.news.data;

import com.wellatro.account.api.callback.AccountChangeInfo;

public class LoginResponse {

    private final int errcode;
    private final String message;
    private final boolean isPasswordLogin;
    private final int retryCount;

    /**
     * Declared transient, so serializers that honour the modifier leave this field out while the
     * other four fields are kept.
     */
    private final transient AccountChangeInfo accountChangeInfo;

    /**
     * Reads the builder's fields once, here, so later changes to the same builder do not reach
     * this response.
     */
    private LoginResponse(Builder builder) {
        errcode = builder.errcode;
        message = builder.message;
        isPasswordLogin = builder.isPasswordLogin;
        retryCount = builder.retryCount;
        accountChangeInfo = builder.accountChangeInfo;
    }

    public boolean isPasswordLogin() {
        return isPasswordLogin;
    }

    public int getErrcode() {
        return errcode;
    }

    public String getMessage() {
        return message;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public AccountChangeInfo getAccountChangeInfo() {
        return accountChangeInfo;
    }

    /**
     * Fields start at Java defaults, so any value not set comes out as 0 for errcode and
     * retryCount, false for isPasswordLogin, and null for message and accountChangeInfo.
     */
    public static final class Builder {
        private int errcode;
        private String message;
        private boolean isPasswordLogin;
        private int retryCount;
        private AccountChangeInfo accountChangeInfo;

        public Builder errcode(int val) {
            errcode = val;
            return this;
        }

        public Builder message(String val) {
            message = val;
            return this;
        }

        public Builder isPasswordLogin(boolean val) {
            isPasswordLogin = val;
            return this;
        }

        public Builder retryCount(int val) {
            retryCount = val;
            return this;
        }

        public Builder accountChangeInfo(AccountChangeInfo val) {
            accountChangeInfo = val;
            return this;
        }

        /**
         * Each call makes a new LoginResponse, so one builder can produce several responses that
         * differ only in what was set between calls.
         */
        public LoginResponse build() {
            return new LoginResponse(this);
        }
    }
}
