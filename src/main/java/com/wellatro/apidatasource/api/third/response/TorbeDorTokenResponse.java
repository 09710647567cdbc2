/*
 * Gson model for the token reply: token maps by its field name alone, while refresh_token and
 * expires_in need explicit serialized names.
 */
package com.wellatro.apidatasource.api.third.response;

import android.support.annotation.Keep;

import com.google.gson.annotations.SerializedName;
import com.wellatro.apidatasource.api.BaseBean;

/**
 * 掌阅的token
 */
@Keep
public class TorbeDorTokenResponse extends BaseBean {
    // token
    private String token;
    // refresh_token
    @SerializedName("refresh_token")
    private String refreshToken;
    // expires_in
    @SerializedName("expires_in")
    private int expiresIn;

    public String getToken() {
        return token;
    }

    /**
     * Reads 0 when expires_in is absent, and no unit is fixed here.
     */
    public int getExpiresIn() {
        return expiresIn;
    }

    public String getRefreshToken() {
        return refreshToken;
    }
}
