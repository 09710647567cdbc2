/*
 * Wires the object graph for the history screens. A builder collects a required MiguHistoryModule
 * and an optional SchedulerModule, and initialize turns them into a chain of providers. Two inject
 * methods then give movie or TV program fragments a presenter, list view and adapter. Every
 * provider is wrapped in DoubleCheck, which creates its value on the first get and returns that
 * same instance afterwards, so each binding exists at most once per component. The remote data
 * source feeds the repository, which feeds the refresh, load-more, get-list and delete use cases,
 * which feed the presenters that the adapters and fragments receive.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.history.inject;

import android.content.Context;

import com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.history.data.MiguHistoryRemoteDataSource;
import com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.history.data.MiguHistoryRemoteDataSource_Factory;
import com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.history.data.MiguHistoryRepository;
import com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.history.data.MiguHistoryRepository_Factory;
import com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.history.domain.MiguDeleteHistoryUseCase;
import com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.history.domain.MiguHistoryGetListUseCase;
import com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.history.domain.MiguHistoryGetListUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.history.domain.MiguHistoryLoadMoreUseCase;
import com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.history.domain.MiguHistoryLoadMoreUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.history.domain.MiguHistoryRefreshUseCase;
import com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.history.domain.MiguHistoryRefreshUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.history.presentation.MiguHistoryPresenter;
import com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.history.presentation.MiguHistoryPresenter_Factory;
import com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.history.presentation.MiguHistoryRefreshPresenter;
import com.wellatro.news.ui.newslist.newstructure.migutv.personalpage.history.presentation.MiguHistoryRefreshPresenter_Factory;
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

public final class DaggerMiguHistoryComponent implements MiguHistoryComponent {
  /**
   * Each field holds the double-checked provider for one binding; all are assigned in initialize,
   * and a field read before its assignment would still be null.
   */
  private Provider<Context> provideContextProvider;
  private Provider<MiguHistoryRemoteDataSource> miguHistoryRemoteDataSourceProvider;
  private Provider<MiguHistoryRepository> miguHistoryRepositoryProvider;
  private Provider<Scheduler> provideIoSchedulerProvider;
  private Provider<Scheduler> provideUiSchedulerProvider;
  private Provider<MiguHistoryRefreshUseCase> miguHistoryRefreshUseCaseProvider;
  private Provider<MiguHistoryLoadMoreUseCase> miguHistoryLoadMoreUseCaseProvider;
  private Provider<MiguHistoryGetListUseCase> miguHistoryGetListUseCaseProvider;
  private Provider<MiguHistoryRefreshPresenter> miguHistoryRefreshPresenterProvider;
  /**
   * Supplies the type string given to the module; in this graph only MiguHistoryPresenter consumes
   * it.
   */
  private Provider<String> provideTypeProvider;
  private Provider<MiguDeleteHistoryUseCase> provideMiguDeleteHistoryUseCaseProvider;
  private Provider<MiguHistoryPresenter> miguHistoryPresenterProvider;
  private Provider<MiguTVProgramAdapter> miguTVProgramAdapterProvider;
  private Provider<MiguMovieAdapter> miguMovieAdapterProvider;
  private Provider<MiguMovieRefreshListView> miguMovieRefreshListViewProvider;
  private Provider<MiguTVProgramRefreshListView> miguTVProgramRefreshListViewProvider;

  /**
   * Private, so instances come only from Builder.build, which has already defaulted or checked
   * both modules.
   */
  private DaggerMiguHistoryComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here: each create call captures the field's current value, so a provider must be
   * assigned before any line that passes it on. For example, the repository provider is set before
   * the four use case providers that take it, and the context provider before both adapters and
   * list views.
   */
  private void initialize(final Builder builder) {
    this.miguHistoryRemoteDataSourceProvider =
        DoubleCheck.provider(MiguHistoryRemoteDataSource_Factory.create());
    this.miguHistoryRepositoryProvider =
        DoubleCheck.provider(MiguHistoryRepository_Factory.create(miguHistoryRemoteDataSourceProvider));
    // Both schedulers come from the same SchedulerModule, either the builder's or a default one.
    // The IO provider is passed before the UI provider to every use case factory, so for the
    // refresh use case IO becomes the thread scheduler and UI the post-thread scheduler.
    this.provideIoSchedulerProvider =
        DoubleCheck.provider(
            SchedulerModule_ProvideIoSchedulerFactory.create(builder.schedulerModule));
    this.provideUiSchedulerProvider =
        DoubleCheck.provider(
            SchedulerModule_ProvideUiSchedulerFactory.create(builder.schedulerModule));
    this.miguHistoryRefreshUseCaseProvider =
        DoubleCheck.provider(
            MiguHistoryRefreshUseCase_Factory.create(
                miguHistoryRepositoryProvider, provideIoSchedulerProvider, provideUiSchedulerProvider));
    this.miguHistoryLoadMoreUseCaseProvider =
        DoubleCheck.provider(
            MiguHistoryLoadMoreUseCase_Factory.create(
                miguHistoryRepositoryProvider, provideIoSchedulerProvider, provideUiSchedulerProvider));
    this.miguHistoryGetListUseCaseProvider =
        DoubleCheck.provider(
            MiguHistoryGetListUseCase_Factory.create(
                miguHistoryRepositoryProvider, provideIoSchedulerProvider, provideUiSchedulerProvider));
    // Being double-checked, one refresh presenter holding the three list use cases is created and
    // later handed to MiguHistoryPresenter.
    this.miguHistoryRefreshPresenterProvider =
            DoubleCheck.provider(MiguHistoryRefreshPresenter_Factory.create(
                    miguHistoryRefreshUseCaseProvider,
                    miguHistoryLoadMoreUseCaseProvider,
                    miguHistoryGetListUseCaseProvider
            ));
    this.provideTypeProvider =
        DoubleCheck.provider(MiguHistoryModule_ProvideTypeFactory.create(builder.miguHistoryModule));
    // The delete use case comes from the module's provider method rather than a constructor
    // factory, so the module instance travels along with the repository and both schedulers.
    this.provideMiguDeleteHistoryUseCaseProvider =
        DoubleCheck.provider(
            MiguHistoryModule_ProvideMiguDeleteHistoryUseCaseFactory.create(
                builder.miguHistoryModule,
                miguHistoryRepositoryProvider,
                provideIoSchedulerProvider,
                provideUiSchedulerProvider));
    // One MiguHistoryPresenter per component: movie and TV program fragments injected by the same
    // component, and both adapters, all receive this instance.
    this.miguHistoryPresenterProvider =
        DoubleCheck.provider(MiguHistoryPresenter_Factory.create(
            miguHistoryRefreshPresenterProvider,
            provideTypeProvider,
            provideMiguDeleteHistoryUseCaseProvider
        ));
    // Yields the context passed to MiguHistoryModule's constructor, shared by both adapters and
    // both list views.
    this.provideContextProvider =
        DoubleCheck.provider(MiguHistoryModule_ProvideContextFactory.create(builder.miguHistoryModule));
    // The adapter factory gets the presenter provider rather than a presenter, so whatever it
    // reads resolves to the single cached presenter.
    this.miguMovieAdapterProvider = DoubleCheck.provider(
        MiguMovieAdapter_Factory.create(provideContextProvider, (Provider) miguHistoryPresenterProvider));
    // The list view factory receives the double-checked adapter provider, so any adapter it
    // obtains is the same instance the fragment later receives in injectMiguMovieFragment.
    this.miguMovieRefreshListViewProvider =
        DoubleCheck.provider(MiguMovieRefreshListView_Factory.create(provideContextProvider,miguMovieAdapterProvider));
    // Mirrors the movie wiring with a separate adapter and list view for TV programs, built on the
    // same context and presenter providers.
    this.miguTVProgramAdapterProvider = DoubleCheck.provider(
        MiguTVProgramAdapter_Factory.create(provideContextProvider, (Provider) miguHistoryPresenterProvider));
    this.miguTVProgramRefreshListViewProvider =
        DoubleCheck.provider(MiguTVProgramRefreshListView_Factory.create(provideContextProvider,miguTVProgramAdapterProvider));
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
   * Sets presenter, list view and adapter on an existing fragment. Repeated calls, even on
   * different fragments, hand out the same instances, and the first call triggers creation of the
   * whole chain behind the presenter.
   */
  private MiguMovieFragment injectMiguMovieFragment(MiguMovieFragment instance) {
    MiguMovieFragment_MembersInjector.injectPresenter(instance, miguHistoryPresenterProvider.get());
    MiguMovieFragment_MembersInjector.injectListView(instance, miguMovieRefreshListViewProvider.get());
    MiguMovieFragment_MembersInjector.injectAdapter(instance, miguMovieAdapterProvider.get());
    return instance;
  }

  /**
   * Same as the movie path but with the TV program list view and adapter; the presenter is the one
   * any movie fragment injected by this component already holds.
   */
  private MiguTVProgramFragment injectMiguTVProgramFragment(MiguTVProgramFragment instance) {
    MiguTVProgramFragment_MembersInjector.injectPresenter(instance, miguHistoryPresenterProvider.get());
    MiguTVProgramFragment_MembersInjector.injectListView(instance, miguTVProgramRefreshListViewProvider.get());
    MiguTVProgramFragment_MembersInjector.injectAdapter(instance, miguTVProgramAdapterProvider.get());
    return instance;
  }

  /**
   * Collects the modules; each setter throws NullPointerException on null through
   * Preconditions.checkNotNull, and a later call replaces an earlier value.
   */
  public static final class Builder {
    private MiguHistoryModule miguHistoryModule;

    private SchedulerModule schedulerModule;

    private Builder() {}

    /**
     * A missing SchedulerModule is replaced by a new default one. A missing MiguHistoryModule
     * throws IllegalStateException naming the class, because its only constructor needs a context
     * and a type and no default can be made.
     */
    public MiguHistoryComponent build() {
      if (schedulerModule == null) {
        this.schedulerModule = new SchedulerModule();
      }
      if (miguHistoryModule == null) {
        throw new IllegalStateException(MiguHistoryModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerMiguHistoryComponent(this);
    }

    public Builder miguHistoryModule(MiguHistoryModule miguHistoryModule) {
      this.miguHistoryModule = Preconditions.checkNotNull(miguHistoryModule);
      return this;
    }

    public Builder schedulerModule(SchedulerModule schedulerModule) {
      this.schedulerModule = Preconditions.checkNotNull(schedulerModule);
      return this;
    }
  }
}
