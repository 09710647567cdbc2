/*
 * Supplies a FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository to Dagger by resolving a
 * VineTopicRepository and two Schedulers from their providers and passing them to
 * VineTopicModule.provideUpdateUseCase. A call to get() goes through provideInstance, which
 * resolves the dependencies, and then through proxyProvideUpdateUseCase, which rejects a null
 * result. The factory keeps no result of its own.
 */
package com.wellatro.news.ui.content.video.vine.inject;

import com.wellatro.news.ui.content.video.vine.data.VineTopicRepository;
import com.wellatro.news.ui.newslist.newstructure.common.domain.FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class VineTopicModule_ProvideUpdateUseCaseFactory implements Factory<FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository> {
  private final VineTopicModule module;

  private final Provider<VineTopicRepository> repositoryProvider;

  /**
   * The IO and UI scheduler providers have the same type, so only their position keeps them apart.
   */
  private final Provider<Scheduler> ioSchedulerProvider;

  private final Provider<Scheduler> uiSchedulerProvider;

  public VineTopicModule_ProvideUpdateUseCaseFactory(VineTopicModule module,
      Provider<VineTopicRepository> repositoryProvider,
      Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> uiSchedulerProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.uiSchedulerProvider = uiSchedulerProvider;
  }

  @Override
  public FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository get() {
    return provideInstance(module, repositoryProvider, ioSchedulerProvider, uiSchedulerProvider);
  }

  public static FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository provideInstance(
      VineTopicModule module, Provider<VineTopicRepository> repositoryProvider,
      Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {
    // The providers are called once per invocation, in the order repository, IO, UI. Because the
    // two schedulers are passed by position, swapping them at construction would silently swap the
    // threads the use case is given.
    return proxyProvideUpdateUseCase(module, repositoryProvider.get(), ioSchedulerProvider.get(), uiSchedulerProvider.get());
  }

  /**
   * Only stores the providers; nothing is resolved until get() is called.
   */
  public static VineTopicModule_ProvideUpdateUseCaseFactory create(VineTopicModule module,
      Provider<VineTopicRepository> repositoryProvider,
      Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> uiSchedulerProvider) {
    return new VineTopicModule_ProvideUpdateUseCaseFactory(module, repositoryProvider, ioSchedulerProvider, uiSchedulerProvider);
  }

  public static FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository proxyProvideUpdateUseCase(
      VineTopicModule instance, VineTopicRepository repository, Scheduler ioScheduler,
      Scheduler uiScheduler) {
    // If the module method returns null, checkNotNull throws a NullPointerException with this
    // message, so a null never reaches a consumer.
    return Preconditions.checkNotNull(instance.provideUpdateUseCase(repository, ioScheduler, uiScheduler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
