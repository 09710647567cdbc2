/*
 * Immutable pair of an account and a cookie handed to account-change listeners. It is made only
 * through newBuilder, whose private Builder holds both values until build copies them into the
 * public final fields.
 */
package com.wellatro.account.api.callback;

import com.wellatro.news.data.HipuAccount;

public class AccountChangeInfo {

    public final HipuAccount hipuAccount;
    public final String cookie;

    private AccountChangeInfo(Builder builder) {
        this.hipuAccount = builder.hipuAccount;
        this.cookie = builder.cookie;
    }

    /**
     * The builder takes both values up front and has no setters, so the values given here are the
     * ones the built object keeps.
     */
    public static Builder newBuilder(HipuAccount hipuAccount, String cookie) {
        return new Builder(hipuAccount, cookie);
    }

    @Override
    public String toString() {
        // Dereferences hipuAccount, so calling this on an object built with a null account throws
        // a NullPointerException.
        return "cookie = " + cookie + "accountType = " + hipuAccount.accountType + "\n"
                + hipuAccount.toString();
    }

    public static final class Builder {
        private HipuAccount hipuAccount;
        private String cookie;

        private Builder(HipuAccount hipuAccount, String cookie) {
            this.hipuAccount = hipuAccount;
            this.cookie = cookie;
        }

        public AccountChangeInfo build() {
            return new AccountChangeInfo(this);
        }

    }
}
