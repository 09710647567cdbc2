// Stand-in for the carrier sign-in SDK (one-tap login through the mobile carrier), a sign-in
// service that is not rebuilt. It initializes, but no carrier can verify the number here: every
// pre-login and login answers its failure code on the main thread, so callers take their
// regular login path.
package cn.jiguang.verifysdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import cn.jiguang.verifysdk.SdkConfig;

public final class JVerificationInterface {
    public static final int CODE_PRELOGIN_FAILED = 7001;
    public static final int CODE_LOGIN_FAILED = 6001;
    private static final String NO_CARRIER = "carrier verification is not available";

    private static boolean sInitSuccess;

    private JVerificationInterface() {
    }

    public static void setDebugMode(boolean debug) {
        SdkConfig.debugEnabled = debug; // the sign-in code's own logging switch
    }

    public static void init(Context context) {
        sInitSuccess = context != null;
    }

    public static boolean isInitSuccess() {
        return sInitSuccess;
    }

    public static boolean checkVerifyEnable(Context context) {
        return false;
    }

    public static void preLogin(Context context, int timeout, final PreLoginListener listener) {
        if (listener == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(CODE_PRELOGIN_FAILED, NO_CARRIER, null, null);
            }
        });
    }

    public static void loginAuth(Context context, int timeout, final VerifyListener listener) {
        if (listener == null) return;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onResult(CODE_LOGIN_FAILED, NO_CARRIER, null);
            }
        });
    }

    public static void clearPreLoginCache() {
    }
}
