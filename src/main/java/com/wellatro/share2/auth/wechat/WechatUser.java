/*
 * Holds the union id and nickname parsed from a WeChat user-profile JSON response.
 */
package com.wellatro.share2.auth.wechat;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public final class WechatUser {

    private String unionId;
    private String nickname;

    private WechatUser() {
    }

    @Nullable
    static WechatUser parse(String userInfo) {
        // Returns null for empty or non-JSON text; a valid object lacking either key gives an
        // empty string for that field rather than null.
        if (TextUtils.isEmpty(userInfo)) {
            return null;
        }

        final JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(userInfo);
        } catch (JSONException e) {
            return null;
        }
        final WechatUser wechatUser = new WechatUser();
        wechatUser.unionId = jsonObject.optString("unionid");
        wechatUser.nickname = jsonObject.optString("nickname");
        return wechatUser;
    }

    public String getUnionId() {
        return unionId;
    }

    public String getNickname() {
        return nickname;
    }
}
