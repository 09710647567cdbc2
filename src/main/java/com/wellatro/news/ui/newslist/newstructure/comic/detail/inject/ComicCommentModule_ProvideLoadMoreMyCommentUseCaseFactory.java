/*
 * Dagger factory behind the @MyCommentLoadMore binding. It delegates to
 * ComicCommentModule.provideLoadMoreMyCommentUseCase, which returns a MyCommentLoadMoreUseCase
 * under the shared LoadMoreUseCase type. It has the same shape as the all-comments factory: four
 * fields fixed at construction, a get() that resolves the repository and both schedulers and
 * builds a new use case on every call, and a null check on the module's result.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.detail.inject;

import com.wellatro.news.ui.comment.datasource.CommentListRequest;
import com.wellatro.news.ui.comment.datasource.CommentListResponse;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.data.ComicCommentRepository;
import com.wellatro.thor.domain.LoadMoreUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class ComicCommentModule_ProvideLoadMoreMyCommentUseCaseFactory implements Factory<LoadMoreUseCase<Object, CommentListRequest, CommentListResponse>> {
  private final ComicCommentModule module;

  private final Provider<ComicCommentRepository> repositoryProvider;

  private final Provider<Scheduler> ioSchedulerProvider;

  private final Provider<Scheduler> uiSchedulerProvider;

  /**
   * Keeps the provider handles as given and leaves resolving them to each get() call.
   */
  public ComicCommentModule_ProvideLoadMoreMyCommentUseCaseFactory(ComicCommentModule module,
      Provider<ComicCommentRepository> repositoryProvider,
      Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.uiSchedulerProvider = uiSchedulerProvider;
  }

  @Override
  public LoadMoreUseCase<Object, CommentListRequest, CommentListResponse> get() {
    // Routes through the static provideInstance, so the same path serves both this instance and
    // callers that hold only providers.
    return provideInstance(module, repositoryProvider, ioSchedulerProvider, uiSchedulerProvider);
  }

  public static LoadMoreUseCase<Object, CommentListRequest, CommentListResponse> provideInstance(
      ComicCommentModule module, Provider<ComicCommentRepository> repositoryProvider,
      Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {
    // Resolves in parameter order (repository, IO scheduler, UI scheduler) and then builds. An
    // exception from any provider stops the build.
    return proxyProvideLoadMoreMyCommentUseCase(module, repositoryProvider.get(), ioSchedulerProvider.get(), uiSchedulerProvider.get());
  }

  public static ComicCommentModule_ProvideLoadMoreMyCommentUseCaseFactory create(
      ComicCommentModule module, Provider<ComicCommentRepository> repositoryProvider,
      Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {
    return new ComicCommentModule_ProvideLoadMoreMyCommentUseCaseFactory(module, repositoryProvider, ioSchedulerProvider, uiSchedulerProvider);
  }

  /**
   * Throws NullPointerException with the quoted message if the module method returns null, so
   * callers never receive a null use case.
   */
  public static LoadMoreUseCase<Object, CommentListRequest, CommentListResponse> proxyProvideLoadMoreMyCommentUseCase(ComicCommentModule instance, ComicCommentRepository repository, Scheduler ioScheduler, Scheduler uiScheduler) {
    return Preconditions.checkNotNull(instance.provideLoadMoreMyCommentUseCase( repository,  ioScheduler,  uiScheduler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
