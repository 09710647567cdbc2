/*
 * Dagger module that contributes CommonUtilLifecycleModule to the injected set of LifecycleModule
 * instances.
 */
package com.wellatro.commonutil;

import com.wellatro.beehive.LifecycleModule;

import dagger.Binds;
import dagger.Module;
import dagger.multibindings.IntoSet;

@Module
public abstract class CommonUtilInjectModule {

    /**
     * IntoSet makes this one entry among possibly other LifecycleModule bindings.
     */
    @Binds
    @IntoSet
    public abstract LifecycleModule bindModuleLifeCycle(CommonUtilLifecycleModule moduleLifeCycle);

}
