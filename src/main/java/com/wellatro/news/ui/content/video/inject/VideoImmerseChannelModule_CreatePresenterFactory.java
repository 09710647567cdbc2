/*
 * Adapts the module's createPresenter method to Dagger's Factory interface for
 * VideoImmerseContract.Presenter. It stores the module and one Provider for each presenter
 * dependency. get passes them to provideInstance, which resolves each Provider and hands the
 * values to proxyCreatePresenter. That method calls the module and rejects a null result. create
 * is the static entry point that wires the providers in, and the static methods can be called
 * directly when the dependencies are already at hand.
 */
package com.wellatro.news.ui.content.video.inject;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.content.video.VideoImmerseContract;
import com.wellatro.news.ui.content.video.domain.VideoImmerseChannelRequest;
import com.wellatro.news.ui.newslist.newstructure.channel.common.domain.ChannelResponse;
import com.wellatro.news.ui.newslist.newstructure.common.domain.FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.DecreaseRefCountUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.IncreaseRefCountUseCase;
import com.wellatro.thor.domain.LoadMoreUseCase;
import com.wellatro.thor.domain.RefreshUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class VideoImmerseChannelModule_CreatePresenterFactory implements Factory<VideoImmerseContract.Presenter> {
  /**
   * The module carries the view and Intent that createPresenter reads, so the presenter reflects
   * whichever module instance this factory was given.
   */
  private final VideoImmerseChannelModule module;

  /**
   * Providers are held rather than values, so no dependency is resolved until get is called.
   */
  private final Provider<RefreshUseCase<Card, VideoImmerseChannelRequest, ChannelResponse>> refreshUseCaseProvider;

  private final Provider<LoadMoreUseCase<Card, VideoImmerseChannelRequest, ChannelResponse>> loadMoreUseCaseProvider;

  private final Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider;

  private final Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider;

  private final Provider<FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository> updateUseCaseProvider;

  public VideoImmerseChannelModule_CreatePresenterFactory(VideoImmerseChannelModule module,
      Provider<RefreshUseCase<Card, VideoImmerseChannelRequest, ChannelResponse>> refreshUseCaseProvider,
      Provider<LoadMoreUseCase<Card, VideoImmerseChannelRequest, ChannelResponse>> loadMoreUseCaseProvider,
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
   * Every call resolves all five providers and invokes createPresenter again. Any reuse across
   * calls depends on how the caller wraps this factory, not on this class.
   */
  @Override
  public VideoImmerseContract.Presenter get() {
    return provideInstance(module, refreshUseCaseProvider, loadMoreUseCaseProvider, increaseRefCountUseCaseProvider, decreaseRefCountUseCaseProvider, updateUseCaseProvider);
  }

  /**
   * The providers are resolved in argument order, refresh first and the update use case last,
   * before the module method runs.
   */
  public static VideoImmerseContract.Presenter provideInstance(VideoImmerseChannelModule module, Provider<RefreshUseCase<Card, VideoImmerseChannelRequest, ChannelResponse>> refreshUseCaseProvider, Provider<LoadMoreUseCase<Card, VideoImmerseChannelRequest, ChannelResponse>> loadMoreUseCaseProvider, Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider, Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider, Provider<FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository> updateUseCaseProvider) {
    return proxyCreatePresenter(module, refreshUseCaseProvider.get(), loadMoreUseCaseProvider.get(), increaseRefCountUseCaseProvider.get(), decreaseRefCountUseCaseProvider.get(), updateUseCaseProvider.get());
  }

  public static VideoImmerseChannelModule_CreatePresenterFactory create(VideoImmerseChannelModule module, Provider<RefreshUseCase<Card, VideoImmerseChannelRequest, ChannelResponse>> refreshUseCaseProvider, Provider<LoadMoreUseCase<Card, VideoImmerseChannelRequest, ChannelResponse>> loadMoreUseCaseProvider, Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider, Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider, Provider<FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository> updateUseCaseProvider) {
    return new VideoImmerseChannelModule_CreatePresenterFactory(module, refreshUseCaseProvider, loadMoreUseCaseProvider, increaseRefCountUseCaseProvider, decreaseRefCountUseCaseProvider, updateUseCaseProvider);
  }

  /**
   * Preconditions.checkNotNull throws NullPointerException with the given message if
   * createPresenter returns null, so a null presenter never reaches an injection site.
   */
  public static VideoImmerseContract.Presenter proxyCreatePresenter(VideoImmerseChannelModule instance, RefreshUseCase<Card, VideoImmerseChannelRequest, ChannelResponse> refreshUseCase, LoadMoreUseCase<Card, VideoImmerseChannelRequest, ChannelResponse> loadMoreUseCase, IncreaseRefCountUseCase increaseRefCountUseCase, DecreaseRefCountUseCase decreaseRefCountUseCase, FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository updateUseCase) {
    return Preconditions.checkNotNull(instance.createPresenter(refreshUseCase, loadMoreUseCase, increaseRefCountUseCase, decreaseRefCountUseCase, updateUseCase), "Cannot return null from a non-@Nullable @Provides method");
  }
}
