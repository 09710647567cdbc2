/*
 * Supplies NormalChannelRepositoryFactory objects through Dagger's Factory interface. Every get(),
 * provideInstance() and newNormalChannelRepositoryFactory() call constructs a new factory, each
 * with its own empty cache, while create() always returns the one shared INSTANCE.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.normal.inject;

import dagger.internal.Factory;

public final class NormalChannelRepositoryFactory_Factory implements Factory<NormalChannelRepositoryFactory> {
  private static final NormalChannelRepositoryFactory_Factory INSTANCE =
      new NormalChannelRepositoryFactory_Factory();

  @Override
  public NormalChannelRepositoryFactory get() {
    return provideInstance();
  }

  public static NormalChannelRepositoryFactory provideInstance() {
    return new NormalChannelRepositoryFactory();
  }

  public static NormalChannelRepositoryFactory_Factory create() {
    return INSTANCE;
  }

  public static NormalChannelRepositoryFactory newNormalChannelRepositoryFactory() {
    return new NormalChannelRepositoryFactory();
  }
}
