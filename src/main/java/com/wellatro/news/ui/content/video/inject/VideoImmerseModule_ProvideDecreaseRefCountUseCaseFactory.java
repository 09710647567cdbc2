/*
 * Supplies DecreaseRefCountUseCase by calling VideoImmerseModule.provideDecreaseRefCountUseCase.
 * get() passes the stored module and providers to provideInstance, which resolves the repository
 * and the UI scheduler and hands them to proxyProvideDecreaseRefCountUseCase. A null result is
 * turned into a NullPointerException there. Every get() call builds a new use case.
 */
package com.wellatro.news.ui.content.video.inject;

import com.wellatro.news.ui.content.video.data.VideoImmerseListRepository;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.DecreaseRefCountUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class VideoImmerseModule_ProvideDecreaseRefCountUseCaseFactory implements Factory<DecreaseRefCountUseCase> {
  private final VideoImmerseModule module;
  private final Provider<VideoImmerseListRepository> repositoryProvider;
  /**
   * Only a UI scheduler is injected, because the module method uses it for both scheduler
   * arguments.
   */
  private final Provider<Scheduler> uiSchedulerProvider;
  public VideoImmerseModule_ProvideDecreaseRefCountUseCaseFactory(VideoImmerseModule module,
      Provider<VideoImmerseListRepository> repositoryProvider, Provider<Scheduler> uiSchedulerProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.uiSchedulerProvider = uiSchedulerProvider;
  }

  @Override
  public DecreaseRefCountUseCase get() {  
    return provideInstance(module, repositoryProvider, uiSchedulerProvider);
  }

  public static DecreaseRefCountUseCase provideInstance(VideoImmerseModule module,
      Provider<VideoImmerseListRepository> repositoryProvider, Provider<Scheduler> uiSchedulerProvider) {  
    // The repository provider is resolved before the scheduler provider.
    return proxyProvideDecreaseRefCountUseCase(module, repositoryProvider.get(), uiSchedulerProvider.get());
  }

  public static VideoImmerseModule_ProvideDecreaseRefCountUseCaseFactory create(VideoImmerseModule module,
      Provider<VideoImmerseListRepository> repositoryProvider, Provider<Scheduler> uiSchedulerProvider) {  
    return new VideoImmerseModule_ProvideDecreaseRefCountUseCaseFactory(module, repositoryProvider, uiSchedulerProvider);
  }

  public static DecreaseRefCountUseCase proxyProvideDecreaseRefCountUseCase(VideoImmerseModule instance,
      VideoImmerseListRepository repository, Scheduler uiScheduler) {  
    return Preconditions.checkNotNull(instance.provideDecreaseRefCountUseCase(repository, uiScheduler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
