/*
 * Dagger factory for DefaultRequestStatusMonitor. The monitor has no dependencies, so create
 * always returns one shared, stateless factory, and each get builds a new monitor.
 */
package com.wellatro.network.error;

import dagger.internal.Factory;

public final class DefaultRequestStatusMonitor_Factory
    implements Factory<DefaultRequestStatusMonitor> {
  /**
   * The factory holds no state, so a single instance serves every caller.
   */
  private static final DefaultRequestStatusMonitor_Factory INSTANCE =
      new DefaultRequestStatusMonitor_Factory();

  @Override
  public DefaultRequestStatusMonitor get() {
    return provideInstance();
  }

  public static DefaultRequestStatusMonitor provideInstance() {
    return new DefaultRequestStatusMonitor();
  }

  public static DefaultRequestStatusMonitor_Factory create() {
    return INSTANCE;
  }

  /**
   * Builds a monitor directly, the same way provideInstance does.
   */
  public static DefaultRequestStatusMonitor newDefaultRequestStatusMonitor() {
    return new DefaultRequestStatusMonitor();
  }
}
