/*
 * Dagger module that binds NetworkLifecycleModule into the multibound Set<LifecycleModule>
 * alongside other contributions.
 */
package com.wellatro.network;

import com.wellatro.beehive.LifecycleModule;

import dagger.Binds;
import dagger.Module;
import dagger.multibindings.IntoSet;

@Module
public interface NetworkInjectModule {
    @Binds
    @IntoSet
    LifecycleModule bindModuleLifeCycle(NetworkLifecycleModule module);
}
