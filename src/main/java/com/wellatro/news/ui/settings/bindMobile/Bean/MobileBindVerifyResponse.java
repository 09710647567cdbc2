/*
 * Immutable result of verifying a mobile bind: an error code, a message and a CoinItem from the
 * profile data package. The values are filled through the nested Builder and fixed at build().
 */
package com.wellatro.news.ui.settings.bindMobile.Bean;

import com.wellatro.news.profile.data.CoinItem;

public class MobileBindVerifyResponse {

    private final int errcode;
    private final String message;
    /**
     * Null whenever the builder's coinItem() was never called, so readers of getCoinItem() must
     * allow for a missing item.
     */
    private final CoinItem coinItem;

    private MobileBindVerifyResponse(Builder builder) {
        errcode = builder.errcode;
        message = builder.message;
        coinItem = builder.coinItem;
    }

    public int getErrcode() {
        return errcode;
    }

    public String getMessage() {
        return message;
    }

    public CoinItem getCoinItem() {
        return coinItem;
    }

    public static final class Builder {
        private int errcode;
        private String message;
        private CoinItem coinItem;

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

        public Builder coinItem(CoinItem val) {
            coinItem = val;
            return this;
        }

        /**
         * Each call returns a new instance built from the builder's values at that moment.
         */
        public MobileBindVerifyResponse build() {
            return new MobileBindVerifyResponse(this);
        }
    }
}
