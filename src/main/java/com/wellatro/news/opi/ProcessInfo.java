/*
 * Works out which of the app's processes is running and stores the answer in the static
 * processFlag for other code to read. init compares the current process name from ProcessUtil with
 * the package name plus each suffix, takes the first match in a fixed order, and logs the result
 * in debug builds. processFlag means nothing until init has run; before that it holds 0, which is
 * none of the constants.
 */
package com.wellatro.news.opi;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.wellatro.news.BuildConfig;
import com.wellatro.news.util.ProcessUtil;

public class ProcessInfo {
    private static final String TAG = "ProcessInfo";

    /**
     * Set only by init, which never clears it, so a name that matches nothing leaves the earlier
     * value in place.
     */
    public static int processFlag;
    public static final int MAIN_PROCESS = 1;
    public static final int SERVICE_PROCESS = 2;
    public static final int UMENG_PROCESS = 3;
    /**
     * Though deprecated, init still assigns this for the ":ext" suffix, and likewise
     * PUSHSERVICE_PROCESS for ":pushservice".
     */
    @Deprecated
    public static final int EXT_PROCESS = 4;
    public static final int LOADDEX_PROCESS = 5;
    @Deprecated
    public static final int PUSHSERVICE_PROCESS = 6;
    public static final int JPUSH_WAKE_PROCESS = 7;
    public static final int CRASH_CATCHER_PROCESS = 8;
    public static final int TINKER_PROCESS = 9;
    public static final int LEAKCANARY_PROCESS = 10;
    public static final int GUARDSERVICE_PROCESS = 11;
    public static final int PLUGIN_PROCESS = 12;
    public static final int XIMA_PROCESS = 13;
    public static final int IM_PROCESS = 14;
    public static final int TORBEDOR_PROCESS = 15;
    public static final int PRIVACY_PROCESS = 16;
    public static final int GE_TUI_PROCESS = 17;

    /**
     * Some suffixes map to constants with other names: ":patch" to TINKER_PROCESS, ":channel" to
     * GUARDSERVICE_PROCESS, ":player" to XIMA_PROCESS, ":core" to IM_PROCESS, ":adp" to
     * TORBEDOR_PROCESS.
     */
    private static final String SERVICE_PROCESS_SUFFIX = ":service";
    private static final String UMENG_PROCESS_SUFFIX = ":umeng";
    private static final String EXT_PROCESS_SUFFIX = ":ext";
    private static final String LOADDEX_PROCESS_SUFFIX = ":loaddex";
    @Deprecated
    private static final String PUSHSERVICE_PROCESS_SUFFIX = ":pushservice";
    private static final String JPUSH_WAKE_PROCESS_SUFFIX = ":jpush";
    private static final String CRASH_CATCHER_PROCESS_SUFFIX = ":crash_catcher";
    private static final String PATCH_PROCESS_SUFFIX = ":patch";
    private static final String LEAKCANARY_PROCESS_SUFFIX = ":leakcanary";
    private static final String GUARDSERVICE_PROCESS_SUFFIX = ":channel";
    /**
     * Matched as a prefix, so package + ":p1" or any other name starting with package + ":p"
     * counts as a plugin process.
     */
    private static final String PLUGIN_PROCESS_SUFFIX = ":p";
    private static final String XIMA_PROCESS_SUFFIX = ":player";
    private static final String IM_PROCESS_SUFFIX = ":core";
    public static final String PRIVACY_PROCESS_SUFFIX = ":privacy";
    private static final String TORBEDOR_PROCESS_SUFFIX = ":adp";
    private static final String GE_TUI_PROCESS_SUFFIX = ":gt_pushservice";

    public static void init(Context context) {
        String procName = ProcessUtil.getCurrentProcessName();
        String pkgName = context.getPackageName();
        // An empty package or process name makes init return without touching processFlag.
        if (TextUtils.isEmpty(pkgName) || TextUtils.isEmpty(procName))
            return;

        // Every test but the last is a case-insensitive exact match; the plugin prefix test is
        // case-sensitive and comes last, so names such as package + ":player", ":privacy" or
        // ":patch", which also start with ":p", get their own flags.
        if (procName.equalsIgnoreCase(pkgName))
            processFlag = MAIN_PROCESS;
        else if (procName.equalsIgnoreCase(pkgName + SERVICE_PROCESS_SUFFIX))
            processFlag = SERVICE_PROCESS;
        else if (procName.equalsIgnoreCase(pkgName + UMENG_PROCESS_SUFFIX))
            processFlag = UMENG_PROCESS;
        else if (procName.equalsIgnoreCase(pkgName + EXT_PROCESS_SUFFIX))
            processFlag = EXT_PROCESS;
        else if (procName.equalsIgnoreCase(pkgName + LOADDEX_PROCESS_SUFFIX))
            processFlag = LOADDEX_PROCESS;
        else if (procName.equalsIgnoreCase(pkgName + PUSHSERVICE_PROCESS_SUFFIX))
            processFlag = PUSHSERVICE_PROCESS;
        else if (procName.equalsIgnoreCase(pkgName + CRASH_CATCHER_PROCESS_SUFFIX))
            processFlag = CRASH_CATCHER_PROCESS;
        else if (procName.equalsIgnoreCase(pkgName + PATCH_PROCESS_SUFFIX))
            processFlag = TINKER_PROCESS;
        else if (procName.equalsIgnoreCase(pkgName + LEAKCANARY_PROCESS_SUFFIX))
            processFlag = LEAKCANARY_PROCESS;
        else if (procName.equalsIgnoreCase(pkgName + GUARDSERVICE_PROCESS_SUFFIX))
            processFlag = GUARDSERVICE_PROCESS;
        else if (procName.equalsIgnoreCase(pkgName + JPUSH_WAKE_PROCESS_SUFFIX))
            processFlag = JPUSH_WAKE_PROCESS;
        else if (procName.equalsIgnoreCase(pkgName + XIMA_PROCESS_SUFFIX))
            processFlag = XIMA_PROCESS;
        else if (procName.equalsIgnoreCase(pkgName + IM_PROCESS_SUFFIX))
            processFlag = IM_PROCESS;
        else if (procName.equalsIgnoreCase(pkgName + TORBEDOR_PROCESS_SUFFIX))
            processFlag = TORBEDOR_PROCESS;
        else if (procName.equalsIgnoreCase(pkgName + GE_TUI_PROCESS_SUFFIX))
            processFlag = GE_TUI_PROCESS;
        else if (procName.equalsIgnoreCase(pkgName + PRIVACY_PROCESS_SUFFIX))
            processFlag = PRIVACY_PROCESS;
        else if (procName.startsWith(pkgName + PLUGIN_PROCESS_SUFFIX))
            processFlag = PLUGIN_PROCESS;

        if (BuildConfig.DEBUG)
            Log.d(TAG, "init pkgName = " + pkgName + " procName = " + procName + " processFlag = " + processFlag);
    }
}
