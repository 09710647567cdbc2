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
import com.wellatro.news.ui.newslist.newstructure.channel.common.domain.ChannelResponse;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.data.NormalChannelRepository;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.domain.usecase.NormalChannelGetListUseCase;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.domain.usecase.NormalChannelLoadMoreUseCase;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.domain.usecase.NormalChannelRefreshUseCase;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.domain.usecase.NormalChannelUpdateUseCase;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.domain.usecase.NormalReadCacheUseCase;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.NormalChannelTransformerModule;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.NormalRefreshPresenter;
import com.wellatro.news.ui.newslist.newstructure.comic.home.inject.ComicChannelComponent;
import com.wellatro.news.ui.newslist.newstructure.comic.home.presentation.ComicChannelPresenter;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;
import com.wellatro.news.ui.newslist.newstructure.common.data.helper.GenericCardRepositoryHelper;
import com.wellatro.news.ui.newslist.newstructure.common.list.NewsRecyclerViewV2;
import com.wellatro.news.ui.newslist.newstructure.common.list.NewsRecyclerViewV2_Factory;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.ChannelBookStateChangeUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.DecreaseRefCountUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.IncreaseRefCountUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.NotifyRepositorySomeDataChangeUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.ReportViewedIdsInNewsListUseCase;
import com.wellatro.news.ui.newslist.newstructure.migutv.fullprogram.MiguFullProgramData;
import com.wellatro.news.ui.newslist.newstructure.migutv.fullprogram.data.MiguFullProgramRemoteDataSource;
import com.wellatro.news.ui.newslist.newstructure.migutv.fullprogram.data.MiguFullProgramRemoteDataSource_Factory;
import com.wellatro.news.ui.newslist.newstructure.migutv.fullprogram.data.MiguFullProgramRepository;
import com.wellatro.news.ui.newslist.newstructure.migutv.fullprogram.data.MiguFullProgramRepository_Factory;
import com.wellatro.news.ui.newslist.newstructure.migutv.fullprogram.domain.MiguFullProgramResponse;
import com.wellatro.news.ui.newslist.newstructure.migutv.fullprogram.domain.usecase.MiguFullProgramGetListUseCase;
import com.wellatro.news.ui.newslist.newstructure.migutv.fullprogram.domain.usecase.MiguFullProgramGetListUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.migutv.fullprogram.domain.usecase.MiguFullProgramRefreshUseCase;
import com.wellatro.news.ui.newslist.newstructure.migutv.fullprogram.domain.usecase.MiguFullProgramRefreshUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.migutv.fullprogram.domain.usecase.MiguFullProgramUpdateUseCase;
import com.wellatro.news.ui.newslist.newstructure.migutv.fullprogram.domain.usecase.MiguFullProgramUpdateUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.migutv.fullprogram.inject.MiguFullProgramComponent;
import com.wellatro.news.ui.newslist.newstructure.migutv.fullprogram.inject.MiguFullProgramModule;
import com.wellatro.news.ui.newslist.newstructure.migutv.fullprogram.inject.MiguFullProgramModule_ProvideChannelDataFactory;
import com.wellatro.news.ui.newslist.newstructure.migutv.fullprogram.inject.MiguFullProgramModule_ProvideContextFactory;
import com.wellatro.news.ui.newslist.newstructure.migutv.fullprogram.inject.MiguFullProgramModule_ProvideMiguFullProgramDataFactory;
import com.wellatro.news.ui.newslist.newstructure.migutv.fullprogram.inject.MiguFullProgramModule_ProvideRefreshDataFactory;
import com.wellatro.news.ui.newslist.newstructure.migutv.fullprogram.inject.MiguFullProgramTransformerModule;
import com.wellatro.news.ui.newslist.newstructure.migutv.fullprogram.inject.MiguFullProgramTransformerModule_ProvideGetListUseCaseTransformerFactory;
import com.wellatro.news.ui.newslist.newstructure.migutv.fullprogram.inject.MiguFullProgramTransformerModule_ProvideRefreshUseCaseTransformerFactory;
import com.wellatro.news.ui.newslist.newstructure.migutv.fullprogram.inject.MiguFullProgramTransformerModule_ProvideUpdateUseCaseTransformerFactory;
import com.wellatro.news.ui.newslist.newstructure.migutv.fullprogram.presentation.MiguFullProgramListFragment;
import com.wellatro.news.ui.newslist.newstructure.migutv.fullprogram.presentation.MiguFullProgramListFragment_MembersInjector;
import com.wellatro.news.ui.newslist.newstructure.migutv.fullprogram.presentation.MiguFullProgramPresenter;
import com.wellatro.news.ui.newslist.newstructure.migutv.fullprogram.presentation.MiguFullProgramPresenter_Factory;
import com.wellatro.news.ui.newslist.newstructure.migutv.fullprogram.presentation.MiguFullProgramRefreshPresenter_Factory;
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
 * Root implementation of UserComponent. The subcomponents are non-static inner classes so their
 * graphs can read providers held here, such as genericCardRepositoryHelperProvider.
 */
public final class DaggerUserComponent implements UserComponent {
  private Provider<GenericCardRepositoryHelper> genericCardRepositoryHelperProvider;

  /**
   * Object graph for one Migu full-program list screen. Every provider here wrapped in DoubleCheck
   * is lazy and memoized, so each component instance creates at most one of each object, and every
   * consumer in this graph shares that instance.
   */
  private final class MiguFullProgramComponentImpl implements MiguFullProgramComponent {
    private SchedulerModule schedulerModule;

    private MiguFullProgramTransformerModule miguFullProgramTransformerModule;

    private Provider<Scheduler> provideIoSchedulerProvider;

    private Provider<Scheduler> provideUiSchedulerProvider;

    private Provider<Set<ObservableTransformer<MiguFullProgramResponse, MiguFullProgramResponse>>> provideRefreshUseCaseTransformerProvider;

    private Provider<MiguFullProgramRepository> miguFullProgramRepositoryProvider;

    private Provider<MiguFullProgramRemoteDataSource> miguFullProgramRemoteDataSourceProvider;

    private Provider<MiguFullProgramRefreshUseCase> miguFullProgramRefreshUseCaseProvider;

    private Provider<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>> provideUpdateUseCaseTransformerProvider;

    private Provider<MiguFullProgramUpdateUseCase> miguFullProgramUpdateUseCaseProvider;

    private Provider<Set<ObservableTransformer<MiguFullProgramResponse, MiguFullProgramResponse>>> provideGetListUseCaseTransformerProvider;

    private Provider<MiguFullProgramGetListUseCase> miguFullProgramGetListUseCaseProvider;

    private MiguFullProgramRefreshPresenter_Factory miguFullProgramRefreshPresenterProvider;

    private MiguFullProgramModule miguFullProgramModule;

    private Provider<ChannelData> provideChannelDataProvider;

    private Provider<MiguFullProgramData> provideMiguFullProgramDataProvider;

    private Provider<MiguFullProgramPresenter> miguFullProgramPresenterProvider;

    private Provider<RefreshData> provideRefreshDataProvider;

    private Provider<Context> provideContextProvider;

    private Provider<AdFeedBackListenerImpl> adFeedBackListenerImplProvider;

    private Provider<ActionHelperRelatedData> actionHelperRelatedDataProvider;

    private Provider<AdvertisementReport> advertisementReportProvider;

    private Provider<NewRecyclerViewAdapter> newRecyclerViewAdapterProvider;

    private CommonLinearRecyclerViewDeclarations commonLinearRecyclerViewDeclarations;

    private Provider<RecyclerView.LayoutManager> provideLayoutManagerProvider;

    private Provider<RecyclerView.ItemAnimator> provideItemAnimatorProvider;

    private Provider<RecyclerView.ItemDecoration> provideItemDecorationProvider;

    private Provider<NewsRecyclerViewV2> newsRecyclerViewV2Provider;

    /**
     * The module carries the per-screen values: channel data, Migu data, refresh data and context.
     * A null module fails in initialize with a NullPointerException, so the component is never
     * half-usable.
     */
    private MiguFullProgramComponentImpl(MiguFullProgramModule miguFullProgramModuleParam) {
      initialize(miguFullProgramModuleParam);
    }

    /**
     * Order matters. Each factory captures the provider fields as they are when create() runs, so
     * a field passed before it is assigned would be stored as null. Providers must be built after
     * everything they depend on.
     */
    private void initialize(final MiguFullProgramModule miguFullProgramModuleParam) {
      this.miguFullProgramRemoteDataSourceProvider =
          DoubleCheck.provider(MiguFullProgramRemoteDataSource_Factory.create());

      // The repository is fed by this graph's remote data source and the helper provider from the
      // enclosing component.
      this.miguFullProgramRepositoryProvider =
          DoubleCheck.provider(MiguFullProgramRepository_Factory.create(
                  miguFullProgramRemoteDataSourceProvider, genericCardRepositoryHelperProvider));

      // Each component instance gets its own SchedulerModule, so the io and ui scheduler providers
      // are memoized per component, not across components.
      this.schedulerModule = new SchedulerModule();

      this.provideIoSchedulerProvider =
          DoubleCheck.provider(SchedulerModule_ProvideIoSchedulerFactory.create(schedulerModule));

      this.provideUiSchedulerProvider =
          DoubleCheck.provider(SchedulerModule_ProvideUiSchedulerFactory.create(schedulerModule));

      // One transformer module instance backs the refresh, update and get-list transformer sets.
      // Each set is memoized separately.
      this.miguFullProgramTransformerModule = new MiguFullProgramTransformerModule();

      this.provideRefreshUseCaseTransformerProvider =
          DoubleCheck.provider(MiguFullProgramTransformerModule_ProvideRefreshUseCaseTransformerFactory.create(
                  miguFullProgramTransformerModule));

      // All three use cases share the same repository, io scheduler and ui scheduler instances.
      // Only the transformer set differs.
      this.miguFullProgramRefreshUseCaseProvider =
          DoubleCheck.provider(MiguFullProgramRefreshUseCase_Factory.create(miguFullProgramRepositoryProvider, provideIoSchedulerProvider, provideUiSchedulerProvider, provideRefreshUseCaseTransformerProvider));

      this.provideUpdateUseCaseTransformerProvider =
          DoubleCheck.provider(MiguFullProgramTransformerModule_ProvideUpdateUseCaseTransformerFactory.create(
                  miguFullProgramTransformerModule));

      this.miguFullProgramUpdateUseCaseProvider =
          DoubleCheck.provider(MiguFullProgramUpdateUseCase_Factory.create(miguFullProgramRepositoryProvider, provideIoSchedulerProvider, provideUiSchedulerProvider, provideUpdateUseCaseTransformerProvider));

      this.provideGetListUseCaseTransformerProvider =
          DoubleCheck.provider(MiguFullProgramTransformerModule_ProvideGetListUseCaseTransformerFactory.create(
                  miguFullProgramTransformerModule));

      this.miguFullProgramGetListUseCaseProvider =
          DoubleCheck.provider(MiguFullProgramGetListUseCase_Factory.create(miguFullProgramRepositoryProvider, provideIoSchedulerProvider, provideUiSchedulerProvider, provideGetListUseCaseTransformerProvider));

      // This factory is not wrapped in DoubleCheck, so every get() builds a new refresh presenter.
      // It is only read by the memoized presenter provider below, so in practice one is built per
      // component.
      this.miguFullProgramRefreshPresenterProvider =
          MiguFullProgramRefreshPresenter_Factory.create(miguFullProgramRefreshUseCaseProvider, miguFullProgramUpdateUseCaseProvider, miguFullProgramGetListUseCaseProvider);

      // Throws NullPointerException here for a null module. Everything assigned above this line
      // does not need the module.
      this.miguFullProgramModule = Preconditions.checkNotNull(miguFullProgramModuleParam);

      this.provideChannelDataProvider =
          DoubleCheck.provider(MiguFullProgramModule_ProvideChannelDataFactory.create(miguFullProgramModule));

      this.provideMiguFullProgramDataProvider =
          DoubleCheck.provider(MiguFullProgramModule_ProvideMiguFullProgramDataFactory.create(miguFullProgramModule));

      // The presenter is memoized. The fragment, the adapter and the ad feedback listener below
      // all receive this same instance.
      this.miguFullProgramPresenterProvider =
          DoubleCheck.provider(MiguFullProgramPresenter_Factory.create(miguFullProgramRefreshPresenterProvider, provideChannelDataProvider, provideMiguFullProgramDataProvider));

      this.provideRefreshDataProvider =
          DoubleCheck.provider(
              MiguFullProgramModule_ProvideRefreshDataFactory.create(miguFullProgramModule));

      this.provideContextProvider =
          DoubleCheck.provider(
              MiguFullProgramModule_ProvideContextFactory.create(miguFullProgramModule));

      // The raw Provider cast lets the presenter provider be passed where a provider of another
      // declared type is expected. The check is unchecked, so the presenter must be assignable to
      // that type, or get() fails at runtime with ClassCastException.
      this.adFeedBackListenerImplProvider =
          DoubleCheck.provider(AdFeedBackListenerImpl_Factory.create(provideContextProvider, (Provider) miguFullProgramPresenterProvider));

      // Depends on the memoized feedback listener, so the listener and this helper are created
      // together on first use and reused afterwards.
      this.actionHelperRelatedDataProvider =
          DoubleCheck.provider(ActionHelperRelatedData_Factory.create(provideRefreshDataProvider, provideContextProvider, adFeedBackListenerImplProvider));

      this.advertisementReportProvider =
          DoubleCheck.provider(AdvertisementReport_Factory.create());

      // The adapter receives the same presenter instance as the fragment, through the same raw
      // cast as above.
      this.newRecyclerViewAdapterProvider =
          DoubleCheck.provider(NewRecyclerViewAdapter_Factory.create(actionHelperRelatedDataProvider, advertisementReportProvider, (Provider) miguFullProgramPresenterProvider));

      // The layout manager and item animator read from this declarations instance. The item
      // decoration factory takes only the context.
      this.commonLinearRecyclerViewDeclarations = new CommonLinearRecyclerViewDeclarations();

      this.provideLayoutManagerProvider =
          DoubleCheck.provider(CommonLinearRecyclerViewDeclarations_ProvideLayoutManagerFactory.create(commonLinearRecyclerViewDeclarations, provideContextProvider));

      this.provideItemAnimatorProvider =
          DoubleCheck.provider(CommonLinearRecyclerViewDeclarations_ProvideItemAnimatorFactory.create(commonLinearRecyclerViewDeclarations));

      this.provideItemDecorationProvider =
          DoubleCheck.provider(CommonLinearRecyclerViewDeclarations_ProvideItemDecorationFactory.create(provideContextProvider));

      // The list view receives the memoized adapter provider, so it holds the same adapter
      // instance that is injected into the fragment.
      this.newsRecyclerViewV2Provider =
          DoubleCheck.provider(NewsRecyclerViewV2_Factory.create(provideContextProvider, (Provider) newRecyclerViewAdapterProvider, provideLayoutManagerProvider, provideItemAnimatorProvider, provideItemDecorationProvider));
    }

    @Override
    public void inject(MiguFullProgramListFragment miguFullProgramListFragment) {
      injectMiguFullProgramListFragment(miguFullProgramListFragment);
    }

    /**
     * Each get() returns the memoized instance, so injecting another fragment through the same
     * component hands it the presenter, adapter and list view already in use. Use one component
     * per fragment instance.
     */
    private MiguFullProgramListFragment injectMiguFullProgramListFragment(
        MiguFullProgramListFragment instance) {
      // Presenter first: resolving the adapter and the list view also resolves the presenter, and
      // all of them end up with this one instance.
      MiguFullProgramListFragment_MembersInjector.injectPresenter(
          instance, miguFullProgramPresenterProvider.get());

      MiguFullProgramListFragment_MembersInjector.injectAdapter(
          instance, newRecyclerViewAdapterProvider.get());

      MiguFullProgramListFragment_MembersInjector.injectNewsListView(
          instance, newsRecyclerViewV2Provider.get());

      return instance;
    }
  }

  /**
   * Object graph for the comic channel screen. It is built on the normal-channel use cases and
   * transformers, configured by a ChannelModule.
   */
  private final class ComicChannelComponentImpl implements ComicChannelComponent {
    private SchedulerModule schedulerModule;

    private NormalChannelTransformerModule normalChannelTransformerModule;

    private Provider<Scheduler> provideIoSchedulerProvider;

    private Provider<Scheduler> provideUiSchedulerProvider;

    private Provider<Set<ObservableTransformer<ChannelResponse, ChannelResponse>>> provideRefreshUseCaseTransformerProvider;

    /**
     * The repository is provided through a module method, not a class factory.
     */
    private Provider<NormalChannelRepository> provideNormalChannelRepositoryProvider;

    private Provider<NormalChannelRefreshUseCase> normalChannelRefreshUseCaseProvider;

    private Provider<Set<ObservableTransformer<ChannelResponse, ChannelResponse>>> provideLoadMoreUseCaseTransformerProvider;

    private Provider<NormalChannelLoadMoreUseCase> normalChannelLoadMoreUseCaseProvider;

    private Provider<Set<ObservableTransformer<ReadCacheResponse<Card>, ReadCacheResponse<Card>>>> provideReadCacheUseCaseTransformerProvider;

    private Provider<NormalReadCacheUseCase> normalReadCacheUseCaseProvider;

    private Provider<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>> provideUpdateUseCaseTransformerProvider;

    private Provider<NormalChannelUpdateUseCase> normalChannelUpdateUseCaseProvider;

    private Provider<NormalChannelGetListUseCase> normalChannelGetListUseCaseProvider;

    /**
     * As in the Migu graph, the refresh presenter combines the refresh, load-more, read-cache,
     * update and get-list use cases declared above.
     */
    private Provider<NormalRefreshPresenter> normalRefreshPresenterProvider;

    private ChannelModule channelModule;

    private Provider<ChannelData> provideChannelDataProvider;

    private Provider<Context> provideContextProvider;

    private Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider;

    private Provider<RefreshData> provideRefreshDataProvider;

    private Provider<ComicChannelPresenter> comicChannelPresenterProvider;

    private Provider<AdFeedBackListenerImpl> adFeedBackListenerImplProvider;

    private Provider<ActionHelperRelatedData> actionHelperRelatedDataProvider;

    private Provider<AdvertisementReport> advertisementReportProvider;

    private Provider<NewRecyclerViewAdapter> newRecyclerViewAdapterProvider;

    private Provider<RecyclerView.LayoutManager> provideLayoutManagerProvider;

    private Provider<RecyclerView.ItemAnimator> provideItemAnimatorProvider;

    private Provider<RecyclerView.ItemDecoration> provideItemDecorationProvider;

    private Provider<NewsRecyclerViewV2> newsRecyclerViewV2Provider;

    private Provider<ChannelBookStateChangeUseCase> channelBookStateChangeUseCaseProvider;

    private Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider;

    private Provider<NotifyRepositorySomeDataChangeUseCase> notifyRepositorySomeDataChangeUseCaseProvider;

    private Provider<ReportViewedIdsInNewsListUseCase> provideReportViewedIdsInNewsListUseCaseProvider;

    /**
     * The channel module supplies the per-channel values: channel data, context and refresh data.
     */
    private ComicChannelComponentImpl(ChannelModule channelModuleParam) {
      initialize(channelModuleParam);
    }
  }
}
