/*
 * Supplies a DecreaseRefCountUseCase to Dagger by resolving the NormalChannelRepository and the UI
 * scheduler, then calling VineVideoCollectionModule.provideDecreaseRefCountUseCase. get() goes
 * through provideInstance and proxyProvideDecreaseRefCountUseCase, and the proxy rejects a null
 * result. Only a UI scheduler provider is held, because the module passes that scheduler into both
 * scheduler slots.
 */
package com.wellatro.news.ui.content.video.vine.inject;

import com.wellatro.news.ui.newslist.newstructure.channel.normal.data.NormalChannelRepository;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.DecreaseRefCountUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class VineVideoCollectionModule_ProvideDecreaseRefCountUseCaseFactory implements Factory<DecreaseRefCountUseCase> {
  private final VineVideoCollectionModule module;

  private final Provider<NormalChannelRepository> repositoryProvider;

  /**
   * The only scheduler dependency; no IO provider exists here.
   */
  private final Provider<Scheduler> uiSchedulerProvider;

  public VineVideoCollectionModule_ProvideDecreaseRefCountUseCaseFactory(
      VineVideoCollectionModule module, Provider<NormalChannelRepository> repositoryProvider,
      Provider<Scheduler> uiSchedulerProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.uiSchedulerProvider = uiSchedulerProvider;
  }

  @Override
  public DecreaseRefCountUseCase get() {
    return provideInstance(module, repositoryProvider, uiSchedulerProvider);
  }

  public static DecreaseRefCountUseCase provideInstance(VineVideoCollectionModule module,
      Provider<NormalChannelRepository> repositoryProvider,
      Provider<Scheduler> uiSchedulerProvider) {
    // Both providers are resolved on every call, repository first.
    return proxyProvideDecreaseRefCountUseCase(module, repositoryProvider.get(), uiSchedulerProvider.get());
  }

  public static VineVideoCollectionModule_ProvideDecreaseRefCountUseCaseFactory create(
      VineVideoCollectionModule module, Provider<NormalChannelRepository> repositoryProvider,
      Provider<Scheduler> uiSchedulerProvider) {
    return new VineVideoCollectionModule_ProvideDecreaseRefCountUseCaseFactory(module, repositoryProvider, uiSchedulerProvider);
  }

  public static DecreaseRefCountUseCase proxyProvideDecreaseRefCountUseCase(
      VineVideoCollectionModule instance, NormalChannelRepository repository, Scheduler uiScheduler) {
    // A null from the module raises a NullPointerException with this message instead of being
    // handed to Dagger.
    return Preconditions.checkNotNull(instance.provideDecreaseRefCountUseCase(repository, uiScheduler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
