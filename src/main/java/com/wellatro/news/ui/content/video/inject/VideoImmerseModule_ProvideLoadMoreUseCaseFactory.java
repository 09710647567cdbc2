/*
 * Supplies the load-more use case by calling VideoImmerseModule.provideLoadMoreUseCase with a
 * repository, an IO scheduler and a UI scheduler. get() passes the stored module and providers to
 * provideInstance, which resolves all three and forwards them to proxyProvideLoadMoreUseCase. The
 * proxy turns a null result into a NullPointerException. Every get() call builds a new use case.
 */
package com.wellatro.news.ui.content.video.inject;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.content.video.data.VideoImmerseListRepository;
import com.wellatro.news.ui.content.video.domain.VideoImmerseRequest;
import com.wellatro.thor.domain.LoadMoreUseCase;
import com.wellatro.thor.domain.bean.RefreshResponse;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class VideoImmerseModule_ProvideLoadMoreUseCaseFactory implements Factory<LoadMoreUseCase<Card, VideoImmerseRequest, RefreshResponse<Card>>> {
  private final VideoImmerseModule module;
  private final Provider<VideoImmerseListRepository> repositoryProvider;
  /**
   * The two scheduler providers have the same type, so only their position tells them apart: the
   * IO one is the third constructor argument and the UI one is the fourth.
   */
  private final Provider<Scheduler> ioSchedulerProvider;
  private final Provider<Scheduler> uiSchedulerProvider;
  public VideoImmerseModule_ProvideLoadMoreUseCaseFactory(VideoImmerseModule module,
      Provider<VideoImmerseListRepository> repositoryProvider, 
      Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.uiSchedulerProvider = uiSchedulerProvider;
  }

  @Override
  public LoadMoreUseCase<Card, VideoImmerseRequest, RefreshResponse<Card>> get() {  
    return provideInstance(module, repositoryProvider, ioSchedulerProvider, uiSchedulerProvider);
  }

  public static LoadMoreUseCase<Card, VideoImmerseRequest, RefreshResponse<Card>> provideInstance(VideoImmerseModule module,
      Provider<VideoImmerseListRepository> repositoryProvider, 
      Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {  
    // Values are resolved in the order repository, IO scheduler, UI scheduler, which matches the
    // module method's parameter order; swapping the two scheduler arguments would still compile.
    return proxyProvideLoadMoreUseCase(module, repositoryProvider.get(), ioSchedulerProvider.get(), uiSchedulerProvider.get());
  }

  public static VideoImmerseModule_ProvideLoadMoreUseCaseFactory create(VideoImmerseModule module,
      Provider<VideoImmerseListRepository> repositoryProvider, 
      Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {  
    return new VideoImmerseModule_ProvideLoadMoreUseCaseFactory(module, repositoryProvider, ioSchedulerProvider, uiSchedulerProvider);
  }

  /**
   * This takes already-resolved values, so no provider is involved.
   */
  public static LoadMoreUseCase<Card, VideoImmerseRequest, RefreshResponse<Card>> proxyProvideLoadMoreUseCase(VideoImmerseModule instance,
      VideoImmerseListRepository repository, Scheduler ioScheduler, Scheduler uiScheduler) {  
    return Preconditions.checkNotNull(instance.provideLoadMoreUseCase(repository, ioScheduler, uiScheduler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
