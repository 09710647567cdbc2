/*
 * Dagger factory that builds a new CommonUtilLifecycleModule on every get call, reading the debug
 * flag, application and SD-card path from their providers at that moment. create wraps the three
 * providers, provideInstance builds from providers, and newCommonUtilLifecycleModule builds from
 * plain values. Nothing is cached here, so each get also overwrites the module's static instance
 * field.
 */
package com.wellatro.commonutil;

import android.app.Application;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CommonUtilLifecycleModule_Factory implements Factory<CommonUtilLifecycleModule> {
    private final Provider<Boolean> isDebugProvider;

    private final Provider<Application> applicationProvider;

    private final Provider<String> sdCardPathProvider;

    public CommonUtilLifecycleModule_Factory(
            Provider<Boolean> isDebugProvider,
            Provider<Application> applicationProvider,
            Provider<String> sdCardPathProvider) {
        this.isDebugProvider = isDebugProvider;
        this.applicationProvider = applicationProvider;
        this.sdCardPathProvider = sdCardPathProvider;
    }

    @Override
    public CommonUtilLifecycleModule get() {
        return provideInstance(isDebugProvider, applicationProvider, sdCardPathProvider);
    }

    public static CommonUtilLifecycleModule provideInstance(
            Provider<Boolean> isDebugProvider,
            Provider<Application> applicationProvider,
            Provider<String> sdCardPathProvider) {
        // Providers are read in constructor-parameter order; a null Boolean from isDebugProvider
        // would throw on unboxing.
        return new CommonUtilLifecycleModule(
                isDebugProvider.get(), applicationProvider.get(), sdCardPathProvider.get());
    }

    public static CommonUtilLifecycleModule_Factory create(
            Provider<Boolean> isDebugProvider,
            Provider<Application> applicationProvider,
            Provider<String> sdCardPathProvider) {
        return new CommonUtilLifecycleModule_Factory(
                isDebugProvider, applicationProvider, sdCardPathProvider);
    }

    public static CommonUtilLifecycleModule newCommonUtilLifecycleModule(
            boolean isDebug, Application application, String sdCardPath) {
        return new CommonUtilLifecycleModule(isDebug, application, sdCardPath);
    }
}
