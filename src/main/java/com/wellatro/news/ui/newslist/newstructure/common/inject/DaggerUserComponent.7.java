package com.wellatro.news.ui.newslist.newstructure.common.inject;
import android.content.Context;
import com.wellatro.news.data.comic.ComicAlbum;
import com.wellatro.news.ui.comment.datasource.MyAndHotCommentListDataSource;
import com.wellatro.news.ui.comment.datasource.MyAndHotCommentListDataSource_Factory;
import com.wellatro.news.ui.newslist.newstructure.comic.content.ComicWebReaderActivity;
import com.wellatro.news.ui.newslist.newstructure.comic.content.ComicWebReaderActivity_MembersInjector;
import com.wellatro.news.ui.newslist.newstructure.comic.content.ComicWebReaderComponent;
import com.wellatro.news.ui.newslist.newstructure.comic.content.ComicWebReaderModule;
import com.wellatro.news.ui.newslist.newstructure.comic.content.ComicWebReaderModule_ProvideIoSchedulerFactory;
import com.wellatro.news.ui.newslist.newstructure.comic.content.ComicWebReaderModule_ProvideUiSchedulerFactory;
import com.wellatro.news.ui.newslist.newstructure.comic.content.ComicWebReaderModule_ProvidesGetAlbumHistoryUseCaseFactory;
import com.wellatro.news.ui.newslist.newstructure.comic.content.ComicWebReaderModule_ProvidesUpdateAlbumHistoryUseCaseFactory;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.ComicAlbumDetailActivity;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.ComicAlbumDetailActivity_MembersInjector;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.ComicDetailPagePresenter;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.ComicDetailPagePresenter_Factory;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.data.ComicCommentRepository;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.data.ComicCommentRepository_Factory;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.data.ComicDetailRemoteDataSource;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.data.ComicDetailRemoteDataSource_Factory;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.data.ComicDetailRepository;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.data.ComicDetailRepository_Factory;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.domain.AllCommentLoadMoreUseCase;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.domain.AllCommentLoadMoreUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.domain.ComicCatalogGetListUseCase;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.domain.ComicCatalogLoadMoreUseCase;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.domain.CommentGetListUseCase;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.domain.CommentGetListUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.domain.CommentRefreshUseCase;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.domain.CommentRefreshUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.domain.GetComicDetailUseCase;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.domain.MyCommentLoadMoreUseCase;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.domain.MyCommentLoadMoreUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.inject.ComicCatalogComponent;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.inject.ComicCommentComponent;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.inject.ComicCommentModule;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.inject.ComicCommentModule_ProvideItemDecorationFactory;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.inject.ComicDetailDataModule;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.inject.ComicDetailDataModule_ProvidesComicAlbumDataFactory;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.inject.ComicDetailPageComponent;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.inject.ComicDetailPageModule;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.inject.ComicDetailPageModule_ProvideComicDetailPageRefreshDataFactory;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.inject.ComicDetailPageModule_ProvideContextFactory;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.inject.ComicDetailPageModule_ProvideDislikeComicUseCaseFactory;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.inject.ComicDetailPageModule_ProvideLikeComicUseCaseFactory;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.inject.ComicDetailPageModule_ProvidesGetAlbumHistoryUseCaseFactory;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.inject.ComicDetailPageModule_ProvidesGetComicDetailUseCaseFactory;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.inject.ComicDetailPageModule_ProvidesIOSchedulerFactory;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.inject.ComicDetailPageModule_ProvidesUISchedulerFactory;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.inject.ComicDetailPageModule_ProvidesUpdateAlbumHistoryUseCaseFactory;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.presentation.ComicCatalogAdapter;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.presentation.ComicCatalogPresenter;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.presentation.ComicCommentAdapter;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.presentation.ComicCommentAdapter_Factory;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.presentation.ComicCommentFragment;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.presentation.ComicCommentFragment_MembersInjector;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.presentation.ComicCommentItemDecoration;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.presentation.ComicCommentPresenter;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.presentation.ComicCommentPresenter_Factory;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.presentation.ComicCommentRefreshListView;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.presentation.ComicCommentRefreshListView_Factory;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.presentation.ComicCommentRefreshPresenter;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.presentation.ComicCommentRefreshPresenter_Factory;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.presentation.ComicReadingHistoryPresenter;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.presentation.ComicReadingHistoryPresenter_Factory;
import com.wellatro.news.ui.newslist.newstructure.comic.favorite.data.ComicFavoriteRepository;
import com.wellatro.news.ui.newslist.newstructure.comic.favorite.domain.DislikeComicUseCase;
import com.wellatro.news.ui.newslist.newstructure.comic.favorite.domain.LikeComicUseCase;
import com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.data.ComicReadingHistoryRepository;
import com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.domain.GetAlbumHistoryUseCase;
import com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.domain.UpdateAlbumHistoryUseCase;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import io.reactivex.Scheduler;

import javax.inject.Provider;

/**
 * Top-level component whose repository providers are shared by every nested component below, so
 * all comic screens built from one instance see the same repositories. Nested components read
 * these fields when they initialize, not on each get().
 */
public final class DaggerUserComponent implements UserComponent {
  private Provider<ComicReadingHistoryRepository> comicReadingHistoryRepositoryProvider;

  private Provider<ComicFavoriteRepository> comicFavoriteRepositoryProvider;

  /**
   * Builds the reading-history presenter for the web reader. The schedulers and use cases here are
   * separate from the ones built by ComicDetailPageComponentImpl, even though both share the same
   * repository.
   */
  private final class ComicWebReaderComponentImpl implements ComicWebReaderComponent {
    private ComicWebReaderModule comicWebReaderModule;

    private Provider<Scheduler> provideIoSchedulerProvider;

    private Provider<Scheduler> provideUiSchedulerProvider;

    private Provider<GetAlbumHistoryUseCase> providesGetAlbumHistoryUseCaseProvider;

    private Provider<UpdateAlbumHistoryUseCase> providesUpdateAlbumHistoryUseCaseProvider;

    private Provider<ComicReadingHistoryPresenter> comicReadingHistoryPresenterProvider;

    private void initialize() {
      // The module is built here with its no-argument constructor, so callers cannot supply their
      // own.
      this.comicWebReaderModule = new ComicWebReaderModule();
      // DoubleCheck.provider memoizes: the first get() creates the value and every later get() on
      // this component returns that same instance, even across threads.
      this.provideIoSchedulerProvider = DoubleCheck.provider(ComicWebReaderModule_ProvideIoSchedulerFactory.create(comicWebReaderModule));
      this.provideUiSchedulerProvider = DoubleCheck.provider(ComicWebReaderModule_ProvideUiSchedulerFactory.create(comicWebReaderModule));
      // Factories keep the Provider references passed in, so each provider must be assigned before
      // any line that uses it. Moving this above the scheduler lines would pass in null.
      this.providesGetAlbumHistoryUseCaseProvider = DoubleCheck.provider(ComicWebReaderModule_ProvidesGetAlbumHistoryUseCaseFactory.create(comicWebReaderModule, comicReadingHistoryRepositoryProvider, provideIoSchedulerProvider, provideUiSchedulerProvider));
      this.providesUpdateAlbumHistoryUseCaseProvider = DoubleCheck.provider(ComicWebReaderModule_ProvidesUpdateAlbumHistoryUseCaseFactory.create(comicWebReaderModule, comicReadingHistoryRepositoryProvider, provideIoSchedulerProvider, provideUiSchedulerProvider));
      this.comicReadingHistoryPresenterProvider = DoubleCheck.provider(ComicReadingHistoryPresenter_Factory.create(providesGetAlbumHistoryUseCaseProvider, providesUpdateAlbumHistoryUseCaseProvider));
    }

    @Override
    public void inject(ComicWebReaderActivity activity) {
      injectComicWebReaderActivity(activity);
    }

    private ComicWebReaderActivity injectComicWebReaderActivity(ComicWebReaderActivity instance) {
      // The presenter is memoized, so injecting a second activity through this component gives it
      // the same presenter.
      ComicWebReaderActivity_MembersInjector.injectComicReadingHistoryPresenter(instance, comicReadingHistoryPresenterProvider.get());
      return instance;
    }
  }

  /**
   * Holds the objects scoped to one album detail page. Its schedulers, context and reading-history
   * presenter are reused by the comment subcomponents it creates.
   */
  private final class ComicDetailPageComponentImpl implements ComicDetailPageComponent {
    private ComicDetailPageModule comicDetailPageModule;

    private Provider<Context> provideContextProvider;

    private Provider<RefreshData> provideComicDetailPageRefreshDataProvider;

    private Provider<Scheduler> providesIOSchedulerProvider;

    private Provider<Scheduler> providesUISchedulerProvider;

    private Provider<GetAlbumHistoryUseCase> providesGetAlbumHistoryUseCaseProvider;

    private Provider<UpdateAlbumHistoryUseCase> providesUpdateAlbumHistoryUseCaseProvider;

    private Provider<ComicReadingHistoryPresenter> comicReadingHistoryPresenterProvider;

    private Provider<ComicDetailRemoteDataSource> comicDetailRemoteDataSourceProvider;

    private Provider<ComicDetailRepository> comicDetailRepositoryProvider;

    private Provider<GetComicDetailUseCase> providesGetComicDetailUseCaseProvider;

    private Provider<LikeComicUseCase> provideLikeComicUseCaseProvider;

    private Provider<DislikeComicUseCase> provideDislikeComicUseCaseProvider;

    private Provider<ComicDetailPagePresenter> comicDetailPagePresenterProvider;

    /**
     * Initializing in the constructor means all providers exist before inject() or any plus method
     * can run.
     */
    private ComicDetailPageComponentImpl(ComicDetailPageModule comicDetailPageModuleParam) {
      initialize(comicDetailPageModuleParam);
    }

    private void initialize(final ComicDetailPageModule comicDetailPageModuleParam) {
      // A null module throws NullPointerException here, during construction, rather than later on
      // the first get().
      this.comicDetailPageModule = Preconditions.checkNotNull(comicDetailPageModuleParam);
      this.provideContextProvider = DoubleCheck.provider(ComicDetailPageModule_ProvideContextFactory.create(comicDetailPageModule));
      this.provideComicDetailPageRefreshDataProvider = DoubleCheck.provider(ComicDetailPageModule_ProvideComicDetailPageRefreshDataFactory.create(comicDetailPageModule));
      // One IO and one UI scheduler per page component. Every use case below, including those in
      // the comment subcomponent, receives these same two.
      this.providesIOSchedulerProvider = DoubleCheck.provider(ComicDetailPageModule_ProvidesIOSchedulerFactory.create(comicDetailPageModule));
      this.providesUISchedulerProvider = DoubleCheck.provider(ComicDetailPageModule_ProvidesUISchedulerFactory.create(comicDetailPageModule));
      // The repository provider comes from the enclosing component and is read at this moment. It
      // must already be assigned when this page component is created.
      this.providesGetAlbumHistoryUseCaseProvider = DoubleCheck.provider(ComicDetailPageModule_ProvidesGetAlbumHistoryUseCaseFactory.create(comicDetailPageModule, DaggerUserComponent.this.comicReadingHistoryRepositoryProvider, providesIOSchedulerProvider, providesUISchedulerProvider));
      this.providesUpdateAlbumHistoryUseCaseProvider = DoubleCheck.provider(ComicDetailPageModule_ProvidesUpdateAlbumHistoryUseCaseFactory.create(comicDetailPageModule, DaggerUserComponent.this.comicReadingHistoryRepositoryProvider, providesIOSchedulerProvider, providesUISchedulerProvider));
      // This single presenter instance goes to ComicDetailPagePresenter below and also to
      // ComicCommentPresenter in the comment subcomponent. Both therefore act on the same
      // reading-history state.
      this.comicReadingHistoryPresenterProvider = DoubleCheck.provider(ComicReadingHistoryPresenter_Factory.create(providesGetAlbumHistoryUseCaseProvider, providesUpdateAlbumHistoryUseCaseProvider));
      this.comicDetailRemoteDataSourceProvider = DoubleCheck.provider(ComicDetailRemoteDataSource_Factory.create());
      // The data source must be assigned first, because the repository factory keeps its provider.
      this.comicDetailRepositoryProvider = DoubleCheck.provider(ComicDetailRepository_Factory.create(comicDetailRemoteDataSourceProvider));
      this.providesGetComicDetailUseCaseProvider = DoubleCheck.provider(ComicDetailPageModule_ProvidesGetComicDetailUseCaseFactory.create(comicDetailPageModule, comicDetailRepositoryProvider, providesIOSchedulerProvider, providesUISchedulerProvider));
      this.provideLikeComicUseCaseProvider = DoubleCheck.provider(ComicDetailPageModule_ProvideLikeComicUseCaseFactory.create(comicDetailPageModule, DaggerUserComponent.this.comicFavoriteRepositoryProvider, providesIOSchedulerProvider, providesUISchedulerProvider));
      this.provideDislikeComicUseCaseProvider = DoubleCheck.provider(ComicDetailPageModule_ProvideDislikeComicUseCaseFactory.create(comicDetailPageModule, DaggerUserComponent.this.comicFavoriteRepositoryProvider, providesIOSchedulerProvider, providesUISchedulerProvider));
      // This is built last because it depends on six providers assigned above. Reordering would
      // pass a null provider.
      this.comicDetailPagePresenterProvider = DoubleCheck.provider(ComicDetailPagePresenter_Factory.create(provideContextProvider, provideComicDetailPageRefreshDataProvider, comicReadingHistoryPresenterProvider, providesGetComicDetailUseCaseProvider, provideLikeComicUseCaseProvider, provideDislikeComicUseCaseProvider));
    }

    @Override
    public void inject(ComicAlbumDetailActivity activity) {
      injectComicAlbumDetailActivity(activity);
    }

    @Override
    public ComicCatalogComponent plusComicCategoryComponent(ComicDetailDataModule comicDetailDataModule) {
      return new ComicCatalogComponentImpl(comicDetailDataModule);
    }

    @Override
    public ComicCommentComponent plusComicCommentFragment(ComicDetailDataModule comicDetailDataModule) {
      return new ComicCommentComponentImpl(comicDetailDataModule);
    }

    private ComicAlbumDetailActivity injectComicAlbumDetailActivity(ComicAlbumDetailActivity instance) {
      // The first get() builds the presenter and its whole dependency chain. Later calls return
      // the cached instance.
      ComicAlbumDetailActivity_MembersInjector.injectPagePresenter(instance, comicDetailPagePresenterProvider.get());
      return instance;
    }

    private final class ComicCatalogComponentImpl implements ComicCatalogComponent {
      private Provider<ComicCatalogAdapter> comicCatalogAdapterProvider;

      private Provider<ComicCatalogGetListUseCase> comicCatalogGetListUseCaseProvider;

      private Provider<ComicCatalogLoadMoreUseCase> comicCatalogLoadMoreUseCaseProvider;

      private Provider<ComicCatalogPresenter> comicCatalogPresenterProvider;

      private ComicCatalogComponentImpl(ComicDetailDataModule comicDetailDataModuleParam) {
      }
    }

    /**
     * Holds the comment-list objects for one ComicDetailDataModule. Each object is memoized per
     * instance of this class.
     */
    private final class ComicCommentComponentImpl implements ComicCommentComponent {
      private Provider<MyAndHotCommentListDataSource> myAndHotCommentListDataSourceProvider;

      private Provider<ComicCommentRepository> comicCommentRepositoryProvider;

      private Provider<CommentRefreshUseCase> commentRefreshUseCaseProvider;

      private Provider<AllCommentLoadMoreUseCase> allCommentLoadMoreUseCaseProvider;

      private Provider<CommentGetListUseCase> commentGetListUseCaseProvider;

      private Provider<ComicCommentRefreshPresenter> comicCommentRefreshPresenterProvider;

      private ComicDetailDataModule comicDetailDataModule;

      private Provider<ComicAlbum> providesComicAlbumDataProvider;

      private Provider<MyCommentLoadMoreUseCase> myCommentLoadMoreUseCaseProvider;

      private Provider<ComicCommentPresenter> comicCommentPresenterProvider;

      private ComicCommentModule comicCommentModule;

      private Provider<ComicCommentItemDecoration> provideItemDecorationProvider;

      private Provider<ComicCommentAdapter> comicCommentAdapterProvider;

      private Provider<ComicCommentRefreshListView> comicCommentRefreshListViewProvider;

      private ComicCommentComponentImpl(ComicDetailDataModule comicDetailDataModuleParam) {
        initialize(comicDetailDataModuleParam);
      }

      private void initialize(final ComicDetailDataModule comicDetailDataModuleParam) {
        // The data source and repository are per comment component, so separate comment
        // subcomponents do not share comment data.
        this.myAndHotCommentListDataSourceProvider = DoubleCheck.provider(MyAndHotCommentListDataSource_Factory.create());
        this.comicCommentRepositoryProvider = DoubleCheck.provider(ComicCommentRepository_Factory.create(myAndHotCommentListDataSourceProvider));
        // The schedulers come from the enclosing page component, so comment loading uses the same
        // IO and UI schedulers as the detail page.
        this.commentRefreshUseCaseProvider = DoubleCheck.provider(CommentRefreshUseCase_Factory.create(comicCommentRepositoryProvider, providesIOSchedulerProvider, providesUISchedulerProvider));
        this.allCommentLoadMoreUseCaseProvider = DoubleCheck.provider(AllCommentLoadMoreUseCase_Factory.create(comicCommentRepositoryProvider, providesIOSchedulerProvider, providesUISchedulerProvider));
        this.commentGetListUseCaseProvider = DoubleCheck.provider(CommentGetListUseCase_Factory.create(comicCommentRepositoryProvider, providesIOSchedulerProvider, providesUISchedulerProvider));
        this.comicCommentRefreshPresenterProvider = DoubleCheck.provider(ComicCommentRefreshPresenter_Factory.create(commentRefreshUseCaseProvider, allCommentLoadMoreUseCaseProvider, commentGetListUseCaseProvider));
        // The module is null-checked here, after several providers are already built. A null
        // module still aborts construction with NullPointerException.
        this.comicDetailDataModule = Preconditions.checkNotNull(comicDetailDataModuleParam);
        // The album is provided from the module passed to this subcomponent. A different module
        // gives a different album per comment component.
        this.providesComicAlbumDataProvider = DoubleCheck.provider(ComicDetailDataModule_ProvidesComicAlbumDataFactory.create(comicDetailDataModule));
        this.myCommentLoadMoreUseCaseProvider = DoubleCheck.provider(MyCommentLoadMoreUseCase_Factory.create(comicCommentRepositoryProvider, providesIOSchedulerProvider, providesUISchedulerProvider));
        // The fourth argument is the parent's reading-history presenter, not a new one.
        this.comicCommentPresenterProvider = DoubleCheck.provider(ComicCommentPresenter_Factory.create(comicCommentRefreshPresenterProvider, providesComicAlbumDataProvider, myCommentLoadMoreUseCaseProvider, comicReadingHistoryPresenterProvider));
        // The module is created internally, so the item decoration cannot be swapped in by the
        // caller.
        this.comicCommentModule = new ComicCommentModule();
        this.provideItemDecorationProvider = DoubleCheck.provider(ComicCommentModule_ProvideItemDecorationFactory.create(comicCommentModule));
        // The adapter receives the same memoized comment presenter that injectPresenter hands to
        // the fragment.
        this.comicCommentAdapterProvider = DoubleCheck.provider(ComicCommentAdapter_Factory.create(provideContextProvider, comicCommentPresenterProvider));
        // The list view receives the same adapter instance that is later injected into the
        // fragment. Both must refer to one adapter.
        this.comicCommentRefreshListViewProvider = DoubleCheck.provider(ComicCommentRefreshListView_Factory.create(provideContextProvider, provideItemDecorationProvider, comicCommentAdapterProvider));
      }

      @Override
      public void inject(ComicCommentFragment fragment) {
        injectComicCommentFragment(fragment);
      }

      /**
       * The order of these injections does not change identity: the list view's get() builds the
       * adapter first, and injectAdapter then receives that same cached instance.
       */
      private ComicCommentFragment injectComicCommentFragment(ComicCommentFragment instance) {
        ComicCommentFragment_MembersInjector.injectPresenter(instance, comicCommentPresenterProvider.get());
        ComicCommentFragment_MembersInjector.injectListView(instance, comicCommentRefreshListViewProvider.get());
        ComicCommentFragment_MembersInjector.injectAdapter(instance, comicCommentAdapterProvider.get());
        return instance;
      }
    }
  }
}
