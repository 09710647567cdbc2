// Stand-in for the Ximalaya open SDK's AccessTokenKeeper: reads the access token that
// AccessTokenManager stored, or null when none is.
package com.ximalaya.ting.android.opensdk.auth.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.ximalaya.ting.android.opensdk.auth.model.XmlyAuth2AccessToken;
import com.ximalaya.ting.android.opensdk.datatrasfer.AccessTokenManager;

public final class AccessTokenKeeper {
    private AccessTokenKeeper() {
    }

    public static XmlyAuth2AccessToken readAccessToken(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(AccessTokenManager.PREFS, Context.MODE_PRIVATE);
        String token = prefs.getString("access_token", null);
        return token == null ? null : new XmlyAuth2AccessToken(token, prefs.getLong("expires_at", 0));
    }
}
