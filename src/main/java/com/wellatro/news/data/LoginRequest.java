/*
 * Mutable description of a login attempt: whether it is automatic, an address, a maximum retry
 * count and a login position. It can be created with the four-argument constructor or with
 * Builder, whose unset values stay false, null, 0 and null. Setters allow changes after
 * construction, so anyone holding an instance can alter it.
 */
package com.wellatro.news.data;

public class LoginRequest {
    private boolean isAutoLogin;
    private String address;
    private int retryMaxCount;
    private String loginPosition;

    private LoginRequest(Builder builder) {
        isAutoLogin = builder.isAutoLogin;
        address = builder.address;
        retryMaxCount = builder.retryMaxCount;
        loginPosition = builder.loginPosition;
    }

    public LoginRequest(boolean isAutoLogin, String address, int retryMaxCount, String loginPosition) {
        this.isAutoLogin = isAutoLogin;
        this.address = address;
        this.retryMaxCount = retryMaxCount;
        this.loginPosition = loginPosition;
    }


    public boolean isAutoLogin() {
        return isAutoLogin;
    }

    public String getAddress() {
        return address;
    }

    public int getRetryMaxCount() {
        return retryMaxCount;
    }

    public String getLoginPosition() {
        return loginPosition;
    }

    public void setAutoLogin(boolean autoLogin) {
        isAutoLogin = autoLogin;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setRetryMaxCount(int retryMaxCount) {
        this.retryMaxCount = retryMaxCount;
    }

    public void setLoginPosition(String loginPosition) {
        this.loginPosition = loginPosition;
    }

    /**
     * Collects the same four values step by step. Each setter returns the builder for chaining,
     * and build() copies the current values into a new request, so one builder can produce several
     * requests.
     */
    public static final class Builder {
        private boolean isAutoLogin;
        private String address;
        private int retryMaxCount;
        private String loginPosition;

        public Builder() {
        }

        public Builder isAutoLogin(boolean val) {
            isAutoLogin = val;
            return this;
        }

        public Builder address(String val) {
            address = val;
            return this;
        }

        public Builder retryMaxCount(int val) {
            retryMaxCount = val;
            return this;
        }

        public Builder loginPosition(String val) {
            loginPosition = val;
            return this;
        }

        public LoginRequest build() {
            return new LoginRequest(this);
        }
    }
}
