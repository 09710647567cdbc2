/*
 * Holds process-wide flags and the Application in static fields filled by init. The debug flag
 * comes from the manifest's debuggable bit, and the test UI flag comes from GlobalConfig's test
 * mode or that debug flag; DebugUtil and DebugException read the debug flag from here.
 * setIsDebugBuild and setTestUIEnabled override these later, writing through to DebugException and
 * GlobalConfig.
 */
package com.wellatro.news.common;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import com.wellatro.news.common.exception.DebugException;
import com.wellatro.news.preference.GlobalConfig;
import com.wellatro.news.ui.HipuBaseAppCompatActivityListenerProvider;

public class CommonModule {

    private static boolean mTestUIEnabled;
    private static boolean mIsDebugBuild;
    private static boolean mNeedGraySkin;
    private static HipuBaseAppCompatActivityListenerProvider provider;
    private static Application app;

    public static void init(Application application) {
        app = application;
        // FLAG_DEBUGGABLE is one bit of the flags mask, so it is tested with & rather than
        // compared.
        mIsDebugBuild = (application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        // init only reads GlobalConfig; unlike setTestUIEnabled it does not write the test mode
        // back, and it does not update DebugException.
        mTestUIEnabled = GlobalConfig.getInstance().isTestMode() || mIsDebugBuild;
        //是否需要设置启动黑白模式
        mNeedGraySkin = GlobalConfig.getInstance().isGrayMode();
    }

    /**
     * Returns null until init has run.
     */
    public static Application getApplication() {
        return app;
    }

    /**
     * Passing true also enables and persists the test UI; passing false leaves the test UI flag as
     * it was.
     */
    public static void setIsDebugBuild(boolean isDebugBuild) {
        mIsDebugBuild = isDebugBuild;
        DebugException.setIsDebugBuild(isDebugBuild);
        if (isDebugBuild) {
            setTestUIEnabled(true);
        }
    }

    public static boolean isNeedGraySkin() {
        return mNeedGraySkin;
    }

    public static boolean isDebugBuild() {
        return mIsDebugBuild;
    }

    public static boolean isTestUIEnabled() {
        return mTestUIEnabled;
    }

    public static void setTestUIEnabled(boolean isEnabled) {
        mTestUIEnabled = isEnabled;
        GlobalConfig.getInstance().setTestMode(isEnabled);
    }

    public static void setHipuBaseAppCompatActivityListenerProvider(HipuBaseAppCompatActivityListenerProvider provider) {
        CommonModule.provider = provider;
    }

    public static HipuBaseAppCompatActivityListenerProvider getHipuBaseAppCompatActivityListenerProvider() {
        return provider;
    }
}
