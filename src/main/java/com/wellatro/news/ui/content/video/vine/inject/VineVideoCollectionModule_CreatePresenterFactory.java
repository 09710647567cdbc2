/*
 * Supplies a VineContract.Presenter to Dagger by pulling six use cases from their providers and
 * passing them to VineVideoCollectionModule.createPresenter. get() forwards to provideInstance,
 * which resolves every provider before the module runs. Because of that order, all six use cases
 * are created even when createPresenter ends up returning the empty presenter.
 * proxyCreatePresenter then turns a null result into an exception. The class stores no presenter
 * itself, so each get() returns whatever the module builds on that call.
 */
package com.wellatro.news.ui.content.video.vine.inject;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.content.video.vine.VineContract;
import com.wellatro.news.ui.newslist.newstructure.channel.common.domain.ChannelResponse;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.domain.bean.NormalChannelRequest;
import com.wellatro.news.ui.newslist.newstructure.common.domain.FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.DecreaseRefCountUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.IncreaseRefCountUseCase;
import com.wellatro.thor.domain.LoadMoreUseCase;
import com.wellatro.thor.domain.ReadCacheUseCase;
import com.wellatro.thor.domain.RefreshUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class VineVideoCollectionModule_CreatePresenterFactory implements Factory<VineContract.Presenter> {
  /**
   * The module instance whose createPresenter runs. Its intent-derived fields decide which
   * presenter is returned.
   */
  private final VineVideoCollectionModule module;

  /**
   * Providers are held instead of values, so each dependency is resolved at get() time rather than
   * when the factory is built.
   */
  private final Provider<RefreshUseCase<Card, NormalChannelRequest, ChannelResponse>> refreshUseCaseProvider;

  private final Provider<LoadMoreUseCase<Card, NormalChannelRequest, ChannelResponse>> loadMoreUseCaseProvider;

  private final Provider<ReadCacheUseCase<Card>> readCacheUseCaseProvider;

  private final Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider;

  private final Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider;

  private final Provider<FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository> updateUseCaseProvider;

  /**
   * Only stores its arguments; building the factory creates no use case.
   */
  public VineVideoCollectionModule_CreatePresenterFactory(VineVideoCollectionModule module,
      Provider<RefreshUseCase<Card, NormalChannelRequest, ChannelResponse>> refreshUseCaseProvider,
      Provider<LoadMoreUseCase<Card, NormalChannelRequest, ChannelResponse>> loadMoreUseCaseProvider,
      Provider<ReadCacheUseCase<Card>> readCacheUseCaseProvider,
      Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider,
      Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider,
      Provider<FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository> updateUseCaseProvider) {
    this.module = module;
    this.refreshUseCaseProvider = refreshUseCaseProvider;
    this.loadMoreUseCaseProvider = loadMoreUseCaseProvider;
    this.readCacheUseCaseProvider = readCacheUseCaseProvider;
    this.increaseRefCountUseCaseProvider = increaseRefCountUseCaseProvider;
    this.decreaseRefCountUseCaseProvider = decreaseRefCountUseCaseProvider;
    this.updateUseCaseProvider = updateUseCaseProvider;
  }

  @Override
  public VineContract.Presenter get() {
    return provideInstance(module, refreshUseCaseProvider, loadMoreUseCaseProvider,
        readCacheUseCaseProvider, increaseRefCountUseCaseProvider,
        decreaseRefCountUseCaseProvider, updateUseCaseProvider);
  }

  public static VineContract.Presenter provideInstance(VineVideoCollectionModule module,
      Provider<RefreshUseCase<Card, NormalChannelRequest, ChannelResponse>> refreshUseCaseProvider,
      Provider<LoadMoreUseCase<Card, NormalChannelRequest, ChannelResponse>> loadMoreUseCaseProvider,
      Provider<ReadCacheUseCase<Card>> readCacheUseCaseProvider,
      Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider,
      Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider,
      Provider<FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository> updateUseCaseProvider) {
    // The arguments follow createPresenter's parameter order. Any provider that throws stops the
    // call before the module method is reached.
    return proxyCreatePresenter(module, refreshUseCaseProvider.get(), loadMoreUseCaseProvider.get(), readCacheUseCaseProvider.get(), increaseRefCountUseCaseProvider.get(), decreaseRefCountUseCaseProvider.get(), updateUseCaseProvider.get());
  }

  /**
   * A static counterpart to the constructor with the same arguments and no resolution.
   */
  public static VineVideoCollectionModule_CreatePresenterFactory create(
      VineVideoCollectionModule module,
      Provider<RefreshUseCase<Card, NormalChannelRequest, ChannelResponse>> refreshUseCaseProvider,
      Provider<LoadMoreUseCase<Card, NormalChannelRequest, ChannelResponse>> loadMoreUseCaseProvider,
      Provider<ReadCacheUseCase<Card>> readCacheUseCaseProvider,
      Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider,
      Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider,
      Provider<FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository> updateUseCaseProvider) {
    return new VineVideoCollectionModule_CreatePresenterFactory(module, refreshUseCaseProvider, loadMoreUseCaseProvider, readCacheUseCaseProvider, increaseRefCountUseCaseProvider, decreaseRefCountUseCaseProvider, updateUseCaseProvider);
  }

  /**
   * Lets a caller that already holds the six values build the presenter without going through the
   * providers.
   */
  public static VineContract.Presenter proxyCreatePresenter(VineVideoCollectionModule instance,
      RefreshUseCase<Card, NormalChannelRequest, ChannelResponse> refreshUseCase,
      LoadMoreUseCase<Card, NormalChannelRequest, ChannelResponse> loadMoreUseCase,
      ReadCacheUseCase<Card> readCacheUseCase,
      IncreaseRefCountUseCase increaseRefCountUseCase,
      DecreaseRefCountUseCase decreaseRefCountUseCase,
      FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository updateUseCase) {
    // checkNotNull throws a NullPointerException with this message on a null result. The module
    // avoids null by returning VineEmptyPresenter.
    return Preconditions.checkNotNull(instance.createPresenter(refreshUseCase, loadMoreUseCase, readCacheUseCase, increaseRefCountUseCase, decreaseRefCountUseCase, updateUseCase), "Cannot return null from a non-@Nullable @Provides method");
  }
}
