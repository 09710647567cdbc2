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
import com.wellatro.news.ui.newslist.newstructure.channel.hot.domain.HotChannelLoadMoreUseCase;
import com.wellatro.news.ui.newslist.newstructure.channel.hot.domain.HotChannelReadCacheUseCase;
import com.wellatro.news.ui.newslist.newstructure.channel.hot.domain.HotChannelRefreshUseCase;
import com.wellatro.news.ui.newslist.newstructure.channel.hot.domain.HotChannelUpdateUseCase;
import com.wellatro.news.ui.newslist.newstructure.channel.hot.inject.HotChannelComponent;
import com.wellatro.news.ui.newslist.newstructure.channel.hot.inject.HotChannelTransformerModule;
import com.wellatro.news.ui.newslist.newstructure.channel.hot.presentation.HotChannelPresenter;
import com.wellatro.news.ui.newslist.newstructure.channel.hot.presentation.HotRefreshPresenter;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.data.NormalChannelLocalDataSource;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.data.NormalChannelOfflineDataSource;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.data.NormalChannelRemoteDataSource;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.data.NormalChannelRepository;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.domain.usecase.NormalChannelGetListUseCase;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.domain.usecase.NormalChannelGetListUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.domain.usecase.NormalChannelLoadMoreUseCase;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.domain.usecase.NormalChannelLoadMoreUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.domain.usecase.NormalChannelRefreshUseCase;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.domain.usecase.NormalChannelRefreshUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.domain.usecase.NormalChannelUpdateUseCase;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.domain.usecase.NormalChannelUpdateUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.domain.usecase.NormalReadCacheUseCase;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.domain.usecase.NormalReadCacheUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.CommonNormalModule_ProvideNormalChannelRepositoryFactory;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.NormalChannelRepositoryFactory;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.NormalChannelTransformerModule;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.NormalChannelTransformerModule_ProvideLoadMoreUseCaseTransformerFactory;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.NormalChannelTransformerModule_ProvideReadCacheUseCaseTransformerFactory;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.NormalChannelTransformerModule_ProvideRefreshUseCaseTransformerFactory;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.NormalChannelTransformerModule_ProvideUpdateUseCaseTransformerFactory;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.NormalListViewChannelComponent;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.NormalChannelFragment;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.NormalChannelPresenter;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.NormalChannelPresenter_Factory;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.NormalRefreshPresenter;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.NormalRefreshPresenter_Factory;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;
import com.wellatro.news.ui.newslist.newstructure.common.data.helper.GenericCardRepositoryHelper;
import com.wellatro.news.ui.newslist.newstructure.common.list.NewsRecyclerViewV2;
import com.wellatro.news.ui.newslist.newstructure.common.list.NewsRecyclerViewV2_Factory;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.ChannelBookStateChangeUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.ChannelBookStateChangeUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.DecreaseRefCountUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.DecreaseRefCountUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.IncreaseRefCountUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.IncreaseRefCountUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.NotifyRepositorySomeDataChangeUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.NotifyRepositorySomeDataChangeUseCase_Factory;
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
 * Component that builds the news-list graph. Its channel components read the five Provider fields
 * below, so those fields must be assigned before any channel component is created.
 */
public final class DaggerUserComponent implements UserComponent {
  /**
   * These providers are passed by reference into the channel components' factories when initialize
   * runs. Reassigning a field afterwards does not affect a channel component that already exists.
   */
  private Provider<GenericCardRepositoryHelper> genericCardRepositoryHelperProvider;

  private Provider<NormalChannelRepositoryFactory> normalChannelRepositoryFactoryProvider;

  private Provider<NormalChannelLocalDataSource> normalChannelLocalDataSourceProvider;

  private Provider<NormalChannelRemoteDataSource> normalChannelRemoteDataSourceProvider;

  private Provider<NormalChannelOfflineDataSource> normalChannelOfflineDataSourceProvider;

  /**
   * Graph for one normal channel list. Every binding is wrapped in DoubleCheck, so each get() on
   * the same instance returns one shared object. Use one instance per fragment unless the
   * fragments are meant to share state.
   */
  private final class NormalListViewChannelComponentImpl implements NormalListViewChannelComponent {
    private ChannelModule channelModule;

    private Provider<ChannelData> provideChannelDataProvider;

    private Provider<NormalChannelRepository> provideNormalChannelRepositoryProvider;

    private SchedulerModule schedulerModule;

    private Provider<Scheduler> provideUiSchedulerProvider;

    private Provider<ChannelBookStateChangeUseCase> channelBookStateChangeUseCaseProvider;

    private Provider<Scheduler> provideIoSchedulerProvider;

    private Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider;

    private Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider;

    private Provider<ReportViewedIdsInNewsListUseCase> provideReportViewedIdsInNewsListUseCaseProvider;

    private Provider<NotifyRepositorySomeDataChangeUseCase> notifyRepositorySomeDataChangeUseCaseProvider;

    private NormalChannelTransformerModule normalChannelTransformerModule;

    private Provider<Set<ObservableTransformer<ReadCacheResponse<Card>, ReadCacheResponse<Card>>>> 
        provideReadCacheUseCaseTransformerProvider;

    private Provider<NormalReadCacheUseCase> normalReadCacheUseCaseProvider;

    private Provider<Set<ObservableTransformer<ChannelResponse, ChannelResponse>>> 
        provideRefreshUseCaseTransformerProvider;

    private Provider<NormalChannelRefreshUseCase> normalChannelRefreshUseCaseProvider;

    private Provider<Set<ObservableTransformer<ChannelResponse, ChannelResponse>>> 
        provideLoadMoreUseCaseTransformerProvider;

    private Provider<NormalChannelLoadMoreUseCase> normalChannelLoadMoreUseCaseProvider;

    private Provider<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>> 
        provideUpdateUseCaseTransformerProvider;

    private Provider<NormalChannelUpdateUseCase> normalChannelUpdateUseCaseProvider;

    private Provider<NormalChannelGetListUseCase> normalChannelGetListUseCaseProvider;

    private Provider<NormalRefreshPresenter> normalRefreshPresenterProvider;

    private Provider<NormalChannelPresenter> normalChannelPresenterProvider;

    private Provider<Context> provideContextProvider;

    private Provider<RefreshData> provideRefreshDataProvider;

    private Provider<AdFeedBackListenerImpl> adFeedBackListenerImplProvider;

    private Provider<ActionHelperRelatedData> actionHelperRelatedDataProvider;

    private Provider<AdvertisementReport> advertisementReportProvider;

    private Provider<NewRecyclerViewAdapter> newRecyclerViewAdapterProvider;

    private Provider<RecyclerView.LayoutManager> provideLayoutManagerProvider;

    private Provider<RecyclerView.ItemAnimator> provideItemAnimatorProvider;

    private Provider<RecyclerView.ItemDecoration> provideItemDecorationProvider;

    private Provider<NewsRecyclerViewV2> newsRecyclerViewV2Provider;

    /**
     * A null module fails here through Preconditions.checkNotNull, before any provider is built.
     */
    private NormalListViewChannelComponentImpl(ChannelModule channelModuleParam) {
      initialize(channelModuleParam);
    }

    /**
     * Order matters. Each factory receives the current value of the provider fields it depends on,
     * so every field must be assigned before a later line passes it on. Channel data comes first
     * because the repository, all four transformer sets and the channel presenter take it.
     */
    private void initialize(final ChannelModule channelModuleParam) {
      this.channelModule = Preconditions.checkNotNull(channelModuleParam);
      this.provideChannelDataProvider = 
          DoubleCheck.provider(ChannelModule_ProvideChannelDataFactory.create(channelModule));
      // The repository combines this channel's data with the five providers held by the outer
      // component. It is memoized, so every use case below works on the same repository object.
      this.provideNormalChannelRepositoryProvider = DoubleCheck.provider(
          CommonNormalModule_ProvideNormalChannelRepositoryFactory.create(
              provideChannelDataProvider, normalChannelRepositoryFactoryProvider, 
              normalChannelLocalDataSourceProvider, normalChannelRemoteDataSourceProvider, 
              normalChannelOfflineDataSourceProvider, genericCardRepositoryHelperProvider));
      // A new scheduler module per channel component. The UI and IO schedulers are memoized per
      // component, not shared across components.
      this.schedulerModule = new SchedulerModule();
      this.provideUiSchedulerProvider = 
          DoubleCheck.provider(SchedulerModule_ProvideUiSchedulerFactory.create(schedulerModule));
      // The raw Provider cast passes the repository provider where the factory expects a different
      // type argument. The compiler does not check this. The repository must really be of the type
      // the use case expects, or the mismatch surfaces only when the value is used.
      this.channelBookStateChangeUseCaseProvider = DoubleCheck.provider(
          ChannelBookStateChangeUseCase_Factory.create(
              (Provider) provideNormalChannelRepositoryProvider, provideUiSchedulerProvider));
      this.provideIoSchedulerProvider = 
          DoubleCheck.provider(SchedulerModule_ProvideIoSchedulerFactory.create(schedulerModule));
      this.increaseRefCountUseCaseProvider = DoubleCheck.provider(
          IncreaseRefCountUseCase_Factory.create(
              (Provider) provideNormalChannelRepositoryProvider, provideIoSchedulerProvider, 
              provideUiSchedulerProvider));
      this.decreaseRefCountUseCaseProvider = DoubleCheck.provider(
          DecreaseRefCountUseCase_Factory.create(
              (Provider) provideNormalChannelRepositoryProvider, provideIoSchedulerProvider, 
              provideUiSchedulerProvider));
      // Unlike the use cases around it, this one comes from the channel module and receives only
      // the UI scheduler, not the repository.
      this.provideReportViewedIdsInNewsListUseCaseProvider = DoubleCheck.provider(
          ChannelModule_ProvideReportViewedIdsInNewsListUseCaseFactory.create(
              channelModule, provideUiSchedulerProvider));
      this.notifyRepositorySomeDataChangeUseCaseProvider = DoubleCheck.provider(
          NotifyRepositorySomeDataChangeUseCase_Factory.create(
              (Provider) provideNormalChannelRepositoryProvider, provideUiSchedulerProvider));
      // Each transformer set is built from the channel data and memoized. Each use case therefore
      // always receives the same set instance.
      this.normalChannelTransformerModule = new NormalChannelTransformerModule();
      this.provideReadCacheUseCaseTransformerProvider = DoubleCheck.provider(
          NormalChannelTransformerModule_ProvideReadCacheUseCaseTransformerFactory.create(
              normalChannelTransformerModule, provideChannelDataProvider));
      this.normalReadCacheUseCaseProvider = DoubleCheck.provider(
          NormalReadCacheUseCase_Factory.create(
              provideNormalChannelRepositoryProvider, provideIoSchedulerProvider, 
              provideUiSchedulerProvider, provideReadCacheUseCaseTransformerProvider));
      this.provideRefreshUseCaseTransformerProvider = DoubleCheck.provider(
          NormalChannelTransformerModule_ProvideRefreshUseCaseTransformerFactory.create(
              normalChannelTransformerModule, provideChannelDataProvider));
      this.normalChannelRefreshUseCaseProvider = DoubleCheck.provider(
          NormalChannelRefreshUseCase_Factory.create(
              provideNormalChannelRepositoryProvider, provideIoSchedulerProvider, 
              provideUiSchedulerProvider, provideRefreshUseCaseTransformerProvider));
      this.provideLoadMoreUseCaseTransformerProvider = DoubleCheck.provider(
          NormalChannelTransformerModule_ProvideLoadMoreUseCaseTransformerFactory.create(
              normalChannelTransformerModule, provideChannelDataProvider));
      this.normalChannelLoadMoreUseCaseProvider = DoubleCheck.provider(
          NormalChannelLoadMoreUseCase_Factory.create(
              provideNormalChannelRepositoryProvider, provideIoSchedulerProvider, 
              provideUiSchedulerProvider, provideLoadMoreUseCaseTransformerProvider));
      this.provideUpdateUseCaseTransformerProvider = DoubleCheck.provider(
          NormalChannelTransformerModule_ProvideUpdateUseCaseTransformerFactory.create(
              normalChannelTransformerModule, provideChannelDataProvider));
      this.normalChannelUpdateUseCaseProvider = DoubleCheck.provider(
          NormalChannelUpdateUseCase_Factory.create(
              provideNormalChannelRepositoryProvider, provideIoSchedulerProvider, 
              provideUiSchedulerProvider, provideUpdateUseCaseTransformerProvider));
      // The get-list use case reuses the refresh transformer provider. It and the refresh use case
      // receive the very same set, so a change to that set affects both.
      this.normalChannelGetListUseCaseProvider = DoubleCheck.provider(
          NormalChannelGetListUseCase_Factory.create(
              provideNormalChannelRepositoryProvider, provideIoSchedulerProvider, 
              provideUiSchedulerProvider, provideRefreshUseCaseTransformerProvider));
      this.normalRefreshPresenterProvider = DoubleCheck.provider(
          NormalRefreshPresenter_Factory.create(
              normalReadCacheUseCaseProvider, normalChannelRefreshUseCaseProvider, 
              normalChannelLoadMoreUseCaseProvider, normalChannelUpdateUseCaseProvider, 
              normalChannelGetListUseCaseProvider));
      // The presenter is memoized. The ad feedback listener, the adapter and the fragment all
      // receive this one instance.
      this.normalChannelPresenterProvider = DoubleCheck.provider(
          NormalChannelPresenter_Factory.create(
              provideChannelDataProvider, channelBookStateChangeUseCaseProvider, 
              increaseRefCountUseCaseProvider, decreaseRefCountUseCaseProvider, 
              provideReportViewedIdsInNewsListUseCaseProvider, 
              notifyRepositorySomeDataChangeUseCaseProvider, normalRefreshPresenterProvider));
      this.provideContextProvider = 
          DoubleCheck.provider(ChannelModule_ProvideContextFactory.create(channelModule));
      this.provideRefreshDataProvider = 
          DoubleCheck.provider(ChannelModule_ProvideRefreshDataFactory.create(channelModule));
      // The listener reaches the presenter through a raw cast, so the presenter's type is not
      // checked against what the factory expects.
      this.adFeedBackListenerImplProvider = DoubleCheck.provider(
          AdFeedBackListenerImpl_Factory.create(
              provideContextProvider, (Provider) normalChannelPresenterProvider));
      this.actionHelperRelatedDataProvider = DoubleCheck.provider(
          ActionHelperRelatedData_Factory.create(
              provideRefreshDataProvider, provideContextProvider, adFeedBackListenerImplProvider));
      // The advertisement report has no dependencies, but it is still one instance per component.
      this.advertisementReportProvider = 
          DoubleCheck.provider(AdvertisementReport_Factory.create());
      // The adapter is shared. The same object goes into the list view below and is injected
      // separately into the fragment.
      this.newRecyclerViewAdapterProvider = DoubleCheck.provider(
          NewRecyclerViewAdapter_Factory.create(
              actionHelperRelatedDataProvider, advertisementReportProvider, 
              (Provider) normalChannelPresenterProvider));
      // The layout manager and item decoration are built from the channel module's context. The
      // item animator takes no inputs.
      this.provideLayoutManagerProvider = DoubleCheck.provider
          (NewsListDeclarations_ProvideLayoutManagerFactory.create(provideContextProvider));
      this.provideItemAnimatorProvider = 
          DoubleCheck.provider(NewsListDeclarations_ProvideItemAnimatorFactory.create());
      this.provideItemDecorationProvider = DoubleCheck.provider
          (NewsListDeclarations_ProvideItemDecorationFactory.create(provideContextProvider));
      // The list view gets the adapter provider through a raw cast. Because the adapter is
      // memoized, the list view and the fragment's adapter field end up holding the same object.
      this.newsRecyclerViewV2Provider = DoubleCheck.provider(
          NewsRecyclerViewV2_Factory.create(
              provideContextProvider, (Provider) newRecyclerViewAdapterProvider, provideLayoutManagerProvider, 
              provideItemAnimatorProvider, provideItemDecorationProvider));
    }

    /**
     * A second fragment injected through the same component gets the identical presenter, list
     * view and adapter.
     */
    @Override
    public void inject(NormalChannelFragment fragment) {
      injectNormalChannelFragment(fragment);
    }

    /**
     * Fields are set in this order: presenter, list view, adapter. The first get() on each
     * provider builds its object and any dependencies not yet built. The returned instance is the
     * argument itself.
     */
    private NormalChannelFragment injectNormalChannelFragment(NormalChannelFragment instance) {
      // Fetching the presenter first also builds the repository, schedulers and use cases it
      // depends on.
      BaseChannelFragment_MembersInjector.injectPresenter(
          instance, normalChannelPresenterProvider.get());
      BaseChannelFragment_MembersInjector.injectNewsListView(
          instance, newsRecyclerViewV2Provider.get());
      BaseChannelFragment_MembersInjector.injectNewsAdapter(
          instance, newRecyclerViewAdapterProvider.get());
      return instance;
    }
  }

  /**
   * Graph for the hot channel list. It keeps the same kinds of memoized providers as the normal
   * list, with hot-specific read-cache, refresh, load-more and update use cases and a hot refresh
   * presenter. Its fields list no notify-data-change or viewed-ids use case.
   */
  private final class HotChannelComponentImpl implements HotChannelComponent {
    private ChannelModule channelModule;

    private Provider<ChannelData> provideChannelDataProvider;

    private Provider<Scheduler> provideIoSchedulerProvider;

    private HotChannelTransformerModule hotChannelTransformerModule;

    private Provider<Set<ObservableTransformer<ReadCacheResponse<Card>, ReadCacheResponse<Card>>>> 
        provideReadCacheUseCaseTransformerProvider;

    private Provider<HotChannelReadCacheUseCase> hotChannelReadCacheUseCaseProvider;

    private Provider<Set<ObservableTransformer<ChannelResponse, ChannelResponse>>> 
        provideRefreshUseCaseTransformerProvider;

    private Provider<HotChannelRefreshUseCase> hotChannelRefreshUseCaseProvider;

    private Provider<Set<ObservableTransformer<ChannelResponse, ChannelResponse>>> 
        provideLoadMoreUseCaseTransformerProvider;

    private Provider<HotChannelLoadMoreUseCase> hotChannelLoadMoreUseCaseProvider;

    private Provider<HotChannelUpdateUseCase> hotChannelUpdateUseCaseProvider;

    private Provider<HotRefreshPresenter> hotRefreshPresenterProvider;

    private Provider<ChannelBookStateChangeUseCase> channelBookStateChangeUseCaseProvider;

    private Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider;

    private Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider;

    private Provider<HotChannelPresenter> hotChannelPresenterProvider;

    private Provider<Context> provideContextProvider;

    private Provider<RefreshData> provideRefreshDataProvider;

    private Provider<AdFeedBackListenerImpl> adFeedBackListenerImplProvider;

    private Provider<ActionHelperRelatedData> actionHelperRelatedDataProvider;

    private Provider<AdvertisementReport> advertisementReportProvider;

    private Provider<NewRecyclerViewAdapter> newRecyclerViewAdapterProvider;

    private Provider<RecyclerView.LayoutManager> provideLayoutManagerProvider;

    private Provider<RecyclerView.ItemAnimator> provideItemAnimatorProvider;

    private Provider<RecyclerView.ItemDecoration> provideItemDecorationProvider;

    private Provider<NewsRecyclerViewV2> newsRecyclerViewV2Provider;

  }
}
