/*
 * Factory for the @IO scheduler: get goes through provideInstance and the proxy to
 * provideIoScheduler on the held module, with no caching of its own.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.content;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

public final class ComicWebReaderModule_ProvideIoSchedulerFactory implements Factory<Scheduler> {
  private final ComicWebReaderModule module;

  public ComicWebReaderModule_ProvideIoSchedulerFactory(ComicWebReaderModule module) {
    this.module = module;
  }

  @Override
  public Scheduler get() {
    return provideInstance(module);
  }

  public static Scheduler provideInstance(ComicWebReaderModule module) {
    return proxyProvideIoScheduler(module);
  }

  public static ComicWebReaderModule_ProvideIoSchedulerFactory create(ComicWebReaderModule module) {
    return new ComicWebReaderModule_ProvideIoSchedulerFactory(module);
  }

  public static Scheduler proxyProvideIoScheduler(ComicWebReaderModule instance) {
    // checkNotNull throws NullPointerException with this message if the module method ever returns
    // null, so consumers never receive a null Scheduler.
    return Preconditions.checkNotNull(instance.provideIoScheduler(), "Cannot return null from a non-@Nullable @Provides method");
  }
}
