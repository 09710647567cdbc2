/*
 * Supplies IncreaseRefCountUseCase by resolving a repository provider and one scheduler provider,
 * then calling VineTopicModule.provideIncreaseRefCountUseCase. get() passes through the static
 * provideInstance to proxyProvideIncreaseRefCountUseCase, which turns a null result into a
 * NullPointerException.
 */
package com.wellatro.news.ui.content.video.vine.inject;

import com.wellatro.news.ui.content.video.vine.data.VineTopicRepository;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.IncreaseRefCountUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class VineTopicModule_ProvideIncreaseRefCountUseCaseFactory implements Factory<IncreaseRefCountUseCase> {
  private final VineTopicModule module;
  private final Provider<VineTopicRepository> repositoryProvider;
  /**
   * A single UI scheduler is enough, because the module uses it for both of the use case's
   * scheduler arguments.
   */
  private final Provider<Scheduler> uiSchedulerProvider;

  public VineTopicModule_ProvideIncreaseRefCountUseCaseFactory(VineTopicModule module,
                                                               Provider<VineTopicRepository> repositoryProvider,                                                               Provider<Scheduler> uiSchedulerProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.uiSchedulerProvider = uiSchedulerProvider;
  }

  @Override
  public IncreaseRefCountUseCase get() {
    return provideInstance(module, repositoryProvider, uiSchedulerProvider);
  }

  public static IncreaseRefCountUseCase provideInstance(VineTopicModule module,
                                                        Provider<VineTopicRepository> repositoryProvider,Provider<Scheduler> uiSchedulerProvider) {
    // Resolves the repository first and then the scheduler; nothing is cached, so every get() call
    // builds a new use case.
    return proxyProvideIncreaseRefCountUseCase(module, repositoryProvider.get(),uiSchedulerProvider.get());
  }

  public static VineTopicModule_ProvideIncreaseRefCountUseCaseFactory create(
      VineTopicModule module, Provider<VineTopicRepository> repositoryProvider,                                                                          Provider<Scheduler> uiSchedulerProvider) {
    // Only stores the providers; resolution waits until get().
    return new VineTopicModule_ProvideIncreaseRefCountUseCaseFactory(module,repositoryProvider,uiSchedulerProvider);
  }

  public static IncreaseRefCountUseCase proxyProvideIncreaseRefCountUseCase(VineTopicModule instance,
                                                                            VineTopicRepository repository, Scheduler uiScheduler) {
    // Preconditions.checkNotNull guarantees callers never receive null from this factory.
    return Preconditions.checkNotNull(instance.provideIncreaseRefCountUseCase(repository, uiScheduler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
