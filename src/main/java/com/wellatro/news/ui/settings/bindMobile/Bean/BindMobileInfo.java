/*
 * Holds the input for binding a mobile number: the number, the image captcha text, a user
 * confirmation flag and another bound account name. The nested Builder collects the values, and
 * build() copies them once into final fields, so an instance never changes afterwards. Being
 * Serializable, it can be passed as a Serializable extra.
 */
package com.wellatro.news.ui.settings.bindMobile.Bean;

import java.io.Serializable;

public class BindMobileInfo implements Serializable{
    /**
     * Fixed so that serialized instances stay readable after recompiling, as long as the field
     * layout stays compatible.
     */
    private static final long serialVersionUID = -2976244768081723861L;
    private final String mobileNumber;
    private final String imageCaptcha;
    private final boolean userConfirm;
    private final String otherBindAccName;

    /**
     * Copies the builder's current values. Fields that were never set stay null, or false for
     * userConfirm.
     */
    private BindMobileInfo(Builder builder) {
        mobileNumber = builder.mobileNumber;
        imageCaptcha = builder.imageCaptcha;
        userConfirm = builder.userConfirm;
        otherBindAccName = builder.otherBindAccName;
    }

    public String getMobileNumber() {
        return mobileNumber;
    }

    public String getImageCaptcha() {
        return imageCaptcha;
    }

    public boolean isUserConfirm() {
        return userConfirm;
    }

    public String getOtherBindAccName() {
        return otherBindAccName;
    }

    public static final class Builder {
        private String mobileNumber;
        private String imageCaptcha;
        private boolean userConfirm;
        private String otherBindAccName;

        public Builder() {
        }

        public Builder mobileNumber(String val) {
            mobileNumber = val;
            return this;
        }

        public Builder imageCaptcha(String val) {
            imageCaptcha = val;
            return this;
        }

        public Builder userConfirm(boolean val) {
            userConfirm = val;
            return this;
        }

        public Builder otherBindAccName(String val) {
            otherBindAccName = val;
            return this;
        }

        public BindMobileInfo build() {
            return new BindMobileInfo(this);
        }
    }
}
