package com.wellatro.news.ui.newslist.newstructure.common.inject;

import android.content.Context;
import com.wellatro.news.data.comic.ComicAlbum;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.data.ComicDetailRepository;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.domain.ComicCatalogGetListUseCase;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.domain.ComicCatalogGetListUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.domain.ComicCatalogLoadMoreUseCase;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.domain.ComicCatalogLoadMoreUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.domain.ComicCatalogRefreshUseCase;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.domain.ComicCatalogRefreshUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.inject.ComicCatalogComponent;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.inject.ComicDetailDataModule;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.inject.ComicDetailDataModule_ProvidesComicAlbumDataFactory;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.inject.ComicDetailPageComponent;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.presentation.ComicCatalogAdapter;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.presentation.ComicCatalogAdapter_Factory;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.presentation.ComicCatalogFragment;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.presentation.ComicCatalogFragment_MembersInjector;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.presentation.ComicCatalogPresenter;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.presentation.ComicCatalogPresenter_Factory;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.presentation.ComicCatalogRefreshListView;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.presentation.ComicCatalogRefreshListView_Factory;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.presentation.ComicCatalogRefreshPresenter;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.presentation.ComicCatalogRefreshPresenter_Factory;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.presentation.ComicReadingHistoryPresenter;
import com.wellatro.news.ui.newslist.newstructure.comic.favorite.data.ComicFavoriteRepository;
import com.wellatro.news.ui.newslist.newstructure.comic.favorite.domain.ComicFavoriteGetListUseCase;
import com.wellatro.news.ui.newslist.newstructure.comic.favorite.domain.ComicFavoriteLoadMoreUseCase;
import com.wellatro.news.ui.newslist.newstructure.comic.favorite.domain.ComicFavoriteRefreshUseCase;
import com.wellatro.news.ui.newslist.newstructure.comic.favorite.domain.DeleteComicFavoritesUseCase;
import com.wellatro.news.ui.newslist.newstructure.comic.favorite.domain.UpdateFavoriteReadingHistoryUseCase;
import com.wellatro.news.ui.newslist.newstructure.comic.favorite.inject.ComicFavoriteComponent;
import com.wellatro.news.ui.newslist.newstructure.comic.favorite.inject.ComicFavoriteModule;
import com.wellatro.news.ui.newslist.newstructure.comic.favorite.inject.ComicFavoriteModule_ProvideComicFavoriteGetListUseCaseFactory;
import com.wellatro.news.ui.newslist.newstructure.comic.favorite.inject.ComicFavoriteModule_ProvideComicFavoriteLoadMoreUseCaseFactory;
import com.wellatro.news.ui.newslist.newstructure.comic.favorite.inject.ComicFavoriteModule_ProvideComicFavoriteRefreshUseCaseFactory;
import com.wellatro.news.ui.newslist.newstructure.comic.favorite.inject.ComicFavoriteModule_ProvideContextFactory;
import com.wellatro.news.ui.newslist.newstructure.comic.favorite.inject.ComicFavoriteModule_ProvideDeleteComicFavoriteUseCaseFactory;
import com.wellatro.news.ui.newslist.newstructure.comic.favorite.inject.ComicFavoriteModule_ProvideUpdateFavoriteReadingHistoryUseCaseFactory;
import com.wellatro.news.ui.newslist.newstructure.comic.favorite.presentation.ComicFavoriteAdapter;
import com.wellatro.news.ui.newslist.newstructure.comic.favorite.presentation.ComicFavoriteAdapter_Factory;
import com.wellatro.news.ui.newslist.newstructure.comic.favorite.presentation.ComicFavoriteFragment;
import com.wellatro.news.ui.newslist.newstructure.comic.favorite.presentation.ComicFavoriteFragment_MembersInjector;
import com.wellatro.news.ui.newslist.newstructure.comic.favorite.presentation.ComicFavoritePresenter;
import com.wellatro.news.ui.newslist.newstructure.comic.favorite.presentation.ComicFavoritePresenter_Factory;
import com.wellatro.news.ui.newslist.newstructure.comic.favorite.presentation.ComicFavoriteRefreshListView;
import com.wellatro.news.ui.newslist.newstructure.comic.favorite.presentation.ComicFavoriteRefreshListView_Factory;
import com.wellatro.news.ui.newslist.newstructure.comic.favorite.presentation.ComicFavoriteRefreshPresenter;
import com.wellatro.news.ui.newslist.newstructure.comic.favorite.presentation.ComicFavoriteRefreshPresenter_Factory;
import com.wellatro.news.ui.newslist.newstructure.comic.helper.ComicChapterActionHelper_Factory;
import com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.domain.ComicReadingGetListUseCase;
import com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.domain.ComicReadingRefreshUseCase;
import com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.domain.DeleteAlbumHistoryUseCase;
import com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.inject.ComicReadingHistoryComponent;
import com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.inject.ComicReadingHistoryModule;
import com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.presentation.ComicReadingHistoryAdapter;
import com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.presentation.ComicReadingHistoryPagePresenter;
import com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.presentation.ComicReadingHistoryRefreshPresenter;
import com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.presentation.ComicReadingHistoryRefreshView;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;
import com.wellatro.thor.inject.SchedulerModule;
import com.wellatro.thor.inject.SchedulerModule_ProvideIoSchedulerFactory;
import com.wellatro.thor.inject.SchedulerModule_ProvideUiSchedulerFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import io.reactivex.Scheduler;

import javax.inject.Provider;

/*
 * Wires up the user's dependency graph, including the nested component implementations
 * for the comic detail, favorite and reading-history screens.
 */
public final class DaggerUserComponent implements UserComponent {
  /**
   * Shared by every favorite component built from this user component. Each favorite use case
   * receives this provider rather than its own repository binding.
   */
  private Provider<ComicFavoriteRepository> comicFavoriteRepositoryProvider;

  /**
   * Nested component. It can reach the outer component's bindings through
   * DaggerUserComponent.this.
   */
  private final class ComicReadingHistoryComponentImpl implements ComicReadingHistoryComponent {
    private ComicReadingHistoryModule comicReadingHistoryModule;

    private SchedulerModule schedulerModule;

    private Provider<ComicReadingRefreshUseCase> comicReadingRefreshUseCaseProvider;

    private Provider<ComicReadingGetListUseCase> comicReadingGetListUseCaseProvider;

    private Provider<Scheduler> provideIoSchedulerProvider;

    private Provider<Scheduler> provideUiSchedulerProvider;

    private Provider<DeleteAlbumHistoryUseCase> provideDeleteAlbumHsitoryUseCaseProvider;

    private Provider<ComicReadingHistoryRefreshPresenter> comicReadingHistoryRefreshPresenterProvider;

    private Provider<ComicReadingHistoryPagePresenter> comicReadingHistoryPagePresenterProvider;

    private Provider<Context> provideContextProvider;

    private Provider<ComicReadingHistoryAdapter> comicReadingHistoryAdapterProvider;

    private Provider<ComicReadingHistoryRefreshView> comicReadingHistoryRefreshViewProvider;

    private ComicReadingHistoryComponentImpl(ComicReadingHistoryModule comicReadingHistoryModuleParam) {
      initialize(comicReadingHistoryModuleParam);
    }
  }

  /**
   * Nested component for the favorite screen. One instance caches its presenters, adapter and list
   * view, so fragments injected through it share them.
   */
  private final class ComicFavoriteComponentImpl implements ComicFavoriteComponent {
    private ComicFavoriteModule comicFavoriteModule;

    private SchedulerModule schedulerModule;

    private Provider<Scheduler> provideIoSchedulerProvider;

    private Provider<Scheduler> provideUiSchedulerProvider;

    private Provider<ComicFavoriteRefreshUseCase> provideComicFavoriteRefreshUseCaseProvider;

    private Provider<ComicFavoriteLoadMoreUseCase> provideComicFavoriteLoadMoreUseCaseProvider;

    private Provider<ComicFavoriteGetListUseCase> provideComicFavoriteGetListUseCaseProvider;

    private Provider<ComicFavoriteRefreshPresenter> comicFavoriteRefreshPresenterProvider;

    private Provider<DeleteComicFavoritesUseCase> provideDeleteComicFavoriteUseCaseProvider;

    private Provider<UpdateFavoriteReadingHistoryUseCase>
        provideUpdateFavoriteReadingHistoryUseCaseProvider;

    private Provider<ComicFavoritePresenter> comicFavoritePresenterProvider;

    private Provider<Context> provideContextProvider;

    private Provider<ComicFavoriteAdapter> comicFavoriteAdapterProvider;

    private Provider<ComicFavoriteRefreshListView> comicFavoriteRefreshListViewProvider;

    private ComicFavoriteComponentImpl(ComicFavoriteModule comicFavoriteModuleParam) {
      initialize(comicFavoriteModuleParam);
    }

    /**
     * Builds every provider once per component instance. Order matters here: each factory keeps
     * the provider objects it is handed, so a provider must be assigned before any line that
     * passes it on. Moving the presenter wiring above the use-case wiring would hand those
     * factories null fields. Every DoubleCheck wrapper memoizes, so within one component each
     * binding yields a single instance for every get().
     */
    @SuppressWarnings("unchecked")
    private void initialize(final ComicFavoriteModule comicFavoriteModuleParam) {
      // A null module fails here with NullPointerException before any provider is built.
      this.comicFavoriteModule = Preconditions.checkNotNull(comicFavoriteModuleParam);
      // A new SchedulerModule per component means the IO and UI schedulers are cached per
      // component instance. They are not shared with other components of this user graph.
      this.schedulerModule = new SchedulerModule();
      this.provideIoSchedulerProvider =
          DoubleCheck.provider(SchedulerModule_ProvideIoSchedulerFactory.create(schedulerModule));
      this.provideUiSchedulerProvider =
          DoubleCheck.provider(SchedulerModule_ProvideUiSchedulerFactory.create(schedulerModule));
      // The five repository-backed use cases all take the same repository provider and the same
      // two cached schedulers. The repository provider is read from the outer component here, so
      // it must already be assigned when this component is built.
      this.provideComicFavoriteRefreshUseCaseProvider =
          DoubleCheck.provider(
              ComicFavoriteModule_ProvideComicFavoriteRefreshUseCaseFactory.create(
                  comicFavoriteModule,
                  DaggerUserComponent.this.comicFavoriteRepositoryProvider,
                  provideIoSchedulerProvider,
                  provideUiSchedulerProvider));
      this.provideComicFavoriteLoadMoreUseCaseProvider =
          DoubleCheck.provider(
              ComicFavoriteModule_ProvideComicFavoriteLoadMoreUseCaseFactory.create(
                  comicFavoriteModule,
                  DaggerUserComponent.this.comicFavoriteRepositoryProvider,
                  provideIoSchedulerProvider,
                  provideUiSchedulerProvider));
      this.provideComicFavoriteGetListUseCaseProvider =
          DoubleCheck.provider(
              ComicFavoriteModule_ProvideComicFavoriteGetListUseCaseFactory.create(
                  comicFavoriteModule,
                  DaggerUserComponent.this.comicFavoriteRepositoryProvider,
                  provideIoSchedulerProvider,
                  provideUiSchedulerProvider));
      // Must follow the three use-case providers above, because their current values are captured
      // here.
      this.comicFavoriteRefreshPresenterProvider =
          DoubleCheck.provider(
              ComicFavoriteRefreshPresenter_Factory.create(
                  provideComicFavoriteRefreshUseCaseProvider,
                  provideComicFavoriteLoadMoreUseCaseProvider,
                  provideComicFavoriteGetListUseCaseProvider));
      this.provideDeleteComicFavoriteUseCaseProvider =
          DoubleCheck.provider(
              ComicFavoriteModule_ProvideDeleteComicFavoriteUseCaseFactory.create(
                  comicFavoriteModule,
                  DaggerUserComponent.this.comicFavoriteRepositoryProvider,
                  provideIoSchedulerProvider,
                  provideUiSchedulerProvider));
      this.provideUpdateFavoriteReadingHistoryUseCaseProvider =
          DoubleCheck.provider(
              ComicFavoriteModule_ProvideUpdateFavoriteReadingHistoryUseCaseFactory.create(
                  comicFavoriteModule,
                  DaggerUserComponent.this.comicFavoriteRepositoryProvider,
                  provideIoSchedulerProvider,
                  provideUiSchedulerProvider));
      // The refresh presenter passed in is the cached instance, so this presenter shares that
      // object with anything else holding comicFavoriteRefreshPresenterProvider. The get-list use
      // case is likewise the same instance the refresh presenter received.
      this.comicFavoritePresenterProvider =
          DoubleCheck.provider(
              ComicFavoritePresenter_Factory.create(
                  comicFavoriteRefreshPresenterProvider,
                  provideDeleteComicFavoriteUseCaseProvider,
                  provideComicFavoriteGetListUseCaseProvider,
                  provideUpdateFavoriteReadingHistoryUseCaseProvider));
      this.provideContextProvider =
          DoubleCheck.provider(ComicFavoriteModule_ProvideContextFactory.create(comicFavoriteModule));
      this.comicFavoriteAdapterProvider =
          DoubleCheck.provider(ComicFavoriteAdapter_Factory.create(comicFavoritePresenterProvider));
      // Receives the same cached adapter provider that inject hands to the fragment, so the list
      // view and the fragment hold one adapter.
      this.comicFavoriteRefreshListViewProvider =
          DoubleCheck.provider(
              ComicFavoriteRefreshListView_Factory.create(
                  provideContextProvider, comicFavoriteAdapterProvider));
    }

    @Override
    public void inject(ComicFavoriteFragment comicFavoriteFragment) {
      injectComicFavoriteFragment(comicFavoriteFragment);
    }

    /**
     * Members are set in the order presenter, list view, adapter. All three providers are cached,
     * so a second fragment injected through the same component gets the very same presenter, list
     * view and adapter as the first.
     */
    private ComicFavoriteFragment injectComicFavoriteFragment(ComicFavoriteFragment instance) {
      ComicFavoriteFragment_MembersInjector.injectPresenter(
          instance, comicFavoritePresenterProvider.get());
      ComicFavoriteFragment_MembersInjector.injectListView(
          instance, comicFavoriteRefreshListViewProvider.get());
      ComicFavoriteFragment_MembersInjector.injectAdapter(
          instance, comicFavoriteAdapterProvider.get());
      return instance;
    }
  }

  /**
   * Parent of the catalog component. ComicCatalogComponentImpl reads these providers through
   * ComicDetailPageComponentImpl.this when it initializes, so they must be set first.
   */
  private final class ComicDetailPageComponentImpl implements ComicDetailPageComponent {
    private Provider<ComicDetailRepository> comicDetailRepositoryProvider;

    private Provider<Scheduler> providesIOSchedulerProvider;

    private Provider<Scheduler> providesUISchedulerProvider;

    private Provider<RefreshData> provideComicDetailPageRefreshDataProvider;

    private Provider<ComicReadingHistoryPresenter> comicReadingHistoryPresenterProvider;

    private Provider<Context> provideContextProvider;

    /**
     * Nested inside the page component, so one page component can back several catalog components.
     * Each has its own album module but shares the page's repository and schedulers.
     */
    private final class ComicCatalogComponentImpl implements ComicCatalogComponent {
      private ComicDetailDataModule comicDetailDataModule;

      private Provider<ComicCatalogRefreshUseCase> comicCatalogRefreshUseCaseProvider;

      private Provider<ComicCatalogLoadMoreUseCase> comicCatalogLoadMoreUseCaseProvider;

      private Provider<ComicCatalogGetListUseCase> comicCatalogGetListUseCaseProvider;

      private Provider<ComicCatalogRefreshPresenter> comicCatalogRefreshPresenterProvider;

      private Provider<ComicAlbum> providesComicAlbumDataProvider;

      private Provider<ComicCatalogPresenter> comicCatalogPresenterProvider;

      /**
       * Typed as the factory itself rather than a memoized provider.
       */
      private ComicChapterActionHelper_Factory comicChapterActionHelperProvider;

      private Provider<ComicCatalogAdapter> comicCatalogAdapterProvider;

      private Provider<ComicCatalogRefreshListView> comicCatalogRefreshListViewProvider;

      private ComicCatalogComponentImpl(ComicDetailDataModule comicDetailDataModuleParam) {
        initialize(comicDetailDataModuleParam);
      }

      /**
       * Providers of the enclosing page component are read at this point: repository, schedulers,
       * page refresh data, reading-history presenter and context. The page component must
       * therefore be fully initialized before this nested component is created. The catalog use
       * cases reuse the page component's schedulers instead of building their own.
       */
      @SuppressWarnings("unchecked")
      private void initialize(final ComicDetailDataModule comicDetailDataModuleParam) {
        this.comicCatalogRefreshUseCaseProvider =
            DoubleCheck.provider(
                ComicCatalogRefreshUseCase_Factory.create(
                    ComicDetailPageComponentImpl.this.comicDetailRepositoryProvider,
                    ComicDetailPageComponentImpl.this.providesIOSchedulerProvider,
                    ComicDetailPageComponentImpl.this.providesUISchedulerProvider));
        this.comicCatalogLoadMoreUseCaseProvider =
            DoubleCheck.provider(
                ComicCatalogLoadMoreUseCase_Factory.create(
                    ComicDetailPageComponentImpl.this.comicDetailRepositoryProvider,
                    ComicDetailPageComponentImpl.this.providesIOSchedulerProvider,
                    ComicDetailPageComponentImpl.this.providesUISchedulerProvider));
        this.comicCatalogGetListUseCaseProvider =
            DoubleCheck.provider(
                ComicCatalogGetListUseCase_Factory.create(
                    ComicDetailPageComponentImpl.this.comicDetailRepositoryProvider,
                    ComicDetailPageComponentImpl.this.providesIOSchedulerProvider,
                    ComicDetailPageComponentImpl.this.providesUISchedulerProvider));
        this.comicCatalogRefreshPresenterProvider =
            DoubleCheck.provider(
                ComicCatalogRefreshPresenter_Factory.create(
                    comicCatalogRefreshUseCaseProvider,
                    comicCatalogLoadMoreUseCaseProvider,
                    comicCatalogGetListUseCaseProvider));
        // The module is checked only here, after the refresh presenter and its use cases are
        // already wired. A null module still throws NullPointerException before initialize
        // returns, but only after those fields are set. This line must stay above the album
        // provider, which captures comicDetailDataModule.
        this.comicDetailDataModule = Preconditions.checkNotNull(comicDetailDataModuleParam);
        this.providesComicAlbumDataProvider =
            DoubleCheck.provider(
                ComicDetailDataModule_ProvidesComicAlbumDataFactory.create(comicDetailDataModule));
        // The inputs come from two scopes. The album comes from this component's module, while the
        // page refresh data and reading-history presenter come from the enclosing page component.
        this.comicCatalogPresenterProvider =
            DoubleCheck.provider(
                ComicCatalogPresenter_Factory.create(
                    comicCatalogRefreshPresenterProvider,
                    providesComicAlbumDataProvider,
                    ComicDetailPageComponentImpl.this.provideComicDetailPageRefreshDataProvider,
                    ComicDetailPageComponentImpl.this.comicReadingHistoryPresenterProvider));
        // Not wrapped in DoubleCheck, so each get() builds a new helper instead of reusing one.
        this.comicChapterActionHelperProvider =
            ComicChapterActionHelper_Factory.create(
                ComicDetailPageComponentImpl.this.provideContextProvider,
                providesComicAlbumDataProvider);
        // Takes the same reading-history presenter provider given to the catalog presenter above,
        // so both receive whatever that provider returns.
        this.comicCatalogAdapterProvider =
            DoubleCheck.provider(
                ComicCatalogAdapter_Factory.create(
                    ComicDetailPageComponentImpl.this.provideContextProvider,
                    comicChapterActionHelperProvider,
                    ComicDetailPageComponentImpl.this.comicReadingHistoryPresenterProvider));
        // Gets the cached adapter provider, so the list view's adapter is the same object later
        // injected into the fragment.
        this.comicCatalogRefreshListViewProvider =
            DoubleCheck.provider(
                ComicCatalogRefreshListView_Factory.create(
                    ComicDetailPageComponentImpl.this.provideContextProvider,
                    comicCatalogAdapterProvider));
      }

      @Override
      public void inject(ComicCatalogFragment comicCatalogFragment) {
        injectComicCatalogFragment(comicCatalogFragment);
      }

      /**
       * Same order as the favorite fragment: presenter, list view, adapter. The adapter injected
       * here is the cached one the list view already holds.
       */
      private ComicCatalogFragment injectComicCatalogFragment(ComicCatalogFragment instance) {
        ComicCatalogFragment_MembersInjector.injectPresenter(
            instance, comicCatalogPresenterProvider.get());
        ComicCatalogFragment_MembersInjector.injectListView(
            instance, comicCatalogRefreshListViewProvider.get());
        ComicCatalogFragment_MembersInjector.injectAdapter(
            instance, comicCatalogAdapterProvider.get());
        return instance;
      }
    }
  }
}
