/*
 * Builds and holds the object graph for the all-categories fragment. The Builder gathers the two
 * modules, then initialize creates one DoubleCheck-wrapped provider per binding, from the remote
 * data source up through the repository, schedulers, use cases, presenters, context, adapter and
 * list view. inject then pulls the presenter, list view and adapter from those providers into the
 * fragment. Because every provider is memoized, each component instance hands out at most one
 * object per binding, however often inject is called.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.category.all.inject;

import android.content.Context;

import com.wellatro.news.ui.newslist.newstructure.xima.category.all.data.XimaCategoryAllRemoteDataSource;
import com.wellatro.news.ui.newslist.newstructure.xima.category.all.data.XimaCategoryAllRemoteDataSource_Factory;
import com.wellatro.news.ui.newslist.newstructure.xima.category.all.data.XimaCategoryAllRepository;
import com.wellatro.news.ui.newslist.newstructure.xima.category.all.data.XimaCategoryAllRepository_Factory;
import com.wellatro.news.ui.newslist.newstructure.xima.category.all.domain.XimaCategoryAllLoadMoreUseCase;
import com.wellatro.news.ui.newslist.newstructure.xima.category.all.domain.XimaCategoryAllLoadMoreUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.xima.category.all.domain.XimaCategoryAllRefreshUseCase;
import com.wellatro.news.ui.newslist.newstructure.xima.category.all.domain.XimaCategoryAllRefreshUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.xima.category.all.presentation.XimaCategoryAllAdapter;
import com.wellatro.news.ui.newslist.newstructure.xima.category.all.presentation.XimaCategoryAllAdapter_Factory;
import com.wellatro.news.ui.newslist.newstructure.xima.category.all.presentation.XimaCategoryAllFragment;
import com.wellatro.news.ui.newslist.newstructure.xima.category.all.presentation.XimaCategoryAllFragment_MembersInjector;
import com.wellatro.news.ui.newslist.newstructure.xima.category.all.presentation.XimaCategoryAllPresenter;
import com.wellatro.news.ui.newslist.newstructure.xima.category.all.presentation.XimaCategoryAllPresenter_Factory;
import com.wellatro.news.ui.newslist.newstructure.xima.category.all.presentation.XimaCategoryAllRefreshListView;
import com.wellatro.news.ui.newslist.newstructure.xima.category.all.presentation.XimaCategoryAllRefreshListView_Factory;
import com.wellatro.news.ui.newslist.newstructure.xima.category.all.presentation.XimaCategoryAllRefreshPresenter;
import com.wellatro.news.ui.newslist.newstructure.xima.category.all.presentation.XimaCategoryAllRefreshPresenter_Factory;
import com.wellatro.thor.inject.SchedulerModule;
import com.wellatro.thor.inject.SchedulerModule_ProvideIoSchedulerFactory;
import com.wellatro.thor.inject.SchedulerModule_ProvideUiSchedulerFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class DaggerXimaCategoryAllComponent implements XimaCategoryAllComponent {
  private Provider<XimaCategoryAllRemoteDataSource> ximaCategoryAllRemoteDataSourceProvider;

  private Provider<XimaCategoryAllRepository> ximaCategoryAllRepositoryProvider;

  private Provider<Scheduler> provideIoSchedulerProvider;

  private Provider<Scheduler> provideUiSchedulerProvider;

  private Provider<XimaCategoryAllRefreshUseCase> ximaCategoryAllRefreshUseCaseProvider;

  private Provider<XimaCategoryAllLoadMoreUseCase> ximaCategoryAllLoadMoreUseCaseProvider;

  private Provider<XimaCategoryAllRefreshPresenter> ximaCategoryAllRefreshPresenterProvider;

  private Provider<XimaCategoryAllPresenter> ximaCategoryAllPresenterProvider;

  private Provider<Context> provideContextProvider;

  private Provider<XimaCategoryAllAdapter> ximaCategoryAllAdapterProvider;

  private Provider<XimaCategoryAllRefreshListView> ximaCategoryAllRefreshListViewProvider;

  /**
   * Construction goes only through Builder.build, which checks the modules before initialize reads
   * them.
   */
  private DaggerXimaCategoryAllComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // DoubleCheck caches the first object its inner factory returns, so the data source and
    // everything downstream exist once per component.
    this.ximaCategoryAllRemoteDataSourceProvider =
        DoubleCheck.provider(XimaCategoryAllRemoteDataSource_Factory.create());
    this.ximaCategoryAllRepositoryProvider =
        DoubleCheck.provider(
            XimaCategoryAllRepository_Factory.create(ximaCategoryAllRemoteDataSourceProvider));
    // Both scheduler providers read builder.schedulerModule, which build has already set to a new
    // SchedulerModule if none was supplied.
    this.provideIoSchedulerProvider =
        DoubleCheck.provider(SchedulerModule_ProvideIoSchedulerFactory.create(builder.schedulerModule));
    this.provideUiSchedulerProvider =
        DoubleCheck.provider(SchedulerModule_ProvideUiSchedulerFactory.create(builder.schedulerModule));
    // The refresh and load-more use cases receive the same repository provider, so with caching
    // both work against one repository instance.
    this.ximaCategoryAllRefreshUseCaseProvider =
        DoubleCheck.provider(
            XimaCategoryAllRefreshUseCase_Factory.create(
                ximaCategoryAllRepositoryProvider,
                provideIoSchedulerProvider,
                provideUiSchedulerProvider));
    this.ximaCategoryAllLoadMoreUseCaseProvider =
        DoubleCheck.provider(
            XimaCategoryAllLoadMoreUseCase_Factory.create(
                ximaCategoryAllRepositoryProvider,
                provideIoSchedulerProvider,
                provideUiSchedulerProvider));
    // The refresh presenter combines both use cases, and the fragment's presenter wraps it in
    // turn.
    this.ximaCategoryAllRefreshPresenterProvider =
        DoubleCheck.provider(
            XimaCategoryAllRefreshPresenter_Factory.create(
                ximaCategoryAllRefreshUseCaseProvider, ximaCategoryAllLoadMoreUseCaseProvider));
    this.ximaCategoryAllPresenterProvider =
        DoubleCheck.provider(
            XimaCategoryAllPresenter_Factory.create(ximaCategoryAllRefreshPresenterProvider));
    // The context comes from the required XimaCategoryAllModule; one cached context feeds both the
    // adapter and the list view.
    this.provideContextProvider =
        DoubleCheck.provider(
            XimaCategoryAllModule_ProvideContextFactory.create(builder.ximaCategoryAllModule));
    this.ximaCategoryAllAdapterProvider =
        DoubleCheck.provider(XimaCategoryAllAdapter_Factory.create(provideContextProvider));
    // The list view is given the cached adapter provider, so the list view and the fragment hold
    // the same adapter object.
    this.ximaCategoryAllRefreshListViewProvider =
        DoubleCheck.provider(
            XimaCategoryAllRefreshListView_Factory.create(
                provideContextProvider, ximaCategoryAllAdapterProvider));
  }

  @Override
  public void inject(XimaCategoryAllFragment fragment) {
    injectXimaCategoryAllFragment(fragment);
  }

  private XimaCategoryAllFragment injectXimaCategoryAllFragment(XimaCategoryAllFragment instance) {
    // For example, calling inject on two fragments with one component gives both the same
    // presenter, list view and adapter, since each get returns the memoized object.
    XimaCategoryAllFragment_MembersInjector.injectPresenter(instance, ximaCategoryAllPresenterProvider.get());
    XimaCategoryAllFragment_MembersInjector.injectListView(instance, ximaCategoryAllRefreshListViewProvider.get());
    // This is the adapter instance already built for the list view, not a second one.
    XimaCategoryAllFragment_MembersInjector.injectAdapter(instance, ximaCategoryAllAdapterProvider.get());
    return instance;
  }

  /**
   * Collects the modules before the component exists; the setters reject null with a
   * NullPointerException through Preconditions.checkNotNull.
   */
  public static final class Builder {
    private XimaCategoryAllModule ximaCategoryAllModule;

    private SchedulerModule schedulerModule;

    private Builder() {
    }

    public XimaCategoryAllComponent build() {
      // A missing scheduler module is replaced by a default one, because SchedulerModule can be
      // built without arguments.
      if (schedulerModule == null) {
        this.schedulerModule = new SchedulerModule();
      }
      // The fragment module cannot be defaulted because it needs a Context, so leaving it unset
      // fails fast with an IllegalStateException naming the class.
      if (ximaCategoryAllModule == null) {
        throw new IllegalStateException(XimaCategoryAllModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerXimaCategoryAllComponent(this);
    }

    public Builder ximaCategoryAllModule(XimaCategoryAllModule ximaCategoryAllModule) {
      this.ximaCategoryAllModule = Preconditions.checkNotNull(ximaCategoryAllModule);
      return this;
    }

    public Builder schedulerModule(SchedulerModule schedulerModule) {
      this.schedulerModule = Preconditions.checkNotNull(schedulerModule);
      return this;
    }
  }
}
