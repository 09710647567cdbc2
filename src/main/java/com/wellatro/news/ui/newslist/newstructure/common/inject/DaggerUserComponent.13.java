package com.wellatro.news.ui.newslist.newstructure.common.inject;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import com.wellatro.news.follow.domain.interactor.CreateFollowingTask;
import com.wellatro.news.follow.domain.interactor.DeleteFollowingTask;
import com.wellatro.news.follow.domain.interactor.FetchFollowingTask;
import com.wellatro.news.follow.domain.interactor.GetFollowingStateTask;
import com.wellatro.news.profile.ProfileFeedActivityV2;
import com.wellatro.news.profile.ProfileFeedActivityV2_MembersInjector;
import com.wellatro.news.profile.ProfilePagePresenter;
import com.wellatro.news.profile.ProfilePagePresenter_Factory;
import com.wellatro.news.profile.ProfilePagePresenter_MembersInjector;
import com.wellatro.news.profile.client.BaseCProfileFeedPresenter_MembersInjector;
import com.wellatro.news.profile.client.CProfileFeedFragment;
import com.wellatro.news.profile.client.CProfileFeedFragment_MembersInjector;
import com.wellatro.news.profile.client.MyFriendActivitiesFeedPresenter;
import com.wellatro.news.profile.client.MyFriendActivitiesFeedPresenter_MembersInjector;
import com.wellatro.news.profile.client.ProfileFeedAdapter_Factory;
import com.wellatro.news.profile.client.ProfileFeedRefreshListView;
import com.wellatro.news.profile.client.ProfileFeedRefreshListView_Factory;
import com.wellatro.news.profile.client.inject.MyFriendActivitiesComponent;
import com.wellatro.news.profile.client.inject.MyFriendActivitiesModule;
import com.wellatro.news.profile.client.inject.MyFriendActivitiesModule_GetFetchFollowingTaskFactory;
import com.wellatro.news.profile.client.inject.MyFriendActivitiesModule_GetFriendFeedTimeLineCountTaskFactory;
import com.wellatro.news.profile.client.inject.MyFriendActivitiesModule_GetLoadMoreUseCaseFactory;
import com.wellatro.news.profile.client.inject.MyFriendActivitiesModule_GetRefreshPresenterFactory;
import com.wellatro.news.profile.client.inject.MyFriendActivitiesModule_GetRefreshUseCaseFactory;
import com.wellatro.news.profile.client.inject.ProfileDataModule;
import com.wellatro.news.profile.client.inject.ProfileDataModule_GetContextFactory;
import com.wellatro.news.profile.client.inject.ProfileDataModule_GetProfileModuleDataFactory;
import com.wellatro.news.profile.client.inject.ProfileDataModule_GetRefreshDataFactory;
import com.wellatro.news.profile.client.inject.ProfileFeedCommonModule;
import com.wellatro.news.profile.client.inject.ProfileFeedCommonModule_GetAccuseUserUseCaseFactory;
import com.wellatro.news.profile.client.inject.ProfileFeedCommonModule_GetAdFeedbackListenerImplFactory;
import com.wellatro.news.profile.client.inject.ProfileFeedCommonModule_GetCreateFollowingUseCaseFactory;
import com.wellatro.news.profile.client.inject.ProfileFeedCommonModule_GetDeleteFollowingUseCaseFactory;
import com.wellatro.news.profile.client.inject.ProfileFeedCommonModule_LinearLayoutManagerDeclaration_ProvideItemDecorationFactory;
import com.wellatro.news.profile.client.inject.ProfileFeedCommonModule_LinearLayoutManagerDeclaration_ProvideLayoutManagerFactory;
import com.wellatro.news.profile.client.inject.VideoGridProfileFeedComponent;
import com.wellatro.news.profile.data.ProfileFeedModuleData;
import com.wellatro.news.profile.data.model.OtherActivitiesRequest;
import com.wellatro.news.profile.data.model.OtherActivitiesResponse;
import com.wellatro.news.profile.data.source.MyProfileDataSource_Factory;
import com.wellatro.news.profile.data.source.MyProfileRepository;
import com.wellatro.news.profile.data.source.MyProfileRepository_Factory;
import com.wellatro.news.profile.data.source.OtherActivitiesFeedDataSource_Factory;
import com.wellatro.news.profile.data.source.OthersProfileFeedRepository;
import com.wellatro.news.profile.data.source.OthersProfileFeedRepository_Factory;
import com.wellatro.news.profile.domain.interactor.AccuseUserTask;
import com.wellatro.news.profile.domain.interactor.AddUserToBlackListUseCase;
import com.wellatro.news.profile.domain.interactor.GetFriendFeedTimeLineCountTask;
import com.wellatro.news.profile.domain.interactor.GetRecommendedWemediaTask;
import com.wellatro.news.profile.domain.interactor.GetUserInfoTask;
import com.wellatro.news.profile.domain.interactor.RemoveUserFromBlackListUseCase;
import com.wellatro.news.profile.inject.ProfilePageComponent;
import com.wellatro.news.profile.inject.ProfilePageModule;
import com.wellatro.news.profile.inject.ProfilePageModule_GetAccuseUserUseCaseFactory;
import com.wellatro.news.profile.inject.ProfilePageModule_GetAddUserToBlackListUseCaseFactory;
import com.wellatro.news.profile.inject.ProfilePageModule_GetCreateFollowingUseCaseFactory;
import com.wellatro.news.profile.inject.ProfilePageModule_GetDeleteFollowingUseCaseFactory;
import com.wellatro.news.profile.inject.ProfilePageModule_GetGetFollowingStatusUseCaseFactory;
import com.wellatro.news.profile.inject.ProfilePageModule_GetRecommendedWemediaTaskFactory;
import com.wellatro.news.profile.inject.ProfilePageModule_GetRemoveUserFromBlackListUseCaseFactory;
import com.wellatro.news.profile.inject.ProfilePageModule_GetUserInfoUseCaseFactory;
import com.wellatro.news.ui.navibar.profile.naviprofile.NaviProfileFragment;
import com.wellatro.news.ui.navibar.profile.naviprofile.viewholder.NaviProfileHeaderViewHolder;
import com.wellatro.news.ui.navibar.profile.naviprofile.viewholder.NaviProfileHeaderViewHolder_MembersInjector;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData_Factory;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.AdFeedBackListenerImpl;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;
import com.wellatro.news.ui.profile.data.IProfileInfo;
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
 * Root injector for UserComponent. Each nested implementation builds its own graph of providers,
 * so objects are shared only within one instance of that implementation.
 */
public final class DaggerUserComponent implements UserComponent {

    /**
     * Wires the friend-activities feed: the list view, its adapter and the presenter's follow,
     * accuse and timeline-count tasks. Every provider field is null until initialize runs, and the
     * inject methods dereference them directly.
     */
    private final class MyFriendActivitiesComponentImpl implements MyFriendActivitiesComponent {
        private MyFriendActivitiesModule myFriendActivitiesModule;

        private Provider<Context> getContextProvider;

        private Provider<CreateFollowingTask> getCreateFollowingUseCaseProvider;

        private Provider<DeleteFollowingTask> getDeleteFollowingUseCaseProvider;

        private Provider<AdFeedBackListenerImpl> getAdFeedbackListenerImplProvider;

        private Provider<FetchFollowingTask> getFetchFollowingTaskProvider;

        private Provider<ProfileFeedModuleData> getProfileModuleDataProvider;

        private Provider<RefreshData> getRefreshDataProvider;

        private Provider<RefreshUseCase<IProfileInfo, OtherActivitiesRequest, OtherActivitiesResponse>> getRefreshUseCaseProvider;

        private Provider<LoadMoreUseCase<IProfileInfo, OtherActivitiesRequest, OtherActivitiesResponse>> getLoadMoreUseCaseProvider;

        private Provider<RefreshPresenter<IProfileInfo, OtherActivitiesRequest, OtherActivitiesResponse>> getRefreshPresenterProvider;

        private ProfileDataModule profileDataModule;

        private Provider<AccuseUserTask> getAccuseUserUseCaseProvider;

        private ProfileFeedCommonModule profileFeedCommonModule;

        private Provider<ActionHelperRelatedData> actionHelperRelatedDataProvider;

        private Provider<IRefreshAdapter> bindAdapterProvider;

        private ProfileFeedAdapter_Factory profileFeedAdapterProvider;

        private ProfileFeedCommonModule.LinearLayoutManagerDeclaration linearLayoutManagerDeclaration;

        private Provider<RecyclerView.LayoutManager> provideLayoutManagerProvider;

        private Provider<RecyclerView.ItemDecoration> provideItemDecorationProvider;

        private Provider<ProfileFeedRefreshListView> profileFeedRefreshListViewProvider;

        private Provider<GetFriendFeedTimeLineCountTask> getFriendFeedTimeLineCountTaskProvider;

        private Provider<OthersProfileFeedRepository> othersProfileFeedRepositoryProvider;

        private Provider<Scheduler> provideIoSchedulerProvider;

        private Provider<Scheduler> provideUiSchedulerProvider;

        private SchedulerModule schedulerModule;

        /**
         * Order matters here. Each factory captures the Provider references it is given at
         * creation time. A provider must therefore be assigned before any factory that takes it is
         * created, or that factory keeps a null reference.
         */
        private void initialize(final ProfileDataModule profileDataModule) {
            this.myFriendActivitiesModule = new MyFriendActivitiesModule();
            // One repository instance feeds the refresh, load-more and timeline-count tasks below.
            // Building it first lets all three capture the same memoized provider.
            othersProfileFeedRepositoryProvider =
                    DoubleCheck.provider(
                            OthersProfileFeedRepository_Factory.create(
                                    OtherActivitiesFeedDataSource_Factory.create()));
            // This SchedulerModule belongs to this component only. The io and ui schedulers are
            // shared by every task built here, but not with ProfilePageComponentImpl, which makes
            // its own.
            schedulerModule = new SchedulerModule();
            this.provideIoSchedulerProvider =
                    DoubleCheck.provider(
                            SchedulerModule_ProvideIoSchedulerFactory.create(schedulerModule));
            this.provideUiSchedulerProvider =
                    DoubleCheck.provider(
                            SchedulerModule_ProvideUiSchedulerFactory.create(schedulerModule));
            // The local variable holds the same memoized provider that is stored in the field. The
            // presenter factory further down receives exactly this provider, so the presenter and
            // any direct user get one RefreshUseCase instance.
            Provider<RefreshUseCase<IProfileInfo, OtherActivitiesRequest, OtherActivitiesResponse>>
                    getRefreshUseCaseProvider =
                    DoubleCheck.provider(
                            MyFriendActivitiesModule_GetRefreshUseCaseFactory.create(
                                    myFriendActivitiesModule,
                                    othersProfileFeedRepositoryProvider,
                                    provideIoSchedulerProvider,
                                    provideUiSchedulerProvider));
            // Also stored in the field so the provider outlives initialize.
            this.getRefreshUseCaseProvider = getRefreshUseCaseProvider;
            Provider<LoadMoreUseCase<IProfileInfo, OtherActivitiesRequest, OtherActivitiesResponse>>
                    getLoadMoreUseCaseProvider =
                    DoubleCheck.provider(
                            MyFriendActivitiesModule_GetLoadMoreUseCaseFactory.create(
                                    myFriendActivitiesModule,
                                    othersProfileFeedRepositoryProvider,
                                    provideIoSchedulerProvider,
                                    provideUiSchedulerProvider));
            this.getLoadMoreUseCaseProvider = getLoadMoreUseCaseProvider;
            // Must come after both use-case providers exist. The presenter factory captures them
            // here, and passing them earlier would capture nulls.
            this.getRefreshPresenterProvider =
                    DoubleCheck.provider(
                            MyFriendActivitiesModule_GetRefreshPresenterFactory.create(
                                    myFriendActivitiesModule, getRefreshUseCaseProvider, getLoadMoreUseCaseProvider));
            // Throws NullPointerException if no ProfileDataModule was supplied. It is the only
            // module handed in from outside; the others are created here with new. Every provider
            // that reads context, refresh data or module data depends on it.
            this.profileDataModule = Preconditions.checkNotNull(profileDataModule);
            this.getProfileModuleDataProvider =
                    DoubleCheck.provider(
                            ProfileDataModule_GetProfileModuleDataFactory.create(
                                    this.profileDataModule));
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
            // Reuses the shared repository and schedulers. Because of DoubleCheck, each get()
            // returns the same task for the life of this component.
            this.getFriendFeedTimeLineCountTaskProvider =
                    DoubleCheck.provider(
                            MyFriendActivitiesModule_GetFriendFeedTimeLineCountTaskFactory.create(
                                    myFriendActivitiesModule,
                                    othersProfileFeedRepositoryProvider,
                                    provideIoSchedulerProvider,
                                    provideUiSchedulerProvider));
            // Depends on getProfileModuleDataProvider, so that provider has to be assigned above
            // this point.
            this.getFetchFollowingTaskProvider =
                    DoubleCheck.provider(
                            MyFriendActivitiesModule_GetFetchFollowingTaskFactory.create(
                                    myFriendActivitiesModule,
                                    provideIoSchedulerProvider,
                                    provideUiSchedulerProvider,
                                    getProfileModuleDataProvider));
            // Context is needed by the ad feedback listener, the action helper data, the adapter,
            // the layout manager and the list view. It must be assigned before any of those
            // factories are created.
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
            // Left unwrapped, so each get() on this factory builds a new adapter. The memoized one
            // is bindAdapterProvider.
            this.profileFeedAdapterProvider =
                    ProfileFeedAdapter_Factory.create(getContextProvider, actionHelperRelatedDataProvider);
            // Wraps the same factory in DoubleCheck, so every get() after the first returns one
            // shared adapter instance.
            this.bindAdapterProvider = DoubleCheck.provider(profileFeedAdapterProvider);
            this.linearLayoutManagerDeclaration = new ProfileFeedCommonModule.LinearLayoutManagerDeclaration();
            this.provideLayoutManagerProvider =
                    DoubleCheck.provider(
                            ProfileFeedCommonModule_LinearLayoutManagerDeclaration_ProvideLayoutManagerFactory
                                    .create(linearLayoutManagerDeclaration, getContextProvider));
            this.provideItemDecorationProvider =
                    DoubleCheck.provider(
                            ProfileFeedCommonModule_LinearLayoutManagerDeclaration_ProvideItemDecorationFactory
                                    .create(linearLayoutManagerDeclaration));
            // The list view receives both adapter providers. profileFeedAdapterProvider yields a
            // fresh adapter per get(), and bindAdapterProvider always yields the shared one. Which
            // of the two the view uses decides whether it matches the adapter injected into the
            // fragment.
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
        public void inject(CProfileFeedFragment cProfileFeedFragment) {
            injectCProfileFeedFragment(cProfileFeedFragment);
        }

        /**
         * Sets the fields declared on the base presenter first, then the subclass's own. All five
         * tasks are memoized, so two presenters injected by this component hold the same task
         * objects. The instance passed in is returned unchanged apart from the injected fields.
         */
        private MyFriendActivitiesFeedPresenter injectMyFriendActivitiesFeedPresenter(
                MyFriendActivitiesFeedPresenter instance) {
            BaseCProfileFeedPresenter_MembersInjector.injectAccuseUserTask(instance,
                    getAccuseUserUseCaseProvider.get());
            BaseCProfileFeedPresenter_MembersInjector.injectCreateFollowingTask(instance,
                    getCreateFollowingUseCaseProvider.get());
            BaseCProfileFeedPresenter_MembersInjector.injectDeleteFollowingTask(instance,
                    getDeleteFollowingUseCaseProvider.get());
            MyFriendActivitiesFeedPresenter_MembersInjector.injectGetFriendFeedTimeLineCountTask(instance,
                    getFriendFeedTimeLineCountTaskProvider.get());
            MyFriendActivitiesFeedPresenter_MembersInjector.injectFetchFollowingTask(instance,
                    getFetchFollowingTaskProvider.get());
            return instance;
        }

        /**
         * The list view and adapter come from memoized providers. Injecting several fragments from
         * one component therefore gives them the same view and adapter objects.
         */
        private CProfileFeedFragment injectCProfileFeedFragment(CProfileFeedFragment instance) {
            CProfileFeedFragment_MembersInjector.injectPresenter(instance,
                    getMyFriendActivitiesFeedPresenter());
            CProfileFeedFragment_MembersInjector.injectNewsRecyclerViewV2(instance,
                    profileFeedRefreshListViewProvider.get());
            // This is the shared adapter instance that bindAdapterProvider also hands to the list
            // view factory.
            CProfileFeedFragment_MembersInjector.injectAdapter(instance, bindAdapterProvider.get());
            return instance;
        }
    }

    /**
     * Wires the profile page presenter for the feed activity and the header view holder. All state
     * is built in the constructor, so there is no external module to supply.
     */
    private final class ProfilePageComponentImpl implements ProfilePageComponent {
        private SchedulerModule schedulerModule;

        private Provider<AccuseUserTask> getAccuseUserUseCaseProvider;

        private Provider<CreateFollowingTask> getCreateFollowingUseCaseProvider;

        private Provider<DeleteFollowingTask> getDeleteFollowingUseCaseProvider;

        private Provider<GetFollowingStateTask> getGetFollowingStatusUseCaseProvider;

        private Provider<AddUserToBlackListUseCase> getAddUserToBlackListUseCaseProvider;

        private Provider<RemoveUserFromBlackListUseCase> getRemoveUserFromBlackListUseCaseProvider;

        private Provider<GetUserInfoTask> getUserInfoUseCaseProvider;

        private Provider<GetRecommendedWemediaTask> getRecommendedWemediaTaskProvider;

        private ProfilePageModule profilePageModule;

        private Provider<Scheduler> provideIoSchedulerProvider;

        private Provider<Scheduler> provideUiSchedulerProvider;

        private Provider<MyProfileRepository> myProfileRepositoryProvider;

        /**
         * Builds every provider eagerly. The inject methods rely on none of the fields being null.
         */
        private ProfilePageComponentImpl() {
            initialize();
        }

        /**
         * Not memoized, so each call creates a new presenter. The activity and the header view
         * holder get different presenter objects, but those presenters share the same task
         * instances from this component.
         */
        private ProfilePagePresenter getProfilePagePresenter() {
            return injectProfilePagePresenter(ProfilePagePresenter_Factory.newProfilePagePresenter());
        }

        /**
         * Both scheduler providers must be assigned before the task providers that capture them.
         * The repository provider must likewise precede the user-info and recommended-wemedia
         * tasks.
         */
        private void initialize() {
            profilePageModule = new ProfilePageModule();
            // A separate SchedulerModule from the one in MyFriendActivitiesComponentImpl.
            // Scheduler instances are memoized per component, not across components.
            schedulerModule = new SchedulerModule();
            provideIoSchedulerProvider =
                    DoubleCheck.provider(
                            SchedulerModule_ProvideIoSchedulerFactory.create(schedulerModule));
            provideUiSchedulerProvider =
                    DoubleCheck.provider(
                            SchedulerModule_ProvideUiSchedulerFactory.create(schedulerModule));
            getAccuseUserUseCaseProvider =
                    DoubleCheck.provider(
                            ProfilePageModule_GetAccuseUserUseCaseFactory.create(
                                    profilePageModule, provideIoSchedulerProvider, provideUiSchedulerProvider));
            getCreateFollowingUseCaseProvider =
                    DoubleCheck.provider(
                            ProfilePageModule_GetCreateFollowingUseCaseFactory.create(
                                    profilePageModule, provideIoSchedulerProvider, provideUiSchedulerProvider));
            getDeleteFollowingUseCaseProvider =
                    DoubleCheck.provider(
                            ProfilePageModule_GetDeleteFollowingUseCaseFactory.create(
                                    profilePageModule, provideIoSchedulerProvider, provideUiSchedulerProvider));
            getGetFollowingStatusUseCaseProvider =
                    DoubleCheck.provider(
                            ProfilePageModule_GetGetFollowingStatusUseCaseFactory.create(
                                    profilePageModule, provideIoSchedulerProvider, provideUiSchedulerProvider));
            getAddUserToBlackListUseCaseProvider =
                    DoubleCheck.provider(
                            ProfilePageModule_GetAddUserToBlackListUseCaseFactory.create(
                                    profilePageModule, provideIoSchedulerProvider, provideUiSchedulerProvider));
            getRemoveUserFromBlackListUseCaseProvider =
                    DoubleCheck.provider(
                            ProfilePageModule_GetRemoveUserFromBlackListUseCaseFactory.create(
                                    profilePageModule, provideIoSchedulerProvider, provideUiSchedulerProvider));
            // One repository serves both getUserInfoUseCaseProvider and
            // getRecommendedWemediaTaskProvider.
            myProfileRepositoryProvider =
                    DoubleCheck.provider(
                            MyProfileRepository_Factory.create(MyProfileDataSource_Factory.create()));
            getUserInfoUseCaseProvider =
                    DoubleCheck.provider(
                            ProfilePageModule_GetUserInfoUseCaseFactory.create(
                                    profilePageModule,
                                    myProfileRepositoryProvider,
                                    provideIoSchedulerProvider,
                                    provideUiSchedulerProvider));
            getRecommendedWemediaTaskProvider =
                    DoubleCheck.provider(
                            ProfilePageModule_GetRecommendedWemediaTaskFactory.create(
                                    profilePageModule,
                                    myProfileRepositoryProvider,
                                    provideIoSchedulerProvider,
                                    provideUiSchedulerProvider));
        }

        @Override
        public void inject(ProfileFeedActivityV2 profileFeedActivityV2) {
            injectProfileFeedActivityV2(profileFeedActivityV2);
        }

        @Override
        public void inject(NaviProfileFragment fragment) {
        }

        @Override
        public void inject(NaviProfileHeaderViewHolder naviProfileHeaderViewHolder) {
            injectNaviProfileHeaderViewHolder(naviProfileHeaderViewHolder);
        }

        /**
         * Each get() here triggers construction on first use only. Later presenters from this
         * component receive the already-built tasks. For example, injecting the activity and then
         * the header holder creates eight tasks once and reuses them for the second presenter.
         */
        private ProfilePagePresenter injectProfilePagePresenter(ProfilePagePresenter instance) {
            ProfilePagePresenter_MembersInjector.injectAccuseUserTask(instance,
                    getAccuseUserUseCaseProvider.get());
            ProfilePagePresenter_MembersInjector.injectCreateFollowingTask(instance,
                    getCreateFollowingUseCaseProvider.get());
            ProfilePagePresenter_MembersInjector.injectDeleteFollowingTask(instance,
                    getDeleteFollowingUseCaseProvider.get());
            ProfilePagePresenter_MembersInjector.injectGetFollowingStateTask(instance,
                    getGetFollowingStatusUseCaseProvider.get());
            ProfilePagePresenter_MembersInjector.injectAddUserToBlackListUseCase(instance,
                    getAddUserToBlackListUseCaseProvider.get());
            ProfilePagePresenter_MembersInjector.injectRemoveUserFromBlackListUseCase(instance,
                    getRemoveUserFromBlackListUseCaseProvider.get());
            ProfilePagePresenter_MembersInjector.injectGetUserInfoTask(instance,
                    getUserInfoUseCaseProvider.get());
            ProfilePagePresenter_MembersInjector.injectGetRecommendedWemediaTask(instance,
                    getRecommendedWemediaTaskProvider.get());
            return instance;
        }

        /**
         * Each call builds and injects a fresh presenter through getProfilePagePresenter.
         */
        private ProfileFeedActivityV2 injectProfileFeedActivityV2(ProfileFeedActivityV2 instance) {
            ProfileFeedActivityV2_MembersInjector.injectPresenter(instance,
                    getProfilePagePresenter());
            return instance;
        }

        /**
         * Same as the activity path: a new presenter per view holder, with the shared tasks.
         */
        private NaviProfileHeaderViewHolder injectNaviProfileHeaderViewHolder(
                NaviProfileHeaderViewHolder instance) {
            NaviProfileHeaderViewHolder_MembersInjector.injectMProfilePagePresenter(instance,
                    getProfilePagePresenter());
            return instance;
        }
    }

    private final class VideoGridProfileFeedComponentImpl implements VideoGridProfileFeedComponent {
        private Provider<ActionHelperRelatedData> actionHelperRelatedDataProvider;
    }
}
