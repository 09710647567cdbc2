/*
 * Wires the favorites object graph and injects it into movie and TV program fragments. The Builder
 * collects the two modules, and the constructor runs initialize once. initialize creates one
 * provider per binding and wraps each in DoubleCheck, so it builds its object on the first get()
 * and returns that same object afterward. The providers form a chain: the repository feeds the use
 * cases, the use cases feed the presenters, and the presenter plus the context feed the adapters
 * and list views. No bound object exists until inject() triggers the first get().
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.favorite.inject;

import android.content.Context;

import com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.favorite.data.MiguFavoriteRemoteDataSource;
import com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.favorite.data.MiguFavoriteRemoteDataSource_Factory;
import com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.favorite.data.MiguFavoriteRepository;
import com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.favorite.data.MiguFavoriteRepository_Factory;
import com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.favorite.domain.MiguDeleteFavoriteUseCase;
import com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.favorite.domain.MiguFavoriteGetListUseCase;
import com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.favorite.domain.MiguFavoriteGetListUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.favorite.domain.MiguFavoriteLoadMoreUseCase;
import com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.favorite.domain.MiguFavoriteLoadMoreUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.favorite.domain.MiguFavoriteRefreshUseCase;
import com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.favorite.domain.MiguFavoriteRefreshUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.favorite.presentation.MiguFavoritePresenter;
import com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.favorite.presentation.MiguFavoritePresenter_Factory;
import com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.favorite.presentation.MiguFavoriteRefreshPresenter;
import com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.favorite.presentation.MiguFavoriteRefreshPresenter_Factory;
import com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.moviepage.MiguMovieAdapter;
import com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.moviepage.MiguMovieAdapter_Factory;
import com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.moviepage.MiguMovieFragment;
import com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.moviepage.MiguMovieFragment_MembersInjector;
import com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.moviepage.MiguMovieRefreshListView;
import com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.moviepage.MiguMovieRefreshListView_Factory;
import com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.tvprogrampage.MiguTVProgramAdapter;
import com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.tvprogrampage.MiguTVProgramAdapter_Factory;
import com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.tvprogrampage.MiguTVProgramFragment;
import com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.tvprogrampage.MiguTVProgramFragment_MembersInjector;
import com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.tvprogrampage.MiguTVProgramRefreshListView;
import com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.tvprogrampage.MiguTVProgramRefreshListView_Factory;
import com.wellatro.thor.inject.SchedulerModule;
import com.wellatro.thor.inject.SchedulerModule_ProvideIoSchedulerFactory;
import com.wellatro.thor.inject.SchedulerModule_ProvideUiSchedulerFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class DaggerMiguFavoriteComponent implements MiguFavoriteComponent {
  /**
   * Every provider field is assigned once in initialize and is memoized, so one component instance
   * holds at most one object per binding.
   */
  private Provider<MiguFavoriteRemoteDataSource> miguFavoriteRemoteDataSourceProvider;

  private Provider<MiguFavoriteRepository> miguFavoriteRepositoryProvider;

  private Provider<Scheduler> provideIoSchedulerProvider;

  private Provider<Scheduler> provideUiSchedulerProvider;

  private Provider<MiguFavoriteRefreshUseCase> miguFavoriteRefreshUseCaseProvider;

  private Provider<MiguFavoriteLoadMoreUseCase> miguFavoriteLoadMoreUseCaseProvider;

  private Provider<MiguFavoriteGetListUseCase> miguFavoriteGetListUseCaseProvider;

  private Provider<MiguFavoriteRefreshPresenter> miguFavoriteRefreshPresenterProvider;

  private Provider<String> provideTypeProvider;

  private Provider<MiguDeleteFavoriteUseCase> provideMiguDeleteFavoriteUseCaseProvider;

  private Provider<MiguFavoritePresenter> miguFavoritePresenterProvider;

  private Provider<Context> provideContextProvider;

  private Provider<MiguMovieAdapter> miguMovieAdapterProvider;

  private Provider<MiguMovieRefreshListView> miguMovieRefreshListViewProvider;

  private Provider<MiguTVProgramAdapter> miguTVProgramAdapterProvider;

  private Provider<MiguTVProgramRefreshListView> miguTVProgramRefreshListViewProvider;

  private DaggerMiguFavoriteComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // The repository is memoized, so all four use cases receive the same repository instance.
    this.miguFavoriteRemoteDataSourceProvider =
        DoubleCheck.provider(MiguFavoriteRemoteDataSource_Factory.create());
    this.miguFavoriteRepositoryProvider =
        DoubleCheck.provider(
            MiguFavoriteRepository_Factory.create(miguFavoriteRemoteDataSourceProvider));
    // Both scheduler providers read builder.schedulerModule. build() fills it with a default
    // SchedulerModule when none was set, so it is not null here.
    this.provideIoSchedulerProvider =
        DoubleCheck.provider(SchedulerModule_ProvideIoSchedulerFactory.create(builder.schedulerModule));
    this.provideUiSchedulerProvider =
        DoubleCheck.provider(SchedulerModule_ProvideUiSchedulerFactory.create(builder.schedulerModule));
    // The refresh, load more and get list use cases each receive the same three providers in the
    // same order. For the refresh use case, the IO scheduler is the work scheduler and the UI
    // scheduler is the post thread scheduler.
    this.miguFavoriteRefreshUseCaseProvider =
        DoubleCheck.provider(
            MiguFavoriteRefreshUseCase_Factory.create(
                miguFavoriteRepositoryProvider,
                provideIoSchedulerProvider,
                provideUiSchedulerProvider));
    this.miguFavoriteLoadMoreUseCaseProvider =
        DoubleCheck.provider(
            MiguFavoriteLoadMoreUseCase_Factory.create(
                miguFavoriteRepositoryProvider,
                provideIoSchedulerProvider,
                provideUiSchedulerProvider));
    this.miguFavoriteGetListUseCaseProvider =
        DoubleCheck.provider(
            MiguFavoriteGetListUseCase_Factory.create(
                miguFavoriteRepositoryProvider,
                provideIoSchedulerProvider,
                provideUiSchedulerProvider));
    // The refresh presenter combines the three list use cases. Because it is memoized, the
    // favorite presenter shares this single instance.
    this.miguFavoriteRefreshPresenterProvider =
        DoubleCheck.provider(
            MiguFavoriteRefreshPresenter_Factory.create(
                miguFavoriteRefreshUseCaseProvider,
                miguFavoriteLoadMoreUseCaseProvider,
                miguFavoriteGetListUseCaseProvider));
    // The type provider calls the module's provideType. It throws NullPointerException on a null
    // type, but only when the favorite presenter is first built, not here.
    this.provideTypeProvider =
        DoubleCheck.provider(MiguFavoriteModule_ProvideTypeFactory.create(builder.miguFavoriteModule));
    // The delete use case comes from a module method rather than a constructor factory, but it
    // receives the same repository and the IO and UI schedulers.
    this.provideMiguDeleteFavoriteUseCaseProvider =
        DoubleCheck.provider(
            MiguFavoriteModule_ProvideMiguDeleteFavoriteUseCaseFactory.create(
                builder.miguFavoriteModule,
                miguFavoriteRepositoryProvider,
                provideIoSchedulerProvider,
                provideUiSchedulerProvider));
    this.miguFavoritePresenterProvider =
        DoubleCheck.provider(
            MiguFavoritePresenter_Factory.create(
                miguFavoriteRefreshPresenterProvider,
                provideTypeProvider,
                provideMiguDeleteFavoriteUseCaseProvider));
    this.provideContextProvider =
        DoubleCheck.provider(MiguFavoriteModule_ProvideContextFactory.create(builder.miguFavoriteModule));
    // The presenter provider is cast to a raw Provider so it fits the adapter factory's parameter
    // type. The unchecked warning is suppressed on initialize.
    this.miguMovieAdapterProvider =
        DoubleCheck.provider(MiguMovieAdapter_Factory.create(provideContextProvider, (Provider) miguFavoritePresenterProvider));
    // Each list view receives the memoized adapter, so the adapter inside a list view is the same
    // object later injected into the fragment.
    this.miguMovieRefreshListViewProvider =
        DoubleCheck.provider(MiguMovieRefreshListView_Factory.create(provideContextProvider, miguMovieAdapterProvider));
    this.miguTVProgramAdapterProvider =
        DoubleCheck.provider(MiguTVProgramAdapter_Factory.create(provideContextProvider, (Provider) miguFavoritePresenterProvider));
    this.miguTVProgramRefreshListViewProvider =
        DoubleCheck.provider(
            MiguTVProgramRefreshListView_Factory.create(
                provideContextProvider, miguTVProgramAdapterProvider));
  }

  @Override
  public void inject(MiguMovieFragment fragment) {
    injectMiguMovieFragment(fragment);
  }

  @Override
  public void inject(MiguTVProgramFragment fragment) {
    injectMiguTVProgramFragment(fragment);
  }

  /**
   * Sets the presenter, the list view and the adapter in that order. Because every provider is
   * memoized, a second fragment injected through the same component gets the very same presenter,
   * list view and adapter objects. Fresh objects need a fresh component.
   */
  private MiguMovieFragment injectMiguMovieFragment(MiguMovieFragment instance) {
    MiguMovieFragment_MembersInjector.injectPresenter(instance, miguFavoritePresenterProvider.get());
    MiguMovieFragment_MembersInjector.injectListView(instance, miguMovieRefreshListViewProvider.get());
    MiguMovieFragment_MembersInjector.injectAdapter(instance, miguMovieAdapterProvider.get());
    return instance;
  }

  /**
   * Follows the same steps with the TV program list view and adapter. The presenter is the same
   * object given to movie fragments of this component.
   */
  private MiguTVProgramFragment injectMiguTVProgramFragment(MiguTVProgramFragment instance) {
    MiguTVProgramFragment_MembersInjector.injectPresenter(instance, miguFavoritePresenterProvider.get());
    MiguTVProgramFragment_MembersInjector.injectListView(instance, miguTVProgramRefreshListViewProvider.get());
    MiguTVProgramFragment_MembersInjector.injectAdapter(instance, miguTVProgramAdapterProvider.get());
    return instance;
  }

  public static final class Builder {
    private MiguFavoriteModule miguFavoriteModule;

    private SchedulerModule schedulerModule;

    private Builder() {}

    /**
     * A missing SchedulerModule is filled with a default. MiguFavoriteModule has no default
     * because it carries the context and type, so leaving it unset throws IllegalStateException
     * naming the module class.
     */
    public MiguFavoriteComponent build() {
      if (schedulerModule == null) {
        this.schedulerModule = new SchedulerModule();
      }
      if (miguFavoriteModule == null) {
        throw new IllegalStateException(MiguFavoriteModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerMiguFavoriteComponent(this);
    }

    /**
     * Preconditions.checkNotNull rejects null at once with a NullPointerException. Calling this
     * again replaces the earlier module.
     */
    public Builder miguFavoriteModule(MiguFavoriteModule miguFavoriteModule) {
      this.miguFavoriteModule = Preconditions.checkNotNull(miguFavoriteModule);
      return this;
    }

    public Builder schedulerModule(SchedulerModule schedulerModule) {
      this.schedulerModule = Preconditions.checkNotNull(schedulerModule);
      return this;
    }
  }
}
