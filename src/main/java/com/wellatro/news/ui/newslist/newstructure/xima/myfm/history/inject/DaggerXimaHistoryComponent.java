/*
 * Wires the history screen's object graph and injects it into XimaHistoryFragment. The Builder
 * collects a required XimaHistoryModule and an optional SchedulerModule. initialize then builds
 * every provider in dependency order: remote data source, repository, schedulers, both use cases
 * and both presenters, then context, media report element, adapter and list view. Each provider is
 * wrapped in DoubleCheck, so each type is created once per component and shared by its dependents.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.myfm.history.inject;

import android.content.Context;

import com.wellatro.news.report.MediaReportElement;
import com.wellatro.news.ui.newslist.newstructure.xima.myfm.history.data.XimaHistoryRemoteDataSource;
import com.wellatro.news.ui.newslist.newstructure.xima.myfm.history.data.XimaHistoryRemoteDataSource_Factory;
import com.wellatro.news.ui.newslist.newstructure.xima.myfm.history.data.XimaHistoryRepository;
import com.wellatro.news.ui.newslist.newstructure.xima.myfm.history.data.XimaHistoryRepository_Factory;
import com.wellatro.news.ui.newslist.newstructure.xima.myfm.history.domain.XimaHistoryLoadMoreUseCase;
import com.wellatro.news.ui.newslist.newstructure.xima.myfm.history.domain.XimaHistoryLoadMoreUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.xima.myfm.history.domain.XimaHistoryRefreshUseCase;
import com.wellatro.news.ui.newslist.newstructure.xima.myfm.history.domain.XimaHistoryRefreshUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.xima.myfm.history.presentation.XimaHistoryAdapter;
import com.wellatro.news.ui.newslist.newstructure.xima.myfm.history.presentation.XimaHistoryAdapter_Factory;
import com.wellatro.news.ui.newslist.newstructure.xima.myfm.history.presentation.XimaHistoryFragment;
import com.wellatro.news.ui.newslist.newstructure.xima.myfm.history.presentation.XimaHistoryFragment_MembersInjector;
import com.wellatro.news.ui.newslist.newstructure.xima.myfm.history.presentation.XimaHistoryPresenter;
import com.wellatro.news.ui.newslist.newstructure.xima.myfm.history.presentation.XimaHistoryPresenter_Factory;
import com.wellatro.news.ui.newslist.newstructure.xima.myfm.history.presentation.XimaHistoryRefreshListView;
import com.wellatro.news.ui.newslist.newstructure.xima.myfm.history.presentation.XimaHistoryRefreshListView_Factory;
import com.wellatro.news.ui.newslist.newstructure.xima.myfm.history.presentation.XimaHistoryRefreshPresenter;
import com.wellatro.news.ui.newslist.newstructure.xima.myfm.history.presentation.XimaHistoryRefreshPresenter_Factory;
import com.wellatro.thor.inject.SchedulerModule;
import com.wellatro.thor.inject.SchedulerModule_ProvideIoSchedulerFactory;
import com.wellatro.thor.inject.SchedulerModule_ProvideUiSchedulerFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class DaggerXimaHistoryComponent implements XimaHistoryComponent {
  /**
   * Every provider field is assigned once in initialize and is read afterwards only through get(),
   * so none is null once construction finishes.
   */
  private Provider<XimaHistoryRemoteDataSource> ximaHistoryRemoteDataSourceProvider;

  private Provider<XimaHistoryRepository> ximaHistoryRepositoryProvider;

  private Provider<Scheduler> provideIoSchedulerProvider;

  private Provider<Scheduler> provideUiSchedulerProvider;

  private Provider<XimaHistoryRefreshUseCase> ximaHistoryRefreshUseCaseProvider;

  private Provider<XimaHistoryLoadMoreUseCase> ximaHistoryLoadMoreUseCaseProvider;

  private Provider<XimaHistoryRefreshPresenter> ximaHistoryRefreshPresenterProvider;

  private Provider<XimaHistoryPresenter> ximaHistoryPresenterProvider;

  private Provider<Context> provideContextProvider;

  private Provider<MediaReportElement> provideMediaReportElementProvider;

  private Provider<XimaHistoryAdapter> ximaHistoryAdapterProvider;

  private Provider<XimaHistoryRefreshListView> ximaHistoryRefreshListViewProvider;

  /**
   * Private, so instances come only from Builder.build, which has already checked the modules that
   * initialize reads.
   */
  private DaggerXimaHistoryComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Fields are assigned in dependency order because each create() call receives provider fields
   * already set above. Moving the repository line below the use cases, for example, would pass
   * null providers into the use case factories.
   */
  private void initialize(final Builder builder) {
    // DoubleCheck.provider memoizes the first instance with thread-safe double-checked locking.
    // The remote data source, like every object here, is therefore created at most once per
    // component.
    this.ximaHistoryRemoteDataSourceProvider =
        DoubleCheck.provider(XimaHistoryRemoteDataSource_Factory.create());
    this.ximaHistoryRepositoryProvider =
        DoubleCheck.provider(
            XimaHistoryRepository_Factory.create(ximaHistoryRemoteDataSourceProvider));
    this.provideIoSchedulerProvider =
        DoubleCheck.provider(
            SchedulerModule_ProvideIoSchedulerFactory.create(builder.schedulerModule));
    this.provideUiSchedulerProvider =
        DoubleCheck.provider(
            SchedulerModule_ProvideUiSchedulerFactory.create(builder.schedulerModule));
    // Both use cases share one cached repository and the same two schedulers, so refresh and
    // load-more work against a single XimaHistoryRepository instance.
    this.ximaHistoryRefreshUseCaseProvider =
        DoubleCheck.provider(
            XimaHistoryRefreshUseCase_Factory.create(
                ximaHistoryRepositoryProvider, provideIoSchedulerProvider, provideUiSchedulerProvider));
    this.ximaHistoryLoadMoreUseCaseProvider =
        DoubleCheck.provider(
            XimaHistoryLoadMoreUseCase_Factory.create(
                ximaHistoryRepositoryProvider, provideIoSchedulerProvider, provideUiSchedulerProvider));
    this.ximaHistoryRefreshPresenterProvider =
        DoubleCheck.provider(
            XimaHistoryRefreshPresenter_Factory.create(
                ximaHistoryRefreshUseCaseProvider, ximaHistoryLoadMoreUseCaseProvider));
    this.ximaHistoryPresenterProvider =
        DoubleCheck.provider(
            XimaHistoryPresenter_Factory.create(ximaHistoryRefreshPresenterProvider));
    // Context and MediaReportElement come from the builder's XimaHistoryModule, which returns the
    // objects passed to its constructor.
    this.provideContextProvider =
        DoubleCheck.provider(XimaHistoryModule_ProvideContextFactory.create(builder.ximaHistoryModule));
    this.provideMediaReportElementProvider =
        DoubleCheck.provider(XimaHistoryModule_ProvideMediaReportElementFactory.create(builder.ximaHistoryModule));
    this.ximaHistoryAdapterProvider =
        DoubleCheck.provider(
            XimaHistoryAdapter_Factory.create(provideContextProvider, provideMediaReportElementProvider));
    // The list view's factory receives the same cached adapter provider that the fragment
    // injection reads, and that provider yields one adapter per component.
    this.ximaHistoryRefreshListViewProvider =
        DoubleCheck.provider(
            XimaHistoryRefreshListView_Factory.create(
                provideContextProvider, ximaHistoryAdapterProvider));
  }

  @Override
  public void inject(XimaHistoryFragment fragment) {
    injectXimaHistoryFragment(fragment);
  }

  /**
   * Sets the presenter, then the list view, then the adapter, and returns the same instance. Each
   * get() builds its object and that object's dependencies on first use, so the first injection
   * creates the whole chain.
   */
  private XimaHistoryFragment injectXimaHistoryFragment(XimaHistoryFragment instance) {
    XimaHistoryFragment_MembersInjector.injectPresenter(instance, ximaHistoryPresenterProvider.get());
    XimaHistoryFragment_MembersInjector.injectListView(instance, ximaHistoryRefreshListViewProvider.get());
    XimaHistoryFragment_MembersInjector.injectAdapter(instance, ximaHistoryAdapterProvider.get());
    return instance;
  }

  /**
   * Collects the modules before the component exists. Both setters reject null through
   * Preconditions.checkNotNull, which throws NullPointerException.
   */
  public static final class Builder {
    private XimaHistoryModule ximaHistoryModule;

    private SchedulerModule schedulerModule;

    private Builder() {
    }

    public XimaHistoryComponent build() {
      // SchedulerModule is optional and is replaced with a default instance when unset.
      if (schedulerModule == null) {
        this.schedulerModule = new SchedulerModule();
      }
      // XimaHistoryModule has no no-argument constructor to default to, so build throws
      // IllegalStateException when it was never set.
      if (ximaHistoryModule == null) {
        throw new IllegalStateException(XimaHistoryModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerXimaHistoryComponent(this);
    }

    public Builder ximaHistoryModule(XimaHistoryModule ximaHistoryModule) {
      this.ximaHistoryModule = Preconditions.checkNotNull(ximaHistoryModule);
      return this;
    }

    public Builder schedulerModule(SchedulerModule schedulerModule) {
      this.schedulerModule = Preconditions.checkNotNull(schedulerModule);
      return this;
    }
  }
}
