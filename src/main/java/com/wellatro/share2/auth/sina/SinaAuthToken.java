/*
 * Wraps the Weibo SDK's access token together with the userName and code entries of the same
 * result bundle.
 */
package com.wellatro.share2.auth.sina;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;

public final class SinaAuthToken {

    private Oauth2AccessToken oauth2AccessToken;
    private String userName;
    private String errorCode;

    private SinaAuthToken() { }

    @NonNull
    static SinaAuthToken parse(Bundle bundle) {
        SinaAuthToken sinaAuthToken = new SinaAuthToken();
        sinaAuthToken.oauth2AccessToken = Oauth2AccessToken.parseAccessToken(bundle);
        // Falls back to an empty SDK token, so parse never returns null and the delegating getters
        // below never dereference null.
        if (sinaAuthToken.oauth2AccessToken == null) {
            sinaAuthToken.oauth2AccessToken = new Oauth2AccessToken();
        }
        // With a null bundle, userName and errorCode stay null.
        if (bundle != null) {
            sinaAuthToken.userName = bundle.getString("userName");
            sinaAuthToken.errorCode = bundle.getString("code");
        }
        return sinaAuthToken;
    }

    public boolean isSessionValid() {
        return oauth2AccessToken.isSessionValid();
    }

    public String getUserName() {
        return userName;
    }

    public String getErrorCode() {
        return errorCode;
    }

    /**
     * These getters read straight from the wrapped SDK token, so they reflect the empty fallback
     * token when the bundle did not parse.
     */
    public String getUid() {
        return oauth2AccessToken.getUid();
    }

    public String getToken() {
        return oauth2AccessToken.getToken();
    }

    public String getRefreshToken() {
        return oauth2AccessToken.getRefreshToken();
    }

    public long getExpiresTime() {
        return oauth2AccessToken.getExpiresTime();
    }

    public String getPhoneNum() {
        return oauth2AccessToken.getPhoneNum();
    }
}
