/*
 * Dagger factory that produces the comment list's GetListUseCase by calling
 * ComicCommentModule.provideGetListUseCase. It holds the module and three providers. Each get()
 * resolves the repository and both schedulers from those providers and builds a new use case. This
 * class keeps no cached instance, so any once-per-scope reuse must come from whatever wraps it. A
 * null result from the module becomes a NullPointerException rather than being returned.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.detail.inject;

import com.wellatro.news.ui.comment.datasource.CommentListRequest;
import com.wellatro.news.ui.comment.datasource.CommentListResponse;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.data.ComicCommentRepository;
import com.wellatro.thor.domain.GetListUseCase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

@SuppressWarnings("all")
public final class ComicCommentModule_ProvideGetListUseCaseFactory implements Factory<GetListUseCase<Object, CommentListRequest, CommentListResponse>> {
  private final ComicCommentModule module;

  private final Provider<ComicCommentRepository> repositoryProvider;

  private final Provider<Scheduler> ioSchedulerProvider;

  private final Provider<Scheduler> uiSchedulerProvider;

  /**
   * Stores the providers without calling them, so the repository and schedulers are not resolved
   * until get() runs.
   */
  public ComicCommentModule_ProvideGetListUseCaseFactory(ComicCommentModule module,
      Provider<ComicCommentRepository> repositoryProvider,
      Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.uiSchedulerProvider = uiSchedulerProvider;
  }

  @Override
  public GetListUseCase<Object, CommentListRequest, CommentListResponse> get() {
    return provideInstance(module, repositoryProvider, ioSchedulerProvider, uiSchedulerProvider);
  }

  public static GetListUseCase<Object, CommentListRequest, CommentListResponse> provideInstance(ComicCommentModule module,
      Provider<ComicCommentRepository> repositoryProvider,
      Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {
    // Resolves the dependencies in parameter order (repository, then the IO scheduler, then the UI
    // scheduler) and hands the plain values on.
    return proxyProvideGetListUseCase(module, repositoryProvider.get(), ioSchedulerProvider.get(), uiSchedulerProvider.get());
  }

  public static ComicCommentModule_ProvideGetListUseCaseFactory create(ComicCommentModule module,
      Provider<ComicCommentRepository> repositoryProvider,
      Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> uiSchedulerProvider) {
    return new ComicCommentModule_ProvideGetListUseCaseFactory(module, repositoryProvider, ioSchedulerProvider, uiSchedulerProvider);
  }

  /**
   * Static entry point that needs only a module and values already resolved. checkNotNull throws
   * with the quoted message when provideGetListUseCase returns null.
   */
  public static GetListUseCase<Object, CommentListRequest, CommentListResponse> proxyProvideGetListUseCase(ComicCommentModule instance, ComicCommentRepository repository, Scheduler ioScheduler, Scheduler uiScheduler) {
    return Preconditions.checkNotNull(instance.provideGetListUseCase( repository,  ioScheduler,  uiScheduler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
