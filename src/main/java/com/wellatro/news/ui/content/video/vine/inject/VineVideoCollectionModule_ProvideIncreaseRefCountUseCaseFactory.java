/*
 * Supplies an IncreaseRefCountUseCase to Dagger by resolving the NormalChannelRepository and the
 * UI scheduler, then calling VineVideoCollectionModule.provideIncreaseRefCountUseCase. get() goes
 * through provideInstance and proxyProvideIncreaseRefCountUseCase, and the proxy rejects a null
 * result. Only a UI scheduler provider is held, because the module passes that scheduler into both
 * scheduler slots.
 */
package com.wellatro.news.ui.content.video.vine.inject;

import com.wellatro.news.ui.newslist.newstructure.channel.normal.data.NormalChannelRepository;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.IncreaseRefCountUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class VineVideoCollectionModule_ProvideIncreaseRefCountUseCaseFactory implements Factory<IncreaseRefCountUseCase> {
  private final VineVideoCollectionModule module;

  private final Provider<NormalChannelRepository> repositoryProvider;

  /**
   * The only scheduler dependency; no IO provider exists here.
   */
  private final Provider<Scheduler> uiSchedulerProvider;

  public VineVideoCollectionModule_ProvideIncreaseRefCountUseCaseFactory(
      VineVideoCollectionModule module, Provider<NormalChannelRepository> repositoryProvider,
      Provider<Scheduler> uiSchedulerProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.uiSchedulerProvider = uiSchedulerProvider;
  }

  @Override
  public IncreaseRefCountUseCase get() {
    return provideInstance(module, repositoryProvider, uiSchedulerProvider);
  }

  public static IncreaseRefCountUseCase provideInstance(VineVideoCollectionModule module,
      Provider<NormalChannelRepository> repositoryProvider,
      Provider<Scheduler> uiSchedulerProvider) {
    // Both providers are resolved on every call, repository first.
    return proxyProvideIncreaseRefCountUseCase(module, repositoryProvider.get(), uiSchedulerProvider.get());
  }

  public static VineVideoCollectionModule_ProvideIncreaseRefCountUseCaseFactory create(
      VineVideoCollectionModule module, Provider<NormalChannelRepository> repositoryProvider,
      Provider<Scheduler> uiSchedulerProvider) {
    return new VineVideoCollectionModule_ProvideIncreaseRefCountUseCaseFactory(module, repositoryProvider, uiSchedulerProvider);
  }

  public static IncreaseRefCountUseCase proxyProvideIncreaseRefCountUseCase(
      VineVideoCollectionModule instance, NormalChannelRepository repository, Scheduler uiScheduler) {
    // A null from the module raises a NullPointerException with this message instead of being
    // handed to Dagger.
    return Preconditions.checkNotNull(instance.provideIncreaseRefCountUseCase(repository, uiScheduler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
