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
import com.wellatro.news.ui.newslist.newstructure.channel.normal.data.NormalChannelLocalDataSource;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.data.NormalChannelOfflineDataSource;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.data.NormalChannelRemoteDataSource;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.data.NormalChannelRepository;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.data.RealEstateLocationRepository;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.data.RealEstateLocationRepository_Factory;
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
import com.wellatro.news.ui.newslist.newstructure.channel.normal.domain.usecase.SwitchRealEstateLocationUseCase;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.domain.usecase.SwitchRealEstateLocationUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.CommonNormalModule_ProvideNormalChannelRepositoryFactory;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.NormalChannelRepositoryFactory;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.NormalChannelTransformerModule;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.NormalChannelTransformerModule_ProvideLoadMoreUseCaseTransformerFactory;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.NormalChannelTransformerModule_ProvideReadCacheUseCaseTransformerFactory;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.NormalChannelTransformerModule_ProvideRefreshUseCaseTransformerFactory;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.NormalChannelTransformerModule_ProvideUpdateUseCaseTransformerFactory;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.realestate.RealEstateChannelComponent;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.NormalRefreshPresenter;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.NormalRefreshPresenter_Factory;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.realestate.RealEstateChannelFragment;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.realestate.RealEstateChannelPresenter;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.realestate.RealEstateChannelPresenter_Factory;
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
import com.wellatro.news.ui.newslist.newstructure.migutv.fullprogram.data.MiguFullProgramRemoteDataSource;
import com.wellatro.news.ui.newslist.newstructure.migutv.fullprogram.data.MiguFullProgramRepository;
import com.wellatro.news.ui.newslist.newstructure.migutv.fullprogram.domain.usecase.MiguFullProgramGetListUseCase;
import com.wellatro.news.ui.newslist.newstructure.migutv.fullprogram.domain.usecase.MiguFullProgramRefreshUseCase;
import com.wellatro.news.ui.newslist.newstructure.migutv.fullprogram.inject.MiguFullProgramComponent;
import com.wellatro.news.ui.newslist.newstructure.migutv.fullprogram.inject.MiguFullProgramModule;
import com.wellatro.news.ui.newslist.newstructure.migutv.fullprogram.presentation.MiguFullProgramPresenter;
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
 * Root component whose repository-level providers are shared by every nested channel component
 * built from it. Each nested component reads these fields when it is constructed, so they must
 * already be assigned by then.
 */
public final class DaggerUserComponent implements UserComponent {

    /**
     * Holds one of the five outer providers passed into each channel's NormalChannelRepository. A
     * null field here would be captured as null by every nested component created afterwards.
     */
    private Provider<NormalChannelRepositoryFactory> normalChannelRepositoryFactoryProvider;

    private Provider<NormalChannelRemoteDataSource> normalChannelRemoteDataSourceProvider;

    private Provider<NormalChannelOfflineDataSource> normalChannelOfflineDataSourceProvider;

    private Provider<GenericCardRepositoryHelper> genericCardRepositoryHelperProvider;

    private Provider<NormalChannelLocalDataSource> normalChannelLocalDataSourceProvider;

    /**
     * Object graph for one real-estate channel. Every binding is wrapped in DoubleCheck, so each
     * provider returns the same instance for the life of this component. A second component
     * instance gets its own presenter, adapter and list view.
     */
    private final class RealEstateChannelComponentImpl implements RealEstateChannelComponent {
        private ChannelModule channelModule;
        private SchedulerModule schedulerModule;
        private NormalChannelTransformerModule normalChannelTransformerModule;
        private Provider<ChannelData> provideChannelDataProvider;
        private Provider<RealEstateLocationRepository> realEstateLocationRepositoryProvider;
        private Provider<Scheduler> provideIoSchedulerProvider;
        private Provider<Scheduler> provideUiSchedulerProvider;
        private Provider<SwitchRealEstateLocationUseCase> switchRealEstateLocationUseCaseProvider;
        private Provider<NormalChannelRepository> provideNormalChannelRepositoryProvider;
        private Provider<ChannelBookStateChangeUseCase> channelBookStateChangeUseCaseProvider;
        private Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider;
        private Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider;
        private Provider<ReportViewedIdsInNewsListUseCase> provideReportViewedIdsInNewsListUseCaseProvider;
        private Provider<NotifyRepositorySomeDataChangeUseCase> notifyRepositorySomeDataChangeUseCaseProvider;
        private Provider<Set<ObservableTransformer<ReadCacheResponse<Card>, ReadCacheResponse<Card>>>> provideReadCacheUseCaseTransformerProvider;
        private Provider<NormalReadCacheUseCase> normalReadCacheUseCaseProvider;
        private Provider<Set<ObservableTransformer<ChannelResponse, ChannelResponse>>> provideRefreshUseCaseTransformerProvider;
        private Provider<NormalChannelRefreshUseCase> normalChannelRefreshUseCaseProvider;
        private Provider<Set<ObservableTransformer<ChannelResponse, ChannelResponse>>> provideLoadMoreUseCaseTransformerProvider;
        private Provider<NormalChannelLoadMoreUseCase> normalChannelLoadMoreUseCaseProvider;
        private Provider<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>> provideUpdateUseCaseTransformerProvider;
        private Provider<NormalChannelUpdateUseCase> normalChannelUpdateUseCaseProvider;
        private Provider<NormalChannelGetListUseCase> normalChannelGetListUseCaseProvider;
        private Provider<NormalRefreshPresenter> normalRefreshPresenterProvider;
        private Provider<RealEstateChannelPresenter> realEstateChannelPresenterProvider;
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
         * Private, so only DaggerUserComponent can build one. The constructor does nothing but run
         * initialize.
         */
        private RealEstateChannelComponentImpl(ChannelModule channelModuleParam) {
            initialize(channelModuleParam);

        }

        /**
         * Each factory is handed provider references as they stand at the moment it is called.
         * Every provider must therefore be assigned before the line that passes it on. Moving a
         * line above its dependencies would pass a null field into the factory.
         */
        private void initialize(final ChannelModule channelModuleParam) {
            // A null module fails here with NullPointerException, before any provider is built.
            this.channelModule = Preconditions.checkNotNull(channelModuleParam);
            // Channel data is built once per component and shared. The same instance reaches the
            // repository, all four transformer sets and the presenter.
            this.provideChannelDataProvider = DoubleCheck.provider(ChannelModule_ProvideChannelDataFactory.create(this.channelModule));
            this.realEstateLocationRepositoryProvider = DoubleCheck.provider(RealEstateLocationRepository_Factory.create());
            // Both modules are created here rather than supplied by the caller, so each channel
            // component has its own instances.
            this.schedulerModule = new SchedulerModule();
            // The io and ui schedulers are each memoized once here. Every use case below receives
            // these same two providers.
            this.provideIoSchedulerProvider = DoubleCheck.provider(SchedulerModule_ProvideIoSchedulerFactory.create(this.schedulerModule));
            this.provideUiSchedulerProvider = DoubleCheck.provider(SchedulerModule_ProvideUiSchedulerFactory.create(this.schedulerModule));
            this.switchRealEstateLocationUseCaseProvider = DoubleCheck.provider(SwitchRealEstateLocationUseCase_Factory.create(realEstateLocationRepositoryProvider, provideIoSchedulerProvider, provideUiSchedulerProvider));
            // The repository is built from this channel's data plus the outer component's data
            // sources and helper. The outer fields are read through DaggerUserComponent.this at
            // this moment, not later.
            this.provideNormalChannelRepositoryProvider = DoubleCheck.provider(CommonNormalModule_ProvideNormalChannelRepositoryFactory.create(provideChannelDataProvider,
                    DaggerUserComponent.this.normalChannelRepositoryFactoryProvider,
                    DaggerUserComponent.this.normalChannelLocalDataSourceProvider,
                    DaggerUserComponent.this.normalChannelRemoteDataSourceProvider,
                    DaggerUserComponent.this.normalChannelOfflineDataSourceProvider,
                    DaggerUserComponent.this.genericCardRepositoryHelperProvider));
            // The raw Provider cast lets the repository provider be passed to a factory that
            // declares a different type argument. No type check happens on this line.
            this.channelBookStateChangeUseCaseProvider = DoubleCheck.provider(ChannelBookStateChangeUseCase_Factory.create((Provider) provideNormalChannelRepositoryProvider, provideUiSchedulerProvider));
            this.increaseRefCountUseCaseProvider = DoubleCheck.provider(IncreaseRefCountUseCase_Factory.create((Provider) provideNormalChannelRepositoryProvider, provideIoSchedulerProvider,
                    provideUiSchedulerProvider));
            this.decreaseRefCountUseCaseProvider = DoubleCheck.provider(DecreaseRefCountUseCase_Factory.create((Provider) provideNormalChannelRepositoryProvider, provideIoSchedulerProvider,
                    provideUiSchedulerProvider));
            // Takes the module itself rather than a provider, because the use case is produced by
            // a method on ChannelModule.
            this.provideReportViewedIdsInNewsListUseCaseProvider = DoubleCheck.provider(ChannelModule_ProvideReportViewedIdsInNewsListUseCaseFactory.create(channelModule, provideUiSchedulerProvider));
            this.notifyRepositorySomeDataChangeUseCaseProvider = DoubleCheck.provider(NotifyRepositorySomeDataChangeUseCase_Factory.create((Provider) provideNormalChannelRepositoryProvider,
                    provideUiSchedulerProvider));
            this.normalChannelTransformerModule = new NormalChannelTransformerModule();
            // Each transformer set depends on channel data, so it is built per channel. It is
            // memoized, so repeated get calls return the same Set.
            this.provideReadCacheUseCaseTransformerProvider = DoubleCheck.provider(NormalChannelTransformerModule_ProvideReadCacheUseCaseTransformerFactory.create(normalChannelTransformerModule,
                    provideChannelDataProvider));
            this.normalReadCacheUseCaseProvider = DoubleCheck.provider(NormalReadCacheUseCase_Factory.create(provideNormalChannelRepositoryProvider, provideIoSchedulerProvider,
                    provideUiSchedulerProvider, provideReadCacheUseCaseTransformerProvider));
            this.provideRefreshUseCaseTransformerProvider = DoubleCheck.provider(NormalChannelTransformerModule_ProvideRefreshUseCaseTransformerFactory.create(normalChannelTransformerModule,
                    provideChannelDataProvider));
            this.normalChannelRefreshUseCaseProvider = DoubleCheck.provider(NormalChannelRefreshUseCase_Factory.create(provideNormalChannelRepositoryProvider,
                    provideIoSchedulerProvider, provideUiSchedulerProvider, provideRefreshUseCaseTransformerProvider));
            this.provideLoadMoreUseCaseTransformerProvider = DoubleCheck.provider(NormalChannelTransformerModule_ProvideLoadMoreUseCaseTransformerFactory.create(normalChannelTransformerModule,
                    provideChannelDataProvider));
            this.normalChannelLoadMoreUseCaseProvider = DoubleCheck.provider(NormalChannelLoadMoreUseCase_Factory.create(provideNormalChannelRepositoryProvider, provideIoSchedulerProvider,
                    provideUiSchedulerProvider, provideLoadMoreUseCaseTransformerProvider));
            this.provideUpdateUseCaseTransformerProvider = DoubleCheck.provider(NormalChannelTransformerModule_ProvideUpdateUseCaseTransformerFactory.create(normalChannelTransformerModule,
                    provideChannelDataProvider));
            this.normalChannelUpdateUseCaseProvider = DoubleCheck.provider(NormalChannelUpdateUseCase_Factory.create(provideNormalChannelRepositoryProvider, provideIoSchedulerProvider,
                    provideUiSchedulerProvider, provideUpdateUseCaseTransformerProvider));
            // Get-list reuses the refresh transformer set instead of a set of its own. Changing
            // the refresh transformers also changes get-list.
            this.normalChannelGetListUseCaseProvider = DoubleCheck.provider(NormalChannelGetListUseCase_Factory.create(provideNormalChannelRepositoryProvider, provideIoSchedulerProvider,
                    provideUiSchedulerProvider, provideRefreshUseCaseTransformerProvider));
            // The refresh presenter needs all five use cases, so it can only be built after every
            // use case provider above is set.
            this.normalRefreshPresenterProvider = DoubleCheck.provider(NormalRefreshPresenter_Factory.create(normalReadCacheUseCaseProvider, normalChannelRefreshUseCaseProvider,
                    normalChannelLoadMoreUseCaseProvider, normalChannelUpdateUseCaseProvider, normalChannelGetListUseCaseProvider));
            // The real-estate presenter wraps the refresh presenter. It must come after every use
            // case and after the refresh presenter, and before the adapter and feedback listener
            // that take it.
            this.realEstateChannelPresenterProvider = DoubleCheck.provider(RealEstateChannelPresenter_Factory.create(provideChannelDataProvider, switchRealEstateLocationUseCaseProvider,
                    channelBookStateChangeUseCaseProvider, increaseRefCountUseCaseProvider, decreaseRefCountUseCaseProvider,
                    provideReportViewedIdsInNewsListUseCaseProvider, notifyRepositorySomeDataChangeUseCaseProvider, normalRefreshPresenterProvider));
            // Context and refresh data come from the same ChannelModule as the channel data. Their
            // position here only matters for the providers that consume them below.
            this.provideContextProvider = DoubleCheck.provider(ChannelModule_ProvideContextFactory.create(channelModule));
            this.provideRefreshDataProvider = DoubleCheck.provider(ChannelModule_ProvideRefreshDataFactory.create(channelModule));
            // The feedback listener receives the same memoized presenter that is later injected
            // into the fragment.
            this.adFeedBackListenerImplProvider = DoubleCheck.provider(AdFeedBackListenerImpl_Factory.create(provideContextProvider, (Provider) realEstateChannelPresenterProvider));
            this.actionHelperRelatedDataProvider = DoubleCheck.provider(ActionHelperRelatedData_Factory.create(provideRefreshDataProvider, provideContextProvider, adFeedBackListenerImplProvider));
            this.advertisementReportProvider = DoubleCheck.provider(AdvertisementReport_Factory.create());
            // The adapter also receives that same presenter instance. Because it is memoized, the
            // list view and the fragment end up holding one shared adapter.
            this.newRecyclerViewAdapterProvider = DoubleCheck.provider(NewRecyclerViewAdapter_Factory.create(actionHelperRelatedDataProvider, advertisementReportProvider, (Provider) realEstateChannelPresenterProvider));
            // The layout manager and item decoration are built from the channel context. The item
            // animator needs no inputs.
            this.provideLayoutManagerProvider = DoubleCheck.provider(NewsListDeclarations_ProvideLayoutManagerFactory.create(provideContextProvider));
            this.provideItemAnimatorProvider = DoubleCheck.provider(NewsListDeclarations_ProvideItemAnimatorFactory.create());
            this.provideItemDecorationProvider = DoubleCheck.provider(NewsListDeclarations_ProvideItemDecorationFactory.create(provideContextProvider));
            // The list view must be built last, since it consumes the adapter and all three
            // RecyclerView collaborators.
            this.newsRecyclerViewV2Provider = DoubleCheck.provider(NewsRecyclerViewV2_Factory.create(provideContextProvider, (Provider) newRecyclerViewAdapterProvider, provideLayoutManagerProvider,
                    provideItemAnimatorProvider, provideItemDecorationProvider));
        }

        /**
         * Fills the fragment's fields from this component. Calling it twice on one component
         * injects the same presenter, list view and adapter both times.
         */
        @Override
        public void inject(RealEstateChannelFragment channelFragment) {
            injectRealEstateChannelFragment(channelFragment);
        }

        /**
         * The presenter get runs first, which builds the whole use case chain on first use. The
         * list view get builds the adapter, and the adapter get then returns that same instance.
         */
        private RealEstateChannelFragment injectRealEstateChannelFragment(RealEstateChannelFragment instance) {
            BaseChannelFragment_MembersInjector.injectPresenter(instance, realEstateChannelPresenterProvider.get());
            BaseChannelFragment_MembersInjector.injectNewsListView(instance, newsRecyclerViewV2Provider.get());
            BaseChannelFragment_MembersInjector.injectNewsAdapter(instance, newRecyclerViewAdapterProvider.get());
            return instance;
        }
    }

    /**
     * Separate graph for the full-program screen. Its feedback, action-helper and report fields
     * are distinct from the real-estate component's, so nothing is shared between the two.
     */
    private final class MiguFullProgramComponentImpl implements MiguFullProgramComponent {
        private MiguFullProgramModule miguFullProgramModule;
        private CommonLinearRecyclerViewDeclarations commonLinearRecyclerViewDeclarations;
        private Provider<MiguFullProgramRemoteDataSource> miguFullProgramRemoteDataSourceProvider;
        private Provider<MiguFullProgramRepository> miguFullProgramRepositoryProvider;
        private Provider<MiguFullProgramRefreshUseCase> miguFullProgramRefreshUseCaseProvider;
        private Provider<MiguFullProgramGetListUseCase> miguFullProgramGetListUseCaseProvider;
        private MiguFullProgramRefreshPresenter_Factory miguFullProgramRefreshPresenterProvider;
        private Provider<MiguFullProgramPresenter> miguFullProgramPresenterProvider;
        private Provider<AdFeedBackListenerImpl> adFeedBackListenerImplProvider;
        private Provider<ActionHelperRelatedData> actionHelperRelatedDataProvider;
        private Provider<AdvertisementReport> advertisementReportProvider;
    }
}
