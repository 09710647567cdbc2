/*
 * Immutable result of an image captcha request, holding an error code and a url that are set
 * through the nested Builder.
 */
package com.wellatro.news.ui.settings.bindMobile.Bean;

public class ImageCaptchaResponse {

    private final int errcode;
    private final String url;

    private ImageCaptchaResponse(Builder builder) {
        errcode = builder.errcode;
        url = builder.url;
    }

    public int getErrcode() {
        return errcode;
    }

    public String getUrl() {
        return url;
    }

    public static final class Builder {
        /**
         * Stays 0 unless errcode() is called, and url stays null unless url() is called.
         */
        private int errcode;
        private String url;

        public Builder() {
        }

        public Builder errcode(int val) {
            errcode = val;
            return this;
        }

        public Builder url(String val) {
            url = val;
            return this;
        }

        public ImageCaptchaResponse build() {
            return new ImageCaptchaResponse(this);
        }
    }
}
