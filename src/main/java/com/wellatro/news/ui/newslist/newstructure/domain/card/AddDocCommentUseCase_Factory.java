/*
 * Dagger factory for AddDocCommentUseCase. It keeps a LifecycleOwner provider and a single
 * Scheduler provider, and get() builds a new use case from them each time. create() wraps the
 * providers, and newAddDocCommentUseCase takes the three constructor arguments directly.
 */
package com.wellatro.news.ui.newslist.newstructure.domain.card;

import android.arch.lifecycle.LifecycleOwner;

import dagger.internal.Factory;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class AddDocCommentUseCase_Factory implements Factory<AddDocCommentUseCase> {
  private final Provider<LifecycleOwner> ownerProvider;

  private final Provider<Scheduler> schedulerProvider;

  public AddDocCommentUseCase_Factory(
      Provider<LifecycleOwner> ownerProvider,
      Provider<Scheduler> schedulerProvider) {
    this.ownerProvider = ownerProvider;
    this.schedulerProvider = schedulerProvider;
  }

  @Override
  public AddDocCommentUseCase get() {
    return provideInstance(ownerProvider, schedulerProvider);
  }

  public static AddDocCommentUseCase provideInstance(
      Provider<LifecycleOwner> ownerProvider,
      Provider<Scheduler> schedulerProvider) {
    // Both scheduler arguments come from the same provider through two separate get() calls. The
    // work thread and the result thread therefore use whatever scheduler that provider returns on
    // each call.
    return new AddDocCommentUseCase(ownerProvider.get(), schedulerProvider.get(), schedulerProvider.get());
  }

  public static AddDocCommentUseCase_Factory create(
      Provider<LifecycleOwner> ownerProvider,
      Provider<Scheduler> schedulerProvider) {
    return new AddDocCommentUseCase_Factory(ownerProvider, schedulerProvider);
  }

  public static AddDocCommentUseCase newAddDocCommentUseCase(LifecycleOwner owner,
      Scheduler threadScheduler, Scheduler postThreadScheduler) {
    return new AddDocCommentUseCase(owner, threadScheduler, postThreadScheduler);
  }
}
