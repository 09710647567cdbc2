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
import com.wellatro.news.ui.newslist.newstructure.common.domain.ReadCardCacheUseCase;
import com.wellatro.news.ui.newslist.newstructure.common.domain.ReadCardCacheUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.common.list.NewsRecyclerViewV2;
import com.wellatro.news.ui.newslist.newstructure.common.list.NewsRecyclerViewV2_Factory;
import com.wellatro.news.ui.newslist.newstructure.test.adlist.TestAdComponent;
import com.wellatro.news.ui.newslist.newstructure.test.adlist.TestAdListFragment;
import com.wellatro.news.ui.newslist.newstructure.test.adlist.TestAdListFragment_MembersInjector;
import com.wellatro.news.ui.newslist.newstructure.test.adlist.TestAdListPresenter;
import com.wellatro.news.ui.newslist.newstructure.test.adlist.TestAdListPresenter_Factory;
import com.wellatro.news.ui.newslist.newstructure.test.adlist.TestAdModule;
import com.wellatro.news.ui.newslist.newstructure.test.adlist.TestAdModule_ProvideContextFactory;
import com.wellatro.news.ui.newslist.newstructure.test.adlist.TestAdModule_ProvideLoadMoreUseCaseFactory;
import com.wellatro.news.ui.newslist.newstructure.test.adlist.TestAdModule_ProvideReadCacheUseCaseTransformerFactory;
import com.wellatro.news.ui.newslist.newstructure.test.adlist.TestAdModule_ProvideRefreshDataFactory;
import com.wellatro.news.ui.newslist.newstructure.test.adlist.TestAdModule_ProvideRefreshPresenterFactory;
import com.wellatro.news.ui.newslist.newstructure.test.adlist.TestAdModule_ProvideRefreshUseCaseFactory;
import com.wellatro.news.ui.newslist.newstructure.test.adlist.TestingAdListRepository;
import com.wellatro.news.ui.newslist.newstructure.test.newslist.TestComponent;
import com.wellatro.news.ui.newslist.newstructure.test.newslist.TestModule;
import com.wellatro.news.ui.newslist.newstructure.test.newslist.TestNewsListPresenter;
import com.wellatro.news.ui.newslist.newstructure.test.oppolist.TestOppoComponent;
import com.wellatro.news.ui.newslist.newstructure.test.oppolist.TestOppoListPresenter;
import com.wellatro.news.ui.newslist.newstructure.test.oppolist.TestOppoListPresenter_Factory;
import com.wellatro.news.ui.newslist.newstructure.test.oppolist.TestOppoModule;
import com.wellatro.news.ui.newslist.newstructure.test.oppolist.TestOppoModule_ProvideContextFactory;
import com.wellatro.news.ui.newslist.newstructure.test.oppolist.TestOppoModule_ProvideLoadMoreUseCaseFactory;
import com.wellatro.news.ui.newslist.newstructure.test.oppolist.TestOppoModule_ProvideReadCacheUseCaseTransformerFactory;
import com.wellatro.news.ui.newslist.newstructure.test.oppolist.TestOppoModule_ProvideRefreshDataFactory;
import com.wellatro.news.ui.newslist.newstructure.test.oppolist.TestOppoModule_ProvideRefreshPresenterFactory;
import com.wellatro.news.ui.newslist.newstructure.test.oppolist.TestOppoModule_ProvideRefreshUseCaseFactory;
import com.wellatro.news.ui.newslist.newstructure.test.oppolist.TestingOppoListFragment;
import com.wellatro.news.ui.newslist.newstructure.test.oppolist.TestingOppoListFragment_MembersInjector;
import com.wellatro.news.ui.newslist.newstructure.test.oppolist.TestingOppoListRepository_Factory;
import com.wellatro.thor.domain.LoadMoreUseCase;
import com.wellatro.thor.domain.RefreshUseCase;
import com.wellatro.thor.domain.bean.ReadCacheResponse;
import com.wellatro.thor.domain.bean.RefreshRequest;
import com.wellatro.thor.domain.bean.RefreshResponse;
import com.wellatro.thor.inject.SchedulerModule;
import com.wellatro.thor.inject.SchedulerModule_ProvideIoSchedulerFactory;
import com.wellatro.thor.inject.SchedulerModule_ProvideUiSchedulerFactory;
import com.wellatro.thor.presentation.RefreshPresenter;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;

import java.util.Set;

import javax.inject.Provider;

/**
 * Object graph for the news-list screens. Each nested component builds its own provider chain, and
 * only testingAdListRepositoryProvider belongs to this outer instance.
 */
public final class DaggerUserComponent implements UserComponent {

    /**
     * Shared by every TestAdComponentImpl created from this outer component.
     * TestAdComponentImpl.initialize reads the field when it runs and keeps that reference, so the
     * field must be assigned before any TestAdComponentImpl is constructed. A later reassignment
     * does not reach components that already exist.
     */
    private Provider<TestingAdListRepository> testingAdListRepositoryProvider;

    /**
     * Wiring for TestAdListFragment. Every binding here is wrapped in DoubleCheck, so each object
     * is built at most once per TestAdComponentImpl and then reused by every consumer.
     */
    private final class TestAdComponentImpl implements TestAdComponent {
        private Provider<TestAdListPresenter> testAdListPresenterProvider;

        private TestAdModule testAdModule;

        private SchedulerModule schedulerModule;

        private Provider<Scheduler> provideIoSchedulerProvider;

        private Provider<Scheduler> provideUiSchedulerProvider;

        private Provider<Set<ObservableTransformer<ReadCacheResponse<Card>, ReadCacheResponse<Card>>>> provideReadCacheUseCaseTransformerProvider;

        private Provider<ReadCardCacheUseCase> readCardCacheUseCaseProvider;

        private Provider<RefreshUseCase<Card, RefreshRequest, RefreshResponse<Card>>> provideRefreshUseCaseProvider;

        private Provider<LoadMoreUseCase<Card, RefreshRequest, RefreshResponse<Card>>> provideLoadMoreUseCaseProvider;

        private Provider<RefreshPresenter<Card, RefreshRequest, RefreshResponse<Card>>> provideRefreshPresenterProvider;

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
         * A TestAdComponentImpl serves one module instance. Building it eagerly wires all
         * providers, but no object is created until the first get().
         */
        private TestAdComponentImpl(TestAdModule testAdModuleParam) {
            initialize(testAdModuleParam);
        }

        /**
         * Steps run in dependency order because each factory keeps the provider references it
         * receives at create time. Moving an assignment below its first use would hand a null
         * provider to the factory, and the failure would only appear at get().
         */
        private void initialize(final TestAdModule testAdModuleParam) {
            // Passing a null module fails here with a NullPointerException, not later during
            // injection.
            this.testAdModule = Preconditions.checkNotNull(testAdModuleParam);
            // A fresh SchedulerModule per component, so the IO and UI schedulers are cached per
            // component and not shared with other components.
            this.schedulerModule = new SchedulerModule();
            this.provideIoSchedulerProvider =
                    DoubleCheck.provider(
                            SchedulerModule_ProvideIoSchedulerFactory.create(
                                    schedulerModule));
            this.provideUiSchedulerProvider =
                    DoubleCheck.provider(
                            SchedulerModule_ProvideUiSchedulerFactory.create(
                                    schedulerModule));
            this.provideReadCacheUseCaseTransformerProvider =
                    DoubleCheck.provider(
                            TestAdModule_ProvideReadCacheUseCaseTransformerFactory.create(
                                    testAdModule));
            // Takes the outer repository provider directly. Every use case in this component
            // therefore reads from whatever that provider returns.
            this.readCardCacheUseCaseProvider =
                    DoubleCheck.provider(
                            ReadCardCacheUseCase_Factory.create(
                                    testingAdListRepositoryProvider,
                                    provideIoSchedulerProvider,
                                    provideUiSchedulerProvider,
                                    provideReadCacheUseCaseTransformerProvider));
            this.provideRefreshUseCaseProvider =
                    DoubleCheck.provider(
                            TestAdModule_ProvideRefreshUseCaseFactory.create(
                                    testAdModule,
                                    testingAdListRepositoryProvider,
                                    provideIoSchedulerProvider,
                                    provideUiSchedulerProvider));
            this.provideLoadMoreUseCaseProvider =
                    DoubleCheck.provider(
                            TestAdModule_ProvideLoadMoreUseCaseFactory.create(
                                    testAdModule,
                                    testingAdListRepositoryProvider,
                                    provideIoSchedulerProvider,
                                    provideUiSchedulerProvider));
            this.provideRefreshPresenterProvider =
                    DoubleCheck.provider(
                            TestAdModule_ProvideRefreshPresenterFactory.create(
                                    testAdModule,
                                    readCardCacheUseCaseProvider,
                                    provideRefreshUseCaseProvider,
                                    provideLoadMoreUseCaseProvider));
            // Scoped, so the fragment, AdFeedBackListenerImpl and NewRecyclerViewAdapter all
            // receive this same presenter instance.
            this.testAdListPresenterProvider =
                    DoubleCheck.provider(
                            TestAdListPresenter_Factory.create(provideRefreshPresenterProvider));
            this.provideContextProvider =
                    DoubleCheck.provider(TestAdModule_ProvideContextFactory.create(testAdModule));
            this.provideRefreshDataProvider =
                    DoubleCheck.provider(
                            TestAdModule_ProvideRefreshDataFactory.create(testAdModule));
            // The raw Provider cast passes the presenter provider where the factory declares a
            // different provider type. The compiler does not check the element type, so a mismatch
            // would only surface as a ClassCastException at runtime.
            this.adFeedBackListenerImplProvider =
                    DoubleCheck.provider(
                            AdFeedBackListenerImpl_Factory.create(
                                    provideContextProvider, (Provider) testAdListPresenterProvider));
            this.actionHelperRelatedDataProvider =
                    DoubleCheck.provider(
                            ActionHelperRelatedData_Factory.create(
                                    provideRefreshDataProvider,
                                    provideContextProvider,
                                    adFeedBackListenerImplProvider));
            // AdvertisementReport needs no inputs. It is still scoped, so one instance is shared
            // by the adapter.
            this.advertisementReportProvider =
                    DoubleCheck.provider(AdvertisementReport_Factory.create());
            // Scoped, so the adapter given to NewsRecyclerViewV2 is the same one later injected
            // into the fragment as newsAdapter.
            this.newRecyclerViewAdapterProvider =
                    DoubleCheck.provider(
                            NewRecyclerViewAdapter_Factory.create(
                                    actionHelperRelatedDataProvider,
                                    advertisementReportProvider,
                                    (Provider) testAdListPresenterProvider));
            // Layout manager and item decoration are built from the module's Context. The item
            // animator takes no inputs.
            this.provideLayoutManagerProvider =
                    DoubleCheck.provider(
                            NewsListDeclarations_ProvideLayoutManagerFactory.create(
                                    provideContextProvider));
            this.provideItemAnimatorProvider =
                    DoubleCheck.provider(
                            NewsListDeclarations_ProvideItemAnimatorFactory.create());
            this.provideItemDecorationProvider =
                    DoubleCheck.provider(
                            NewsListDeclarations_ProvideItemDecorationFactory.create(
                                    provideContextProvider));
            // Calling get() on this provider builds the whole chain beneath it, including the
            // adapter and presenter, on first use.
            this.newsRecyclerViewV2Provider =
                    DoubleCheck.provider(
                            NewsRecyclerViewV2_Factory.create(
                                    provideContextProvider,
                                    (Provider) newRecyclerViewAdapterProvider,
                                    provideLayoutManagerProvider,
                                    provideItemAnimatorProvider,
                                    provideItemDecorationProvider));
        }

        @Override
        public void inject(TestAdListFragment fragment) {
            injectTestAdListFragment(fragment);
        }

        /**
         * The presenter is injected first, then the list view, then the adapter. Because all three
         * providers are scoped, the view's adapter and the injected adapter are one object, and
         * the presenter inside the adapter is the injected one. The return value is ignored by
         * inject.
         */
        private TestAdListFragment injectTestAdListFragment(TestAdListFragment instance) {
            TestAdListFragment_MembersInjector.injectPresenter(instance, testAdListPresenterProvider.get());
            TestAdListFragment_MembersInjector.injectNewsListView(instance, newsRecyclerViewV2Provider.get());
            TestAdListFragment_MembersInjector.injectNewsAdapter(instance, newRecyclerViewAdapterProvider.get());
            return instance;
        }
    }

    /**
     * Wiring for TestingOppoListFragment. It differs from the ad component in two ways. The
     * presenter binding is unscoped. The repository comes from TestingOppoListRepository_Factory
     * instead of an outer provider.
     */
    private final class TestOppoComponentImpl implements TestOppoComponent {
        private TestOppoModule testOppoModule;

        private SchedulerModule schedulerModule;

        private Provider<Scheduler> provideIoSchedulerProvider;

        private Provider<Scheduler> provideUiSchedulerProvider;

        private Provider<Set<ObservableTransformer<ReadCacheResponse<Card>, ReadCacheResponse<Card>>>> provideReadCacheUseCaseTransformerProvider;

        private Provider<ReadCardCacheUseCase> readCardCacheUseCaseProvider;

        private Provider<RefreshUseCase<Card, RefreshRequest, RefreshResponse<Card>>> provideRefreshUseCaseProvider;

        private Provider<LoadMoreUseCase<Card, RefreshRequest, RefreshResponse<Card>>> provideLoadMoreUseCaseProvider;

        private Provider<RefreshPresenter<Card, RefreshRequest, RefreshResponse<Card>>> provideRefreshPresenterProvider;

        private Provider<Context> provideContextProvider;

        private Provider<RefreshData> provideRefreshDataProvider;

        /**
         * Held as the bare factory with no DoubleCheck, so every get() builds a new
         * TestOppoListPresenter. All of those presenters wrap the single scoped RefreshPresenter.
         */
        private TestOppoListPresenter_Factory testOppoListPresenterProvider;

        private Provider<AdFeedBackListenerImpl> adFeedBackListenerImplProvider;

        private Provider<ActionHelperRelatedData> actionHelperRelatedDataProvider;

        private Provider<AdvertisementReport> advertisementReportProvider;

        private Provider<NewRecyclerViewAdapter> newRecyclerViewAdapterProvider;

        private Provider<RecyclerView.LayoutManager> provideLayoutManagerProvider;

        private Provider<RecyclerView.ItemAnimator> provideItemAnimatorProvider;

        private Provider<RecyclerView.ItemDecoration> provideItemDecorationProvider;

        private Provider<NewsRecyclerViewV2> newsRecyclerViewV2Provider;

        /**
         * Builds a new presenter on every call. The presenter given to the fragment is therefore a
         * different instance from the ones held by AdFeedBackListenerImpl and the adapter, though
         * they share one RefreshPresenter.
         */
        private TestOppoListPresenter getTestOppoListPresenter() {
            return new TestOppoListPresenter(provideRefreshPresenterProvider.get());
        }

        /**
         * Same ordering rule as the ad component. Any provider passed to a factory must already be
         * assigned at that point.
         */
        private void initialize(final TestOppoModule testOppoModuleParam) {
            this.testOppoModule = Preconditions.checkNotNull(testOppoModuleParam);
            this.schedulerModule = new SchedulerModule();
            this.provideIoSchedulerProvider =
                    DoubleCheck.provider(
                            SchedulerModule_ProvideIoSchedulerFactory.create(schedulerModule));
            this.provideUiSchedulerProvider =
                    DoubleCheck.provider(
                            SchedulerModule_ProvideUiSchedulerFactory.create(schedulerModule));
            this.provideReadCacheUseCaseTransformerProvider =
                    DoubleCheck.provider(
                            TestOppoModule_ProvideReadCacheUseCaseTransformerFactory.create(
                                    testOppoModule));
            // The repository factory is called separately for each of the three use cases and
            // never wrapped in DoubleCheck. This component does not guarantee they share one
            // repository object.
            this.readCardCacheUseCaseProvider =
                    DoubleCheck.provider(
                            ReadCardCacheUseCase_Factory.create(
                                    (Provider) TestingOppoListRepository_Factory.create(),
                                    provideIoSchedulerProvider,
                                    provideUiSchedulerProvider,
                                    provideReadCacheUseCaseTransformerProvider));
            this.provideRefreshUseCaseProvider =
                    DoubleCheck.provider(
                            TestOppoModule_ProvideRefreshUseCaseFactory.create(
                                    testOppoModule,
                                    TestingOppoListRepository_Factory.create(),
                                    provideIoSchedulerProvider,
                                    provideUiSchedulerProvider));
            this.provideLoadMoreUseCaseProvider =
                    DoubleCheck.provider(
                            TestOppoModule_ProvideLoadMoreUseCaseFactory.create(
                                    testOppoModule,
                                    TestingOppoListRepository_Factory.create(),
                                    provideIoSchedulerProvider,
                                    provideUiSchedulerProvider));
            this.provideRefreshPresenterProvider =
                    DoubleCheck.provider(
                            TestOppoModule_ProvideRefreshPresenterFactory.create(
                                    testOppoModule,
                                    readCardCacheUseCaseProvider,
                                    provideRefreshUseCaseProvider,
                                    provideLoadMoreUseCaseProvider));
            this.provideContextProvider =
                    DoubleCheck.provider(
                            TestOppoModule_ProvideContextFactory.create(testOppoModule));
            this.provideRefreshDataProvider =
                    DoubleCheck.provider(
                            TestOppoModule_ProvideRefreshDataFactory.create(testOppoModule));
            // Must come after provideRefreshPresenterProvider, which it captures, and before the
            // listener and adapter, which capture it.
            this.testOppoListPresenterProvider =
                    TestOppoListPresenter_Factory.create(provideRefreshPresenterProvider);
            // Through the raw cast, the listener receives an unscoped presenter provider. The
            // listener is scoped, so it keeps the one presenter it obtained first.
            this.adFeedBackListenerImplProvider =
                    DoubleCheck.provider(
                            AdFeedBackListenerImpl_Factory.create(
                                    provideContextProvider, (Provider) testOppoListPresenterProvider));
            this.actionHelperRelatedDataProvider =
                    DoubleCheck.provider(
                            ActionHelperRelatedData_Factory.create(
                                    provideRefreshDataProvider,
                                    provideContextProvider,
                                    adFeedBackListenerImplProvider));
            this.advertisementReportProvider =
                    DoubleCheck.provider(AdvertisementReport_Factory.create());
            // The adapter gets its own presenter from the unscoped provider, separate from the
            // listener's presenter.
            this.newRecyclerViewAdapterProvider =
                    DoubleCheck.provider(
                            NewRecyclerViewAdapter_Factory.create(
                                    actionHelperRelatedDataProvider,
                                    advertisementReportProvider,
                                    (Provider) testOppoListPresenterProvider));
            this.provideLayoutManagerProvider =
                    DoubleCheck.provider(
                            NewsListDeclarations_ProvideLayoutManagerFactory.create(
                                    provideContextProvider));
            this.provideItemAnimatorProvider =
                    DoubleCheck.provider(
                            NewsListDeclarations_ProvideItemAnimatorFactory.create());
            this.provideItemDecorationProvider =
                    DoubleCheck.provider(
                            NewsListDeclarations_ProvideItemDecorationFactory.create(
                                    provideContextProvider));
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
         * Each call injects the fragment with a newly built presenter. The list view and adapter
         * are the same instances on every call within this component.
         */
        @Override
        public void inject(TestingOppoListFragment fragment) {
            injectTestingOppoListFragment(fragment);
        }

        /**
         * The presenter is injected first, then the list view and the adapter. The adapter passed
         * here is the scoped instance already held by the list view.
         */
        private TestingOppoListFragment injectTestingOppoListFragment(TestingOppoListFragment instance) {
            TestingOppoListFragment_MembersInjector.injectPresenter(instance, getTestOppoListPresenter());
            TestingOppoListFragment_MembersInjector.injectNewsListView(instance, newsRecyclerViewV2Provider.get());
            TestingOppoListFragment_MembersInjector.injectNewsAdapter(instance, newRecyclerViewAdapterProvider.get());
            return instance;
        }
    }

    /**
     * Component for the plain news list, built from a TestModule. Like the others, it creates its
     * own SchedulerModule and provider set per instance.
     */
    private final class TestComponentImpl implements TestComponent {
        private TestModule testModule;

        private SchedulerModule schedulerModule;

        private Provider<Scheduler> provideIoSchedulerProvider;

        private Provider<Scheduler> provideUiSchedulerProvider;

        private Provider<Set<ObservableTransformer<ReadCacheResponse<Card>, ReadCacheResponse<Card>>>> provideReadCacheUseCaseTransformerProvider;

        private Provider<ReadCardCacheUseCase> readCardCacheUseCaseProvider;

        private Provider<RefreshUseCase<Card, RefreshRequest, RefreshResponse<Card>>> provideRefreshUseCaseProvider;

        private Provider<LoadMoreUseCase<Card, RefreshRequest, RefreshResponse<Card>>> provideLoadMoreUseCaseProvider;

        private Provider<RefreshPresenter<Card, RefreshRequest, RefreshResponse<Card>>> provideRefreshPresenterProvider;

        private Provider<Context> provideContextProvider;

        private Provider<RefreshData> provideRefreshDataProvider;

        private Provider<TestNewsListPresenter> testNewsListPresenterProvider;

        private Provider<AdFeedBackListenerImpl> adFeedBackListenerImplProvider;

        private Provider<ActionHelperRelatedData> actionHelperRelatedDataProvider;

        private Provider<AdvertisementReport> advertisementReportProvider;

        private Provider<NewRecyclerViewAdapter> newRecyclerViewAdapterProvider;

        private Provider<RecyclerView.LayoutManager> provideLayoutManagerProvider;

        private Provider<RecyclerView.ItemAnimator> provideItemAnimatorProvider;

        private Provider<RecyclerView.ItemDecoration> provideItemDecorationProvider;

        private Provider<NewsRecyclerViewV2> newsRecyclerViewV2Provider;

        /**
         * The module is handed to initialize, which stores it and builds the provider graph for
         * this component.
         */
        private TestComponentImpl(TestModule testModuleParam) {
            initialize(testModuleParam);
        }
    }
}
