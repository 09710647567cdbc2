/*
 * Builds LifecycleModuleManager instances for a Dagger component from a provider of the module
 * set. get() asks the provider for the set and constructs a new manager on every call, so reuse of
 * a single instance has to come from scoping around this factory. The static helpers either create
 * the factory or construct a manager directly from a set.
 */
package com.wellatro.beehive;

import dagger.internal.Factory;

import java.util.Set;

import javax.inject.Provider;

public final class LifecycleModuleManager_Factory implements Factory<LifecycleModuleManager> {
  private final Provider<Set<LifecycleModule>> lifecycleModulesProvider;

  public LifecycleModuleManager_Factory(Provider<Set<LifecycleModule>> lifecycleModulesProvider) {
    this.lifecycleModulesProvider = lifecycleModulesProvider;
  }

  @Override
  public LifecycleModuleManager get() {
    return provideInstance(lifecycleModulesProvider);
  }

  public static LifecycleModuleManager provideInstance(Provider<Set<LifecycleModule>> lifecycleModulesProvider) {
    return new LifecycleModuleManager(lifecycleModulesProvider.get());
  }

  public static LifecycleModuleManager_Factory create(Provider<Set<LifecycleModule>> lifecycleModulesProvider) {
    return new LifecycleModuleManager_Factory(lifecycleModulesProvider);
  }

  public static LifecycleModuleManager newLifecycleModuleManager(Set<LifecycleModule> lifecycleModules) {
    return new LifecycleModuleManager(lifecycleModules);
  }
}
