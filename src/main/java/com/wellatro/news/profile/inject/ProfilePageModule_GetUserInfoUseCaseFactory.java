/*
 * Wires a GetUserInfoTask into Dagger's object graph by handing a repository and two schedulers to
 * ProfilePageModule.getUserInfoUseCase. The instance method get() reads the three providers and
 * passes their values through provideInstance to the static proxy, which rejects a null result.
 * The static create and provideInstance entry points let a caller build the factory, or a task,
 * without first holding a factory instance.
 */
package com.wellatro.news.profile.inject;

import com.wellatro.news.profile.data.source.MyProfileRepository;
import com.wellatro.news.profile.domain.interactor.GetUserInfoTask;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class ProfilePageModule_GetUserInfoUseCaseFactory implements Factory<GetUserInfoTask> {
  /**
   * Module whose getUserInfoUseCase method actually builds the task; this factory only collects
   * its arguments.
   */
  private final ProfilePageModule module;

  private final Provider<MyProfileRepository> repositoryProvider;

  private final Provider<Scheduler> ioSchedulerProvider;

  private final Provider<Scheduler> uiSchedulerProvider;

  public ProfilePageModule_GetUserInfoUseCaseFactory(
      ProfilePageModule module,
      Provider<MyProfileRepository> repositoryProvider,
      Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> uiSchedulerProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.uiSchedulerProvider = uiSchedulerProvider;
  }

  @Override
  public GetUserInfoTask get() {
    return provideInstance(module, repositoryProvider, ioSchedulerProvider, uiSchedulerProvider);
  }

  public static GetUserInfoTask provideInstance(
      ProfilePageModule module,
      Provider<MyProfileRepository> repositoryProvider,
      Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> uiSchedulerProvider) {
    // Every call resolves all three providers afresh and calls the module method again, so this
    // factory keeps no instance of its own between calls.
    return proxyGetUserInfoUseCase(module, repositoryProvider.get(), ioSchedulerProvider.get(), uiSchedulerProvider.get());
  }

  public static ProfilePageModule_GetUserInfoUseCaseFactory create(
      ProfilePageModule module,
      Provider<MyProfileRepository> repositoryProvider,
      Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> uiSchedulerProvider) {
    return new ProfilePageModule_GetUserInfoUseCaseFactory(module, repositoryProvider, ioSchedulerProvider, uiSchedulerProvider);
  }

  public static GetUserInfoTask proxyGetUserInfoUseCase(ProfilePageModule instance,
      MyProfileRepository repository, Scheduler ioScheduler, Scheduler uiScheduler) {
    // A null from the module method throws a NullPointerException with this message here, so a
    // null task never enters the graph.
    return Preconditions.checkNotNull(instance.getUserInfoUseCase(repository, ioScheduler, uiScheduler),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
