/*
 * Supplies DecreaseRefCountUseCase by resolving a repository provider and one scheduler provider,
 * then calling VineTopicModule.provideDecreaseRefCountUseCase. get() goes through the static
 * provideInstance and proxyProvideDecreaseRefCountUseCase, and the last of these rejects a null
 * result.
 */
package com.wellatro.news.ui.content.video.vine.inject;

import com.wellatro.news.ui.content.video.vine.data.VineTopicRepository;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.DecreaseRefCountUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class VineTopicModule_ProvideDecreaseRefCountUseCaseFactory implements Factory<DecreaseRefCountUseCase> {
  private final VineTopicModule module;
  private final Provider<VineTopicRepository> repositoryProvider;
  /**
   * One scheduler is enough, since the module passes this UI scheduler as both of the use case's
   * schedulers.
   */
  private final Provider<Scheduler> uiSchedulerProvider;

  public VineTopicModule_ProvideDecreaseRefCountUseCaseFactory(VineTopicModule module,
                                                               Provider<VineTopicRepository> repositoryProvider,                                                               Provider<Scheduler> uiSchedulerProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.uiSchedulerProvider = uiSchedulerProvider;
  }

  @Override
  public DecreaseRefCountUseCase get() {
    return provideInstance(module, repositoryProvider, uiSchedulerProvider);
  }

  public static DecreaseRefCountUseCase provideInstance(VineTopicModule module,
      Provider<VineTopicRepository> repositoryProvider,Provider<Scheduler> uiSchedulerProvider) {
    // The repository is resolved before the scheduler, and each get() call resolves both again and
    // builds a fresh use case.
    return proxyProvideDecreaseRefCountUseCase(module, repositoryProvider.get(),uiSchedulerProvider.get());
  }

  public static VineTopicModule_ProvideDecreaseRefCountUseCaseFactory create(
      VineTopicModule module, Provider<VineTopicRepository> repositoryProvider,                                                                          Provider<Scheduler> uiSchedulerProvider) {
    // Stores the providers only; nothing is resolved until get() is called.
    return new VineTopicModule_ProvideDecreaseRefCountUseCaseFactory(module,repositoryProvider,uiSchedulerProvider);
  }

  public static DecreaseRefCountUseCase proxyProvideDecreaseRefCountUseCase(VineTopicModule instance,
                                                                            VineTopicRepository repository, Scheduler uiScheduler) {
    // A null result from the module method becomes a NullPointerException with the fixed message
    // instead of reaching the caller.
    return Preconditions.checkNotNull(instance.provideDecreaseRefCountUseCase(repository, uiScheduler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
