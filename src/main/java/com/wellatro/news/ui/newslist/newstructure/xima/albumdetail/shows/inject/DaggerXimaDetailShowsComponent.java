/*
 * Builds the object graph for XimaDetailShowsFragment. initialize wires factories into a chain
 * that runs from the remote data source through the repository, three use cases, the refresh
 * presenter and the main presenter, plus an adapter and list view built from the context. Every
 * provider is wrapped in DoubleCheck, so each object is created on its first get and then reused
 * for the life of this component. Instances come only from Builder.build, which requires an
 * XimaDetailShowsModule and falls back to a default SchedulerModule. inject then takes the
 * presenter, list view and adapter and sets them on the fragment.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.albumdetail.shows.inject;

import android.content.Context;

import com.wellatro.news.ui.newslist.newstructure.xima.albumdetail.shows.data.XimaDetailShowsRemoteDataSource;
import com.wellatro.news.ui.newslist.newstructure.xima.albumdetail.shows.data.XimaDetailShowsRemoteDataSource_Factory;
import com.wellatro.news.ui.newslist.newstructure.xima.albumdetail.shows.data.XimaDetailShowsRepository;
import com.wellatro.news.ui.newslist.newstructure.xima.albumdetail.shows.data.XimaDetailShowsRepository_Factory;
import com.wellatro.news.ui.newslist.newstructure.xima.albumdetail.shows.domain.XimaDetailShowsGetListUseCase;
import com.wellatro.news.ui.newslist.newstructure.xima.albumdetail.shows.domain.XimaDetailShowsGetListUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.xima.albumdetail.shows.domain.XimaDetailShowsLoadMoreUseCase;
import com.wellatro.news.ui.newslist.newstructure.xima.albumdetail.shows.domain.XimaDetailShowsLoadMoreUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.xima.albumdetail.shows.domain.XimaDetailShowsRefreshUseCase;
import com.wellatro.news.ui.newslist.newstructure.xima.albumdetail.shows.domain.XimaDetailShowsRefreshUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.xima.albumdetail.shows.presentation.XimaDetailShowsAdapter;
import com.wellatro.news.ui.newslist.newstructure.xima.albumdetail.shows.presentation.XimaDetailShowsAdapter_Factory;
import com.wellatro.news.ui.newslist.newstructure.xima.albumdetail.shows.presentation.XimaDetailShowsFragment;
import com.wellatro.news.ui.newslist.newstructure.xima.albumdetail.shows.presentation.XimaDetailShowsFragment_MembersInjector;
import com.wellatro.news.ui.newslist.newstructure.xima.albumdetail.shows.presentation.XimaDetailShowsPresenter;
import com.wellatro.news.ui.newslist.newstructure.xima.albumdetail.shows.presentation.XimaDetailShowsPresenter_Factory;
import com.wellatro.news.ui.newslist.newstructure.xima.albumdetail.shows.presentation.XimaDetailShowsRefreshListView;
import com.wellatro.news.ui.newslist.newstructure.xima.albumdetail.shows.presentation.XimaDetailShowsRefreshListView_Factory;
import com.wellatro.news.ui.newslist.newstructure.xima.albumdetail.shows.presentation.XimaDetailShowsRefreshPresenter;
import com.wellatro.news.ui.newslist.newstructure.xima.albumdetail.shows.presentation.XimaDetailShowsRefreshPresenter_Factory;
import com.wellatro.thor.inject.SchedulerModule;
import com.wellatro.thor.inject.SchedulerModule_ProvideIoSchedulerFactory;
import com.wellatro.thor.inject.SchedulerModule_ProvideUiSchedulerFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class DaggerXimaDetailShowsComponent implements XimaDetailShowsComponent {
  private Provider<XimaDetailShowsRemoteDataSource> ximaDetailShowsRemoteDataSourceProvider;

  private Provider<XimaDetailShowsRepository> ximaDetailShowsRepositoryProvider;

  private Provider<Scheduler> provideIoSchedulerProvider;

  private Provider<Scheduler> provideUiSchedulerProvider;

  private Provider<XimaDetailShowsRefreshUseCase> ximaDetailShowsRefreshUseCaseProvider;

  private Provider<XimaDetailShowsLoadMoreUseCase> ximaDetailShowsLoadMoreUseCaseProvider;

  private Provider<XimaDetailShowsGetListUseCase> ximaDetailShowsGetListUseCaseProvider;

  private Provider<XimaDetailShowsRefreshPresenter> ximaDetailShowsRefreshPresenterProvider;

  private Provider<String> provideDocIdProvider;

  private Provider<Integer> provideRequestStartProvider;

  private Provider<XimaDetailShowsPresenter> ximaDetailShowsPresenterProvider;

  private Provider<Context> provideContextProvider;

  private Provider<XimaDetailShowsAdapter> ximaDetailShowsAdapterProvider;

  private Provider<XimaDetailShowsRefreshListView> ximaDetailShowsRefreshListViewProvider;

  /**
   * Private, so construction goes through Builder.build, which has already checked the module
   * precondition before initialize reads the builder's modules.
   */
  private DaggerXimaDetailShowsComponent(Builder builder) {

    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Assignment order matters: each factory captures the provider fields passed to it at the moment
   * of the call, so a provider must be assigned before any later factory that takes it. Moving,
   * say, the repository assignment below the use cases would hand them null instead of the
   * repository provider.
   */
  private void initialize(final Builder builder) {


    // The data source factory takes no dependencies, so it heads the chain; because the repository
    // is cached too, everything above shares one data source.
    this.ximaDetailShowsRemoteDataSourceProvider =
        DoubleCheck.provider(XimaDetailShowsRemoteDataSource_Factory.create());

    this.ximaDetailShowsRepositoryProvider =
        DoubleCheck.provider(
            XimaDetailShowsRepository_Factory.create(ximaDetailShowsRemoteDataSourceProvider));

    // Both schedulers come from the builder's SchedulerModule, which build guarantees is non-null,
    // and all three use cases share them.
    this.provideIoSchedulerProvider =
        DoubleCheck.provider(
            SchedulerModule_ProvideIoSchedulerFactory.create(builder.schedulerModule));

    this.provideUiSchedulerProvider =
        DoubleCheck.provider(
            SchedulerModule_ProvideUiSchedulerFactory.create(builder.schedulerModule));

    this.ximaDetailShowsRefreshUseCaseProvider =
        DoubleCheck.provider(
            XimaDetailShowsRefreshUseCase_Factory.create(
                ximaDetailShowsRepositoryProvider,
                provideIoSchedulerProvider,
                provideUiSchedulerProvider));

    this.ximaDetailShowsLoadMoreUseCaseProvider =
        DoubleCheck.provider(
            XimaDetailShowsLoadMoreUseCase_Factory.create(
                ximaDetailShowsRepositoryProvider,
                provideIoSchedulerProvider,
                provideUiSchedulerProvider));

    // The get-list use case is built from the same three dependencies as refresh and load-more,
    // and the refresh presenter receives all three use cases.
    this.ximaDetailShowsGetListUseCaseProvider =
        DoubleCheck.provider(
            XimaDetailShowsGetListUseCase_Factory.create(
                ximaDetailShowsRepositoryProvider,
                provideIoSchedulerProvider,
                provideUiSchedulerProvider));

    this.ximaDetailShowsRefreshPresenterProvider =
        DoubleCheck.provider(
            XimaDetailShowsRefreshPresenter_Factory.create(
                ximaDetailShowsRefreshUseCaseProvider,
                ximaDetailShowsLoadMoreUseCaseProvider,
                ximaDetailShowsGetListUseCaseProvider));

    // The doc id and start value come from the module passed to the builder; the doc id provider
    // throws NullPointerException on its first get if the module holds a null id.
    this.provideDocIdProvider =
        DoubleCheck.provider(
            XimaDetailShowsModule_ProvideDocIdFactory.create(builder.ximaDetailShowsModule));

    this.provideRequestStartProvider =
        DoubleCheck.provider(
            XimaDetailShowsModule_ProvideRequestStartFactory.create(builder.ximaDetailShowsModule));

    this.ximaDetailShowsPresenterProvider =
        DoubleCheck.provider(
            XimaDetailShowsPresenter_Factory.create(
                ximaDetailShowsRefreshPresenterProvider,
                provideDocIdProvider,
                provideRequestStartProvider));

    this.provideContextProvider =
        DoubleCheck.provider(
            XimaDetailShowsModule_ProvideContextFactory.create(builder.ximaDetailShowsModule));

    // Cached by DoubleCheck, so the adapter handed to the list view below and the one injected
    // into the fragment are the same object.
    this.ximaDetailShowsAdapterProvider =
        DoubleCheck.provider(XimaDetailShowsAdapter_Factory.create(provideContextProvider));

    this.ximaDetailShowsRefreshListViewProvider =
        DoubleCheck.provider(
            XimaDetailShowsRefreshListView_Factory.create(
                provideContextProvider, ximaDetailShowsAdapterProvider));
  }

  @Override
  public void inject(XimaDetailShowsFragment fragment) {
    injectXimaDetailShowsFragment(fragment);
  }

  /**
   * Each get returns the cached instance after its first call, so injecting a second fragment with
   * this component would give it the same presenter, list view and adapter.
   */
  private XimaDetailShowsFragment injectXimaDetailShowsFragment(XimaDetailShowsFragment instance) {
    XimaDetailShowsFragment_MembersInjector.injectPresenter(
        instance, ximaDetailShowsPresenterProvider.get());
    XimaDetailShowsFragment_MembersInjector.injectListView(
        instance, ximaDetailShowsRefreshListViewProvider.get());
    XimaDetailShowsFragment_MembersInjector.injectAdapter(
        instance, ximaDetailShowsAdapterProvider.get());
    return instance;
  }

  /**
   * Collects the two modules before build; both setters reject null immediately through
   * Preconditions.checkNotNull, which throws NullPointerException.
   */
  public static final class Builder {
    private XimaDetailShowsModule ximaDetailShowsModule;

    private SchedulerModule schedulerModule;

    private Builder() {}

    public XimaDetailShowsComponent build() {
      // A missing SchedulerModule is replaced by a default one because it needs no arguments; the
      // XimaDetailShowsModule has no such default because it carries the context, doc id and
      // start.
      if (schedulerModule == null) {
        this.schedulerModule = new SchedulerModule();
      }
      if (ximaDetailShowsModule == null) {
        // For example, calling build without ximaDetailShowsModule fails here with the module's
        // canonical class name followed by "must be set".
        throw new IllegalStateException(
            XimaDetailShowsModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerXimaDetailShowsComponent(this);
    }

    public Builder ximaDetailShowsModule(XimaDetailShowsModule ximaDetailShowsModule) {
      this.ximaDetailShowsModule = Preconditions.checkNotNull(ximaDetailShowsModule);
      return this;
    }

    public Builder schedulerModule(SchedulerModule schedulerModule) {
      this.schedulerModule = Preconditions.checkNotNull(schedulerModule);
      return this;
    }
  }
}
