/*
 * Supplies the presenter by calling VideoImmerseModule.createPresenter with use cases taken from
 * five providers. get() delegates to provideInstance, which resolves each provider and passes the
 * resulting values to proxyCreatePresenter, the only place the module method is called. create is
 * a static equivalent of the constructor. The factory stores nothing but the module and the
 * providers, so every get() call runs createPresenter again, which re-reads the Intent and, on the
 * topic path, reads and clears the data cache again.
 */
package com.wellatro.news.ui.content.video.inject;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.content.video.VideoImmerseContract;
import com.wellatro.news.ui.content.video.domain.VideoImmerseRequest;
import com.wellatro.news.ui.newslist.newstructure.common.domain.FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.DecreaseRefCountUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.IncreaseRefCountUseCase;
import com.wellatro.thor.domain.LoadMoreUseCase;
import com.wellatro.thor.domain.RefreshUseCase;
import com.wellatro.thor.domain.bean.RefreshResponse;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class VideoImmerseModule_CreatePresenterFactory implements Factory<VideoImmerseContract.Presenter> {
  /**
   * This module instance carries the view and Intent that createPresenter reads.
   */
  private final VideoImmerseModule module;
  /**
   * The providers are stored unresolved; nothing is requested from them until provideInstance
   * runs.
   */
  private final Provider<RefreshUseCase<Card, VideoImmerseRequest, RefreshResponse<Card>>> refreshUseCaseProvider;
  private final Provider<LoadMoreUseCase<Card, VideoImmerseRequest, RefreshResponse<Card>>> loadMoreUseCaseProvider;
  private final Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider;
  private final Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider;
  private final Provider<FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository> updateUseCaseProvider;
  public VideoImmerseModule_CreatePresenterFactory(VideoImmerseModule module,
      Provider<RefreshUseCase<Card, VideoImmerseRequest, RefreshResponse<Card>>> refreshUseCaseProvider, 
      Provider<LoadMoreUseCase<Card, VideoImmerseRequest, RefreshResponse<Card>>> loadMoreUseCaseProvider, 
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
  public VideoImmerseContract.Presenter get() {  
    // The factory's own fields are passed in, so calling get() is the same as calling the static
    // provideInstance with them.
    return provideInstance(module, refreshUseCaseProvider, loadMoreUseCaseProvider, increaseRefCountUseCaseProvider, decreaseRefCountUseCaseProvider, updateUseCaseProvider);
  }

  public static VideoImmerseContract.Presenter provideInstance(VideoImmerseModule module,
      Provider<RefreshUseCase<Card, VideoImmerseRequest, RefreshResponse<Card>>> refreshUseCaseProvider, 
      Provider<LoadMoreUseCase<Card, VideoImmerseRequest, RefreshResponse<Card>>> loadMoreUseCaseProvider, 
      Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider, 
      Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider, 
      Provider<FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository> updateUseCaseProvider) {  
    // Java evaluates the get() calls left to right, so the use cases are resolved in the order
    // refresh, load-more, increase, decrease, update, which matches createPresenter's parameter
    // order.
    return proxyCreatePresenter(module, refreshUseCaseProvider.get(), loadMoreUseCaseProvider.get(), increaseRefCountUseCaseProvider.get(), decreaseRefCountUseCaseProvider.get(), updateUseCaseProvider.get());
  }

  /**
   * This builds a factory without resolving any provider.
   */
  public static VideoImmerseModule_CreatePresenterFactory create(VideoImmerseModule module,
      Provider<RefreshUseCase<Card, VideoImmerseRequest, RefreshResponse<Card>>> refreshUseCaseProvider, 
      Provider<LoadMoreUseCase<Card, VideoImmerseRequest, RefreshResponse<Card>>> loadMoreUseCaseProvider, 
      Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider, 
      Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider, 
      Provider<FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository> updateUseCaseProvider) {  
    return new VideoImmerseModule_CreatePresenterFactory(module, refreshUseCaseProvider, loadMoreUseCaseProvider, increaseRefCountUseCaseProvider, decreaseRefCountUseCaseProvider, updateUseCaseProvider);
  }

  /**
   * This takes already-resolved use cases, so callers that hold instances can skip the providers
   * entirely.
   */
  public static VideoImmerseContract.Presenter proxyCreatePresenter(VideoImmerseModule instance,
      RefreshUseCase<Card, VideoImmerseRequest, RefreshResponse<Card>> refreshUseCase, 
      LoadMoreUseCase<Card, VideoImmerseRequest, RefreshResponse<Card>> loadMoreUseCase, 
      IncreaseRefCountUseCase increaseRefCountUseCase, 
      DecreaseRefCountUseCase decreaseRefCountUseCase, 
      FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository updateUseCase) {  
    // createPresenter returns a presenter even when reading the cached lists throws. A null here
    // would become a NullPointerException with this message, not a null presenter.
    return Preconditions.checkNotNull(instance.createPresenter(refreshUseCase, loadMoreUseCase, increaseRefCountUseCase, decreaseRefCountUseCase, updateUseCase), "Cannot return null from a non-@Nullable @Provides method");
  }
}
