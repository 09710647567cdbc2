/*
 * Factory that hands out the ChannelData held by a ChannelModule. get() goes through
 * provideInstance and proxyProvideChannelData to reach the module method.
 */
package com.wellatro.news.ui.newslist.newstructure.channel;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class ChannelModule_ProvideChannelDataFactory implements Factory<ChannelData> {
  private final ChannelModule module;

  public ChannelModule_ProvideChannelDataFactory(ChannelModule module) {
    this.module = module;
  }

  @Override
  public ChannelData get() {
    return provideInstance(module);
  }

  public static ChannelData provideInstance(ChannelModule module) {
    return proxyProvideChannelData(module);
  }

  public static ChannelModule_ProvideChannelDataFactory create(ChannelModule module) {
    return new ChannelModule_ProvideChannelDataFactory(module);
  }

  public static ChannelData proxyProvideChannelData(ChannelModule instance) {
    // A null from the module becomes a NullPointerException with this message instead of being
    // passed on to injection sites.
    return Preconditions.checkNotNull(
        instance.provideChannelData(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
