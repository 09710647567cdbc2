/*
 * Dagger module that puts AccountLifecycleModule into the injected set of LifecycleModule objects.
 */
package com.wellatro.account;

import com.wellatro.beehive.LifecycleModule;

import dagger.Binds;
import dagger.multibindings.IntoSet;

@dagger.Module
public interface AccountInjectModule {

    @Binds
    @IntoSet
    LifecycleModule bindModuleLifeCycle(AccountLifecycleModule lifecycleModule);
}
