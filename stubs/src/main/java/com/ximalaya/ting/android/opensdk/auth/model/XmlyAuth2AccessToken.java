// Stand-in for the Ximalaya open SDK's XmlyAuth2AccessToken: an access token and when it expires
// (ms since the epoch), read from a sign-in's result bundle ("access_token", "expires_in" seconds).
package com.ximalaya.ting.android.opensdk.auth.model;

import android.os.Bundle;
import android.text.TextUtils;

public class XmlyAuth2AccessToken {
    private String token = "";
    private long expiresAt;

    public XmlyAuth2AccessToken(String token, long expiresAt) {
        this.token = token == null ? "" : token;
        this.expiresAt = expiresAt;
    }

    public static XmlyAuth2AccessToken parseAccessToken(Bundle values) {
        if (values == null) {
            return new XmlyAuth2AccessToken("", 0);
        }
        long expiresIn = 0;
        try {
            expiresIn = Long.parseLong(values.getString("expires_in", "0"));
        } catch (NumberFormatException ignore) {
            expiresIn = 0;
        }
        return new XmlyAuth2AccessToken(values.getString("access_token"),
                expiresIn > 0 ? System.currentTimeMillis() + expiresIn * 1000L : 0);
    }

    public boolean isSessionValid() {
        return !TextUtils.isEmpty(token) && expiresAt > System.currentTimeMillis();
    }

    public String getToken() {
        return token;
    }

    public long getExpiresAt() {
        return expiresAt;
    }
}
