/*
 * Factory for the @UI main-thread scheduler: get delegates through provideInstance and the proxy
 * to provideUiScheduler on the held module, with no caching of its own.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.content;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

public final class ComicWebReaderModule_ProvideUiSchedulerFactory implements Factory<Scheduler> {
  private final ComicWebReaderModule module;

  public ComicWebReaderModule_ProvideUiSchedulerFactory(ComicWebReaderModule module) {
    this.module = module;
  }

  @Override
  public Scheduler get() {
    return provideInstance(module);
  }

  public static Scheduler provideInstance(ComicWebReaderModule module) {
    return proxyProvideUiScheduler(module);
  }

  public static ComicWebReaderModule_ProvideUiSchedulerFactory create(
      ComicWebReaderModule module) {
    return new ComicWebReaderModule_ProvideUiSchedulerFactory(module);
  }

  public static Scheduler proxyProvideUiScheduler(ComicWebReaderModule instance) {
    // A null result from provideUiScheduler becomes a NullPointerException carrying this message
    // instead of reaching the use cases that take this scheduler.
    return Preconditions.checkNotNull(instance.provideUiScheduler(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
