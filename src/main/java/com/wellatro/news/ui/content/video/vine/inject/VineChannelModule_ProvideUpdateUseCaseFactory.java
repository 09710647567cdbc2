/*
 * Supplies FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository by calling
 * VineChannelModule.provideUpdateUseCase with the NormalChannelRepository and the IO and UI
 * schedulers. get() passes the providers to provideInstance, which resolves them and calls
 * proxyProvideUpdateUseCase. That method invokes the module and refuses a null result. Unlike the
 * refresh and load-more factories, the provided type carries no request or response type
 * parameters.
 */
package com.wellatro.news.ui.content.video.vine.inject;

import com.wellatro.news.ui.newslist.newstructure.channel.normal.data.NormalChannelRepository;
import com.wellatro.news.ui.newslist.newstructure.common.domain.FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class VineChannelModule_ProvideUpdateUseCaseFactory implements Factory<FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository> {
  private final VineChannelModule module;

  private final Provider<NormalChannelRepository> repositoryProvider;

  private final Provider<Scheduler> ioSchedulerProvider;

  /**
   * Like the IO provider, this yields a plain Scheduler, so correct wiring depends on argument
   * position alone.
   */
  private final Provider<Scheduler> uiSchedulerProvider;

  public VineChannelModule_ProvideUpdateUseCaseFactory(VineChannelModule module, Provider<NormalChannelRepository> repositoryProvider, Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.uiSchedulerProvider = uiSchedulerProvider;
  }

  @Override
  public FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository get() {
    return provideInstance(module, repositoryProvider, ioSchedulerProvider, uiSchedulerProvider);
  }

  public static FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository provideInstance(VineChannelModule module, Provider<NormalChannelRepository> repositoryProvider, Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {
    // Each get() queries all three providers again and reaches the module anew; any reuse depends
    // on the providers passed in.
    return proxyProvideUpdateUseCase(module, repositoryProvider.get(), ioSchedulerProvider.get(), uiSchedulerProvider.get());
  }

  public static VineChannelModule_ProvideUpdateUseCaseFactory create(VineChannelModule module, Provider<NormalChannelRepository> repositoryProvider, Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {
    return new VineChannelModule_ProvideUpdateUseCaseFactory(module, repositoryProvider, ioSchedulerProvider, uiSchedulerProvider);
  }

  public static FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository proxyProvideUpdateUseCase(VineChannelModule instance, NormalChannelRepository repository, Scheduler ioScheduler, Scheduler uiScheduler) {
    // checkNotNull throws a NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(instance.provideUpdateUseCase(repository, ioScheduler, uiScheduler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
