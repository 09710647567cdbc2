/*
 * Freezes an error code, a message and a user confirmation flag into final fields. The nested
 * Builder gathers the values, and the getters read them back.
 */
package com.wellatro.news.ui.settings.bindMobile.Bean;

/**
 * Bean class for mobile request captcha response
 */
public class MobileCaptchaResponse {

    private final int errcode;
    private final String message;
    /**
     * False unless the builder's userConfirm(true) was called, because a boolean builder field
     * defaults to false.
     */
    private final boolean userConfirm;

    private MobileCaptchaResponse(Builder builder) {
        errcode = builder.errcode;
        message = builder.message;
        userConfirm = builder.userConfirm;
    }

    public int getErrcode() {
        return errcode;
    }

    public String getMessage() {
        return message;
    }

    public boolean isUserConfirm() {
        return userConfirm;
    }

    public static final class Builder {
        private int errcode;
        private String message;
        private boolean userConfirm;

        public Builder() {
        }

        public Builder errcode(int val) {
            errcode = val;
            return this;
        }

        public Builder message(String val) {
            message = val;
            return this;
        }

        public Builder userConfirm(boolean val) {
            userConfirm = val;
            return this;
        }

        /**
         * The builder can be reused; each build() copies whatever values are set at that moment.
         */
        public MobileCaptchaResponse build() {
            return new MobileCaptchaResponse(this);
        }
    }
}
