/*
 * Dagger component implementation that injects a ComicBoardListPresenter into ComicBoardActivity.
 * initialize chains the list data source, repository, refresh use case and presenter, which share
 * one IO scheduler and one UI scheduler. Every provider except the repository is memoized with
 * DoubleCheck. Unlike the comic board component, it needs no module from the caller, so create can
 * build it directly.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.board.inject;

import com.wellatro.news.ui.newslist.newstructure.comic.board.ComicBoardActivity;
import com.wellatro.news.ui.newslist.newstructure.comic.board.ComicBoardActivity_MembersInjector;
import com.wellatro.news.ui.newslist.newstructure.comic.board.data.ComicBoardListRemoteDataSource;
import com.wellatro.news.ui.newslist.newstructure.comic.board.data.ComicBoardListRemoteDataSource_Factory;
import com.wellatro.news.ui.newslist.newstructure.comic.board.data.ComicBoardListRepository_Factory;
import com.wellatro.news.ui.newslist.newstructure.comic.board.domain.ComicBoardListRefreshUseCase;
import com.wellatro.news.ui.newslist.newstructure.comic.board.domain.ComicBoardListRefreshUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.comic.board.presentation.ComicBoardListPresenter;
import com.wellatro.news.ui.newslist.newstructure.comic.board.presentation.ComicBoardListPresenter_Factory;
import com.wellatro.thor.inject.SchedulerModule;
import com.wellatro.thor.inject.SchedulerModule_ProvideIoSchedulerFactory;
import com.wellatro.thor.inject.SchedulerModule_ProvideUiSchedulerFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class DaggerComicBoardListComponent implements ComicBoardListComponent {
  private Provider<ComicBoardListRemoteDataSource> comicBoardListRemoteDataSourceProvider;

  /**
   * Held as the raw factory and not wrapped in DoubleCheck, so this component does not cache the
   * repository itself; it is used only when the memoized use case is first built.
   */
  private ComicBoardListRepository_Factory comicBoardListRepositoryProvider;

  private Provider<Scheduler> provideIoSchedulerProvider;

  private Provider<Scheduler> provideUiSchedulerProvider;

  private Provider<ComicBoardListRefreshUseCase> comicBoardListRefreshUseCaseProvider;

  private Provider<ComicBoardListPresenter> comicBoardListPresenterProvider;

  private DaggerComicBoardListComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Equivalent to builder().build(). This works because the only module it uses, SchedulerModule,
   * has a default.
   */
  public static ComicBoardListComponent create() {
    return builder().build();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // The remote data source is memoized, so one instance serves this component.
    this.comicBoardListRemoteDataSourceProvider =
        DoubleCheck.provider(ComicBoardListRemoteDataSource_Factory.create());

    this.comicBoardListRepositoryProvider =
        ComicBoardListRepository_Factory.create(comicBoardListRemoteDataSourceProvider);

    this.provideIoSchedulerProvider =
        DoubleCheck.provider(SchedulerModule_ProvideIoSchedulerFactory.create(builder.schedulerModule));

    this.provideUiSchedulerProvider =
        DoubleCheck.provider(SchedulerModule_ProvideUiSchedulerFactory.create(builder.schedulerModule));

    // Both schedulers and the use case are memoized, so every presenter request through this
    // component shares them.
    this.comicBoardListRefreshUseCaseProvider =
        DoubleCheck.provider(
            ComicBoardListRefreshUseCase_Factory.create(
                comicBoardListRepositoryProvider, provideIoSchedulerProvider, provideUiSchedulerProvider));

    this.comicBoardListPresenterProvider =
        DoubleCheck.provider(
            ComicBoardListPresenter_Factory.create(comicBoardListRefreshUseCaseProvider));
  }

  @Override
  public void inject(ComicBoardActivity comicBoardActivity) {
    injectComicBoardActivity(comicBoardActivity);
  }

  /**
   * Repeated injects hand out the same cached presenter, so two activities injected by one
   * component share it.
   */
  private ComicBoardActivity injectComicBoardActivity(ComicBoardActivity instance) {
    ComicBoardActivity_MembersInjector.injectPresenter(
        instance, comicBoardListPresenterProvider.get());
    return instance;
  }

  public static final class Builder {
    private SchedulerModule schedulerModule;

    private Builder() {}

    /**
     * Creates a default SchedulerModule when none was given; no other module is required.
     */
    public ComicBoardListComponent build() {
      if (schedulerModule == null) {
        this.schedulerModule = new SchedulerModule();
      }
      return new DaggerComicBoardListComponent(this);
    }

    /**
     * @deprecated This module is declared, but an instance is not used in the component. This method
     *     is a no-op.
     */
    @Deprecated
    public Builder comicBoardListModule(ComicBoardListModule comicBoardListModule) {
      // Even though the module is discarded, a null argument still throws a NullPointerException.
      Preconditions.checkNotNull(comicBoardListModule);
      return this;
    }

    /**
     * Replaces the default SchedulerModule; null is rejected immediately.
     */
    public Builder schedulerModule(SchedulerModule schedulerModule) {
      this.schedulerModule = Preconditions.checkNotNull(schedulerModule);
      return this;
    }
  }
}
