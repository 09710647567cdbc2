/*
 * Adapts provideRefreshUseCase to Dagger's Factory interface. The factory keeps the module plus
 * Providers for the channel list repository and the two schedulers. get resolves all three through
 * provideInstance and passes them to proxyProvideRefreshUseCase, which invokes the module method
 * and throws NullPointerException with a fixed message on a null result. The static create method
 * builds the factory from those providers.
 */
package com.wellatro.news.ui.content.video.inject;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.content.video.data.VideoImmerseChannelListRepository;
import com.wellatro.news.ui.content.video.domain.VideoImmerseChannelRequest;
import com.wellatro.news.ui.newslist.newstructure.channel.common.domain.ChannelResponse;
import com.wellatro.thor.domain.RefreshUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class VideoImmerseChannelModule_ProvideRefreshUseCaseFactory implements Factory<RefreshUseCase<Card, VideoImmerseChannelRequest, ChannelResponse>> {
  private final VideoImmerseChannelModule module;

  private final Provider<VideoImmerseChannelListRepository> repositoryProvider;

  /**
   * The two scheduler Providers share one type, and only their position in the constructor tells
   * IO from UI. Swapping the arguments would swap which scheduler the use case receives as IO and
   * which as UI, with no compile error.
   */
  private final Provider<Scheduler> ioSchedulerProvider;

  private final Provider<Scheduler> uiSchedulerProvider;

  public VideoImmerseChannelModule_ProvideRefreshUseCaseFactory(VideoImmerseChannelModule module,
      Provider<VideoImmerseChannelListRepository> repositoryProvider,
      Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.uiSchedulerProvider = uiSchedulerProvider;
  }

  @Override
  public RefreshUseCase<Card, VideoImmerseChannelRequest, ChannelResponse> get() {
    return provideInstance(module, repositoryProvider, ioSchedulerProvider, uiSchedulerProvider);
  }

  public static RefreshUseCase<Card, VideoImmerseChannelRequest, ChannelResponse> provideInstance(VideoImmerseChannelModule module, Provider<VideoImmerseChannelListRepository> repositoryProvider, Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {
    // Resolves the repository, IO scheduler and UI scheduler in that order on every call. Because
    // the module method uses new, each call yields a separate use case.
    return proxyProvideRefreshUseCase(module, repositoryProvider.get(), ioSchedulerProvider.get(), uiSchedulerProvider.get());
  }

  public static VideoImmerseChannelModule_ProvideRefreshUseCaseFactory create(
      VideoImmerseChannelModule module,
      Provider<VideoImmerseChannelListRepository> repositoryProvider,
      Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {
    return new VideoImmerseChannelModule_ProvideRefreshUseCaseFactory(module, repositoryProvider, ioSchedulerProvider, uiSchedulerProvider);
  }

  public static RefreshUseCase<Card, VideoImmerseChannelRequest, ChannelResponse> proxyProvideRefreshUseCase(
      VideoImmerseChannelModule instance, VideoImmerseChannelListRepository repository,
      Scheduler ioScheduler, Scheduler uiScheduler) {
    return Preconditions.checkNotNull(instance.provideRefreshUseCase(repository, ioScheduler, uiScheduler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
