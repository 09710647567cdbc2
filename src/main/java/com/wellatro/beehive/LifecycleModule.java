package com.wellatro.beehive;

import android.content.Context;
import android.content.res.Configuration;

/**
 * A module that follows the application's lifecycle, driven by LifecycleModuleManager.
 */
public interface LifecycleModule {

    ModuleInitStrategy getStrategy();

    void onBaseContextAttached(Context base);

    void onCreate();

    void onConfigurationChanged(Configuration newConfig);

    void onLowMemory();

    void onTrimMemory(int level);

    void onTerminate();
}
