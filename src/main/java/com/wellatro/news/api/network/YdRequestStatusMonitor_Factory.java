/*
 * Supplies YdRequestStatusMonitor instances for injection. create() returns one shared factory,
 * and get(), provideInstance() and the static helper each build a new monitor.
 */
package com.wellatro.news.api.network;

import dagger.internal.Factory;

public final class YdRequestStatusMonitor_Factory implements Factory<YdRequestStatusMonitor> {
  private static final YdRequestStatusMonitor_Factory INSTANCE = new YdRequestStatusMonitor_Factory();

  @Override
  public YdRequestStatusMonitor get() {
    return provideInstance();
  }

  public static YdRequestStatusMonitor provideInstance() {
    return new YdRequestStatusMonitor();
  }

  public static YdRequestStatusMonitor_Factory create() {
    return INSTANCE;
  }

  public static YdRequestStatusMonitor newYdRequestStatusMonitor() {
    return new YdRequestStatusMonitor();
  }
}
