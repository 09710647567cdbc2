package com.wellatro.beehive;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Empty callbacks, so a module overrides only the ones it needs. Modules are initialized on the
 * calling thread unless they choose another strategy.
 */
public abstract class AbstractLifecycleModule implements LifecycleModule {

    @Override
    public ModuleInitStrategy getStrategy() {
        return ModuleInitStrategy.SYNC_INIT;
    }

    @Override
    public void onBaseContextAttached(Context base) {
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    }

    @Override
    public void onLowMemory() {
    }

    @Override
    public void onTrimMemory(int level) {
    }

    @Override
    public void onTerminate() {
    }
}
