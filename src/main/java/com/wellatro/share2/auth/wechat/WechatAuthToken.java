/*
 * Holds the access token, open id and expiry parsed from the WeChat token exchange response.
 */
package com.wellatro.share2.auth.wechat;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class WechatAuthToken {

    private String accessToken;
    private long expiresIn;
    private String openId;

    private WechatAuthToken() {
    }

    @Nullable
    static WechatAuthToken parse(String authToken) {
        // Empty or non-JSON input yields null; missing keys give empty strings and an expiry of 0,
        // since no default is passed here.
        if (TextUtils.isEmpty(authToken)) {
            return null;
        }

        final JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(authToken);
        } catch (JSONException e) {
            return null;
        }
        // The open id and access token are later put together into the profile request URL.
        final WechatAuthToken wat = new WechatAuthToken();
        wat.accessToken = jsonObject.optString("access_token");
        wat.openId = jsonObject.optString("openid");
        wat.expiresIn = jsonObject.optLong("expires_in");
        return wat;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getOpenId() {
        return openId;
    }

    public long getExpiresIn() {
        return expiresIn;
    }
}
