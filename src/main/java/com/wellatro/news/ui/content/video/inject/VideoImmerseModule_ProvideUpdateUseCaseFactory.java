/*
 * Supplies the wrapper that fetches an updated card list, built by
 * VideoImmerseModule.provideUpdateUseCase from a VideoImmerseListRepository plus io and ui
 * schedulers. The factory keeps the module and the three providers given to create. Each get call
 * resolves all three providers and goes through provideInstance into proxyProvideUpdateUseCase,
 * which calls the module. Nothing is cached, so every get reaches the module again.
 */
package com.wellatro.news.ui.content.video.inject;

import com.wellatro.news.ui.content.video.data.VideoImmerseListRepository;
import com.wellatro.news.ui.newslist.newstructure.common.domain.FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class VideoImmerseModule_ProvideUpdateUseCaseFactory implements Factory<FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository> {
  private final VideoImmerseModule module;

  private final Provider<VideoImmerseListRepository> repositoryProvider;

  private final Provider<Scheduler> ioSchedulerProvider;

  private final Provider<Scheduler> uiSchedulerProvider;

  public VideoImmerseModule_ProvideUpdateUseCaseFactory(VideoImmerseModule module,
      Provider<VideoImmerseListRepository> repositoryProvider,
      Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.uiSchedulerProvider = uiSchedulerProvider;
  }

  @Override
  public FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository get() {
    // Repeated injections get whatever the module and providers return on that call rather than
    // one stored object.
    return provideInstance(module, repositoryProvider, ioSchedulerProvider, uiSchedulerProvider);
  }

  /**
   * Static form of get that works without a factory instance; the module argument must be non-null
   * because the proxy method calls it.
   */
  public static FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository provideInstance(
      VideoImmerseModule module, Provider<VideoImmerseListRepository> repositoryProvider,
      Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {
    return proxyProvideUpdateUseCase(module, repositoryProvider.get(), ioSchedulerProvider.get(), uiSchedulerProvider.get());
  }

  public static VideoImmerseModule_ProvideUpdateUseCaseFactory create(VideoImmerseModule module,
      Provider<VideoImmerseListRepository> repositoryProvider,
      Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {
    return new VideoImmerseModule_ProvideUpdateUseCaseFactory(module, repositoryProvider, ioSchedulerProvider, uiSchedulerProvider);
  }

  public static FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository proxyProvideUpdateUseCase(
      VideoImmerseModule instance, VideoImmerseListRepository repository, Scheduler ioScheduler,
      Scheduler uiScheduler) {
    // checkNotNull turns a null from provideUpdateUseCase into a NullPointerException with this
    // message, so callers never receive null.
    return Preconditions.checkNotNull(instance.provideUpdateUseCase(repository, ioScheduler, uiScheduler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
