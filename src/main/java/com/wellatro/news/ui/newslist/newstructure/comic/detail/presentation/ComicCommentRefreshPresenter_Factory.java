/*
 * Dagger factory for ComicCommentRefreshPresenter with no member injection step, because the
 * presenter is complete once its constructor receives the three use cases. get() delegates to
 * provideInstance, which pulls one value from each provider. create wraps the providers in a new
 * factory, and newComicCommentRefreshPresenter takes use cases the caller already holds.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.detail.presentation;

import com.wellatro.news.ui.newslist.newstructure.comic.detail.domain.AllCommentLoadMoreUseCase;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.domain.CommentGetListUseCase;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.domain.CommentRefreshUseCase;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ComicCommentRefreshPresenter_Factory implements Factory<ComicCommentRefreshPresenter> {
  private final Provider<CommentRefreshUseCase> refreshUseCaseProvider;

  private final Provider<AllCommentLoadMoreUseCase> loadMoreUseCaseProvider;

  private final Provider<CommentGetListUseCase> getListUseCaseProvider;

  public ComicCommentRefreshPresenter_Factory(
      Provider<CommentRefreshUseCase> refreshUseCaseProvider,
      Provider<AllCommentLoadMoreUseCase> loadMoreUseCaseProvider,
      Provider<CommentGetListUseCase> getListUseCaseProvider) {
    this.refreshUseCaseProvider = refreshUseCaseProvider;
    this.loadMoreUseCaseProvider = loadMoreUseCaseProvider;
    this.getListUseCaseProvider = getListUseCaseProvider;
  }

  @Override
  public ComicCommentRefreshPresenter get() {
    return provideInstance(refreshUseCaseProvider, loadMoreUseCaseProvider, getListUseCaseProvider);
  }

  public static ComicCommentRefreshPresenter provideInstance(
      Provider<CommentRefreshUseCase> refreshUseCaseProvider,
      Provider<AllCommentLoadMoreUseCase> loadMoreUseCaseProvider,
      Provider<CommentGetListUseCase> getListUseCaseProvider) {
    // Providers are read in constructor order: refresh, then load-more, then get-list. Every call
    // constructs a new presenter object, so any sharing of presenters has to come from how this
    // factory itself is provided.
    return new ComicCommentRefreshPresenter(
        refreshUseCaseProvider.get(), loadMoreUseCaseProvider.get(), getListUseCaseProvider.get());
  }

  public static ComicCommentRefreshPresenter_Factory create(
      Provider<CommentRefreshUseCase> refreshUseCaseProvider,
      Provider<AllCommentLoadMoreUseCase> loadMoreUseCaseProvider,
      Provider<CommentGetListUseCase> getListUseCaseProvider) {
    return new ComicCommentRefreshPresenter_Factory(refreshUseCaseProvider, loadMoreUseCaseProvider, getListUseCaseProvider);
  }

  /**
   * Skips the providers entirely and passes the given use cases straight to the constructor.
   */
  public static ComicCommentRefreshPresenter newComicCommentRefreshPresenter(
      CommentRefreshUseCase refreshUseCase, AllCommentLoadMoreUseCase loadMoreUseCase,
      CommentGetListUseCase getListUseCase) {
    return new ComicCommentRefreshPresenter(refreshUseCase, loadMoreUseCase, getListUseCase);
  }
}
