/*
 * Builds the Vine presenter for dependency injection by pulling five use cases from their
 * providers and handing them to VineDirectModule.createPresenter. Each get call goes through
 * provideInstance, which resolves every provider at that moment, then through
 * proxyCreatePresenter, which rejects a null presenter with a NullPointerException. Nothing is
 * cached here, so each call to get runs the module method again; any reuse of one presenter has to
 * come from whatever holds this factory.
 */
package com.wellatro.news.ui.content.video.vine.inject;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.content.video.vine.VineContract;
import com.wellatro.news.ui.content.video.vine.domain.VineDirectRequest;
import com.wellatro.news.ui.newslist.newstructure.common.domain.FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.DecreaseRefCountUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.IncreaseRefCountUseCase;
import com.wellatro.thor.domain.LoadMoreUseCase;
import com.wellatro.thor.domain.RefreshUseCase;
import com.wellatro.thor.domain.bean.RefreshResponse;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class VineDirectModule_CreatePresenterFactory
    implements Factory<VineContract.Presenter> {
  /**
   * Module whose createPresenter does the actual construction; if it is null, every call to get
   * fails with a NullPointerException at the module call.
   */
  private final VineDirectModule module;

  /**
   * Providers are stored unresolved, so no use case is fetched when the factory is built, only
   * when a presenter is requested.
   */
  private final Provider<RefreshUseCase<Card, VineDirectRequest, RefreshResponse<Card>>> refreshUseCaseProvider;

  private final Provider<LoadMoreUseCase<Card, VineDirectRequest, RefreshResponse<Card>>> loadMoreUseCaseProvider;

  private final Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider;

  private final Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider;

  private final Provider<FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository> updateUseCaseProvider;

  public VineDirectModule_CreatePresenterFactory(
      VineDirectModule module,
      Provider<RefreshUseCase<Card, VineDirectRequest, RefreshResponse<Card>>> refreshUseCaseProvider,
      Provider<LoadMoreUseCase<Card, VineDirectRequest, RefreshResponse<Card>>> loadMoreUseCaseProvider,
      Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider,
      Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider,
      Provider<FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository> updateUseCaseProvider) {
    this.module = module;
    this.refreshUseCaseProvider = refreshUseCaseProvider;
    this.loadMoreUseCaseProvider = loadMoreUseCaseProvider;
    this.increaseRefCountUseCaseProvider = increaseRefCountUseCaseProvider;
    this.decreaseRefCountUseCaseProvider = decreaseRefCountUseCaseProvider;
    this.updateUseCaseProvider = updateUseCaseProvider;
  }

  /**
   * Delegates to the static path so the instance and static entry points share one wiring.
   */
  @Override
  public VineContract.Presenter get() {
    return provideInstance(module, refreshUseCaseProvider, loadMoreUseCaseProvider, increaseRefCountUseCaseProvider, decreaseRefCountUseCaseProvider, updateUseCaseProvider);
  }

  public static VineContract.Presenter provideInstance(VineDirectModule module,
      Provider<RefreshUseCase<Card, VineDirectRequest, RefreshResponse<Card>>> refreshUseCaseProvider,
      Provider<LoadMoreUseCase<Card, VineDirectRequest, RefreshResponse<Card>>> loadMoreUseCaseProvider,
      Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider,
      Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider,
      Provider<FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository> updateUseCaseProvider) {
    // Java evaluates these arguments left to right, so the refresh use case is resolved first and
    // the update use case last; if one provider throws, the later ones are never asked.
    return proxyCreatePresenter(module, refreshUseCaseProvider.get(), loadMoreUseCaseProvider.get(), increaseRefCountUseCaseProvider.get(), decreaseRefCountUseCaseProvider.get(), updateUseCaseProvider.get());
  }

  /**
   * Only stores the module and providers; it resolves none of them, so a broken binding surfaces
   * at the first get rather than here.
   */
  public static VineDirectModule_CreatePresenterFactory create(VineDirectModule module,
      Provider<RefreshUseCase<Card, VineDirectRequest, RefreshResponse<Card>>> refreshUseCaseProvider,
      Provider<LoadMoreUseCase<Card, VineDirectRequest, RefreshResponse<Card>>> loadMoreUseCaseProvider,
      Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider,
      Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider,
      Provider<FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository> updateUseCaseProvider) {
    return new VineDirectModule_CreatePresenterFactory(module, refreshUseCaseProvider, loadMoreUseCaseProvider, increaseRefCountUseCaseProvider, decreaseRefCountUseCaseProvider, updateUseCaseProvider);
  }

  /**
   * Takes already-resolved dependencies, letting a caller build a presenter with no Provider
   * wrappers involved.
   */
  public static VineContract.Presenter proxyCreatePresenter(
      VineDirectModule instance,
      RefreshUseCase<Card, VineDirectRequest, RefreshResponse<Card>> refreshUseCase,
      LoadMoreUseCase<Card, VineDirectRequest, RefreshResponse<Card>> loadMoreUseCase,
      IncreaseRefCountUseCase increaseRefCountUseCase,
      DecreaseRefCountUseCase decreaseRefCountUseCase,
      FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository updateUseCase) {
    // A null from createPresenter is turned into a NullPointerException with this message instead
    // of reaching the injection site.
    return Preconditions.checkNotNull(instance.createPresenter(refreshUseCase, loadMoreUseCase, increaseRefCountUseCase, decreaseRefCountUseCase, updateUseCase), "Cannot return null from a non-@Nullable @Provides method");
  }
}
