/*
 * Dagger component implementation that wires the comic board fragment. initialize builds a chain
 * of memoized providers running from the data source to the repository, use cases, presenters,
 * adapter and list view, and inject pulls the presenter, list view and adapter from them into a
 * ComicBoardFragment. Every provider is wrapped in DoubleCheck, so each object is created at most
 * once per component instance and shared by all its dependents. A component can only be obtained
 * through Builder, which requires a ComicBoardModule.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.board.inject;

import android.content.Context;

import com.wellatro.news.ui.newslist.newstructure.comic.board.data.ComicBoardRemoteDataSource;
import com.wellatro.news.ui.newslist.newstructure.comic.board.data.ComicBoardRemoteDataSource_Factory;
import com.wellatro.news.ui.newslist.newstructure.comic.board.data.ComicBoardRepository;
import com.wellatro.news.ui.newslist.newstructure.comic.board.data.ComicBoardRepository_Factory;
import com.wellatro.news.ui.newslist.newstructure.comic.board.domain.ComicBoardLoadMoreUseCase;
import com.wellatro.news.ui.newslist.newstructure.comic.board.domain.ComicBoardLoadMoreUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.comic.board.domain.ComicBoardRefreshUseCase;
import com.wellatro.news.ui.newslist.newstructure.comic.board.domain.ComicBoardRefreshUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.comic.board.presentation.ComicBoardAdapter;
import com.wellatro.news.ui.newslist.newstructure.comic.board.presentation.ComicBoardAdapter_Factory;
import com.wellatro.news.ui.newslist.newstructure.comic.board.presentation.ComicBoardFragment;
import com.wellatro.news.ui.newslist.newstructure.comic.board.presentation.ComicBoardFragment_MembersInjector;
import com.wellatro.news.ui.newslist.newstructure.comic.board.presentation.ComicBoardPresenter;
import com.wellatro.news.ui.newslist.newstructure.comic.board.presentation.ComicBoardPresenter_Factory;
import com.wellatro.news.ui.newslist.newstructure.comic.board.presentation.ComicBoardRefreshListView;
import com.wellatro.news.ui.newslist.newstructure.comic.board.presentation.ComicBoardRefreshListView_Factory;
import com.wellatro.news.ui.newslist.newstructure.comic.board.presentation.ComicBoardRefreshPresenter;
import com.wellatro.news.ui.newslist.newstructure.comic.board.presentation.ComicBoardRefreshPresenter_Factory;
import com.wellatro.thor.inject.SchedulerModule;
import com.wellatro.thor.inject.SchedulerModule_ProvideIoSchedulerFactory;
import com.wellatro.thor.inject.SchedulerModule_ProvideUiSchedulerFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

@SuppressWarnings("unchecked")
public final class DaggerComicBoardComponent implements ComicBoardComponent {
  /**
   * The providers are filled in once by initialize and read by injectComicBoardFragment; none is
   * reassigned afterwards.
   */
  private Provider<ComicBoardRemoteDataSource> comicBoardRemoteDataSourceProvider;

  private Provider<ComicBoardRepository> comicBoardRepositoryProvider;

  private Provider<Scheduler> provideIoSchedulerProvider;

  private Provider<Scheduler> provideUiSchedulerProvider;

  private Provider<ComicBoardRefreshUseCase> comicBoardRefreshUseCaseProvider;

  private Provider<ComicBoardLoadMoreUseCase> comicBoardLoadMoreUseCaseProvider;

  private Provider<ComicBoardRefreshPresenter> comicBoardRefreshPresenterProvider;

  private Provider<String> provideRankListIdProvider;

  private Provider<ComicBoardPresenter> comicBoardPresenterProvider;

  private Provider<Context> provideContextProvider;

  private Provider<ComicBoardAdapter> comicBoardAdapterProvider;

  private Provider<ComicBoardRefreshListView> comicBoardRefreshListViewProvider;

  /**
   * Private so that construction goes through Builder.build, which checks the required module
   * first.
   */
  private DaggerComicBoardComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // Fields are assigned in dependency order because each factory captures the provider value it
    // is given; passing a field before it was assigned would hand that factory null.
    this.comicBoardRemoteDataSourceProvider =
        DoubleCheck.provider(ComicBoardRemoteDataSource_Factory.create());

    // The same memoized repository feeds both the refresh and load-more use cases below.
    this.comicBoardRepositoryProvider =
        DoubleCheck.provider(
            ComicBoardRepository_Factory.create(comicBoardRemoteDataSourceProvider));

    // Both schedulers come from the builder's SchedulerModule, which is a default instance if none
    // was set.
    this.provideIoSchedulerProvider =
        DoubleCheck.provider(SchedulerModule_ProvideIoSchedulerFactory.create(builder.schedulerModule));

    this.provideUiSchedulerProvider =
        DoubleCheck.provider(SchedulerModule_ProvideUiSchedulerFactory.create(builder.schedulerModule));

    this.comicBoardRefreshUseCaseProvider =
        DoubleCheck.provider(
            ComicBoardRefreshUseCase_Factory.create(
                comicBoardRepositoryProvider, provideIoSchedulerProvider, provideUiSchedulerProvider));

    this.comicBoardLoadMoreUseCaseProvider =
        DoubleCheck.provider(
            ComicBoardLoadMoreUseCase_Factory.create(
                comicBoardRepositoryProvider, provideIoSchedulerProvider, provideUiSchedulerProvider));

    this.comicBoardRefreshPresenterProvider =
        DoubleCheck.provider(
            ComicBoardRefreshPresenter_Factory.create(
                comicBoardRefreshUseCaseProvider, comicBoardLoadMoreUseCaseProvider));

    // The rank list id and Context come from the module supplied to the builder, so they stay
    // fixed for the life of this component.
    this.provideRankListIdProvider =
        DoubleCheck.provider(ComicBoardModule_ProvideRankListIdFactory.create(builder.comicBoardModule));

    this.comicBoardPresenterProvider =
        DoubleCheck.provider(
            ComicBoardPresenter_Factory.create(comicBoardRefreshPresenterProvider, provideRankListIdProvider));

    this.provideContextProvider =
        DoubleCheck.provider(ComicBoardModule_ProvideContextFactory.create(builder.comicBoardModule));

    this.comicBoardAdapterProvider =
        DoubleCheck.provider(ComicBoardAdapter_Factory.create(provideContextProvider));

    // The list view receives the same memoized adapter that inject later places on the fragment,
    // so both hold one instance.
    this.comicBoardRefreshListViewProvider =
        DoubleCheck.provider(
            ComicBoardRefreshListView_Factory.create(provideContextProvider, comicBoardAdapterProvider));
  }

  @Override
  public void inject(ComicBoardFragment comicBoardFragment) {
    injectComicBoardFragment(comicBoardFragment);
  }

  /**
   * A memoized provider creates its object on the first get and returns the cached one afterwards,
   * so a second fragment injected by this component gets the same presenter, list view and
   * adapter.
   */
  private ComicBoardFragment injectComicBoardFragment(ComicBoardFragment instance) {
    ComicBoardFragment_MembersInjector.injectPresenter(
        instance, comicBoardPresenterProvider.get());
    ComicBoardFragment_MembersInjector.injectListView(
        instance, comicBoardRefreshListViewProvider.get());
    ComicBoardFragment_MembersInjector.injectAdapter(instance, comicBoardAdapterProvider.get());
    return instance;
  }

  public static final class Builder {
    private SchedulerModule schedulerModule;

    private ComicBoardModule comicBoardModule;

    private Builder() {}

    /**
     * A missing SchedulerModule is replaced by a new default one. A missing ComicBoardModule fails
     * fast with an IllegalStateException naming the module class, because its context and rank
     * list id have no default.
     */
    public ComicBoardComponent build() {
      if (schedulerModule == null) {
        this.schedulerModule = new SchedulerModule();
      }
      if (comicBoardModule == null) {
        throw new IllegalStateException(
            ComicBoardModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerComicBoardComponent(this);
    }

    /**
     * Null is rejected here with a NullPointerException rather than at build time; if this is
     * called more than once, the last value set wins.
     */
    public Builder comicBoardModule(ComicBoardModule comicBoardModule) {
      this.comicBoardModule = Preconditions.checkNotNull(comicBoardModule);
      return this;
    }

    /**
     * Optional; this overrides the default SchedulerModule that build would otherwise create.
     */
    public Builder schedulerModule(SchedulerModule schedulerModule) {
      this.schedulerModule = Preconditions.checkNotNull(schedulerModule);
      return this;
    }
  }
}
