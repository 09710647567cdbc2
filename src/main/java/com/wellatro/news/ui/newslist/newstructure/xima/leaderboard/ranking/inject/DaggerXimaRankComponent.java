package com.wellatro.news.ui.newslist.newstructure.xima.leaderboard.ranking.inject;

import android.content.Context;

import com.wellatro.news.report.MediaReportElement;
import com.wellatro.news.ui.newslist.newstructure.xima.leaderboard.ranking.data.XimaRankRemoteDataSource;
import com.wellatro.news.ui.newslist.newstructure.xima.leaderboard.ranking.data.XimaRankRemoteDataSource_Factory;
import com.wellatro.news.ui.newslist.newstructure.xima.leaderboard.ranking.data.XimaRankRepository;
import com.wellatro.news.ui.newslist.newstructure.xima.leaderboard.ranking.data.XimaRankRepository_Factory;
import com.wellatro.news.ui.newslist.newstructure.xima.leaderboard.ranking.domain.XimaRankLoadMoreUseCase;
import com.wellatro.news.ui.newslist.newstructure.xima.leaderboard.ranking.domain.XimaRankLoadMoreUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.xima.leaderboard.ranking.domain.XimaRankRefreshUseCase;
import com.wellatro.news.ui.newslist.newstructure.xima.leaderboard.ranking.domain.XimaRankRefreshUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.xima.leaderboard.ranking.presentation.XimaRankAdapter;
import com.wellatro.news.ui.newslist.newstructure.xima.leaderboard.ranking.presentation.XimaRankAdapter_Factory;
import com.wellatro.news.ui.newslist.newstructure.xima.leaderboard.ranking.presentation.XimaRankFragment;
import com.wellatro.news.ui.newslist.newstructure.xima.leaderboard.ranking.presentation.XimaRankFragment_MembersInjector;
import com.wellatro.news.ui.newslist.newstructure.xima.leaderboard.ranking.presentation.XimaRankPresenter;
import com.wellatro.news.ui.newslist.newstructure.xima.leaderboard.ranking.presentation.XimaRankPresenter_Factory;
import com.wellatro.news.ui.newslist.newstructure.xima.leaderboard.ranking.presentation.XimaRankRefreshListView;
import com.wellatro.news.ui.newslist.newstructure.xima.leaderboard.ranking.presentation.XimaRankRefreshListView_Factory;
import com.wellatro.news.ui.newslist.newstructure.xima.leaderboard.ranking.presentation.XimaRankRefreshPresenter;
import com.wellatro.news.ui.newslist.newstructure.xima.leaderboard.ranking.presentation.XimaRankRefreshPresenter_Factory;
import com.wellatro.thor.inject.SchedulerModule;
import com.wellatro.thor.inject.SchedulerModule_ProvideIoSchedulerFactory;
import com.wellatro.thor.inject.SchedulerModule_ProvideUiSchedulerFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class DaggerXimaRankComponent implements XimaRankComponent {
  private Provider<XimaRankRemoteDataSource> ximaRankRemoteDataSourceProvider;

  private Provider<XimaRankRepository> ximaRankRepositoryProvider;

  private Provider<Scheduler> provideIoSchedulerProvider;

  private Provider<Scheduler> provideUiSchedulerProvider;

  private Provider<XimaRankRefreshUseCase> ximaRankRefreshUseCaseProvider;

  private Provider<XimaRankLoadMoreUseCase> ximaRankLoadMoreUseCaseProvider;

  private Provider<XimaRankRefreshPresenter> ximaRankRefreshPresenterProvider;

  private Provider<Integer> provideIdProvider;

  private Provider<String> provideKindProvider;

  private Provider<XimaRankPresenter> ximaRankPresenterProvider;

  private Provider<Context> provideContextProvider;

  private Provider<MediaReportElement> provideMediaReportElementProvider;

  private Provider<XimaRankAdapter> ximaRankAdapterProvider;

  private Provider<XimaRankRefreshListView> ximaRankRefreshListViewProvider;

  private DaggerXimaRankComponent(Builder builder) {
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final Builder builder) {
    this.ximaRankRemoteDataSourceProvider = DoubleCheck.provider(XimaRankRemoteDataSource_Factory.create());
    this.ximaRankRepositoryProvider =
        DoubleCheck.provider(XimaRankRepository_Factory.create(ximaRankRemoteDataSourceProvider));
    this.provideIoSchedulerProvider =
        DoubleCheck.provider(SchedulerModule_ProvideIoSchedulerFactory.create(builder.schedulerModule));
    this.provideUiSchedulerProvider =
        DoubleCheck.provider(SchedulerModule_ProvideUiSchedulerFactory.create(builder.schedulerModule));
    this.ximaRankRefreshUseCaseProvider =
        DoubleCheck.provider(
            XimaRankRefreshUseCase_Factory.create(
                ximaRankRepositoryProvider, provideIoSchedulerProvider, provideUiSchedulerProvider));
    this.ximaRankLoadMoreUseCaseProvider =
        DoubleCheck.provider(
            XimaRankLoadMoreUseCase_Factory.create(
                ximaRankRepositoryProvider, provideIoSchedulerProvider, provideUiSchedulerProvider));
    this.ximaRankRefreshPresenterProvider =
        DoubleCheck.provider(
            XimaRankRefreshPresenter_Factory.create(ximaRankRefreshUseCaseProvider, ximaRankLoadMoreUseCaseProvider));
    this.provideIdProvider = DoubleCheck.provider(XimaRankModule_ProvideIdFactory.create(builder.ximaRankModule));
    this.provideKindProvider = DoubleCheck.provider(XimaRankModule_ProvideKindFactory.create(builder.ximaRankModule));
    this.ximaRankPresenterProvider =
        DoubleCheck.provider(
            XimaRankPresenter_Factory.create(ximaRankRefreshPresenterProvider, provideIdProvider, provideKindProvider));
    this.provideContextProvider =
        DoubleCheck.provider(XimaRankModule_ProvideContextFactory.create(builder.ximaRankModule));
    this.provideMediaReportElementProvider =
        DoubleCheck.provider(XimaRankModule_ProvideMediaReportElementFactory.create(builder.ximaRankModule));
    this.ximaRankAdapterProvider =
        DoubleCheck.provider(XimaRankAdapter_Factory.create(provideContextProvider, provideMediaReportElementProvider));
    this.ximaRankRefreshListViewProvider =
        DoubleCheck.provider(XimaRankRefreshListView_Factory.create(provideContextProvider, ximaRankAdapterProvider));
  }

  @Override
  public void inject(XimaRankFragment fragment) {
    injectXimaRankFragment(fragment);
  }

  private XimaRankFragment injectXimaRankFragment(XimaRankFragment instance) {
    XimaRankFragment_MembersInjector.injectPresenter(instance, ximaRankPresenterProvider.get());
    XimaRankFragment_MembersInjector.injectListView(instance, ximaRankRefreshListViewProvider.get());
    XimaRankFragment_MembersInjector.injectAdapter(instance, ximaRankAdapterProvider.get());
    return instance;
  }

  public static final class Builder {
    private XimaRankModule ximaRankModule;

    private SchedulerModule schedulerModule;

    private Builder() {
    }

    public XimaRankComponent build() {
      if (schedulerModule == null) {
        this.schedulerModule = new SchedulerModule();
      }
      if (ximaRankModule == null) {
        throw new IllegalStateException(XimaRankModule.class.getCanonicalName() + " must be set");
      }
      return new DaggerXimaRankComponent(this);
    }

    public Builder ximaRankModule(XimaRankModule ximaRankModule) {
      this.ximaRankModule = Preconditions.checkNotNull(ximaRankModule);
      return this;
    }

    public Builder schedulerModule(SchedulerModule schedulerModule) {
      this.schedulerModule = Preconditions.checkNotNull(schedulerModule);
      return this;
    }
  }
}
