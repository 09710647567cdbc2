/*
 * Builds VideoImmerseChannelPresenter instances for dependency injection from nine providers, one
 * for each constructor argument. get resolves every provider again on each call, so each call
 * constructs a new presenter. The static create method wraps the providers in a factory, and
 * newVideoImmerseChannelPresenter builds a presenter directly from values that are already
 * resolved. The providers are stored as given and never checked for null.
 */
package com.wellatro.news.ui.content.video;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.content.video.domain.VideoImmerseChannelRequest;
import com.wellatro.news.ui.newslist.newstructure.channel.common.domain.ChannelResponse;
import com.wellatro.news.ui.newslist.newstructure.common.domain.FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.DecreaseRefCountUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.IncreaseRefCountUseCase;
import com.wellatro.thor.domain.LoadMoreUseCase;
import com.wellatro.thor.domain.RefreshUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class VideoImmerseChannelPresenter_Factory implements Factory<VideoImmerseChannelPresenter> {
  /**
   * Each provider below maps to the constructor parameter of the same name, in the constructor's
   * argument order.
   */
  private final Provider<VideoImmerseContract.View> viewProvider;

  private final Provider<Card> cardProvider;

  private final Provider<Integer> fromThemeProvider;

  private final Provider<RefreshUseCase<Card, VideoImmerseChannelRequest, ChannelResponse>> refreshUseCaseProvider;

  private final Provider<LoadMoreUseCase<Card, VideoImmerseChannelRequest, ChannelResponse>> loadMoreUseCaseProvider;

  private final Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider;

  private final Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider;

  private final Provider<FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository> updateUseCaseProvider;

  private final Provider<String> titleProvider;

  /**
   * Only stores the providers; nothing is resolved until get or provideInstance runs.
   */
  public VideoImmerseChannelPresenter_Factory(Provider<VideoImmerseContract.View> viewProvider,
      Provider<Card> cardProvider, Provider<Integer> fromThemeProvider,
      Provider<RefreshUseCase<Card, VideoImmerseChannelRequest, ChannelResponse>> refreshUseCaseProvider,
      Provider<LoadMoreUseCase<Card, VideoImmerseChannelRequest, ChannelResponse>> loadMoreUseCaseProvider,
      Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider,
      Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider,
      Provider<FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository> updateUseCaseProvider,
      Provider<String> titleProvider) {
    this.viewProvider = viewProvider;
    this.cardProvider = cardProvider;
    this.fromThemeProvider = fromThemeProvider;
    this.refreshUseCaseProvider = refreshUseCaseProvider;
    this.loadMoreUseCaseProvider = loadMoreUseCaseProvider;
    this.increaseRefCountUseCaseProvider = increaseRefCountUseCaseProvider;
    this.decreaseRefCountUseCaseProvider = decreaseRefCountUseCaseProvider;
    this.updateUseCaseProvider = updateUseCaseProvider;
    this.titleProvider = titleProvider;
  }

  /**
   * Delegates to provideInstance, so a presenter obtained through get is built exactly like one
   * from the static path.
   */
  @Override
  public VideoImmerseChannelPresenter get() {
    return provideInstance(viewProvider, cardProvider, fromThemeProvider, refreshUseCaseProvider, loadMoreUseCaseProvider, increaseRefCountUseCaseProvider, decreaseRefCountUseCaseProvider, updateUseCaseProvider, titleProvider);
  }

  /**
   * Resolves each provider once, in argument order. The Integer from fromThemeProvider is unboxed
   * into the constructor's int parameter.
   */
  public static VideoImmerseChannelPresenter provideInstance(
      Provider<VideoImmerseContract.View> viewProvider, Provider<Card> cardProvider,
      Provider<Integer> fromThemeProvider,
      Provider<RefreshUseCase<Card, VideoImmerseChannelRequest, ChannelResponse>> refreshUseCaseProvider,
      Provider<LoadMoreUseCase<Card, VideoImmerseChannelRequest, ChannelResponse>> loadMoreUseCaseProvider,
      Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider,
      Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider,
      Provider<FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository> updateUseCaseProvider,
      Provider<String> titleProvider) {
    return new VideoImmerseChannelPresenter(viewProvider.get(), cardProvider.get(), fromThemeProvider.get(), refreshUseCaseProvider.get(), loadMoreUseCaseProvider.get(), increaseRefCountUseCaseProvider.get(), decreaseRefCountUseCaseProvider.get(), updateUseCaseProvider.get(), titleProvider.get());
  }

  /**
   * Static entry point that returns a new factory around the given providers without resolving any
   * of them.
   */
  public static VideoImmerseChannelPresenter_Factory create(
      Provider<VideoImmerseContract.View> viewProvider, Provider<Card> cardProvider,
      Provider<Integer> fromThemeProvider,
      Provider<RefreshUseCase<Card, VideoImmerseChannelRequest, ChannelResponse>> refreshUseCaseProvider,
      Provider<LoadMoreUseCase<Card, VideoImmerseChannelRequest, ChannelResponse>> loadMoreUseCaseProvider,
      Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider,
      Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider,
      Provider<FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository> updateUseCaseProvider,
      Provider<String> titleProvider) {
    return new VideoImmerseChannelPresenter_Factory(viewProvider, cardProvider, fromThemeProvider, refreshUseCaseProvider, loadMoreUseCaseProvider, increaseRefCountUseCaseProvider, decreaseRefCountUseCaseProvider, updateUseCaseProvider, titleProvider);
  }

  /**
   * Skips the providers and passes the given values straight to the constructor, for callers that
   * already hold the dependencies.
   */
  public static VideoImmerseChannelPresenter newVideoImmerseChannelPresenter(
      VideoImmerseContract.View view, Card card, int fromTheme,
      RefreshUseCase<Card, VideoImmerseChannelRequest, ChannelResponse> refreshUseCase,
      LoadMoreUseCase<Card, VideoImmerseChannelRequest, ChannelResponse> loadMoreUseCase,
      IncreaseRefCountUseCase increaseRefCountUseCase,
      DecreaseRefCountUseCase decreaseRefCountUseCase,
      FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository updateUseCase, String title) {
    return new VideoImmerseChannelPresenter(view, card, fromTheme, refreshUseCase, loadMoreUseCase, increaseRefCountUseCase, decreaseRefCountUseCase, updateUseCase, title);
  }
}
