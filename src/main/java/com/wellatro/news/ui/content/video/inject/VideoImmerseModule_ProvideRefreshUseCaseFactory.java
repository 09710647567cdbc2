/*
 * Supplies the refresh use case for Card lists requested with VideoImmerseRequest by handing a
 * repository and two RxJava schedulers to VideoImmerseModule.provideRefreshUseCase. A caller
 * builds the factory through create with the module and three providers, then calls get whenever
 * an instance is needed. get resolves each provider at that moment and goes through the static
 * provideInstance and proxyProvideRefreshUseCase path. Nothing is cached here, so whether
 * instances are shared depends on the providers and the module method.
 */
package com.wellatro.news.ui.content.video.inject;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.content.video.data.VideoImmerseListRepository;
import com.wellatro.news.ui.content.video.domain.VideoImmerseRequest;
import com.wellatro.thor.domain.RefreshUseCase;
import com.wellatro.thor.domain.bean.RefreshResponse;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class VideoImmerseModule_ProvideRefreshUseCaseFactory implements Factory<RefreshUseCase<Card, VideoImmerseRequest, RefreshResponse<Card>>> {
  private final VideoImmerseModule module;

  private final Provider<VideoImmerseListRepository> repositoryProvider;

  private final Provider<Scheduler> ioSchedulerProvider;

  private final Provider<Scheduler> uiSchedulerProvider;

  public VideoImmerseModule_ProvideRefreshUseCaseFactory(VideoImmerseModule module,
      Provider<VideoImmerseListRepository> repositoryProvider,
      Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.uiSchedulerProvider = uiSchedulerProvider;
  }

  @Override
  public RefreshUseCase<Card, VideoImmerseRequest, RefreshResponse<Card>> get() {
    // Providers are resolved on every call rather than in the constructor, so none of them is
    // touched until an instance is first requested.
    return provideInstance(module, repositoryProvider, ioSchedulerProvider, uiSchedulerProvider);
  }

  public static RefreshUseCase<Card, VideoImmerseRequest, RefreshResponse<Card>> provideInstance(
      VideoImmerseModule module, Provider<VideoImmerseListRepository> repositoryProvider,
      Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {
    // The three providers are resolved in argument order, repository first, before the module
    // method runs.
    return proxyProvideRefreshUseCase(module, repositoryProvider.get(), ioSchedulerProvider.get(), uiSchedulerProvider.get());
  }

  public static VideoImmerseModule_ProvideRefreshUseCaseFactory create(VideoImmerseModule module,
      Provider<VideoImmerseListRepository> repositoryProvider,
      Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {
    return new VideoImmerseModule_ProvideRefreshUseCaseFactory(module, repositoryProvider, ioSchedulerProvider, uiSchedulerProvider);
  }

  public static RefreshUseCase<Card, VideoImmerseRequest, RefreshResponse<Card>> proxyProvideRefreshUseCase(
      VideoImmerseModule instance, VideoImmerseListRepository repository, Scheduler ioScheduler,
      Scheduler uiScheduler) {
    // A null result from the module method makes checkNotNull throw a NullPointerException
    // carrying this message instead of passing null to the caller.
    return Preconditions.checkNotNull(instance.provideRefreshUseCase(repository, ioScheduler, uiScheduler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
