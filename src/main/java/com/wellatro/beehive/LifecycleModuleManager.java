/*
 * Fans Application lifecycle callbacks out to an injected set of modules, running each module's
 * onCreate either on the calling thread or on a private background HandlerThread, depending on its
 * strategy. onCreate must run before onCreateOnMainProcess, because it creates the handler that
 * the second method posts to and then quits; called in the other order, handler is null and the
 * first post throws a NullPointerException. The other callbacks go to every module in the set's
 * iteration order.
 */
package com.wellatro.beehive;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;

import com.wellatro.beehive.annotation.scope.ApplicationScope;

import java.util.Set;

import javax.inject.Inject;

@ApplicationScope
public class LifecycleModuleManager {
    private Set<LifecycleModule> lifecycleModules;
    private Handler handler;
    /**
     * Package-private and reassigned on each onCreate call; the quit task posted by
     * onCreateOnMainProcess reads this field when it runs.
     */
    HandlerThread handlerThread;


    @Inject
    public LifecycleModuleManager(Set<LifecycleModule> lifecycleModules) {
        this.lifecycleModules = lifecycleModules;
    }


    public void onCreate() {
        handlerThread = new HandlerThread("lifecycle_init_module_thread");
        handlerThread.start();
        handler = new Handler(handlerThread.getLooper());
        for (final LifecycleModule module : lifecycleModules) {
            // Modules with any other strategy are skipped here; the main-process strategies are
            // handled in onCreateOnMainProcess.
            if (module.getStrategy() == ModuleInitStrategy.SYNC_INIT) {
                module.onCreate();
            } else if (module.getStrategy() == ModuleInitStrategy.ASYNC_INIT) {
                // Async modules run one at a time, in posting order, on the single background
                // thread.
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        module.onCreate();
                    }
                });
            }
        }

    }

    public void onCreateOnMainProcess() {
        for (final LifecycleModule module : lifecycleModules) {
            if (module.getStrategy() == ModuleInitStrategy.MAIN_PROCESS_ONLY_SYNC_INIT) {
                module.onCreate();
            } else if (module.getStrategy() == ModuleInitStrategy.MAIN_PROCESS_ONLY_ASYNC_INIT) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        module.onCreate();
                    }
                });
            }
        }

        // Posted last, so on the looper's queue it follows every async onCreate posted by both
        // methods; quitSafely lets messages already due run before the thread stops, and it exists
        // only from API 18, hence the fallback to quit.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    handlerThread.quitSafely();
                } else {
                    handlerThread.quit();
                }
            }
        });

    }

    public void onBaseContextAttached(Context base) {
        for (LifecycleModule module : lifecycleModules) {
            module.onBaseContextAttached(base);
        }
    }

    public void onConfigurationChanged(Configuration newConfig) {
        for (LifecycleModule module : lifecycleModules) {
            module.onConfigurationChanged(newConfig);
        }
    }


    public void onLowMemory() {
        for (LifecycleModule module : lifecycleModules) {
            module.onLowMemory();
        }
    }

    public void onTrimMemory(int level) {
        for (LifecycleModule module : lifecycleModules) {
            module.onTrimMemory(level);
        }
    }


    public void onTerminate() {
        for (LifecycleModule module : lifecycleModules) {
            module.onTerminate();
        }
    }


}
