/*
 * Dagger factory for the comment list's RefreshUseCase, delegating to
 * ComicCommentModule.provideRefreshUseCase. The constructor stores the module and the providers
 * for the repository and the IO and UI schedulers. Each get() resolves those three and asks the
 * module for a new CommentRefreshUseCase, with no caching in this class. A null result from the
 * module is rejected with a NullPointerException.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.detail.inject;

import com.wellatro.news.ui.comment.datasource.CommentListRequest;
import com.wellatro.news.ui.comment.datasource.CommentListResponse;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.data.ComicCommentRepository;
import com.wellatro.thor.domain.RefreshUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class ComicCommentModule_ProvideRefreshUseCaseFactory implements Factory<RefreshUseCase<Object, CommentListRequest, CommentListResponse>> {
  /**
   * Module instance whose provideRefreshUseCase does the actual construction. It stays fixed for
   * the factory's life.
   */
  private final ComicCommentModule module;

  private final Provider<ComicCommentRepository> repositoryProvider;

  private final Provider<Scheduler> ioSchedulerProvider;

  private final Provider<Scheduler> uiSchedulerProvider;

  public ComicCommentModule_ProvideRefreshUseCaseFactory(ComicCommentModule module,
      Provider<ComicCommentRepository> repositoryProvider,
      Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.uiSchedulerProvider = uiSchedulerProvider;
  }

  @Override
  public RefreshUseCase<Object, CommentListRequest, CommentListResponse> get() {
    return provideInstance(module, repositoryProvider, ioSchedulerProvider, uiSchedulerProvider);
  }

  public static RefreshUseCase<Object, CommentListRequest, CommentListResponse> provideInstance(
      ComicCommentModule module, Provider<ComicCommentRepository> repositoryProvider,
      Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {
    // Each call resolves the providers afresh (repository, then IO scheduler, then UI scheduler),
    // so the values depend on how those providers are themselves scoped.
    return proxyProvideRefreshUseCase(module, repositoryProvider.get(), ioSchedulerProvider.get(), uiSchedulerProvider.get());
  }

  public static ComicCommentModule_ProvideRefreshUseCaseFactory create(ComicCommentModule module,
      Provider<ComicCommentRepository> repositoryProvider,
      Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {
    // Static creation path, equivalent to calling the constructor with the same four arguments.
    return new ComicCommentModule_ProvideRefreshUseCaseFactory(module, repositoryProvider, ioSchedulerProvider, uiSchedulerProvider);
  }

  public static RefreshUseCase<Object, CommentListRequest, CommentListResponse> proxyProvideRefreshUseCase(ComicCommentModule instance, ComicCommentRepository repository, Scheduler ioScheduler, Scheduler uiScheduler) {
    // checkNotNull passes a non-null use case through unchanged and otherwise throws with the
    // quoted message.
    return Preconditions.checkNotNull(instance.provideRefreshUseCase( repository,  ioScheduler,  uiScheduler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
