/*
 * Lifecycle hook that initialises shared utility helpers with the injected Application, both at
 * startup and after configuration changes. Dagger builds it with the debug flag, application and
 * SD-card path. The constructor also publishes the object in the static instance field, so that
 * field holds the last one constructed. Its strategy asks for synchronous initialisation.
 * onBaseContextAttached sets up the context helper, while onCreate sets up the density and package
 * helpers.
 */
package com.wellatro.commonutil;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.wellatro.beehive.AbstractLifecycleModule;
import com.wellatro.beehive.ModuleInitStrategy;
import com.wellatro.beehive.annotation.qualifier.DebugFlag;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.PackageUtils;
import com.wellatro.news.util.ProcessUtil;

import javax.inject.Inject;

public class CommonUtilLifecycleModule extends AbstractLifecycleModule {

    private boolean isDebug;
    private Application application;
    public String sdCardPath;
    public static CommonUtilLifecycleModule instance;

    @Inject
    public CommonUtilLifecycleModule(@DebugFlag boolean isDebug,
                                     Application application,
                                     @SdCardPath String sdCardPath) {
        instance = this;
        this.isDebug = isDebug;
        this.application = application;
        this.sdCardPath = sdCardPath;
    }

    @Override
    public ModuleInitStrategy getStrategy() {
        return ModuleInitStrategy.SYNC_INIT;
    }

    @Override
    public void onCreate() {
        DensityUtil.init(application);
        PackageUtils.init(application);
    }

    @Override
    public void onBaseContextAttached(Context base) {
        ContextUtil.init(application);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Density values are reloaded only when running in the main process.
        if (ProcessUtil.isMainProcess(application)) {
            DensityUtil.init(application);
        }
    }
}
