package com.torbedor.iReader.app;

/**
 * The one pending recharge or phone-binding callback: the web page that handles the step
 * answers through {@link #onResult}, a cancelled dialog drops it.
 */
public class RechargeCallback {

    public interface ResultListener {
        void onResult(int resultCode, Object data);
    }

    private static ResultListener sPending;

    public static synchronized void setListener(ResultListener listener) {
        sPending = listener;
    }

    /** Hands the result to the pending listener, once. */
    public static void onResult(int resultCode, Object data) {
        ResultListener l;
        synchronized (RechargeCallback.class) {
            l = sPending;
            sPending = null;
        }
        if (l != null) {
            l.onResult(resultCode, data);
        }
    }

    public static synchronized void cancel() {
        sPending = null;
    }
}
