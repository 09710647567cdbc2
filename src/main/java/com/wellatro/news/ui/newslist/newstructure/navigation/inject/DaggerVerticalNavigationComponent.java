/*
 * Wires the vertical navigation screen from data source through repository, use case and
 * presenters to the list view, then injects these into a fragment. initialize creates every
 * provider once, in dependency order, and wraps most of them in DoubleCheck so each binding yields
 * one instance per component. Fragments injected from the same component therefore share the
 * presenter, the list view and the repository, but the adapter is built afresh each time. The
 * Builder must receive a VerticalNavigationModule, and the scheduler module falls back to a
 * default.
 */
package com.wellatro.news.ui.newslist.newstructure.navigation.inject;

import android.content.Context;

import com.wellatro.news.ui.newslist.newstructure.navigation.data.VerticalNavigationDataSource;
import com.wellatro.news.ui.newslist.newstructure.navigation.data.VerticalNavigationDataSource_Factory;
import com.wellatro.news.ui.newslist.newstructure.navigation.data.VerticalNavigationRepository;
import com.wellatro.news.ui.newslist.newstructure.navigation.data.VerticalNavigationRepository_Factory;
import com.wellatro.news.ui.newslist.newstructure.navigation.domain.VerticalNavigationRefreshUseCase;
import com.wellatro.news.ui.newslist.newstructure.navigation.domain.VerticalNavigationRefreshUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.navigation.presentation.VerticalNavigationAdapter;
import com.wellatro.news.ui.newslist.newstructure.navigation.presentation.VerticalNavigationAdapter_Factory;
import com.wellatro.news.ui.newslist.newstructure.navigation.presentation.VerticalNavigationData;
import com.wellatro.news.ui.newslist.newstructure.navigation.presentation.VerticalNavigationFragment;
import com.wellatro.news.ui.newslist.newstructure.navigation.presentation.VerticalNavigationFragment_MembersInjector;
import com.wellatro.news.ui.newslist.newstructure.navigation.presentation.VerticalNavigationPresenter;
import com.wellatro.news.ui.newslist.newstructure.navigation.presentation.VerticalNavigationPresenter_Factory;
import com.wellatro.news.ui.newslist.newstructure.navigation.presentation.VerticalNavigationRefreshListView;
import com.wellatro.news.ui.newslist.newstructure.navigation.presentation.VerticalNavigationRefreshListView_Factory;
import com.wellatro.news.ui.newslist.newstructure.navigation.presentation.VerticalNavigationRefreshPresenter;
import com.wellatro.news.ui.newslist.newstructure.navigation.presentation.VerticalNavigationRefreshPresenter_Factory;
import com.wellatro.thor.inject.SchedulerModule;
import com.wellatro.thor.inject.SchedulerModule_ProvideIoSchedulerFactory;
import com.wellatro.thor.inject.SchedulerModule_ProvideUiSchedulerFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class DaggerVerticalNavigationComponent implements VerticalNavigationComponent {
  /**
   * Provider fields are set only by initialize, which runs from the constructor, and are read
   * during injection.
   */
  private Provider<Context> provideContextProvider;

  private Provider<VerticalNavigationData> provideVerticalNavigationDataProvider;

  private Provider<VerticalNavigationDataSource> verticalNavigationDataSourceProvider;

  private Provider<VerticalNavigationRepository> verticalNavigationRepositoryProvider;

  private Provider<Scheduler> provideIoSchedulerProvider;

  private Provider<Scheduler> provideUiSchedulerProvider;

  private Provider<VerticalNavigationRefreshUseCase> verticalNavigationRefreshUseCaseProvider;

  private Provider<VerticalNavigationRefreshPresenter> verticalNavigationRefreshPresenterProvider;

  private Provider<VerticalNavigationPresenter> verticalNavigationPresenterProvider;

  /**
   * Kept as the raw factory rather than a cached provider, so each use builds a new adapter. Only
   * the cached list view provider uses it, so within this component it builds one adapter.
   */
  private VerticalNavigationAdapter_Factory verticalNavigationAdapterProvider;

  private Provider<VerticalNavigationRefreshListView> verticalNavigationRefreshListViewProvider;

  private DaggerVerticalNavigationComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private VerticalNavigationAdapter getVerticalNavigationAdapter() {
    // Not cached: each call makes a new adapter from the shared context, so every injected
    // fragment gets its own adapter instance.
    return new VerticalNavigationAdapter(provideContextProvider.get());  }

  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // Each provider must exist before any provider that depends on it, because the factories
    // capture provider objects at this point. For example, the repository factory needs the data
    // source provider, and the use case needs the repository and both scheduler providers.
    this.provideVerticalNavigationDataProvider = DoubleCheck.provider(VerticalNavigationModule_ProvideVerticalNavigationDataFactory.create(builder.verticalNavigationModule));
    this.verticalNavigationDataSourceProvider = DoubleCheck.provider(VerticalNavigationDataSource_Factory.create());
    this.verticalNavigationRepositoryProvider = DoubleCheck.provider(VerticalNavigationRepository_Factory.create(verticalNavigationDataSourceProvider));
    this.provideIoSchedulerProvider = DoubleCheck.provider(SchedulerModule_ProvideIoSchedulerFactory.create(builder.schedulerModule));
    this.provideUiSchedulerProvider = DoubleCheck.provider(SchedulerModule_ProvideUiSchedulerFactory.create(builder.schedulerModule));
    this.verticalNavigationRefreshUseCaseProvider = DoubleCheck.provider(VerticalNavigationRefreshUseCase_Factory.create(verticalNavigationRepositoryProvider, provideIoSchedulerProvider, provideUiSchedulerProvider));
    this.verticalNavigationRefreshPresenterProvider = DoubleCheck.provider(VerticalNavigationRefreshPresenter_Factory.create(verticalNavigationRefreshUseCaseProvider));
    this.verticalNavigationPresenterProvider = DoubleCheck.provider(VerticalNavigationPresenter_Factory.create(provideVerticalNavigationDataProvider, verticalNavigationRefreshPresenterProvider));
    // Only the adapter and the list view need the context, so it is created just before them;
    // placing it after them would hand them a null provider.
    this.provideContextProvider = DoubleCheck.provider(VerticalNavigationModule_ProvideContextFactory.create(builder.verticalNavigationModule));
    this.verticalNavigationAdapterProvider = VerticalNavigationAdapter_Factory.create(provideContextProvider);
    this.verticalNavigationRefreshListViewProvider = DoubleCheck.provider(VerticalNavigationRefreshListView_Factory.create(provideContextProvider, verticalNavigationAdapterProvider));
  }

  @Override
  public void inject(VerticalNavigationFragment fragment) {
    injectVerticalNavigationFragment(fragment);
  }

  private VerticalNavigationFragment injectVerticalNavigationFragment(VerticalNavigationFragment instance) {
    // The presenter and list view come from DoubleCheck providers, so repeated injections through
    // this component receive the same objects.
    VerticalNavigationFragment_MembersInjector.injectPresenter(instance, verticalNavigationPresenterProvider.get());
    VerticalNavigationFragment_MembersInjector.injectNewsListView(instance, verticalNavigationRefreshListViewProvider.get());
    VerticalNavigationFragment_MembersInjector.injectNewsListViewAdapter(instance, getVerticalNavigationAdapter());
    return instance;
  }

  public static final class Builder {
    private VerticalNavigationModule verticalNavigationModule;

    private SchedulerModule schedulerModule;

    private Builder() {
    }

    public VerticalNavigationComponent build() {
      // The module that carries the context and the navigation data has no default, so build fails
      // with IllegalStateException if it was never set.
      if (verticalNavigationModule == null) {
        throw new IllegalStateException(VerticalNavigationModule.class.getCanonicalName() + " must be set");
      }
      if (schedulerModule == null) {
        // SchedulerModule has a no-argument constructor, so it is created when not supplied.
        this.schedulerModule = new SchedulerModule();
      }
      return new DaggerVerticalNavigationComponent(this);
    }

    public Builder verticalNavigationModule(VerticalNavigationModule verticalNavigationModule) {
      // Null is rejected here with NullPointerException, not at build time.
      this.verticalNavigationModule = Preconditions.checkNotNull(verticalNavigationModule);
      return this;
    }

    public Builder schedulerModule(SchedulerModule schedulerModule) {
      this.schedulerModule = Preconditions.checkNotNull(schedulerModule);
      return this;
    }
  }
}
