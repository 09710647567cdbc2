package com.wellatro.beehive;

import static org.junit.Assert.assertEquals;

import android.content.ComponentCallbacks2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The application's modules are started by strategy: at once or on the init thread, in every
 * process or in the main one only.
 */
@RunWith(RobolectricTestRunner.class)
public class LifecycleModuleManagerTest {

    private final List<String> events = Collections.synchronizedList(new ArrayList<String>());

    private LifecycleModule module(final String name, final ModuleInitStrategy strategy) {
        return new AbstractLifecycleModule() {
            @Override
            public ModuleInitStrategy getStrategy() {
                return strategy;
            }

            @Override
            public void onCreate() {
                events.add(name + "@" + Thread.currentThread().getName());
            }

            @Override
            public void onTrimMemory(int level) {
                events.add(name + " trim " + level);
            }
        };
    }

    @Test
    public void modulesStartByTheirStrategy() throws InterruptedException {
        Set<LifecycleModule> modules = new LinkedHashSet<>();
        modules.add(module("sync", ModuleInitStrategy.SYNC_INIT));
        modules.add(module("async", ModuleInitStrategy.ASYNC_INIT));
        modules.add(module("mainSync", ModuleInitStrategy.MAIN_PROCESS_ONLY_SYNC_INIT));
        modules.add(module("mainAsync", ModuleInitStrategy.MAIN_PROCESS_ONLY_ASYNC_INIT));
        LifecycleModuleManager manager = LifecycleModuleManager_Factory.newLifecycleModuleManager(modules);
        String caller = Thread.currentThread().getName();

        manager.onCreate();
        assertEquals("sync@" + caller, events.get(0));
        manager.onCreateOnMainProcess();
        // The init thread runs its queue in order and then stops.
        manager.handlerThread.join(5000);
        List<String> started = new ArrayList<>(events);
        assertEquals(4, started.size());
        assertEquals(true, started.contains("mainSync@" + caller));
        List<String> onInitThread = new ArrayList<>();
        for (String event : started) {
            if (event.endsWith("@lifecycle_init_module_thread")) {
                onInitThread.add(event);
            }
        }
        assertEquals(java.util.Arrays.asList("async@lifecycle_init_module_thread",
                "mainAsync@lifecycle_init_module_thread"), onInitThread);

        events.clear();
        manager.onTrimMemory(ComponentCallbacks2.TRIM_MEMORY_UI_HIDDEN);
        assertEquals(4, events.size());
    }
}
