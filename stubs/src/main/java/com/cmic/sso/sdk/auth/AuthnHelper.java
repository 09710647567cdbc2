// Stand-in for the China Mobile SSO SDK's AuthnHelper, the carrier's one-tap sign-in. The carrier
// service is not rebuilt: phone-number and login requests answer, as without the carrier's network,
// with a JSON error; the network type is read from Android.
package com.cmic.sso.sdk.auth;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class AuthnHelper {
    private static AuthnHelper sInstance;
    private final Context context;

    private AuthnHelper(Context context) {
        this.context = context;
    }

    public static synchronized AuthnHelper getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AuthnHelper(context.getApplicationContext());
        }
        return sInstance;
    }

    public static void setDebugMode(boolean debug) {
    }

    public void getPhoneInfo(String appId, String appKey, TokenListener listener) {
        answerUnavailable(listener);
    }

    public void loginAuth(String appId, String appKey, TokenListener listener) {
        answerUnavailable(listener);
    }

    /** Drops the cached pre-login; none is kept here. */
    public void delScrip() {
    }

    /** "networktype": 0 none, 1 mobile data, 2 Wi-Fi, 3 other. */
    public JSONObject getNetworkType(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        int type = 0;
        if (info != null && info.isConnected()) {
            type = info.getType() == ConnectivityManager.TYPE_MOBILE ? 1
                    : info.getType() == ConnectivityManager.TYPE_WIFI ? 2 : 3;
        }
        JSONObject result = new JSONObject();
        try {
            result.put("networktype", String.valueOf(type));
        } catch (JSONException ignore) {
            // can't fail
        }
        return result;
    }

    private static void answerUnavailable(TokenListener listener) {
        JSONObject result = new JSONObject();
        try {
            result.put("resultCode", "-1");
            result.put("desc", "carrier sign-in is not available");
        } catch (JSONException ignore) {
            // can't fail
        }
        if (listener != null) {
            listener.onGetTokenComplete(result);
        }
    }
}
