/*
 * Holds the fields of a QQ login result, keeping the raw JSON text for toString.
 */
package com.wellatro.share2.auth.qq;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import org.json.JSONObject;

public final class QQAuthToken {

    private String json;
    private String accessToken;
    private String uid;
    private long expiresIn;

    private QQAuthToken() {}

    @Nullable
    static QQAuthToken parse(Object data) {
        // Null input and text that is not JSON both yield null; an empty string yields a token
        // whose other fields stay unset.
        if (data == null) {
            return null;
        }

        QQAuthToken authToken = new QQAuthToken();
        authToken.json = data.toString();
        if (!TextUtils.isEmpty(authToken.json)) {
            JSONObject jsonObject;
            try {
                jsonObject = new JSONObject(authToken.json);
            } catch (Exception e) {
                return null;
            }
            authToken.accessToken = jsonObject.optString("access_token");
            authToken.uid = jsonObject.optString("openid");
            // A missing expires_in defaults to 90 days in milliseconds: 90*24*3600 = 7,776,000
            // stays within int before the 1000L factor makes it 7,776,000,000 as a long.
            authToken.expiresIn = jsonObject.optLong("expires_in", 90 * 24 * 3600 * 1000L);
        }
        return authToken;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public String getUid() {
        return uid;
    }

    public long getExpiresIn() {
        return expiresIn;
    }

    @Override
    public String toString() {
        return json;
    }
}
