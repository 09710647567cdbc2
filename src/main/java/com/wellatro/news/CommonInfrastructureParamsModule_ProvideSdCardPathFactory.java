/*
 * Wraps a CommonInfrastructureParamsModule as a Dagger Factory<String>: get() goes through
 * provideInstance to proxyProvideSdCardPath, which calls the module's provideSdCardPath. Each
 * get() call invokes the module method again, and nothing is cached here.
 */
package com.wellatro.news;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class CommonInfrastructureParamsModule_ProvideSdCardPathFactory implements Factory<String> {
  private final CommonInfrastructureParamsModule module;

  public CommonInfrastructureParamsModule_ProvideSdCardPathFactory(CommonInfrastructureParamsModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideInstance(module);
  }

  public static String provideInstance(CommonInfrastructureParamsModule module) {
    return proxyProvideSdCardPath(module);
  }

  public static CommonInfrastructureParamsModule_ProvideSdCardPathFactory create(CommonInfrastructureParamsModule module) {
    return new CommonInfrastructureParamsModule_ProvideSdCardPathFactory(module);
  }

  public static String proxyProvideSdCardPath(CommonInfrastructureParamsModule instance) {
    // A null from provideSdCardPath fails here with a NullPointerException carrying this message,
    // so it is never injected.
    return Preconditions.checkNotNull(instance.provideSdCardPath(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
