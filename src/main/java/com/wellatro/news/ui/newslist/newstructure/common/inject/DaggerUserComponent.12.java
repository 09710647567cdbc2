package com.wellatro.news.ui.newslist.newstructure.common.inject;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.follow.domain.interactor.CreateFollowingTask;
import com.wellatro.news.follow.domain.interactor.DeleteFollowingTask;
import com.wellatro.news.follow.domain.interactor.FetchFollowingTask;
import com.wellatro.news.profile.client.MyFriendActivitiesFeedPresenter;
import com.wellatro.news.profile.client.MyFriendActivitiesFeedPresenter_Factory;
import com.wellatro.news.profile.client.ProfileFeedAdapter_Factory;
import com.wellatro.news.profile.client.ProfileFeedRefreshListView;
import com.wellatro.news.profile.client.inject.MyFriendActivitiesComponent;
import com.wellatro.news.profile.client.inject.MyFriendActivitiesModule;
import com.wellatro.news.profile.client.inject.ProfileDataModule;
import com.wellatro.news.profile.client.inject.ProfileFeedCommonModule;
import com.wellatro.news.profile.data.ProfileFeedModuleData;
import com.wellatro.news.profile.data.model.OtherActivitiesRequest;
import com.wellatro.news.profile.data.model.OtherActivitiesResponse;
import com.wellatro.news.profile.data.source.OthersProfileFeedRepository;
import com.wellatro.news.profile.domain.interactor.AccuseUserTask;
import com.wellatro.news.profile.domain.interactor.GetFriendFeedTimeLineCountTask;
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
import com.wellatro.news.ui.newslist.newstructure.discoverycollection.discoverylist.data.ThemeDiscoverListItemRepository;
import com.wellatro.news.ui.newslist.newstructure.discoverycollection.discoverylist.data.ThemeDiscoverListItemRepository_Factory;
import com.wellatro.news.ui.newslist.newstructure.discoverycollection.discoverylist.data.ThemeDiscoverListRemoteDataSource;
import com.wellatro.news.ui.newslist.newstructure.discoverycollection.discoverylist.data.ThemeDiscoverListRemoteDataSource_Factory;
import com.wellatro.news.ui.newslist.newstructure.discoverycollection.discoverylist.domain.ThemeDiscoverListResponse;
import com.wellatro.news.ui.newslist.newstructure.discoverycollection.discoverylist.domain.usecase.ThemeDiscoverListLoadMoreUseCase;
import com.wellatro.news.ui.newslist.newstructure.discoverycollection.discoverylist.domain.usecase.ThemeDiscoverListLoadMoreUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.discoverycollection.discoverylist.domain.usecase.ThemeDiscoverListRefreshUseCase;
import com.wellatro.news.ui.newslist.newstructure.discoverycollection.discoverylist.domain.usecase.ThemeDiscoverListRefreshUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.discoverycollection.discoverylist.domain.usecase.ThemeDiscoverListUpdateUseCase;
import com.wellatro.news.ui.newslist.newstructure.discoverycollection.discoverylist.domain.usecase.ThemeDiscoverListUpdateUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.discoverycollection.discoverylist.inject.ThemeDiscoverListComponent;
import com.wellatro.news.ui.newslist.newstructure.discoverycollection.discoverylist.inject.ThemeDiscoverListModule;
import com.wellatro.news.ui.newslist.newstructure.discoverycollection.discoverylist.inject.ThemeDiscoverListModule_ProvideContextFactory;
import com.wellatro.news.ui.newslist.newstructure.discoverycollection.discoverylist.inject.ThemeDiscoverListModule_ProvideDataFactory;
import com.wellatro.news.ui.newslist.newstructure.discoverycollection.discoverylist.inject.ThemeDiscoverListModule_ProvideRefreshDataFactory;
import com.wellatro.news.ui.newslist.newstructure.discoverycollection.discoverylist.inject.ThemeDiscoverListTransformerModule;
import com.wellatro.news.ui.newslist.newstructure.discoverycollection.discoverylist.inject.ThemeDiscoverListTransformerModule_ProvideLoadMoreUseCaseTransformerFactory;
import com.wellatro.news.ui.newslist.newstructure.discoverycollection.discoverylist.inject.ThemeDiscoverListTransformerModule_ProvideRefreshUseCaseTransformerFactory;
import com.wellatro.news.ui.newslist.newstructure.discoverycollection.discoverylist.inject.ThemeDiscoverListTransformerModule_ProvideUpdateUseCaseTransformerFactory;
import com.wellatro.news.ui.newslist.newstructure.discoverycollection.discoverylist.presentation.GetThemeDiscoverListData;
import com.wellatro.news.ui.newslist.newstructure.discoverycollection.discoverylist.presentation.ThemeDiscoverListFragment;
import com.wellatro.news.ui.newslist.newstructure.discoverycollection.discoverylist.presentation.ThemeDiscoverListFragment_MembersInjector;
import com.wellatro.news.ui.newslist.newstructure.discoverycollection.discoverylist.presentation.ThemeDiscoverListPresenter;
import com.wellatro.news.ui.newslist.newstructure.discoverycollection.discoverylist.presentation.ThemeDiscoverListPresenter_Factory;
import com.wellatro.news.ui.newslist.newstructure.discoverycollection.discoverylist.presentation.ThemeDiscoverListRefreshPresenter;
import com.wellatro.news.ui.newslist.newstructure.discoverycollection.discoverylist.presentation.ThemeDiscoverListRefreshPresenter_Factory;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.DecreaseRefCountUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.DecreaseRefCountUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.IncreaseRefCountUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.IncreaseRefCountUseCase_Factory;
import com.wellatro.news.ui.profile.data.IProfileInfo;
import com.wellatro.thor.domain.LoadMoreUseCase;
import com.wellatro.thor.domain.RefreshUseCase;
import com.wellatro.thor.domain.bean.UpdateResponse;
import com.wellatro.thor.inject.SchedulerModule;
import com.wellatro.thor.inject.SchedulerModule_ProvideIoSchedulerFactory;
import com.wellatro.thor.inject.SchedulerModule_ProvideUiSchedulerFactory;
import com.wellatro.thor.presentation.IRefreshAdapter;
import com.wellatro.thor.presentation.RefreshPresenter;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;

import java.util.Set;

import javax.inject.Provider;

/**
 * Implementation of UserComponent. The subcomponent classes are inner, not static, so their wiring
 * can read the outer component's providers, such as genericCardRepositoryHelperProvider, directly.
 */
public final class DaggerUserComponent implements UserComponent {

  private Provider<GenericCardRepositoryHelper> genericCardRepositoryHelperProvider;

  /**
   * Object graph for a ThemeDiscoverListFragment. Every DoubleCheck-wrapped provider is scoped to
   * one instance of this class. A new instance means a new repository, new use cases, a new
   * adapter and a new list view.
   */
  private final class ThemeDiscoverListComponentImpl implements ThemeDiscoverListComponent {
    private SchedulerModule schedulerModule;

    private Provider<Context> provideContextProvider;

    private Provider<Scheduler> provideIoSchedulerProvider;

    private Provider<Scheduler> provideUiSchedulerProvider;

    private ThemeDiscoverListTransformerModule themeDiscoverListTransformerModule;

    private Provider<Set<ObservableTransformer<ThemeDiscoverListResponse, ThemeDiscoverListResponse>>>
        provideRefreshUseCaseTransformerProvider;

    private Provider<RecyclerView.ItemDecoration> provideItemDecorationProvider;

    private Provider<RecyclerView.LayoutManager> provideLayoutManagerProvider;

    private Provider<GetThemeDiscoverListData> provideDataProvider;

    private Provider<RecyclerView.ItemAnimator> provideItemAnimatorProvider;

    private Provider<ThemeDiscoverListRemoteDataSource> themeDiscoverListRemoteDataSourceProvider;

    private Provider<ThemeDiscoverListItemRepository> themeDiscoverListItemRepositoryProvider;

    private Provider<ThemeDiscoverListRefreshUseCase> themeDiscoverListRefreshUseCaseProvider;

    private ThemeDiscoverListModule themeDiscoverListModule;

    private Provider<Set<ObservableTransformer<ThemeDiscoverListResponse, ThemeDiscoverListResponse>>>
        provideLoadMoreUseCaseTransformerProvider;

    private Provider<ThemeDiscoverListLoadMoreUseCase> themeDiscoverListLoadMoreUseCaseProvider;

    private Provider<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>>
        provideUpdateUseCaseTransformerProvider;

    private Provider<ThemeDiscoverListUpdateUseCase> themeDiscoverListUpdateUseCaseProvider;

    private Provider<ThemeDiscoverListRefreshPresenter> themeDiscoverListRefreshPresenterProvider;

    private Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider;

    private Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider;

    private Provider<RefreshData> provideRefreshDataProvider;

    /**
     * Declared as the concrete factory type, which rules out a DoubleCheck wrapper, so this
     * provider never caches its presenter.
     */
    private ThemeDiscoverListPresenter_Factory themeDiscoverListPresenterProvider;

    private Provider<AdFeedBackListenerImpl> adFeedBackListenerImplProvider;

    private Provider<ActionHelperRelatedData> actionHelperRelatedDataProvider;

    private Provider<AdvertisementReport> advertisementReportProvider;

    private Provider<NewRecyclerViewAdapter> newRecyclerViewAdapterProvider;

    private Provider<NewsRecyclerViewV2> newsRecyclerViewV2Provider;

    private ThemeDiscoverListComponentImpl(ThemeDiscoverListModule module) {
      initialize(module);
    }

    /**
     * Builds a new presenter on every call, like themeDiscoverListPresenterProvider, from the
     * memoized data, refresh presenter and ref-count providers.
     */
    private ThemeDiscoverListPresenter getThemeDiscoverListPresenter() {
      return new ThemeDiscoverListPresenter(
          provideDataProvider.get(),
          themeDiscoverListRefreshPresenterProvider.get(),
          increaseRefCountUseCaseProvider.get(),
          decreaseRefCountUseCaseProvider.get());
    }

    /**
     * Each factory keeps the provider object it is handed at this point, so every provider must be
     * assigned before the line that passes it on. Moving an assignment below its first use gives
     * the factory a null provider, which fails only later, on get().
     */
    private void initialize(final ThemeDiscoverListModule themeDiscoverListModuleParam) {
      // A null module throws NullPointerException here, at construction, instead of on the first
      // provider use.
      this.themeDiscoverListModule = Preconditions.checkNotNull(themeDiscoverListModuleParam);
      // DoubleCheck memoizes lazily. The first get() calls the factory, and later calls return
      // that instance for the life of this component. Locking makes concurrent first calls still
      // yield one object.
      this.provideDataProvider =
          DoubleCheck.provider(
              ThemeDiscoverListModule_ProvideDataFactory.create(this.themeDiscoverListModule));
      this.themeDiscoverListRemoteDataSourceProvider =
          DoubleCheck.provider(ThemeDiscoverListRemoteDataSource_Factory.create());
      // Reads the enclosing component's genericCardRepositoryHelperProvider, so that field must be
      // set before this subcomponent is constructed, or the repository factory holds null. One
      // repository instance serves the whole component: refresh, load-more, update and both
      // ref-count use cases go through it.
      this.themeDiscoverListItemRepositoryProvider =
          DoubleCheck.provider(
              ThemeDiscoverListItemRepository_Factory.create(
                  themeDiscoverListRemoteDataSourceProvider,
                  genericCardRepositoryHelperProvider));
      // Each subcomponent instance gets a fresh SchedulerModule. Its two scheduler providers are
      // memoized, so the refresh, load-more, update and ref-count use cases all run on the same io
      // and ui scheduler pair.
      this.schedulerModule = new SchedulerModule();
      this.provideIoSchedulerProvider =
          DoubleCheck.provider(SchedulerModule_ProvideIoSchedulerFactory.create(schedulerModule));
      this.provideUiSchedulerProvider =
          DoubleCheck.provider(SchedulerModule_ProvideUiSchedulerFactory.create(schedulerModule));
      this.themeDiscoverListTransformerModule = new ThemeDiscoverListTransformerModule();
      // The refresh and load-more transformer sets have the same element type but come from
      // separate module methods. Swapping the two providers below would still compile, so the
      // pairing has to be kept by hand.
      this.provideRefreshUseCaseTransformerProvider =
          DoubleCheck.provider(
              ThemeDiscoverListTransformerModule_ProvideRefreshUseCaseTransformerFactory.create(
                  themeDiscoverListTransformerModule));
      this.themeDiscoverListRefreshUseCaseProvider =
          DoubleCheck.provider(
              ThemeDiscoverListRefreshUseCase_Factory.create(
                  themeDiscoverListItemRepositoryProvider,
                  provideIoSchedulerProvider,
                  provideUiSchedulerProvider,
                  provideRefreshUseCaseTransformerProvider));
      this.provideLoadMoreUseCaseTransformerProvider =
          DoubleCheck.provider(
              ThemeDiscoverListTransformerModule_ProvideLoadMoreUseCaseTransformerFactory.create(
                  themeDiscoverListTransformerModule));
      this.themeDiscoverListLoadMoreUseCaseProvider =
          DoubleCheck.provider(
              ThemeDiscoverListLoadMoreUseCase_Factory.create(
                  themeDiscoverListItemRepositoryProvider,
                  provideIoSchedulerProvider,
                  provideUiSchedulerProvider,
                  provideLoadMoreUseCaseTransformerProvider));
      this.provideUpdateUseCaseTransformerProvider =
          DoubleCheck.provider(
              ThemeDiscoverListTransformerModule_ProvideUpdateUseCaseTransformerFactory.create(
                  themeDiscoverListTransformerModule));
      this.themeDiscoverListUpdateUseCaseProvider =
          DoubleCheck.provider(
              ThemeDiscoverListUpdateUseCase_Factory.create(
                  themeDiscoverListItemRepositoryProvider,
                  provideIoSchedulerProvider,
                  provideUiSchedulerProvider,
                  provideUpdateUseCaseTransformerProvider));
      // The three use cases each hold the single repository instance, so refresh, load-more and
      // update act on the same repository object.
      this.themeDiscoverListRefreshPresenterProvider =
          DoubleCheck.provider(
              ThemeDiscoverListRefreshPresenter_Factory.create(
                  themeDiscoverListRefreshUseCaseProvider,
                  themeDiscoverListLoadMoreUseCaseProvider,
                  themeDiscoverListUpdateUseCaseProvider));
      // Java generics are invariant, and the raw cast switches off the check that the repository
      // provider matches the factory's declared type argument. A mismatch would show up only at
      // runtime, on get().
      this.increaseRefCountUseCaseProvider =
          DoubleCheck.provider(
              IncreaseRefCountUseCase_Factory.create(
                  (Provider) themeDiscoverListItemRepositoryProvider,
                  provideIoSchedulerProvider,
                  provideUiSchedulerProvider));
      this.decreaseRefCountUseCaseProvider =
          DoubleCheck.provider(
              DecreaseRefCountUseCase_Factory.create(
                  (Provider) themeDiscoverListItemRepositoryProvider,
                  provideIoSchedulerProvider,
                  provideUiSchedulerProvider));
      // Refresh data and context come from the module passed to the constructor, so they reflect
      // whatever that module instance was built with.
      this.provideRefreshDataProvider =
          DoubleCheck.provider(
              ThemeDiscoverListModule_ProvideRefreshDataFactory.create(
                  themeDiscoverListModule));
      this.provideContextProvider =
          DoubleCheck.provider(
              ThemeDiscoverListModule_ProvideContextFactory.create(themeDiscoverListModule));
      // Not wrapped in DoubleCheck, so every get() builds a new presenter. The providers it draws
      // from are memoized, so each such presenter shares the same data, refresh presenter and
      // ref-count use cases.
      this.themeDiscoverListPresenterProvider =
          ThemeDiscoverListPresenter_Factory.create(
              provideDataProvider,
              themeDiscoverListRefreshPresenterProvider,
              increaseRefCountUseCaseProvider,
              decreaseRefCountUseCaseProvider);
      this.adFeedBackListenerImplProvider =
          DoubleCheck.provider(
              AdFeedBackListenerImpl_Factory.create(
                  provideContextProvider, (Provider) themeDiscoverListPresenterProvider));
      this.actionHelperRelatedDataProvider =
          DoubleCheck.provider(
              ActionHelperRelatedData_Factory.create(
                  provideRefreshDataProvider, provideContextProvider, adFeedBackListenerImplProvider));
      this.advertisementReportProvider =
          DoubleCheck.provider(AdvertisementReport_Factory.create());
      this.newRecyclerViewAdapterProvider =
          DoubleCheck.provider(
              NewRecyclerViewAdapter_Factory.create(
                  actionHelperRelatedDataProvider,
                  advertisementReportProvider,
                  (Provider) themeDiscoverListPresenterProvider));
      this.provideLayoutManagerProvider =
          DoubleCheck.provider(NewsListDeclarations_ProvideLayoutManagerFactory.create(provideContextProvider));
      this.provideItemAnimatorProvider =
          DoubleCheck.provider(NewsListDeclarations_ProvideItemAnimatorFactory.create());
      this.provideItemDecorationProvider =
          DoubleCheck.provider(NewsListDeclarations_ProvideItemDecorationFactory.create(provideContextProvider));
      // Receives the same memoized adapter instance that injectAdapter gives the fragment, since
      // both read newRecyclerViewAdapterProvider.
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
    public void inject(ThemeDiscoverListFragment themeDiscoverListFragment) {
      injectThemeDiscoverListFragment(themeDiscoverListFragment);
    }

    /**
     * Injection order is presenter, then adapter, then list view. Adapter and list view come from
     * memoized providers. Injecting a second fragment through the same component instance
     * therefore hands it the same adapter and view objects, while the presenter is always newly
     * built.
     */
    private ThemeDiscoverListFragment injectThemeDiscoverListFragment(
        ThemeDiscoverListFragment instance) {
      ThemeDiscoverListFragment_MembersInjector.injectPresenter(
          instance, getThemeDiscoverListPresenter());
      ThemeDiscoverListFragment_MembersInjector.injectAdapter(instance, newRecyclerViewAdapterProvider.get());
      ThemeDiscoverListFragment_MembersInjector.injectListView(instance, newsRecyclerViewV2Provider.get());
      return instance;
    }
  }

  /**
   * Object graph for the friend-activities feed, built from a ProfileDataModule. It holds its own
   * SchedulerModule and scheduler providers, separate from the theme list's.
   */
  private final class MyFriendActivitiesComponentImpl implements MyFriendActivitiesComponent {
    private SchedulerModule schedulerModule;

    private ProfileFeedCommonModule profileFeedCommonModule;

    private ProfileFeedCommonModule.LinearLayoutManagerDeclaration linearLayoutManagerDeclaration;

    private Provider<Scheduler> provideIoSchedulerProvider;

    private Provider<Scheduler> provideUiSchedulerProvider;

    private Provider<OthersProfileFeedRepository> othersProfileFeedRepositoryProvider;

    private Provider<GetFriendFeedTimeLineCountTask> getFriendFeedTimeLineCountTaskProvider;

    private Provider<FetchFollowingTask> getFetchFollowingTaskProvider;

    private Provider<RefreshUseCase<IProfileInfo, OtherActivitiesRequest, OtherActivitiesResponse>>
        getRefreshUseCaseProvider;

    private Provider<LoadMoreUseCase<IProfileInfo, OtherActivitiesRequest, OtherActivitiesResponse>>
        getLoadMoreUseCaseProvider;

    private Provider<RefreshPresenter<IProfileInfo, OtherActivitiesRequest, OtherActivitiesResponse>>
        getRefreshPresenterProvider;

    private Provider<RefreshData> getRefreshDataProvider;

    private Provider<AccuseUserTask> getAccuseUserUseCaseProvider;

    private Provider<CreateFollowingTask> getCreateFollowingUseCaseProvider;

    private Provider<DeleteFollowingTask> getDeleteFollowingUseCaseProvider;

    private MyFriendActivitiesModule myFriendActivitiesModule;

    /**
     * Declared as the concrete factory type, which rules out a DoubleCheck wrapper, so this
     * provider never caches its adapter.
     */
    private ProfileFeedAdapter_Factory profileFeedAdapterProvider;

    private Provider<AdFeedBackListenerImpl> getAdFeedbackListenerImplProvider;

    private Provider<ActionHelperRelatedData> actionHelperRelatedDataProvider;

    private Provider<Context> getContextProvider;

    private ProfileDataModule profileDataModule;

    private Provider<ProfileFeedModuleData> getProfileModuleDataProvider;

    private Provider<IRefreshAdapter> bindAdapterProvider;

    private Provider<ProfileFeedRefreshListView> profileFeedRefreshListViewProvider;

    private Provider<RecyclerView.LayoutManager> provideLayoutManagerProvider;

    private Provider<RecyclerView.ItemDecoration> provideItemDecorationProvider;

    private MyFriendActivitiesComponentImpl(ProfileDataModule module) {
      initialize(module);
    }

    /**
     * Constructs the presenter through the factory's static method, then runs member injection on
     * it before returning. Callers therefore never receive it with injected members still unset.
     */
    private MyFriendActivitiesFeedPresenter getMyFriendActivitiesFeedPresenter() {
      return injectMyFriendActivitiesFeedPresenter(
          MyFriendActivitiesFeedPresenter_Factory.newMyFriendActivitiesFeedPresenter(
              getRefreshPresenterProvider.get(), getProfileModuleDataProvider.get()));
    }
  }
}
