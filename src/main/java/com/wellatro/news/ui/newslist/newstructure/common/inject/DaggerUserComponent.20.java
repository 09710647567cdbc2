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
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;
import com.wellatro.news.ui.newslist.newstructure.common.list.NewsRecyclerViewV2;
import com.wellatro.news.ui.newslist.newstructure.common.list.NewsRecyclerViewV2_Factory;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.DecreaseRefCountUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.DecreaseRefCountUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.IncreaseRefCountUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.IncreaseRefCountUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.pushhistory.data.PushHistoryRepository;
import com.wellatro.news.ui.newslist.newstructure.pushhistory.domain.PushHistoryLoadMoreUseCase;
import com.wellatro.news.ui.newslist.newstructure.pushhistory.domain.PushHistoryLoadMoreUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.pushhistory.domain.PushHistoryReadCacheUseCase;
import com.wellatro.news.ui.newslist.newstructure.pushhistory.domain.PushHistoryReadCacheUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.pushhistory.domain.PushHistoryRefreshUseCase;
import com.wellatro.news.ui.newslist.newstructure.pushhistory.domain.PushHistoryRefreshUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.pushhistory.domain.PushHistoryUpdateUseCase;
import com.wellatro.news.ui.newslist.newstructure.pushhistory.domain.PushHistoryUpdateUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.pushhistory.inject.PushHistoryComponent;
import com.wellatro.news.ui.newslist.newstructure.pushhistory.inject.PushHistoryModule;
import com.wellatro.news.ui.newslist.newstructure.pushhistory.inject.PushHistoryModule_ProvideContextFactory;
import com.wellatro.news.ui.newslist.newstructure.pushhistory.inject.PushHistoryModule_ProvideRefreshDataFactory;
import com.wellatro.news.ui.newslist.newstructure.pushhistory.inject.PushHistoryTransformerModule;
import com.wellatro.news.ui.newslist.newstructure.pushhistory.inject.PushHistoryTransformerModule_ProvideLoadMoreUseCaseTransformerFactory;
import com.wellatro.news.ui.newslist.newstructure.pushhistory.inject.PushHistoryTransformerModule_ProvideReadCacheUseCaseTransformerFactory;
import com.wellatro.news.ui.newslist.newstructure.pushhistory.inject.PushHistoryTransformerModule_ProvideRefreshUseCaseTransformerFactory;
import com.wellatro.news.ui.newslist.newstructure.pushhistory.inject.PushHistoryTransformerModule_ProvideUpdateUseCaseTransformerFactory;
import com.wellatro.news.ui.newslist.newstructure.pushhistory.presentation.PushHistoryFragment;
import com.wellatro.news.ui.newslist.newstructure.pushhistory.presentation.PushHistoryPresenter;
import com.wellatro.news.ui.newslist.newstructure.pushhistory.presentation.PushHistoryPresenter_Factory;
import com.wellatro.news.ui.newslist.newstructure.pushhistory.presentation.PushHistoryRefreshPresenter;
import com.wellatro.news.ui.newslist.newstructure.pushhistory.presentation.PushHistoryRefreshPresenter_Factory;
import com.wellatro.news.ui.newslist.newstructure.readinghistory.data.ReadingHistoryRepository;
import com.wellatro.news.ui.newslist.newstructure.readinghistory.domain.ReadingHistoryLoadMoreUseCase;
import com.wellatro.news.ui.newslist.newstructure.readinghistory.domain.ReadingHistoryLoadMoreUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.readinghistory.domain.ReadingHistoryRefreshUseCase;
import com.wellatro.news.ui.newslist.newstructure.readinghistory.domain.ReadingHistoryRefreshUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.readinghistory.inject.ReadingHistoryComponent;
import com.wellatro.news.ui.newslist.newstructure.readinghistory.inject.ReadingHistoryModule;
import com.wellatro.news.ui.newslist.newstructure.readinghistory.inject.ReadingHistoryModule_ProvideContextFactory;
import com.wellatro.news.ui.newslist.newstructure.readinghistory.inject.ReadingHistoryTransformerModule;
import com.wellatro.news.ui.newslist.newstructure.readinghistory.inject.ReadingHistoryTransformerModule_ProvideLoadMoreUseCaseTransformerFactory;
import com.wellatro.news.ui.newslist.newstructure.readinghistory.inject.ReadingHistoryTransformerModule_ProvideRefreshUseCaseTransformerFactory;
import com.wellatro.news.ui.newslist.newstructure.readinghistory.presentation.ReadingHistoryAdapter;
import com.wellatro.news.ui.newslist.newstructure.readinghistory.presentation.ReadingHistoryAdapter_Factory;
import com.wellatro.news.ui.newslist.newstructure.readinghistory.presentation.ReadingHistoryFragment;
import com.wellatro.news.ui.newslist.newstructure.readinghistory.presentation.ReadingHistoryFragment_MembersInjector;
import com.wellatro.news.ui.newslist.newstructure.readinghistory.presentation.ReadingHistoryPresenter;
import com.wellatro.news.ui.newslist.newstructure.readinghistory.presentation.ReadingHistoryPresenter_Factory;
import com.wellatro.news.ui.newslist.newstructure.readinghistory.presentation.ReadingHistoryRefreshPresenter;
import com.wellatro.news.ui.newslist.newstructure.readinghistory.presentation.ReadingHistoryRefreshPresenter_Factory;
import com.wellatro.news.ui.newslist.newstructure.readinghistory.presentation.viewholder.ReadingHistoryCardActionHelper_Factory;
import com.wellatro.thor.domain.bean.ReadCacheResponse;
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
 * Root component holding the repository providers that both history subcomponents below reach
 * through DaggerUserComponent.this, so push and reading history each use one repository provider
 * per root instance.
 */
public final class DaggerUserComponent implements UserComponent {
    private Provider<PushHistoryRepository> pushHistoryRepositoryProvider;
    private Provider<ReadingHistoryRepository> readingHistoryRepositoryProvider;

    /**
     * Subcomponent for the reading history screen. Every provider built in initialize is wrapped
     * in DoubleCheck except the card action helper factory, so each binding yields one instance
     * for the life of this subcomponent.
     */
    private final class ReadingHistoryComponentImpl implements ReadingHistoryComponent {
        private CommonLinearRecyclerViewDeclarations commonLinearRecyclerViewDeclarations;

        private Provider<NewsRecyclerViewV2> newsRecyclerViewV2Provider;

        private Provider<Context> provideContextProvider;

        private Provider<Scheduler> provideIoSchedulerProvider;

        private Provider<RecyclerView.ItemAnimator> provideItemAnimatorProvider;

        private Provider<RecyclerView.ItemDecoration> provideItemDecorationProvider;

        private Provider<RecyclerView.LayoutManager> provideLayoutManagerProvider;

        private Provider<Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>>> provideLoadMoreUseCaseTransformerProvider;

        private Provider<Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>>> provideRefreshUseCaseTransformerProvider;

        private Provider<Scheduler> provideUiSchedulerProvider;

        private Provider<ReadingHistoryAdapter> readingHistoryAdapterProvider;

        private ReadingHistoryCardActionHelper_Factory readingHistoryCardActionHelperProvider;

        private Provider<ReadingHistoryLoadMoreUseCase> readingHistoryLoadMoreUseCaseProvider;

        private ReadingHistoryModule readingHistoryModule;

        private Provider<ReadingHistoryPresenter> readingHistoryPresenterProvider;

        private Provider<ReadingHistoryRefreshPresenter> readingHistoryRefreshPresenterProvider;

        private Provider<ReadingHistoryRefreshUseCase> readingHistoryRefreshUseCaseProvider;

        private ReadingHistoryTransformerModule readingHistoryTransformerModule;

        private SchedulerModule schedulerModule;

        /**
         * Builds the provider graph in dependency order. Each create call captures the provider
         * value at the moment it runs, so a provider must be assigned before any factory that
         * takes it is created; moving a line above its inputs would pass null into that factory.
         */
        private void initialize(final ReadingHistoryModule readingHistoryModule) {
            // A new SchedulerModule per subcomponent, so the cached io and ui schedulers are not
            // shared with the push history subcomponent.
            this.schedulerModule = new SchedulerModule();
            this.provideIoSchedulerProvider = DoubleCheck.provider(SchedulerModule_ProvideIoSchedulerFactory.create(this.schedulerModule));
            this.provideUiSchedulerProvider = DoubleCheck.provider(SchedulerModule_ProvideUiSchedulerFactory.create(this.schedulerModule));
            this.readingHistoryTransformerModule = new ReadingHistoryTransformerModule();
            // Refresh and load more get separate transformer sets, each cached, so changing one
            // set does not affect the other use case.
            this.provideRefreshUseCaseTransformerProvider = DoubleCheck.provider(ReadingHistoryTransformerModule_ProvideRefreshUseCaseTransformerFactory.create(this.readingHistoryTransformerModule));
            this.readingHistoryRefreshUseCaseProvider = DoubleCheck.provider(ReadingHistoryRefreshUseCase_Factory.create(DaggerUserComponent.this.readingHistoryRepositoryProvider, this.provideIoSchedulerProvider, this.provideUiSchedulerProvider, this.provideRefreshUseCaseTransformerProvider));
            this.provideLoadMoreUseCaseTransformerProvider = DoubleCheck.provider(ReadingHistoryTransformerModule_ProvideLoadMoreUseCaseTransformerFactory.create(this.readingHistoryTransformerModule));
            this.readingHistoryLoadMoreUseCaseProvider = DoubleCheck.provider(ReadingHistoryLoadMoreUseCase_Factory.create(DaggerUserComponent.this.readingHistoryRepositoryProvider, this.provideIoSchedulerProvider, this.provideUiSchedulerProvider, this.provideLoadMoreUseCaseTransformerProvider));
            // The refresh presenter receives the cached use case providers, so it and anything
            // else resolving them share one refresh use case and one load more use case.
            this.readingHistoryRefreshPresenterProvider = DoubleCheck.provider(ReadingHistoryRefreshPresenter_Factory.create(this.readingHistoryRefreshUseCaseProvider, this.readingHistoryLoadMoreUseCaseProvider));
            this.readingHistoryPresenterProvider = DoubleCheck.provider(ReadingHistoryPresenter_Factory.create(this.readingHistoryRefreshPresenterProvider));
            // A null module throws NullPointerException here. Nothing has been instantiated yet
            // because all providers above are lazy, but the fields assigned above stay set on the
            // failed object.
            this.readingHistoryModule = Preconditions.checkNotNull(readingHistoryModule);
            // The module's context is computed once on first get and reused by the helper,
            // adapter, layout manager, decoration and recycler view.
            Provider<Context> lazy = DoubleCheck.provider(ReadingHistoryModule_ProvideContextFactory.create(this.readingHistoryModule));
            this.provideContextProvider = lazy;
            // Not wrapped in DoubleCheck, so no caching is added at this level. The adapter built
            // from it is cached, so under normal use the helper is requested once through the
            // adapter.
            this.readingHistoryCardActionHelperProvider = ReadingHistoryCardActionHelper_Factory.create(lazy);
            this.readingHistoryAdapterProvider = DoubleCheck.provider(ReadingHistoryAdapter_Factory.create(this.readingHistoryCardActionHelperProvider));
            CommonLinearRecyclerViewDeclarations commonLinearRecyclerViewDeclarations = new CommonLinearRecyclerViewDeclarations();
            this.commonLinearRecyclerViewDeclarations = commonLinearRecyclerViewDeclarations;
            this.provideLayoutManagerProvider = DoubleCheck.provider(CommonLinearRecyclerViewDeclarations_ProvideLayoutManagerFactory.create(commonLinearRecyclerViewDeclarations, this.provideContextProvider));
            this.provideItemAnimatorProvider = DoubleCheck.provider(CommonLinearRecyclerViewDeclarations_ProvideItemAnimatorFactory.create(this.commonLinearRecyclerViewDeclarations));
            // Unlike the layout manager and animator, the decoration factory takes only the
            // context provider and no declarations instance.
            this.provideItemDecorationProvider = DoubleCheck.provider(CommonLinearRecyclerViewDeclarations_ProvideItemDecorationFactory.create(this.provideContextProvider));
            // The raw Provider cast drops the generic check on the adapter type. The recycler view
            // receives the same cached adapter instance that injectReadingHistoryFragment hands to
            // the fragment.
            this.newsRecyclerViewV2Provider = DoubleCheck.provider(NewsRecyclerViewV2_Factory.create(this.provideContextProvider, (Provider) this.readingHistoryAdapterProvider, this.provideLayoutManagerProvider, this.provideItemAnimatorProvider, this.provideItemDecorationProvider));
        }

        /**
         * Entry point for field injection. The fragment's existing values for these fields are
         * overwritten on each call.
         */
        @Override
        public void inject(ReadingHistoryFragment member) {
            injectReadingHistoryFragment(member);
        }

        /**
         * Presenter, adapter and recycler view are resolved in this order. Because they are
         * cached, repeated injection reuses the same instances, and the recycler view is bound to
         * the adapter injected here.
         */
        private ReadingHistoryFragment injectReadingHistoryFragment(ReadingHistoryFragment instance) {
            ReadingHistoryFragment_MembersInjector.injectReadingHistoryPresenter(instance, this.readingHistoryPresenterProvider.get());
            ReadingHistoryFragment_MembersInjector.injectReadingHistoryAdapter(instance, this.readingHistoryAdapterProvider.get());
            ReadingHistoryFragment_MembersInjector.injectRecyclerView(instance, this.newsRecyclerViewV2Provider.get());
            return instance;
        }
    }

    /**
     * Subcomponent for the push history screen. It builds its own schedulers, use cases, adapter
     * and list view, and reads only the push history repository provider from the root.
     */
    private final class PushHistoryComponentImpl implements PushHistoryComponent {
        private Provider<ActionHelperRelatedData> actionHelperRelatedDataProvider;

        private Provider<AdFeedBackListenerImpl> adFeedBackListenerImplProvider;

        private Provider<AdvertisementReport> advertisementReportProvider;

        private Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider;

        private Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider;

        private Provider<NewRecyclerViewAdapter> newRecyclerViewAdapterProvider;

        private Provider<NewsRecyclerViewV2> newsRecyclerViewV2Provider;

        private Provider<Context> provideContextProvider;

        private Provider<Scheduler> provideIoSchedulerProvider;

        private Provider<RecyclerView.ItemAnimator> provideItemAnimatorProvider;

        private Provider<RecyclerView.ItemDecoration> provideItemDecorationProvider;

        private Provider<RecyclerView.LayoutManager> provideLayoutManagerProvider;

        private Provider<Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>>> provideLoadMoreUseCaseTransformerProvider;

        private Provider<Set<ObservableTransformer<ReadCacheResponse<Card>, ReadCacheResponse<Card>>>> provideReadCacheUseCaseTransformerProvider;

        private Provider<RefreshData> provideRefreshDataProvider;

        private Provider<Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>>> provideRefreshUseCaseTransformerProvider;

        private Provider<Scheduler> provideUiSchedulerProvider;

        private Provider<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>> provideUpdateUseCaseTransformerProvider;

        private Provider<PushHistoryLoadMoreUseCase> pushHistoryLoadMoreUseCaseProvider;

        private PushHistoryModule pushHistoryModule;

        private Provider<PushHistoryPresenter> pushHistoryPresenterProvider;

        private Provider<PushHistoryReadCacheUseCase> pushHistoryReadCacheUseCaseProvider;

        private Provider<PushHistoryRefreshPresenter> pushHistoryRefreshPresenterProvider;

        private Provider<PushHistoryRefreshUseCase> pushHistoryRefreshUseCaseProvider;

        private PushHistoryTransformerModule pushHistoryTransformerModule;

        private Provider<PushHistoryUpdateUseCase> pushHistoryUpdateUseCaseProvider;

        private SchedulerModule schedulerModule;

        /**
         * The module is required. A null value fails in initialize at the checkNotNull call.
         */
        private PushHistoryComponentImpl(PushHistoryModule pushHistoryModuleParam) {
            initialize(pushHistoryModuleParam);
        }

        /**
         * Same ordering rule as the reading history graph: each provider must exist before a
         * factory that captures it is created. The presenter is built before the module's context
         * because it does not depend on the module.
         */
        private void initialize(final PushHistoryModule pushHistoryModule) {
            this.schedulerModule = new SchedulerModule();
            this.provideIoSchedulerProvider = DoubleCheck.provider(SchedulerModule_ProvideIoSchedulerFactory.create(this.schedulerModule));
            this.provideUiSchedulerProvider = DoubleCheck.provider(SchedulerModule_ProvideUiSchedulerFactory.create(this.schedulerModule));
            // Increase and decrease ref count share the repository provider and both cached
            // schedulers with the four list use cases below.
            this.increaseRefCountUseCaseProvider = DoubleCheck.provider(IncreaseRefCountUseCase_Factory.create(DaggerUserComponent.this.pushHistoryRepositoryProvider, this.provideIoSchedulerProvider, this.provideUiSchedulerProvider));
            this.decreaseRefCountUseCaseProvider = DoubleCheck.provider(DecreaseRefCountUseCase_Factory.create(DaggerUserComponent.this.pushHistoryRepositoryProvider, this.provideIoSchedulerProvider, this.provideUiSchedulerProvider));
            this.pushHistoryTransformerModule = new PushHistoryTransformerModule();
            // Read cache, refresh, load more and update each get their own cached transformer set,
            // typed to the matching response type.
            this.provideReadCacheUseCaseTransformerProvider = DoubleCheck.provider(PushHistoryTransformerModule_ProvideReadCacheUseCaseTransformerFactory.create(this.pushHistoryTransformerModule));
            this.pushHistoryReadCacheUseCaseProvider = DoubleCheck.provider(PushHistoryReadCacheUseCase_Factory.create(DaggerUserComponent.this.pushHistoryRepositoryProvider, this.provideIoSchedulerProvider, this.provideUiSchedulerProvider, this.provideReadCacheUseCaseTransformerProvider));
            this.provideRefreshUseCaseTransformerProvider = DoubleCheck.provider(PushHistoryTransformerModule_ProvideRefreshUseCaseTransformerFactory.create(this.pushHistoryTransformerModule));
            this.pushHistoryRefreshUseCaseProvider = DoubleCheck.provider(PushHistoryRefreshUseCase_Factory.create(DaggerUserComponent.this.pushHistoryRepositoryProvider, this.provideIoSchedulerProvider, this.provideUiSchedulerProvider, this.provideRefreshUseCaseTransformerProvider));
            this.provideLoadMoreUseCaseTransformerProvider = DoubleCheck.provider(PushHistoryTransformerModule_ProvideLoadMoreUseCaseTransformerFactory.create(this.pushHistoryTransformerModule));
            this.pushHistoryLoadMoreUseCaseProvider = DoubleCheck.provider(PushHistoryLoadMoreUseCase_Factory.create(DaggerUserComponent.this.pushHistoryRepositoryProvider, this.provideIoSchedulerProvider, this.provideUiSchedulerProvider, this.provideLoadMoreUseCaseTransformerProvider));
            this.provideUpdateUseCaseTransformerProvider = DoubleCheck.provider(PushHistoryTransformerModule_ProvideUpdateUseCaseTransformerFactory.create(this.pushHistoryTransformerModule));
            this.pushHistoryUpdateUseCaseProvider = DoubleCheck.provider(PushHistoryUpdateUseCase_Factory.create(DaggerUserComponent.this.pushHistoryRepositoryProvider, this.provideIoSchedulerProvider, this.provideUiSchedulerProvider, this.provideUpdateUseCaseTransformerProvider));
            // All four use cases go to one refresh presenter, which the push history presenter
            // wraps together with the two ref count use cases.
            this.pushHistoryRefreshPresenterProvider = DoubleCheck.provider(PushHistoryRefreshPresenter_Factory.create(this.pushHistoryReadCacheUseCaseProvider, this.pushHistoryRefreshUseCaseProvider, this.pushHistoryLoadMoreUseCaseProvider, this.pushHistoryUpdateUseCaseProvider));
            this.pushHistoryPresenterProvider = DoubleCheck.provider(PushHistoryPresenter_Factory.create(this.increaseRefCountUseCaseProvider, this.decreaseRefCountUseCaseProvider, this.pushHistoryRefreshPresenterProvider));
            // A null module throws NullPointerException here, after the presenter chain is wired
            // but before anything is instantiated.
            this.pushHistoryModule = Preconditions.checkNotNull(pushHistoryModule);
            Provider<Context> lazy = DoubleCheck.provider(PushHistoryModule_ProvideContextFactory.create(this.pushHistoryModule));
            this.provideContextProvider = lazy;
            // Refresh data comes from the module and is cached, so the action helper data always
            // sees the same instance.
            this.provideRefreshDataProvider = DoubleCheck.provider(PushHistoryModule_ProvideRefreshDataFactory.create(this.pushHistoryModule));
            // The raw cast passes the cached presenter provider where another provider type is
            // expected. The feedback listener and the adapter therefore resolve the same presenter
            // instance.
            this.adFeedBackListenerImplProvider = DoubleCheck.provider(AdFeedBackListenerImpl_Factory.create(this.provideContextProvider, (Provider) this.pushHistoryPresenterProvider));
            this.actionHelperRelatedDataProvider = DoubleCheck.provider(ActionHelperRelatedData_Factory.create(this.provideRefreshDataProvider, this.provideContextProvider, this.adFeedBackListenerImplProvider));
            // The report factory takes no inputs. Only the DoubleCheck wrapper makes it one
            // instance per subcomponent.
            this.advertisementReportProvider = DoubleCheck.provider(AdvertisementReport_Factory.create());
            this.newRecyclerViewAdapterProvider = DoubleCheck.provider(NewRecyclerViewAdapter_Factory.create(this.actionHelperRelatedDataProvider, this.advertisementReportProvider, (Provider) this.pushHistoryPresenterProvider));
            // These list declaration factories take no module instance, unlike
            // CommonLinearRecyclerViewDeclarations in the reading history graph.
            this.provideLayoutManagerProvider = DoubleCheck.provider(NewsListDeclarations_ProvideLayoutManagerFactory.create(this.provideContextProvider));
            this.provideItemAnimatorProvider = DoubleCheck.provider(NewsListDeclarations_ProvideItemAnimatorFactory.create());
            this.provideItemDecorationProvider = DoubleCheck.provider(NewsListDeclarations_ProvideItemDecorationFactory.create(this.provideContextProvider));
            // The raw cast passes the cached adapter provider. The recycler view and anything else
            // resolving the adapter share one NewRecyclerViewAdapter.
            this.newsRecyclerViewV2Provider = DoubleCheck.provider(NewsRecyclerViewV2_Factory.create(this.provideContextProvider, (Provider) this.newRecyclerViewAdapterProvider, this.provideLayoutManagerProvider, this.provideItemAnimatorProvider, this.provideItemDecorationProvider));
        }

        /**
         * Entry point for field injection of the push history screen.
         */
        @Override
        public void inject(PushHistoryFragment member) {
            injectPushHistoryFragment(member);
        }
    }
}
