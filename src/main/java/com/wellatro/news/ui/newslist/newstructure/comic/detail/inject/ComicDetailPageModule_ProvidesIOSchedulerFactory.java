/*
 * Hands out the Scheduler returned by the module's providesIOScheduler, asking the module again on
 * every get() call.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.detail.inject;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

public final class ComicDetailPageModule_ProvidesIOSchedulerFactory implements Factory<Scheduler> {
  private final ComicDetailPageModule module;

  public ComicDetailPageModule_ProvidesIOSchedulerFactory(ComicDetailPageModule module) {
    this.module = module;
  }

  @Override
  public Scheduler get() {
    return provideInstance(module);
  }

  public static Scheduler provideInstance(ComicDetailPageModule module) {
    return proxyProvidesIOScheduler(module);
  }

  /**
   * create() only stores the module, and nothing is asked of it until get() runs.
   */
  public static ComicDetailPageModule_ProvidesIOSchedulerFactory create(
      ComicDetailPageModule module) {
    return new ComicDetailPageModule_ProvidesIOSchedulerFactory(module);
  }

  public static Scheduler proxyProvidesIOScheduler(ComicDetailPageModule instance) {
    // A null Scheduler is rejected with NullPointerException and this message instead of being
    // handed to whoever injected it.
    return Preconditions.checkNotNull(
        instance.providesIOScheduler(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
