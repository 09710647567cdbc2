/*
 * Turns provideVineChannelFromId into a Factory<String>. A call to get goes through
 * provideInstance to proxyProvideVineChannelFromId, which reads the id held by the module and
 * rejects null. The factory holds only the module reference.
 */
package com.wellatro.news.profile.business.inject;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class BProfileVineDataModule_ProvideVineChannelFromIdFactory implements Factory<String> {
  private final BProfileVineDataModule module;

  public BProfileVineDataModule_ProvideVineChannelFromIdFactory(BProfileVineDataModule module) {
    this.module = module;
  }

  @Override
  public String get() {
    return provideInstance(module);
  }

  public static String provideInstance(BProfileVineDataModule module) {
    return proxyProvideVineChannelFromId(module);
  }

  public static BProfileVineDataModule_ProvideVineChannelFromIdFactory create(
      BProfileVineDataModule module) {
    return new BProfileVineDataModule_ProvideVineChannelFromIdFactory(module);
  }

  public static String proxyProvideVineChannelFromId(BProfileVineDataModule instance) {
    // A null channel id given to the module constructor shows up here as a NullPointerException,
    // the first time the id is requested.
    return Preconditions.checkNotNull(instance.provideVineChannelFromId(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
