// Stand-in for the Shuzlim device-fingerprint SDK (not served; a device-id service, not rebuilt):
// nothing starts it, so it reports itself not initialised; a user id handed to it is only kept.
package com.shuzlim.sdk;

public final class Shuzlim {

    private static volatile boolean sInited;
    private static volatile String sUserId;

    private Shuzlim() {
    }

    public static boolean hasInited() {
        return sInited;
    }

    public static void setUserId(String userId) {
        sUserId = userId;
    }
}
