/*
 * Wires the paid-list screen. Remote source, repository, refresh use case, refresh presenter and
 * presenter form one chain, and the module's context and report element feed the adapter and then
 * the list view. inject then sets the presenter, list view and adapter on XimaPaidFragment. Every
 * provider is wrapped in DoubleCheck, so each object is created once per component and reused. The
 * Builder requires a XimaPaidModule and creates a SchedulerModule when none is given.
 */
package com.wellatro.news.ui.newslist.newstructure.xima.myfm.paid.inject;

import android.content.Context;

import com.wellatro.news.report.MediaReportElement;
import com.wellatro.news.ui.newslist.newstructure.xima.myfm.paid.data.XimaPaidRemoteDataSource;
import com.wellatro.news.ui.newslist.newstructure.xima.myfm.paid.data.XimaPaidRemoteDataSource_Factory;
import com.wellatro.news.ui.newslist.newstructure.xima.myfm.paid.data.XimaPaidRepository;
import com.wellatro.news.ui.newslist.newstructure.xima.myfm.paid.data.XimaPaidRepository_Factory;
import com.wellatro.news.ui.newslist.newstructure.xima.myfm.paid.domain.XimaPaidRefreshUseCase;
import com.wellatro.news.ui.newslist.newstructure.xima.myfm.paid.domain.XimaPaidRefreshUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.xima.myfm.paid.presentation.XimaPaidAdapter;
import com.wellatro.news.ui.newslist.newstructure.xima.myfm.paid.presentation.XimaPaidAdapter_Factory;
import com.wellatro.news.ui.newslist.newstructure.xima.myfm.paid.presentation.XimaPaidFragment;
import com.wellatro.news.ui.newslist.newstructure.xima.myfm.paid.presentation.XimaPaidFragment_MembersInjector;
import com.wellatro.news.ui.newslist.newstructure.xima.myfm.paid.presentation.XimaPaidPresenter;
import com.wellatro.news.ui.newslist.newstructure.xima.myfm.paid.presentation.XimaPaidPresenter_Factory;
import com.wellatro.news.ui.newslist.newstructure.xima.myfm.paid.presentation.XimaPaidRefreshListView;
import com.wellatro.news.ui.newslist.newstructure.xima.myfm.paid.presentation.XimaPaidRefreshListView_Factory;
import com.wellatro.news.ui.newslist.newstructure.xima.myfm.paid.presentation.XimaPaidRefreshPresenter;
import com.wellatro.news.ui.newslist.newstructure.xima.myfm.paid.presentation.XimaPaidRefreshPresenter_Factory;
import com.wellatro.thor.inject.SchedulerModule;
import com.wellatro.thor.inject.SchedulerModule_ProvideIoSchedulerFactory;
import com.wellatro.thor.inject.SchedulerModule_ProvideUiSchedulerFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class DaggerXimaPaidComponent implements XimaPaidComponent {
  private Provider<XimaPaidRemoteDataSource> ximaPaidRemoteDataSourceProvider;

  private Provider<XimaPaidRepository> ximaPaidRepositoryProvider;

  private Provider<Scheduler> provideIoSchedulerProvider;

  private Provider<Scheduler> provideUiSchedulerProvider;

  private Provider<XimaPaidRefreshUseCase> ximaPaidRefreshUseCaseProvider;

  private Provider<XimaPaidRefreshPresenter> ximaPaidRefreshPresenterProvider;

  private Provider<XimaPaidPresenter> ximaPaidPresenterProvider;

  private Provider<Context> provideContextProvider;

  private Provider<MediaReportElement> provideMediaReportElementProvider;

  private Provider<XimaPaidAdapter> ximaPaidAdapterProvider;

  private Provider<XimaPaidRefreshListView> ximaPaidRefreshListViewProvider;

  /**
   * Reached only through Builder.build, which has already ensured ximaPaidModule is set before
   * initialize reads it.
   */
  private DaggerXimaPaidComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Providers must be assigned in dependency order, because each factory stores the provider it is
   * given at creation; building the repository factory before ximaPaidRemoteDataSourceProvider is
   * set would store null.
   */
  private void initialize(final Builder builder) {
    // DoubleCheck builds the object on the first get and returns the same one afterwards, so the
    // repository, and through it the use case, share a single remote source.
    this.ximaPaidRemoteDataSourceProvider =
        DoubleCheck.provider(XimaPaidRemoteDataSource_Factory.create());
    this.ximaPaidRepositoryProvider =
        DoubleCheck.provider(
            XimaPaidRepository_Factory.create(this.ximaPaidRemoteDataSourceProvider));
    // Both scheduler providers come from the builder's SchedulerModule, which is a fresh default
    // instance unless the caller supplied one.
    this.provideIoSchedulerProvider =
        DoubleCheck.provider(SchedulerModule_ProvideIoSchedulerFactory.create(builder.schedulerModule));
    this.provideUiSchedulerProvider =
        DoubleCheck.provider(SchedulerModule_ProvideUiSchedulerFactory.create(builder.schedulerModule));
    this.ximaPaidRefreshUseCaseProvider =
        DoubleCheck.provider(
            XimaPaidRefreshUseCase_Factory.create(
                ximaPaidRepositoryProvider, provideIoSchedulerProvider, provideUiSchedulerProvider));
    this.ximaPaidRefreshPresenterProvider =
        DoubleCheck.provider(
            XimaPaidRefreshPresenter_Factory.create(ximaPaidRefreshUseCaseProvider));
    this.ximaPaidPresenterProvider =
        DoubleCheck.provider(
            XimaPaidPresenter_Factory.create(ximaPaidRefreshPresenterProvider));
    // Context and report element come from the module the caller passed in; DoubleCheck keeps the
    // first value returned.
    this.provideContextProvider =
        DoubleCheck.provider(XimaPaidModule_ProvideContextFactory.create(builder.ximaPaidModule));
    this.provideMediaReportElementProvider =
        DoubleCheck.provider(
            XimaPaidModule_ProvideMediaReportElementFactory.create(
                builder.ximaPaidModule));
    // This one adapter provider feeds both the list view and the fragment, so the list view holds
    // the same adapter that inject later sets on the fragment.
    this.ximaPaidAdapterProvider =
        DoubleCheck.provider(
            XimaPaidAdapter_Factory.create(
                provideContextProvider, provideMediaReportElementProvider));
    this.ximaPaidRefreshListViewProvider =
        DoubleCheck.provider(
            XimaPaidRefreshListView_Factory.create(
                provideContextProvider, ximaPaidAdapterProvider));
  }

  @Override
  public void inject(XimaPaidFragment fragment) {
    injectXimaPaidFragment(fragment);
  }

  /**
   * Injects presenter, list view and adapter in that order; because all providers are scoped, two
   * fragments injected from one component receive the same presenter, list view and adapter.
   */
  private XimaPaidFragment injectXimaPaidFragment(XimaPaidFragment instance) {
    XimaPaidFragment_MembersInjector.injectPresenter(instance, ximaPaidPresenterProvider.get());
    XimaPaidFragment_MembersInjector.injectListView(instance, ximaPaidRefreshListViewProvider.get());
    XimaPaidFragment_MembersInjector.injectAdapter(instance, ximaPaidAdapterProvider.get());
    return instance;
  }

  public static final class Builder {
    private SchedulerModule schedulerModule;

    private XimaPaidModule ximaPaidModule;

    private Builder() {}

    /**
     * A SchedulerModule can be defaulted, but XimaPaidModule cannot because its context and report
     * element come from the caller, so a missing one fails here with IllegalStateException instead
     * of later during injection.
     */
    public XimaPaidComponent build() {
      if (schedulerModule == null) {
        this.schedulerModule = new SchedulerModule();
      }
      if (ximaPaidModule == null) {
        throw new IllegalStateException(
            XimaPaidModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerXimaPaidComponent(this);
    }

    /**
     * A null argument is rejected at once; build's own check only covers a module that was never
     * set.
     */
    public Builder ximaPaidModule(XimaPaidModule ximaPaidModule) {
      this.ximaPaidModule = Preconditions.checkNotNull(ximaPaidModule);
      return this;
    }

    /**
     * Replaces the SchedulerModule that build would otherwise create; a null argument is rejected
     * at once.
     */
    public Builder schedulerModule(SchedulerModule schedulerModule) {
      this.schedulerModule = Preconditions.checkNotNull(schedulerModule);
      return this;
    }
  }
}
