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
import com.wellatro.news.ui.newslist.newstructure.common.data.helper.GenericCardRepositoryHelper;
import com.wellatro.news.ui.newslist.newstructure.common.list.NewsRecyclerViewV2;
import com.wellatro.news.ui.newslist.newstructure.common.list.NewsRecyclerViewV2_Factory;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.DecreaseRefCountUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.DecreaseRefCountUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.IncreaseRefCountUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.IncreaseRefCountUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.fm.data.FMCategoryRepository;
import com.wellatro.news.ui.newslist.newstructure.fm.data.FMCategoryRepository_Factory;
import com.wellatro.news.ui.newslist.newstructure.fm.data.FMContentRepository_Factory;
import com.wellatro.news.ui.newslist.newstructure.fm.data.GetFMCategoryLocalDataSource;
import com.wellatro.news.ui.newslist.newstructure.fm.data.GetFMCategoryLocalDataSource_Factory;
import com.wellatro.news.ui.newslist.newstructure.fm.data.GetFMContentListRemoteDataSource;
import com.wellatro.news.ui.newslist.newstructure.fm.data.GetFMContentListRemoteDataSource_Factory;
import com.wellatro.news.ui.newslist.newstructure.fm.domain.usecase.FMCategoryRefreshUseCase;
import com.wellatro.news.ui.newslist.newstructure.fm.domain.usecase.FMCategoryRefreshUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.fm.domain.usecase.FMContentListLoadMoreUseCase;
import com.wellatro.news.ui.newslist.newstructure.fm.domain.usecase.FMContentListLoadMoreUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.fm.domain.usecase.FMContentListRefreshUseCase;
import com.wellatro.news.ui.newslist.newstructure.fm.domain.usecase.FMContentListRefreshUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.fm.domain.usecase.FMContentListUpdateUseCase;
import com.wellatro.news.ui.newslist.newstructure.fm.domain.usecase.FMContentListUpdateUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.fm.inject.FMCategoryComponent;
import com.wellatro.news.ui.newslist.newstructure.fm.inject.FMCategoryModule;
import com.wellatro.news.ui.newslist.newstructure.fm.inject.FMCategoryModule_ProvideContextFactory;
import com.wellatro.news.ui.newslist.newstructure.fm.inject.FMCategoryModule_ProvideRefreshDataFactory;
import com.wellatro.news.ui.newslist.newstructure.fm.inject.FMCategoryTransformerModule;
import com.wellatro.news.ui.newslist.newstructure.fm.inject.FMCategoryTransformerModule_ProvideRefreshUseCaseTransformerFactory;
import com.wellatro.news.ui.newslist.newstructure.fm.inject.FMContentListComponent;
import com.wellatro.news.ui.newslist.newstructure.fm.inject.FMContentListModule;
import com.wellatro.news.ui.newslist.newstructure.fm.inject.FMContentListModule_ProvideContextFactory;
import com.wellatro.news.ui.newslist.newstructure.fm.inject.FMContentListModule_ProvideFromIdFactory;
import com.wellatro.news.ui.newslist.newstructure.fm.inject.FMContentListModule_ProvideRefreshDataFactory;
import com.wellatro.news.ui.newslist.newstructure.fm.inject.FMContentListTransformerModule;
import com.wellatro.news.ui.newslist.newstructure.fm.inject.FMContentListTransformerModule_ProvideLoadMoreUseCaseTransformerFactory;
import com.wellatro.news.ui.newslist.newstructure.fm.inject.FMContentListTransformerModule_ProvideRefreshUseCaseTransformerFactory;
import com.wellatro.news.ui.newslist.newstructure.fm.inject.FMContentListTransformerModule_ProvideUpdateUseCaseTransformerFactory;
import com.wellatro.news.ui.newslist.newstructure.fm.inject.FMStationComponent;
import com.wellatro.news.ui.newslist.newstructure.fm.presentation.FMCategoryFragment;
import com.wellatro.news.ui.newslist.newstructure.fm.presentation.FMCategoryFragment_MembersInjector;
import com.wellatro.news.ui.newslist.newstructure.fm.presentation.FMCategoryPresenter;
import com.wellatro.news.ui.newslist.newstructure.fm.presentation.FMCategoryPresenter_Factory;
import com.wellatro.news.ui.newslist.newstructure.fm.presentation.FMCategoryRefreshPresenter;
import com.wellatro.news.ui.newslist.newstructure.fm.presentation.FMCategoryRefreshPresenter_Factory;
import com.wellatro.news.ui.newslist.newstructure.fm.presentation.FMContentListFragment;
import com.wellatro.news.ui.newslist.newstructure.fm.presentation.FMContentListFragment_MembersInjector;
import com.wellatro.news.ui.newslist.newstructure.fm.presentation.FMContentListPresenter;
import com.wellatro.news.ui.newslist.newstructure.fm.presentation.FMContentListPresenter_Factory;
import com.wellatro.news.ui.newslist.newstructure.fm.presentation.FMContentListRefreshPresenter;
import com.wellatro.news.ui.newslist.newstructure.fm.presentation.FMContentListRefreshPresenter_Factory;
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
 * Root component. Both FM subcomponents read genericCardRepositoryHelperProvider through the
 * enclosing instance, so they must be created from a DaggerUserComponent object.
 */
public final class DaggerUserComponent implements UserComponent {
  private Provider<GenericCardRepositoryHelper> genericCardRepositoryHelperProvider;

  /**
   * Wiring for the FM category screen. Every provider wrapped in DoubleCheck is created at most
   * once per FMCategoryComponentImpl. Separate component instances never share those objects.
   */
  private final class FMCategoryComponentImpl implements FMCategoryComponent {
    private Provider<GetFMCategoryLocalDataSource> getFMCategoryLocalDataSourceProvider;

    private Provider<FMCategoryRepository> fMCategoryRepositoryProvider;

    private SchedulerModule schedulerModule;

    private Provider<Scheduler> provideIoSchedulerProvider;

    private Provider<Scheduler> provideUiSchedulerProvider;

    private FMCategoryTransformerModule fMCategoryTransformerModule;

    private Provider<Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>>>
        provideRefreshUseCaseTransformerProvider;

    private Provider<FMCategoryRefreshUseCase> fMCategoryRefreshUseCaseProvider;

    private Provider<FMCategoryRefreshPresenter> fMCategoryRefreshPresenterProvider;

    private FMCategoryModule fMCategoryModule;

    private Provider<RefreshData> provideRefreshDataProvider;

    private Provider<Context> provideContextProvider;

    /**
     * Not wrapped in DoubleCheck, so each get() on this factory builds a new FMCategoryPresenter.
     */
    private FMCategoryPresenter_Factory fMCategoryPresenterProvider;

    private Provider<AdFeedBackListenerImpl> adFeedBackListenerImplProvider;

    private Provider<ActionHelperRelatedData> actionHelperRelatedDataProvider;

    private Provider<AdvertisementReport> advertisementReportProvider;

    private Provider<NewRecyclerViewAdapter> newRecyclerViewAdapterProvider;

    private Provider<RecyclerView.LayoutManager> provideLayoutManagerProvider;

    private Provider<RecyclerView.ItemAnimator> provideItemAnimatorProvider;

    private Provider<RecyclerView.ItemDecoration> provideItemDecorationProvider;

    private Provider<NewsRecyclerViewV2> newsRecyclerViewV2Provider;

    /**
     * A null module makes initialize throw NullPointerException before any provider is used.
     */
    private FMCategoryComponentImpl(FMCategoryModule fMCategoryModuleParam) {
      initialize(fMCategoryModuleParam);
    }

    /**
     * Builds a new presenter on every call instead of going through fMCategoryPresenterProvider.
     * The FMCategoryRefreshPresenter inside it is scoped, so every such presenter shares one
     * refresh presenter.
     */
    private FMCategoryPresenter getFMCategoryPresenter() {
      return new FMCategoryPresenter(fMCategoryRefreshPresenterProvider.get());
    }

    /**
     * Fields are assigned in dependency order. Each create() call captures the provider reference
     * it is given at that moment. Moving an assignment below its first use would pass null into
     * the factory.
     */
    private void initialize(final FMCategoryModule fMCategoryModuleParam) {

      // All providers here are lazy. Nothing is built until a get() call during injection.
      this.getFMCategoryLocalDataSourceProvider =
          DoubleCheck.provider(GetFMCategoryLocalDataSource_Factory.create());

      this.fMCategoryRepositoryProvider =
          DoubleCheck.provider(
              FMCategoryRepository_Factory.create(
                  DaggerUserComponent.this.genericCardRepositoryHelperProvider,
                  getFMCategoryLocalDataSourceProvider));

      // A fresh SchedulerModule per component, so the IO and UI schedulers are cached per
      // component instance, not across components.
      this.schedulerModule = new SchedulerModule();

      this.provideIoSchedulerProvider =
          DoubleCheck.provider(SchedulerModule_ProvideIoSchedulerFactory.create(schedulerModule));

      this.provideUiSchedulerProvider =
          DoubleCheck.provider(SchedulerModule_ProvideUiSchedulerFactory.create(schedulerModule));

      this.fMCategoryTransformerModule = new FMCategoryTransformerModule();

      this.provideRefreshUseCaseTransformerProvider =
          DoubleCheck.provider(
              FMCategoryTransformerModule_ProvideRefreshUseCaseTransformerFactory.create(
                  fMCategoryTransformerModule));

      this.fMCategoryRefreshUseCaseProvider =
          DoubleCheck.provider(
              FMCategoryRefreshUseCase_Factory.create(
                  fMCategoryRepositoryProvider,
                  provideIoSchedulerProvider,
                  provideUiSchedulerProvider,
                  provideRefreshUseCaseTransformerProvider));

      this.fMCategoryRefreshPresenterProvider =
          DoubleCheck.provider(
              FMCategoryRefreshPresenter_Factory.create(fMCategoryRefreshUseCaseProvider));

      // Checked only here, after the providers above were wired. Those providers do not need the
      // module, so a null argument still fails before initialize returns.
      this.fMCategoryModule = Preconditions.checkNotNull(fMCategoryModuleParam);
      this.provideRefreshDataProvider =
          DoubleCheck.provider(FMCategoryModule_ProvideRefreshDataFactory.create(fMCategoryModule));

      this.provideContextProvider =
          DoubleCheck.provider(FMCategoryModule_ProvideContextFactory.create(fMCategoryModule));

      this.fMCategoryPresenterProvider =
          FMCategoryPresenter_Factory.create(fMCategoryRefreshPresenterProvider);

      // The raw cast drops generic checking. The receiving factory gets whatever the presenter
      // factory yields, so a type mismatch shows up only at runtime.
      this.adFeedBackListenerImplProvider =
          DoubleCheck.provider(
              AdFeedBackListenerImpl_Factory.create(
                  provideContextProvider,
                  (Provider) fMCategoryPresenterProvider));

      // Context and RefreshData come from the same scoped providers used by the list widgets. The
      // action helper and the list view therefore see one Context per component.
      this.actionHelperRelatedDataProvider =
          DoubleCheck.provider(
              ActionHelperRelatedData_Factory.create(
                  provideRefreshDataProvider,
                  provideContextProvider,
                  adFeedBackListenerImplProvider));

      this.advertisementReportProvider =
          DoubleCheck.provider(AdvertisementReport_Factory.create());

      // Gets the unscoped presenter factory, so the adapter receives its own FMCategoryPresenter,
      // built when the adapter is first created.
      this.newRecyclerViewAdapterProvider =
          DoubleCheck.provider(
              NewRecyclerViewAdapter_Factory.create(
                  actionHelperRelatedDataProvider,
                  advertisementReportProvider,
                  (Provider) fMCategoryPresenterProvider));

      this.provideLayoutManagerProvider =
          DoubleCheck.provider(
              NewsListDeclarations_ProvideLayoutManagerFactory.create(provideContextProvider));

      this.provideItemAnimatorProvider =
          DoubleCheck.provider(NewsListDeclarations_ProvideItemAnimatorFactory.create());

      this.provideItemDecorationProvider =
          DoubleCheck.provider(
              NewsListDeclarations_ProvideItemDecorationFactory.create(provideContextProvider));

      // Uses the scoped adapter provider, so the list view holds the same NewRecyclerViewAdapter
      // instance that is injected into the fragment.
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
    public void inject(FMCategoryFragment fragment) {
      injectFMCategoryFragment(fragment);
    }

    /**
     * Order: presenter, adapter, list view. The adapter and list view are scoped, so injecting a
     * second fragment through the same component hands it the same adapter and list view objects.
     * The presenter is new each time.
     */
    private FMCategoryFragment injectFMCategoryFragment(FMCategoryFragment instance) {
      FMCategoryFragment_MembersInjector.injectPresenter(instance, getFMCategoryPresenter());
      FMCategoryFragment_MembersInjector.injectAdapter(
          instance, newRecyclerViewAdapterProvider.get());
      FMCategoryFragment_MembersInjector.injectListView(instance, newsRecyclerViewV2Provider.get());
      return instance;
    }
  }

  /**
   * Wiring for the FM content list screen, with the same per-component caching rules as the
   * category component.
   */
  private final class FMContentListComponentImpl implements FMContentListComponent {
    private FMContentListModule fMContentListModule;

    /**
     * Scoped, so every presenter built by this component gets the same from-id for the component's
     * lifetime.
     */
    private Provider<String> provideFromIdProvider;

    private Provider<GetFMContentListRemoteDataSource> getFMContentListRemoteDataSourceProvider;

    /**
     * Not wrapped in DoubleCheck. Each use case and ref-count use case created from it gets its
     * own repository instance.
     */
    private FMContentRepository_Factory fMContentRepositoryProvider;

    private SchedulerModule schedulerModule;

    private Provider<Scheduler> provideIoSchedulerProvider;

    private Provider<Scheduler> provideUiSchedulerProvider;

    private FMContentListTransformerModule fMContentListTransformerModule;

    private Provider<Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>>>
        provideRefreshUseCaseTransformerProvider;

    private Provider<FMContentListRefreshUseCase> fMContentListRefreshUseCaseProvider;

    private Provider<Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>>>
        provideLoadMoreUseCaseTransformerProvider;

    private Provider<FMContentListLoadMoreUseCase> fMContentListLoadMoreUseCaseProvider;

    private Provider<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>>
        provideUpdateUseCaseTransformerProvider;

    private Provider<FMContentListUpdateUseCase> fMContentListUpdateUseCaseProvider;

    private Provider<FMContentListRefreshPresenter> fMContentListRefreshPresenterProvider;

    private Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider;

    private Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider;

    private Provider<RefreshData> provideRefreshDataProvider;

    private Provider<Context> provideContextProvider;

    private FMContentListPresenter_Factory fMContentListPresenterProvider;

    private Provider<AdFeedBackListenerImpl> adFeedBackListenerImplProvider;

    private Provider<ActionHelperRelatedData> actionHelperRelatedDataProvider;

    private Provider<AdvertisementReport> advertisementReportProvider;

    private Provider<NewRecyclerViewAdapter> newRecyclerViewAdapterProvider;

    private Provider<RecyclerView.LayoutManager> provideLayoutManagerProvider;

    private Provider<RecyclerView.ItemAnimator> provideItemAnimatorProvider;

    private Provider<RecyclerView.ItemDecoration> provideItemDecorationProvider;

    private Provider<NewsRecyclerViewV2> newsRecyclerViewV2Provider;

    /**
     * A null module makes initialize throw NullPointerException at its first statement.
     */
    private FMContentListComponentImpl(FMContentListModule fMContentListModuleParam) {
      initialize(fMContentListModuleParam);
    }

    /**
     * Builds a new FMContentListPresenter on each call. Its from-id, refresh presenter and
     * ref-count use cases come from scoped providers, so they are shared by every presenter from
     * this component.
     */
    private FMContentListPresenter getFMContentListPresenter() {
      return new FMContentListPresenter(
          provideFromIdProvider.get(),
          fMContentListRefreshPresenterProvider.get(),
          increaseRefCountUseCaseProvider.get(),
          decreaseRefCountUseCaseProvider.get());
    }

    /**
     * The module is checked and the from-id provider is wired first, because the presenter factory
     * below captures provideFromIdProvider. Every provider must be assigned before the create()
     * call that receives it.
     */
    private void initialize(final FMContentListModule fMContentListModuleParam) {

      this.fMContentListModule = Preconditions.checkNotNull(fMContentListModuleParam);
      this.provideFromIdProvider =
          DoubleCheck.provider(FMContentListModule_ProvideFromIdFactory.create(fMContentListModule));

      this.getFMContentListRemoteDataSourceProvider =
          DoubleCheck.provider(GetFMContentListRemoteDataSource_Factory.create());

      this.fMContentRepositoryProvider =
          FMContentRepository_Factory.create(
              DaggerUserComponent.this.genericCardRepositoryHelperProvider,
              getFMContentListRemoteDataSourceProvider);

      this.schedulerModule = new SchedulerModule();

      this.provideIoSchedulerProvider =
          DoubleCheck.provider(SchedulerModule_ProvideIoSchedulerFactory.create(schedulerModule));

      this.provideUiSchedulerProvider =
          DoubleCheck.provider(SchedulerModule_ProvideUiSchedulerFactory.create(schedulerModule));

      this.fMContentListTransformerModule = new FMContentListTransformerModule();

      this.provideRefreshUseCaseTransformerProvider =
          DoubleCheck.provider(
              FMContentListTransformerModule_ProvideRefreshUseCaseTransformerFactory.create(
                  fMContentListTransformerModule));

      // Refresh, load-more and update each get their own transformer set. Refresh and load-more
      // share the element type RefreshResponse<Card> but are distinct providers, so they can
      // differ.
      this.fMContentListRefreshUseCaseProvider =
          DoubleCheck.provider(
              FMContentListRefreshUseCase_Factory.create(
                  fMContentRepositoryProvider,
                  provideIoSchedulerProvider,
                  provideUiSchedulerProvider,
                  provideRefreshUseCaseTransformerProvider));

      this.provideLoadMoreUseCaseTransformerProvider =
          DoubleCheck.provider(
              FMContentListTransformerModule_ProvideLoadMoreUseCaseTransformerFactory.create(
                  fMContentListTransformerModule));

      this.fMContentListLoadMoreUseCaseProvider =
          DoubleCheck.provider(
              FMContentListLoadMoreUseCase_Factory.create(
                  fMContentRepositoryProvider,
                  provideIoSchedulerProvider,
                  provideUiSchedulerProvider,
                  provideLoadMoreUseCaseTransformerProvider));

      this.provideUpdateUseCaseTransformerProvider =
          DoubleCheck.provider(
              FMContentListTransformerModule_ProvideUpdateUseCaseTransformerFactory.create(
                  fMContentListTransformerModule));

      this.fMContentListUpdateUseCaseProvider =
          DoubleCheck.provider(
              FMContentListUpdateUseCase_Factory.create(
                  fMContentRepositoryProvider,
                  provideIoSchedulerProvider,
                  provideUiSchedulerProvider,
                  provideUpdateUseCaseTransformerProvider));

      // Combines the three scoped use cases. Every refresh presenter call goes through the same
      // three use case instances.
      this.fMContentListRefreshPresenterProvider =
          DoubleCheck.provider(
              FMContentListRefreshPresenter_Factory.create(
                  fMContentListRefreshUseCaseProvider,
                  fMContentListLoadMoreUseCaseProvider,
                  fMContentListUpdateUseCaseProvider));

      // Raw cast of the unscoped repository factory. Increase and decrease each receive a separate
      // repository from the one the list use cases hold.
      this.increaseRefCountUseCaseProvider =
          DoubleCheck.provider(
              IncreaseRefCountUseCase_Factory.create(
                  (Provider) fMContentRepositoryProvider,
                  provideIoSchedulerProvider,
                  provideUiSchedulerProvider));

      this.decreaseRefCountUseCaseProvider =
          DoubleCheck.provider(
              DecreaseRefCountUseCase_Factory.create(
                  (Provider) fMContentRepositoryProvider,
                  provideIoSchedulerProvider,
                  provideUiSchedulerProvider));

      this.provideRefreshDataProvider =
          DoubleCheck.provider(FMContentListModule_ProvideRefreshDataFactory.create(fMContentListModule));

      this.provideContextProvider =
          DoubleCheck.provider(FMContentListModule_ProvideContextFactory.create(fMContentListModule));

      // Unscoped presenter factory. Each get() builds a new FMContentListPresenter with the shared
      // scoped dependencies listed above.
      this.fMContentListPresenterProvider =
          FMContentListPresenter_Factory.create(
              provideFromIdProvider,
              fMContentListRefreshPresenterProvider,
              increaseRefCountUseCaseProvider,
              decreaseRefCountUseCaseProvider);

      // The feedback listener is scoped, so it keeps the presenter created on its first
      // construction for the component's lifetime.
      this.adFeedBackListenerImplProvider =
          DoubleCheck.provider(
              AdFeedBackListenerImpl_Factory.create(
                  provideContextProvider,
                  (Provider) fMContentListPresenterProvider));

      this.actionHelperRelatedDataProvider =
          DoubleCheck.provider(
              ActionHelperRelatedData_Factory.create(
                  provideRefreshDataProvider,
                  provideContextProvider,
                  adFeedBackListenerImplProvider));

      this.advertisementReportProvider =
          DoubleCheck.provider(AdvertisementReport_Factory.create());

      // The adapter receives its own presenter from the unscoped factory, built once when the
      // scoped adapter is first created.
      this.newRecyclerViewAdapterProvider =
          DoubleCheck.provider(
              NewRecyclerViewAdapter_Factory.create(
                  actionHelperRelatedDataProvider,
                  advertisementReportProvider,
                  (Provider) fMContentListPresenterProvider));

      this.provideLayoutManagerProvider =
          DoubleCheck.provider(
              NewsListDeclarations_ProvideLayoutManagerFactory.create(provideContextProvider));

      this.provideItemAnimatorProvider =
          DoubleCheck.provider(NewsListDeclarations_ProvideItemAnimatorFactory.create());

      this.provideItemDecorationProvider =
          DoubleCheck.provider(
              NewsListDeclarations_ProvideItemDecorationFactory.create(provideContextProvider));

      // Passes the scoped adapter provider, so the list view and the fragment's injected adapter
      // are one object.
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
    public void inject(FMContentListFragment fragment) {
      injectFMContentListFragment(fragment);
    }

    /**
     * Injection order matches the category screen. A second fragment injected through this
     * component shares the adapter and list view but gets a new presenter.
     */
    private FMContentListFragment injectFMContentListFragment(FMContentListFragment instance) {
      FMContentListFragment_MembersInjector.injectPresenter(
          instance, getFMContentListPresenter());
      FMContentListFragment_MembersInjector.injectAdapter(
          instance, newRecyclerViewAdapterProvider.get());
      FMContentListFragment_MembersInjector.injectListView(
          instance, newsRecyclerViewV2Provider.get());
      return instance;
    }
  }

  private final class FMStationComponentImpl implements FMStationComponent {
    private Provider<ActionHelperRelatedData> actionHelperRelatedDataProvider;

    private Provider<AdFeedBackListenerImpl> adFeedBackListenerImplProvider;
  }
}
