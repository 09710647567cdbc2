package com.wellatro.news.ui.newslist.newstructure.xima.myfm.favorite.inject;

import android.content.Context;

import com.wellatro.news.report.MediaReportElement;
import com.wellatro.news.ui.newslist.newstructure.xima.myfm.favorite.data.XimaCancelFavoriteDataSource;
import com.wellatro.news.ui.newslist.newstructure.xima.myfm.favorite.data.XimaCancelFavoriteDataSource_Factory;
import com.wellatro.news.ui.newslist.newstructure.xima.myfm.favorite.data.XimaFavoriteRemoteDataSource;
import com.wellatro.news.ui.newslist.newstructure.xima.myfm.favorite.data.XimaFavoriteRemoteDataSource_Factory;
import com.wellatro.news.ui.newslist.newstructure.xima.myfm.favorite.data.XimaFavoriteRepository;
import com.wellatro.news.ui.newslist.newstructure.xima.myfm.favorite.data.XimaFavoriteRepository_Factory;
import com.wellatro.news.ui.newslist.newstructure.xima.myfm.favorite.data.XimaFavoriteUpdateFavoriteDataSource;
import com.wellatro.news.ui.newslist.newstructure.xima.myfm.favorite.data.XimaFavoriteUpdateFavoriteDataSource_Factory;
import com.wellatro.news.ui.newslist.newstructure.xima.myfm.favorite.domain.XimaCancelFavoriteUseCase;
import com.wellatro.news.ui.newslist.newstructure.xima.myfm.favorite.domain.XimaCancelFavoriteUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.xima.myfm.favorite.domain.XimaFavoriteLoadMoreUseCase;
import com.wellatro.news.ui.newslist.newstructure.xima.myfm.favorite.domain.XimaFavoriteLoadMoreUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.xima.myfm.favorite.domain.XimaFavoriteRefreshUseCase;
import com.wellatro.news.ui.newslist.newstructure.xima.myfm.favorite.domain.XimaFavoriteRefreshUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.xima.myfm.favorite.domain.XimaUpDateFavoriteUseCase;
import com.wellatro.news.ui.newslist.newstructure.xima.myfm.favorite.domain.XimaUpDateFavoriteUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.xima.myfm.favorite.presentation.XimaFavoriteAdapter;
import com.wellatro.news.ui.newslist.newstructure.xima.myfm.favorite.presentation.XimaFavoriteAdapter_Factory;
import com.wellatro.news.ui.newslist.newstructure.xima.myfm.favorite.presentation.XimaFavoriteFragment;
import com.wellatro.news.ui.newslist.newstructure.xima.myfm.favorite.presentation.XimaFavoriteFragment_MembersInjector;
import com.wellatro.news.ui.newslist.newstructure.xima.myfm.favorite.presentation.XimaFavoritePresenter;
import com.wellatro.news.ui.newslist.newstructure.xima.myfm.favorite.presentation.XimaFavoritePresenter_Factory;
import com.wellatro.news.ui.newslist.newstructure.xima.myfm.favorite.presentation.XimaFavoriteRefreshListView;
import com.wellatro.news.ui.newslist.newstructure.xima.myfm.favorite.presentation.XimaFavoriteRefreshListView_Factory;
import com.wellatro.news.ui.newslist.newstructure.xima.myfm.favorite.presentation.XimaFavoriteRefreshPresenter;
import com.wellatro.news.ui.newslist.newstructure.xima.myfm.favorite.presentation.XimaFavoriteRefreshPresenter_Factory;
import com.wellatro.thor.inject.SchedulerModule;
import com.wellatro.thor.inject.SchedulerModule_ProvideIoSchedulerFactory;
import com.wellatro.thor.inject.SchedulerModule_ProvideUiSchedulerFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class DaggerXimaFavoriteComponent implements XimaFavoriteComponent {
  private Provider<XimaFavoriteRemoteDataSource> ximaFavoriteRemoteDataSourceProvider;

  private Provider<XimaCancelFavoriteDataSource> ximaCancelFavoriteDataSourceProvider;

  private Provider<XimaFavoriteUpdateFavoriteDataSource> ximaFavoriteUpdateFavoriteDataSourceProvider;

  private Provider<XimaFavoriteRepository> ximaFavoriteRepositoryProvider;

  private Provider<Scheduler> provideIoSchedulerProvider;

  private Provider<Scheduler> provideUiSchedulerProvider;

  private Provider<XimaFavoriteRefreshUseCase> ximaFavoriteRefreshUseCaseProvider;

  private Provider<XimaFavoriteLoadMoreUseCase> ximaFavoriteLoadMoreUseCaseProvider;

  private Provider<XimaFavoriteRefreshPresenter> ximaFavoriteRefreshPresenterProvider;

  private Provider<XimaCancelFavoriteUseCase> ximaCancelFavoriteUseCaseProvider;

  private Provider<XimaUpDateFavoriteUseCase> ximaUpDateFavoriteUseCaseProvider;

  private Provider<XimaFavoritePresenter> ximaFavoritePresenterProvider;

  private Provider<Context> provideContextProvider;

  private Provider<MediaReportElement> provideMediaReportElementProvider;

  private Provider<XimaFavoriteAdapter> ximaFavoriteAdapterProvider;

  private Provider<XimaFavoriteRefreshListView> ximaFavoriteRefreshListViewProvider;

  private DaggerXimaFavoriteComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    this.ximaFavoriteRemoteDataSourceProvider =
        DoubleCheck.provider(XimaFavoriteRemoteDataSource_Factory.create());
    this.ximaCancelFavoriteDataSourceProvider =
        DoubleCheck.provider(XimaCancelFavoriteDataSource_Factory.create());
    this.ximaFavoriteUpdateFavoriteDataSourceProvider =
        DoubleCheck.provider(XimaFavoriteUpdateFavoriteDataSource_Factory.create());
    this.ximaFavoriteRepositoryProvider =
        DoubleCheck.provider(
            XimaFavoriteRepository_Factory.create(
                ximaFavoriteRemoteDataSourceProvider,
                ximaCancelFavoriteDataSourceProvider,
                ximaFavoriteUpdateFavoriteDataSourceProvider));
    this.provideIoSchedulerProvider =
        DoubleCheck.provider(
            SchedulerModule_ProvideIoSchedulerFactory.create(builder.schedulerModule));
    this.provideUiSchedulerProvider =
        DoubleCheck.provider(
            SchedulerModule_ProvideUiSchedulerFactory.create(builder.schedulerModule));
    this.ximaFavoriteRefreshUseCaseProvider =
        DoubleCheck.provider(
            XimaFavoriteRefreshUseCase_Factory.create(
                ximaFavoriteRepositoryProvider, provideIoSchedulerProvider, provideUiSchedulerProvider));
    this.ximaFavoriteLoadMoreUseCaseProvider =
        DoubleCheck.provider(
            XimaFavoriteLoadMoreUseCase_Factory.create(
                ximaFavoriteRepositoryProvider, provideIoSchedulerProvider, provideUiSchedulerProvider));
    this.ximaFavoriteRefreshPresenterProvider =
        DoubleCheck.provider(
            XimaFavoriteRefreshPresenter_Factory.create(
                ximaFavoriteRefreshUseCaseProvider, ximaFavoriteLoadMoreUseCaseProvider));
    this.ximaCancelFavoriteUseCaseProvider =
        DoubleCheck.provider(
            XimaCancelFavoriteUseCase_Factory.create(
                ximaFavoriteRepositoryProvider, provideIoSchedulerProvider, provideUiSchedulerProvider));
    this.ximaUpDateFavoriteUseCaseProvider =
        DoubleCheck.provider(
            XimaUpDateFavoriteUseCase_Factory.create(
                ximaFavoriteRepositoryProvider, provideIoSchedulerProvider, provideUiSchedulerProvider));
    this.ximaFavoritePresenterProvider =
        DoubleCheck.provider(
            XimaFavoritePresenter_Factory.create(
                ximaFavoriteRefreshPresenterProvider,
                ximaCancelFavoriteUseCaseProvider,
                ximaUpDateFavoriteUseCaseProvider));
    this.provideContextProvider =
        DoubleCheck.provider(XimaFavoriteModule_ProvideContextFactory.create(builder.ximaFavoriteModule));
    this.provideMediaReportElementProvider =
        DoubleCheck.provider(
            XimaFavoriteModule_ProvideMediaReportElementFactory.create(builder.ximaFavoriteModule));
    this.ximaFavoriteAdapterProvider =
        DoubleCheck.provider(
            XimaFavoriteAdapter_Factory.create(
                provideContextProvider, ximaFavoritePresenterProvider, provideMediaReportElementProvider));
    this.ximaFavoriteRefreshListViewProvider =
        DoubleCheck.provider(
            XimaFavoriteRefreshListView_Factory.create(provideContextProvider, ximaFavoriteAdapterProvider));
  }

  @Override
  public void inject(XimaFavoriteFragment fragment) {
    injectXimaFavoriteFragment(fragment);
  }

  private XimaFavoriteFragment injectXimaFavoriteFragment(XimaFavoriteFragment instance) {
    XimaFavoriteFragment_MembersInjector.injectPresenter(instance, ximaFavoritePresenterProvider.get());
    XimaFavoriteFragment_MembersInjector.injectListView(instance, ximaFavoriteRefreshListViewProvider.get());
    XimaFavoriteFragment_MembersInjector.injectAdapter(instance, ximaFavoriteAdapterProvider.get());
    return instance;
  }

  public static final class Builder {
    private XimaFavoriteModule ximaFavoriteModule;

    private SchedulerModule schedulerModule;

    private Builder() {
    }

    public XimaFavoriteComponent build() {
      if (schedulerModule == null) {
        this.schedulerModule = new SchedulerModule();
      }
      if (ximaFavoriteModule == null) {
        throw new IllegalStateException(XimaFavoriteModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerXimaFavoriteComponent(this);
    }

    public Builder ximaFavoriteModule(XimaFavoriteModule ximaFavoriteModule) {
      this.ximaFavoriteModule = Preconditions.checkNotNull(ximaFavoriteModule);
      return this;
    }

    public Builder schedulerModule(SchedulerModule schedulerModule) {
      this.schedulerModule = Preconditions.checkNotNull(schedulerModule);
      return this;
    }
  }
}
