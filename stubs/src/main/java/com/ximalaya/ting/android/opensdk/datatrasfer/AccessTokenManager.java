// Stand-in for the Ximalaya open SDK's AccessTokenManager: keeps the access token gained for this
// app's user (with the third-party uid and token it was gained with) in the app's preferences.
package com.ximalaya.ting.android.opensdk.datatrasfer;

import android.content.Context;

public class AccessTokenManager {
    public static final String PREFS = "ximalaya_access_token";
    private static final AccessTokenManager INSTANCE = new AccessTokenManager();
    private Context context;

    public static AccessTokenManager getInstanse() {
        return INSTANCE;
    }

    public void setContext(Context context) {
        if (context != null) {
            this.context = context.getApplicationContext();
        }
    }

    public void setAccessTokenAndUidByThirdType(String accessToken, long expiresAt, String thirdUid, String thirdToken) {
        if (context == null) {
            return;
        }
        context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit()
                .putString("access_token", accessToken)
                .putLong("expires_at", expiresAt)
                .putString("third_uid", thirdUid)
                .putString("third_token", thirdToken)
                .apply();
    }
}
