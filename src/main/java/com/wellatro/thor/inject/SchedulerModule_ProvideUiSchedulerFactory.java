/*
 * Dagger factory that gives the main-thread Scheduler from the SchedulerModule it is built with.
 * Each get call goes through provideInstance and then proxyProvideUiScheduler, which calls
 * provideUiScheduler and throws a NullPointerException if the result is null. create does the same
 * work as the constructor.
 */
package com.wellatro.thor.inject;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

public final class SchedulerModule_ProvideUiSchedulerFactory implements Factory<Scheduler> {
  private final SchedulerModule module;

  public SchedulerModule_ProvideUiSchedulerFactory(SchedulerModule module) {
    this.module = module;
  }

  @Override
  public Scheduler get() {
    return provideInstance(module);
  }

  public static Scheduler provideInstance(SchedulerModule module) {
    return proxyProvideUiScheduler(module);
  }

  public static SchedulerModule_ProvideUiSchedulerFactory create(SchedulerModule module) {
    return new SchedulerModule_ProvideUiSchedulerFactory(module);
  }

  public static Scheduler proxyProvideUiScheduler(SchedulerModule instance) {
    return Preconditions.checkNotNull(
        instance.provideUiScheduler(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
