/*
 * Builds a RemoveUserFromBlackListUseCase from ProfilePageModule when asked. get() passes the
 * stored module and two scheduler providers to provideInstance, which resolves both schedulers and
 * calls proxyGetRemoveUserFromBlackListUseCase. The proxy invokes the module's
 * getRemoveUserFromBlackListUseCase and fails fast if it returns null. No task is kept between
 * calls, so each get() runs the module method again.
 */
package com.wellatro.news.profile.inject;

import com.wellatro.news.profile.domain.interactor.RemoveUserFromBlackListUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class ProfilePageModule_GetRemoveUserFromBlackListUseCaseFactory implements Factory<RemoveUserFromBlackListUseCase> {
  private final ProfilePageModule module;

  private final Provider<Scheduler> ioSchedulerProvider;

  private final Provider<Scheduler> uiSchedulerProvider;

  public ProfilePageModule_GetRemoveUserFromBlackListUseCaseFactory(ProfilePageModule module,
      Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {
    this.module = module;
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.uiSchedulerProvider = uiSchedulerProvider;
  }

  @Override
  public RemoveUserFromBlackListUseCase get() {
    return provideInstance(module, ioSchedulerProvider, uiSchedulerProvider);
  }

  public static RemoveUserFromBlackListUseCase provideInstance(ProfilePageModule module,
      Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {
    // Each build reads the IO provider first and then the UI provider, once each.
    return proxyGetRemoveUserFromBlackListUseCase(module, ioSchedulerProvider.get(), uiSchedulerProvider.get());
  }

  public static ProfilePageModule_GetRemoveUserFromBlackListUseCaseFactory create(
      ProfilePageModule module, Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> uiSchedulerProvider) {
    // create builds the factory from the given references only; it calls neither the module nor
    // the providers.
    return new ProfilePageModule_GetRemoveUserFromBlackListUseCaseFactory(module, ioSchedulerProvider, uiSchedulerProvider);
  }

  public static RemoveUserFromBlackListUseCase proxyGetRemoveUserFromBlackListUseCase(ProfilePageModule instance,
      Scheduler ioScheduler, Scheduler uiScheduler) {
    // If the module method returns null, checkNotNull throws a NullPointerException carrying this
    // message.
    return Preconditions.checkNotNull(instance.getRemoveUserFromBlackListUseCase(ioScheduler, uiScheduler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
