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
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;
import com.wellatro.news.ui.newslist.newstructure.common.data.helper.GenericCardRepositoryHelper;
import com.wellatro.news.ui.newslist.newstructure.common.list.NewsRecyclerViewV2;
import com.wellatro.news.ui.newslist.newstructure.common.list.NewsRecyclerViewV2_Factory;
import com.wellatro.news.ui.newslist.newstructure.discoverycollection.discovery.data.DiscoveryRepository;
import com.wellatro.news.ui.newslist.newstructure.discoverycollection.discovery.domain.DiscoveryReadCacheUseCase;
import com.wellatro.news.ui.newslist.newstructure.discoverycollection.discovery.domain.DiscoveryReadCacheUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.discoverycollection.discovery.domain.DiscoveryRefreshUseCase;
import com.wellatro.news.ui.newslist.newstructure.discoverycollection.discovery.domain.DiscoveryRefreshUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.discoverycollection.discovery.inject.DiscoveryComponent;
import com.wellatro.news.ui.newslist.newstructure.discoverycollection.discovery.inject.DiscoveryModule;
import com.wellatro.news.ui.newslist.newstructure.discoverycollection.discovery.inject.DiscoveryModule_ProvideChannelDataFactory;
import com.wellatro.news.ui.newslist.newstructure.discoverycollection.discovery.inject.DiscoveryModule_ProvideContextFactory;
import com.wellatro.news.ui.newslist.newstructure.discoverycollection.discovery.inject.DiscoveryModule_ProvideRefreshDataFactory;
import com.wellatro.news.ui.newslist.newstructure.discoverycollection.discovery.presentation.DiscoveryFragment;
import com.wellatro.news.ui.newslist.newstructure.discoverycollection.discovery.presentation.DiscoveryFragment_MembersInjector;
import com.wellatro.news.ui.newslist.newstructure.discoverycollection.discovery.presentation.DiscoveryPresenter;
import com.wellatro.news.ui.newslist.newstructure.discoverycollection.discovery.presentation.DiscoveryPresenter_Factory;
import com.wellatro.news.ui.newslist.newstructure.discoverycollection.discovery.presentation.DiscoveryRefreshPresenter;
import com.wellatro.news.ui.newslist.newstructure.discoverycollection.discovery.presentation.DiscoveryRefreshPresenter_Factory;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.DecreaseRefCountUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.DecreaseRefCountUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.IncreaseRefCountUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.IncreaseRefCountUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.fm.data.FMStationRepository;
import com.wellatro.news.ui.newslist.newstructure.fm.data.FMStationRepository_Factory;
import com.wellatro.news.ui.newslist.newstructure.fm.data.GetClassificationStationRemoteDataSource;
import com.wellatro.news.ui.newslist.newstructure.fm.data.GetClassificationStationRemoteDataSource_Factory;
import com.wellatro.news.ui.newslist.newstructure.fm.data.GetMyStationRemoteDataSource;
import com.wellatro.news.ui.newslist.newstructure.fm.data.GetMyStationRemoteDataSource_Factory;
import com.wellatro.news.ui.newslist.newstructure.fm.domain.usecase.FMStationLoadMoreUseCase;
import com.wellatro.news.ui.newslist.newstructure.fm.domain.usecase.FMStationLoadMoreUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.fm.domain.usecase.FMStationRefreshUseCase;
import com.wellatro.news.ui.newslist.newstructure.fm.domain.usecase.FMStationRefreshUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.fm.domain.usecase.FMStationUpdateUseCase;
import com.wellatro.news.ui.newslist.newstructure.fm.domain.usecase.FMStationUpdateUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.fm.inject.FMStationComponent;
import com.wellatro.news.ui.newslist.newstructure.fm.inject.FMStationModule;
import com.wellatro.news.ui.newslist.newstructure.fm.inject.FMStationModule_ProvideContextFactory;
import com.wellatro.news.ui.newslist.newstructure.fm.inject.FMStationModule_ProvideDataFactory;
import com.wellatro.news.ui.newslist.newstructure.fm.inject.FMStationModule_ProvideRefreshDataFactory;
import com.wellatro.news.ui.newslist.newstructure.fm.inject.FMStationTransformerModule;
import com.wellatro.news.ui.newslist.newstructure.fm.inject.FMStationTransformerModule_ProvideLoadMoreUseCaseTransformerFactory;
import com.wellatro.news.ui.newslist.newstructure.fm.inject.FMStationTransformerModule_ProvideRefreshUseCaseTransformerFactory;
import com.wellatro.news.ui.newslist.newstructure.fm.inject.FMStationTransformerModule_ProvideUpdateUseCaseTransformerFactory;
import com.wellatro.news.ui.newslist.newstructure.fm.presentation.FMStationFragment;
import com.wellatro.news.ui.newslist.newstructure.fm.presentation.FMStationFragment_MembersInjector;
import com.wellatro.news.ui.newslist.newstructure.fm.presentation.FMStationPresenter;
import com.wellatro.news.ui.newslist.newstructure.fm.presentation.FMStationPresenter_Factory;
import com.wellatro.news.ui.newslist.newstructure.fm.presentation.FMStationRefreshPresenter;
import com.wellatro.news.ui.newslist.newstructure.fm.presentation.FMStationRefreshPresenter_Factory;
import com.wellatro.news.ui.newslist.newstructure.fm.presentation.GetStationsData;
import com.wellatro.thor.domain.bean.RefreshResponse;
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
 * Holds the user-level providers; the two inner component classes are non-static so they can reach
 * these fields through DaggerUserComponent.this.
 */
public final class DaggerUserComponent implements UserComponent {
  /**
   * Shared by every nested Discovery component built from this instance. It must be set before any
   * of them is created, because they read it during their own setup.
   */
  private Provider<DiscoveryRepository> discoveryRepositoryProvider;

  /**
   * Read by the FM component's setup and passed to its repository. It must be assigned before an
   * FM component is created.
   */
  private Provider<GenericCardRepositoryHelper> genericCardRepositoryHelperProvider;

  /**
   * Per-screen component for the FM station list. All scoped objects live as long as one instance
   * of this class.
   */
  private final class FMStationComponentImpl implements FMStationComponent {
    private FMStationModule fMStationModule;

    private FMStationTransformerModule fMStationTransformerModule;

    private SchedulerModule schedulerModule;

    private Provider<GetClassificationStationRemoteDataSource> getClassificationStationRemoteDataSourceProvider;

    private Provider<FMStationUpdateUseCase> fMStationUpdateUseCaseProvider;

    private Provider<FMStationRefreshUseCase> fMStationRefreshUseCaseProvider;

    private Provider<GetStationsData> provideDataProvider;

    private Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider;

    private Provider<FMStationRefreshPresenter> fMStationRefreshPresenterProvider;

    private Provider<NewRecyclerViewAdapter> newRecyclerViewAdapterProvider;

    private Provider<FMStationLoadMoreUseCase> fMStationLoadMoreUseCaseProvider;

    private Provider<GetMyStationRemoteDataSource> getMyStationRemoteDataSourceProvider;

    private Provider<AdvertisementReport> advertisementReportProvider;

    private Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider;

    private Provider<RefreshData> provideRefreshDataProvider;

    private Provider<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>> provideUpdateUseCaseTransformerProvider;

    private Provider<RecyclerView.LayoutManager> provideLayoutManagerProvider;

    private Provider<RecyclerView.ItemDecoration> provideItemDecorationProvider;

    private Provider<RecyclerView.ItemAnimator> provideItemAnimatorProvider;

    private Provider<Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>>> provideLoadMoreUseCaseTransformerProvider;

    private Provider<Scheduler> provideUiSchedulerProvider;

    private FMStationPresenter_Factory fMStationPresenterProvider;

    private Provider<Scheduler> provideIoSchedulerProvider;

    private Provider<ActionHelperRelatedData> actionHelperRelatedDataProvider;

    private Provider<NewsRecyclerViewV2> newsRecyclerViewV2Provider;

    private Provider<Context> provideContextProvider;

    private Provider<Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>>> provideRefreshUseCaseTransformerProvider;

    private Provider<AdFeedBackListenerImpl> adFeedBackListenerImplProvider;

    private Provider<FMStationRepository> fMStationRepositoryProvider;

    /**
     * All wiring happens eagerly here, but objects are created only on the first get() of each
     * provider.
     */
    private FMStationComponentImpl(FMStationModule fMStationModuleParam) {
      initialize(fMStationModuleParam);
    }

    /**
     * Builds a new presenter on every call, so each inject() hands the fragment a fresh instance.
     * Its dependencies come from DoubleCheck providers and are shared across those instances.
     */
    private FMStationPresenter getFMStationPresenter() {
      return new FMStationPresenter(provideDataProvider.get(), fMStationRefreshPresenterProvider.get(), increaseRefCountUseCaseProvider.get(), decreaseRefCountUseCaseProvider.get());
    }

    /**
     * Fills the fragment's presenter, adapter and list view fields. The return value of the helper
     * is not needed by callers.
     */
    @Override
    public void inject(FMStationFragment fMStationFragment) {
      injectFMStationFragment(fMStationFragment);
    }

    /**
     * Order matters: each factory captures the Provider object held in a field at the moment it is
     * created. Using a field before its assignment line would pass null into the factory, and that
     * would only fail later on get().
     */
    private void initialize(final FMStationModule fMStationModuleParam) {
      // Throws NullPointerException at construction when the module is null, so a component never
      // exists without its module.
      this.fMStationModule = Preconditions.checkNotNull(fMStationModuleParam);
      // DoubleCheck memoizes per component instance: the first get() creates the value and later
      // calls return it. A new FMStationComponentImpl gets its own set of these objects.
      this.provideDataProvider = DoubleCheck.provider(FMStationModule_ProvideDataFactory.create(fMStationModule));
      this.getMyStationRemoteDataSourceProvider = DoubleCheck.provider(GetMyStationRemoteDataSource_Factory.create());
      this.getClassificationStationRemoteDataSourceProvider = DoubleCheck.provider(GetClassificationStationRemoteDataSource_Factory.create());
      // The repository helper comes from the enclosing component. All FM and Discovery components
      // built from one DaggerUserComponent share it, while the repository itself is per FM
      // component.
      this.fMStationRepositoryProvider = DoubleCheck.provider(FMStationRepository_Factory.create(DaggerUserComponent.this.genericCardRepositoryHelperProvider, getMyStationRemoteDataSourceProvider, getClassificationStationRemoteDataSourceProvider));
      // Each nested component creates its own SchedulerModule, so the scheduler providers are
      // memoized per component rather than across the whole user component.
      this.schedulerModule = new SchedulerModule();
      this.provideIoSchedulerProvider = DoubleCheck.provider(SchedulerModule_ProvideIoSchedulerFactory.create(schedulerModule));
      this.provideUiSchedulerProvider = DoubleCheck.provider(SchedulerModule_ProvideUiSchedulerFactory.create(schedulerModule));
      this.fMStationTransformerModule = new FMStationTransformerModule();
      this.provideRefreshUseCaseTransformerProvider = DoubleCheck.provider(FMStationTransformerModule_ProvideRefreshUseCaseTransformerFactory.create(fMStationTransformerModule));
      // The refresh, load-more and update use cases all take the same memoized repository and
      // schedulers. State kept in the repository is therefore seen by all three.
      this.fMStationRefreshUseCaseProvider = DoubleCheck.provider(FMStationRefreshUseCase_Factory.create(fMStationRepositoryProvider, provideIoSchedulerProvider, provideUiSchedulerProvider, provideRefreshUseCaseTransformerProvider));
      this.provideLoadMoreUseCaseTransformerProvider = DoubleCheck.provider(FMStationTransformerModule_ProvideLoadMoreUseCaseTransformerFactory.create(fMStationTransformerModule));
      this.fMStationLoadMoreUseCaseProvider = DoubleCheck.provider(FMStationLoadMoreUseCase_Factory.create(fMStationRepositoryProvider, provideIoSchedulerProvider, provideUiSchedulerProvider, provideLoadMoreUseCaseTransformerProvider));
      this.provideUpdateUseCaseTransformerProvider = DoubleCheck.provider(FMStationTransformerModule_ProvideUpdateUseCaseTransformerFactory.create(fMStationTransformerModule));
      this.fMStationUpdateUseCaseProvider = DoubleCheck.provider(FMStationUpdateUseCase_Factory.create(fMStationRepositoryProvider, provideIoSchedulerProvider, provideUiSchedulerProvider, provideUpdateUseCaseTransformerProvider));
      this.fMStationRefreshPresenterProvider = DoubleCheck.provider(FMStationRefreshPresenter_Factory.create(fMStationRefreshUseCaseProvider, fMStationLoadMoreUseCaseProvider, fMStationUpdateUseCaseProvider));
      // The raw cast lets the repository provider be passed where the factory declares a different
      // type argument. It is unchecked, so a type that does not fit shows up as a
      // ClassCastException when the use case is first built.
      this.increaseRefCountUseCaseProvider = DoubleCheck.provider(IncreaseRefCountUseCase_Factory.create((Provider) fMStationRepositoryProvider, provideIoSchedulerProvider, provideUiSchedulerProvider));
      this.decreaseRefCountUseCaseProvider = DoubleCheck.provider(DecreaseRefCountUseCase_Factory.create((Provider) fMStationRepositoryProvider, provideIoSchedulerProvider, provideUiSchedulerProvider));
      this.provideRefreshDataProvider = DoubleCheck.provider(FMStationModule_ProvideRefreshDataFactory.create(fMStationModule));
      this.provideContextProvider = DoubleCheck.provider(FMStationModule_ProvideContextFactory.create(fMStationModule));
      // This factory is not wrapped in DoubleCheck, so every get() builds a new
      // FMStationPresenter. The adapter and feedback listener below therefore hold a presenter
      // that is not the one injected into the fragment; wrap it in DoubleCheck.provider if they
      // must share one.
      this.fMStationPresenterProvider = FMStationPresenter_Factory.create(provideDataProvider, fMStationRefreshPresenterProvider, increaseRefCountUseCaseProvider, decreaseRefCountUseCaseProvider);
      // The context comes from the module passed in at construction, so list objects built from it
      // are tied to that module's context.
      this.adFeedBackListenerImplProvider = DoubleCheck.provider(AdFeedBackListenerImpl_Factory.create(provideContextProvider, (Provider) fMStationPresenterProvider));
      this.actionHelperRelatedDataProvider = DoubleCheck.provider(ActionHelperRelatedData_Factory.create(provideRefreshDataProvider, provideContextProvider, adFeedBackListenerImplProvider));
      this.advertisementReportProvider = DoubleCheck.provider(AdvertisementReport_Factory.create());
      // The adapter is memoized, so the fragment field and the list view both see one adapter per
      // component.
      this.newRecyclerViewAdapterProvider = DoubleCheck.provider(NewRecyclerViewAdapter_Factory.create(actionHelperRelatedDataProvider, advertisementReportProvider, (Provider) fMStationPresenterProvider));
      this.provideLayoutManagerProvider = DoubleCheck.provider(NewsListDeclarations_ProvideLayoutManagerFactory.create(provideContextProvider));
      this.provideItemAnimatorProvider = DoubleCheck.provider(NewsListDeclarations_ProvideItemAnimatorFactory.create());
      this.provideItemDecorationProvider = DoubleCheck.provider(NewsListDeclarations_ProvideItemDecorationFactory.create(provideContextProvider));
      // Every list-view collaborator here is memoized. Calling inject() twice on the same
      // component reuses the same list view and adapter for both fragments.
      this.newsRecyclerViewV2Provider = DoubleCheck.provider(NewsRecyclerViewV2_Factory.create(provideContextProvider, (Provider) newRecyclerViewAdapterProvider, provideLayoutManagerProvider, provideItemAnimatorProvider, provideItemDecorationProvider));
    }

    /**
     * Injection order: presenter, then adapter, then list view. The list view's get() reuses the
     * already memoized adapter.
     */
    private FMStationFragment injectFMStationFragment(FMStationFragment instance) {
      FMStationFragment_MembersInjector.injectPresenter(instance, getFMStationPresenter());
      FMStationFragment_MembersInjector.injectAdapter(instance, newRecyclerViewAdapterProvider.get());
      // The list view is built from the same memoized adapter provider, so it wraps the exact
      // adapter instance injected on the line above.
      FMStationFragment_MembersInjector.injectListView(instance, newsRecyclerViewV2Provider.get());
      return instance;
    }
  }

  /**
   * Per-screen component for the Discovery list. It mirrors the FM wiring but reads from the
   * user-level discovery repository.
   */
  private final class DiscoveryComponentImpl implements DiscoveryComponent {
    private SchedulerModule schedulerModule;

    private DiscoveryModule discoveryModule;

    private Provider<Scheduler> provideIoSchedulerProvider;

    private Provider<RecyclerView.ItemDecoration> provideItemDecorationProvider;

    private Provider<NewsRecyclerViewV2> newsRecyclerViewV2Provider;

    private Provider<ChannelData> provideChannelDataProvider;

    private Provider<ActionHelperRelatedData> actionHelperRelatedDataProvider;

    private Provider<DiscoveryReadCacheUseCase> discoveryReadCacheUseCaseProvider;

    private Provider<RecyclerView.ItemAnimator> provideItemAnimatorProvider;

    private Provider<DiscoveryRefreshUseCase> discoveryRefreshUseCaseProvider;

    private Provider<AdvertisementReport> advertisementReportProvider;

    private Provider<RefreshData> provideRefreshDataProvider;

    private Provider<Context> provideContextProvider;

    private Provider<NewRecyclerViewAdapter> newRecyclerViewAdapterProvider;

    private Provider<AdFeedBackListenerImpl> adFeedBackListenerImplProvider;

    private Provider<Scheduler> provideUiSchedulerProvider;

    private Provider<DiscoveryPresenter> discoveryPresenterProvider;

    private Provider<DiscoveryRefreshPresenter> discoveryRefreshPresenterProvider;

    private Provider<RecyclerView.LayoutManager> provideLayoutManagerProvider;

    /**
     * The module is required; see the null check inside initialize().
     */
    private DiscoveryComponentImpl(DiscoveryModule discoveryModuleParam) {
      initialize(discoveryModuleParam);
    }

    @Override
    public void inject(DiscoveryFragment discoveryFragment) {
      injectDiscoveryFragment(discoveryFragment);
    }

    private void initialize(final DiscoveryModule discoveryModuleParam) {
      // The schedulers are set up first because both use cases below depend on them.
      this.schedulerModule = new SchedulerModule();
      this.provideIoSchedulerProvider = DoubleCheck.provider(SchedulerModule_ProvideIoSchedulerFactory.create(schedulerModule));
      this.provideUiSchedulerProvider = DoubleCheck.provider(SchedulerModule_ProvideUiSchedulerFactory.create(schedulerModule));
      // The read-cache and refresh use cases share one memoized repository from the enclosing
      // component, so cached data written by a refresh is visible to the cache reader.
      this.discoveryReadCacheUseCaseProvider = DoubleCheck.provider(DiscoveryReadCacheUseCase_Factory.create(DaggerUserComponent.this.discoveryRepositoryProvider, provideIoSchedulerProvider, provideUiSchedulerProvider));
      this.discoveryRefreshUseCaseProvider = DoubleCheck.provider(DiscoveryRefreshUseCase_Factory.create(DaggerUserComponent.this.discoveryRepositoryProvider, provideIoSchedulerProvider, provideUiSchedulerProvider));
      this.discoveryRefreshPresenterProvider = DoubleCheck.provider(DiscoveryRefreshPresenter_Factory.create(discoveryReadCacheUseCaseProvider, discoveryRefreshUseCaseProvider));
      // The module is checked only here, after the scheduler and use case providers are already
      // built. A null module still makes the constructor throw before the component can be used.
      this.discoveryModule = Preconditions.checkNotNull(discoveryModuleParam);
      this.provideChannelDataProvider = DoubleCheck.provider(DiscoveryModule_ProvideChannelDataFactory.create(discoveryModule));
      // Unlike the FM component, this presenter is memoized, so the fragment, the adapter and the
      // feedback listener all get the same DiscoveryPresenter.
      this.discoveryPresenterProvider = DoubleCheck.provider(DiscoveryPresenter_Factory.create(discoveryRefreshPresenterProvider, provideChannelDataProvider));
      this.provideContextProvider = DoubleCheck.provider(DiscoveryModule_ProvideContextFactory.create(discoveryModule));
      this.provideRefreshDataProvider = DoubleCheck.provider(DiscoveryModule_ProvideRefreshDataFactory.create(discoveryModule));
      // The raw cast passes the presenter provider to a parameter declared with another type
      // argument. Because that presenter is memoized, the listener talks to the fragment's
      // presenter.
      this.adFeedBackListenerImplProvider = DoubleCheck.provider(AdFeedBackListenerImpl_Factory.create(provideContextProvider, (Provider) discoveryPresenterProvider));
      this.actionHelperRelatedDataProvider = DoubleCheck.provider(ActionHelperRelatedData_Factory.create(provideRefreshDataProvider, provideContextProvider, adFeedBackListenerImplProvider));
      this.advertisementReportProvider = DoubleCheck.provider(AdvertisementReport_Factory.create());
      this.newRecyclerViewAdapterProvider = DoubleCheck.provider(NewRecyclerViewAdapter_Factory.create(actionHelperRelatedDataProvider, advertisementReportProvider, (Provider) discoveryPresenterProvider));
      this.provideLayoutManagerProvider = DoubleCheck.provider(NewsListDeclarations_ProvideLayoutManagerFactory.create(provideContextProvider));
      this.provideItemAnimatorProvider = DoubleCheck.provider(NewsListDeclarations_ProvideItemAnimatorFactory.create());
      this.provideItemDecorationProvider = DoubleCheck.provider(NewsListDeclarations_ProvideItemDecorationFactory.create(provideContextProvider));
      // Same list setup as the FM component, built from this module's context.
      this.newsRecyclerViewV2Provider = DoubleCheck.provider(NewsRecyclerViewV2_Factory.create(provideContextProvider, (Provider) newRecyclerViewAdapterProvider, provideLayoutManagerProvider, provideItemAnimatorProvider, provideItemDecorationProvider));
    }

    /**
     * The list view is injected before the adapter here. Because both come from memoized
     * providers, the order does not change which adapter instance the fields end up holding.
     */
    private DiscoveryFragment injectDiscoveryFragment(DiscoveryFragment instance) {
      DiscoveryFragment_MembersInjector.injectPresenter(instance, discoveryPresenterProvider.get());
      DiscoveryFragment_MembersInjector.injectListView(instance, newsRecyclerViewV2Provider.get());
      DiscoveryFragment_MembersInjector.injectAdapter(instance, newRecyclerViewAdapterProvider.get());
      return instance;
    }
  }

}
