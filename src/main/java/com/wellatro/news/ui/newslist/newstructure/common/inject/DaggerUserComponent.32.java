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
import com.wellatro.news.ui.newslist.newstructure.channel.hot.data.HotChannelRepository;
import com.wellatro.news.ui.newslist.newstructure.channel.hot.domain.HotChannelLoadMoreUseCase;
import com.wellatro.news.ui.newslist.newstructure.channel.hot.domain.HotChannelLoadMoreUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.channel.hot.domain.HotChannelReadCacheUseCase;
import com.wellatro.news.ui.newslist.newstructure.channel.hot.domain.HotChannelReadCacheUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.channel.hot.domain.HotChannelRefreshUseCase;
import com.wellatro.news.ui.newslist.newstructure.channel.hot.domain.HotChannelRefreshUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.channel.hot.domain.HotChannelUpdateUseCase;
import com.wellatro.news.ui.newslist.newstructure.channel.hot.domain.HotChannelUpdateUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.channel.hot.inject.HotChannelComponent;
import com.wellatro.news.ui.newslist.newstructure.channel.hot.inject.HotChannelTransformerModule;
import com.wellatro.news.ui.newslist.newstructure.channel.hot.inject.HotChannelTransformerModule_ProvideLoadMoreUseCaseTransformerFactory;
import com.wellatro.news.ui.newslist.newstructure.channel.hot.inject.HotChannelTransformerModule_ProvideReadCacheUseCaseTransformerFactory;
import com.wellatro.news.ui.newslist.newstructure.channel.hot.inject.HotChannelTransformerModule_ProvideRefreshUseCaseTransformerFactory;
import com.wellatro.news.ui.newslist.newstructure.channel.hot.inject.HotChannelTransformerModule_ProvideUpdateUseCaseTransformerFactory;
import com.wellatro.news.ui.newslist.newstructure.channel.hot.presentation.HotChannelFragment;
import com.wellatro.news.ui.newslist.newstructure.channel.hot.presentation.HotChannelPresenter;
import com.wellatro.news.ui.newslist.newstructure.channel.hot.presentation.HotChannelPresenter_Factory;
import com.wellatro.news.ui.newslist.newstructure.channel.hot.presentation.HotRefreshPresenter;
import com.wellatro.news.ui.newslist.newstructure.channel.hot.presentation.HotRefreshPresenter_Factory;
import com.wellatro.news.ui.newslist.newstructure.channel.popular.domain.PopularChannelLoadMoreUseCase;
import com.wellatro.news.ui.newslist.newstructure.channel.popular.domain.PopularChannelReadCacheUseCase;
import com.wellatro.news.ui.newslist.newstructure.channel.popular.domain.PopularChannelRefreshUseCase;
import com.wellatro.news.ui.newslist.newstructure.channel.popular.domain.PopularChannelUpdateUseCase;
import com.wellatro.news.ui.newslist.newstructure.channel.popular.inject.PopularChannelComponent;
import com.wellatro.news.ui.newslist.newstructure.channel.popular.inject.PopularChannelTransformerModule;
import com.wellatro.news.ui.newslist.newstructure.channel.popular.presentation.PopularChannelPresenter;
import com.wellatro.news.ui.newslist.newstructure.channel.popular.presentation.PopularChannelRefreshHeaderManager;
import com.wellatro.news.ui.newslist.newstructure.channel.popular.presentation.PopularRefreshPresenter;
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
 * Generated dependency injection component wiring the hot and popular channel
 * components, their use cases, presenters and adapters.
 */
public final class DaggerUserComponent implements UserComponent {
  /**
   * This is a field of the outer component, read by both channel subcomponents. Both therefore
   * work against the same repository provider.
   */
  private Provider<HotChannelRepository> hotChannelRepositoryProvider;

  /**
   * One instance forms one scope. Every binding wrapped below is created at most once per
   * HotChannelComponentImpl and shared by all of its consumers.
   */
  private final class HotChannelComponentImpl implements HotChannelComponent {
    private ChannelModule channelModule;

    private HotChannelTransformerModule hotChannelTransformerModule;

    private SchedulerModule schedulerModule;

    private Provider<ChannelData> provideChannelDataProvider;

    private Provider<Scheduler> provideUiSchedulerProvider;

    private Provider<ChannelBookStateChangeUseCase> channelBookStateChangeUseCaseProvider;

    private Provider<Scheduler> provideIoSchedulerProvider;

    private Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider;

    private Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider;

    private Provider<ReportViewedIdsInNewsListUseCase>
        provideReportViewedIdsInNewsListUseCaseProvider;

    private Provider<Set<ObservableTransformer<ReadCacheResponse<Card>, ReadCacheResponse<Card>>>>
        provideReadCacheUseCaseTransformerProvider;

    private Provider<HotChannelReadCacheUseCase> hotChannelReadCacheUseCaseProvider;

    private Provider<Set<ObservableTransformer<ChannelResponse, ChannelResponse>>>
        provideRefreshUseCaseTransformerProvider;

    private Provider<HotChannelRefreshUseCase> hotChannelRefreshUseCaseProvider;

    private Provider<Set<ObservableTransformer<ChannelResponse, ChannelResponse>>>
        provideLoadMoreUseCaseTransformerProvider;

    private Provider<HotChannelLoadMoreUseCase> hotChannelLoadMoreUseCaseProvider;

    private Provider<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>>
        provideUpdateUseCaseTransformerProvider;

    private Provider<HotChannelUpdateUseCase> hotChannelUpdateUseCaseProvider;

    private Provider<HotRefreshPresenter> hotRefreshPresenterProvider;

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

    /**
     * The constructor is private, so only the enclosing component can create this subcomponent,
     * and all providers are wired before it is returned.
     */
    private HotChannelComponentImpl(ChannelModule module) {
      initialize(module);
    }

    /**
     * Statement order matters. Each factory captures the provider fields as they are when create()
     * runs, so a provider must be assigned before any factory that takes it; moving a line earlier
     * would hand that factory a null field. The unchecked warnings come from the raw Provider
     * casts.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final ChannelModule module) {

      // A null module throws NullPointerException here, before any provider is built.
      this.channelModule = Preconditions.checkNotNull(module);
      // DoubleCheck.provider memoizes the wrapped factory. The first get() creates the value and
      // every later get() returns that same object, with locking so concurrent callers also see
      // one instance.
      this.provideChannelDataProvider =
          DoubleCheck.provider(ChannelModule_ProvideChannelDataFactory.create(channelModule));
      // SchedulerModule is created here rather than passed in, so the IO and UI schedulers are
      // fixed by that module. Every use case in this component shares the same two scheduler
      // instances.
      this.schedulerModule = new SchedulerModule();
      this.provideUiSchedulerProvider =
          DoubleCheck.provider(
              SchedulerModule_ProvideUiSchedulerFactory.create(schedulerModule));
      // hotChannelRepositoryProvider is read from the enclosing component at this moment and
      // captured by the factory. It must already be assigned before this component is constructed,
      // and reassigning the outer field afterwards does not reach this component.
      this.channelBookStateChangeUseCaseProvider =
          DoubleCheck.provider(
              ChannelBookStateChangeUseCase_Factory.create(
                  hotChannelRepositoryProvider, provideUiSchedulerProvider));
      this.provideIoSchedulerProvider =
          DoubleCheck.provider(
              SchedulerModule_ProvideIoSchedulerFactory.create(schedulerModule));
      this.increaseRefCountUseCaseProvider =
          DoubleCheck.provider(
              IncreaseRefCountUseCase_Factory.create(
                  hotChannelRepositoryProvider,
                  provideIoSchedulerProvider,
                  provideUiSchedulerProvider));
      this.decreaseRefCountUseCaseProvider =
          DoubleCheck.provider(
              DecreaseRefCountUseCase_Factory.create(
                  hotChannelRepositoryProvider,
                  provideIoSchedulerProvider,
                  provideUiSchedulerProvider));
      this.provideReportViewedIdsInNewsListUseCaseProvider =
          DoubleCheck.provider(
              ChannelModule_ProvideReportViewedIdsInNewsListUseCaseFactory.create(
                  channelModule, provideUiSchedulerProvider));
      // Like SchedulerModule, the transformer module is constructed locally. Only ChannelModule
      // comes from the caller.
      this.hotChannelTransformerModule = new HotChannelTransformerModule();
      // Each transformer set is derived from the channel data, and the use case below receives it
      // as its last argument. The read-cache, refresh, load-more and update steps follow the same
      // pattern with their own response types.
      this.provideReadCacheUseCaseTransformerProvider =
          DoubleCheck.provider(
              HotChannelTransformerModule_ProvideReadCacheUseCaseTransformerFactory.create(
                  hotChannelTransformerModule, provideChannelDataProvider));
      this.hotChannelReadCacheUseCaseProvider =
          DoubleCheck.provider(
              HotChannelReadCacheUseCase_Factory.create(
                  hotChannelRepositoryProvider,
                  provideIoSchedulerProvider,
                  provideUiSchedulerProvider,
                  provideReadCacheUseCaseTransformerProvider));
      this.provideRefreshUseCaseTransformerProvider =
          DoubleCheck.provider(
              HotChannelTransformerModule_ProvideRefreshUseCaseTransformerFactory.create(
                  hotChannelTransformerModule, provideChannelDataProvider));
      this.hotChannelRefreshUseCaseProvider =
          DoubleCheck.provider(
              HotChannelRefreshUseCase_Factory.create(
                  hotChannelRepositoryProvider,
                  provideIoSchedulerProvider,
                  provideUiSchedulerProvider,
                  provideRefreshUseCaseTransformerProvider));
      this.provideLoadMoreUseCaseTransformerProvider =
          DoubleCheck.provider(
              HotChannelTransformerModule_ProvideLoadMoreUseCaseTransformerFactory.create(
                  hotChannelTransformerModule, provideChannelDataProvider));
      this.hotChannelLoadMoreUseCaseProvider =
          DoubleCheck.provider(
              HotChannelLoadMoreUseCase_Factory.create(
                  hotChannelRepositoryProvider,
                  provideIoSchedulerProvider,
                  provideUiSchedulerProvider,
                  provideLoadMoreUseCaseTransformerProvider));
      this.provideUpdateUseCaseTransformerProvider =
          DoubleCheck.provider(
              HotChannelTransformerModule_ProvideUpdateUseCaseTransformerFactory.create(
                  hotChannelTransformerModule, provideChannelDataProvider));
      this.hotChannelUpdateUseCaseProvider =
          DoubleCheck.provider(
              HotChannelUpdateUseCase_Factory.create(
                  hotChannelRepositoryProvider,
                  provideIoSchedulerProvider,
                  provideUiSchedulerProvider,
                  provideUpdateUseCaseTransformerProvider));
      // The refresh presenter ties together the four hot-channel use cases above, each a single
      // instance within this component.
      this.hotRefreshPresenterProvider =
          DoubleCheck.provider(
              HotRefreshPresenter_Factory.create(
                  hotChannelReadCacheUseCaseProvider,
                  hotChannelRefreshUseCaseProvider,
                  hotChannelLoadMoreUseCaseProvider,
                  hotChannelUpdateUseCaseProvider));
      // Channel data reaches the presenter through the same memoized provider the transformer sets
      // use, so both see one ChannelData object.
      this.hotChannelPresenterProvider =
          DoubleCheck.provider(
              HotChannelPresenter_Factory.create(
                  provideChannelDataProvider,
                  channelBookStateChangeUseCaseProvider,
                  increaseRefCountUseCaseProvider,
                  decreaseRefCountUseCaseProvider,
                  provideReportViewedIdsInNewsListUseCaseProvider,
                  hotRefreshPresenterProvider));
      // Context and refresh data come from the caller's ChannelModule and are cached after their
      // first get().
      this.provideContextProvider =
          DoubleCheck.provider(ChannelModule_ProvideContextFactory.create(channelModule));
      this.provideRefreshDataProvider =
          DoubleCheck.provider(ChannelModule_ProvideRefreshDataFactory.create(channelModule));
      // The raw cast drops the generic type so the presenter provider fits the factory's parameter
      // type. The cast is unchecked at compile time, so a type mismatch would only surface at
      // runtime, where the value is used.
      this.adFeedBackListenerImplProvider =
          DoubleCheck.provider(
              AdFeedBackListenerImpl_Factory.create(
                  provideContextProvider, (Provider) hotChannelPresenterProvider));
      // The adapter-side helper receives the memoized feedback listener, which already holds the
      // shared presenter.
      this.actionHelperRelatedDataProvider =
          DoubleCheck.provider(
              ActionHelperRelatedData_Factory.create(
                  provideRefreshDataProvider, provideContextProvider, adFeedBackListenerImplProvider));
      this.advertisementReportProvider =
          DoubleCheck.provider(AdvertisementReport_Factory.create());
      // This is the same hotChannelPresenterProvider given to the feedback listener above, so the
      // adapter and the listener share one presenter with the fragment.
      this.newRecyclerViewAdapterProvider =
          DoubleCheck.provider(
              NewRecyclerViewAdapter_Factory.create(
                  actionHelperRelatedDataProvider,
                  advertisementReportProvider,
                  (Provider) hotChannelPresenterProvider));
      // The layout manager and item decoration are built from the module's Context. The item
      // animator needs no inputs.
      this.provideLayoutManagerProvider =
          DoubleCheck.provider(NewsListDeclarations_ProvideLayoutManagerFactory.create(provideContextProvider));
      this.provideItemAnimatorProvider =
          DoubleCheck.provider(NewsListDeclarations_ProvideItemAnimatorFactory.create());
      this.provideItemDecorationProvider =
          DoubleCheck.provider(NewsListDeclarations_ProvideItemDecorationFactory.create(provideContextProvider));
      // NewsRecyclerViewV2 is built with the same memoized adapter provider that injectNewsAdapter
      // reads later, so the list view and the fragment hold one adapter instance.
      this.newsRecyclerViewV2Provider =
          DoubleCheck.provider(
              NewsRecyclerViewV2_Factory.create(
                  provideContextProvider,
                  (Provider) newRecyclerViewAdapterProvider,
                  provideLayoutManagerProvider,
                  provideItemAnimatorProvider,
                  provideItemDecorationProvider));
    }

    /**
     * Members are set on the given fragment in place. Calling inject twice on the same component
     * gives the same objects again.
     */
    @Override
    public void inject(HotChannelFragment fragment) {
      injectHotChannelFragment(fragment);
    }

    /**
     * Each get() below goes through a DoubleCheck provider, so every fragment injected by this
     * component instance receives the same presenter, list view and adapter objects. A fragment
     * that needs fresh ones must come from a new component instance.
     */
    private HotChannelFragment injectHotChannelFragment(HotChannelFragment instance) {
      // Asking for the list view creates the adapter first if needed, so the later
      // injectNewsAdapter call returns that existing adapter.
      BaseChannelFragment_MembersInjector.injectPresenter(
          instance, hotChannelPresenterProvider.get());
      BaseChannelFragment_MembersInjector.injectNewsListView(
          instance, newsRecyclerViewV2Provider.get());
      BaseChannelFragment_MembersInjector.injectNewsAdapter(
          instance, newRecyclerViewAdapterProvider.get());
      // inject ignores this return value. The fragment passed in is updated in place.
      return instance;
    }
  }

  /**
   * This is the popular-channel counterpart of HotChannelComponentImpl with the same provider
   * layout. It adds a refresh header manager, and it also reads the outer
   * hotChannelRepositoryProvider field.
   */
  private final class PopularChannelComponentImpl implements PopularChannelComponent {
    private ChannelModule channelModule;

    private PopularChannelTransformerModule popularChannelTransformerModule;

    private SchedulerModule schedulerModule;

    private Provider<ChannelData> provideChannelDataProvider;

    private Provider<Scheduler> provideUiSchedulerProvider;

    private Provider<ChannelBookStateChangeUseCase> channelBookStateChangeUseCaseProvider;

    private Provider<Scheduler> provideIoSchedulerProvider;

    private Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider;

    private Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider;

    private Provider<ReportViewedIdsInNewsListUseCase>
        provideReportViewedIdsInNewsListUseCaseProvider;

    private Provider<Set<ObservableTransformer<ReadCacheResponse<Card>, ReadCacheResponse<Card>>>>
        provideReadCacheUseCaseTransformerProvider;

    private Provider<PopularChannelReadCacheUseCase> popularChannelReadCacheUseCaseProvider;

    private Provider<Set<ObservableTransformer<ChannelResponse, ChannelResponse>>>
        provideRefreshUseCaseTransformerProvider;

    private Provider<PopularChannelRefreshUseCase> popularChannelRefreshUseCaseProvider;

    private Provider<Set<ObservableTransformer<ChannelResponse, ChannelResponse>>>
        provideLoadMoreUseCaseTransformerProvider;

    private Provider<PopularChannelLoadMoreUseCase> popularChannelLoadMoreUseCaseProvider;

    private Provider<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>>
        provideUpdateUseCaseTransformerProvider;

    private Provider<PopularChannelUpdateUseCase> popularChannelUpdateUseCaseProvider;

    private Provider<PopularRefreshPresenter> popularRefreshPresenterProvider;

    private Provider<PopularChannelRefreshHeaderManager>
        popularChannelRefreshHeaderManagerProvider;

    private Provider<PopularChannelPresenter> popularChannelPresenterProvider;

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
     * The constructor is private and builds everything through initialize on creation, so the
     * module must be non-null and the outer providers set first.
     */
    private PopularChannelComponentImpl(ChannelModule module) {
      initialize(module);
    }
  }
}
