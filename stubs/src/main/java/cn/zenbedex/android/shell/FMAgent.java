// Stand-in for the anti-fraud device SDK (a risk service that fingerprints the device for its
// server; not rebuilt here). It collects nothing: initWithCallback answers once, off the caller's
// thread, with an empty blackbox, which the app sends as "no token".
package cn.zenbedex.android.shell;

import android.content.Context;

import cn.zenbedex.android.shell.inter.FMCallback;

public final class FMAgent {
    public static final String ENV_SANDBOX = "sandbox";
    public static final String ENV_PRODUCTION = "production";

    private FMAgent() {
    }

    public static void initWithCallback(Context context, String env, final FMCallback callback) {
        if (callback == null) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                callback.onEvent("");
            }
        }, "FMAgent").start();
    }
}
