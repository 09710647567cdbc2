/*
 * Builds an AddUserToBlackListUseCase from ProfilePageModule on each request. get() passes the
 * stored module and two scheduler providers to provideInstance, which resolves both schedulers and
 * calls proxyGetAddUserToBlackListUseCase. The proxy invokes the module method and fails fast if
 * it returns null. The class holds only its constructor arguments and caches nothing, so repeated
 * get() calls each run the module method.
 */
package com.wellatro.news.profile.inject;

import com.wellatro.news.profile.domain.interactor.AddUserToBlackListUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class ProfilePageModule_GetAddUserToBlackListUseCaseFactory implements Factory<AddUserToBlackListUseCase> {
  private final ProfilePageModule module;

  private final Provider<Scheduler> ioSchedulerProvider;

  private final Provider<Scheduler> uiSchedulerProvider;

  public ProfilePageModule_GetAddUserToBlackListUseCaseFactory(ProfilePageModule module,
      Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {
    this.module = module;
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.uiSchedulerProvider = uiSchedulerProvider;
  }

  @Override
  public AddUserToBlackListUseCase get() {
    return provideInstance(module, ioSchedulerProvider, uiSchedulerProvider);
  }

  public static AddUserToBlackListUseCase provideInstance(ProfilePageModule module,
      Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {
    // Each provider's get() is called once per build, so a provider that returns new schedulers
    // gives every task its own.
    return proxyGetAddUserToBlackListUseCase(module, ioSchedulerProvider.get(), uiSchedulerProvider.get());
  }

  public static ProfilePageModule_GetAddUserToBlackListUseCaseFactory create(
      ProfilePageModule module, Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> uiSchedulerProvider) {
    // The returned factory holds references to the same module and providers passed in.
    return new ProfilePageModule_GetAddUserToBlackListUseCaseFactory(module, ioSchedulerProvider, uiSchedulerProvider);
  }

  public static AddUserToBlackListUseCase proxyGetAddUserToBlackListUseCase(ProfilePageModule instance,
      Scheduler ioScheduler, Scheduler uiScheduler) {
    // A null from the module method becomes a NullPointerException carrying this message instead
    // of an injected null.
    return Preconditions.checkNotNull(instance.getAddUserToBlackListUseCase(ioScheduler, uiScheduler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
