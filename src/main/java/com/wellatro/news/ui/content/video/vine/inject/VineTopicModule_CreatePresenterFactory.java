/*
 * Supplies the vine presenter by resolving five use-case providers and passing their results to
 * VineTopicModule.createPresenter. get() delegates to the static provideInstance, which calls each
 * Provider.get() and then proxyCreatePresenter. That last step rejects a null result with a
 * NullPointerException carrying a fixed message. create is the static way to build the factory
 * from a module and its providers. Nothing is cached here, so each get() call runs createPresenter
 * again.
 */
package com.wellatro.news.ui.content.video.vine.inject;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.content.video.vine.VineContract;
import com.wellatro.news.ui.content.video.vine.domain.VineResponse;
import com.wellatro.news.ui.content.video.vine.domain.VineTopicRequest;
import com.wellatro.news.ui.newslist.newstructure.common.domain.FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.DecreaseRefCountUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.IncreaseRefCountUseCase;
import com.wellatro.thor.domain.LoadMoreUseCase;
import com.wellatro.thor.domain.RefreshUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class VineTopicModule_CreatePresenterFactory implements Factory<VineContract.Presenter> {
  /**
   * Module whose constructor already parsed the intent; its view and refresh data decide which
   * presenter comes back.
   */
  private final VineTopicModule module;
  /**
   * Providers are held rather than resolved values, so no use case is built until get() runs.
   */
  private final Provider<RefreshUseCase<Card, VineTopicRequest, VineResponse>> refreshUseCaseProvider;

  private final Provider<LoadMoreUseCase<Card, VineTopicRequest, VineResponse>> loadMoreUseCaseProvider;

  private final Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider;

  private final Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider;

  private final Provider<FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository> updateUseCaseProvider;

  public VineTopicModule_CreatePresenterFactory(
      VineTopicModule module,
      Provider<RefreshUseCase<Card, VineTopicRequest, VineResponse>> refreshUseCaseProvider,
      Provider<LoadMoreUseCase<Card, VineTopicRequest, VineResponse>> loadMoreUseCaseProvider,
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

  @Override
  public VineContract.Presenter get() {
    // Passes the stored module and providers on; all the work happens in the static methods.
    return provideInstance(
        module, refreshUseCaseProvider, loadMoreUseCaseProvider, increaseRefCountUseCaseProvider, decreaseRefCountUseCaseProvider, updateUseCaseProvider);
  }

  public static VineContract.Presenter provideInstance(
      VineTopicModule module,
      Provider<RefreshUseCase<Card, VineTopicRequest, VineResponse>> refreshUseCaseProvider,
      Provider<LoadMoreUseCase<Card, VineTopicRequest, VineResponse>> loadMoreUseCaseProvider,
      Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider,
      Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider,
      Provider<FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository> updateUseCaseProvider) {
    // Java evaluates arguments left to right, so providers resolve in the order refresh,
    // load-more, increase, decrease, update before createPresenter runs; an exception in any one
    // stops the rest.
    return proxyCreatePresenter(
        module,
        refreshUseCaseProvider.get(), loadMoreUseCaseProvider.get(),increaseRefCountUseCaseProvider.get(),decreaseRefCountUseCaseProvider.get(),updateUseCaseProvider.get());
  }

  /**
   * Builds a factory without resolving anything; the same providers are reused on every later
   * get().
   */
  public static VineTopicModule_CreatePresenterFactory create(
      VineTopicModule module,
      Provider<RefreshUseCase<Card, VineTopicRequest, VineResponse>> refreshUseCaseProvider,
      Provider<LoadMoreUseCase<Card, VineTopicRequest, VineResponse>> loadMoreUseCaseProvider,
      Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider,
      Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider,
      Provider<FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository> updateUseCaseProvider) {
    return new VineTopicModule_CreatePresenterFactory(
        module, refreshUseCaseProvider, loadMoreUseCaseProvider,increaseRefCountUseCaseProvider,decreaseRefCountUseCaseProvider,updateUseCaseProvider);
  }

  public static VineContract.Presenter proxyCreatePresenter(
      VineTopicModule instance,
      RefreshUseCase<Card, VineTopicRequest, VineResponse> refreshUseCase,
      LoadMoreUseCase<Card, VineTopicRequest, VineResponse> loadMoreUseCase,IncreaseRefCountUseCase increaseRefCountUseCase,DecreaseRefCountUseCase decreaseRefCountUseCase, FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository update) {
    // Preconditions.checkNotNull throws NullPointerException with the message below if the module
    // returns null, so the factory never hands out a null presenter.
    return Preconditions.checkNotNull(
        instance.createPresenter(refreshUseCase, loadMoreUseCase,increaseRefCountUseCase,decreaseRefCountUseCase,update),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
