/*
 * Dagger factory that hands out the io Scheduler from the SchedulerModule it keeps from
 * construction. get calls provideInstance, which calls proxyProvideIoScheduler, and that runs the
 * module method and throws a NullPointerException with the given message if the method returned
 * null. The static create method is only another way to build the factory.
 */
package com.wellatro.thor.inject;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

public final class SchedulerModule_ProvideIoSchedulerFactory implements Factory<Scheduler> {
  private final SchedulerModule module;

  public SchedulerModule_ProvideIoSchedulerFactory(SchedulerModule module) {
    this.module = module;
  }

  @Override
  public Scheduler get() {
    return provideInstance(module);
  }

  public static Scheduler provideInstance(SchedulerModule module) {
    return proxyProvideIoScheduler(module);
  }

  public static SchedulerModule_ProvideIoSchedulerFactory create(SchedulerModule module) {
    return new SchedulerModule_ProvideIoSchedulerFactory(module);
  }

  public static Scheduler proxyProvideIoScheduler(SchedulerModule instance) {
    return Preconditions.checkNotNull(
        instance.provideIoScheduler(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
