/*
 * Hands out the Scheduler returned by the module's providesUIScheduler, asking the module again on
 * every get() call.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.detail.inject;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

public final class ComicDetailPageModule_ProvidesUISchedulerFactory implements Factory<Scheduler> {
  private final ComicDetailPageModule module;

  public ComicDetailPageModule_ProvidesUISchedulerFactory(ComicDetailPageModule module) {
    this.module = module;
  }

  @Override
  public Scheduler get() {
    return provideInstance(module);
  }

  public static Scheduler provideInstance(ComicDetailPageModule module) {
    return proxyProvidesUIScheduler(module);
  }

  /**
   * create() only keeps the module, and no scheduler is requested until get() is called.
   */
  public static ComicDetailPageModule_ProvidesUISchedulerFactory create(
      ComicDetailPageModule module) {
    return new ComicDetailPageModule_ProvidesUISchedulerFactory(module);
  }

  public static Scheduler proxyProvidesUIScheduler(ComicDetailPageModule instance) {
    // A null Scheduler throws NullPointerException carrying this message instead of being passed
    // on to the injection site.
    return Preconditions.checkNotNull(
        instance.providesUIScheduler(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
