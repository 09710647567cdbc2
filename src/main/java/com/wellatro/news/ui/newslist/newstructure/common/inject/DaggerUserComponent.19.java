package com.wellatro.news.ui.newslist.newstructure.common.inject;

import android.arch.lifecycle.LifecycleOwner;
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
import com.wellatro.news.ui.newslist.newstructure.domain.channel.DecreaseRefCountUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.DecreaseRefCountUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.IncreaseRefCountUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.IncreaseRefCountUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.readinghistory.domain.ReadingHistoryLoadMoreUseCase;
import com.wellatro.news.ui.newslist.newstructure.readinghistory.domain.ReadingHistoryRefreshUseCase;
import com.wellatro.news.ui.newslist.newstructure.readinghistory.inject.ReadingHistoryComponent;
import com.wellatro.news.ui.newslist.newstructure.readinghistory.inject.ReadingHistoryModule;
import com.wellatro.news.ui.newslist.newstructure.readinghistory.inject.ReadingHistoryTransformerModule;
import com.wellatro.news.ui.newslist.newstructure.readinghistory.presentation.ReadingHistoryAdapter;
import com.wellatro.news.ui.newslist.newstructure.readinghistory.presentation.ReadingHistoryPresenter;
import com.wellatro.news.ui.newslist.newstructure.readinghistory.presentation.ReadingHistoryRefreshPresenter;
import com.wellatro.news.ui.newslist.newstructure.readinghistory.presentation.viewholder.ReadingHistoryCardActionHelper_Factory;
import com.wellatro.news.ui.newslist.newstructure.test.newslist.TestComponent;
import com.wellatro.news.ui.newslist.newstructure.test.newslist.TestModule;
import com.wellatro.news.ui.newslist.newstructure.test.newslist.TestModule_ProvideContextFactory;
import com.wellatro.news.ui.newslist.newstructure.test.newslist.TestModule_ProvideLoadMoreUseCaseFactory;
import com.wellatro.news.ui.newslist.newstructure.test.newslist.TestModule_ProvideReadCacheUseCaseTransformerFactory;
import com.wellatro.news.ui.newslist.newstructure.test.newslist.TestModule_ProvideRefreshDataFactory;
import com.wellatro.news.ui.newslist.newstructure.test.newslist.TestModule_ProvideRefreshPresenterFactory;
import com.wellatro.news.ui.newslist.newstructure.test.newslist.TestModule_ProvideRefreshUseCaseFactory;
import com.wellatro.news.ui.newslist.newstructure.test.newslist.TestNewsListFragment;
import com.wellatro.news.ui.newslist.newstructure.test.newslist.TestNewsListFragment_MembersInjector;
import com.wellatro.news.ui.newslist.newstructure.test.newslist.TestNewsListPresenter;
import com.wellatro.news.ui.newslist.newstructure.test.newslist.TestNewsListPresenter_Factory;
import com.wellatro.news.ui.newslist.newstructure.test.newslist.TestingNewsListRepository;
import com.wellatro.news.ui.newslist.newstructure.ugc.data.UGCListRepository;
import com.wellatro.news.ui.newslist.newstructure.ugc.domain.UGCLoadMoreUseCase;
import com.wellatro.news.ui.newslist.newstructure.ugc.domain.UGCLoadMoreUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.ugc.domain.UGCRefreshUseCase;
import com.wellatro.news.ui.newslist.newstructure.ugc.domain.UGCRefreshUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.ugc.domain.UGCUpdateUseCase;
import com.wellatro.news.ui.newslist.newstructure.ugc.domain.UGCUpdateUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.ugc.inject.UGCComponent;
import com.wellatro.news.ui.newslist.newstructure.ugc.inject.UGCModule;
import com.wellatro.news.ui.newslist.newstructure.ugc.inject.UGCModule_ProvideContextFactory;
import com.wellatro.news.ui.newslist.newstructure.ugc.inject.UGCModule_ProvideLifecycleOwnerFactory;
import com.wellatro.news.ui.newslist.newstructure.ugc.inject.UGCModule_ProvideRefreshDataFactory;
import com.wellatro.news.ui.newslist.newstructure.ugc.inject.UGCTransformerModule;
import com.wellatro.news.ui.newslist.newstructure.ugc.inject.UGCTransformerModule_ProvideLoadMoreUseCaseTransformerFactory;
import com.wellatro.news.ui.newslist.newstructure.ugc.inject.UGCTransformerModule_ProvideRefreshUseCaseTransformerFactory;
import com.wellatro.news.ui.newslist.newstructure.ugc.inject.UGCTransformerModule_ProvideUpdateUseCaseTransformerFactory;
import com.wellatro.news.ui.newslist.newstructure.ugc.presentation.UGCActivity;
import com.wellatro.news.ui.newslist.newstructure.ugc.presentation.UGCActivity_MembersInjector;
import com.wellatro.news.ui.newslist.newstructure.ugc.presentation.UGCAdapter;
import com.wellatro.news.ui.newslist.newstructure.ugc.presentation.UGCAdapter_Factory;
import com.wellatro.news.ui.newslist.newstructure.ugc.presentation.UGCPresenter;
import com.wellatro.news.ui.newslist.newstructure.ugc.presentation.UGCPresenter_Factory;
import com.wellatro.thor.domain.LoadMoreUseCase;
import com.wellatro.thor.domain.RefreshUseCase;
import com.wellatro.thor.domain.bean.ReadCacheResponse;
import com.wellatro.thor.domain.bean.RefreshRequest;
import com.wellatro.thor.domain.bean.RefreshResponse;
import com.wellatro.thor.domain.bean.UpdateResponse;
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
 * Root of this graph; holds repository providers shared by every nested component, so all
 * components built from one instance read the same repository bindings.
 */
public final class DaggerUserComponent implements UserComponent {
  /**
   * Read by TestComponentImpl when it wires its use cases. It must be assigned before a
   * TestComponentImpl is initialized, because the factories capture the provider reference at
   * creation time.
   */
  private Provider<TestingNewsListRepository> testingNewsListRepositoryProvider;

  /**
   * Read by UGCComponentImpl for all five use cases. It must be assigned before a UGCComponentImpl
   * is built, for the same capture-at-creation reason.
   */
  private Provider<UGCListRepository> uGCListRepositoryProvider;

  /**
   * Inner (non-static) class so it can reach the outer repository provider. Every binding here is
   * memoized per instance of this component.
   */
  private final class TestComponentImpl implements TestComponent {
    private TestModule testModule;

    private SchedulerModule schedulerModule;

    private Provider<Scheduler> provideIoSchedulerProvider;

    private Provider<Scheduler> provideUiSchedulerProvider;

    private Provider<Set<ObservableTransformer<ReadCacheResponse<Card>, ReadCacheResponse<Card>>>>
        provideReadCacheUseCaseTransformerProvider;

    private Provider<ReadCardCacheUseCase> readCardCacheUseCaseProvider;

    private Provider<RefreshUseCase<Card, RefreshRequest, RefreshResponse<Card>>>
        provideRefreshUseCaseProvider;

    private Provider<LoadMoreUseCase<Card, RefreshRequest, RefreshResponse<Card>>>
        provideLoadMoreUseCaseProvider;

    private Provider<RefreshPresenter<Card, RefreshRequest, RefreshResponse<Card>>>
        provideRefreshPresenterProvider;

    private Provider<RefreshData> provideRefreshDataProvider;

    private Provider<TestNewsListPresenter> testNewsListPresenterProvider;

    private Provider<Context> provideContextProvider;

    private Provider<AdFeedBackListenerImpl> adFeedBackListenerImplProvider;

    private Provider<ActionHelperRelatedData> actionHelperRelatedDataProvider;

    private Provider<AdvertisementReport> advertisementReportProvider;

    private Provider<NewRecyclerViewAdapter> newRecyclerViewAdapterProvider;

    private Provider<RecyclerView.LayoutManager> provideLayoutManagerProvider;

    private Provider<RecyclerView.ItemAnimator> provideItemAnimatorProvider;

    private Provider<RecyclerView.ItemDecoration> provideItemDecorationProvider;

    private Provider<NewsRecyclerViewV2> newsRecyclerViewV2Provider;

    /**
     * Builds the graph in dependency order. Each factory copies the provider references it is
     * given, so a provider must be assigned before any later line passes it on. Reordering would
     * hand a factory a null provider.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final TestModule testModule) {
      // Throws NullPointerException on a null module before any module-backed provider is created.
      this.testModule = Preconditions.checkNotNull(testModule);
      // A fresh scheduler module per component, so scheduler instances are not shared with other
      // components. Inside one component they are shared across use cases through DoubleCheck.
      this.schedulerModule = new SchedulerModule();
      this.provideIoSchedulerProvider =
          DoubleCheck.provider(SchedulerModule_ProvideIoSchedulerFactory.create(schedulerModule));
      this.provideUiSchedulerProvider =
          DoubleCheck.provider(SchedulerModule_ProvideUiSchedulerFactory.create(schedulerModule));
      this.provideReadCacheUseCaseTransformerProvider =
          DoubleCheck.provider(
              TestModule_ProvideReadCacheUseCaseTransformerFactory.create(testModule));
      // Wrapping in DoubleCheck makes the first get() build the instance and every later get() on
      // this component return that same instance.
      this.readCardCacheUseCaseProvider =
          DoubleCheck.provider(
              ReadCardCacheUseCase_Factory.create(
                  testingNewsListRepositoryProvider,
                  provideIoSchedulerProvider,
                  provideUiSchedulerProvider,
                  provideReadCacheUseCaseTransformerProvider));
      this.provideRefreshUseCaseProvider =
          DoubleCheck.provider(
              TestModule_ProvideRefreshUseCaseFactory.create(
                  testModule,
                  testingNewsListRepositoryProvider,
                  provideIoSchedulerProvider,
                  provideUiSchedulerProvider));
      this.provideLoadMoreUseCaseProvider =
          DoubleCheck.provider(
              TestModule_ProvideLoadMoreUseCaseFactory.create(
                  testModule,
                  testingNewsListRepositoryProvider,
                  provideIoSchedulerProvider,
                  provideUiSchedulerProvider));
      this.provideRefreshPresenterProvider =
          DoubleCheck.provider(
              TestModule_ProvideRefreshPresenterFactory.create(
                  testModule,
                  readCardCacheUseCaseProvider,
                  provideRefreshUseCaseProvider,
                  provideLoadMoreUseCaseProvider));
      this.provideRefreshDataProvider =
          DoubleCheck.provider(TestModule_ProvideRefreshDataFactory.create(testModule));
      // One presenter per component. The same instance is passed to the ad feedback listener and
      // the adapter below, and is injected into the fragment.
      this.testNewsListPresenterProvider =
          DoubleCheck.provider(
              TestNewsListPresenter_Factory.create(
                  provideRefreshPresenterProvider, provideRefreshDataProvider));
      this.provideContextProvider =
          DoubleCheck.provider(TestModule_ProvideContextFactory.create(testModule));
      // Cast to a raw Provider because the factory declares a different type argument than the
      // presenter provider. This unchecked conversion is why initialize suppresses warnings. The
      // cast does not change which instance get() returns.
      this.adFeedBackListenerImplProvider =
          DoubleCheck.provider(
              AdFeedBackListenerImpl_Factory.create(
                  provideContextProvider, (Provider) testNewsListPresenterProvider));
      this.actionHelperRelatedDataProvider =
          DoubleCheck.provider(
              ActionHelperRelatedData_Factory.create(
                  provideRefreshDataProvider, provideContextProvider, adFeedBackListenerImplProvider));
      // Has no dependencies, but is still memoized, so the adapter always receives one report
      // object per component.
      this.advertisementReportProvider =
          DoubleCheck.provider(AdvertisementReport_Factory.create());
      // The adapter instance built here is the same one later injected as the fragment's news
      // adapter. It is also handed to the list view below, so both see a single adapter.
      this.newRecyclerViewAdapterProvider =
          DoubleCheck.provider(
              NewRecyclerViewAdapter_Factory.create(
                  actionHelperRelatedDataProvider,
                  advertisementReportProvider,
                  (Provider) testNewsListPresenterProvider));
      this.provideLayoutManagerProvider =
          DoubleCheck.provider(
              NewsListDeclarations_ProvideLayoutManagerFactory.create(provideContextProvider));
      this.provideItemAnimatorProvider =
          DoubleCheck.provider(
              NewsListDeclarations_ProvideItemAnimatorFactory.create());
      this.provideItemDecorationProvider =
          DoubleCheck.provider(
              NewsListDeclarations_ProvideItemDecorationFactory.create(
                  provideContextProvider));
      // The view takes the context, the shared adapter (raw-cast like the presenter) and memoized
      // layout manager, animator and decoration. These must all be assigned above this line.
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
    public void inject(TestNewsListFragment testNewsListFragment) {
      injectTestNewsListFragment(testNewsListFragment);
    }

    /**
     * Calls get() on memoized providers. Injecting a second fragment through the same component
     * gives it the same presenter, view and adapter as the first.
     */
    private TestNewsListFragment injectTestNewsListFragment(TestNewsListFragment instance) {
      TestNewsListFragment_MembersInjector.injectPresenter(
          instance, testNewsListPresenterProvider.get());
      TestNewsListFragment_MembersInjector.injectNewsListView(
          instance, newsRecyclerViewV2Provider.get());
      TestNewsListFragment_MembersInjector.injectNewsAdapter(
          instance, newRecyclerViewAdapterProvider.get());
      return instance;
    }
  }

  /**
   * Inner class for the same reason as TestComponentImpl: it needs the outer UGC repository
   * provider. Its bindings are memoized per component instance.
   */
  private final class UGCComponentImpl implements UGCComponent {
    private UGCModule uGCModule;

    private SchedulerModule schedulerModule;

    private Provider<Scheduler> provideIoSchedulerProvider;

    private Provider<Scheduler> provideUiSchedulerProvider;

    private Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider;

    private Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider;

    private UGCTransformerModule uGCTransformerModule;

    private Provider<Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>>>
        provideRefreshUseCaseTransformerProvider;

    private Provider<UGCRefreshUseCase> uGCRefreshUseCaseProvider;

    private Provider<Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>>>
        provideLoadMoreUseCaseTransformerProvider;

    private Provider<UGCLoadMoreUseCase> uGCLoadMoreUseCaseProvider;

    private Provider<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>>
        provideUpdateUseCaseTransformerProvider;

    private Provider<UGCUpdateUseCase> uGCUpdateUseCaseProvider;

    private Provider<LifecycleOwner> provideLifecycleOwnerProvider;

    private Provider<UGCPresenter> uGCPresenterProvider;

    private Provider<Context> provideContextProvider;

    private Provider<RefreshData> provideRefreshDataProvider;

    private Provider<UGCAdapter> uGCAdapterProvider;

    /**
     * The module is kept for context, lifecycle owner and refresh data. A null module fails inside
     * initialize.
     */
    private UGCComponentImpl(UGCModule uGCModule) {
      initialize(uGCModule);
    }

    /**
     * The use cases only need the outer repository, the schedulers and the transformer module, so
     * they are built before the module argument is checked or read.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final UGCModule uGCModule) {
      this.schedulerModule = new SchedulerModule();
      this.provideIoSchedulerProvider =
          DoubleCheck.provider(SchedulerModule_ProvideIoSchedulerFactory.create(schedulerModule));
      this.provideUiSchedulerProvider =
          DoubleCheck.provider(SchedulerModule_ProvideUiSchedulerFactory.create(schedulerModule));
      this.increaseRefCountUseCaseProvider =
          DoubleCheck.provider(
              IncreaseRefCountUseCase_Factory.create(
                  uGCListRepositoryProvider,
                  provideIoSchedulerProvider,
                  provideUiSchedulerProvider));
      this.decreaseRefCountUseCaseProvider =
          DoubleCheck.provider(
              DecreaseRefCountUseCase_Factory.create(
                  uGCListRepositoryProvider,
                  provideIoSchedulerProvider,
                  provideUiSchedulerProvider));
      // Created here rather than passed in, so every UGCComponentImpl gets its own transformer
      // sets. Each set is fed to only one use case: refresh, load-more or update.
      this.uGCTransformerModule = new UGCTransformerModule();
      this.provideRefreshUseCaseTransformerProvider =
          DoubleCheck.provider(
              UGCTransformerModule_ProvideRefreshUseCaseTransformerFactory.create(
                  uGCTransformerModule));
      this.uGCRefreshUseCaseProvider =
          DoubleCheck.provider(
              UGCRefreshUseCase_Factory.create(
                  uGCListRepositoryProvider,
                  provideIoSchedulerProvider,
                  provideUiSchedulerProvider,
                  provideRefreshUseCaseTransformerProvider));
      this.provideLoadMoreUseCaseTransformerProvider =
          DoubleCheck.provider(
              UGCTransformerModule_ProvideLoadMoreUseCaseTransformerFactory.create(
                  uGCTransformerModule));
      this.uGCLoadMoreUseCaseProvider =
          DoubleCheck.provider(
              UGCLoadMoreUseCase_Factory.create(
                  uGCListRepositoryProvider,
                  provideIoSchedulerProvider,
                  provideUiSchedulerProvider,
                  provideLoadMoreUseCaseTransformerProvider));
      this.provideUpdateUseCaseTransformerProvider =
          DoubleCheck.provider(
              UGCTransformerModule_ProvideUpdateUseCaseTransformerFactory.create(
                  uGCTransformerModule));
      this.uGCUpdateUseCaseProvider =
          DoubleCheck.provider(
              UGCUpdateUseCase_Factory.create(
                  uGCListRepositoryProvider,
                  provideIoSchedulerProvider,
                  provideUiSchedulerProvider,
                  provideUpdateUseCaseTransformerProvider));
      // Throws NullPointerException on a null module. No earlier line in initialize reads the
      // module, so none of the providers that follow are created in that case.
      this.uGCModule = Preconditions.checkNotNull(uGCModule);
      this.provideLifecycleOwnerProvider =
          DoubleCheck.provider(UGCModule_ProvideLifecycleOwnerFactory.create(uGCModule));
      // Receives both ref-count use cases, refresh, load-more, update and the lifecycle owner.
      // Every one of these providers must be assigned above this line.
      this.uGCPresenterProvider =
          DoubleCheck.provider(
              UGCPresenter_Factory.create(
                  increaseRefCountUseCaseProvider,
                  decreaseRefCountUseCaseProvider,
                  uGCRefreshUseCaseProvider,
                  uGCLoadMoreUseCaseProvider,
                  uGCUpdateUseCaseProvider,
                  provideLifecycleOwnerProvider));
      this.provideContextProvider =
          DoubleCheck.provider(UGCModule_ProvideContextFactory.create(uGCModule));
      this.provideRefreshDataProvider =
          DoubleCheck.provider(UGCModule_ProvideRefreshDataFactory.create(uGCModule));
      // Gets the same memoized presenter that is injected into the activity, so the adapter and
      // the activity share one presenter.
      this.uGCAdapterProvider =
          DoubleCheck.provider(
              UGCAdapter_Factory.create(
                  provideContextProvider, provideRefreshDataProvider, uGCPresenterProvider));
    }

    @Override
    public void inject(UGCActivity ugcActivity) {
      injectUGCActivity(ugcActivity);
    }

    /**
     * The presenter is fetched before the adapter. Either order yields the same presenter, because
     * the adapter's presenter provider is this same memoized one.
     */
    private UGCActivity injectUGCActivity(UGCActivity instance) {
      UGCActivity_MembersInjector.injectMUGCPresenter(instance, uGCPresenterProvider.get());
      UGCActivity_MembersInjector.injectUgcAdapter(instance, uGCAdapterProvider.get());
      return instance;
    }
  }

  /**
   * Builds its graph from the supplied module in the same way as the other components; the helper
   * and recycler view declarations are held as fields.
   */
  private final class ReadingHistoryComponentImpl implements ReadingHistoryComponent {
    private ReadingHistoryModule readingHistoryModule;

    private ReadingHistoryCardActionHelper_Factory readingHistoryCardActionHelperProvider;

    private SchedulerModule schedulerModule;

    private Provider<Scheduler> provideIoSchedulerProvider;

    private Provider<Scheduler> provideUiSchedulerProvider;

    private ReadingHistoryTransformerModule readingHistoryTransformerModule;

    private Provider<Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>>>
        provideLoadMoreUseCaseTransformerProvider;

    private Provider<ReadingHistoryLoadMoreUseCase> readingHistoryLoadMoreUseCaseProvider;

    private Provider<Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>>>
        provideRefreshUseCaseTransformerProvider;

    private Provider<ReadingHistoryRefreshUseCase> readingHistoryRefreshUseCaseProvider;

    private Provider<ReadingHistoryRefreshPresenter> readingHistoryRefreshPresenterProvider;

    private Provider<Context> provideContextProvider;

    private Provider<ReadingHistoryAdapter> readingHistoryAdapterProvider;

    private Provider<ReadingHistoryPresenter> readingHistoryPresenterProvider;

    private Provider<RecyclerView.LayoutManager> provideLayoutManagerProvider;

    private Provider<RecyclerView.ItemAnimator> provideItemAnimatorProvider;

    private Provider<RecyclerView.ItemDecoration> provideItemDecorationProvider;

    private CommonLinearRecyclerViewDeclarations commonLinearRecyclerViewDeclarations;

    private Provider<NewsRecyclerViewV2> newsRecyclerViewV2Provider;

    /**
     * All wiring happens in initialize. Code in the constructor must not touch a provider field
     * before that call returns.
     */
    private ReadingHistoryComponentImpl(ReadingHistoryModule readingHistoryModule) {
      initialize(readingHistoryModule);
    }
  }
}
