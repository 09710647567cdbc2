/*
 * Carries the request data for replacing a bound mobile number with a new one, together with the
 * image captcha text and a user confirmation flag. It follows the same pattern as BindMobileInfo:
 * a Builder collects the values and build() freezes them into final fields. Unlike BindMobileInfo,
 * this class is not Serializable.
 */
package com.wellatro.news.ui.settings.bindMobile.Bean;

public class ChangeBindMobileInfo {

    private final String oldMobileNumber;
    private final String newMobileNumber;
    private final String imageCaptcha;
    private final boolean userConfirm;

    /**
     * Takes a snapshot of the builder at build() time. Calling the setters and building again
     * gives a separate instance and leaves this one unchanged.
     */
    private ChangeBindMobileInfo(Builder builder) {
        oldMobileNumber = builder.oldMobileNumber;
        newMobileNumber = builder.newMobileNumber;
        imageCaptcha = builder.imageCaptcha;
        userConfirm = builder.userConfirm;
    }

    public String getOldMobileNumber() {
        return oldMobileNumber;
    }

    public String getNewMobileNumber() {
        return newMobileNumber;
    }

    public String getImageCaptcha() {
        return imageCaptcha;
    }

    public boolean isUserConfirm() {
        return userConfirm;
    }

    public static final class Builder {
        private String oldMobileNumber;
        private String newMobileNumber;
        private String imageCaptcha;
        private boolean userConfirm;

        public Builder() {
        }

        public Builder oldMobileNumber(String val) {
            oldMobileNumber = val;
            return this;
        }

        public Builder newMobileNumber(String val) {
            newMobileNumber = val;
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

        public ChangeBindMobileInfo build() {
            return new ChangeBindMobileInfo(this);
        }
    }
}
