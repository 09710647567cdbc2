/*
 * Produces refresh use cases for the UGC list. It resolves a repository and IO and UI schedulers
 * from the providers given at construction, then passes them to UGCModule's refresh provider. No
 * instance is held, so every get resolves its providers again and calls the module again; any
 * sharing comes from scoping elsewhere. provideInstance and the proxy method are static shortcuts,
 * taking providers and plain values respectively.
 */
package com.wellatro.news.ui.newslist.newstructure.ugc.inject;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.ugc.data.UGCListRepository;
import com.wellatro.thor.domain.RefreshUseCase;
import com.wellatro.thor.domain.bean.RefreshRequest;
import com.wellatro.thor.domain.bean.RefreshResponse;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class UGCModule_ProvideRefreshUseCaseFactory implements Factory<RefreshUseCase<Card, RefreshRequest, RefreshResponse<Card>>> {
  private final UGCModule module;

  private final Provider<UGCListRepository> repositoryProvider;

  /**
   * Supplies the first Scheduler argument and the following field the second. The compiler cannot
   * catch the two being mixed up, since they share one type.
   */
  private final Provider<Scheduler> ioSchedulerProvider;

  private final Provider<Scheduler> uiSchedulerProvider;

  public UGCModule_ProvideRefreshUseCaseFactory(UGCModule module,
      Provider<UGCListRepository> repositoryProvider,
      Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> uiSchedulerProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.uiSchedulerProvider = uiSchedulerProvider;
  }

  @Override
  public RefreshUseCase<Card, RefreshRequest, RefreshResponse<Card>> get() {
    return provideInstance(module, repositoryProvider, ioSchedulerProvider, uiSchedulerProvider);
  }

  public static RefreshUseCase<Card, RefreshRequest, RefreshResponse<Card>> provideInstance(
      UGCModule module,
      Provider<UGCListRepository> repositoryProvider,
      Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> uiSchedulerProvider) {
    // The repository is fetched first, then the IO scheduler, then the UI scheduler, each once per
    // call.
    return proxyProvideRefreshUseCase(module, repositoryProvider.get(), ioSchedulerProvider.get(), uiSchedulerProvider.get());
  }

  public static UGCModule_ProvideRefreshUseCaseFactory create(UGCModule module,
      Provider<UGCListRepository> repositoryProvider,
      Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> uiSchedulerProvider) {
    return new UGCModule_ProvideRefreshUseCaseFactory(module, repositoryProvider, ioSchedulerProvider, uiSchedulerProvider);
  }

  public static RefreshUseCase<Card, RefreshRequest, RefreshResponse<Card>> proxyProvideRefreshUseCase(
      UGCModule instance,
      UGCListRepository repository,
      Scheduler ioScheduler,
      Scheduler uiScheduler) {
    // Throws a NullPointerException with this message if the module returns null.
    return Preconditions.checkNotNull(instance.provideRefreshUseCase(repository, ioScheduler, uiScheduler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
