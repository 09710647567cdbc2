/*
 * Supplies a ReadCacheUseCase over Card by calling VineChannelModule.provideReadCacheUseCase with
 * the NormalChannelRepository and the IO and UI schedulers. get() delegates to provideInstance,
 * which resolves the three providers and passes their values to proxyProvideReadCacheUseCase.
 * There the module method runs and a null return is refused. Nothing is cached here, so every
 * get() reaches the module again.
 */
package com.wellatro.news.ui.content.video.vine.inject;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.data.NormalChannelRepository;
import com.wellatro.thor.domain.ReadCacheUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class VineChannelModule_ProvideReadCacheUseCaseFactory implements Factory<ReadCacheUseCase<Card>> {
  private final VineChannelModule module;

  private final Provider<NormalChannelRepository> repositoryProvider;

  /**
   * Both scheduler providers share the type Scheduler, so only their order in the constructor and
   * in provideInstance keeps IO and UI apart.
   */
  private final Provider<Scheduler> ioSchedulerProvider;

  private final Provider<Scheduler> uiSchedulerProvider;

  public VineChannelModule_ProvideReadCacheUseCaseFactory(VineChannelModule module, Provider<NormalChannelRepository> repositoryProvider, Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.uiSchedulerProvider = uiSchedulerProvider;
  }

  @Override
  public ReadCacheUseCase<Card> get() {
    return provideInstance(module, repositoryProvider, ioSchedulerProvider, uiSchedulerProvider);
  }

  public static ReadCacheUseCase<Card> provideInstance(VineChannelModule module, Provider<NormalChannelRepository> repositoryProvider, Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {
    // Fresh values are fetched from all three providers on each call: the repository first, then
    // the IO scheduler, then the UI scheduler.
    return proxyProvideReadCacheUseCase(module, repositoryProvider.get(), ioSchedulerProvider.get(), uiSchedulerProvider.get());
  }

  public static VineChannelModule_ProvideReadCacheUseCaseFactory create(VineChannelModule module, Provider<NormalChannelRepository> repositoryProvider, Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {
    return new VineChannelModule_ProvideReadCacheUseCaseFactory(module, repositoryProvider, ioSchedulerProvider, uiSchedulerProvider);
  }

  public static ReadCacheUseCase<Card> proxyProvideReadCacheUseCase(VineChannelModule instance, NormalChannelRepository repository, Scheduler ioScheduler, Scheduler uiScheduler) {
    // checkNotNull throws a NullPointerException with this message when the module returns null.
    return Preconditions.checkNotNull(instance.provideReadCacheUseCase(repository, ioScheduler, uiScheduler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
