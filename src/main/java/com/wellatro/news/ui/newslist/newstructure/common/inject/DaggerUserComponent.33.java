package com.wellatro.news.ui.newslist.newstructure.common.inject;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData_Factory;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AdFeedBackListenerImpl;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AdFeedBackListenerImpl_Factory;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AdvertisementReport;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AdvertisementReport_Factory;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.NewRecyclerViewAdapter;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.NewRecyclerViewAdapter_Factory;
import com.wellatro.news.ui.newslist.newstructure.channel.ChannelData;
import com.wellatro.news.ui.newslist.newstructure.channel.ChannelModule;
import com.wellatro.news.ui.newslist.newstructure.channel.ChannelModule_ProvideChannelDataFactory;
import com.wellatro.news.ui.newslist.newstructure.channel.ChannelModule_ProvideContextFactory;
import com.wellatro.news.ui.newslist.newstructure.channel.ChannelModule_ProvideRefreshDataFactory;
import com.wellatro.news.ui.newslist.newstructure.channel.ChannelModule_ProvideReportViewedIdsInNewsListUseCaseFactory;
import com.wellatro.news.ui.newslist.newstructure.channel.common.BaseChannelFragment_MembersInjector;
import com.wellatro.news.ui.newslist.newstructure.channel.common.domain.ChannelResponse;
import com.wellatro.news.ui.newslist.newstructure.channel.popular.data.PopularChannelRepository;
import com.wellatro.news.ui.newslist.newstructure.channel.popular.domain.PopularChannelLoadMoreUseCase;
import com.wellatro.news.ui.newslist.newstructure.channel.popular.domain.PopularChannelLoadMoreUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.channel.popular.domain.PopularChannelReadCacheUseCase;
import com.wellatro.news.ui.newslist.newstructure.channel.popular.domain.PopularChannelReadCacheUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.channel.popular.domain.PopularChannelRefreshUseCase;
import com.wellatro.news.ui.newslist.newstructure.channel.popular.domain.PopularChannelRefreshUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.channel.popular.domain.PopularChannelUpdateUseCase;
import com.wellatro.news.ui.newslist.newstructure.channel.popular.domain.PopularChannelUpdateUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.channel.popular.inject.PopularChannelComponent;
import com.wellatro.news.ui.newslist.newstructure.channel.popular.inject.PopularChannelTransformerModule;
import com.wellatro.news.ui.newslist.newstructure.channel.popular.inject.PopularChannelTransformerModule_ProvideLoadMoreUseCaseTransformerFactory;
import com.wellatro.news.ui.newslist.newstructure.channel.popular.inject.PopularChannelTransformerModule_ProvideReadCacheUseCaseTransformerFactory;
import com.wellatro.news.ui.newslist.newstructure.channel.popular.inject.PopularChannelTransformerModule_ProvideRefreshUseCaseTransformerFactory;
import com.wellatro.news.ui.newslist.newstructure.channel.popular.inject.PopularChannelTransformerModule_ProvideUpdateUseCaseTransformerFactory;
import com.wellatro.news.ui.newslist.newstructure.channel.popular.presentation.PopularChannelFragment;
import com.wellatro.news.ui.newslist.newstructure.channel.popular.presentation.PopularChannelPresenter;
import com.wellatro.news.ui.newslist.newstructure.channel.popular.presentation.PopularChannelPresenter_Factory;
import com.wellatro.news.ui.newslist.newstructure.channel.popular.presentation.PopularChannelRefreshHeaderManager;
import com.wellatro.news.ui.newslist.newstructure.channel.popular.presentation.PopularChannelRefreshHeaderManager_Factory;
import com.wellatro.news.ui.newslist.newstructure.channel.popular.presentation.PopularRefreshPresenter;
import com.wellatro.news.ui.newslist.newstructure.channel.popular.presentation.PopularRefreshPresenter_Factory;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;
import com.wellatro.news.ui.newslist.newstructure.common.list.NewsRecyclerViewV2;
import com.wellatro.news.ui.newslist.newstructure.common.list.NewsRecyclerViewV2_Factory;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.ChannelBookStateChangeUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.ChannelBookStateChangeUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.DecreaseRefCountUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.DecreaseRefCountUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.IncreaseRefCountUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.IncreaseRefCountUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.ReportViewedIdsInNewsListUseCase;
import com.wellatro.thor.domain.bean.ReadCacheResponse;
import com.wellatro.thor.domain.bean.UpdateResponse;
import com.wellatro.thor.inject.SchedulerModule;
import com.wellatro.thor.inject.SchedulerModule_ProvideIoSchedulerFactory;
import com.wellatro.thor.inject.SchedulerModule_ProvideUiSchedulerFactory;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;

import java.util.Set;

import javax.inject.Provider;

/**
 * Root component whose providers are shared with the popular channel subcomponent. Each
 * subcomponent reads popularChannelRepositoryProvider when it is initialized.
 */
public final class DaggerUserComponent implements UserComponent {
  /**
   * Passed into every popular channel use case factory, so all use cases built by one subcomponent
   * reach the repository through this one provider.
   */
  private Provider<PopularChannelRepository> popularChannelRepositoryProvider;

  /**
   * Per-screen graph for the popular channel. Every binding is wrapped in DoubleCheck, so each
   * type is built at most once per instance of this class and then reused by everything that
   * depends on it.
   */
  private final class PopularChannelComponentImpl implements PopularChannelComponent {
    private Provider<Context> provideContextProvider;

    private Provider<RefreshData> provideRefreshDataProvider;

    private Provider<ChannelData> provideChannelDataProvider;

    private SchedulerModule schedulerModule;

    private Provider<Scheduler> provideUiSchedulerProvider;

    private Provider<ChannelBookStateChangeUseCase>
        channelBookStateChangeUseCaseProvider;

    private Provider<Scheduler> provideIoSchedulerProvider;

    private Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider;

    private Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider;

    private Provider<ReportViewedIdsInNewsListUseCase>
        provideReportViewedIdsInNewsListUseCaseProvider;

    private Provider<ActionHelperRelatedData> actionHelperRelatedDataProvider;

    private Provider<AdvertisementReport> advertisementReportProvider;

    private PopularChannelTransformerModule popularChannelTransformerModule;

    private Provider<Set<ObservableTransformer<ReadCacheResponse<Card>, ReadCacheResponse<Card>>>>
        provideReadCacheUseCaseTransformerProvider;

    private Provider<PopularChannelReadCacheUseCase>
        popularChannelReadCacheUseCaseProvider;

    /**
     * The refresh and load-more transformer sets share one generic type, so the two separate
     * fields keep them apart. Swapping them would still compile.
     */
    private Provider<Set<ObservableTransformer<ChannelResponse, ChannelResponse>>>
        provideRefreshUseCaseTransformerProvider;

    private Provider<PopularChannelRefreshUseCase>
        popularChannelRefreshUseCaseProvider;

    private Provider<Set<ObservableTransformer<ChannelResponse, ChannelResponse>>>
        provideLoadMoreUseCaseTransformerProvider;

    private Provider<PopularChannelLoadMoreUseCase>
        popularChannelLoadMoreUseCaseProvider;

    private Provider<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>>
        provideUpdateUseCaseTransformerProvider;

    private Provider<PopularChannelUpdateUseCase>
        popularChannelUpdateUseCaseProvider;

    private Provider<PopularRefreshPresenter> popularRefreshPresenterProvider;

    private Provider<PopularChannelRefreshHeaderManager>
        popularChannelRefreshHeaderManagerProvider;

    private Provider<PopularChannelPresenter> popularChannelPresenterProvider;

    private Provider<AdFeedBackListenerImpl> adFeedBackListenerImplProvider;

    private Provider<NewRecyclerViewAdapter> newRecyclerViewAdapterProvider;

    private Provider<RecyclerView.LayoutManager> provideLayoutManagerProvider;

    private Provider<RecyclerView.ItemDecoration> provideItemDecorationProvider;

    private Provider<NewsRecyclerViewV2> newsRecyclerViewV2Provider;

    private Provider<RecyclerView.ItemAnimator> provideItemAnimatorProvider;

    /**
     * Kept so that factories created in initialize can call the module's provide methods later, on
     * first get().
     */
    private ChannelModule channelModule;

    // Builds the provider graph of the popular channel screen, each dependency before its users.
    private void initialize(final ChannelModule channelModuleParam) {
      // Fails with NullPointerException on a null module before any provider captures it.
      this.channelModule = Preconditions.checkNotNull(channelModuleParam);
      // Factories capture the Provider reference at create time. Each field must be assigned
      // before it is passed to a later factory, or that factory would hold null and fail on its
      // first get().
      this.provideChannelDataProvider =
          DoubleCheck.provider(ChannelModule_ProvideChannelDataFactory.create(channelModule));
      // A fresh scheduler module per subcomponent. Both scheduler providers below read from this
      // one instance.
      this.schedulerModule = new SchedulerModule();
      this.provideUiSchedulerProvider =
          DoubleCheck.provider(SchedulerModule_ProvideUiSchedulerFactory.create(schedulerModule));
      this.channelBookStateChangeUseCaseProvider =
          DoubleCheck.provider(ChannelBookStateChangeUseCase_Factory.create(popularChannelRepositoryProvider, provideUiSchedulerProvider));
      this.provideIoSchedulerProvider =
          DoubleCheck.provider(SchedulerModule_ProvideIoSchedulerFactory.create(schedulerModule));
      this.increaseRefCountUseCaseProvider =
          DoubleCheck.provider(IncreaseRefCountUseCase_Factory.create(popularChannelRepositoryProvider, provideIoSchedulerProvider, provideUiSchedulerProvider));
      this.decreaseRefCountUseCaseProvider =
          DoubleCheck.provider(DecreaseRefCountUseCase_Factory.create(popularChannelRepositoryProvider, provideIoSchedulerProvider, provideUiSchedulerProvider));
      this.provideReportViewedIdsInNewsListUseCaseProvider =
          DoubleCheck.provider(ChannelModule_ProvideReportViewedIdsInNewsListUseCaseFactory.create(channelModule, provideUiSchedulerProvider));
      // All four transformer sets below come from this single module instance, and each is keyed
      // on the same channel data provider.
      this.popularChannelTransformerModule = new PopularChannelTransformerModule();
      this.provideReadCacheUseCaseTransformerProvider =
          DoubleCheck.provider(PopularChannelTransformerModule_ProvideReadCacheUseCaseTransformerFactory.create(popularChannelTransformerModule, provideChannelDataProvider));
      this.popularChannelReadCacheUseCaseProvider =
          DoubleCheck.provider(PopularChannelReadCacheUseCase_Factory.create(popularChannelRepositoryProvider, provideIoSchedulerProvider, provideUiSchedulerProvider, provideReadCacheUseCaseTransformerProvider));
      this.provideRefreshUseCaseTransformerProvider =
          DoubleCheck.provider(PopularChannelTransformerModule_ProvideRefreshUseCaseTransformerFactory.create(popularChannelTransformerModule, provideChannelDataProvider));
      this.popularChannelRefreshUseCaseProvider =
          DoubleCheck.provider(PopularChannelRefreshUseCase_Factory.create(popularChannelRepositoryProvider, provideIoSchedulerProvider, provideUiSchedulerProvider, provideRefreshUseCaseTransformerProvider));
      this.provideLoadMoreUseCaseTransformerProvider =
          DoubleCheck.provider(PopularChannelTransformerModule_ProvideLoadMoreUseCaseTransformerFactory.create(popularChannelTransformerModule, provideChannelDataProvider));
      this.popularChannelLoadMoreUseCaseProvider =
          DoubleCheck.provider(PopularChannelLoadMoreUseCase_Factory.create(popularChannelRepositoryProvider, provideIoSchedulerProvider, provideUiSchedulerProvider, provideLoadMoreUseCaseTransformerProvider));
      this.provideUpdateUseCaseTransformerProvider =
          DoubleCheck.provider(PopularChannelTransformerModule_ProvideUpdateUseCaseTransformerFactory.create(popularChannelTransformerModule, provideChannelDataProvider));
      this.popularChannelUpdateUseCaseProvider =
          DoubleCheck.provider(PopularChannelUpdateUseCase_Factory.create(popularChannelRepositoryProvider, provideIoSchedulerProvider, provideUiSchedulerProvider, provideUpdateUseCaseTransformerProvider));
      // Every use case provider must already be assigned here. The presenter factory takes all
      // four and resolves them only when the presenter is first requested.
      this.popularRefreshPresenterProvider =
          DoubleCheck.provider(PopularRefreshPresenter_Factory.create(popularChannelReadCacheUseCaseProvider, popularChannelRefreshUseCaseProvider, popularChannelLoadMoreUseCaseProvider, popularChannelUpdateUseCaseProvider));
      // Assigned after the use cases because none of them needs a context. The header manager, ad
      // listener, layout manager and decoration below all do.
      this.provideContextProvider =
          DoubleCheck.provider(ChannelModule_ProvideContextFactory.create(channelModule));
      this.popularChannelRefreshHeaderManagerProvider =
          DoubleCheck.provider(PopularChannelRefreshHeaderManager_Factory.create(popularRefreshPresenterProvider, provideChannelDataProvider, provideContextProvider));
      this.popularChannelPresenterProvider =
          DoubleCheck.provider(PopularChannelPresenter_Factory.create(provideChannelDataProvider, channelBookStateChangeUseCaseProvider, increaseRefCountUseCaseProvider, decreaseRefCountUseCaseProvider, provideReportViewedIdsInNewsListUseCaseProvider, popularRefreshPresenterProvider, popularChannelRefreshHeaderManagerProvider));
      this.provideRefreshDataProvider =
          DoubleCheck.provider(ChannelModule_ProvideRefreshDataFactory.create(channelModule));
      // The raw cast lets the presenter provider be passed where the factory declares a different
      // Provider type. Any mismatch would only appear as a ClassCastException when get() is
      // called.
      this.adFeedBackListenerImplProvider =
          DoubleCheck.provider(AdFeedBackListenerImpl_Factory.create(provideContextProvider, ((Provider) popularChannelPresenterProvider)));
      this.actionHelperRelatedDataProvider =
          DoubleCheck.provider(ActionHelperRelatedData_Factory.create(provideRefreshDataProvider, provideContextProvider, adFeedBackListenerImplProvider));
      this.advertisementReportProvider =
          DoubleCheck.provider(AdvertisementReport_Factory.create());
      // Same raw cast as the ad feedback listener. Adapter, ad listener and fragment all end up
      // holding the one cached presenter instance.
      this.newRecyclerViewAdapterProvider =
          DoubleCheck.provider(NewRecyclerViewAdapter_Factory.create(actionHelperRelatedDataProvider, advertisementReportProvider, ((Provider) popularChannelPresenterProvider)));
      this.provideLayoutManagerProvider =
          DoubleCheck.provider(NewsListDeclarations_ProvideLayoutManagerFactory.create(provideContextProvider));
      this.provideItemAnimatorProvider =
          DoubleCheck.provider(NewsListDeclarations_ProvideItemAnimatorFactory.create());
      this.provideItemDecorationProvider =
          DoubleCheck.provider(NewsListDeclarations_ProvideItemDecorationFactory.create(provideContextProvider));
      // Because of DoubleCheck, the adapter handed to the list view here is the same object later
      // injected into the fragment as its news adapter.
      this.newsRecyclerViewV2Provider =
          DoubleCheck.provider(NewsRecyclerViewV2_Factory.create(provideContextProvider, ((Provider) newRecyclerViewAdapterProvider), provideLayoutManagerProvider, provideItemAnimatorProvider, provideItemDecorationProvider));
    }

    @Override
    public void inject(PopularChannelFragment fragment) {
      injectPopularChannelFragment(fragment);
    }

    /**
     * Fills the base fragment's fields. The first call triggers construction of the whole graph,
     * and later calls on the same subcomponent reuse the cached objects.
     */
    private PopularChannelFragment injectPopularChannelFragment(
        PopularChannelFragment instance) {
      // Requesting the presenter first builds the use cases, refresh presenter and header manager.
      // The adapter and list view built next then receive that same presenter.
      BaseChannelFragment_MembersInjector.injectPresenter(instance, popularChannelPresenterProvider.get());
      BaseChannelFragment_MembersInjector.injectNewsListView(instance, newsRecyclerViewV2Provider.get());
      // Returns the adapter already created inside the list view in the previous step, not a
      // second one.
      BaseChannelFragment_MembersInjector.injectNewsAdapter(instance, newRecyclerViewAdapterProvider.get());
      return instance;
    }
  }

  /**
   * Only build() produces a component. No modules are stored.
   */
  public static final class Builder {
    private Builder() {
    }

    public UserComponent build() {
      return new DaggerUserComponent(this);
    }

    @Deprecated
    public Builder repositoryModule(RepositoryModule repositoryModule) {
      Preconditions.checkNotNull(repositoryModule);
      return this;
    }
  }
}
