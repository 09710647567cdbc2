package com.wellatro.news.ui.newslist.newstructure.common.inject;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.follow.domain.interactor.CreateFollowingTask;
import com.wellatro.news.follow.domain.interactor.DeleteFollowingTask;
import com.wellatro.news.profile.client.CProfileFeedFragment;
import com.wellatro.news.profile.client.CProfileFeedFragment_MembersInjector;
import com.wellatro.news.profile.client.CProfileFeedPresenter;
import com.wellatro.news.profile.client.CProfileFeedPresenter_Factory;
import com.wellatro.news.profile.client.ProfileFeedAdapter_Factory;
import com.wellatro.news.profile.client.ProfileFeedRefreshListView;
import com.wellatro.news.profile.client.ProfileFeedRefreshListView_Factory;
import com.wellatro.news.profile.client.inject.IndividualProfileFeedComponent;
import com.wellatro.news.profile.client.inject.IndividualProfileFeedModule;
import com.wellatro.news.profile.client.inject.IndividualProfileFeedModule_GetLoadMoreUseCaseFactory;
import com.wellatro.news.profile.client.inject.IndividualProfileFeedModule_GetRefreshPresenterFactory;
import com.wellatro.news.profile.client.inject.IndividualProfileFeedModule_GetRefreshUseCaseFactory;
import com.wellatro.news.profile.client.inject.IndividualProfileFeedModule_ProvideMyProfileRepositoryFactory;
import com.wellatro.news.profile.client.inject.ProfileDataModule;
import com.wellatro.news.profile.client.inject.ProfileDataModule_GetContextFactory;
import com.wellatro.news.profile.client.inject.ProfileDataModule_GetProfileModuleDataFactory;
import com.wellatro.news.profile.client.inject.ProfileDataModule_GetProfileTabFactory;
import com.wellatro.news.profile.client.inject.ProfileDataModule_GetRefreshDataFactory;
import com.wellatro.news.profile.client.inject.ProfileFeedCommonModule;
import com.wellatro.news.profile.client.inject.ProfileFeedCommonModule_GetAccuseUserUseCaseFactory;
import com.wellatro.news.profile.client.inject.ProfileFeedCommonModule_GetAdFeedbackListenerImplFactory;
import com.wellatro.news.profile.client.inject.ProfileFeedCommonModule_GetCreateFollowingUseCaseFactory;
import com.wellatro.news.profile.client.inject.ProfileFeedCommonModule_GetDeleteFollowingUseCaseFactory;
import com.wellatro.news.profile.client.inject.ProfileFeedCommonModule_GridLayoutManagerDeclaration_ProvideItemDecorationFactory;
import com.wellatro.news.profile.client.inject.ProfileFeedCommonModule_GridLayoutManagerDeclaration_ProvideLayoutManagerFactory;
import com.wellatro.news.profile.client.inject.ProfileFeedCommonModule_LinearLayoutManagerDeclaration_ProvideItemDecorationFactory;
import com.wellatro.news.profile.client.inject.ProfileFeedCommonModule_LinearLayoutManagerDeclaration_ProvideLayoutManagerFactory;
import com.wellatro.news.profile.client.inject.ProfileVineFeedModule;
import com.wellatro.news.profile.client.inject.ProfileVineFeedModule_GetLoadMoreUseCaseFactory;
import com.wellatro.news.profile.client.inject.ProfileVineFeedModule_GetRefreshPresenterFactory;
import com.wellatro.news.profile.client.inject.ProfileVineFeedModule_GetRefreshUseCaseFactory;
import com.wellatro.news.profile.client.inject.ProfileVineFeedModule_ProvideMyProfileRepositoryFactory;
import com.wellatro.news.profile.client.inject.VideoGridProfileFeedComponent;
import com.wellatro.news.profile.client.inject.VineProfileRepositoryFactory;
import com.wellatro.news.profile.data.ProfileFeedModuleData;
import com.wellatro.news.profile.data.model.MyActivitiesRequest;
import com.wellatro.news.profile.data.model.MyActivitiesResponse;
import com.wellatro.news.profile.data.source.MyProfileRepository;
import com.wellatro.news.profile.domain.interactor.AccuseUserTask;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData_Factory;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AdFeedBackListenerImpl;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.DecreaseRefCountUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.IncreaseRefCountUseCase;
import com.wellatro.news.ui.newsmain.NewsRelatedContract;
import com.wellatro.news.ui.newsmain.domain.NewsRelatedRequest;
import com.wellatro.news.ui.newsmain.domain.NewsRelatedResponse;
import com.wellatro.news.ui.newsmain.inject.NewsRelatedComponent;
import com.wellatro.news.ui.newsmain.inject.NewsRelatedModule;
import com.wellatro.news.ui.profile.data.IProfileInfo;
import com.wellatro.thor.domain.GetListUseCase;
import com.wellatro.thor.domain.LoadMoreUseCase;
import com.wellatro.thor.domain.RefreshUseCase;
import com.wellatro.thor.inject.SchedulerModule;
import com.wellatro.thor.inject.SchedulerModule_ProvideIoSchedulerFactory;
import com.wellatro.thor.inject.SchedulerModule_ProvideUiSchedulerFactory;
import com.wellatro.thor.presentation.IRefreshAdapter;
import com.wellatro.thor.presentation.RefreshPresenter;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import io.reactivex.Scheduler;

import javax.inject.Provider;

/**
 * Holds one implementation per feed subcomponent. Both profile feed variants wire the same
 * presenter and list view. They differ only in which module supplies the repository and list use
 * cases, and in the layout declaration, linear or grid.
 */
public final class DaggerUserComponent implements UserComponent {

    /**
     * Read by VideoGridProfileFeedComponentImpl when that component is built, and passed to its
     * repository factory.
     */
    private Provider<VineProfileRepositoryFactory> vineProfileRepositoryFactoryProvider;

    /**
     * Wires a CProfileFeedFragment for the individual feed with a linear layout. Every cached
     * object lives as long as this component instance; a new instance yields a fresh graph.
     */
    private final class IndividualProfileFeedComponentImpl implements IndividualProfileFeedComponent {
        private ProfileDataModule profileDataModule;
        private IndividualProfileFeedModule individualProfileFeedModule;
        private ProfileFeedCommonModule profileFeedCommonModule;
        private Provider<Context> getContextProvider;
        private Provider<ProfileFeedModuleData> getProfileModuleDataProvider;
        private Provider<MyProfileRepository> provideMyProfileRepositoryProvider;
        private Provider<RefreshUseCase<IProfileInfo, MyActivitiesRequest, MyActivitiesResponse>> getRefreshUseCaseProvider;
        private Provider<LoadMoreUseCase<IProfileInfo, MyActivitiesRequest, MyActivitiesResponse>> getLoadMoreUseCaseProvider;
        private Provider<RefreshPresenter<IProfileInfo, MyActivitiesRequest, MyActivitiesResponse>> getRefreshPresenterProvider;
        private Provider<String> getProfileTabProvider;
        private Provider<AccuseUserTask> getAccuseUserUseCaseProvider;
        private Provider<CreateFollowingTask> getCreateFollowingUseCaseProvider;
        private Provider<DeleteFollowingTask> getDeleteFollowingUseCaseProvider;
        private Provider<CProfileFeedPresenter> cProfileFeedPresenterProvider;
        private Provider<RefreshData> getRefreshDataProvider;
        private Provider<AdFeedBackListenerImpl> getAdFeedbackListenerImplProvider;
        private Provider<ActionHelperRelatedData> actionHelperRelatedDataProvider;
        private ProfileFeedAdapter_Factory profileFeedAdapterProvider;
        private Provider<IRefreshAdapter> bindAdapterProvider;
        private ProfileFeedCommonModule.LinearLayoutManagerDeclaration linearLayoutManagerDeclaration;
        private Provider<RecyclerView.LayoutManager> provideLayoutManagerProvider;
        private Provider<RecyclerView.ItemDecoration> provideItemDecorationProvider;
        private Provider<ProfileFeedRefreshListView> profileFeedRefreshListViewProvider;
        private SchedulerModule schedulerModule;
        private Provider<Scheduler> provideIoSchedulerProvider;
        private Provider<Scheduler> provideUiSchedulerProvider;

        private IndividualProfileFeedComponentImpl(ProfileDataModule profileDataModuleParam) {
            initialize(profileDataModuleParam);
        }

        /**
         * Each provider is stored before it is passed to a later factory. The factories keep the
         * references they are given, so moving a line above one of its inputs would hand over a
         * still-null field and fail only at the first get(). Nothing is built here. DoubleCheck
         * defers each build to the first get(), then returns that same instance for every later
         * call on this component, from any thread.
         */
        private void initialize(final ProfileDataModule profileDataModuleParam) {
            this.individualProfileFeedModule = new IndividualProfileFeedModule();
            // Fails at construction with NullPointerException when no ProfileDataModule is given,
            // rather than at the first get() that needs it. It is the only module supplied from
            // outside; the others are created here with no-arg constructors.
            this.profileDataModule = Preconditions.checkNotNull(profileDataModuleParam);
            this.getProfileModuleDataProvider =
                    DoubleCheck.provider(
                            ProfileDataModule_GetProfileModuleDataFactory.create(profileDataModule));
            // The repository takes the cached module data provider. The repository, presenter and
            // refresh data therefore all see one ProfileFeedModuleData instance.
            this.provideMyProfileRepositoryProvider =
                    DoubleCheck.provider(
                            IndividualProfileFeedModule_ProvideMyProfileRepositoryFactory.create(
                                    individualProfileFeedModule, getProfileModuleDataProvider));
            // Each subcomponent creates its own SchedulerModule, so the io and ui schedulers are
            // cached per component. All use cases of this component share that one pair.
            this.schedulerModule = new SchedulerModule();
            this.provideIoSchedulerProvider =
                    DoubleCheck.provider(
                            SchedulerModule_ProvideIoSchedulerFactory.create(schedulerModule));
            this.provideUiSchedulerProvider =
                    DoubleCheck.provider(
                            SchedulerModule_ProvideUiSchedulerFactory.create(schedulerModule));
            this.getRefreshUseCaseProvider =
                    DoubleCheck.provider(
                            IndividualProfileFeedModule_GetRefreshUseCaseFactory.create(
                                    individualProfileFeedModule,
                                    provideMyProfileRepositoryProvider,
                                    provideIoSchedulerProvider,
                                    provideUiSchedulerProvider));
            this.getLoadMoreUseCaseProvider =
                    DoubleCheck.provider(
                            IndividualProfileFeedModule_GetLoadMoreUseCaseFactory.create(
                                    individualProfileFeedModule,
                                    provideMyProfileRepositoryProvider,
                                    provideIoSchedulerProvider,
                                    provideUiSchedulerProvider));
            // The refresh presenter is built over the two cached use cases above. Both use cases
            // read from the same repository instance and use the same scheduler pair.
            this.getRefreshPresenterProvider =
                    DoubleCheck.provider(
                            IndividualProfileFeedModule_GetRefreshPresenterFactory.create(
                                    individualProfileFeedModule,
                                    getRefreshUseCaseProvider,
                                    getLoadMoreUseCaseProvider));
            this.getProfileTabProvider =
                    DoubleCheck.provider(
                            ProfileDataModule_GetProfileTabFactory.create(profileDataModule));
            this.profileFeedCommonModule = new ProfileFeedCommonModule();
            this.getAccuseUserUseCaseProvider =
                    DoubleCheck.provider(
                            ProfileFeedCommonModule_GetAccuseUserUseCaseFactory.create(
                                    profileFeedCommonModule,
                                    provideIoSchedulerProvider,
                                    provideUiSchedulerProvider));
            this.getCreateFollowingUseCaseProvider =
                    DoubleCheck.provider(
                            ProfileFeedCommonModule_GetCreateFollowingUseCaseFactory.create(
                                    profileFeedCommonModule,
                                    provideIoSchedulerProvider,
                                    provideUiSchedulerProvider));
            this.getDeleteFollowingUseCaseProvider =
                    DoubleCheck.provider(
                            ProfileFeedCommonModule_GetDeleteFollowingUseCaseFactory.create(
                                    profileFeedCommonModule,
                                    provideIoSchedulerProvider,
                                    provideUiSchedulerProvider));
            // The presenter's inputs are the refresh presenter, module data, tab and the three
            // task use cases. The context provider is not among them, which is why it can be set
            // up after this line.
            this.cProfileFeedPresenterProvider =
                    DoubleCheck.provider(
                            CProfileFeedPresenter_Factory.create(
                                    getRefreshPresenterProvider,
                                    getProfileModuleDataProvider,
                                    getProfileTabProvider,
                                    getAccuseUserUseCaseProvider,
                                    getCreateFollowingUseCaseProvider,
                                    getDeleteFollowingUseCaseProvider));
            // Context comes from the caller-supplied ProfileDataModule. The feedback listener,
            // action helper, adapter, layout manager and list view below all take it.
            this.getContextProvider =
                    DoubleCheck.provider(ProfileDataModule_GetContextFactory.create(profileDataModule));
            this.getRefreshDataProvider =
                    DoubleCheck.provider(
                            ProfileDataModule_GetRefreshDataFactory.create(
                                    profileDataModule, getProfileModuleDataProvider));
            this.getAdFeedbackListenerImplProvider =
                    DoubleCheck.provider(
                            ProfileFeedCommonModule_GetAdFeedbackListenerImplFactory.create(
                                    profileFeedCommonModule, getContextProvider));
            this.actionHelperRelatedDataProvider =
                    DoubleCheck.provider(
                            ActionHelperRelatedData_Factory.create(
                                    getRefreshDataProvider, getContextProvider, getAdFeedbackListenerImplProvider));
            // This factory stays unwrapped, so every get() on it builds a new adapter; only
            // bindAdapterProvider caches one. The list view below receives both. The fragment's
            // adapter field is filled from the cached one.
            this.profileFeedAdapterProvider =
                    ProfileFeedAdapter_Factory.create(getContextProvider, actionHelperRelatedDataProvider);
            // The raw cast lets the adapter factory serve as a Provider<IRefreshAdapter>. This
            // holds only while the adapter built by ProfileFeedAdapter_Factory implements
            // IRefreshAdapter; otherwise the mismatch surfaces as a ClassCastException where the
            // value is used, not here. Wrapping it in DoubleCheck makes bindAdapterProvider hand
            // out one adapter for the life of this component.
            this.bindAdapterProvider = DoubleCheck.provider((Provider) profileFeedAdapterProvider);
            this.linearLayoutManagerDeclaration =
                    new ProfileFeedCommonModule.LinearLayoutManagerDeclaration();
            this.provideLayoutManagerProvider =
                    DoubleCheck.provider(
                            ProfileFeedCommonModule_LinearLayoutManagerDeclaration_ProvideLayoutManagerFactory
                                    .create(linearLayoutManagerDeclaration, getContextProvider));
            this.provideItemDecorationProvider =
                    DoubleCheck.provider(
                            ProfileFeedCommonModule_LinearLayoutManagerDeclaration_ProvideItemDecorationFactory
                                    .create(linearLayoutManagerDeclaration));
            // The list view takes the same cached bound adapter, layout manager and item
            // decoration this component hands out elsewhere. So the fragment's adapter field and
            // the list view's bound adapter are one object.
            this.profileFeedRefreshListViewProvider =
                    DoubleCheck.provider(
                            ProfileFeedRefreshListView_Factory.create(
                                    getContextProvider,
                                    profileFeedAdapterProvider,
                                    bindAdapterProvider,
                                    provideLayoutManagerProvider,
                                    provideItemDecorationProvider));
        }

        @Override
        public void inject(CProfileFeedFragment cprofileFeedFragment) {
            injectCProfileFeedFragment(cprofileFeedFragment);
        }

        /**
         * The presenter, list view and adapter are looked up in that order. The first lookup of
         * each builds its dependencies, so the presenter's repository and use cases exist before
         * the list view is built.
         */
        private CProfileFeedFragment injectCProfileFeedFragment(CProfileFeedFragment instance) {
            CProfileFeedFragment_MembersInjector.injectPresenter(instance, cProfileFeedPresenterProvider.get());
            CProfileFeedFragment_MembersInjector.injectNewsRecyclerViewV2(
                    instance, profileFeedRefreshListViewProvider.get());
            CProfileFeedFragment_MembersInjector.injectAdapter(instance, bindAdapterProvider.get());
            return instance;
        }
    }

    private final class NewsRelatedComponentImpl implements NewsRelatedComponent {
        private NewsRelatedModule newsRelatedModule;
        private Provider<Scheduler> provideIoSchedulerProvider;
        private Provider<GetListUseCase<Card, NewsRelatedRequest, NewsRelatedResponse>>
                provideGetListUseCaseProvider;
        private Provider<NewsRelatedContract.Presenter> createPresenterProvider;
        private Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider;
        private Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider;
    }

    /**
     * Same wiring as IndividualProfileFeedComponentImpl, except for two things. The repository and
     * list use cases come from ProfileVineFeedModule, and the list uses the grid layout manager
     * and its item decoration.
     */
    private final class VideoGridProfileFeedComponentImpl
            implements VideoGridProfileFeedComponent {
        private ProfileFeedCommonModule profileFeedCommonModule;
        private ProfileVineFeedModule profileVineFeedModule;
        private ProfileDataModule profileDataModule;
        private Provider<ProfileFeedModuleData> getProfileModuleDataProvider;
        private Provider<MyProfileRepository> provideMyProfileRepositoryProvider;
        private SchedulerModule schedulerModule;
        private Provider<Scheduler> provideIoSchedulerProvider;
        private Provider<Scheduler> provideUiSchedulerProvider;
        private Provider<RefreshUseCase<IProfileInfo, MyActivitiesRequest, MyActivitiesResponse>>
                getRefreshUseCaseProvider;
        private Provider<LoadMoreUseCase<IProfileInfo, MyActivitiesRequest, MyActivitiesResponse>>
                getLoadMoreUseCaseProvider;
        private Provider<RefreshPresenter<IProfileInfo, MyActivitiesRequest, MyActivitiesResponse>>
                getRefreshPresenterProvider;
        private Provider<String> getProfileTabProvider;
        private Provider<AccuseUserTask> getAccuseUserUseCaseProvider;
        private Provider<CreateFollowingTask> getCreateFollowingUseCaseProvider;
        private Provider<DeleteFollowingTask> getDeleteFollowingUseCaseProvider;
        private Provider<CProfileFeedPresenter> cProfileFeedPresenterProvider;
        private Provider<Context> getContextProvider;
        private Provider<RefreshData> getRefreshDataProvider;
        private Provider<AdFeedBackListenerImpl> getAdFeedbackListenerImplProvider;
        private Provider<ActionHelperRelatedData> actionHelperRelatedDataProvider;
        private ProfileFeedAdapter_Factory profileFeedAdapterProvider;
        private Provider<IRefreshAdapter> bindAdapterProvider;
        private ProfileFeedCommonModule.GridLayoutManagerDeclaration gridLayoutManagerDeclaration;
        private Provider<RecyclerView.LayoutManager> provideLayoutManagerProvider;
        private Provider<RecyclerView.ItemDecoration> provideItemDecorationProvider;
        private Provider<ProfileFeedRefreshListView> profileFeedRefreshListViewProvider;

        private VideoGridProfileFeedComponentImpl(ProfileDataModule profileDataModuleParam) {
            initialize(profileDataModuleParam);
        }

        private void initialize(final ProfileDataModule profileDataModuleParam) {
            this.profileVineFeedModule = new ProfileVineFeedModule();
            this.profileDataModule = Preconditions.checkNotNull(profileDataModuleParam);
            this.getProfileModuleDataProvider =
                    DoubleCheck.provider(
                            ProfileDataModule_GetProfileModuleDataFactory.create(profileDataModule));
            // The outer component's vineProfileRepositoryFactoryProvider is read when this
            // component is built, so it must already be set on the outer component by then.
            // Assigning it later is not seen here.
            this.provideMyProfileRepositoryProvider =
                    DoubleCheck.provider(
                            ProfileVineFeedModule_ProvideMyProfileRepositoryFactory.create(
                                    profileVineFeedModule,
                                    getProfileModuleDataProvider,
                                    DaggerUserComponent.this.vineProfileRepositoryFactoryProvider));
            this.schedulerModule = new SchedulerModule();
            this.provideIoSchedulerProvider =
                    DoubleCheck.provider(
                            SchedulerModule_ProvideIoSchedulerFactory.create(schedulerModule));
            this.provideUiSchedulerProvider =
                    DoubleCheck.provider(
                            SchedulerModule_ProvideUiSchedulerFactory.create(schedulerModule));
            this.getRefreshUseCaseProvider =
                    DoubleCheck.provider(
                            ProfileVineFeedModule_GetRefreshUseCaseFactory.create(
                                    profileVineFeedModule,
                                    provideMyProfileRepositoryProvider,
                                    provideIoSchedulerProvider,
                                    provideUiSchedulerProvider));
            this.getLoadMoreUseCaseProvider =
                    DoubleCheck.provider(
                            ProfileVineFeedModule_GetLoadMoreUseCaseFactory.create(
                                    profileVineFeedModule,
                                    provideMyProfileRepositoryProvider,
                                    provideIoSchedulerProvider,
                                    provideUiSchedulerProvider));
            this.getRefreshPresenterProvider =
                    DoubleCheck.provider(
                            ProfileVineFeedModule_GetRefreshPresenterFactory.create(
                                    profileVineFeedModule,
                                    getRefreshUseCaseProvider,
                                    getLoadMoreUseCaseProvider));
            this.getProfileTabProvider =
                    DoubleCheck.provider(
                            ProfileDataModule_GetProfileTabFactory.create(profileDataModule));
            this.profileFeedCommonModule = new ProfileFeedCommonModule();
            this.getAccuseUserUseCaseProvider =
                    DoubleCheck.provider(
                            ProfileFeedCommonModule_GetAccuseUserUseCaseFactory.create(
                                    profileFeedCommonModule,
                                    provideIoSchedulerProvider,
                                    provideUiSchedulerProvider));
            this.getCreateFollowingUseCaseProvider =
                    DoubleCheck.provider(
                            ProfileFeedCommonModule_GetCreateFollowingUseCaseFactory.create(
                                    profileFeedCommonModule,
                                    provideIoSchedulerProvider,
                                    provideUiSchedulerProvider));
            this.getDeleteFollowingUseCaseProvider =
                    DoubleCheck.provider(
                            ProfileFeedCommonModule_GetDeleteFollowingUseCaseFactory.create(
                                    profileFeedCommonModule,
                                    provideIoSchedulerProvider,
                                    provideUiSchedulerProvider));
            this.cProfileFeedPresenterProvider =
                    DoubleCheck.provider(
                            CProfileFeedPresenter_Factory.create(
                                    getRefreshPresenterProvider,
                                    getProfileModuleDataProvider,
                                    getProfileTabProvider,
                                    getAccuseUserUseCaseProvider,
                                    getCreateFollowingUseCaseProvider,
                                    getDeleteFollowingUseCaseProvider));
            this.getContextProvider =
                    DoubleCheck.provider(ProfileDataModule_GetContextFactory.create(profileDataModule));
            this.getRefreshDataProvider =
                    DoubleCheck.provider(
                            ProfileDataModule_GetRefreshDataFactory.create(
                                    profileDataModule, getProfileModuleDataProvider));
            this.getAdFeedbackListenerImplProvider =
                    DoubleCheck.provider(
                            ProfileFeedCommonModule_GetAdFeedbackListenerImplFactory.create(
                                    profileFeedCommonModule, getContextProvider));
            this.actionHelperRelatedDataProvider =
                    DoubleCheck.provider(
                            ActionHelperRelatedData_Factory.create(
                                    getRefreshDataProvider, getContextProvider, getAdFeedbackListenerImplProvider));
            this.profileFeedAdapterProvider =
                    ProfileFeedAdapter_Factory.create(getContextProvider, actionHelperRelatedDataProvider);
            // As in the individual feed, the raw cast depends on the adapter type implementing
            // IRefreshAdapter. Only this wrapped provider caches a single adapter.
            this.bindAdapterProvider = DoubleCheck.provider((Provider) profileFeedAdapterProvider);
            // The grid declaration takes the place of the linear one used by the individual feed.
            // Both the layout manager and the item decoration below come from it.
            this.gridLayoutManagerDeclaration =
                    new ProfileFeedCommonModule.GridLayoutManagerDeclaration();
            // The layout manager is cached, so the list view gets one grid layout manager per
            // component.
            this.provideLayoutManagerProvider =
                    DoubleCheck.provider(
                            ProfileFeedCommonModule_GridLayoutManagerDeclaration_ProvideLayoutManagerFactory
                                    .create(gridLayoutManagerDeclaration, getContextProvider));
            this.provideItemDecorationProvider =
                    DoubleCheck.provider(
                            ProfileFeedCommonModule_GridLayoutManagerDeclaration_ProvideItemDecorationFactory
                                    .create(gridLayoutManagerDeclaration));
            this.profileFeedRefreshListViewProvider =
                    DoubleCheck.provider(
                            ProfileFeedRefreshListView_Factory.create(
                                    getContextProvider,
                                    profileFeedAdapterProvider,
                                    bindAdapterProvider,
                                    provideLayoutManagerProvider,
                                    provideItemDecorationProvider));
        }

        @Override
        public void inject(CProfileFeedFragment cprofileFeedFragment) {
            injectCProfileFeedFragment(cprofileFeedFragment);
        }

        private CProfileFeedFragment injectCProfileFeedFragment(CProfileFeedFragment instance) {
            CProfileFeedFragment_MembersInjector.injectPresenter(instance, cProfileFeedPresenterProvider.get());
            CProfileFeedFragment_MembersInjector.injectNewsRecyclerViewV2(
                    instance, profileFeedRefreshListViewProvider.get());
            CProfileFeedFragment_MembersInjector.injectAdapter(instance, bindAdapterProvider.get());
            return instance;
        }
    }
}
