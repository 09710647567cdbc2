/*
 * Supplies IncreaseRefCountUseCase by calling VideoImmerseModule.provideIncreaseRefCountUseCase
 * with a repository and a UI scheduler. get() passes the stored module and providers to
 * provideInstance, which resolves both values and forwards them to the proxy. The proxy rejects a
 * null result with a NullPointerException. Every get() call builds a new use case.
 */
package com.wellatro.news.ui.content.video.inject;

import com.wellatro.news.ui.content.video.data.VideoImmerseListRepository;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.IncreaseRefCountUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class VideoImmerseModule_ProvideIncreaseRefCountUseCaseFactory implements Factory<IncreaseRefCountUseCase> {
  private final VideoImmerseModule module;
  private final Provider<VideoImmerseListRepository> repositoryProvider;
  /**
   * Only a UI scheduler is injected, because the module method uses it in both scheduler
   * positions.
   */
  private final Provider<Scheduler> uiSchedulerProvider;
  public VideoImmerseModule_ProvideIncreaseRefCountUseCaseFactory(VideoImmerseModule module,
      Provider<VideoImmerseListRepository> repositoryProvider, Provider<Scheduler> uiSchedulerProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.uiSchedulerProvider = uiSchedulerProvider;
  }

  @Override
  public IncreaseRefCountUseCase get() {  
    return provideInstance(module, repositoryProvider, uiSchedulerProvider);
  }

  public static IncreaseRefCountUseCase provideInstance(VideoImmerseModule module,
      Provider<VideoImmerseListRepository> repositoryProvider, Provider<Scheduler> uiSchedulerProvider) {  
    // The repository provider is resolved first, then the scheduler provider.
    return proxyProvideIncreaseRefCountUseCase(module, repositoryProvider.get(), uiSchedulerProvider.get());
  }

  public static VideoImmerseModule_ProvideIncreaseRefCountUseCaseFactory create(VideoImmerseModule module,
      Provider<VideoImmerseListRepository> repositoryProvider, Provider<Scheduler> uiSchedulerProvider) {  
    return new VideoImmerseModule_ProvideIncreaseRefCountUseCaseFactory(module, repositoryProvider, uiSchedulerProvider);
  }

  public static IncreaseRefCountUseCase proxyProvideIncreaseRefCountUseCase(VideoImmerseModule instance,
      VideoImmerseListRepository repository, Scheduler uiScheduler) {  
    return Preconditions.checkNotNull(instance.provideIncreaseRefCountUseCase(repository, uiScheduler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
