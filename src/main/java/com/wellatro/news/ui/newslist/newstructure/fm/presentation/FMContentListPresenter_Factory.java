/*
 * Builds FMContentListPresenter for Dagger from four providers: the channel id string, the refresh
 * presenter and the two reference-count use cases. get() delegates to provideInstance, which
 * resolves every provider at the moment of the call. create wraps the providers in a new factory.
 * newFMContentListPresenter calls the constructor with values that are already resolved.
 */
package com.wellatro.news.ui.newslist.newstructure.fm.presentation;

import com.wellatro.news.ui.newslist.newstructure.domain.channel.DecreaseRefCountUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.IncreaseRefCountUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class FMContentListPresenter_Factory implements Factory<FMContentListPresenter> {
  /**
   * The String it yields is the channel id that the presenter passes to
   * FMContentListRequest.Builder.setChannelFromId.
   */
  private final Provider<String> fromIdProvider;
  private final Provider<FMContentListRefreshPresenter> refreshPresenterProvider;

  private final Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider;

  private final Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider;

  public FMContentListPresenter_Factory(
      Provider<String> fromIdProvider,
      Provider<FMContentListRefreshPresenter> refreshPresenterProvider,
      Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider,
      Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider) {
    this.fromIdProvider = fromIdProvider;
    this.refreshPresenterProvider = refreshPresenterProvider;
    this.increaseRefCountUseCaseProvider = increaseRefCountUseCaseProvider;
    this.decreaseRefCountUseCaseProvider = decreaseRefCountUseCaseProvider;
  }

  @Override
  public FMContentListPresenter get() {
    // This factory keeps no instance, so each get() constructs a new presenter. Each new presenter
    // registers itself as listener on the refresh presenter it receives.
    return provideInstance(
        fromIdProvider,
        refreshPresenterProvider,
        increaseRefCountUseCaseProvider,
        decreaseRefCountUseCaseProvider);
  }

  public static FMContentListPresenter provideInstance(
      Provider<String> fromIdProvider,
      Provider<FMContentListRefreshPresenter> refreshPresenterProvider,
      Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider,
      Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider) {
    // The providers are resolved in constructor-parameter order: id, refresh presenter, increase
    // use case, decrease use case.
    return new FMContentListPresenter(
        fromIdProvider.get(),
        refreshPresenterProvider.get(),
        increaseRefCountUseCaseProvider.get(),
        decreaseRefCountUseCaseProvider.get());
  }

  public static FMContentListPresenter_Factory create(
      Provider<String> fromIdProvider,
      Provider<FMContentListRefreshPresenter> refreshPresenterProvider,
      Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider,
      Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider) {
    return new FMContentListPresenter_Factory(
        fromIdProvider, refreshPresenterProvider, increaseRefCountUseCaseProvider, decreaseRefCountUseCaseProvider);
  }

  /** Proxies {@link FMContentListPresenter#FMContentListPresenter} */
  public static FMContentListPresenter newFMContentListPresenter(
      String fromId,
      FMContentListRefreshPresenter refreshPresenter,
      IncreaseRefCountUseCase increaseRefCountUseCase,
      DecreaseRefCountUseCase decreaseRefCountUseCase) {
    // Nothing is looked up through providers here; the caller supplies every argument directly.
    return new FMContentListPresenter(
        fromId,
        refreshPresenter,
        increaseRefCountUseCase,
        decreaseRefCountUseCase);
  }
}
