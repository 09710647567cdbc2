/*
 * Dagger Factory for VineChannelDataSource; the class has no dependencies, so one shared factory
 * instance serves all callers.
 */
package com.wellatro.news.ui.content.video.vine.data;

import dagger.internal.Factory;

public final class VineChannelDataSource_Factory implements Factory<VineChannelDataSource> {
  private static final VineChannelDataSource_Factory INSTANCE = new VineChannelDataSource_Factory();

  @Override
  public VineChannelDataSource get() {
    // Builds a new data source on every call; the factory itself does no caching.
    return provideInstance();
  }

  public static VineChannelDataSource provideInstance() {
    return new VineChannelDataSource();
  }

  public static VineChannelDataSource_Factory create() {
    return INSTANCE;
  }

  public static VineChannelDataSource newVineChannelDataSource() {
    return new VineChannelDataSource();
  }
}
