/*
 * Builds PopularChannelPresenter instances by holding one Provider per constructor argument and
 * asking each for a value only when a presenter is needed. get delegates to the static
 * provideInstance, which pulls one value from every provider and passes them to the presenter's
 * constructor in a fixed order. create wraps a set of providers in a new factory.
 * newPopularChannelPresenter skips providers for callers that already hold the seven dependencies.
 * The only state is the final provider fields, so calls to get do not affect each other.
 */
package com.wellatro.news.ui.newslist.newstructure.channel.popular.presentation;

import com.wellatro.news.ui.newslist.newstructure.channel.ChannelData;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.ChannelBookStateChangeUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.DecreaseRefCountUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.IncreaseRefCountUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.ReportViewedIdsInNewsListUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class PopularChannelPresenter_Factory implements Factory<PopularChannelPresenter> {
  /**
   * One Provider per PopularChannelPresenter constructor argument; each is stored once and only
   * read afterwards, and nothing is requested from it until get or provideInstance runs.
   */
  private final Provider<ChannelData> channelDataProvider;

  private final Provider<ChannelBookStateChangeUseCase> bookStateChangeUseCaseProvider;

  private final Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider;

  private final Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider;

  private final Provider<ReportViewedIdsInNewsListUseCase> reportViewedIdsInNewsListUseCaseProvider;

  private final Provider<PopularRefreshPresenter> refreshPresenterProvider;

  private final Provider<PopularChannelRefreshHeaderManager> refreshHeaderProvider;

  /**
   * Only stores the providers and calls none of them, so building the factory never creates
   * channel data, use cases or the refresh pieces.
   */
  public PopularChannelPresenter_Factory(
      Provider<ChannelData> channelDataProvider,
      Provider<ChannelBookStateChangeUseCase> bookStateChangeUseCaseProvider,
      Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider,
      Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider,
      Provider<ReportViewedIdsInNewsListUseCase> reportViewedIdsInNewsListUseCaseProvider,
      Provider<PopularRefreshPresenter> refreshPresenterProvider,
      Provider<PopularChannelRefreshHeaderManager> refreshHeaderProvider) {
    this.channelDataProvider = channelDataProvider;
    this.bookStateChangeUseCaseProvider = bookStateChangeUseCaseProvider;
    this.increaseRefCountUseCaseProvider = increaseRefCountUseCaseProvider;
    this.decreaseRefCountUseCaseProvider = decreaseRefCountUseCaseProvider;
    this.reportViewedIdsInNewsListUseCaseProvider = reportViewedIdsInNewsListUseCaseProvider;
    this.refreshPresenterProvider = refreshPresenterProvider;
    this.refreshHeaderProvider = refreshHeaderProvider;
  }

  @Override
  public PopularChannelPresenter get() {
    return provideInstance(
        channelDataProvider,
        bookStateChangeUseCaseProvider,
        increaseRefCountUseCaseProvider,
        decreaseRefCountUseCaseProvider,
        reportViewedIdsInNewsListUseCaseProvider,
        refreshPresenterProvider,
        refreshHeaderProvider);
  }

  /**
   * Static, so a presenter can be built from providers without a factory object; each provider's
   * get runs exactly once per call, left to right, and the values are handed to the constructor by
   * position, so this order must match the constructor's parameter order.
   */
  public static PopularChannelPresenter provideInstance(
      Provider<ChannelData> channelDataProvider,
      Provider<ChannelBookStateChangeUseCase> bookStateChangeUseCaseProvider,
      Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider,
      Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider,
      Provider<ReportViewedIdsInNewsListUseCase> reportViewedIdsInNewsListUseCaseProvider,
      Provider<PopularRefreshPresenter> refreshPresenterProvider,
      Provider<PopularChannelRefreshHeaderManager> refreshHeaderProvider) {
    return new PopularChannelPresenter(
        channelDataProvider.get(),
        bookStateChangeUseCaseProvider.get(),
        increaseRefCountUseCaseProvider.get(),
        decreaseRefCountUseCaseProvider.get(),
        reportViewedIdsInNewsListUseCaseProvider.get(),
        refreshPresenterProvider.get(),
        refreshHeaderProvider.get());
  }

  /**
   * Only wraps the providers; it has the same effect as calling the constructor.
   */
  public static PopularChannelPresenter_Factory create(
      Provider<ChannelData> channelDataProvider,
      Provider<ChannelBookStateChangeUseCase> bookStateChangeUseCaseProvider,
      Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider,
      Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider,
      Provider<ReportViewedIdsInNewsListUseCase> reportViewedIdsInNewsListUseCaseProvider,
      Provider<PopularRefreshPresenter> refreshPresenterProvider,
      Provider<PopularChannelRefreshHeaderManager> refreshHeaderProvider) {
    return new PopularChannelPresenter_Factory(
        channelDataProvider,
        bookStateChangeUseCaseProvider,
        increaseRefCountUseCaseProvider,
        decreaseRefCountUseCaseProvider,
        reportViewedIdsInNewsListUseCaseProvider,
        refreshPresenterProvider,
        refreshHeaderProvider);
  }

  /**
   * Builds a presenter from ready instances with no providers involved, taking the same seven
   * values in the same order as provideInstance.
   */
  public static PopularChannelPresenter newPopularChannelPresenter(
      ChannelData channelData, ChannelBookStateChangeUseCase bookStateChangeUseCase,
      IncreaseRefCountUseCase increaseRefCountUseCase,
      DecreaseRefCountUseCase decreaseRefCountUseCase,
      ReportViewedIdsInNewsListUseCase reportViewedIdsInNewsListUseCase,
      PopularRefreshPresenter refreshPresenter,
      PopularChannelRefreshHeaderManager refreshHeaderProvider) {
    return new PopularChannelPresenter(
        channelData,
        bookStateChangeUseCase,
        increaseRefCountUseCase,
        decreaseRefCountUseCase,
        reportViewedIdsInNewsListUseCase,
        refreshPresenter,
        refreshHeaderProvider);
  }
}
