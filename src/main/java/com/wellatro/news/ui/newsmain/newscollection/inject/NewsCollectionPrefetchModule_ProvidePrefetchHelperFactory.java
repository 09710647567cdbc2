/*
 * Gives Dagger the VideoCollectionPrefetchHelper. The factory keeps the module and Providers for
 * both use cases. get() resolves each Provider, then passes the module and both resolved values to
 * the static proxy. The proxy calls providePrefetchHelper and rejects a null result.
 */
package com.wellatro.news.ui.newsmain.newscollection.inject;

import com.wellatro.news.ui.newsmain.newscollection.VideoCollectionPrefetchHelper;
import com.wellatro.news.ui.newsmain.newscollection.domain.NewsCollectionLoadMoreUseCase;
import com.wellatro.news.ui.newsmain.newscollection.domain.NewsCollectionRefreshUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class NewsCollectionPrefetchModule_ProvidePrefetchHelperFactory implements Factory<VideoCollectionPrefetchHelper> {
  private final NewsCollectionPrefetchModule module;

  /**
   * A Provider rather than a resolved use case, so the use case is looked up only when get() runs;
   * whether that yields a new or shared instance depends on that Provider.
   */
  private final Provider<NewsCollectionRefreshUseCase> refreshUseCaseProvider;

  /**
   * Resolved lazily in the same way as the refresh use case Provider.
   */
  private final Provider<NewsCollectionLoadMoreUseCase> loadMoreUseCaseProvider;

  public NewsCollectionPrefetchModule_ProvidePrefetchHelperFactory(NewsCollectionPrefetchModule module, Provider<NewsCollectionRefreshUseCase> refreshUseCaseProvider, Provider<NewsCollectionLoadMoreUseCase> loadMoreUseCaseProvider) {
    this.module = module;
    this.refreshUseCaseProvider = refreshUseCaseProvider;
    this.loadMoreUseCaseProvider = loadMoreUseCaseProvider;
  }

  @Override
  public VideoCollectionPrefetchHelper get() {
    return provideInstance(module,refreshUseCaseProvider, loadMoreUseCaseProvider);
  }

  public static VideoCollectionPrefetchHelper provideInstance(NewsCollectionPrefetchModule module, Provider<NewsCollectionRefreshUseCase> refreshUseCaseProvider, Provider<NewsCollectionLoadMoreUseCase> loadMoreUseCaseProvider) {
    // The refresh use case Provider is called before the load-more one, and both are called again
    // on every get().
    return proxyProvidePrefetchHelper(module, refreshUseCaseProvider.get(), loadMoreUseCaseProvider.get());
  }

  /**
   * Static alternative to the constructor with the same three arguments.
   */
  public static NewsCollectionPrefetchModule_ProvidePrefetchHelperFactory create(NewsCollectionPrefetchModule module, Provider<NewsCollectionRefreshUseCase> refreshUseCaseProvider, Provider<NewsCollectionLoadMoreUseCase> loadMoreUseCaseProvider) {
    return new NewsCollectionPrefetchModule_ProvidePrefetchHelperFactory(module, refreshUseCaseProvider, loadMoreUseCaseProvider);
  }

  public static VideoCollectionPrefetchHelper proxyProvidePrefetchHelper(NewsCollectionPrefetchModule instance, NewsCollectionRefreshUseCase refreshUseCase, NewsCollectionLoadMoreUseCase loadMoreUseCase) {
    // A null from the module would raise an exception with this message; the shown module always
    // returns a new helper.
    return Preconditions.checkNotNull(instance.providePrefetchHelper(refreshUseCase, loadMoreUseCase), "Cannot return null from a non-@Nullable @Provides method");
  }
}
