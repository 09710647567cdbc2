/*
 * Builds SearchChannelPresenter instances for Dagger from six Providers, one for each constructor
 * parameter. get() delegates to provideInstance. provideInstance asks each Provider for a value in
 * the constructor's parameter order and calls the package-private constructor. create wraps ready
 * Providers in a new factory. newSearchChannelPresenter skips Providers and builds directly from
 * values. The factory keeps no built presenter, so every get() call returns a new instance.
 */
package com.wellatro.news.ui.newslist.newstructure.keyword.presentation;

import com.wellatro.news.ui.newslist.newstructure.domain.channel.DecreaseRefCountUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.FirstScreenVisibilityUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.IncreaseRefCountUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.ReportViewedIdsInNewsListUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

/**
 * Dagger Factory whose only state is the six Providers passed to its constructor.
 */
public final class SearchChannelPresenter_Factory implements Factory<SearchChannelPresenter> {
  /**
   * The Providers are stored as given and are not called until get() or provideInstance runs.
   */
  private final Provider<KeywordData> keywordDataProvider;

  private final Provider<KeywordRefreshPresenter> refreshPresenterProvider;

  private final Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider;

  private final Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider;

  private final Provider<ReportViewedIdsInNewsListUseCase> reportViewedIdsInNewsListUseCaseProvider;

  private final Provider<FirstScreenVisibilityUseCase> firstScreenVisibilityUseCaseProvider;

  public SearchChannelPresenter_Factory(
      Provider<KeywordData> keywordDataProvider,
      Provider<KeywordRefreshPresenter> refreshPresenterProvider,
      Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider,
      Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider,
      Provider<ReportViewedIdsInNewsListUseCase> reportViewedIdsInNewsListUseCaseProvider,
      Provider<FirstScreenVisibilityUseCase> firstScreenVisibilityUseCaseProvider) {  
    this.keywordDataProvider = keywordDataProvider;  
    this.refreshPresenterProvider = refreshPresenterProvider;  
    this.increaseRefCountUseCaseProvider = increaseRefCountUseCaseProvider;  
    this.decreaseRefCountUseCaseProvider = decreaseRefCountUseCaseProvider;  
    this.reportViewedIdsInNewsListUseCaseProvider = reportViewedIdsInNewsListUseCaseProvider;  
    this.firstScreenVisibilityUseCaseProvider = firstScreenVisibilityUseCaseProvider;
  }

  /**
   * Creates a new presenter on every call; this class keeps no instance between calls.
   */
  @Override
  public SearchChannelPresenter get() {  
    return provideInstance(
        keywordDataProvider,
        refreshPresenterProvider,
        increaseRefCountUseCaseProvider,
        decreaseRefCountUseCaseProvider,
        reportViewedIdsInNewsListUseCaseProvider,
        firstScreenVisibilityUseCaseProvider);
  }

  /**
   * Static so it can build a presenter without a factory instance; it calls get() once on each of
   * the six Providers per call.
   */
  public static SearchChannelPresenter provideInstance(
      Provider<KeywordData> keywordDataProvider,
      Provider<KeywordRefreshPresenter> refreshPresenterProvider,
      Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider,
      Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider,
      Provider<ReportViewedIdsInNewsListUseCase> reportViewedIdsInNewsListUseCaseProvider,
      Provider<FirstScreenVisibilityUseCase> firstScreenVisibilityUseCaseProvider) {  
    // Arguments follow the constructor's parameter order, and because all six types differ, a
    // swapped pair would fail to compile.
    return new SearchChannelPresenter(
        keywordDataProvider.get(),
        refreshPresenterProvider.get(),
        increaseRefCountUseCaseProvider.get(),
        decreaseRefCountUseCaseProvider.get(),
        reportViewedIdsInNewsListUseCaseProvider.get(),
        firstScreenVisibilityUseCaseProvider.get());
  }

  /**
   * Same as calling the constructor; it only stores the Providers and builds nothing yet.
   */
  public static SearchChannelPresenter_Factory create(
      Provider<KeywordData> keywordDataProvider,
      Provider<KeywordRefreshPresenter> refreshPresenterProvider,
      Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider,
      Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider,
      Provider<ReportViewedIdsInNewsListUseCase> reportViewedIdsInNewsListUseCaseProvider,
      Provider<FirstScreenVisibilityUseCase> firstScreenVisibilityUseCaseProvider) {  
    return new SearchChannelPresenter_Factory(
        keywordDataProvider,
        refreshPresenterProvider,
        increaseRefCountUseCaseProvider,
        decreaseRefCountUseCaseProvider,
        reportViewedIdsInNewsListUseCaseProvider,
        firstScreenVisibilityUseCaseProvider);
  }

  /**
   * Builds from already resolved values, so no Provider is consulted and null arguments reach the
   * constructor unchanged.
   */
  public static SearchChannelPresenter newSearchChannelPresenter(
      KeywordData keywordData,
      KeywordRefreshPresenter refreshPresenter,
      IncreaseRefCountUseCase increaseRefCountUseCase,
      DecreaseRefCountUseCase decreaseRefCountUseCase,
      ReportViewedIdsInNewsListUseCase reportViewedIdsInNewsListUseCase,
      FirstScreenVisibilityUseCase firstScreenVisibilityUseCase) {  
    return new SearchChannelPresenter(
        keywordData,
        refreshPresenter,
        increaseRefCountUseCase,
        decreaseRefCountUseCase,
        reportViewedIdsInNewsListUseCase,
        firstScreenVisibilityUseCase);
  }
}
