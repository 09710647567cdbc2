// Stand-in for JPush's JCoreInterface, the core of the JPush service, which is not rebuilt: it
// starts and keeps its debug flag, and connects to nothing.
package cn.jiguang.api;

import android.content.Context;

public final class JCoreInterface {
    private static boolean sDebug;
    private static boolean sInitialized;

    private JCoreInterface() {
    }

    public static void setDebugMode(boolean debug) {
        sDebug = debug;
    }

    public static void init(Context context, boolean startService) {
        sInitialized = true;
    }
}
