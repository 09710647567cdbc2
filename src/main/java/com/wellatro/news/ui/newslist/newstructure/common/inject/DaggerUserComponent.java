package com.wellatro.news.ui.newslist.newstructure.common.inject;

import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import com.wellatro.news.data.City;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.comic.ComicAlbum;
import com.wellatro.news.follow.domain.interactor.CreateFollowingTask;
import com.wellatro.news.follow.domain.interactor.DeleteFollowingTask;
import com.wellatro.news.follow.domain.interactor.FetchFollowingTask;
import com.wellatro.news.follow.domain.interactor.GetFollowingStateTask;
import com.wellatro.news.lockscreen.feed.data.LockScreenChannelRepository;
import com.wellatro.news.lockscreen.feed.data.LockScreenChannelRepository_Factory;
import com.wellatro.news.lockscreen.feed.domain.LockScreenLoadMoreUseCase;
import com.wellatro.news.lockscreen.feed.domain.LockScreenLoadMoreUseCase_Factory;
import com.wellatro.news.lockscreen.feed.domain.LockScreenRefreshUseCase;
import com.wellatro.news.lockscreen.feed.domain.LockScreenRefreshUseCase_Factory;
import com.wellatro.news.lockscreen.feed.inject.LockScreenFeedComponent;
import com.wellatro.news.lockscreen.feed.inject.LockScreenFeedModule;
import com.wellatro.news.lockscreen.feed.inject.LockScreenFeedModule_ProvideChannelDataFactory;
import com.wellatro.news.lockscreen.feed.inject.LockScreenFeedModule_ProvideContextFactory;
import com.wellatro.news.lockscreen.feed.presentation.LockScreenFeedAdapter;
import com.wellatro.news.lockscreen.feed.presentation.LockScreenFeedAdapter_Factory;
import com.wellatro.news.lockscreen.feed.presentation.LockScreenFeedFragment;
import com.wellatro.news.lockscreen.feed.presentation.LockScreenFeedFragment_MembersInjector;
import com.wellatro.news.lockscreen.feed.presentation.LockScreenFeedPresenter;
import com.wellatro.news.lockscreen.feed.presentation.LockScreenFeedPresenter_Factory;
import com.wellatro.news.lockscreen.feed.presentation.LockScreenFeedRefreshListView;
import com.wellatro.news.lockscreen.feed.presentation.LockScreenFeedRefreshListView_Factory;
import com.wellatro.news.lockscreen.feed.presentation.LockScreenFeedRefreshPresenter;
import com.wellatro.news.lockscreen.feed.presentation.LockScreenFeedRefreshPresenter_Factory;
import com.wellatro.news.profile.ProfileFeedActivityV2;
import com.wellatro.news.profile.ProfileFeedActivityV2_MembersInjector;
import com.wellatro.news.profile.ProfilePagePresenter;
import com.wellatro.news.profile.ProfilePagePresenter_Factory;
import com.wellatro.news.profile.ProfilePagePresenter_MembersInjector;
import com.wellatro.news.profile.business.inject.BProfileGridFeedModule_ProvideItemAnimatorFactory;
import com.wellatro.news.profile.business.inject.BProfileGridFeedModule_ProvideItemDecorationFactory;
import com.wellatro.news.profile.business.inject.BProfileGridFeedModule_ProvideLayoutManagerFactory;
import com.wellatro.news.profile.business.inject.BProfileVineComponent;
import com.wellatro.news.profile.business.inject.BProfileVineDataModule;
import com.wellatro.news.profile.business.inject.BProfileVineDataModule_ProvideVineChannelFromIdFactory;
import com.wellatro.news.profile.business.inject.BProfileVineRepositoryModule;
import com.wellatro.news.profile.business.inject.BProfileVineRepositoryModule_ProvideVineVerticalRepositoryFactory;
import com.wellatro.news.profile.business.inject.BProfileVineTransformerModule;
import com.wellatro.news.profile.business.inject.BProfileVineTransformerModule_ProvideLoadMoreUseCaseTransformerFactory;
import com.wellatro.news.profile.business.inject.BProfileVineTransformerModule_ProvideRefreshUseCaseTransformerFactory;
import com.wellatro.news.profile.business.inject.BProfileVineTransformerModule_ProvideUpdateUseCaseTransformerFactory;
import com.wellatro.news.profile.business.presentation.BProfileVineFragment;
import com.wellatro.news.profile.business.presentation.BProfileVineFragment_MembersInjector;
import com.wellatro.news.profile.business.presentation.ProfileVineAdapter;
import com.wellatro.news.profile.business.presentation.ProfileVineAdapter_Factory;
import com.wellatro.news.profile.client.BaseCProfileFeedPresenter_MembersInjector;
import com.wellatro.news.profile.client.CProfileFeedFragment;
import com.wellatro.news.profile.client.CProfileFeedFragment_MembersInjector;
import com.wellatro.news.profile.client.CProfileFeedPresenter;
import com.wellatro.news.profile.client.CProfileFeedPresenter_Factory;
import com.wellatro.news.profile.client.MyFriendActivitiesFeedPresenter;
import com.wellatro.news.profile.client.MyFriendActivitiesFeedPresenter_Factory;
import com.wellatro.news.profile.client.MyFriendActivitiesFeedPresenter_MembersInjector;
import com.wellatro.news.profile.client.ProfileFeedAdapter_Factory;
import com.wellatro.news.profile.client.ProfileFeedRefreshListView;
import com.wellatro.news.profile.client.ProfileFeedRefreshListView_Factory;
import com.wellatro.news.profile.client.inject.IndividualProfileFeedComponent;
import com.wellatro.news.profile.client.inject.IndividualProfileFeedModule;
import com.wellatro.news.profile.client.inject.IndividualProfileFeedModule_GetLoadMoreUseCaseFactory;
import com.wellatro.news.profile.client.inject.IndividualProfileFeedModule_GetRefreshPresenterFactory;
import com.wellatro.news.profile.client.inject.IndividualProfileFeedModule_GetRefreshUseCaseFactory;
import com.wellatro.news.profile.client.inject.IndividualProfileFeedModule_ProvideMyProfileRepositoryFactory;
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
import com.wellatro.news.profile.client.inject.VineProfileRepositoryFactory_Factory;
import com.wellatro.news.profile.data.ProfileFeedModuleData;
import com.wellatro.news.profile.data.model.MyActivitiesRequest;
import com.wellatro.news.profile.data.model.MyActivitiesResponse;
import com.wellatro.news.profile.data.model.OtherActivitiesRequest;
import com.wellatro.news.profile.data.model.OtherActivitiesResponse;
import com.wellatro.news.profile.data.source.MyProfileDataSource_Factory;
import com.wellatro.news.profile.data.source.MyProfileRepository;
import com.wellatro.news.profile.data.source.MyProfileRepository_Factory;
import com.wellatro.news.profile.data.source.OtherActivitiesFeedDataSource_Factory;
import com.wellatro.news.profile.data.source.OthersProfileFeedRepository;
import com.wellatro.news.profile.data.source.OthersProfileFeedRepository_Factory;
import com.wellatro.news.profile.data.source.VineWrapper;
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
import com.wellatro.news.ui.comment.datasource.MyAndHotCommentListDataSource;
import com.wellatro.news.ui.comment.datasource.MyAndHotCommentListDataSource_Factory;
import com.wellatro.news.ui.content.video.VideoImmerseActivity;
import com.wellatro.news.ui.content.video.VideoImmerseActivity_MembersInjector;
import com.wellatro.news.ui.content.video.VideoImmerseContract;
import com.wellatro.news.ui.content.video.data.VideoImmerseChannelListRepository;
import com.wellatro.news.ui.content.video.data.VideoImmerseChannelListRepository_Factory;
import com.wellatro.news.ui.content.video.data.VideoImmerseListRepository;
import com.wellatro.news.ui.content.video.data.VideoImmerseListRepository_Factory;
import com.wellatro.news.ui.content.video.domain.VideoImmerseChannelRequest;
import com.wellatro.news.ui.content.video.domain.VideoImmerseRequest;
import com.wellatro.news.ui.content.video.inject.VideoImmerseChannelComponent;
import com.wellatro.news.ui.content.video.inject.VideoImmerseChannelModule;
import com.wellatro.news.ui.content.video.inject.VideoImmerseChannelModule_CreatePresenterFactory;
import com.wellatro.news.ui.content.video.inject.VideoImmerseChannelModule_ProvideLoadMoreUseCaseFactory;
import com.wellatro.news.ui.content.video.inject.VideoImmerseChannelModule_ProvideRefreshUseCaseFactory;
import com.wellatro.news.ui.content.video.inject.VideoImmerseComponent;
import com.wellatro.news.ui.content.video.inject.VideoImmerseModule;
import com.wellatro.news.ui.content.video.inject.VideoImmerseModule_CreatePresenterFactory;
import com.wellatro.news.ui.content.video.inject.VideoImmerseModule_ProvideDecreaseRefCountUseCaseFactory;
import com.wellatro.news.ui.content.video.inject.VideoImmerseModule_ProvideIncreaseRefCountUseCaseFactory;
import com.wellatro.news.ui.content.video.inject.VideoImmerseModule_ProvideLoadMoreUseCaseFactory;
import com.wellatro.news.ui.content.video.inject.VideoImmerseModule_ProvideRefreshUseCaseFactory;
import com.wellatro.news.ui.content.video.inject.VideoImmerseModule_ProvideUpdateUseCaseFactory;
import com.wellatro.news.ui.content.video.vine.VineActivity;
import com.wellatro.news.ui.content.video.vine.VineActivity_MembersInjector;
import com.wellatro.news.ui.content.video.vine.VineContract;
import com.wellatro.news.ui.content.video.vine.data.VineChannelDataSource;
import com.wellatro.news.ui.content.video.vine.data.VineChannelDataSource_Factory;
import com.wellatro.news.ui.content.video.vine.data.VineDirectRepository;
import com.wellatro.news.ui.content.video.vine.data.VineDirectRepository_Factory;
import com.wellatro.news.ui.content.video.vine.data.VineHotTrackingRepository;
import com.wellatro.news.ui.content.video.vine.data.VineHotTrackingRepository_Factory;
import com.wellatro.news.ui.content.video.vine.data.VineTopicRepository;
import com.wellatro.news.ui.content.video.vine.data.VineTopicRepository_Factory;
import com.wellatro.news.ui.content.video.vine.domain.VineDirectRequest;
import com.wellatro.news.ui.content.video.vine.domain.VineHotTrackingRequest;
import com.wellatro.news.ui.content.video.vine.domain.VineResponse;
import com.wellatro.news.ui.content.video.vine.domain.VineTopicRequest;
import com.wellatro.news.ui.content.video.vine.inject.VineActionComponent;
import com.wellatro.news.ui.content.video.vine.inject.VineChannelComponent;
import com.wellatro.news.ui.content.video.vine.inject.VineChannelModule;
import com.wellatro.news.ui.content.video.vine.inject.VineChannelModule_CreatePresenterFactory;
import com.wellatro.news.ui.content.video.vine.inject.VineChannelModule_ProvideDecreaseRefCountUseCaseFactory;
import com.wellatro.news.ui.content.video.vine.inject.VineChannelModule_ProvideGenericRepositoryHelperFactory;
import com.wellatro.news.ui.content.video.vine.inject.VineChannelModule_ProvideIncreaseRefCountUseCaseFactory;
import com.wellatro.news.ui.content.video.vine.inject.VineChannelModule_ProvideLoadMoreUseCaseFactory;
import com.wellatro.news.ui.content.video.vine.inject.VineChannelModule_ProvideNormalChannelRepositoryFactory;
import com.wellatro.news.ui.content.video.vine.inject.VineChannelModule_ProvideReadCacheUseCaseFactory;
import com.wellatro.news.ui.content.video.vine.inject.VineChannelModule_ProvideRefreshUseCaseFactory;
import com.wellatro.news.ui.content.video.vine.inject.VineChannelModule_ProvideUpdateUseCaseFactory;
import com.wellatro.news.ui.content.video.vine.inject.VineDirectComponent;
import com.wellatro.news.ui.content.video.vine.inject.VineDirectModule;
import com.wellatro.news.ui.content.video.vine.inject.VineDirectModule_CreatePresenterFactory;
import com.wellatro.news.ui.content.video.vine.inject.VineDirectModule_ProvideDecreaseRefCountUseCaseFactory;
import com.wellatro.news.ui.content.video.vine.inject.VineDirectModule_ProvideIncreaseRefCountUseCaseFactory;
import com.wellatro.news.ui.content.video.vine.inject.VineDirectModule_ProvideLoadMoreUseCaseFactory;
import com.wellatro.news.ui.content.video.vine.inject.VineDirectModule_ProvideRefreshUseCaseFactory;
import com.wellatro.news.ui.content.video.vine.inject.VineDirectModule_ProvideUpdateUseCaseFactory;
import com.wellatro.news.ui.content.video.vine.inject.VineHotTrackingComponent;
import com.wellatro.news.ui.content.video.vine.inject.VineHotTrackingModule;
import com.wellatro.news.ui.content.video.vine.inject.VineHotTrackingModule_CreatePresenterFactory;
import com.wellatro.news.ui.content.video.vine.inject.VineHotTrackingModule_ProvideDecreaseRefCountUseCaseFactory;
import com.wellatro.news.ui.content.video.vine.inject.VineHotTrackingModule_ProvideIncreaseRefCountUseCaseFactory;
import com.wellatro.news.ui.content.video.vine.inject.VineHotTrackingModule_ProvideRefreshUseCaseFactory;
import com.wellatro.news.ui.content.video.vine.inject.VineHotTrackingModule_ProvideUpdateUseCaseFactory;
import com.wellatro.news.ui.content.video.vine.inject.VineProfileComponent;
import com.wellatro.news.ui.content.video.vine.inject.VineProfileModule;
import com.wellatro.news.ui.content.video.vine.inject.VineProfileModule_CreatePresenterFactory;
import com.wellatro.news.ui.content.video.vine.inject.VineProfileModule_ProvideRefreshUseCaseFactory;
import com.wellatro.news.ui.content.video.vine.inject.VineProfileModule_ProvideVineProfileRepositoryFactory;
import com.wellatro.news.ui.content.video.vine.inject.VineSingleComponent;
import com.wellatro.news.ui.content.video.vine.inject.VineSingleModule;
import com.wellatro.news.ui.content.video.vine.inject.VineSingleModule_CreatePresenterFactory;
import com.wellatro.news.ui.content.video.vine.inject.VineSingleModule_ProvideDecreaseRefCountUseCaseFactory;
import com.wellatro.news.ui.content.video.vine.inject.VineSingleModule_ProvideIncreaseRefCountUseCaseFactory;
import com.wellatro.news.ui.content.video.vine.inject.VineSingleModule_ProvideRefreshUseCaseFactory;
import com.wellatro.news.ui.content.video.vine.inject.VineSingleModule_ProvideUpdateUseCaseFactory;
import com.wellatro.news.ui.content.video.vine.inject.VineTemplateModule;
import com.wellatro.news.ui.content.video.vine.inject.VineTemplateModule_CreatePresenterFactory;
import com.wellatro.news.ui.content.video.vine.inject.VineTemplateModule_ProvideDecreaseRefCountUseCaseFactory;
import com.wellatro.news.ui.content.video.vine.inject.VineTemplateModule_ProvideIncreaseRefCountUseCaseFactory;
import com.wellatro.news.ui.content.video.vine.inject.VineTemplateModule_ProvideLoadMoreUseCaseFactory;
import com.wellatro.news.ui.content.video.vine.inject.VineTemplateModule_ProvideRefreshUseCaseFactory;
import com.wellatro.news.ui.content.video.vine.inject.VineTemplateModule_ProvideUpdateUseCaseFactory;
import com.wellatro.news.ui.content.video.vine.inject.VineTopicComponent;
import com.wellatro.news.ui.content.video.vine.inject.VineTopicModule;
import com.wellatro.news.ui.content.video.vine.inject.VineTopicModule_CreatePresenterFactory;
import com.wellatro.news.ui.content.video.vine.inject.VineTopicModule_ProvideDecreaseRefCountUseCaseFactory;
import com.wellatro.news.ui.content.video.vine.inject.VineTopicModule_ProvideGenericRepositoryHelperFactory;
import com.wellatro.news.ui.content.video.vine.inject.VineTopicModule_ProvideIncreaseRefCountUseCaseFactory;
import com.wellatro.news.ui.content.video.vine.inject.VineTopicModule_ProvideLoadMoreUseCaseFactory;
import com.wellatro.news.ui.content.video.vine.inject.VineTopicModule_ProvideRefreshUseCaseFactory;
import com.wellatro.news.ui.content.video.vine.inject.VineTopicModule_ProvideUpdateUseCaseFactory;
import com.wellatro.news.ui.content.video.vine.inject.VineVideoCollectionComponent;
import com.wellatro.news.ui.content.video.vine.inject.VineVideoCollectionModule;
import com.wellatro.news.ui.content.video.vine.inject.VineVideoCollectionModule_CreatePresenterFactory;
import com.wellatro.news.ui.content.video.vine.inject.VineVideoCollectionModule_ProvideDecreaseRefCountUseCaseFactory;
import com.wellatro.news.ui.content.video.vine.inject.VineVideoCollectionModule_ProvideGenericRepositoryHelperFactory;
import com.wellatro.news.ui.content.video.vine.inject.VineVideoCollectionModule_ProvideIncreaseRefCountUseCaseFactory;
import com.wellatro.news.ui.content.video.vine.inject.VineVideoCollectionModule_ProvideLoadMoreUseCaseFactory;
import com.wellatro.news.ui.content.video.vine.inject.VineVideoCollectionModule_ProvideNormalChannelRepositoryFactory;
import com.wellatro.news.ui.content.video.vine.inject.VineVideoCollectionModule_ProvideReadCacheUseCaseFactory;
import com.wellatro.news.ui.content.video.vine.inject.VineVideoCollectionModule_ProvideRefreshUseCaseFactory;
import com.wellatro.news.ui.content.video.vine.inject.VineVideoCollectionModule_ProvideUpdateUseCaseFactory;
import com.wellatro.news.ui.navibar.profile.naviprofile.NaviProfileFragment;
import com.wellatro.news.ui.navibar.profile.naviprofile.viewholder.NaviProfileHeaderViewHolder;
import com.wellatro.news.ui.navibar.profile.naviprofile.viewholder.NaviProfileHeaderViewHolder_MembersInjector;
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
import com.wellatro.news.ui.newslist.newstructure.channel.common.refreshcomponent.empty.EmptyWellatroHaoChannelView;
import com.wellatro.news.ui.newslist.newstructure.channel.common.refreshcomponent.empty.EmptyWellatroHaoChannelView_Factory;
import com.wellatro.news.ui.newslist.newstructure.channel.hot.data.HotChannelRepository;
import com.wellatro.news.ui.newslist.newstructure.channel.hot.data.HotChannelRepository_Factory;
import com.wellatro.news.ui.newslist.newstructure.channel.hot.data.HotLocalDataSource;
import com.wellatro.news.ui.newslist.newstructure.channel.hot.data.HotLocalDataSource_Factory;
import com.wellatro.news.ui.newslist.newstructure.channel.hot.data.HotOfflineDataSource;
import com.wellatro.news.ui.newslist.newstructure.channel.hot.data.HotOfflineDataSource_Factory;
import com.wellatro.news.ui.newslist.newstructure.channel.hot.data.HotRemoteDataSource;
import com.wellatro.news.ui.newslist.newstructure.channel.hot.data.HotRemoteDataSource_Factory;
import com.wellatro.news.ui.newslist.newstructure.channel.hot.domain.HotChannelLoadMoreUseCase;
import com.wellatro.news.ui.newslist.newstructure.channel.hot.domain.HotChannelLoadMoreUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.channel.hot.domain.HotChannelReadCacheUseCase;
import com.wellatro.news.ui.newslist.newstructure.channel.hot.domain.HotChannelReadCacheUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.channel.hot.domain.HotChannelRefreshUseCase;
import com.wellatro.news.ui.newslist.newstructure.channel.hot.domain.HotChannelRefreshUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.channel.hot.domain.HotChannelUpdateUseCase;
import com.wellatro.news.ui.newslist.newstructure.channel.hot.domain.HotChannelUpdateUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.channel.hot.inject.HotChannelComponent;
import com.wellatro.news.ui.newslist.newstructure.channel.hot.inject.HotChannelTransformerModule;
import com.wellatro.news.ui.newslist.newstructure.channel.hot.inject.HotChannelTransformerModule_ProvideLoadMoreUseCaseTransformerFactory;
import com.wellatro.news.ui.newslist.newstructure.channel.hot.inject.HotChannelTransformerModule_ProvideReadCacheUseCaseTransformerFactory;
import com.wellatro.news.ui.newslist.newstructure.channel.hot.inject.HotChannelTransformerModule_ProvideRefreshUseCaseTransformerFactory;
import com.wellatro.news.ui.newslist.newstructure.channel.hot.inject.HotChannelTransformerModule_ProvideUpdateUseCaseTransformerFactory;
import com.wellatro.news.ui.newslist.newstructure.channel.hot.presentation.HotChannelFragment;
import com.wellatro.news.ui.newslist.newstructure.channel.hot.presentation.HotChannelPresenter;
import com.wellatro.news.ui.newslist.newstructure.channel.hot.presentation.HotChannelPresenter_Factory;
import com.wellatro.news.ui.newslist.newstructure.channel.hot.presentation.HotRefreshPresenter;
import com.wellatro.news.ui.newslist.newstructure.channel.hot.presentation.HotRefreshPresenter_Factory;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.data.LocationRepository;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.data.LocationRepository_Factory;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.data.NormalChannelLocalDataSource;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.data.NormalChannelLocalDataSource_Factory;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.data.NormalChannelOfflineDataSource;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.data.NormalChannelOfflineDataSource_Factory;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.data.NormalChannelRemoteDataSource;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.data.NormalChannelRemoteDataSource_Factory;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.data.NormalChannelRepository;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.data.RealEstateLocationRepository;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.data.RealEstateLocationRepository_Factory;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.domain.bean.NormalChannelRequest;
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
import com.wellatro.news.ui.newslist.newstructure.channel.normal.domain.usecase.SwitchLocationUseCase;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.domain.usecase.SwitchLocationUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.domain.usecase.SwitchRealEstateLocationUseCase;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.domain.usecase.SwitchRealEstateLocationUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.CommonNormalModule_ProvideNormalChannelRepositoryFactory;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.NormalChannelRepositoryFactory;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.NormalChannelRepositoryFactory_Factory;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.NormalChannelTransformerModule;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.NormalChannelTransformerModule_ProvideLoadMoreUseCaseTransformerFactory;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.NormalChannelTransformerModule_ProvideReadCacheUseCaseTransformerFactory;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.NormalChannelTransformerModule_ProvideRefreshUseCaseTransformerFactory;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.NormalChannelTransformerModule_ProvideUpdateUseCaseTransformerFactory;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.NormalListViewChannelComponent;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.kuaishou.KuaiShouChannelComponent;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.kuaishou.KuaiShouChannelTransformerModule;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.kuaishou.KuaiShouChannelTransformerModule_ProvideLoadMoreUseCaseTransformerFactory;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.kuaishou.KuaiShouChannelTransformerModule_ProvideReadCacheUseCaseTransformerFactory;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.kuaishou.KuaiShouChannelTransformerModule_ProvideRefreshUseCaseTransformerFactory;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.kuaishou.KuaiShouChannelTransformerModule_ProvideUpdateUseCaseTransformerFactory;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.kuaishou.KuaiShouModule_ProvideDecorationFactory;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.kuaishou.KuaiShouModule_ProvideItemAnimatorFactory;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.kuaishou.KuaiShouModule_ProvideLayoutManagerFactory;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.kuaishoutheme.KuaiShouThemeChannelTransformerModule;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.kuaishoutheme.KuaiShouThemeChannelTransformerModule_ProvideLoadMoreUseCaseTransformerFactory;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.kuaishoutheme.KuaiShouThemeChannelTransformerModule_ProvideReadCacheUseCaseTransformerFactory;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.kuaishoutheme.KuaiShouThemeChannelTransformerModule_ProvideRefreshUseCaseTransformerFactory;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.kuaishoutheme.KuaiShouThemeChannelTransformerModule_ProvideUpdateUseCaseTransformerFactory;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.kuaishoutheme.KuaishouThemeChannelComponent;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.kuaishoutheme.KuaishouThemeModule_ProvideDecorationFactory;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.kuaishoutheme.KuaishouThemeModule_ProvideItemAnimatorFactory;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.kuaishoutheme.KuaishouThemeModule_ProvideLayoutManagerFactory;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.kuaixun.KuaiXunChannelComponent;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.local.LocalChannelComponent;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.realestate.RealEstateChannelComponent;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.rebang.ReBangChannelComponent;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.singlenormal.SingleNormalChannelComponent;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.stock.StockChannelComponent;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.stock.StockChannelTransformerModule;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.stock.StockChannelTransformerModule_ProvideLoadMoreUseCaseTransformerFactory;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.stock.StockChannelTransformerModule_ProvideReadCacheUseCaseTransformerFactory;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.stock.StockChannelTransformerModule_ProvideRefreshUseCaseTransformerFactory;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.stock.StockChannelTransformerModule_ProvideUpdateUseCaseTransformerFactory;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.theme.ThemeChannelComponent;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.theme.ThemeChannelTransformerModule;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.theme.ThemeChannelTransformerModule_ProvideLoadMoreUseCaseTransformerFactory;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.theme.ThemeChannelTransformerModule_ProvideReadCacheUseCaseTransformerFactory;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.theme.ThemeChannelTransformerModule_ProvideRefreshUseCaseTransformerFactory;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.theme.ThemeChannelTransformerModule_ProvideUpdateUseCaseTransformerFactory;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.video.VideoChannelComponent;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.inject.yidianhaofeed.WellatroHaoFeedComponent;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.NormalChannelFragment;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.NormalChannelPresenter;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.NormalChannelPresenter_Factory;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.NormalRefreshPresenter;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.NormalRefreshPresenter_Factory;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.kuaishou.KuaiShouChannelFragment;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.kuaishou.KuaiShouChannelPresenter;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.kuaishou.KuaiShouChannelPresenter_Factory;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.kuaishoutheme.KuaishouThemeChannelFragment;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.kuaishoutheme.KuaishouThemeChannelPresenter;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.kuaishoutheme.KuaishouThemeChannelPresenter_Factory;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.kuaixun.KuaiXunChannelFragment;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.kuaixun.KuaiXunChannelPresenter;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.kuaixun.KuaiXunChannelPresenter_Factory;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.local.LocalChannelFragment;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.local.LocalChannelPresenter;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.local.LocalChannelPresenter_Factory;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.realestate.RealEstateChannelFragment;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.realestate.RealEstateChannelPresenter;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.realestate.RealEstateChannelPresenter_Factory;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.rebang.ReBangChannelFragment;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.rebang.ReBangChannelPresenter;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.rebang.ReBangChannelPresenter_Factory;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.singlenormal.SingleNormalChannelFragment;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.singlenormal.SingleNormalChannelPresenter;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.singlenormal.SingleNormalChannelPresenter_Factory;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.stock.StockChannelFragment;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.stock.StockChannelPresenter;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.stock.StockChannelPresenter_Factory;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.theme.ThemeChannelFragment;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.theme.ThemeChannelPresenter;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.theme.ThemeChannelPresenter_Factory;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.video.VideoChannelFragment;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.video.VideoChannelPresenter;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.video.VideoChannelPresenter_Factory;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.yidianhaofeed.WellatroHaoFeedFragment;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.yidianhaofeed.WellatroHaoFeedFragment_MembersInjector;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.yidianhaofeed.WellatroHaoFeedPresenter;
import com.wellatro.news.ui.newslist.newstructure.channel.normal.presentation.yidianhaofeed.WellatroHaoFeedPresenter_Factory;
import com.wellatro.news.ui.newslist.newstructure.channel.popular.data.PopularChannelRepository;
import com.wellatro.news.ui.newslist.newstructure.channel.popular.data.PopularChannelRepository_Factory;
import com.wellatro.news.ui.newslist.newstructure.channel.popular.data.PopularLocalDataSource;
import com.wellatro.news.ui.newslist.newstructure.channel.popular.data.PopularLocalDataSource_Factory;
import com.wellatro.news.ui.newslist.newstructure.channel.popular.data.PopularOfflineDataSource;
import com.wellatro.news.ui.newslist.newstructure.channel.popular.data.PopularOfflineDataSource_Factory;
import com.wellatro.news.ui.newslist.newstructure.channel.popular.data.PopularRemoteDataSource;
import com.wellatro.news.ui.newslist.newstructure.channel.popular.data.PopularRemoteDataSource_Factory;
import com.wellatro.news.ui.newslist.newstructure.channel.popular.domain.PopularChannelLoadMoreUseCase;
import com.wellatro.news.ui.newslist.newstructure.channel.popular.domain.PopularChannelLoadMoreUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.channel.popular.domain.PopularChannelReadCacheUseCase;
import com.wellatro.news.ui.newslist.newstructure.channel.popular.domain.PopularChannelReadCacheUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.channel.popular.domain.PopularChannelRefreshUseCase;
import com.wellatro.news.ui.newslist.newstructure.channel.popular.domain.PopularChannelRefreshUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.channel.popular.domain.PopularChannelUpdateUseCase;
import com.wellatro.news.ui.newslist.newstructure.channel.popular.domain.PopularChannelUpdateUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.channel.popular.inject.PopularChannelComponent;
import com.wellatro.news.ui.newslist.newstructure.channel.popular.inject.PopularChannelTransformerModule;
import com.wellatro.news.ui.newslist.newstructure.channel.popular.inject.PopularChannelTransformerModule_ProvideLoadMoreUseCaseTransformerFactory;
import com.wellatro.news.ui.newslist.newstructure.channel.popular.inject.PopularChannelTransformerModule_ProvideReadCacheUseCaseTransformerFactory;
import com.wellatro.news.ui.newslist.newstructure.channel.popular.inject.PopularChannelTransformerModule_ProvideRefreshUseCaseTransformerFactory;
import com.wellatro.news.ui.newslist.newstructure.channel.popular.inject.PopularChannelTransformerModule_ProvideUpdateUseCaseTransformerFactory;
import com.wellatro.news.ui.newslist.newstructure.channel.popular.presentation.PopularChannelFragment;
import com.wellatro.news.ui.newslist.newstructure.channel.popular.presentation.PopularChannelPresenter;
import com.wellatro.news.ui.newslist.newstructure.channel.popular.presentation.PopularChannelPresenter_Factory;
import com.wellatro.news.ui.newslist.newstructure.channel.popular.presentation.PopularChannelRefreshHeaderManager;
import com.wellatro.news.ui.newslist.newstructure.channel.popular.presentation.PopularChannelRefreshHeaderManager_Factory;
import com.wellatro.news.ui.newslist.newstructure.channel.popular.presentation.PopularRefreshPresenter;
import com.wellatro.news.ui.newslist.newstructure.channel.popular.presentation.PopularRefreshPresenter_Factory;
import com.wellatro.news.ui.newslist.newstructure.comic.content.ComicWebReaderActivity;
import com.wellatro.news.ui.newslist.newstructure.comic.content.ComicWebReaderActivity_MembersInjector;
import com.wellatro.news.ui.newslist.newstructure.comic.content.ComicWebReaderComponent;
import com.wellatro.news.ui.newslist.newstructure.comic.content.ComicWebReaderModule;
import com.wellatro.news.ui.newslist.newstructure.comic.content.ComicWebReaderModule_ProvideIoSchedulerFactory;
import com.wellatro.news.ui.newslist.newstructure.comic.content.ComicWebReaderModule_ProvideUiSchedulerFactory;
import com.wellatro.news.ui.newslist.newstructure.comic.content.ComicWebReaderModule_ProvidesGetAlbumHistoryUseCaseFactory;
import com.wellatro.news.ui.newslist.newstructure.comic.content.ComicWebReaderModule_ProvidesUpdateAlbumHistoryUseCaseFactory;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.ComicAlbumDetailActivity;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.ComicAlbumDetailActivity_MembersInjector;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.ComicDetailPagePresenter;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.ComicDetailPagePresenter_Factory;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.data.ComicCommentRepository;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.data.ComicCommentRepository_Factory;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.data.ComicDetailRemoteDataSource;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.data.ComicDetailRemoteDataSource_Factory;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.data.ComicDetailRepository;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.data.ComicDetailRepository_Factory;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.domain.AllCommentLoadMoreUseCase;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.domain.AllCommentLoadMoreUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.domain.ComicCatalogGetListUseCase;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.domain.ComicCatalogGetListUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.domain.ComicCatalogLoadMoreUseCase;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.domain.ComicCatalogLoadMoreUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.domain.ComicCatalogRefreshUseCase;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.domain.ComicCatalogRefreshUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.domain.CommentGetListUseCase;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.domain.CommentGetListUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.domain.CommentRefreshUseCase;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.domain.CommentRefreshUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.domain.GetComicDetailUseCase;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.domain.MyCommentLoadMoreUseCase;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.domain.MyCommentLoadMoreUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.inject.ComicCatalogComponent;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.inject.ComicCommentComponent;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.inject.ComicCommentModule;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.inject.ComicCommentModule_ProvideItemDecorationFactory;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.inject.ComicDetailDataModule;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.inject.ComicDetailDataModule_ProvidesComicAlbumDataFactory;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.inject.ComicDetailPageComponent;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.inject.ComicDetailPageModule;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.inject.ComicDetailPageModule_ProvideComicDetailPageRefreshDataFactory;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.inject.ComicDetailPageModule_ProvideContextFactory;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.inject.ComicDetailPageModule_ProvideDislikeComicUseCaseFactory;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.inject.ComicDetailPageModule_ProvideLikeComicUseCaseFactory;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.inject.ComicDetailPageModule_ProvidesGetAlbumHistoryUseCaseFactory;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.inject.ComicDetailPageModule_ProvidesGetComicDetailUseCaseFactory;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.inject.ComicDetailPageModule_ProvidesIOSchedulerFactory;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.inject.ComicDetailPageModule_ProvidesUISchedulerFactory;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.inject.ComicDetailPageModule_ProvidesUpdateAlbumHistoryUseCaseFactory;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.presentation.ComicCatalogAdapter;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.presentation.ComicCatalogAdapter_Factory;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.presentation.ComicCatalogFragment;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.presentation.ComicCatalogFragment_MembersInjector;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.presentation.ComicCatalogPresenter;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.presentation.ComicCatalogPresenter_Factory;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.presentation.ComicCatalogRefreshListView;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.presentation.ComicCatalogRefreshListView_Factory;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.presentation.ComicCatalogRefreshPresenter;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.presentation.ComicCatalogRefreshPresenter_Factory;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.presentation.ComicCommentAdapter;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.presentation.ComicCommentAdapter_Factory;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.presentation.ComicCommentFragment;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.presentation.ComicCommentFragment_MembersInjector;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.presentation.ComicCommentItemDecoration;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.presentation.ComicCommentPresenter;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.presentation.ComicCommentPresenter_Factory;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.presentation.ComicCommentRefreshListView;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.presentation.ComicCommentRefreshListView_Factory;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.presentation.ComicCommentRefreshPresenter;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.presentation.ComicCommentRefreshPresenter_Factory;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.presentation.ComicReadingHistoryPresenter;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.presentation.ComicReadingHistoryPresenter_Factory;
import com.wellatro.news.ui.newslist.newstructure.comic.favorite.data.ComicFavoriteRemoteDataSource;
import com.wellatro.news.ui.newslist.newstructure.comic.favorite.data.ComicFavoriteRemoteDataSource_Factory;
import com.wellatro.news.ui.newslist.newstructure.comic.favorite.data.ComicFavoriteRepository;
import com.wellatro.news.ui.newslist.newstructure.comic.favorite.data.ComicFavoriteRepository_Factory;
import com.wellatro.news.ui.newslist.newstructure.comic.favorite.domain.ComicFavoriteGetListUseCase;
import com.wellatro.news.ui.newslist.newstructure.comic.favorite.domain.ComicFavoriteLoadMoreUseCase;
import com.wellatro.news.ui.newslist.newstructure.comic.favorite.domain.ComicFavoriteRefreshUseCase;
import com.wellatro.news.ui.newslist.newstructure.comic.favorite.domain.DeleteComicFavoritesUseCase;
import com.wellatro.news.ui.newslist.newstructure.comic.favorite.domain.DislikeComicUseCase;
import com.wellatro.news.ui.newslist.newstructure.comic.favorite.domain.LikeComicUseCase;
import com.wellatro.news.ui.newslist.newstructure.comic.favorite.domain.UpdateFavoriteReadingHistoryUseCase;
import com.wellatro.news.ui.newslist.newstructure.comic.favorite.inject.ComicFavoriteComponent;
import com.wellatro.news.ui.newslist.newstructure.comic.favorite.inject.ComicFavoriteModule;
import com.wellatro.news.ui.newslist.newstructure.comic.favorite.inject.ComicFavoriteModule_ProvideComicFavoriteGetListUseCaseFactory;
import com.wellatro.news.ui.newslist.newstructure.comic.favorite.inject.ComicFavoriteModule_ProvideComicFavoriteLoadMoreUseCaseFactory;
import com.wellatro.news.ui.newslist.newstructure.comic.favorite.inject.ComicFavoriteModule_ProvideComicFavoriteRefreshUseCaseFactory;
import com.wellatro.news.ui.newslist.newstructure.comic.favorite.inject.ComicFavoriteModule_ProvideContextFactory;
import com.wellatro.news.ui.newslist.newstructure.comic.favorite.inject.ComicFavoriteModule_ProvideDeleteComicFavoriteUseCaseFactory;
import com.wellatro.news.ui.newslist.newstructure.comic.favorite.inject.ComicFavoriteModule_ProvideUpdateFavoriteReadingHistoryUseCaseFactory;
import com.wellatro.news.ui.newslist.newstructure.comic.favorite.presentation.ComicFavoriteAdapter;
import com.wellatro.news.ui.newslist.newstructure.comic.favorite.presentation.ComicFavoriteAdapter_Factory;
import com.wellatro.news.ui.newslist.newstructure.comic.favorite.presentation.ComicFavoriteFragment;
import com.wellatro.news.ui.newslist.newstructure.comic.favorite.presentation.ComicFavoriteFragment_MembersInjector;
import com.wellatro.news.ui.newslist.newstructure.comic.favorite.presentation.ComicFavoritePresenter;
import com.wellatro.news.ui.newslist.newstructure.comic.favorite.presentation.ComicFavoritePresenter_Factory;
import com.wellatro.news.ui.newslist.newstructure.comic.favorite.presentation.ComicFavoriteRefreshListView;
import com.wellatro.news.ui.newslist.newstructure.comic.favorite.presentation.ComicFavoriteRefreshListView_Factory;
import com.wellatro.news.ui.newslist.newstructure.comic.favorite.presentation.ComicFavoriteRefreshPresenter;
import com.wellatro.news.ui.newslist.newstructure.comic.favorite.presentation.ComicFavoriteRefreshPresenter_Factory;
import com.wellatro.news.ui.newslist.newstructure.comic.helper.ComicChapterActionHelper_Factory;
import com.wellatro.news.ui.newslist.newstructure.comic.home.ComicChannelFragment;
import com.wellatro.news.ui.newslist.newstructure.comic.home.inject.ComicChannelComponent;
import com.wellatro.news.ui.newslist.newstructure.comic.home.presentation.ComicChannelPresenter;
import com.wellatro.news.ui.newslist.newstructure.comic.home.presentation.ComicChannelPresenter_Factory;
import com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.data.ComicReadingHistoryLocalDataSource;
import com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.data.ComicReadingHistoryLocalDataSource_Factory;
import com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.data.ComicReadingHistoryRepository;
import com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.data.ComicReadingHistoryRepository_Factory;
import com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.domain.ComicReadingGetListUseCase;
import com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.domain.ComicReadingGetListUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.domain.ComicReadingRefreshUseCase;
import com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.domain.ComicReadingRefreshUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.domain.DeleteAlbumHistoryUseCase;
import com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.domain.GetAlbumHistoryUseCase;
import com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.domain.UpdateAlbumHistoryUseCase;
import com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.inject.ComicReadingHistoryComponent;
import com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.inject.ComicReadingHistoryModule;
import com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.inject.ComicReadingHistoryModule_ProvideContextFactory;
import com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.inject.ComicReadingHistoryModule_ProvideDeleteAlbumHsitoryUseCaseFactory;
import com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.presentation.ComicReadingHistoryAdapter;
import com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.presentation.ComicReadingHistoryAdapter_Factory;
import com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.presentation.ComicReadingHistoryFragment;
import com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.presentation.ComicReadingHistoryFragment_MembersInjector;
import com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.presentation.ComicReadingHistoryPagePresenter;
import com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.presentation.ComicReadingHistoryPagePresenter_Factory;
import com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.presentation.ComicReadingHistoryRefreshPresenter;
import com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.presentation.ComicReadingHistoryRefreshPresenter_Factory;
import com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.presentation.ComicReadingHistoryRefreshView;
import com.wellatro.news.ui.newslist.newstructure.comic.readingHistory.presentation.ComicReadingHistoryRefreshView_Factory;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;
import com.wellatro.news.ui.newslist.newstructure.common.data.helper.GenericCardRepositoryHelper;
import com.wellatro.news.ui.newslist.newstructure.common.data.helper.GenericCardRepositoryHelper_Factory;
import com.wellatro.news.ui.newslist.newstructure.common.domain.FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository;
import com.wellatro.news.ui.newslist.newstructure.common.domain.FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository_Factory;
import com.wellatro.news.ui.newslist.newstructure.common.domain.ReadCardCacheUseCase;
import com.wellatro.news.ui.newslist.newstructure.common.domain.ReadCardCacheUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.common.list.NewsRecyclerViewV2;
import com.wellatro.news.ui.newslist.newstructure.common.list.NewsRecyclerViewV2_Factory;
import com.wellatro.news.ui.newslist.newstructure.discoverycollection.discovery.data.DiscoveryLocalDataSource;
import com.wellatro.news.ui.newslist.newstructure.discoverycollection.discovery.data.DiscoveryLocalDataSource_Factory;
import com.wellatro.news.ui.newslist.newstructure.discoverycollection.discovery.data.DiscoveryRemoteDataSource;
import com.wellatro.news.ui.newslist.newstructure.discoverycollection.discovery.data.DiscoveryRemoteDataSource_Factory;
import com.wellatro.news.ui.newslist.newstructure.discoverycollection.discovery.data.DiscoveryRepository;
import com.wellatro.news.ui.newslist.newstructure.discoverycollection.discovery.data.DiscoveryRepository_Factory;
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
import com.wellatro.news.ui.newslist.newstructure.domain.channel.ChannelBookStateChangeUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.ChannelBookStateChangeUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.DecreaseRefCountUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.DecreaseRefCountUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.IncreaseRefCountUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.IncreaseRefCountUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.NotifyRepositorySomeDataChangeUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.NotifyRepositorySomeDataChangeUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.domain.channel.ReportViewedIdsInNewsListUseCase;
import com.wellatro.news.ui.newslist.newstructure.fm.data.FMCategoryRepository;
import com.wellatro.news.ui.newslist.newstructure.fm.data.FMCategoryRepository_Factory;
import com.wellatro.news.ui.newslist.newstructure.fm.data.FMContentRepository_Factory;
import com.wellatro.news.ui.newslist.newstructure.fm.data.FMStationRepository;
import com.wellatro.news.ui.newslist.newstructure.fm.data.FMStationRepository_Factory;
import com.wellatro.news.ui.newslist.newstructure.fm.data.GetClassificationStationRemoteDataSource;
import com.wellatro.news.ui.newslist.newstructure.fm.data.GetClassificationStationRemoteDataSource_Factory;
import com.wellatro.news.ui.newslist.newstructure.fm.data.GetFMCategoryLocalDataSource;
import com.wellatro.news.ui.newslist.newstructure.fm.data.GetFMCategoryLocalDataSource_Factory;
import com.wellatro.news.ui.newslist.newstructure.fm.data.GetFMContentListRemoteDataSource;
import com.wellatro.news.ui.newslist.newstructure.fm.data.GetFMContentListRemoteDataSource_Factory;
import com.wellatro.news.ui.newslist.newstructure.fm.data.GetMyStationRemoteDataSource;
import com.wellatro.news.ui.newslist.newstructure.fm.data.GetMyStationRemoteDataSource_Factory;
import com.wellatro.news.ui.newslist.newstructure.fm.domain.usecase.FMCategoryRefreshUseCase;
import com.wellatro.news.ui.newslist.newstructure.fm.domain.usecase.FMCategoryRefreshUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.fm.domain.usecase.FMContentListLoadMoreUseCase;
import com.wellatro.news.ui.newslist.newstructure.fm.domain.usecase.FMContentListLoadMoreUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.fm.domain.usecase.FMContentListRefreshUseCase;
import com.wellatro.news.ui.newslist.newstructure.fm.domain.usecase.FMContentListRefreshUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.fm.domain.usecase.FMContentListUpdateUseCase;
import com.wellatro.news.ui.newslist.newstructure.fm.domain.usecase.FMContentListUpdateUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.fm.domain.usecase.FMStationLoadMoreUseCase;
import com.wellatro.news.ui.newslist.newstructure.fm.domain.usecase.FMStationLoadMoreUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.fm.domain.usecase.FMStationRefreshUseCase;
import com.wellatro.news.ui.newslist.newstructure.fm.domain.usecase.FMStationRefreshUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.fm.domain.usecase.FMStationUpdateUseCase;
import com.wellatro.news.ui.newslist.newstructure.fm.domain.usecase.FMStationUpdateUseCase_Factory;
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
import com.wellatro.news.ui.newslist.newstructure.fm.inject.FMStationModule;
import com.wellatro.news.ui.newslist.newstructure.fm.inject.FMStationModule_ProvideContextFactory;
import com.wellatro.news.ui.newslist.newstructure.fm.inject.FMStationModule_ProvideDataFactory;
import com.wellatro.news.ui.newslist.newstructure.fm.inject.FMStationModule_ProvideRefreshDataFactory;
import com.wellatro.news.ui.newslist.newstructure.fm.inject.FMStationTransformerModule;
import com.wellatro.news.ui.newslist.newstructure.fm.inject.FMStationTransformerModule_ProvideLoadMoreUseCaseTransformerFactory;
import com.wellatro.news.ui.newslist.newstructure.fm.inject.FMStationTransformerModule_ProvideRefreshUseCaseTransformerFactory;
import com.wellatro.news.ui.newslist.newstructure.fm.inject.FMStationTransformerModule_ProvideUpdateUseCaseTransformerFactory;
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
import com.wellatro.news.ui.newslist.newstructure.fm.presentation.FMStationFragment;
import com.wellatro.news.ui.newslist.newstructure.fm.presentation.FMStationFragment_MembersInjector;
import com.wellatro.news.ui.newslist.newstructure.fm.presentation.FMStationPresenter;
import com.wellatro.news.ui.newslist.newstructure.fm.presentation.FMStationPresenter_Factory;
import com.wellatro.news.ui.newslist.newstructure.fm.presentation.FMStationRefreshPresenter;
import com.wellatro.news.ui.newslist.newstructure.fm.presentation.FMStationRefreshPresenter_Factory;
import com.wellatro.news.ui.newslist.newstructure.fm.presentation.GetStationsData;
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
import com.wellatro.news.ui.newslist.newstructure.pushhistory.data.PushHistoryLocalDataSource;
import com.wellatro.news.ui.newslist.newstructure.pushhistory.data.PushHistoryLocalDataSource_Factory;
import com.wellatro.news.ui.newslist.newstructure.pushhistory.data.PushHistoryRemoteDataSource;
import com.wellatro.news.ui.newslist.newstructure.pushhistory.data.PushHistoryRemoteDataSource_Factory;
import com.wellatro.news.ui.newslist.newstructure.pushhistory.data.PushHistoryRepository;
import com.wellatro.news.ui.newslist.newstructure.pushhistory.data.PushHistoryRepository_Factory;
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
import com.wellatro.news.ui.newslist.newstructure.pushhistory.presentation.PushHistoryFragment_MembersInjector;
import com.wellatro.news.ui.newslist.newstructure.pushhistory.presentation.PushHistoryPresenter;
import com.wellatro.news.ui.newslist.newstructure.pushhistory.presentation.PushHistoryPresenter_Factory;
import com.wellatro.news.ui.newslist.newstructure.pushhistory.presentation.PushHistoryRefreshPresenter;
import com.wellatro.news.ui.newslist.newstructure.pushhistory.presentation.PushHistoryRefreshPresenter_Factory;
import com.wellatro.news.ui.newslist.newstructure.readinghistory.data.ReadingHistoryDataSource;
import com.wellatro.news.ui.newslist.newstructure.readinghistory.data.ReadingHistoryDataSource_Factory;
import com.wellatro.news.ui.newslist.newstructure.readinghistory.data.ReadingHistoryRepository;
import com.wellatro.news.ui.newslist.newstructure.readinghistory.data.ReadingHistoryRepository_Factory;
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
import com.wellatro.news.ui.newslist.newstructure.talk.data.TalkFeedRemoteDataSource;
import com.wellatro.news.ui.newslist.newstructure.talk.data.TalkFeedRemoteDataSource_Factory;
import com.wellatro.news.ui.newslist.newstructure.talk.data.TalkFeedRepository;
import com.wellatro.news.ui.newslist.newstructure.talk.data.TalkFeedRepository_Factory;
import com.wellatro.news.ui.newslist.newstructure.talk.domain.bean.TalkFeedResponse;
import com.wellatro.news.ui.newslist.newstructure.talk.domain.inject.TalkFeedComponent;
import com.wellatro.news.ui.newslist.newstructure.talk.domain.inject.TalkFeedModule;
import com.wellatro.news.ui.newslist.newstructure.talk.domain.inject.TalkFeedModule_ProvideContextFactory;
import com.wellatro.news.ui.newslist.newstructure.talk.domain.inject.TalkFeedModule_ProvideGenericRepositoryHelperFactory;
import com.wellatro.news.ui.newslist.newstructure.talk.domain.inject.TalkFeedModule_ProvideRefreshDataFactory;
import com.wellatro.news.ui.newslist.newstructure.talk.domain.inject.TalkFeedModule_ProvideTalkIdFactory;
import com.wellatro.news.ui.newslist.newstructure.talk.domain.inject.TalkFeedNewsListDeclarations_ProvideItemAnimatorFactory;
import com.wellatro.news.ui.newslist.newstructure.talk.domain.inject.TalkFeedNewsListDeclarations_ProvideItemDecorationFactory;
import com.wellatro.news.ui.newslist.newstructure.talk.domain.inject.TalkFeedNewsListDeclarations_ProvideLayoutManagerFactory;
import com.wellatro.news.ui.newslist.newstructure.talk.domain.inject.TalkFeedTransformerModule;
import com.wellatro.news.ui.newslist.newstructure.talk.domain.inject.TalkFeedTransformerModule_ProvideLoadMoreUseCaseTransformerFactory;
import com.wellatro.news.ui.newslist.newstructure.talk.domain.inject.TalkFeedTransformerModule_ProvideRefreshUseCaseTransformerFactory;
import com.wellatro.news.ui.newslist.newstructure.talk.domain.inject.TalkFeedTransformerModule_ProvideUpdateUseCaseTransformerFactory;
import com.wellatro.news.ui.newslist.newstructure.talk.domain.usecase.TalkFeedLoadMoreUseCase;
import com.wellatro.news.ui.newslist.newstructure.talk.domain.usecase.TalkFeedLoadMoreUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.talk.domain.usecase.TalkFeedRefreshUseCase;
import com.wellatro.news.ui.newslist.newstructure.talk.domain.usecase.TalkFeedRefreshUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.talk.domain.usecase.TalkFeedUpdateUseCase;
import com.wellatro.news.ui.newslist.newstructure.talk.domain.usecase.TalkFeedUpdateUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.talk.presentation.TalkFeedFragment;
import com.wellatro.news.ui.newslist.newstructure.talk.presentation.TalkFeedFragment_MembersInjector;
import com.wellatro.news.ui.newslist.newstructure.talk.presentation.TalkFeedPresenter;
import com.wellatro.news.ui.newslist.newstructure.talk.presentation.TalkFeedPresenter_Factory;
import com.wellatro.news.ui.newslist.newstructure.talk.presentation.TalkFeedRefreshPresenter;
import com.wellatro.news.ui.newslist.newstructure.talk.presentation.TalkFeedRefreshPresenter_Factory;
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
import com.wellatro.news.ui.newslist.newstructure.test.adlist.TestingAdListRepository_Factory;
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
import com.wellatro.news.ui.newslist.newstructure.test.newslist.TestingNewsListRepository_Factory;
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
import com.wellatro.news.ui.newslist.newstructure.ugc.data.UGCListRepository;
import com.wellatro.news.ui.newslist.newstructure.ugc.data.UGCListRepository_Factory;
import com.wellatro.news.ui.newslist.newstructure.ugc.data.UGCLocalDataSource;
import com.wellatro.news.ui.newslist.newstructure.ugc.data.UGCLocalDataSource_Factory;
import com.wellatro.news.ui.newslist.newstructure.ugc.data.UGCRemoteDataSource;
import com.wellatro.news.ui.newslist.newstructure.ugc.data.UGCRemoteDataSource_Factory;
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
import com.wellatro.news.ui.newslist.newstructure.vertical.data.VerticalDataSource;
import com.wellatro.news.ui.newslist.newstructure.vertical.data.VerticalDataSource_Factory;
import com.wellatro.news.ui.newslist.newstructure.vertical.data.VerticalRepository;
import com.wellatro.news.ui.newslist.newstructure.vertical.domain.VerticalLoadMoreUseCase;
import com.wellatro.news.ui.newslist.newstructure.vertical.domain.VerticalLoadMoreUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.vertical.domain.VerticalRefreshUseCase;
import com.wellatro.news.ui.newslist.newstructure.vertical.domain.VerticalRefreshUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.vertical.domain.VerticalUpdateUseCase;
import com.wellatro.news.ui.newslist.newstructure.vertical.domain.VerticalUpdateUseCase_Factory;
import com.wellatro.news.ui.newslist.newstructure.vertical.inject.VerticalModule_ProvideContextFactory;
import com.wellatro.news.ui.newslist.newstructure.vertical.inject.VerticalModule_ProvideGenericRepositoryHelperFactory;
import com.wellatro.news.ui.newslist.newstructure.vertical.inject.VerticalModule_ProvideRefreshDataFactory;
import com.wellatro.news.ui.newslist.newstructure.vertical.inject.VerticalModule_ProvideVerticalDataFactory;
import com.wellatro.news.ui.newslist.newstructure.vertical.presentation.VerticalData;
import com.wellatro.news.ui.newslist.newstructure.vertical.presentation.VerticalFragment_MembersInjector;
import com.wellatro.news.ui.newslist.newstructure.vertical.presentation.VerticalPresenter;
import com.wellatro.news.ui.newslist.newstructure.vertical.presentation.VerticalPresenter_Factory;
import com.wellatro.news.ui.newslist.newstructure.vertical.presentation.VerticalRefreshPresenter;
import com.wellatro.news.ui.newslist.newstructure.vertical.presentation.VerticalRefreshPresenter_Factory;
import com.wellatro.news.ui.newsmain.NewsActivity;
import com.wellatro.news.ui.newsmain.NewsActivity_MembersInjector;
import com.wellatro.news.ui.newsmain.NewsRelatedContract;
import com.wellatro.news.ui.newsmain.data.NewsRelatedRepository;
import com.wellatro.news.ui.newsmain.data.NewsRelatedRepository_Factory;
import com.wellatro.news.ui.newsmain.domain.NewsRelatedRequest;
import com.wellatro.news.ui.newsmain.domain.NewsRelatedResponse;
import com.wellatro.news.ui.newsmain.inject.NewsRelatedComponent;
import com.wellatro.news.ui.newsmain.inject.NewsRelatedModule;
import com.wellatro.news.ui.newsmain.inject.NewsRelatedModule_CreatePresenterFactory;
import com.wellatro.news.ui.newsmain.inject.NewsRelatedModule_ProvideGetListUseCaseFactory;
import com.wellatro.news.ui.newsmain.inject.NewsRelatedModule_ProvideLoadMoreUseCaseFactory;
import com.wellatro.news.ui.newsmain.inject.NewsRelatedModule_ProvideRefreshUseCaseFactory;
import com.wellatro.news.ui.profile.data.IProfileInfo;
import com.wellatro.news.ui.settings.city.data.CityLocalDataSource;
import com.wellatro.news.ui.settings.city.data.CityLocalDataSource_Factory;
import com.wellatro.news.ui.settings.city.data.CityRepository;
import com.wellatro.news.ui.settings.city.data.CityRepository_Factory;
import com.wellatro.news.ui.settings.city.domain.CityGetListUseCase;
import com.wellatro.news.ui.settings.city.domain.CityGetListUseCase_Factory;
import com.wellatro.news.ui.settings.city.domain.CityRefreshUseCase;
import com.wellatro.news.ui.settings.city.domain.CityRefreshUseCase_Factory;
import com.wellatro.news.ui.settings.city.inject.CityComponent;
import com.wellatro.news.ui.settings.city.inject.CityModule;
import com.wellatro.news.ui.settings.city.inject.CityModule_ProvideContextFactory;
import com.wellatro.news.ui.settings.city.inject.CityModule_ProvideCurrentCityFactory;
import com.wellatro.news.ui.settings.city.inject.CityModule_ProvideRequestCityOnlyFactory;
import com.wellatro.news.ui.settings.city.presentation.CityAdapter;
import com.wellatro.news.ui.settings.city.presentation.CityAdapter_Factory;
import com.wellatro.news.ui.settings.city.presentation.CityFragment;
import com.wellatro.news.ui.settings.city.presentation.CityFragment_MembersInjector;
import com.wellatro.news.ui.settings.city.presentation.CityPresenter;
import com.wellatro.news.ui.settings.city.presentation.CityPresenter_Factory;
import com.wellatro.news.ui.settings.city.presentation.CityRefreshPresenter;
import com.wellatro.news.ui.settings.city.presentation.CityRefreshPresenter_Factory;
import com.wellatro.news.ui.settings.city.presentation.CityRefreshView;
import com.wellatro.news.ui.settings.city.presentation.CityRefreshView_Factory;
import com.wellatro.news.ui.stock.OptionalStockAdapter;
import com.wellatro.news.ui.stock.OptionalStockAdapter_Factory;
import com.wellatro.thor.domain.GetListUseCase;
import com.wellatro.thor.domain.LoadMoreUseCase;
import com.wellatro.thor.domain.ReadCacheUseCase;
import com.wellatro.thor.domain.RefreshUseCase;
import com.wellatro.thor.domain.bean.ReadCacheResponse;
import com.wellatro.thor.domain.bean.RefreshRequest;
import com.wellatro.thor.domain.bean.RefreshResponse;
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
 * Holds one lazily built instance of each data source and repository below, and hands out child
 * components for channels, push history, reading history and UGC lists. The providers are instance
 * fields, so two DaggerUserComponent objects never share these instances; code that needs one
 * shared repository must keep a single component.
 */
@SuppressWarnings({ "unchecked", "rawtypes" })
public final class DaggerUserComponent implements UserComponent {
  // Every provider field is set exactly once, in initialize(), and read by the child components
  // after that. Reading any of them before the constructor returns would give null.
  private Provider<PopularLocalDataSource> popularLocalDataSourceProvider;

  private Provider<PopularRemoteDataSource> popularRemoteDataSourceProvider;

  private Provider<PopularOfflineDataSource> popularOfflineDataSourceProvider;

  // One helper instance backs the popular, hot, push history, UGC, immersive video, related news
  // and lock screen repositories. State kept inside it is therefore seen by all of them.
  private Provider<GenericCardRepositoryHelper> genericCardRepositoryHelperProvider;

  private Provider<PopularChannelRepository> popularChannelRepositoryProvider;

  private Provider<HotLocalDataSource> hotLocalDataSourceProvider;

  private Provider<HotRemoteDataSource> hotRemoteDataSourceProvider;

  private Provider<HotOfflineDataSource> hotOfflineDataSourceProvider;

  private Provider<HotChannelRepository> hotChannelRepositoryProvider;

  private Provider<NormalChannelRepositoryFactory> normalChannelRepositoryFactoryProvider;

  private Provider<NormalChannelLocalDataSource> normalChannelLocalDataSourceProvider;

  private Provider<NormalChannelRemoteDataSource> normalChannelRemoteDataSourceProvider;

  private Provider<NormalChannelOfflineDataSource> normalChannelOfflineDataSourceProvider;

  private Provider<PushHistoryLocalDataSource> pushHistoryLocalDataSourceProvider;

  private Provider<PushHistoryRemoteDataSource> pushHistoryRemoteDataSourceProvider;

  private Provider<PushHistoryRepository> pushHistoryRepositoryProvider;

  private Provider<ReadingHistoryDataSource> readingHistoryDataSourceProvider;

  private Provider<ReadingHistoryRepository> readingHistoryRepositoryProvider;

  private Provider<UGCLocalDataSource> uGCLocalDataSourceProvider;

  private Provider<UGCRemoteDataSource> uGCRemoteDataSourceProvider;

  private Provider<UGCListRepository> uGCListRepositoryProvider;

  private Provider<TestingNewsListRepository> testingNewsListRepositoryProvider;

  private Provider<TestingAdListRepository> testingAdListRepositoryProvider;

  private Provider<VideoImmerseListRepository> videoImmerseListRepositoryProvider;

  private Provider<VideoImmerseChannelListRepository> videoImmerseChannelListRepositoryProvider;

  private Provider<VineChannelDataSource> vineChannelDataSourceProvider;

  private Provider<VineProfileRepositoryFactory> vineProfileRepositoryFactoryProvider;

  private Provider<NewsRelatedRepository> newsRelatedRepositoryProvider;

  private Provider<DiscoveryLocalDataSource> discoveryLocalDataSourceProvider;

  private Provider<DiscoveryRemoteDataSource> discoveryRemoteDataSourceProvider;

  private Provider<DiscoveryRepository> discoveryRepositoryProvider;

  private Provider<ComicReadingHistoryLocalDataSource> comicReadingHistoryLocalDataSourceProvider;

  private Provider<ComicReadingHistoryRepository> comicReadingHistoryRepositoryProvider;

  private Provider<ComicFavoriteRemoteDataSource> comicFavoriteRemoteDataSourceProvider;

  private Provider<ComicFavoriteRepository> comicFavoriteRepositoryProvider;

  private Provider<CityLocalDataSource> cityLocalDataSourceProvider;

  private Provider<CityRepository> cityRepositoryProvider;

  // Reuses the same popular remote data source as popularChannelRepositoryProvider rather than
  // holding a separate one.
  private Provider<LockScreenChannelRepository> lockScreenChannelRepositoryProvider;

  // Private, so the only ways in are builder().build() and create(). All wiring happens here,
  // before any accessor can run.
  private DaggerUserComponent(Builder builder) {  
    initialize(builder);
  }

  // The builder takes no settings that initialize() reads. It exists so callers can use the usual
  // builder().build() form.
  public static Builder builder() {  
    return new Builder();
  }

  // Shorthand for builder().build(). Each call returns a new component with its own set of
  // instances.
  public static UserComponent create() {  
    return new Builder().build();
  }

  // Order matters here. A factory copies the provider references it is given at this moment, so
  // every provider must be assigned above the line that passes it on. Passing a field that is
  // still null would hand the factory a null provider, and that would only fail later, on first
  // use. DoubleCheck.provider() defers construction: nothing is built here, each object is created
  // on the first get() and then reused for the component's lifetime. That first get() is guarded
  // so concurrent callers still see one instance.
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {  
    this.popularLocalDataSourceProvider = DoubleCheck.provider(PopularLocalDataSource_Factory.create());
    this.popularRemoteDataSourceProvider = DoubleCheck.provider(PopularRemoteDataSource_Factory.create());
    this.popularOfflineDataSourceProvider = DoubleCheck.provider(PopularOfflineDataSource_Factory.create());
    this.genericCardRepositoryHelperProvider = DoubleCheck.provider(GenericCardRepositoryHelper_Factory.create());
    // The three popular data sources and the shared helper must all exist above. Because they are
    // wrapped singletons, this repository and any other holder of those providers get the same
    // objects.
    this.popularChannelRepositoryProvider = DoubleCheck.provider(PopularChannelRepository_Factory.create(popularLocalDataSourceProvider, popularRemoteDataSourceProvider, popularOfflineDataSourceProvider, genericCardRepositoryHelperProvider));
    this.hotLocalDataSourceProvider = DoubleCheck.provider(HotLocalDataSource_Factory.create());
    this.hotRemoteDataSourceProvider = DoubleCheck.provider(HotRemoteDataSource_Factory.create());
    this.hotOfflineDataSourceProvider = DoubleCheck.provider(HotOfflineDataSource_Factory.create());
    // Same shape as the popular repository: three hot data sources plus the shared helper. It does
    // not share data sources with the popular channel.
    this.hotChannelRepositoryProvider = DoubleCheck.provider(HotChannelRepository_Factory.create(hotLocalDataSourceProvider, hotRemoteDataSourceProvider, hotOfflineDataSourceProvider, genericCardRepositoryHelperProvider));
    // The normal channel factory and the three normal channel data sources take no arguments here.
    // Nothing in this method links them to each other; each is an independent singleton.
    this.normalChannelRepositoryFactoryProvider = DoubleCheck.provider(NormalChannelRepositoryFactory_Factory.create());
    this.normalChannelLocalDataSourceProvider = DoubleCheck.provider(NormalChannelLocalDataSource_Factory.create());
    this.normalChannelRemoteDataSourceProvider = DoubleCheck.provider(NormalChannelRemoteDataSource_Factory.create());
    this.normalChannelOfflineDataSourceProvider = DoubleCheck.provider(NormalChannelOfflineDataSource_Factory.create());
    this.pushHistoryLocalDataSourceProvider = DoubleCheck.provider(PushHistoryLocalDataSource_Factory.create());
    this.pushHistoryRemoteDataSourceProvider = DoubleCheck.provider(PushHistoryRemoteDataSource_Factory.create());
    // Unlike popular and hot, push history has no offline source, only local, remote and the
    // shared helper.
    this.pushHistoryRepositoryProvider = DoubleCheck.provider(PushHistoryRepository_Factory.create(pushHistoryLocalDataSourceProvider, pushHistoryRemoteDataSourceProvider, genericCardRepositoryHelperProvider));
    this.readingHistoryDataSourceProvider = DoubleCheck.provider(ReadingHistoryDataSource_Factory.create());
    // Takes only its data source and not the shared helper, so the helper's state plays no part in
    // reading history.
    this.readingHistoryRepositoryProvider = DoubleCheck.provider(ReadingHistoryRepository_Factory.create(readingHistoryDataSourceProvider));
    this.uGCLocalDataSourceProvider = DoubleCheck.provider(UGCLocalDataSource_Factory.create());
    this.uGCRemoteDataSourceProvider = DoubleCheck.provider(UGCRemoteDataSource_Factory.create());
    this.uGCListRepositoryProvider = DoubleCheck.provider(UGCListRepository_Factory.create(uGCLocalDataSourceProvider, uGCRemoteDataSourceProvider, genericCardRepositoryHelperProvider));
    // The two testing repositories are built with no dependencies, so they do not share state with
    // the other repositories.
    this.testingNewsListRepositoryProvider = DoubleCheck.provider(TestingNewsListRepository_Factory.create());
    this.testingAdListRepositoryProvider = DoubleCheck.provider(TestingAdListRepository_Factory.create());
    this.videoImmerseListRepositoryProvider = DoubleCheck.provider(VideoImmerseListRepository_Factory.create(genericCardRepositoryHelperProvider));
    this.videoImmerseChannelListRepositoryProvider = DoubleCheck.provider(VideoImmerseChannelListRepository_Factory.create(genericCardRepositoryHelperProvider));
    this.vineChannelDataSourceProvider = DoubleCheck.provider(VineChannelDataSource_Factory.create());
    this.vineProfileRepositoryFactoryProvider = DoubleCheck.provider(VineProfileRepositoryFactory_Factory.create());
    this.newsRelatedRepositoryProvider = DoubleCheck.provider(NewsRelatedRepository_Factory.create(genericCardRepositoryHelperProvider));
    this.discoveryLocalDataSourceProvider = DoubleCheck.provider(DiscoveryLocalDataSource_Factory.create());
    this.discoveryRemoteDataSourceProvider = DoubleCheck.provider(DiscoveryRemoteDataSource_Factory.create());
    // Discovery uses its own local and remote sources and does not use the shared helper.
    this.discoveryRepositoryProvider = DoubleCheck.provider(DiscoveryRepository_Factory.create(discoveryLocalDataSourceProvider, discoveryRemoteDataSourceProvider));
    this.comicReadingHistoryLocalDataSourceProvider = DoubleCheck.provider(ComicReadingHistoryLocalDataSource_Factory.create());
    this.comicReadingHistoryRepositoryProvider = DoubleCheck.provider(ComicReadingHistoryRepository_Factory.create(comicReadingHistoryLocalDataSourceProvider));
    this.comicFavoriteRemoteDataSourceProvider = DoubleCheck.provider(ComicFavoriteRemoteDataSource_Factory.create());
    this.comicFavoriteRepositoryProvider = DoubleCheck.provider(ComicFavoriteRepository_Factory.create(comicFavoriteRemoteDataSourceProvider, comicReadingHistoryRepositoryProvider));
    this.cityLocalDataSourceProvider = DoubleCheck.provider(CityLocalDataSource_Factory.create());
    // The city repository depends only on its local source. It has no remote source in this graph.
    this.cityRepositoryProvider = DoubleCheck.provider(CityRepository_Factory.create(cityLocalDataSourceProvider));
    this.lockScreenChannelRepositoryProvider = DoubleCheck.provider(LockScreenChannelRepository_Factory.create(popularRemoteDataSourceProvider, genericCardRepositoryHelperProvider));
  }

  // Each call returns a new child component built from the given module. Two calls with the same
  // module still give two separate components.
  @Override
  public PopularChannelComponent plusPopularChannelComponent(ChannelModule channelModule) {
    return new PopularChannelComponentImpl(channelModule);
  }

  @Override
  public HotChannelComponent plusHotChannelComponent(ChannelModule channelModule) {
    return new HotChannelComponentImpl(channelModule);
  }

  @Override
  public NormalListViewChannelComponent plusNormalChannelComponent(ChannelModule channelModule) {
    return new NormalListViewChannelComponentImpl(channelModule);
  }

  @Override
  public KuaiXunChannelComponent plusKuaiXunChannelComponent(ChannelModule channelModule) {
    return new KuaiXunChannelComponentImpl(channelModule);
  }

  @Override
  public LocalChannelComponent plusLocalChannelComponent(ChannelModule channelModule) {
    return new LocalChannelComponentImpl(channelModule);
  }

  @Override
  public WellatroHaoFeedComponent plusWellatroHaoFeedComponent(ChannelModule channelModule) {
    return new WellatroHaoFeedComponentImpl(channelModule);
  }

  @Override
  public KuaiShouChannelComponent plusKuaiShouChannelComponent(ChannelModule channelModule) {
    return new KuaiShouChannelComponentImpl(channelModule);
  }

  // The method name says KuaiShou, while the returned type is spelled Kuaishou. Both spellings
  // refer to the same channel here.
  @Override
  public KuaishouThemeChannelComponent plusKuaiShouThemeChannelComponent(
      ChannelModule channelModule) {
    return new KuaishouThemeChannelComponentImpl(channelModule);
  }

  @Override
  public ReBangChannelComponent plusReBangChannelComponent(ChannelModule channelModule) {
    return new ReBangChannelComponentImpl(channelModule);
  }

  @Override
  public SingleNormalChannelComponent plusSingleNormalListViewChannelComponent(
      ChannelModule channelModule) {
    return new SingleNormalChannelComponentImpl(channelModule);
  }

  @Override
  public ThemeChannelComponent plusThemeChannelComponent(ChannelModule channelModule) {
    return new ThemeChannelComponentImpl(channelModule);
  }

  @Override
  public StockChannelComponent plusStockChannelComponent(ChannelModule channelModule) {
    return new StockChannelComponentImpl(channelModule);
  }

  @Override
  public VideoChannelComponent plusVideoChannelComponent(ChannelModule channelModule) {
    return new VideoChannelComponentImpl(channelModule);
  }

  // Takes a PushHistoryModule rather than a ChannelModule. Every other plus method in this class
  // takes a ChannelModule except the reading history and UGC ones.
  @Override
  public PushHistoryComponent plusPushMessageListComponent(PushHistoryModule pushHistoryModule) {
    return new PushHistoryComponentImpl(pushHistoryModule);
  }

  // Takes its own ReadingHistoryModule. It creates a new component each time, as the channel
  // methods do.
  @Override
  public ReadingHistoryComponent plusReadingHistoryComponent(
      ReadingHistoryModule readingHistoryModule) {
    return new ReadingHistoryComponentImpl(readingHistoryModule);
  }

  // Takes a UGCModule. It creates a new component per call, so per-list settings carried by the
  // module stay with that one component.
  @Override
  public UGCComponent plusUGCComponent(UGCModule uGCModule) {
    return new UGCComponentImpl(uGCModule);
  }

  @Override
  public TestComponent plusTestComponent(TestModule testModule) {
    return new TestComponentImpl(testModule);
  }

  @Override
  public TestAdComponent plusTestAdComponent(TestAdModule testAdModule) {
    return new TestAdComponentImpl(testAdModule);
  }

  @Override
  public TestOppoComponent plusTestOppoComponent(TestOppoModule testOppoModule) {
    return new TestOppoComponentImpl(testOppoModule);
  }

  @Override
  public VideoImmerseComponent plusVideoImmerseComponent(VideoImmerseModule module) {
    return new VideoImmerseComponentImpl(module);
  }

  @Override
  public VideoImmerseChannelComponent plusVideoImmerseChannelComponent(
      VideoImmerseChannelModule module) {
    return new VideoImmerseChannelComponentImpl(module);
  }

  @Override
  public VineChannelComponent plusVineChannelComponent(VineChannelModule module) {
    return new VineChannelComponentImpl(module);
  }

  @Override
  public VineVideoCollectionComponent plusVineVideoCollectionComponent(
      VineVideoCollectionModule module) {
    return new VineVideoCollectionComponentImpl(module);
  }

  @Override
  public VineDirectComponent plusVineDirectComponent(VineDirectModule module) {
    return new VineDirectComponentImpl(module);
  }

  @Override
  public VineSingleComponent plusVineSingleComponent(VineSingleModule module) {
    return new VineSingleComponentImpl(module);
  }

  @Override
  public VineTopicComponent plusVineTopicComponent(VineTopicModule module) {
    return new VineTopicComponentImpl(module);
  }

  @Override
  public VineProfileComponent plusVineProfileComponent(VineProfileModule module) {
    return new VineProfileComponentImpl(module);
  }

  @Override
  public VineActionComponent plusVineActionComponent(VineTemplateModule module) {
    return new VineActionComponentImpl(module);
  }

  @Override
  public NewsRelatedComponent plusNewsRelatedComponent(NewsRelatedModule module) {
    return new NewsRelatedComponentImpl(module);
  }

  /**
   * Different names are used here: the plusMyProfileFeedComponent method builds an
   * IndividualProfileFeedComponentImpl.
   */
  @Override
  public IndividualProfileFeedComponent plusMyProfileFeedComponent(ProfileDataModule module) {
    return new IndividualProfileFeedComponentImpl(module);
  }

  @Override
  public VideoGridProfileFeedComponent plusVideoGridProfileFeedComponent(ProfileDataModule module) {
    return new VideoGridProfileFeedComponentImpl(module);
  }

  /**
   * Takes no module, so this graph gets everything it needs from the outer component.
   */
  @Override
  public ProfilePageComponent plusProfilePageComponent() {
    return new ProfilePageComponentImpl();
  }

  @Override
  public MyFriendActivitiesComponent plusMyFriendActivitiesComponent(ProfileDataModule module) {
    return new MyFriendActivitiesComponentImpl(module);
  }

  @Override
  public ThemeDiscoverListComponent plusThemeListComponent(ThemeDiscoverListModule module) {
    return new ThemeDiscoverListComponentImpl(module);
  }

  @Override
  public DiscoveryComponent plusDiscoveryComponent(DiscoveryModule module) {
    return new DiscoveryComponentImpl(module);
  }

  @Override
  public FMStationComponent plusFMStationFragment(FMStationModule module) {
    return new FMStationComponentImpl(module);
  }

  @Override
  public FMCategoryComponent plusFMCategoryFragment(FMCategoryModule module) {
    return new FMCategoryComponentImpl(module);
  }

  @Override
  public FMContentListComponent plusFMContentListFragment(FMContentListModule module) {
    return new FMContentListComponentImpl(module);
  }

  @Override
  public BProfileVineComponent plusBProfileVineComponent(BProfileVineDataModule mdoule) {
    return new BProfileVineComponentImpl(mdoule);
  }

  @Override
  public ComicReadingHistoryComponent plusComicReadingHistoryComponent(
      ComicReadingHistoryModule module) {
    return new ComicReadingHistoryComponentImpl(module);
  }

  @Override
  public ComicFavoriteComponent plusComicFavoriteComponent(ComicFavoriteModule module) {
    return new ComicFavoriteComponentImpl(module);
  }

  @Override
  public ComicDetailPageComponent plusComicDetailPageComponent(ComicDetailPageModule module) {
    return new ComicDetailPageComponentImpl(module);
  }

  @Override
  public ComicWebReaderComponent plusComicWebReaderComponent() {
    return new ComicWebReaderComponentImpl();
  }

  @Override
  public ComicChannelComponent plusComicChannelComponent(ChannelModule module) {
    return new ComicChannelComponentImpl(module);
  }

  @Override
  public MiguFullProgramComponent plusMiguFullProgramComponent(MiguFullProgramModule module) {
    return new MiguFullProgramComponentImpl(module);
  }

  @Override
  public RealEstateChannelComponent plusRealEstateChannelComponent(
      ChannelModule module) {
    return new RealEstateChannelComponentImpl(module);
  }

  @Override
  public VineHotTrackingComponent plusVineHotTrackingComponent(VineHotTrackingModule module) {
    return new VineHotTrackingComponentImpl(module);
  }

  @Override
  public TalkFeedComponent plusTalkFeedComponent(TalkFeedModule module) {
    return new TalkFeedComponentImpl(module);
  }

  @Override
  public CityComponent plusCityComponent(CityModule module) {
    return new CityComponentImpl(module);
  }

  @Override
  public LockScreenFeedComponent plusLockScreenFeedComponent(
      LockScreenFeedModule lockScreenFeedModule) {
    return new LockScreenFeedComponentImpl(lockScreenFeedModule);
  }

  /**
   * Graph for one lock screen feed screen. Every binding is wrapped in DoubleCheck, so this
   * component creates each object at most once and returns that same object on every later get().
   */
  private final class LockScreenFeedComponentImpl implements LockScreenFeedComponent {
    private Provider<LockScreenRefreshUseCase> lockScreenRefreshUseCaseProvider;

    private Provider<LockScreenLoadMoreUseCase> lockScreenLoadMoreUseCaseProvider;

    private Provider<LockScreenFeedRefreshPresenter> lockScreenFeedRefreshPresenterProvider;

    private Provider<ChannelData> provideChannelDataProvider;

    private Provider<LockScreenFeedPresenter> lockScreenFeedPresenterProvider;

    private Provider<LockScreenFeedAdapter> lockScreenFeedAdapterProvider;

    private Provider<Context> provideContextProvider;

    private Provider<LockScreenFeedRefreshListView> lockScreenFeedRefreshListViewProvider;

    private SchedulerModule schedulerModule;

    private Provider<Scheduler> provideIoSchedulerProvider;

    private Provider<Scheduler> provideUiSchedulerProvider;

    private LockScreenFeedModule lockScreenFeedModule;

    private LockScreenFeedComponentImpl(LockScreenFeedModule lockScreenFeedModuleParam) {
      initialize(lockScreenFeedModuleParam);
    }

    /**
     * The order matters. A factory stores the Provider references it receives at creation, so each
     * provider must be assigned before any factory that uses it. Moving the refresh presenter
     * below the feed presenter, for example, would hand the feed presenter factory an unassigned
     * field.
     */
    private void initialize(final LockScreenFeedModule lockScreenFeedModuleParam) {
      // A new SchedulerModule is made for each component instance. The io and ui schedulers are
      // therefore cached per screen graph and are not shared with the city graph or the root.
      this.schedulerModule = new SchedulerModule();
      this.provideIoSchedulerProvider = DoubleCheck.provider(SchedulerModule_ProvideIoSchedulerFactory.create(schedulerModule));

      this.provideUiSchedulerProvider = DoubleCheck.provider(SchedulerModule_ProvideUiSchedulerFactory.create(schedulerModule));

      // Refresh and load-more use cases both run on the outer repository provider, so both use
      // cases read the same repository.
      this.lockScreenRefreshUseCaseProvider =
          DoubleCheck.provider(LockScreenRefreshUseCase_Factory.create(lockScreenChannelRepositoryProvider, provideIoSchedulerProvider, provideUiSchedulerProvider));

      this.lockScreenLoadMoreUseCaseProvider =
          DoubleCheck.provider(LockScreenLoadMoreUseCase_Factory.create(lockScreenChannelRepositoryProvider, provideIoSchedulerProvider, provideUiSchedulerProvider));

      // Uses the two cached use cases above, which gives the refresh presenter exactly one refresh
      // and one load-more use case for the life of this component.
      this.lockScreenFeedRefreshPresenterProvider =
          DoubleCheck.provider(LockScreenFeedRefreshPresenter_Factory.create(lockScreenRefreshUseCaseProvider, lockScreenLoadMoreUseCaseProvider));

      // A null module throws here, during construction. The scheduler and use-case providers above
      // have already been built by then, but none of them has created an object yet.
      this.lockScreenFeedModule = Preconditions.checkNotNull(lockScreenFeedModuleParam);
      this.provideChannelDataProvider =
          DoubleCheck.provider(LockScreenFeedModule_ProvideChannelDataFactory.create(lockScreenFeedModule));

      this.lockScreenFeedPresenterProvider =
          DoubleCheck.provider(LockScreenFeedPresenter_Factory.create(lockScreenFeedRefreshPresenterProvider, provideChannelDataProvider));

      // The adapter is cached, so the fragment (via injectAdapter) and the list view built below
      // get the same instance. Rows the view shows are the rows the fragment updates.
      this.lockScreenFeedAdapterProvider =
          DoubleCheck.provider(LockScreenFeedAdapter_Factory.create());

      this.provideContextProvider =
          DoubleCheck.provider(LockScreenFeedModule_ProvideContextFactory.create(lockScreenFeedModule));

      // Needs both the module context and the cached adapter above. It has to stay after both.
      this.lockScreenFeedRefreshListViewProvider =
          DoubleCheck.provider(LockScreenFeedRefreshListView_Factory.create(provideContextProvider, lockScreenFeedAdapterProvider));

    }

    @Override
    public void inject(LockScreenFeedFragment lockScreenFeedFragment) {
      injectLockScreenFeedFragment(lockScreenFeedFragment);
    }

    /**
     * Each get() below creates its object on first use and builds that object's dependencies
     * first. Calling inject on a second fragment with this same component gives it the same
     * presenter, adapter and view as the first fragment.
     */
    private LockScreenFeedFragment injectLockScreenFeedFragment(
        LockScreenFeedFragment instance) {
      LockScreenFeedFragment_MembersInjector.injectPresenter(instance, lockScreenFeedPresenterProvider.get());
      LockScreenFeedFragment_MembersInjector.injectAdapter(instance, lockScreenFeedAdapterProvider.get());
      LockScreenFeedFragment_MembersInjector.injectNewsListView(instance, lockScreenFeedRefreshListViewProvider.get());
      return instance;
    }
  }

  /**
   * Graph for one city selection screen. It is wired the same way as the lock screen graph: cached
   * bindings, its own SchedulerModule, and repository access through the outer component.
   */
  private final class CityComponentImpl implements CityComponent {
    private SchedulerModule schedulerModule;

    private Provider<Scheduler> provideIoSchedulerProvider;

    private Provider<Scheduler> provideUiSchedulerProvider;

    private Provider<CityRefreshUseCase> cityRefreshUseCaseProvider;

    private Provider<CityGetListUseCase> cityGetListUseCaseProvider;

    private Provider<CityRefreshPresenter> cityRefreshPresenterProvider;

    private CityModule cityModule;

    private Provider<AppCompatActivity> provideContextProvider;

    private Provider<City> provideCurrentCityProvider;

    private Provider<Boolean> provideRequestCityOnlyProvider;

    private Provider<CityPresenter> cityPresenterProvider;

    private Provider<CityAdapter> cityAdapterProvider;

    private Provider<CityRefreshView> cityRefreshViewProvider;

    private CityComponentImpl(CityModule cityModuleParam) {
      initialize(cityModuleParam);
    }

    /**
     * Same rule as the lock screen graph: providers are created before the factories that take
     * them. The presenter needs the refresh presenter and all three module values, so it comes
     * after them. The adapter needs the presenter, and the refresh view needs the adapter.
     */
    private void initialize(final CityModule cityModuleParam) {
      this.schedulerModule = new SchedulerModule();
      this.provideIoSchedulerProvider = DoubleCheck.provider(SchedulerModule_ProvideIoSchedulerFactory.create(schedulerModule));

      this.provideUiSchedulerProvider = DoubleCheck.provider(SchedulerModule_ProvideUiSchedulerFactory.create(schedulerModule));

      // Both city use cases share the outer cityRepositoryProvider and this component's two cached
      // schedulers.
      this.cityRefreshUseCaseProvider =
          DoubleCheck.provider(CityRefreshUseCase_Factory.create(cityRepositoryProvider, provideIoSchedulerProvider, provideUiSchedulerProvider));

      this.cityGetListUseCaseProvider =
          DoubleCheck.provider(CityGetListUseCase_Factory.create(cityRepositoryProvider, provideIoSchedulerProvider, provideUiSchedulerProvider));

      this.cityRefreshPresenterProvider =
          DoubleCheck.provider(CityRefreshPresenter_Factory.create(cityRefreshUseCaseProvider, cityGetListUseCaseProvider));

      // Fails fast on a null module. The factories below receive cityModuleParam itself, which is
      // the same object once this check has passed.
      this.cityModule = Preconditions.checkNotNull(cityModuleParam);
      // The module supplies an AppCompatActivity under the name "context". The presenter, adapter
      // and refresh view all receive this one cached activity.
      this.provideContextProvider =
          DoubleCheck.provider(CityModule_ProvideContextFactory.create(cityModuleParam));
      this.provideCurrentCityProvider =
          DoubleCheck.provider(CityModule_ProvideCurrentCityFactory.create(cityModuleParam));
      // Cached as a boxed Boolean, so the module's value is read once and reused for this
      // component's whole life.
      this.provideRequestCityOnlyProvider =
          DoubleCheck.provider(CityModule_ProvideRequestCityOnlyFactory.create(cityModuleParam));
      this.cityPresenterProvider =
          DoubleCheck.provider(CityPresenter_Factory.create(cityRefreshPresenterProvider, provideContextProvider, provideCurrentCityProvider, provideRequestCityOnlyProvider));

      // The adapter gets the cached presenter, which is also the presenter injected into the
      // fragment. Adapter callbacks and fragment calls therefore reach a single presenter.
      this.cityAdapterProvider =
          DoubleCheck.provider(CityAdapter_Factory.create(provideContextProvider, cityPresenterProvider));
      // The refresh view wraps the same cached adapter that is injected into the fragment.
      this.cityRefreshViewProvider =
          DoubleCheck.provider(CityRefreshView_Factory.create(provideContextProvider, cityAdapterProvider));
    }

    @Override
    public void inject(CityFragment cityFragment) {
      injectCityFragment(cityFragment);
    }

    /**
     * Fills presenter, adapter and refresh view in that order. Because every binding is cached,
     * the order does not change which instances are used: the presenter inside the adapter is the
     * one injected here.
     */
    private CityFragment injectCityFragment(CityFragment instance) {
      CityFragment_MembersInjector.injectPresenter(instance, cityPresenterProvider.get());
      CityFragment_MembersInjector.injectAdapter(instance, cityAdapterProvider.get());
      CityFragment_MembersInjector.injectRefreshView(instance, cityRefreshViewProvider.get());
      return instance;
    }
  }

    /**
     * Wires the talk feed screen: repository, use cases, presenters and the recycler view with its
     * adapter. Each binding is wrapped in DoubleCheck, so it is created lazily on first get() and
     * then reused for the life of this component instance.
     */
    private final class TalkFeedComponentImpl implements TalkFeedComponent {
        private Provider<ActionHelperRelatedData> actionHelperRelatedDataProvider;
        private Provider<AdFeedBackListenerImpl> adFeedBackListenerImplProvider;
        private Provider<AdvertisementReport> advertisementReportProvider;
        private Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider;
        private Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider;
        private Provider<NewRecyclerViewAdapter> newRecyclerViewAdapterProvider;
        private Provider<NewsRecyclerViewV2> newsRecyclerViewV2Provider;
        private Provider<Context> provideContextProvider;
        private Provider<GenericCardRepositoryHelper> provideGenericRepositoryHelperProvider;
        private Provider<Scheduler> provideIoSchedulerProvider;
        private Provider<RecyclerView.ItemAnimator> provideItemAnimatorProvider;
        private Provider<RecyclerView.ItemDecoration> provideItemDecorationProvider;
        private Provider<RecyclerView.LayoutManager> provideLayoutManagerProvider;
        private Provider<Set<ObservableTransformer<TalkFeedResponse, TalkFeedResponse>>> provideLoadMoreUseCaseTransformerProvider;
        private Provider<RefreshData> provideRefreshDataProvider;
        private Provider<Set<ObservableTransformer<TalkFeedResponse, TalkFeedResponse>>> provideRefreshUseCaseTransformerProvider;
        private Provider<Integer> provideTalkIdProvider;
        private Provider<Scheduler> provideUiSchedulerProvider;
        private Provider<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>> provideUpdateUseCaseTransformerProvider;
        private SchedulerModule schedulerModule;
        private Provider<TalkFeedLoadMoreUseCase> talkFeedLoadMoreUseCaseProvider;
        private TalkFeedModule talkFeedModule;
        private Provider<TalkFeedPresenter> talkFeedPresenterProvider;
        private Provider<TalkFeedRefreshPresenter> talkFeedRefreshPresenterProvider;
        private Provider<TalkFeedRefreshUseCase> talkFeedRefreshUseCaseProvider;
        private Provider<TalkFeedRemoteDataSource> talkFeedRemoteDataSourceProvider;
        private Provider<TalkFeedRepository> talkFeedRepositoryProvider;
        private TalkFeedTransformerModule talkFeedTransformerModule;
        private Provider<TalkFeedUpdateUseCase> talkFeedUpdateUseCaseProvider;

        /**
         * Wiring happens here, but no object is created until a provider's get() is first called.
         */
        private TalkFeedComponentImpl(TalkFeedModule module) {
            initialize(module);
        }

        private void initialize(TalkFeedModule module) {
            // Each provider must be assigned before the next factory captures it, since a factory
            // holds the field's value at this moment. Moving a line below its first use passes
            // null. For example, talkFeedRepositoryProvider must be set before the refresh,
            // load-more and update use cases are built.
            this.talkFeedRemoteDataSourceProvider = DoubleCheck.provider(TalkFeedRemoteDataSource_Factory.create());
            // Throws NullPointerException for a null module before any module-backed provider is
            // created. The remote data source above does not depend on the module, so it can come
            // first.
            this.talkFeedModule = Preconditions.checkNotNull(module);
            // The helper comes from the talk feed module and is memoized per
            // TalkFeedComponentImpl. It is not shared with the enclosing component's
            // genericCardRepositoryHelperProvider.
            this.provideGenericRepositoryHelperProvider = DoubleCheck.provider(TalkFeedModule_ProvideGenericRepositoryHelperFactory.create(this.talkFeedModule));
            this.talkFeedRepositoryProvider = DoubleCheck.provider(TalkFeedRepository_Factory.create(this.talkFeedRemoteDataSourceProvider, this.provideGenericRepositoryHelperProvider));
            // A new SchedulerModule per component means the IO and UI schedulers are memoized per
            // component instance, not shared with other components.
            this.schedulerModule = new SchedulerModule();
            this.provideIoSchedulerProvider = DoubleCheck.provider(SchedulerModule_ProvideIoSchedulerFactory.create(this.schedulerModule));
            this.provideUiSchedulerProvider = DoubleCheck.provider(SchedulerModule_ProvideUiSchedulerFactory.create(this.schedulerModule));
            this.talkFeedTransformerModule = new TalkFeedTransformerModule();
            this.provideRefreshUseCaseTransformerProvider = DoubleCheck.provider(TalkFeedTransformerModule_ProvideRefreshUseCaseTransformerFactory.create(this.talkFeedTransformerModule));
            this.talkFeedRefreshUseCaseProvider = DoubleCheck.provider(TalkFeedRefreshUseCase_Factory.create(this.talkFeedRepositoryProvider, this.provideIoSchedulerProvider, this.provideUiSchedulerProvider, this.provideRefreshUseCaseTransformerProvider));
            this.provideLoadMoreUseCaseTransformerProvider = DoubleCheck.provider(TalkFeedTransformerModule_ProvideLoadMoreUseCaseTransformerFactory.create(this.talkFeedTransformerModule));
            this.talkFeedLoadMoreUseCaseProvider = DoubleCheck.provider(TalkFeedLoadMoreUseCase_Factory.create(this.talkFeedRepositoryProvider, this.provideIoSchedulerProvider, this.provideUiSchedulerProvider, this.provideLoadMoreUseCaseTransformerProvider));
            this.provideUpdateUseCaseTransformerProvider = DoubleCheck.provider(TalkFeedTransformerModule_ProvideUpdateUseCaseTransformerFactory.create(this.talkFeedTransformerModule));
            this.talkFeedUpdateUseCaseProvider = DoubleCheck.provider(TalkFeedUpdateUseCase_Factory.create(this.talkFeedRepositoryProvider, this.provideIoSchedulerProvider, this.provideUiSchedulerProvider, this.provideUpdateUseCaseTransformerProvider));
            this.talkFeedRefreshPresenterProvider = DoubleCheck.provider(TalkFeedRefreshPresenter_Factory.create(this.talkFeedRefreshUseCaseProvider, this.talkFeedLoadMoreUseCaseProvider, this.talkFeedUpdateUseCaseProvider));
            this.provideTalkIdProvider = DoubleCheck.provider(TalkFeedModule_ProvideTalkIdFactory.create(this.talkFeedModule));
            // TalkFeedRepository reaches the ref-count use cases through a raw Provider cast. Five
            // consumers share one memoized repository instance: refresh, load-more, update,
            // increase and decrease.
            this.increaseRefCountUseCaseProvider = DoubleCheck.provider(IncreaseRefCountUseCase_Factory.create((Provider) this.talkFeedRepositoryProvider, this.provideIoSchedulerProvider, this.provideUiSchedulerProvider));
            this.decreaseRefCountUseCaseProvider = DoubleCheck.provider(DecreaseRefCountUseCase_Factory.create((Provider) this.talkFeedRepositoryProvider, this.provideIoSchedulerProvider, this.provideUiSchedulerProvider));
            // The presenter needs the refresh presenter, the talk id and both ref-count use cases.
            // Those four providers are all assigned earlier in this method.
            this.talkFeedPresenterProvider = DoubleCheck.provider(TalkFeedPresenter_Factory.create(this.talkFeedRefreshPresenterProvider, this.provideTalkIdProvider, this.increaseRefCountUseCaseProvider, this.decreaseRefCountUseCaseProvider));
            this.provideContextProvider = DoubleCheck.provider(TalkFeedModule_ProvideContextFactory.create(this.talkFeedModule));
            this.provideRefreshDataProvider = DoubleCheck.provider(TalkFeedModule_ProvideRefreshDataFactory.create(this.talkFeedModule));
            // The presenter provider is passed as a raw Provider, so no compile-time check ties
            // its type parameter to what AdFeedBackListenerImpl_Factory declares. The same holds
            // for the other raw casts in this method.
            this.adFeedBackListenerImplProvider = DoubleCheck.provider(AdFeedBackListenerImpl_Factory.create(this.provideContextProvider, (Provider) this.talkFeedPresenterProvider));
            this.actionHelperRelatedDataProvider = DoubleCheck.provider(ActionHelperRelatedData_Factory.create(this.provideRefreshDataProvider, this.provideContextProvider, this.adFeedBackListenerImplProvider));
            this.advertisementReportProvider = DoubleCheck.provider(AdvertisementReport_Factory.create());
            this.newRecyclerViewAdapterProvider = DoubleCheck.provider(NewRecyclerViewAdapter_Factory.create(this.actionHelperRelatedDataProvider, this.advertisementReportProvider, (Provider) this.talkFeedPresenterProvider));
            this.provideLayoutManagerProvider = DoubleCheck.provider(TalkFeedNewsListDeclarations_ProvideLayoutManagerFactory.create(this.provideContextProvider));
            this.provideItemAnimatorProvider = DoubleCheck.provider(TalkFeedNewsListDeclarations_ProvideItemAnimatorFactory.create());
            this.provideItemDecorationProvider = DoubleCheck.provider(TalkFeedNewsListDeclarations_ProvideItemDecorationFactory.create(this.provideContextProvider));
            // The list view depends on the adapter, layout manager, animator and decoration. All
            // of them share the single memoized Context from the talk feed module.
            this.newsRecyclerViewV2Provider = DoubleCheck.provider(NewsRecyclerViewV2_Factory.create(this.provideContextProvider, (Provider) this.newRecyclerViewAdapterProvider, this.provideLayoutManagerProvider, this.provideItemAnimatorProvider, this.provideItemDecorationProvider));
        }

        @Override
        public void inject(TalkFeedFragment talkFeedFragment) {
            injectTalkFeedFragment(talkFeedFragment);
        }

        /**
         * Fields are injected in order: presenter, recycler view, adapter. Because every provider
         * is memoized, the order does not change which instances are delivered.
         */
        private TalkFeedFragment injectTalkFeedFragment(TalkFeedFragment talkFeedFragment) {
            // All three members come from DoubleCheck providers, so they are the same objects
            // wired into each other. The presenter here is the one the adapter and ad feedback
            // listener received, and the adapter at the next steps is the one inside the recycler
            // view. Injecting a second fragment through this component hands it those same
            // instances.
            TalkFeedFragment_MembersInjector.injectPresenter(talkFeedFragment, this.talkFeedPresenterProvider.get());
            TalkFeedFragment_MembersInjector.injectRecyclerView(talkFeedFragment, this.newsRecyclerViewV2Provider.get());
            TalkFeedFragment_MembersInjector.injectAdapter(talkFeedFragment, this.newRecyclerViewAdapterProvider.get());
            return talkFeedFragment;
        }
    }

    /**
     * Wires the vine hot tracking screen. All use cases and the presenter are memoized per
     * component instance through DoubleCheck.
     */
    private final class VineHotTrackingComponentImpl implements VineHotTrackingComponent {
        private Provider<VineContract.Presenter> createPresenterProvider;
        private Provider<DecreaseRefCountUseCase> provideDecreaseRefCountUseCaseProvider;
        private Provider<IncreaseRefCountUseCase> provideIncreaseRefCountUseCaseProvider;
        private Provider<Scheduler> provideIoSchedulerProvider;
        private Provider<RefreshUseCase<Card, VineHotTrackingRequest, RefreshResponse<Card>>> provideRefreshUseCaseProvider;
        private Provider<Scheduler> provideUiSchedulerProvider;
        private Provider<FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository> provideUpdateUseCaseProvider;
        private SchedulerModule schedulerModule;
        private VineHotTrackingModule vineHotTrackingModule;
        private Provider<VineHotTrackingRepository> vineHotTrackingRepositoryProvider;

        private VineHotTrackingComponentImpl(VineHotTrackingModule module) {
            initialize(module);
        }

        private void initialize(VineHotTrackingModule module) {
            this.vineHotTrackingModule = Preconditions.checkNotNull(module);
            // This repository is built from the enclosing component's
            // genericCardRepositoryHelperProvider, whereas the talk feed uses its own
            // module-provided helper. The outer field is read once here, so it must already be set
            // when this component is constructed, or null is captured.
            this.vineHotTrackingRepositoryProvider = DoubleCheck.provider(VineHotTrackingRepository_Factory.create(DaggerUserComponent.this.genericCardRepositoryHelperProvider));
            // A separate SchedulerModule from the talk feed component's; scheduler instances are
            // cached per component.
            this.schedulerModule = new SchedulerModule();
            this.provideIoSchedulerProvider = DoubleCheck.provider(SchedulerModule_ProvideIoSchedulerFactory.create(this.schedulerModule));
            this.provideUiSchedulerProvider = DoubleCheck.provider(SchedulerModule_ProvideUiSchedulerFactory.create(this.schedulerModule));
            this.provideRefreshUseCaseProvider = DoubleCheck.provider(VineHotTrackingModule_ProvideRefreshUseCaseFactory.create(this.vineHotTrackingModule, this.vineHotTrackingRepositoryProvider, this.provideIoSchedulerProvider, this.provideUiSchedulerProvider));
            // The increase and decrease ref-count use cases here receive only the UI scheduler,
            // unlike the talk feed versions, which take both IO and UI schedulers.
            this.provideIncreaseRefCountUseCaseProvider = DoubleCheck.provider(VineHotTrackingModule_ProvideIncreaseRefCountUseCaseFactory.create(this.vineHotTrackingModule, this.vineHotTrackingRepositoryProvider, this.provideUiSchedulerProvider));
            this.provideDecreaseRefCountUseCaseProvider = DoubleCheck.provider(VineHotTrackingModule_ProvideDecreaseRefCountUseCaseFactory.create(this.vineHotTrackingModule, this.vineHotTrackingRepositoryProvider, this.provideUiSchedulerProvider));
            this.provideUpdateUseCaseProvider = DoubleCheck.provider(VineHotTrackingModule_ProvideUpdateUseCaseFactory.create(this.vineHotTrackingModule, this.vineHotTrackingRepositoryProvider, this.provideIoSchedulerProvider, this.provideUiSchedulerProvider));
            // The presenter depends on all four use cases, so every one of them must be assigned
            // before this line.
            this.createPresenterProvider = DoubleCheck.provider(VineHotTrackingModule_CreatePresenterFactory.create(this.vineHotTrackingModule, this.provideRefreshUseCaseProvider, this.provideIncreaseRefCountUseCaseProvider, this.provideDecreaseRefCountUseCaseProvider, this.provideUpdateUseCaseProvider));
        }

        @Override
        public void inject(VineActivity vineActivity) {
            injectVineActivity(vineActivity);
        }

        private VineActivity injectVineActivity(VineActivity vineActivity) {
            // Returns the memoized presenter, so every VineActivity injected through this
            // component gets the same instance.
            VineActivity_MembersInjector.injectMPresenter(vineActivity, this.createPresenterProvider.get());
            return vineActivity;
        }
    }

    /**
     * Holds per-component providers for the real estate channel. Each field stays null until
     * something assigns it.
     */
    private final class RealEstateChannelComponentImpl implements RealEstateChannelComponent {
        private Provider<ActionHelperRelatedData> actionHelperRelatedDataProvider;
        private Provider<AdFeedBackListenerImpl> adFeedBackListenerImplProvider;
        private Provider<AdvertisementReport> advertisementReportProvider;
        private Provider<ChannelBookStateChangeUseCase> channelBookStateChangeUseCaseProvider;
        private ChannelModule channelModule;
        private Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider;
        private Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider;
        private Provider<NewRecyclerViewAdapter> newRecyclerViewAdapterProvider;
        private Provider<NewsRecyclerViewV2> newsRecyclerViewV2Provider;
        private Provider<NormalChannelGetListUseCase> normalChannelGetListUseCaseProvider;
        private Provider<NormalChannelLoadMoreUseCase> normalChannelLoadMoreUseCaseProvider;
        private Provider<NormalChannelRefreshUseCase> normalChannelRefreshUseCaseProvider;
        private NormalChannelTransformerModule normalChannelTransformerModule;
        private Provider<NormalChannelUpdateUseCase> normalChannelUpdateUseCaseProvider;
        private SchedulerModule schedulerModule;
        private Provider<ChannelData> provideChannelDataProvider;
        private Provider<RealEstateLocationRepository> realEstateLocationRepositoryProvider;
        private Provider<Scheduler> provideIoSchedulerProvider;
        private Provider<Scheduler> provideUiSchedulerProvider;
        private Provider<SwitchRealEstateLocationUseCase> switchRealEstateLocationUseCaseProvider;
        private Provider<NormalChannelRepository> provideNormalChannelRepositoryProvider;
        private Provider<ReportViewedIdsInNewsListUseCase> provideReportViewedIdsInNewsListUseCaseProvider;
        private Provider<NotifyRepositorySomeDataChangeUseCase> notifyRepositorySomeDataChangeUseCaseProvider;
        private Provider<Set<ObservableTransformer<ReadCacheResponse<Card>, ReadCacheResponse<Card>>>> provideReadCacheUseCaseTransformerProvider;
        private Provider<NormalReadCacheUseCase> normalReadCacheUseCaseProvider;
        private Provider<Set<ObservableTransformer<ChannelResponse, ChannelResponse>>> provideRefreshUseCaseTransformerProvider;
        private Provider<Set<ObservableTransformer<ChannelResponse, ChannelResponse>>> provideLoadMoreUseCaseTransformerProvider;
        private Provider<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>> provideUpdateUseCaseTransformerProvider;
        private Provider<NormalRefreshPresenter> normalRefreshPresenterProvider;
        private Provider<RealEstateChannelPresenter> realEstateChannelPresenterProvider;
        private Provider<Context> provideContextProvider;
        private Provider<RefreshData> provideRefreshDataProvider;
        private Provider<RecyclerView.LayoutManager> provideLayoutManagerProvider;
        private Provider<RecyclerView.ItemAnimator> provideItemAnimatorProvider;
        private Provider<RecyclerView.ItemDecoration> provideItemDecorationProvider;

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
    private SchedulerModule schedulerModule;

    private MiguFullProgramTransformerModule miguFullProgramTransformerModule;

    private Provider<Scheduler> provideIoSchedulerProvider;

    private Provider<Scheduler> provideUiSchedulerProvider;

    private Provider<Set<ObservableTransformer<MiguFullProgramResponse, MiguFullProgramResponse>>> provideRefreshUseCaseTransformerProvider;

    private Provider<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>> provideUpdateUseCaseTransformerProvider;

    private Provider<MiguFullProgramUpdateUseCase> miguFullProgramUpdateUseCaseProvider;

    private Provider<Set<ObservableTransformer<MiguFullProgramResponse, MiguFullProgramResponse>>> provideGetListUseCaseTransformerProvider;

    private Provider<ChannelData> provideChannelDataProvider;

    private Provider<MiguFullProgramData> provideMiguFullProgramDataProvider;

    private Provider<RefreshData> provideRefreshDataProvider;

    private Provider<Context> provideContextProvider;

    private Provider<NewRecyclerViewAdapter> newRecyclerViewAdapterProvider;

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

    /**
     * inject() reads the providers set here. This method must run on an instance before inject(),
     * or get() is called on a null field. Within the method, order matters: each provider field is
     * read at the moment it is passed to a factory, so it must be assigned on an earlier line.
     */
    private void initialize(final ChannelModule channelModuleParam) {
      // Throws NullPointerException on a null module instead of failing later inside a factory.
      // The assignment has to come first because the factories below read the channelModule field,
      // not the parameter.
      this.channelModule = Preconditions.checkNotNull(channelModuleParam);
      this.provideChannelDataProvider =
          DoubleCheck.provider(ChannelModule_ProvideChannelDataFactory.create(channelModule));
      // One repository for this component. Eight use cases receive this same provider: book state,
      // both ref-count cases, notify, read cache, refresh, load more, update and get list. So they
      // all act on a single repository instance and see each other's changes.
      this.provideNormalChannelRepositoryProvider =
          DoubleCheck.provider(
              CommonNormalModule_ProvideNormalChannelRepositoryFactory.create(
                  provideChannelDataProvider,
                  DaggerUserComponent.this.normalChannelRepositoryFactoryProvider,
                  DaggerUserComponent.this.normalChannelLocalDataSourceProvider,
                  DaggerUserComponent.this.normalChannelRemoteDataSourceProvider,
                  DaggerUserComponent.this.normalChannelOfflineDataSourceProvider,
                  DaggerUserComponent.this.genericCardRepositoryHelperProvider));
      // A fresh SchedulerModule per component. The UI and IO schedulers below are scoped to this
      // component, not shared with other instances.
      this.schedulerModule = new SchedulerModule();
      this.provideUiSchedulerProvider =
          DoubleCheck.provider(SchedulerModule_ProvideUiSchedulerFactory.create(schedulerModule));
      // The raw (Provider) cast passes the repository provider where a different generic type is
      // expected. Nothing is checked at runtime here; a mismatched type would only fail with
      // ClassCastException when the use case calls get().
      this.channelBookStateChangeUseCaseProvider =
          DoubleCheck.provider(
              ChannelBookStateChangeUseCase_Factory.create(
                  (Provider) provideNormalChannelRepositoryProvider, provideUiSchedulerProvider));
      this.provideIoSchedulerProvider =
          DoubleCheck.provider(SchedulerModule_ProvideIoSchedulerFactory.create(schedulerModule));
      this.increaseRefCountUseCaseProvider =
          DoubleCheck.provider(
              IncreaseRefCountUseCase_Factory.create(
                  (Provider) provideNormalChannelRepositoryProvider,
                  provideIoSchedulerProvider,
                  provideUiSchedulerProvider));
      this.decreaseRefCountUseCaseProvider =
          DoubleCheck.provider(
              DecreaseRefCountUseCase_Factory.create(
                  (Provider) provideNormalChannelRepositoryProvider,
                  provideIoSchedulerProvider,
                  provideUiSchedulerProvider));
      // Unlike the neighbouring use cases, this one is built from the channel module and the UI
      // scheduler only, without the repository.
      this.provideReportViewedIdsInNewsListUseCaseProvider =
          DoubleCheck.provider(
              ChannelModule_ProvideReportViewedIdsInNewsListUseCaseFactory.create(
                  channelModule, provideUiSchedulerProvider));
      this.notifyRepositorySomeDataChangeUseCaseProvider =
          DoubleCheck.provider(
              NotifyRepositorySomeDataChangeUseCase_Factory.create(
                  (Provider) provideNormalChannelRepositoryProvider, provideUiSchedulerProvider));
      // Each transformer set below is built once and shared by every use case given the same
      // provider.
      this.normalChannelTransformerModule = new NormalChannelTransformerModule();
      // The read-cache, refresh, load-more and update transformer sets are each derived from the
      // same scoped channel data.
      this.provideReadCacheUseCaseTransformerProvider =
          DoubleCheck.provider(
              NormalChannelTransformerModule_ProvideReadCacheUseCaseTransformerFactory.create(
                  normalChannelTransformerModule, provideChannelDataProvider));
      this.normalReadCacheUseCaseProvider =
          DoubleCheck.provider(
              NormalReadCacheUseCase_Factory.create(
                  provideNormalChannelRepositoryProvider,
                  provideIoSchedulerProvider,
                  provideUiSchedulerProvider,
                  provideReadCacheUseCaseTransformerProvider));
      this.provideRefreshUseCaseTransformerProvider =
          DoubleCheck.provider(
              NormalChannelTransformerModule_ProvideRefreshUseCaseTransformerFactory.create(
                  normalChannelTransformerModule, provideChannelDataProvider));
      this.normalChannelRefreshUseCaseProvider =
          DoubleCheck.provider(
              NormalChannelRefreshUseCase_Factory.create(
                  provideNormalChannelRepositoryProvider,
                  provideIoSchedulerProvider,
                  provideUiSchedulerProvider,
                  provideRefreshUseCaseTransformerProvider));
      this.provideLoadMoreUseCaseTransformerProvider =
          DoubleCheck.provider(
              NormalChannelTransformerModule_ProvideLoadMoreUseCaseTransformerFactory.create(
                  normalChannelTransformerModule, provideChannelDataProvider));
      this.normalChannelLoadMoreUseCaseProvider =
          DoubleCheck.provider(
              NormalChannelLoadMoreUseCase_Factory.create(
                  provideNormalChannelRepositoryProvider,
                  provideIoSchedulerProvider,
                  provideUiSchedulerProvider,
                  provideLoadMoreUseCaseTransformerProvider));
      this.provideUpdateUseCaseTransformerProvider =
          DoubleCheck.provider(
              NormalChannelTransformerModule_ProvideUpdateUseCaseTransformerFactory.create(
                  normalChannelTransformerModule, provideChannelDataProvider));
      this.normalChannelUpdateUseCaseProvider =
          DoubleCheck.provider(
              NormalChannelUpdateUseCase_Factory.create(
                  provideNormalChannelRepositoryProvider,
                  provideIoSchedulerProvider,
                  provideUiSchedulerProvider,
                  provideUpdateUseCaseTransformerProvider));
      // The get-list use case shares the refresh transformers.
      this.normalChannelGetListUseCaseProvider =
          DoubleCheck.provider(
              NormalChannelGetListUseCase_Factory.create(
                  provideNormalChannelRepositoryProvider,
                  provideIoSchedulerProvider,
                  provideUiSchedulerProvider,
                  provideRefreshUseCaseTransformerProvider));
      // Must come after the five use-case providers it takes; a field still null at this point
      // would be captured as null.
      this.normalRefreshPresenterProvider =
          DoubleCheck.provider(
              NormalRefreshPresenter_Factory.create(
                  normalReadCacheUseCaseProvider,
                  normalChannelRefreshUseCaseProvider,
                  normalChannelLoadMoreUseCaseProvider,
                  normalChannelUpdateUseCaseProvider,
                  normalChannelGetListUseCaseProvider));
      // Needs the refresh presenter assigned just above. Its provider is handed on to the
      // ad-feedback listener and the adapter below. That makes the fragment's presenter, the
      // listener's presenter and the adapter's presenter one object.
      this.comicChannelPresenterProvider =
          DoubleCheck.provider(
              ComicChannelPresenter_Factory.create(
                  provideChannelDataProvider,
                  channelBookStateChangeUseCaseProvider,
                  increaseRefCountUseCaseProvider,
                  decreaseRefCountUseCaseProvider,
                  provideReportViewedIdsInNewsListUseCaseProvider,
                  notifyRepositorySomeDataChangeUseCaseProvider,
                  normalRefreshPresenterProvider));
      this.provideContextProvider =
          DoubleCheck.provider(ChannelModule_ProvideContextFactory.create(channelModule));
      this.provideRefreshDataProvider =
          DoubleCheck.provider(ChannelModule_ProvideRefreshDataFactory.create(channelModule));
      // The raw cast passes the presenter provider without a runtime type check; a mismatch would
      // surface only on get().
      this.adFeedBackListenerImplProvider =
          DoubleCheck.provider(
              AdFeedBackListenerImpl_Factory.create(
                  provideContextProvider, (Provider) comicChannelPresenterProvider));
      this.actionHelperRelatedDataProvider =
          DoubleCheck.provider(
              ActionHelperRelatedData_Factory.create(
                  provideRefreshDataProvider, provideContextProvider, adFeedBackListenerImplProvider));
      // Has no dependencies, but is still scoped: one report object per component.
      this.advertisementReportProvider =
          DoubleCheck.provider(AdvertisementReport_Factory.create());
      this.newRecyclerViewAdapterProvider =
          DoubleCheck.provider(
              NewRecyclerViewAdapter_Factory.create(
                  actionHelperRelatedDataProvider,
                  advertisementReportProvider,
                  (Provider) comicChannelPresenterProvider));
      // The layout manager and item decoration are built from the channel context; the item
      // animator takes nothing.
      this.provideLayoutManagerProvider =
          DoubleCheck.provider(
              NewsListDeclarations_ProvideLayoutManagerFactory.create(provideContextProvider));
      this.provideItemAnimatorProvider =
          DoubleCheck.provider(NewsListDeclarations_ProvideItemAnimatorFactory.create());
      this.provideItemDecorationProvider =
          DoubleCheck.provider(
              NewsListDeclarations_ProvideItemDecorationFactory.create(provideContextProvider));
      // Receives the same scoped adapter provider that inject() uses for the fragment's adapter.
      // The list view and the fragment therefore hold the same adapter instance.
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
    public void inject(ComicChannelFragment channelFragment) {
      // The injected instance returned by the helper is discarded; the fragment is changed in
      // place.
      injectComicChannelFragment(channelFragment);}

    private ComicChannelFragment injectComicChannelFragment(
        ComicChannelFragment instance) {
      // The first get() here builds the presenter and everything it depends on. Later calls return
      // the same objects.
      BaseChannelFragment_MembersInjector.injectPresenter(instance, comicChannelPresenterProvider.get());
      // Building the list view pulls the adapter through the shared provider. The next line then
      // gets that same adapter, not a second one.
      BaseChannelFragment_MembersInjector.injectNewsListView(instance, newsRecyclerViewV2Provider.get());
      BaseChannelFragment_MembersInjector.injectNewsAdapter(instance, newRecyclerViewAdapterProvider.get());
      return instance;
    }
  }

  /**
   * Child graph for the comic web reader, holding its own scheduler, album-history use case and
   * reading-history presenter providers.
   */
  private final class ComicWebReaderComponentImpl implements ComicWebReaderComponent {
    private ComicWebReaderModule comicWebReaderModule;

    private Provider<Scheduler> provideUiSchedulerProvider;

    private Provider<GetAlbumHistoryUseCase> providesGetAlbumHistoryUseCaseProvider;

    private Provider<UpdateAlbumHistoryUseCase> providesUpdateAlbumHistoryUseCaseProvider;

    private Provider<Scheduler> provideIoSchedulerProvider;

    private Provider<ComicReadingHistoryPresenter> comicReadingHistoryPresenterProvider;

    /**
     * Calls initialize() at construction, so whatever it sets is in place before the instance can
     * be used.
     */
    private ComicWebReaderComponentImpl() {
      initialize();
    }

    private void initialize() {
      // The module is built here with its no-argument constructor, so callers cannot supply their
      // own.
      this.comicWebReaderModule = new ComicWebReaderModule();
      // DoubleCheck.provider memoizes: the first get() creates the value and every later get() on
      // this component returns that same instance, even across threads.
      this.provideIoSchedulerProvider = DoubleCheck.provider(ComicWebReaderModule_ProvideIoSchedulerFactory.create(comicWebReaderModule));
      this.provideUiSchedulerProvider = DoubleCheck.provider(ComicWebReaderModule_ProvideUiSchedulerFactory.create(comicWebReaderModule));
      // Factories keep the Provider references passed in, so each provider must be assigned before
      // any line that uses it. Moving this above the scheduler lines would pass in null.
      this.providesGetAlbumHistoryUseCaseProvider = DoubleCheck.provider(ComicWebReaderModule_ProvidesGetAlbumHistoryUseCaseFactory.create(comicWebReaderModule, comicReadingHistoryRepositoryProvider, provideIoSchedulerProvider, provideUiSchedulerProvider));
      this.providesUpdateAlbumHistoryUseCaseProvider = DoubleCheck.provider(ComicWebReaderModule_ProvidesUpdateAlbumHistoryUseCaseFactory.create(comicWebReaderModule, comicReadingHistoryRepositoryProvider, provideIoSchedulerProvider, provideUiSchedulerProvider));
      this.comicReadingHistoryPresenterProvider = DoubleCheck.provider(ComicReadingHistoryPresenter_Factory.create(providesGetAlbumHistoryUseCaseProvider, providesUpdateAlbumHistoryUseCaseProvider));
    }

    @Override
    public void inject(ComicWebReaderActivity activity) {
      injectComicWebReaderActivity(activity);
    }

    private ComicWebReaderActivity injectComicWebReaderActivity(ComicWebReaderActivity instance) {
      // The presenter is memoized, so injecting a second activity through this component gives it
      // the same presenter.
      ComicWebReaderActivity_MembersInjector.injectComicReadingHistoryPresenter(instance, comicReadingHistoryPresenterProvider.get());
      return instance;
    }

  }

  /**
   * Holds the objects scoped to one album detail page. Its schedulers, context and reading-history
   * presenter are reused by the comment subcomponents it creates.
   */
  private final class ComicDetailPageComponentImpl implements ComicDetailPageComponent {
    private ComicDetailPageModule comicDetailPageModule;

    private Provider<Context> provideContextProvider;

    private Provider<RefreshData> provideComicDetailPageRefreshDataProvider;

    private Provider<Scheduler> providesIOSchedulerProvider;

    private Provider<Scheduler> providesUISchedulerProvider;

    private Provider<GetAlbumHistoryUseCase> providesGetAlbumHistoryUseCaseProvider;

    private Provider<UpdateAlbumHistoryUseCase> providesUpdateAlbumHistoryUseCaseProvider;

    private Provider<ComicReadingHistoryPresenter> comicReadingHistoryPresenterProvider;

    private Provider<ComicDetailRemoteDataSource> comicDetailRemoteDataSourceProvider;

    private Provider<ComicDetailRepository> comicDetailRepositoryProvider;

    private Provider<GetComicDetailUseCase> providesGetComicDetailUseCaseProvider;

    private Provider<LikeComicUseCase> provideLikeComicUseCaseProvider;

    private Provider<DislikeComicUseCase> provideDislikeComicUseCaseProvider;

    private Provider<ComicDetailPagePresenter> comicDetailPagePresenterProvider;

    /**
     * Initializing in the constructor means all providers exist before inject() or any plus method
     * can run.
     */
    private ComicDetailPageComponentImpl(ComicDetailPageModule comicDetailPageModuleParam) {
      initialize(comicDetailPageModuleParam);
    }

    private void initialize(final ComicDetailPageModule comicDetailPageModuleParam) {
      // A null module throws NullPointerException here, during construction, rather than later on
      // the first get().
      this.comicDetailPageModule = Preconditions.checkNotNull(comicDetailPageModuleParam);
      this.provideContextProvider = DoubleCheck.provider(ComicDetailPageModule_ProvideContextFactory.create(comicDetailPageModule));
      this.provideComicDetailPageRefreshDataProvider = DoubleCheck.provider(ComicDetailPageModule_ProvideComicDetailPageRefreshDataFactory.create(comicDetailPageModule));
      // One IO and one UI scheduler per page component. Every use case below, including those in
      // the comment subcomponent, receives these same two.
      this.providesIOSchedulerProvider = DoubleCheck.provider(ComicDetailPageModule_ProvidesIOSchedulerFactory.create(comicDetailPageModule));
      this.providesUISchedulerProvider = DoubleCheck.provider(ComicDetailPageModule_ProvidesUISchedulerFactory.create(comicDetailPageModule));
      // The repository provider comes from the enclosing component and is read at this moment. It
      // must already be assigned when this page component is created.
      this.providesGetAlbumHistoryUseCaseProvider = DoubleCheck.provider(ComicDetailPageModule_ProvidesGetAlbumHistoryUseCaseFactory.create(comicDetailPageModule, DaggerUserComponent.this.comicReadingHistoryRepositoryProvider, providesIOSchedulerProvider, providesUISchedulerProvider));
      this.providesUpdateAlbumHistoryUseCaseProvider = DoubleCheck.provider(ComicDetailPageModule_ProvidesUpdateAlbumHistoryUseCaseFactory.create(comicDetailPageModule, DaggerUserComponent.this.comicReadingHistoryRepositoryProvider, providesIOSchedulerProvider, providesUISchedulerProvider));
      // This single presenter instance goes to ComicDetailPagePresenter below and also to
      // ComicCommentPresenter in the comment subcomponent. Both therefore act on the same
      // reading-history state.
      this.comicReadingHistoryPresenterProvider = DoubleCheck.provider(ComicReadingHistoryPresenter_Factory.create(providesGetAlbumHistoryUseCaseProvider, providesUpdateAlbumHistoryUseCaseProvider));
      this.comicDetailRemoteDataSourceProvider = DoubleCheck.provider(ComicDetailRemoteDataSource_Factory.create());
      // The data source must be assigned first, because the repository factory keeps its provider.
      this.comicDetailRepositoryProvider = DoubleCheck.provider(ComicDetailRepository_Factory.create(comicDetailRemoteDataSourceProvider));
      this.providesGetComicDetailUseCaseProvider = DoubleCheck.provider(ComicDetailPageModule_ProvidesGetComicDetailUseCaseFactory.create(comicDetailPageModule, comicDetailRepositoryProvider, providesIOSchedulerProvider, providesUISchedulerProvider));
      this.provideLikeComicUseCaseProvider = DoubleCheck.provider(ComicDetailPageModule_ProvideLikeComicUseCaseFactory.create(comicDetailPageModule, DaggerUserComponent.this.comicFavoriteRepositoryProvider, providesIOSchedulerProvider, providesUISchedulerProvider));
      this.provideDislikeComicUseCaseProvider = DoubleCheck.provider(ComicDetailPageModule_ProvideDislikeComicUseCaseFactory.create(comicDetailPageModule, DaggerUserComponent.this.comicFavoriteRepositoryProvider, providesIOSchedulerProvider, providesUISchedulerProvider));
      // This is built last because it depends on six providers assigned above. Reordering would
      // pass a null provider.
      this.comicDetailPagePresenterProvider = DoubleCheck.provider(ComicDetailPagePresenter_Factory.create(provideContextProvider, provideComicDetailPageRefreshDataProvider, comicReadingHistoryPresenterProvider, providesGetComicDetailUseCaseProvider, provideLikeComicUseCaseProvider, provideDislikeComicUseCaseProvider));
    }

    @Override
    public void inject(ComicAlbumDetailActivity activity) {
      injectComicAlbumDetailActivity(activity);
    }

    @Override
    public ComicCatalogComponent plusComicCategoryComponent(ComicDetailDataModule comicDetailDataModule) {
      return new ComicCatalogComponentImpl(comicDetailDataModule);
    }

    @Override
    public ComicCommentComponent plusComicCommentFragment(ComicDetailDataModule comicDetailDataModule) {
      return new ComicCommentComponentImpl(comicDetailDataModule);
    }

    private ComicAlbumDetailActivity injectComicAlbumDetailActivity(ComicAlbumDetailActivity instance) {
      // The first get() builds the presenter and its whole dependency chain. Later calls return
      // the cached instance.
      ComicAlbumDetailActivity_MembersInjector.injectPagePresenter(instance, comicDetailPagePresenterProvider.get());
      return instance;
    }

    private final class ComicCatalogComponentImpl implements ComicCatalogComponent {
      private Provider<ComicCatalogAdapter> comicCatalogAdapterProvider;

      private Provider<ComicCatalogGetListUseCase> comicCatalogGetListUseCaseProvider;

      private Provider<ComicCatalogLoadMoreUseCase> comicCatalogLoadMoreUseCaseProvider;

      private Provider<ComicCatalogPresenter> comicCatalogPresenterProvider;

      private ComicCatalogComponentImpl(ComicDetailDataModule comicDetailDataModuleParam) {
        initialize(comicDetailDataModuleParam);
      }
      private ComicDetailDataModule comicDetailDataModule;

      private Provider<ComicCatalogRefreshUseCase> comicCatalogRefreshUseCaseProvider;

      private Provider<ComicCatalogRefreshPresenter> comicCatalogRefreshPresenterProvider;

      private Provider<ComicAlbum> providesComicAlbumDataProvider;

      /**
       * Typed as the factory itself rather than a memoized provider.
       */
      private ComicChapterActionHelper_Factory comicChapterActionHelperProvider;

      private Provider<ComicCatalogRefreshListView> comicCatalogRefreshListViewProvider;

      /**
       * Providers of the enclosing page component are read at this point: repository, schedulers,
       * page refresh data, reading-history presenter and context. The page component must
       * therefore be fully initialized before this nested component is created. The catalog use
       * cases reuse the page component's schedulers instead of building their own.
       */
      @SuppressWarnings("unchecked")
      private void initialize(final ComicDetailDataModule comicDetailDataModuleParam) {
        this.comicCatalogRefreshUseCaseProvider =
            DoubleCheck.provider(
                ComicCatalogRefreshUseCase_Factory.create(
                    ComicDetailPageComponentImpl.this.comicDetailRepositoryProvider,
                    ComicDetailPageComponentImpl.this.providesIOSchedulerProvider,
                    ComicDetailPageComponentImpl.this.providesUISchedulerProvider));
        this.comicCatalogLoadMoreUseCaseProvider =
            DoubleCheck.provider(
                ComicCatalogLoadMoreUseCase_Factory.create(
                    ComicDetailPageComponentImpl.this.comicDetailRepositoryProvider,
                    ComicDetailPageComponentImpl.this.providesIOSchedulerProvider,
                    ComicDetailPageComponentImpl.this.providesUISchedulerProvider));
        this.comicCatalogGetListUseCaseProvider =
            DoubleCheck.provider(
                ComicCatalogGetListUseCase_Factory.create(
                    ComicDetailPageComponentImpl.this.comicDetailRepositoryProvider,
                    ComicDetailPageComponentImpl.this.providesIOSchedulerProvider,
                    ComicDetailPageComponentImpl.this.providesUISchedulerProvider));
        this.comicCatalogRefreshPresenterProvider =
            DoubleCheck.provider(
                ComicCatalogRefreshPresenter_Factory.create(
                    comicCatalogRefreshUseCaseProvider,
                    comicCatalogLoadMoreUseCaseProvider,
                    comicCatalogGetListUseCaseProvider));
        // The module is checked only here, after the refresh presenter and its use cases are
        // already wired. A null module still throws NullPointerException before initialize
        // returns, but only after those fields are set. This line must stay above the album
        // provider, which captures comicDetailDataModule.
        this.comicDetailDataModule = Preconditions.checkNotNull(comicDetailDataModuleParam);
        this.providesComicAlbumDataProvider =
            DoubleCheck.provider(
                ComicDetailDataModule_ProvidesComicAlbumDataFactory.create(comicDetailDataModule));
        // The inputs come from two scopes. The album comes from this component's module, while the
        // page refresh data and reading-history presenter come from the enclosing page component.
        this.comicCatalogPresenterProvider =
            DoubleCheck.provider(
                ComicCatalogPresenter_Factory.create(
                    comicCatalogRefreshPresenterProvider,
                    providesComicAlbumDataProvider,
                    ComicDetailPageComponentImpl.this.provideComicDetailPageRefreshDataProvider,
                    ComicDetailPageComponentImpl.this.comicReadingHistoryPresenterProvider));
        // Not wrapped in DoubleCheck, so each get() builds a new helper instead of reusing one.
        this.comicChapterActionHelperProvider =
            ComicChapterActionHelper_Factory.create(
                ComicDetailPageComponentImpl.this.provideContextProvider,
                providesComicAlbumDataProvider);
        // Takes the same reading-history presenter provider given to the catalog presenter above,
        // so both receive whatever that provider returns.
        this.comicCatalogAdapterProvider =
            DoubleCheck.provider(
                ComicCatalogAdapter_Factory.create(
                    ComicDetailPageComponentImpl.this.provideContextProvider,
                    comicChapterActionHelperProvider,
                    ComicDetailPageComponentImpl.this.comicReadingHistoryPresenterProvider));
        // Gets the cached adapter provider, so the list view's adapter is the same object later
        // injected into the fragment.
        this.comicCatalogRefreshListViewProvider =
            DoubleCheck.provider(
                ComicCatalogRefreshListView_Factory.create(
                    ComicDetailPageComponentImpl.this.provideContextProvider,
                    comicCatalogAdapterProvider));
      }

      @Override
      public void inject(ComicCatalogFragment comicCatalogFragment) {
        injectComicCatalogFragment(comicCatalogFragment);
      }

      /**
       * Same order as the favorite fragment: presenter, list view, adapter. The adapter injected
       * here is the cached one the list view already holds.
       */
      private ComicCatalogFragment injectComicCatalogFragment(ComicCatalogFragment instance) {
        ComicCatalogFragment_MembersInjector.injectPresenter(
            instance, comicCatalogPresenterProvider.get());
        ComicCatalogFragment_MembersInjector.injectListView(
            instance, comicCatalogRefreshListViewProvider.get());
        ComicCatalogFragment_MembersInjector.injectAdapter(
            instance, comicCatalogAdapterProvider.get());
        return instance;
      }
    }

    /**
     * Holds the comment-list objects for one ComicDetailDataModule. Each object is memoized per
     * instance of this class.
     */
    private final class ComicCommentComponentImpl implements ComicCommentComponent {
      private Provider<MyAndHotCommentListDataSource> myAndHotCommentListDataSourceProvider;

      private Provider<ComicCommentRepository> comicCommentRepositoryProvider;

      private Provider<CommentRefreshUseCase> commentRefreshUseCaseProvider;

      private Provider<AllCommentLoadMoreUseCase> allCommentLoadMoreUseCaseProvider;

      private Provider<CommentGetListUseCase> commentGetListUseCaseProvider;

      private Provider<ComicCommentRefreshPresenter> comicCommentRefreshPresenterProvider;

      private ComicDetailDataModule comicDetailDataModule;

      private Provider<ComicAlbum> providesComicAlbumDataProvider;

      private Provider<MyCommentLoadMoreUseCase> myCommentLoadMoreUseCaseProvider;

      private Provider<ComicCommentPresenter> comicCommentPresenterProvider;

      private ComicCommentModule comicCommentModule;

      private Provider<ComicCommentItemDecoration> provideItemDecorationProvider;

      private Provider<ComicCommentAdapter> comicCommentAdapterProvider;

      private Provider<ComicCommentRefreshListView> comicCommentRefreshListViewProvider;

      private ComicCommentComponentImpl(ComicDetailDataModule comicDetailDataModuleParam) {
        initialize(comicDetailDataModuleParam);
      }

      private void initialize(final ComicDetailDataModule comicDetailDataModuleParam) {
        // The data source and repository are per comment component, so separate comment
        // subcomponents do not share comment data.
        this.myAndHotCommentListDataSourceProvider = DoubleCheck.provider(MyAndHotCommentListDataSource_Factory.create());
        this.comicCommentRepositoryProvider = DoubleCheck.provider(ComicCommentRepository_Factory.create(myAndHotCommentListDataSourceProvider));
        // The schedulers come from the enclosing page component, so comment loading uses the same
        // IO and UI schedulers as the detail page.
        this.commentRefreshUseCaseProvider = DoubleCheck.provider(CommentRefreshUseCase_Factory.create(comicCommentRepositoryProvider, providesIOSchedulerProvider, providesUISchedulerProvider));
        this.allCommentLoadMoreUseCaseProvider = DoubleCheck.provider(AllCommentLoadMoreUseCase_Factory.create(comicCommentRepositoryProvider, providesIOSchedulerProvider, providesUISchedulerProvider));
        this.commentGetListUseCaseProvider = DoubleCheck.provider(CommentGetListUseCase_Factory.create(comicCommentRepositoryProvider, providesIOSchedulerProvider, providesUISchedulerProvider));
        this.comicCommentRefreshPresenterProvider = DoubleCheck.provider(ComicCommentRefreshPresenter_Factory.create(commentRefreshUseCaseProvider, allCommentLoadMoreUseCaseProvider, commentGetListUseCaseProvider));
        // The module is null-checked here, after several providers are already built. A null
        // module still aborts construction with NullPointerException.
        this.comicDetailDataModule = Preconditions.checkNotNull(comicDetailDataModuleParam);
        // The album is provided from the module passed to this subcomponent. A different module
        // gives a different album per comment component.
        this.providesComicAlbumDataProvider = DoubleCheck.provider(ComicDetailDataModule_ProvidesComicAlbumDataFactory.create(comicDetailDataModule));
        this.myCommentLoadMoreUseCaseProvider = DoubleCheck.provider(MyCommentLoadMoreUseCase_Factory.create(comicCommentRepositoryProvider, providesIOSchedulerProvider, providesUISchedulerProvider));
        // The fourth argument is the parent's reading-history presenter, not a new one.
        this.comicCommentPresenterProvider = DoubleCheck.provider(ComicCommentPresenter_Factory.create(comicCommentRefreshPresenterProvider, providesComicAlbumDataProvider, myCommentLoadMoreUseCaseProvider, comicReadingHistoryPresenterProvider));
        // The module is created internally, so the item decoration cannot be swapped in by the
        // caller.
        this.comicCommentModule = new ComicCommentModule();
        this.provideItemDecorationProvider = DoubleCheck.provider(ComicCommentModule_ProvideItemDecorationFactory.create(comicCommentModule));
        // The adapter receives the same memoized comment presenter that injectPresenter hands to
        // the fragment.
        this.comicCommentAdapterProvider = DoubleCheck.provider(ComicCommentAdapter_Factory.create(provideContextProvider, comicCommentPresenterProvider));
        // The list view receives the same adapter instance that is later injected into the
        // fragment. Both must refer to one adapter.
        this.comicCommentRefreshListViewProvider = DoubleCheck.provider(ComicCommentRefreshListView_Factory.create(provideContextProvider, provideItemDecorationProvider, comicCommentAdapterProvider));
      }

      @Override
      public void inject(ComicCommentFragment fragment) {
        injectComicCommentFragment(fragment);
      }

      /**
       * The order of these injections does not change identity: the list view's get() builds the
       * adapter first, and injectAdapter then receives that same cached instance.
       */
      private ComicCommentFragment injectComicCommentFragment(ComicCommentFragment instance) {
        ComicCommentFragment_MembersInjector.injectPresenter(instance, comicCommentPresenterProvider.get());
        ComicCommentFragment_MembersInjector.injectListView(instance, comicCommentRefreshListViewProvider.get());
        ComicCommentFragment_MembersInjector.injectAdapter(instance, comicCommentAdapterProvider.get());
        return instance;
      }
    }
  }

  /**
   * Nested component. It can reach the outer component's bindings through
   * DaggerUserComponent.this.
   */
  private final class ComicReadingHistoryComponentImpl implements ComicReadingHistoryComponent {
    private ComicReadingHistoryModule comicReadingHistoryModule;

    private SchedulerModule schedulerModule;

    private Provider<ComicReadingRefreshUseCase> comicReadingRefreshUseCaseProvider;

    private Provider<ComicReadingGetListUseCase> comicReadingGetListUseCaseProvider;

    private Provider<Scheduler> provideIoSchedulerProvider;

    private Provider<Scheduler> provideUiSchedulerProvider;

    private Provider<DeleteAlbumHistoryUseCase> provideDeleteAlbumHsitoryUseCaseProvider;

    private Provider<ComicReadingHistoryRefreshPresenter> comicReadingHistoryRefreshPresenterProvider;

    private Provider<ComicReadingHistoryPagePresenter> comicReadingHistoryPagePresenterProvider;

    private Provider<Context> provideContextProvider;

    private Provider<ComicReadingHistoryAdapter> comicReadingHistoryAdapterProvider;

    private Provider<ComicReadingHistoryRefreshView> comicReadingHistoryRefreshViewProvider;

    private ComicReadingHistoryComponentImpl(ComicReadingHistoryModule comicReadingHistoryModuleParam) {
      initialize(comicReadingHistoryModuleParam);
    }

    private void initialize(final ComicReadingHistoryModule comicReadingHistoryModuleParam) {
      // A fresh SchedulerModule per component, so scheduler instances are not shared with the vine
      // component.
      this.schedulerModule = new SchedulerModule();
      this.provideIoSchedulerProvider = DoubleCheck.provider(SchedulerModule_ProvideIoSchedulerFactory.create(schedulerModule));
      this.provideUiSchedulerProvider = DoubleCheck.provider(SchedulerModule_ProvideUiSchedulerFactory.create(schedulerModule));
      // Both use cases get the same repository provider and the same cached io/ui scheduler pair.
      this.comicReadingRefreshUseCaseProvider = DoubleCheck.provider(ComicReadingRefreshUseCase_Factory.create(comicReadingHistoryRepositoryProvider, provideIoSchedulerProvider, provideUiSchedulerProvider));
      this.comicReadingGetListUseCaseProvider = DoubleCheck.provider(ComicReadingGetListUseCase_Factory.create(comicReadingHistoryRepositoryProvider, provideIoSchedulerProvider, provideUiSchedulerProvider));
      this.comicReadingHistoryRefreshPresenterProvider = DoubleCheck.provider(ComicReadingHistoryRefreshPresenter_Factory.create(comicReadingRefreshUseCaseProvider, comicReadingGetListUseCaseProvider));
      // A null module throws NullPointerException here, before the delete use case, presenter,
      // context or adapter are wired.
      this.comicReadingHistoryModule = Preconditions.checkNotNull(comicReadingHistoryModuleParam);
      this.provideDeleteAlbumHsitoryUseCaseProvider = DoubleCheck.provider(ComicReadingHistoryModule_ProvideDeleteAlbumHsitoryUseCaseFactory.create(comicReadingHistoryModule, comicReadingHistoryRepositoryProvider, provideIoSchedulerProvider, provideUiSchedulerProvider));
      // The get-list use case is cached, so the page presenter and the refresh presenter share one
      // instance of it.
      this.comicReadingHistoryPagePresenterProvider = DoubleCheck.provider(ComicReadingHistoryPagePresenter_Factory.create(comicReadingHistoryRefreshPresenterProvider, provideDeleteAlbumHsitoryUseCaseProvider, comicReadingGetListUseCaseProvider));
      this.provideContextProvider = DoubleCheck.provider(ComicReadingHistoryModule_ProvideContextFactory.create(comicReadingHistoryModule));
      this.comicReadingHistoryAdapterProvider = DoubleCheck.provider(ComicReadingHistoryAdapter_Factory.create(provideContextProvider, comicReadingHistoryPagePresenterProvider));
      // The refresh view takes the same cached adapter that is later injected into the fragment's
      // adapter field.
      this.comicReadingHistoryRefreshViewProvider = DoubleCheck.provider(ComicReadingHistoryRefreshView_Factory.create(provideContextProvider, comicReadingHistoryAdapterProvider));
    }

    @Override
    public void inject(ComicReadingHistoryFragment comicReadingHistoryFragment) {
      injectComicReadingHistoryFragment(comicReadingHistoryFragment);
    }

    /**
     * The presenter is fetched first, but order does not change the result. The refresh view's
     * adapter and the one injected at 144 are the same cached object, and both hold the same
     * cached presenter.
     */
    private ComicReadingHistoryFragment injectComicReadingHistoryFragment(ComicReadingHistoryFragment instance) {
      ComicReadingHistoryFragment_MembersInjector.injectFragmentPresenter(instance, comicReadingHistoryPagePresenterProvider.get());
      ComicReadingHistoryFragment_MembersInjector.injectRefreshView(instance, comicReadingHistoryRefreshViewProvider.get());
      ComicReadingHistoryFragment_MembersInjector.injectAdapter(instance, comicReadingHistoryAdapterProvider.get());
      return instance;
    }
  }

  /**
   * Nested component for the favorite screen. One instance caches its presenters, adapter and list
   * view, so fragments injected through it share them.
   */
  private final class ComicFavoriteComponentImpl implements ComicFavoriteComponent {
    private ComicFavoriteModule comicFavoriteModule;

    private SchedulerModule schedulerModule;

    private Provider<Scheduler> provideIoSchedulerProvider;

    private Provider<Scheduler> provideUiSchedulerProvider;

    private Provider<ComicFavoriteRefreshUseCase> provideComicFavoriteRefreshUseCaseProvider;

    private Provider<ComicFavoriteLoadMoreUseCase> provideComicFavoriteLoadMoreUseCaseProvider;

    private Provider<ComicFavoriteGetListUseCase> provideComicFavoriteGetListUseCaseProvider;

    private Provider<ComicFavoriteRefreshPresenter> comicFavoriteRefreshPresenterProvider;

    private Provider<DeleteComicFavoritesUseCase> provideDeleteComicFavoriteUseCaseProvider;

    private Provider<UpdateFavoriteReadingHistoryUseCase>
        provideUpdateFavoriteReadingHistoryUseCaseProvider;

    private Provider<ComicFavoritePresenter> comicFavoritePresenterProvider;

    private Provider<Context> provideContextProvider;

    private Provider<ComicFavoriteAdapter> comicFavoriteAdapterProvider;

    private Provider<ComicFavoriteRefreshListView> comicFavoriteRefreshListViewProvider;

    private ComicFavoriteComponentImpl(ComicFavoriteModule comicFavoriteModuleParam) {
      initialize(comicFavoriteModuleParam);
    }

    /**
     * Builds every provider once per component instance. Order matters here: each factory keeps
     * the provider objects it is handed, so a provider must be assigned before any line that
     * passes it on. Moving the presenter wiring above the use-case wiring would hand those
     * factories null fields. Every DoubleCheck wrapper memoizes, so within one component each
     * binding yields a single instance for every get().
     */
    @SuppressWarnings("unchecked")
    private void initialize(final ComicFavoriteModule comicFavoriteModuleParam) {
      // A null module fails here with NullPointerException before any provider is built.
      this.comicFavoriteModule = Preconditions.checkNotNull(comicFavoriteModuleParam);
      // A new SchedulerModule per component means the IO and UI schedulers are cached per
      // component instance. They are not shared with other components of this user graph.
      this.schedulerModule = new SchedulerModule();
      this.provideIoSchedulerProvider =
          DoubleCheck.provider(SchedulerModule_ProvideIoSchedulerFactory.create(schedulerModule));
      this.provideUiSchedulerProvider =
          DoubleCheck.provider(SchedulerModule_ProvideUiSchedulerFactory.create(schedulerModule));
      // The five repository-backed use cases all take the same repository provider and the same
      // two cached schedulers. The repository provider is read from the outer component here, so
      // it must already be assigned when this component is built.
      this.provideComicFavoriteRefreshUseCaseProvider =
          DoubleCheck.provider(
              ComicFavoriteModule_ProvideComicFavoriteRefreshUseCaseFactory.create(
                  comicFavoriteModule,
                  DaggerUserComponent.this.comicFavoriteRepositoryProvider,
                  provideIoSchedulerProvider,
                  provideUiSchedulerProvider));
      this.provideComicFavoriteLoadMoreUseCaseProvider =
          DoubleCheck.provider(
              ComicFavoriteModule_ProvideComicFavoriteLoadMoreUseCaseFactory.create(
                  comicFavoriteModule,
                  DaggerUserComponent.this.comicFavoriteRepositoryProvider,
                  provideIoSchedulerProvider,
                  provideUiSchedulerProvider));
      this.provideComicFavoriteGetListUseCaseProvider =
          DoubleCheck.provider(
              ComicFavoriteModule_ProvideComicFavoriteGetListUseCaseFactory.create(
                  comicFavoriteModule,
                  DaggerUserComponent.this.comicFavoriteRepositoryProvider,
                  provideIoSchedulerProvider,
                  provideUiSchedulerProvider));
      // Must follow the three use-case providers above, because their current values are captured
      // here.
      this.comicFavoriteRefreshPresenterProvider =
          DoubleCheck.provider(
              ComicFavoriteRefreshPresenter_Factory.create(
                  provideComicFavoriteRefreshUseCaseProvider,
                  provideComicFavoriteLoadMoreUseCaseProvider,
                  provideComicFavoriteGetListUseCaseProvider));
      this.provideDeleteComicFavoriteUseCaseProvider =
          DoubleCheck.provider(
              ComicFavoriteModule_ProvideDeleteComicFavoriteUseCaseFactory.create(
                  comicFavoriteModule,
                  DaggerUserComponent.this.comicFavoriteRepositoryProvider,
                  provideIoSchedulerProvider,
                  provideUiSchedulerProvider));
      this.provideUpdateFavoriteReadingHistoryUseCaseProvider =
          DoubleCheck.provider(
              ComicFavoriteModule_ProvideUpdateFavoriteReadingHistoryUseCaseFactory.create(
                  comicFavoriteModule,
                  DaggerUserComponent.this.comicFavoriteRepositoryProvider,
                  provideIoSchedulerProvider,
                  provideUiSchedulerProvider));
      // The refresh presenter passed in is the cached instance, so this presenter shares that
      // object with anything else holding comicFavoriteRefreshPresenterProvider. The get-list use
      // case is likewise the same instance the refresh presenter received.
      this.comicFavoritePresenterProvider =
          DoubleCheck.provider(
              ComicFavoritePresenter_Factory.create(
                  comicFavoriteRefreshPresenterProvider,
                  provideDeleteComicFavoriteUseCaseProvider,
                  provideComicFavoriteGetListUseCaseProvider,
                  provideUpdateFavoriteReadingHistoryUseCaseProvider));
      this.provideContextProvider =
          DoubleCheck.provider(ComicFavoriteModule_ProvideContextFactory.create(comicFavoriteModule));
      this.comicFavoriteAdapterProvider =
          DoubleCheck.provider(ComicFavoriteAdapter_Factory.create(comicFavoritePresenterProvider));
      // Receives the same cached adapter provider that inject hands to the fragment, so the list
      // view and the fragment hold one adapter.
      this.comicFavoriteRefreshListViewProvider =
          DoubleCheck.provider(
              ComicFavoriteRefreshListView_Factory.create(
                  provideContextProvider, comicFavoriteAdapterProvider));
    }

    @Override
    public void inject(ComicFavoriteFragment comicFavoriteFragment) {
      injectComicFavoriteFragment(comicFavoriteFragment);
    }

    /**
     * Members are set in the order presenter, list view, adapter. All three providers are cached,
     * so a second fragment injected through the same component gets the very same presenter, list
     * view and adapter as the first.
     */
    private ComicFavoriteFragment injectComicFavoriteFragment(ComicFavoriteFragment instance) {
      ComicFavoriteFragment_MembersInjector.injectPresenter(
          instance, comicFavoritePresenterProvider.get());
      ComicFavoriteFragment_MembersInjector.injectListView(
          instance, comicFavoriteRefreshListViewProvider.get());
      ComicFavoriteFragment_MembersInjector.injectAdapter(
          instance, comicFavoriteAdapterProvider.get());
      return instance;
    }
  }

  /**
   * Wires the vine profile screen on top of the shared vertical feed classes. As above, every
   * provider is cached per component instance.
   */
  private final class BProfileVineComponentImpl implements BProfileVineComponent {
    private SchedulerModule schedulerModule;

    private BProfileVineDataModule bProfileVineDataModule;

    private Provider<VerticalData> provideVerticalDataProvider;

    private BProfileVineRepositoryModule bProfileVineRepositoryModule;

    private Provider<String> provideVineChannelFromIdProvider;

    private Provider<VerticalDataSource> verticalDataSourceProvider;

    private Provider<GenericCardRepositoryHelper> provideGenericRepositoryHelperProvider;

    private Provider<VerticalRepository> provideVineVerticalRepositoryProvider;

    private Provider<Scheduler> provideIoSchedulerProvider;

    private Provider<Scheduler> provideUiSchedulerProvider;

    private BProfileVineTransformerModule bProfileVineTransformerModule;

    private Provider<Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>>> provideRefreshUseCaseTransformerProvider;

    private Provider<VerticalRefreshUseCase> verticalRefreshUseCaseProvider;

    private Provider<Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>>> provideLoadMoreUseCaseTransformerProvider;

    private Provider<VerticalLoadMoreUseCase> verticalLoadMoreUseCaseProvider;

    private Provider<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>> provideUpdateUseCaseTransformerProvider;

    private Provider<VerticalUpdateUseCase> verticalUpdateUseCaseProvider;

    private Provider<VerticalRefreshPresenter> verticalRefreshPresenterProvider;

    private Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider;

    private Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider;

    private Provider<VerticalPresenter> verticalPresenterProvider;

    private Provider<Context> provideContextProvider;

    private Provider<RefreshData> provideRefreshDataProvider;

    private Provider<AdFeedBackListenerImpl> adFeedBackListenerImplProvider;

    private Provider<ActionHelperRelatedData> actionHelperRelatedDataProvider;

    private Provider<ProfileVineAdapter> profileVineAdapterProvider;

    private Provider<RecyclerView.LayoutManager> provideLayoutManagerProvider;

    private Provider<RecyclerView.ItemAnimator> provideItemAnimatorProvider;

    private Provider<RecyclerView.ItemDecoration> provideItemDecorationProvider;

    private Provider<NewsRecyclerViewV2> newsRecyclerViewV2Provider;

    /**
     * The data module is the only external input. The repository, scheduler and transformer
     * modules are created inside initialize.
     */
    private BProfileVineComponentImpl(BProfileVineDataModule bProfileVineDataModuleParam) {
      initialize(bProfileVineDataModuleParam);
    }

    /**
     * As in the comic component, fields must be assigned in dependency order, because each factory
     * captures the provider values passed to it when it is created.
     */
    private void initialize(final BProfileVineDataModule bProfileVineDataModuleParam) {
      // A null data module fails here with NullPointerException, before any provider is built.
      this.bProfileVineDataModule = Preconditions.checkNotNull(bProfileVineDataModuleParam);
      // The same data module is passed to the VerticalModule factories on 216, 220, 236 and 237.
      // It therefore supplies the vertical data, repository helper, context and refresh data, as
      // well as the channel id on 218.
      this.provideVerticalDataProvider = DoubleCheck.provider(VerticalModule_ProvideVerticalDataFactory.create(bProfileVineDataModule));
      this.bProfileVineRepositoryModule = new BProfileVineRepositoryModule();
      this.provideVineChannelFromIdProvider = DoubleCheck.provider(BProfileVineDataModule_ProvideVineChannelFromIdFactory.create(bProfileVineDataModule));
      this.verticalDataSourceProvider = DoubleCheck.provider(VerticalDataSource_Factory.create());
      this.provideGenericRepositoryHelperProvider = DoubleCheck.provider(VerticalModule_ProvideGenericRepositoryHelperFactory.create(bProfileVineDataModule));
      // The only use of the root's vine repository factory provider. The channel id, data source
      // and helper are all cached, so the one repository is built from a single set of them.
      this.provideVineVerticalRepositoryProvider = DoubleCheck.provider(BProfileVineRepositoryModule_ProvideVineVerticalRepositoryFactory.create(bProfileVineRepositoryModule, provideVineChannelFromIdProvider, vineProfileRepositoryFactoryProvider, verticalDataSourceProvider, provideGenericRepositoryHelperProvider));
      this.schedulerModule = new SchedulerModule();
      this.provideIoSchedulerProvider = DoubleCheck.provider(SchedulerModule_ProvideIoSchedulerFactory.create(schedulerModule));
      this.provideUiSchedulerProvider = DoubleCheck.provider(SchedulerModule_ProvideUiSchedulerFactory.create(schedulerModule));
      this.bProfileVineTransformerModule = new BProfileVineTransformerModule();
      this.provideRefreshUseCaseTransformerProvider = DoubleCheck.provider(BProfileVineTransformerModule_ProvideRefreshUseCaseTransformerFactory.create(bProfileVineTransformerModule));
      // Refresh, load-more and update share one cached repository and one scheduler pair. They
      // differ only in the transformer set each receives.
      this.verticalRefreshUseCaseProvider = DoubleCheck.provider(VerticalRefreshUseCase_Factory.create(provideVineVerticalRepositoryProvider, provideIoSchedulerProvider, provideUiSchedulerProvider, provideRefreshUseCaseTransformerProvider));
      this.provideLoadMoreUseCaseTransformerProvider = DoubleCheck.provider(BProfileVineTransformerModule_ProvideLoadMoreUseCaseTransformerFactory.create(bProfileVineTransformerModule));
      this.verticalLoadMoreUseCaseProvider = DoubleCheck.provider(VerticalLoadMoreUseCase_Factory.create(provideVineVerticalRepositoryProvider, provideIoSchedulerProvider, provideUiSchedulerProvider, provideLoadMoreUseCaseTransformerProvider));
      this.provideUpdateUseCaseTransformerProvider = DoubleCheck.provider(BProfileVineTransformerModule_ProvideUpdateUseCaseTransformerFactory.create(bProfileVineTransformerModule));
      this.verticalUpdateUseCaseProvider = DoubleCheck.provider(VerticalUpdateUseCase_Factory.create(provideVineVerticalRepositoryProvider, provideIoSchedulerProvider, provideUiSchedulerProvider, provideUpdateUseCaseTransformerProvider));
      this.verticalRefreshPresenterProvider = DoubleCheck.provider(VerticalRefreshPresenter_Factory.create(verticalRefreshUseCaseProvider, verticalLoadMoreUseCaseProvider, verticalUpdateUseCaseProvider));
      // The raw cast passes the vertical repository provider where the factory declares another
      // provider type. The element type is not checked at compile time, so a mismatch would only
      // surface at run time as a ClassCastException when the use case is built.
      this.increaseRefCountUseCaseProvider = DoubleCheck.provider(IncreaseRefCountUseCase_Factory.create((Provider) provideVineVerticalRepositoryProvider, provideIoSchedulerProvider, provideUiSchedulerProvider));
      this.decreaseRefCountUseCaseProvider = DoubleCheck.provider(DecreaseRefCountUseCase_Factory.create((Provider) provideVineVerticalRepositoryProvider, provideIoSchedulerProvider, provideUiSchedulerProvider));
      // The ref-count use cases share the repository instance the refresh, load-more and update
      // use cases use.
      this.verticalPresenterProvider = DoubleCheck.provider(VerticalPresenter_Factory.create(provideVerticalDataProvider, verticalRefreshPresenterProvider, increaseRefCountUseCaseProvider, decreaseRefCountUseCaseProvider));
      this.provideContextProvider = DoubleCheck.provider(VerticalModule_ProvideContextFactory.create(bProfileVineDataModule));
      this.provideRefreshDataProvider = DoubleCheck.provider(VerticalModule_ProvideRefreshDataFactory.create(bProfileVineDataModule));
      // The listener gets the presenter provider. Since that provider is cached, it ends up with
      // the same presenter injected into the fragment.
      this.adFeedBackListenerImplProvider = DoubleCheck.provider(AdFeedBackListenerImpl_Factory.create(provideContextProvider, (Provider) verticalPresenterProvider));
      this.actionHelperRelatedDataProvider = DoubleCheck.provider(ActionHelperRelatedData_Factory.create(provideRefreshDataProvider, provideContextProvider, adFeedBackListenerImplProvider));
      // The adapter built here is the one the recycler view on 244 receives and the one injected
      // into the fragment, so all three refer to one object.
      this.profileVineAdapterProvider = DoubleCheck.provider(ProfileVineAdapter_Factory.create(provideContextProvider, actionHelperRelatedDataProvider, (Provider) verticalPresenterProvider));
      // Layout manager and item decoration are built from the module's context. The animator takes
      // no inputs.
      this.provideLayoutManagerProvider = DoubleCheck.provider(BProfileGridFeedModule_ProvideLayoutManagerFactory.create(provideContextProvider));
      this.provideItemAnimatorProvider = DoubleCheck.provider(BProfileGridFeedModule_ProvideItemAnimatorFactory.create());
      this.provideItemDecorationProvider = DoubleCheck.provider(BProfileGridFeedModule_ProvideItemDecorationFactory.create(provideContextProvider));
      this.newsRecyclerViewV2Provider = DoubleCheck.provider(NewsRecyclerViewV2_Factory.create(provideContextProvider, (Provider) profileVineAdapterProvider, provideLayoutManagerProvider, provideItemAnimatorProvider, provideItemDecorationProvider));
    }

    @Override
    public void inject(BProfileVineFragment bProfileVineFragment) {
      injectBProfileVineFragment(bProfileVineFragment);
    }

    // Members are injected twice: once through the base vertical fragment's injector and once through the subclass's own.
    private BProfileVineFragment injectBProfileVineFragment(BProfileVineFragment instance) {
      // Because every provider here is cached, the second round of calls returns the objects from
      // the first round. Both the base and subclass fields end up pointing at one presenter, one
      // list view and one adapter.
      VerticalFragment_MembersInjector.injectPresenter(instance, verticalPresenterProvider.get());
      VerticalFragment_MembersInjector.injectNewsListView(instance, newsRecyclerViewV2Provider.get());
      VerticalFragment_MembersInjector.injectNewsListViewAdapter(instance, profileVineAdapterProvider.get());
      BProfileVineFragment_MembersInjector.injectPresenter(instance, verticalPresenterProvider.get());
      BProfileVineFragment_MembersInjector.injectNewsListView(instance, newsRecyclerViewV2Provider.get());
      BProfileVineFragment_MembersInjector.injectNewsListViewAdapter(instance, profileVineAdapterProvider.get());
      return instance;
    }
  }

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

    private Provider<NewsRecyclerViewV2> newsRecyclerViewV2Provider;

    private Provider<Context> provideContextProvider;

    private Provider<Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>>> provideRefreshUseCaseTransformerProvider;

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
            this.bindAdapterProvider = DoubleCheck.provider((Provider) profileFeedAdapterProvider);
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

        private SchedulerModule schedulerModule;

        private Provider<Scheduler> provideUiSchedulerProvider;

        private Provider<RefreshUseCase<Card, NewsRelatedRequest, NewsRelatedResponse>> provideRefreshUseCaseProvider;

        private Provider<LoadMoreUseCase<Card, NewsRelatedRequest, NewsRelatedResponse>> provideLoadMoreUseCaseProvider;

        /**
         * All wiring happens eagerly in the constructor. A null module fails here with a
         * NullPointerException, not later during injection.
         */
        private NewsRelatedComponentImpl(NewsRelatedModule pNewsRelatedModule) {
            initialize(pNewsRelatedModule);
        }

        /**
         * The order of assignments matters. Each create call captures whichever provider reference
         * the field holds at that moment, so every dependency must be assigned before anything
         * that consumes it. If the scheduler providers were moved below the use cases, the use
         * cases would capture null.
         */
        @SuppressWarnings("unchecked")
        private void initialize(NewsRelatedModule pNewsRelatedModule) {
            this.newsRelatedModule = Preconditions.checkNotNull(pNewsRelatedModule);
            // A fresh module is built for each component, so the memoized schedulers belong to
            // this component and are not shared with sibling components.
            this.schedulerModule = new SchedulerModule();
            // DoubleCheck memoizes the result, so the first get() creates the scheduler and every
            // later call returns that same instance, even across threads.
            this.provideIoSchedulerProvider =
                    DoubleCheck.provider(SchedulerModule_ProvideIoSchedulerFactory.create(schedulerModule));
            this.provideUiSchedulerProvider =
                    DoubleCheck.provider(SchedulerModule_ProvideUiSchedulerFactory.create(schedulerModule));
            // The refresh, load-more and get-list use cases all use the same repository and
            // scheduler pair. Swapping the io and ui arguments would run repository work on the UI
            // scheduler.
            this.provideRefreshUseCaseProvider = DoubleCheck.provider(NewsRelatedModule_ProvideRefreshUseCaseFactory
                    .create(newsRelatedModule, newsRelatedRepositoryProvider, provideIoSchedulerProvider,
                            provideUiSchedulerProvider));
            this.provideLoadMoreUseCaseProvider = DoubleCheck.provider(NewsRelatedModule_ProvideLoadMoreUseCaseFactory
                    .create(newsRelatedModule, newsRelatedRepositoryProvider, provideIoSchedulerProvider,
                            provideUiSchedulerProvider));
            this.provideGetListUseCaseProvider = DoubleCheck.provider(NewsRelatedModule_ProvideGetListUseCaseFactory
                    .create(newsRelatedModule, newsRelatedRepositoryProvider, provideIoSchedulerProvider,
                            provideUiSchedulerProvider));
            // Unlike the other use cases here, the ref-count use cases are built by their own
            // factories instead of the module. They still receive the same repository and both
            // schedulers.
            this.increaseRefCountUseCaseProvider = DoubleCheck.provider(IncreaseRefCountUseCase_Factory
                    .create((Provider) newsRelatedRepositoryProvider, provideIoSchedulerProvider, provideUiSchedulerProvider));
            this.decreaseRefCountUseCaseProvider = DoubleCheck.provider(DecreaseRefCountUseCase_Factory
                    .create((Provider) newsRelatedRepositoryProvider, provideIoSchedulerProvider, provideUiSchedulerProvider));
            // The presenter is created last because it needs all five use-case providers. Because
            // it is memoized, every inject call on this component hands out the same presenter
            // instance.
            this.createPresenterProvider = DoubleCheck.provider(NewsRelatedModule_CreatePresenterFactory
                    .create(newsRelatedModule, provideRefreshUseCaseProvider, provideLoadMoreUseCaseProvider,
                            provideGetListUseCaseProvider, increaseRefCountUseCaseProvider,
                            decreaseRefCountUseCaseProvider));
        }

        @Override
        public void inject(NewsActivity pActivity) {
            injectNewsActivity(pActivity);
        }

        /**
         * Sets the related-presenter field on the activity. The first call creates the presenter
         * and its whole use-case graph; later calls reuse them.
         */
        private NewsActivity injectNewsActivity(NewsActivity pInstance) {
            NewsActivity_MembersInjector.injectMRelatedPresenter(pInstance, createPresenterProvider.get());
            return pInstance;
        }
    }

    private final class VineSingleComponentImpl implements VineSingleComponent {

        private VineSingleModule vineSingleModule;

        private Provider<VineDirectRepository> vineDirectRepositoryProvider;

        private SchedulerModule schedulerModule;

        private Provider<Scheduler> provideIoSchedulerProvider;

        private Provider<Scheduler> provideUiSchedulerProvider;

        private Provider<FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository> provideUpdateUseCaseProvider;

        private Provider<RefreshUseCase<Card, VineDirectRequest, RefreshResponse<Card>>> provideRefreshUseCaseProvider;

        private Provider<IncreaseRefCountUseCase> provideIncreaseRefCountUseCaseProvider;

        private Provider<DecreaseRefCountUseCase> provideDecreaseRefCountUseCaseProvider;

        private Provider<VineContract.Presenter> createPresenterProvider;

        private VineSingleComponentImpl(VineSingleModule pVineSingleModule) {
            initialize(pVineSingleModule);
        }

    /**
     * Each provider is assigned before a later factory receives it. A factory keeps the provider
     * reference it was handed, so moving an assignment below its first use would pass null into
     * that factory.
     */
    private void initialize(final VineSingleModule vineSingleModule)
    {
      // A null module throws NullPointerException here, before any provider is created.
      this.vineSingleModule = Preconditions.checkNotNull(vineSingleModule);
      // DoubleCheck memoizes the value. The first get() builds the repository, and every later
      // get() on this component returns that same object. As a result, the refresh, ref-count and
      // update use cases below all share one repository per component.
      this.vineDirectRepositoryProvider =
          DoubleCheck.provider(
              VineDirectRepository_Factory.create(genericCardRepositoryHelperProvider));
      // A new SchedulerModule is created for each component. Its schedulers are memoized per
      // component, not shared between components.
      this.schedulerModule = new SchedulerModule();
      this.provideIoSchedulerProvider =
          DoubleCheck.provider(SchedulerModule_ProvideIoSchedulerFactory.create(schedulerModule));
      this.provideUiSchedulerProvider =
          DoubleCheck.provider(SchedulerModule_ProvideUiSchedulerFactory.create(schedulerModule));
      this.provideRefreshUseCaseProvider =
          DoubleCheck.provider(
              VineSingleModule_ProvideRefreshUseCaseFactory.create(
                  vineSingleModule,
                  vineDirectRepositoryProvider,
                  provideIoSchedulerProvider,
                  provideUiSchedulerProvider));
      // The ref-count use cases receive only the UI scheduler. Refresh and update also receive the
      // IO scheduler.
      this.provideIncreaseRefCountUseCaseProvider =
          DoubleCheck.provider(
              VineSingleModule_ProvideIncreaseRefCountUseCaseFactory.create(
                  vineSingleModule, vineDirectRepositoryProvider, provideUiSchedulerProvider));
      this.provideDecreaseRefCountUseCaseProvider =
          DoubleCheck.provider(
              VineSingleModule_ProvideDecreaseRefCountUseCaseFactory.create(
                  vineSingleModule, vineDirectRepositoryProvider, provideUiSchedulerProvider));
      this.provideUpdateUseCaseProvider =
          DoubleCheck.provider(
              VineSingleModule_ProvideUpdateUseCaseFactory.create(
                  vineSingleModule,
                  vineDirectRepositoryProvider,
                  provideIoSchedulerProvider,
                  provideUiSchedulerProvider));
      // The presenter is built lazily on the first inject and cached after that. Injecting two
      // activities through the same component instance gives both of them the same presenter.
      this.createPresenterProvider =
          DoubleCheck.provider(
              VineSingleModule_CreatePresenterFactory.create(
                  vineSingleModule,
                  provideRefreshUseCaseProvider,
                  provideIncreaseRefCountUseCaseProvider,
                  provideDecreaseRefCountUseCaseProvider,
                  provideUpdateUseCaseProvider));
    }

    @Override
    public void inject(VineActivity activity)
    {
      injectVineActivity(activity);
    }

    /**
     * Sets only the presenter field. Returns the same instance it was given; inject discards the
     * return value.
     */
    private VineActivity injectVineActivity(VineActivity instance)
    {
      VineActivity_MembersInjector.injectMPresenter(instance, createPresenterProvider.get());
      return instance;
    }
    }

    /**
     * Wires the topic presenter for VineActivity, backed by a topic repository built from the
     * shared channel data source.
     */
    private final class VineTopicComponentImpl implements VineTopicComponent {

        private VineTopicModule vineTopicModule;

        private Provider<GenericCardRepositoryHelper> provideGenericRepositoryHelperProvider;

        private Provider<VineTopicRepository> vineTopicRepositoryProvider;

        private SchedulerModule schedulerModule;

        private Provider<Scheduler> provideIoSchedulerProvider;

        private Provider<Scheduler> provideUiSchedulerProvider;

        private Provider<FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository> provideUpdateUseCaseProvider;

        private Provider<RefreshUseCase<Card, VineTopicRequest, VineResponse>> provideRefreshUseCaseProvider;

        private Provider<LoadMoreUseCase<Card, VineTopicRequest, VineResponse>> provideLoadMoreUseCaseProvider;

        private Provider<IncreaseRefCountUseCase> provideIncreaseRefCountUseCaseProvider;

        private Provider<DecreaseRefCountUseCase> provideDecreaseRefCountUseCaseProvider;

        private Provider<VineContract.Presenter> createPresenterProvider;

        private VineTopicComponentImpl(VineTopicModule pVineTopicModule) {
            initialize(pVineTopicModule);
        }

        /**
         * The repository depends on the helper provider, so the helper has to be assigned first.
         * Every use case below depends on the repository, and the presenter depends on all of the
         * use cases.
         */
        @SuppressWarnings("unchecked")
        private void initialize(VineTopicModule pVineTopicModule) {
            this.vineTopicModule = Preconditions.checkNotNull(pVineTopicModule);
            // Each topic component gets its own memoized helper. It comes from the module, not
            // from the outer genericCardRepositoryHelperProvider.
            this.provideGenericRepositoryHelperProvider =
                    DoubleCheck.provider(VineTopicModule_ProvideGenericRepositoryHelperFactory
                            .create(vineTopicModule));
            this.vineTopicRepositoryProvider = DoubleCheck
                    .provider(VineTopicRepository_Factory
                            .create(vineChannelDataSourceProvider, provideGenericRepositoryHelperProvider));
            this.schedulerModule = new SchedulerModule();
            this.provideIoSchedulerProvider =
                    DoubleCheck.provider(SchedulerModule_ProvideIoSchedulerFactory.create(schedulerModule));
            this.provideUiSchedulerProvider =
                    DoubleCheck.provider(SchedulerModule_ProvideUiSchedulerFactory.create(schedulerModule));
            this.provideRefreshUseCaseProvider = DoubleCheck.provider(VineTopicModule_ProvideRefreshUseCaseFactory
                    .create(vineTopicModule, vineTopicRepositoryProvider, provideIoSchedulerProvider,
                            provideUiSchedulerProvider));
            this.provideLoadMoreUseCaseProvider = DoubleCheck.provider(VineTopicModule_ProvideLoadMoreUseCaseFactory
                    .create(vineTopicModule, vineTopicRepositoryProvider, provideIoSchedulerProvider,
                            provideUiSchedulerProvider));
            // The ref-count use cases here take only the UI scheduler. The other use cases in this
            // component take both io and ui schedulers.
            this.provideIncreaseRefCountUseCaseProvider =
                    DoubleCheck.provider(VineTopicModule_ProvideIncreaseRefCountUseCaseFactory
                            .create(vineTopicModule, vineTopicRepositoryProvider, provideUiSchedulerProvider));
            this.provideDecreaseRefCountUseCaseProvider =
                    DoubleCheck.provider(VineTopicModule_ProvideDecreaseRefCountUseCaseFactory
                            .create(vineTopicModule, vineTopicRepositoryProvider, provideUiSchedulerProvider));
            // The update use case is assigned after the ref-count ones but before the presenter.
            // Its position relative to the other use cases does not matter, because none of them
            // consume it.
            this.provideUpdateUseCaseProvider = DoubleCheck.provider(VineTopicModule_ProvideUpdateUseCaseFactory
                    .create(vineTopicModule, vineTopicRepositoryProvider, provideIoSchedulerProvider,
                            provideUiSchedulerProvider));
            // Argument order follows the module's create signature: refresh, load more, increase,
            // decrease, then update. Reordering these providers compiles only if the types line
            // up, and several of them share generic shapes.
            this.createPresenterProvider = DoubleCheck.provider(VineTopicModule_CreatePresenterFactory
                    .create(vineTopicModule, provideRefreshUseCaseProvider, provideLoadMoreUseCaseProvider,
                            provideIncreaseRefCountUseCaseProvider, provideDecreaseRefCountUseCaseProvider,
                            provideUpdateUseCaseProvider));
        }

        @Override
        public void inject(VineActivity pActivity) {
            injectVineActivity(pActivity);
        }

        /**
         * The topic, profile and action components all inject the same mPresenter field. The
         * component used to inject the activity determines which presenter it receives.
         */
        private VineActivity injectVineActivity(VineActivity pInstance) {
            VineActivity_MembersInjector.injectMPresenter(pInstance, createPresenterProvider.get());
            return pInstance;
        }
    }

    /**
     * Wires the profile presenter for VineActivity. It supports refresh only; there is no
     * load-more or ref-count use case.
     */
    private final class VineProfileComponentImpl implements VineProfileComponent {

        private VineProfileModule vineProfileModule;

        private Provider<VineWrapper> provideVineProfileRepositoryProvider;

        private SchedulerModule schedulerModule;

        private Provider<Scheduler> provideIoSchedulerProvider;

        private Provider<Scheduler> provideUiSchedulerProvider;

        private Provider<RefreshUseCase<Card, RefreshRequest, VineResponse>> provideRefreshUseCaseProvider;

        private Provider<VineContract.Presenter> createPresenterProvider;

        private VineProfileComponentImpl(VineProfileModule pVineProfileModule) {
            initialize(pVineProfileModule);
        }

        @SuppressWarnings("unchecked")
        private void initialize(VineProfileModule pVineProfileModule) {
            this.vineProfileModule = Preconditions.checkNotNull(pVineProfileModule);
            // Builds the VineWrapper from the outer repository-factory provider. That provider
            // must already be set when this component is constructed.
            this.provideVineProfileRepositoryProvider =
                    DoubleCheck.provider(VineProfileModule_ProvideVineProfileRepositoryFactory
                            .create(vineProfileModule, vineProfileRepositoryFactoryProvider));
            this.schedulerModule = new SchedulerModule();
            this.provideIoSchedulerProvider =
                    DoubleCheck.provider(SchedulerModule_ProvideIoSchedulerFactory.create(schedulerModule));
            this.provideUiSchedulerProvider =
                    DoubleCheck.provider(SchedulerModule_ProvideUiSchedulerFactory.create(schedulerModule));
            this.provideRefreshUseCaseProvider = DoubleCheck.provider(VineProfileModule_ProvideRefreshUseCaseFactory
                    .create(vineProfileModule, provideVineProfileRepositoryProvider, provideIoSchedulerProvider,
                            provideUiSchedulerProvider));
            this.createPresenterProvider = DoubleCheck.provider(VineProfileModule_CreatePresenterFactory
                    .create(vineProfileModule, provideRefreshUseCaseProvider));
        }

        @Override
        public void inject(VineActivity pActivity) {
            injectVineActivity(pActivity);
        }

        private VineActivity injectVineActivity(VineActivity pInstance) {
            VineActivity_MembersInjector.injectMPresenter(pInstance, createPresenterProvider.get());
            return pInstance;
        }
    }

    /**
     * Wires the template presenter for VineActivity on top of a direct repository. The repository
     * is built from the outer generic helper provider.
     */
    private final class VineActionComponentImpl implements VineActionComponent {

        private VineTemplateModule vineTemplateModule;

        private Provider<VineDirectRepository> vineDirectRepositoryProvider;

        private SchedulerModule schedulerModule;

        private Provider<Scheduler> provideIoSchedulerProvider;

        private Provider<Scheduler> provideUiSchedulerProvider;

        private Provider<RefreshUseCase<Card, VineDirectRequest, RefreshResponse<Card>>> provideRefreshUseCaseProvider;

        private Provider<LoadMoreUseCase<Card, VineDirectRequest, RefreshResponse<Card>>> provideLoadMoreUseCaseProvider;

        private Provider<IncreaseRefCountUseCase> provideIncreaseRefCountUseCaseProvider;

        private Provider<DecreaseRefCountUseCase> provideDecreaseRefCountUseCaseProvider;

        private Provider<FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository> provideUpdateUseCaseProvider;

        private Provider<VineContract.Presenter> createPresenterProvider;

        private VineActionComponentImpl(VineTemplateModule pVineTemplateModule) {
            initialize(pVineTemplateModule);
        }

        @SuppressWarnings("unchecked")
        private void initialize(VineTemplateModule pVineTemplateModule) {
            this.vineTemplateModule = Preconditions.checkNotNull(pVineTemplateModule);
            // The outer helper provider is captured here. If that outer field changes later, this
            // component keeps the reference it captured at this point.
            this.vineDirectRepositoryProvider =
                    DoubleCheck.provider(VineDirectRepository_Factory.create(genericCardRepositoryHelperProvider));
            this.schedulerModule = new SchedulerModule();
            this.provideIoSchedulerProvider =
                    DoubleCheck.provider(SchedulerModule_ProvideIoSchedulerFactory.create(schedulerModule));
            this.provideUiSchedulerProvider =
                    DoubleCheck.provider(SchedulerModule_ProvideUiSchedulerFactory.create(schedulerModule));
            this.provideRefreshUseCaseProvider = DoubleCheck.provider(VineTemplateModule_ProvideRefreshUseCaseFactory
                    .create(vineTemplateModule, vineDirectRepositoryProvider, provideIoSchedulerProvider,
                            provideUiSchedulerProvider));
            this.provideLoadMoreUseCaseProvider = DoubleCheck.provider(VineTemplateModule_ProvideLoadMoreUseCaseFactory
                    .create(vineTemplateModule, vineDirectRepositoryProvider, provideIoSchedulerProvider,
                            provideUiSchedulerProvider));
            // As in the topic component, the ref-count use cases receive the repository and the UI
            // scheduler only.
            this.provideIncreaseRefCountUseCaseProvider =
                    DoubleCheck.provider(VineTemplateModule_ProvideIncreaseRefCountUseCaseFactory
                            .create(vineTemplateModule, vineDirectRepositoryProvider, provideUiSchedulerProvider));
            this.provideDecreaseRefCountUseCaseProvider =
                    DoubleCheck.provider(VineTemplateModule_ProvideDecreaseRefCountUseCaseFactory
                            .create(vineTemplateModule, vineDirectRepositoryProvider, provideUiSchedulerProvider));
            this.provideUpdateUseCaseProvider = DoubleCheck.provider(VineTemplateModule_ProvideUpdateUseCaseFactory
                    .create(vineTemplateModule, vineDirectRepositoryProvider, provideIoSchedulerProvider,
                            provideUiSchedulerProvider));
            // Argument order follows the template module's create signature: refresh, load more,
            // increase, decrease, then update.
            this.createPresenterProvider = DoubleCheck.provider(VineTemplateModule_CreatePresenterFactory
                    .create(vineTemplateModule, provideRefreshUseCaseProvider, provideLoadMoreUseCaseProvider,
                            provideIncreaseRefCountUseCaseProvider, provideDecreaseRefCountUseCaseProvider,
                            provideUpdateUseCaseProvider));
        }

        @Override
        public void inject(VineActivity pActivity) {
            injectVineActivity(pActivity);
        }

        private VineActivity injectVineActivity(VineActivity pInstance) {
            VineActivity_MembersInjector.injectMPresenter(pInstance, createPresenterProvider.get());
            return pInstance;
        }
    }

  private final class VineDirectComponentImpl implements VineDirectComponent
  {
    /**
     * Direct variant: the same repository and schedulers as the single variant, plus a load-more
     * use case.
     */
    private VineDirectModule vineDirectModule;
    private Provider<VineDirectRepository> vineDirectRepositoryProvider;
    private SchedulerModule schedulerModule;
    private Provider<Scheduler> provideIoSchedulerProvider;
    private Provider<Scheduler> provideUiSchedulerProvider;
    private Provider<RefreshUseCase<Card, VineDirectRequest, RefreshResponse<Card>>> 
        provideRefreshUseCaseProvider;
    private Provider<LoadMoreUseCase<Card, VineDirectRequest, RefreshResponse<Card>>> 
        provideLoadMoreUseCaseProvider;
    private Provider<IncreaseRefCountUseCase> provideIncreaseRefCountUseCaseProvider;
    private Provider<DecreaseRefCountUseCase> provideDecreaseRefCountUseCaseProvider;
    private Provider<
            FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository> 
        provideUpdateUseCaseProvider;
    private Provider<VineContract.Presenter> createPresenterProvider;

    /**
     * Every provider is set up once, here at construction. Nothing in this class reassigns them.
     */
    private VineDirectComponentImpl(VineDirectModule vineDirectModuleParam)
    {
      initialize(vineDirectModuleParam);
    }

    private void initialize(final VineDirectModule vineDirectModule)
    {
      this.vineDirectModule = Preconditions.checkNotNull(vineDirectModule);
      this.vineDirectRepositoryProvider =
          DoubleCheck.provider(
              VineDirectRepository_Factory.create(genericCardRepositoryHelperProvider));
      this.schedulerModule = new SchedulerModule();
      this.provideIoSchedulerProvider =
          DoubleCheck.provider(SchedulerModule_ProvideIoSchedulerFactory.create(schedulerModule));
      this.provideUiSchedulerProvider =
          DoubleCheck.provider(SchedulerModule_ProvideUiSchedulerFactory.create(schedulerModule));
      this.provideRefreshUseCaseProvider =
          DoubleCheck.provider(
              VineDirectModule_ProvideRefreshUseCaseFactory.create(
                  vineDirectModule,
                  vineDirectRepositoryProvider,
                  provideIoSchedulerProvider,
                  provideUiSchedulerProvider));
      // Load-more shares the memoized repository with refresh, so both act on the same card list.
      this.provideLoadMoreUseCaseProvider =
          DoubleCheck.provider(
              VineDirectModule_ProvideLoadMoreUseCaseFactory.create(
                  vineDirectModule,
                  vineDirectRepositoryProvider,
                  provideIoSchedulerProvider,
                  provideUiSchedulerProvider));
      this.provideIncreaseRefCountUseCaseProvider =
          DoubleCheck.provider(
              VineDirectModule_ProvideIncreaseRefCountUseCaseFactory.create(
                  vineDirectModule, vineDirectRepositoryProvider, provideUiSchedulerProvider));
      this.provideDecreaseRefCountUseCaseProvider =
          DoubleCheck.provider(
              VineDirectModule_ProvideDecreaseRefCountUseCaseFactory.create(
                  vineDirectModule, vineDirectRepositoryProvider, provideUiSchedulerProvider));
      this.provideUpdateUseCaseProvider =
          DoubleCheck.provider(
              VineDirectModule_ProvideUpdateUseCaseFactory.create(
                  vineDirectModule,
                  vineDirectRepositoryProvider,
                  provideIoSchedulerProvider,
                  provideUiSchedulerProvider));
      // This presenter receives load-more in addition to the use cases the single variant passes.
      this.createPresenterProvider =
          DoubleCheck.provider(
              VineDirectModule_CreatePresenterFactory.create(
                  vineDirectModule,
                  provideRefreshUseCaseProvider,
                  provideLoadMoreUseCaseProvider,
                  provideIncreaseRefCountUseCaseProvider,
                  provideDecreaseRefCountUseCaseProvider,
                  provideUpdateUseCaseProvider));
    }

    @Override
    public void inject(VineActivity activity)
    {
      injectVineActivity(activity);
    }

    private VineActivity injectVineActivity(VineActivity instance)
    {
      // Only the presenter field is injected; the returned instance is the one passed in.
      VineActivity_MembersInjector.injectMPresenter(instance, createPresenterProvider.get());
      return instance;
    }
  }

  private final class VineVideoCollectionComponentImpl implements VineVideoCollectionComponent
  {
    /**
     * Collection variant: built on NormalChannelRepository with NormalChannelRequest and
     * ChannelResponse, and adds a read-cache use case.
     */
    private VineVideoCollectionModule vineVideoCollectionModule;
    private Provider<GenericCardRepositoryHelper> provideGenericRepositoryHelperProvider;
    private Provider<NormalChannelRepository> provideNormalChannelRepositoryProvider;
    private SchedulerModule schedulerModule;
    private Provider<Scheduler> provideIoSchedulerProvider;
    private Provider<Scheduler> provideUiSchedulerProvider;
    private Provider<RefreshUseCase<Card, NormalChannelRequest, ChannelResponse>> 
        provideRefreshUseCaseProvider;
    private Provider<LoadMoreUseCase<Card, NormalChannelRequest, ChannelResponse>> 
        provideLoadMoreUseCaseProvider;
    private Provider<ReadCacheUseCase<Card>> provideReadCacheUseCaseProvider;
    private Provider<IncreaseRefCountUseCase> provideIncreaseRefCountUseCaseProvider;
    private Provider<DecreaseRefCountUseCase> provideDecreaseRefCountUseCaseProvider;
    private Provider<
            FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository> 
        provideUpdateUseCaseProvider;
    private Provider<VineContract.Presenter> createPresenterProvider;

    /**
     * Every provider is set up once, here at construction. Nothing in this class reassigns them.
     */
    private VineVideoCollectionComponentImpl(VineVideoCollectionModule
                                                 vineVideoCollectionModuleParam)
    {
      initialize(vineVideoCollectionModuleParam);
    }

    private void initialize(final VineVideoCollectionModule vineVideoCollectionModule)
    {
      this.vineVideoCollectionModule = Preconditions.checkNotNull(vineVideoCollectionModule);
      // This variant takes its repository helper from its own module rather than from the root's
      // shared genericCardRepositoryHelperProvider. The repository built below therefore uses a
      // helper that belongs to this component.
      this.provideGenericRepositoryHelperProvider =
          DoubleCheck.provider(
              VineVideoCollectionModule_ProvideGenericRepositoryHelperFactory
                  .create(vineVideoCollectionModule));
      // The repository factory and the local, remote and offline data sources come from the root
      // component. Only the helper argument is specific to this component.
      this.provideNormalChannelRepositoryProvider =
          DoubleCheck.provider(
              VineVideoCollectionModule_ProvideNormalChannelRepositoryFactory.create(
                  vineVideoCollectionModule,
                  normalChannelRepositoryFactoryProvider,
                  normalChannelLocalDataSourceProvider,
                  normalChannelRemoteDataSourceProvider,
                  normalChannelOfflineDataSourceProvider,
                  provideGenericRepositoryHelperProvider));
      this.schedulerModule = new SchedulerModule();
      this.provideIoSchedulerProvider =
          DoubleCheck.provider(SchedulerModule_ProvideIoSchedulerFactory.create(schedulerModule));
      this.provideUiSchedulerProvider =
          DoubleCheck.provider(SchedulerModule_ProvideUiSchedulerFactory.create(schedulerModule));
      this.provideRefreshUseCaseProvider =
          DoubleCheck.provider(
              VineVideoCollectionModule_ProvideRefreshUseCaseFactory.create(
                  vineVideoCollectionModule,
                  provideNormalChannelRepositoryProvider,
                  provideIoSchedulerProvider,
                  provideUiSchedulerProvider));
      this.provideLoadMoreUseCaseProvider =
          DoubleCheck.provider(
              VineVideoCollectionModule_ProvideLoadMoreUseCaseFactory.create(
                  vineVideoCollectionModule,
                  provideNormalChannelRepositoryProvider,
                  provideIoSchedulerProvider,
                  provideUiSchedulerProvider));
      // Read-cache appears only in the collection and channel variants. It uses the same memoized
      // repository as refresh and load-more.
      this.provideReadCacheUseCaseProvider =
          DoubleCheck.provider(
              VineVideoCollectionModule_ProvideReadCacheUseCaseFactory.create(
                  vineVideoCollectionModule,
                  provideNormalChannelRepositoryProvider,
                  provideIoSchedulerProvider,
                  provideUiSchedulerProvider));
      this.provideIncreaseRefCountUseCaseProvider =
          DoubleCheck.provider(
              VineVideoCollectionModule_ProvideIncreaseRefCountUseCaseFactory.create(
                  vineVideoCollectionModule,
                  provideNormalChannelRepositoryProvider,
                  provideUiSchedulerProvider));
      this.provideDecreaseRefCountUseCaseProvider =
          DoubleCheck.provider(
              VineVideoCollectionModule_ProvideDecreaseRefCountUseCaseFactory.create(
                  vineVideoCollectionModule,
                  provideNormalChannelRepositoryProvider,
                  provideUiSchedulerProvider));
      this.provideUpdateUseCaseProvider =
          DoubleCheck.provider(
              VineVideoCollectionModule_ProvideUpdateUseCaseFactory.create(
                  vineVideoCollectionModule,
                  provideNormalChannelRepositoryProvider,
                  provideIoSchedulerProvider,
                  provideUiSchedulerProvider));
      // The presenter receives six use cases, all memoized per component. Like the other variants,
      // it is created on the first inject.
      this.createPresenterProvider =
          DoubleCheck.provider(
              VineVideoCollectionModule_CreatePresenterFactory.create(
                  vineVideoCollectionModule,
                  provideRefreshUseCaseProvider,
                  provideLoadMoreUseCaseProvider,
                  provideReadCacheUseCaseProvider,
                  provideIncreaseRefCountUseCaseProvider,
                  provideDecreaseRefCountUseCaseProvider,
                  provideUpdateUseCaseProvider));
    }

    @Override
    public void inject(VineActivity activity)
    {
      injectVineActivity(activity);
    }

    private VineActivity injectVineActivity(VineActivity instance)
    {
      // Only the presenter field is injected; the returned instance is the one passed in.
      VineActivity_MembersInjector.injectMPresenter(instance, createPresenterProvider.get());
      return instance;
    }
  }

  /**
   * Channel variant: same request, response and use-case types as the collection variant.
   */
  private final class VineChannelComponentImpl implements VineChannelComponent
  {
    private VineChannelModule vineChannelModule;
    private Provider<GenericCardRepositoryHelper> provideGenericRepositoryHelperProvider;
    private Provider<NormalChannelRepository> provideNormalChannelRepositoryProvider;
    private SchedulerModule schedulerModule;
    private Provider<Scheduler> provideIoSchedulerProvider;
    private Provider<Scheduler> provideUiSchedulerProvider;
    private Provider<RefreshUseCase<Card, NormalChannelRequest, ChannelResponse>> 
        provideRefreshUseCaseProvider;
    private Provider<LoadMoreUseCase<Card, NormalChannelRequest, ChannelResponse>> 
        provideLoadMoreUseCaseProvider;
    private Provider<ReadCacheUseCase<Card>> provideReadCacheUseCaseProvider;
    private Provider<IncreaseRefCountUseCase> provideIncreaseRefCountUseCaseProvider;
    private Provider<DecreaseRefCountUseCase> provideDecreaseRefCountUseCaseProvider;
    private Provider<
            FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository> 
        provideUpdateUseCaseProvider;
    private Provider<VineContract.Presenter> createPresenterProvider;

    private VineChannelComponentImpl(VineChannelModule vineChannelModuleParam)
    {
      initialize(vineChannelModuleParam);
    }

    /**
     * The assignment order is the dependency order. Each factory receives provider references, not
     * values, so a provider must be assigned before it is passed on. For example, moving the
     * repository step above the helper step would hand the repository factory a null helper
     * provider.
     */
    private void initialize(final VineChannelModule vineChannelModule) {
      // A null module fails here with NullPointerException rather than later, inside the first
      // get().
      this.vineChannelModule = Preconditions.checkNotNull(vineChannelModule);
      // The helper is built only from the module and is created once per component. It is then
      // shared by the repository below.
      this.provideGenericRepositoryHelperProvider =
          DoubleCheck.provider(
              VineChannelModule_ProvideGenericRepositoryHelperFactory.create(
                  this.vineChannelModule));
      // The normal channel repository combines the module, the helper and the four user-level data
      // sources. Because it is memoized, every use case below reads and writes the same repository
      // instance.
      this.provideNormalChannelRepositoryProvider =
          DoubleCheck.provider(
              VineChannelModule_ProvideNormalChannelRepositoryFactory.create(
                  this.vineChannelModule,
                  DaggerUserComponent.this.normalChannelRepositoryFactoryProvider,
                  DaggerUserComponent.this.normalChannelLocalDataSourceProvider,
                  DaggerUserComponent.this.normalChannelRemoteDataSourceProvider,
                  DaggerUserComponent.this.normalChannelOfflineDataSourceProvider,
                  provideGenericRepositoryHelperProvider));
      // A fresh SchedulerModule per child component. The IO and UI schedulers are therefore single
      // instances within this component, but not across components.
      this.schedulerModule = new SchedulerModule();
      this.provideIoSchedulerProvider =
          DoubleCheck.provider(SchedulerModule_ProvideIoSchedulerFactory.create(schedulerModule));
      this.provideUiSchedulerProvider =
          DoubleCheck.provider(SchedulerModule_ProvideUiSchedulerFactory.create(schedulerModule));
      // Refresh, load-more, read-cache and update each take both schedulers.
      this.provideRefreshUseCaseProvider =
          DoubleCheck.provider(
              VineChannelModule_ProvideRefreshUseCaseFactory.create(
                  this.vineChannelModule,
                  provideNormalChannelRepositoryProvider,
                  provideIoSchedulerProvider,
                  provideUiSchedulerProvider));
      this.provideLoadMoreUseCaseProvider =
          DoubleCheck.provider(
              VineChannelModule_ProvideLoadMoreUseCaseFactory.create(
                  this.vineChannelModule,
                  provideNormalChannelRepositoryProvider,
                  provideIoSchedulerProvider,
                  provideUiSchedulerProvider));
      this.provideReadCacheUseCaseProvider =
          DoubleCheck.provider(
              VineChannelModule_ProvideReadCacheUseCaseFactory.create(
                  this.vineChannelModule,
                  provideNormalChannelRepositoryProvider,
                  provideIoSchedulerProvider,
                  provideUiSchedulerProvider));
      // The ref-count use cases here receive only the UI scheduler, unlike the IO-plus-UI pair
      // given to the other use cases.
      this.provideIncreaseRefCountUseCaseProvider =
          DoubleCheck.provider(
              VineChannelModule_ProvideIncreaseRefCountUseCaseFactory.create(
                  this.vineChannelModule,
                  provideNormalChannelRepositoryProvider,
                  provideUiSchedulerProvider));
      this.provideDecreaseRefCountUseCaseProvider =
          DoubleCheck.provider(
              VineChannelModule_ProvideDecreaseRefCountUseCaseFactory.create(
                  this.vineChannelModule,
                  provideNormalChannelRepositoryProvider,
                  provideUiSchedulerProvider));
      this.provideUpdateUseCaseProvider =
          DoubleCheck.provider(
              VineChannelModule_ProvideUpdateUseCaseFactory.create(
                  this.vineChannelModule,
                  provideNormalChannelRepositoryProvider,
                  provideIoSchedulerProvider,
                  provideUiSchedulerProvider));
      // The presenter is the last step because it consumes all six use-case providers. It is
      // created lazily on the first get() and reused afterwards.
      this.createPresenterProvider =
          DoubleCheck.provider(
              VineChannelModule_CreatePresenterFactory.create(
                  this.vineChannelModule,
                  provideRefreshUseCaseProvider,
                  provideLoadMoreUseCaseProvider,
                  provideReadCacheUseCaseProvider,
                  provideIncreaseRefCountUseCaseProvider,
                  provideDecreaseRefCountUseCaseProvider,
                  provideUpdateUseCaseProvider));
    }

    /**
     * Calling this twice on the same component gives both activities the same presenter instance,
     * because createPresenterProvider is memoized.
     */
    @Override
    public void inject(VineActivity activity) {
      injectVineActivity(activity);
    }

    /**
     * Sets only the mPresenter member. The instance is returned unchanged.
     */
    private VineActivity injectVineActivity(VineActivity instance) {
      VineActivity_MembersInjector.injectMPresenter(instance, createPresenterProvider.get());
      return instance;
    }
  }

  /**
   * Channel-based graph for VideoImmerseActivity. Refresh and load-more read the user-level
   * channel list repository. Ref-count and update read the separate immerse list repository, so
   * the two kinds of call do not touch the same store.
   */
  private final class VideoImmerseChannelComponentImpl implements VideoImmerseChannelComponent {
    private VideoImmerseChannelModule videoImmerseChannelModule;

    private SchedulerModule schedulerModule;

    private Provider<Scheduler> provideIoSchedulerProvider;

    private Provider<Scheduler> provideUiSchedulerProvider;

    private Provider<RefreshUseCase<Card, VideoImmerseChannelRequest, ChannelResponse>>
        provideRefreshUseCaseProvider;

    private Provider<LoadMoreUseCase<Card, VideoImmerseChannelRequest, ChannelResponse>>
        provideLoadMoreUseCaseProvider;

    private Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider;

    private Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider;

    private Provider<FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository>
        fetchUpdatedListUseCaseWrapperForUpdatableCardListRepositoryProvider;

    private Provider<VideoImmerseContract.Presenter> createPresenterProvider;

    /**
     * The module must be non-null; initialize rejects null.
     */
    private VideoImmerseChannelComponentImpl(
        VideoImmerseChannelModule videoImmerseChannelModuleParam) {
      initialize(videoImmerseChannelModuleParam);
    }

    /**
     * Same ordering rule as the other components: schedulers first, then the use cases that take
     * them, then the presenter.
     */
    private void initialize(final VideoImmerseChannelModule videoImmerseChannelModule) {
      this.videoImmerseChannelModule = Preconditions.checkNotNull(videoImmerseChannelModule);
      this.schedulerModule = new SchedulerModule();
      this.provideIoSchedulerProvider =
          DoubleCheck.provider(SchedulerModule_ProvideIoSchedulerFactory.create(schedulerModule));
      this.provideUiSchedulerProvider =
          DoubleCheck.provider(SchedulerModule_ProvideUiSchedulerFactory.create(schedulerModule));
      // Both list-loading use cases are built through the module with the channel list repository.
      this.provideRefreshUseCaseProvider =
          DoubleCheck.provider(
              VideoImmerseChannelModule_ProvideRefreshUseCaseFactory.create(
                  this.videoImmerseChannelModule,
                  DaggerUserComponent.this.videoImmerseChannelListRepositoryProvider,
                  provideIoSchedulerProvider,
                  provideUiSchedulerProvider));
      this.provideLoadMoreUseCaseProvider =
          DoubleCheck.provider(
              VideoImmerseChannelModule_ProvideLoadMoreUseCaseFactory.create(
                  this.videoImmerseChannelModule,
                  DaggerUserComponent.this.videoImmerseChannelListRepositoryProvider,
                  provideIoSchedulerProvider,
                  provideUiSchedulerProvider));
      // These three are built from their own factories rather than through the module, so the
      // module has no say in them. Unlike the module-built ref-count use cases in the other
      // components, they take both IO and UI schedulers.
      this.increaseRefCountUseCaseProvider =
          DoubleCheck.provider(
              IncreaseRefCountUseCase_Factory.create(
                  (Provider) DaggerUserComponent.this.videoImmerseListRepositoryProvider,
                  provideIoSchedulerProvider,
                  provideUiSchedulerProvider));
      this.decreaseRefCountUseCaseProvider =
          DoubleCheck.provider(
              DecreaseRefCountUseCase_Factory.create(
                  (Provider) DaggerUserComponent.this.videoImmerseListRepositoryProvider,
                  provideIoSchedulerProvider,
                  provideUiSchedulerProvider));
      this.fetchUpdatedListUseCaseWrapperForUpdatableCardListRepositoryProvider =
          DoubleCheck.provider(
              FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository_Factory.create(
                  (Provider) DaggerUserComponent.this.videoImmerseListRepositoryProvider,
                  provideIoSchedulerProvider,
                  provideUiSchedulerProvider));
      // Only five use cases feed this presenter; there is no read-cache step in this graph.
      this.createPresenterProvider =
          DoubleCheck.provider(
              VideoImmerseChannelModule_CreatePresenterFactory.create(
                  this.videoImmerseChannelModule,
                  provideRefreshUseCaseProvider,
                  provideLoadMoreUseCaseProvider,
                  increaseRefCountUseCaseProvider,
                  decreaseRefCountUseCaseProvider,
                  fetchUpdatedListUseCaseWrapperForUpdatableCardListRepositoryProvider));
    }

    @Override
    public void inject(VideoImmerseActivity activity) {
      injectVideoImmerseActivity(activity);
    }

    /**
     * The presenter type matches VideoImmerseComponentImpl's. Which of the two components performs
     * the injection decides which repositories back the activity.
     */
    private VideoImmerseActivity injectVideoImmerseActivity(VideoImmerseActivity instance) {
      VideoImmerseActivity_MembersInjector.injectMPresenter(instance, createPresenterProvider.get());
      return instance;
    }
  }

  /**
   * Non-channel graph for VideoImmerseActivity. Every use case, including refresh and load-more,
   * reads the single user-level immerse list repository, and responses are RefreshResponse<Card>
   * rather than ChannelResponse.
   */
  private final class VideoImmerseComponentImpl implements VideoImmerseComponent {
    private VideoImmerseModule videoImmerseModule;

    private SchedulerModule schedulerModule;

    private Provider<Scheduler> provideIoSchedulerProvider;

    private Provider<Scheduler> provideUiSchedulerProvider;

    private Provider<RefreshUseCase<Card, VideoImmerseRequest, RefreshResponse<Card>>>
        provideRefreshUseCaseProvider;

    private Provider<LoadMoreUseCase<Card, VideoImmerseRequest, RefreshResponse<Card>>>
        provideLoadMoreUseCaseProvider;

    private Provider<IncreaseRefCountUseCase> provideIncreaseRefCountUseCaseProvider;

    private Provider<DecreaseRefCountUseCase> provideDecreaseRefCountUseCaseProvider;

    private Provider<FetchUpdatedListUseCaseWrapperForUpdatableCardListRepository>
        provideUpdateUseCaseProvider;

    private Provider<VideoImmerseContract.Presenter> createPresenterProvider;

    private VideoImmerseComponentImpl(VideoImmerseModule videoImmerseModuleParam) {
      initialize(videoImmerseModuleParam);
    }

    /**
     * The same module null check and scheduler setup apply as in the channel variant.
     */
    private void initialize(final VideoImmerseModule videoImmerseModule) {
      this.videoImmerseModule = Preconditions.checkNotNull(videoImmerseModule);
      this.schedulerModule = new SchedulerModule();
      this.provideIoSchedulerProvider =
          DoubleCheck.provider(SchedulerModule_ProvideIoSchedulerFactory.create(schedulerModule));
      this.provideUiSchedulerProvider =
          DoubleCheck.provider(SchedulerModule_ProvideUiSchedulerFactory.create(schedulerModule));
      this.provideRefreshUseCaseProvider =
          DoubleCheck.provider(
              VideoImmerseModule_ProvideRefreshUseCaseFactory.create(
                  this.videoImmerseModule,
                  DaggerUserComponent.this.videoImmerseListRepositoryProvider,
                  provideIoSchedulerProvider,
                  provideUiSchedulerProvider));
      this.provideLoadMoreUseCaseProvider =
          DoubleCheck.provider(
              VideoImmerseModule_ProvideLoadMoreUseCaseFactory.create(
                  this.videoImmerseModule,
                  DaggerUserComponent.this.videoImmerseListRepositoryProvider,
                  provideIoSchedulerProvider,
                  provideUiSchedulerProvider));
      // The ref-count use cases go through the module and take only the UI scheduler.
      this.provideIncreaseRefCountUseCaseProvider =
          DoubleCheck.provider(
              VideoImmerseModule_ProvideIncreaseRefCountUseCaseFactory.create(
                  this.videoImmerseModule,
                  DaggerUserComponent.this.videoImmerseListRepositoryProvider,
                  provideUiSchedulerProvider));
      this.provideDecreaseRefCountUseCaseProvider =
          DoubleCheck.provider(
              VideoImmerseModule_ProvideDecreaseRefCountUseCaseFactory.create(
                  this.videoImmerseModule,
                  DaggerUserComponent.this.videoImmerseListRepositoryProvider,
                  provideUiSchedulerProvider));
      this.provideUpdateUseCaseProvider =
          DoubleCheck.provider(
              VideoImmerseModule_ProvideUpdateUseCaseFactory.create(
                  this.videoImmerseModule,
                  DaggerUserComponent.this.videoImmerseListRepositoryProvider,
                  provideIoSchedulerProvider,
                  provideUiSchedulerProvider));
      // The presenter is memoized per component instance, so it lives as long as this component
      // does.
      this.createPresenterProvider =
          DoubleCheck.provider(
              VideoImmerseModule_CreatePresenterFactory.create(
                  this.videoImmerseModule,
                  provideRefreshUseCaseProvider,
                  provideLoadMoreUseCaseProvider,
                  provideIncreaseRefCountUseCaseProvider,
                  provideDecreaseRefCountUseCaseProvider,
                  provideUpdateUseCaseProvider));
    }

    @Override
    public void inject(VideoImmerseActivity activity) {
      injectVideoImmerseActivity(activity);
    }

    private VideoImmerseActivity injectVideoImmerseActivity(VideoImmerseActivity instance) {
      VideoImmerseActivity_MembersInjector.injectMPresenter(instance, createPresenterProvider.get());
      return instance;
    }
  }

  /**
   * Graph for the list whose presenter comes from TestOppoListPresenter_Factory. It also supplies
   * RecyclerView parts such as the decoration, animator, layout manager and adapter, and a
   * context.
   */
  private final class TestOppoComponentImpl implements TestOppoComponent {
    private TestOppoModule testOppoModule;

    private SchedulerModule schedulerModule;

    private Provider<Scheduler> provideIoSchedulerProvider;

    private Provider<Scheduler> provideUiSchedulerProvider;

    private Provider<AdvertisementReport> advertisementReportProvider;

    private Provider<AdFeedBackListenerImpl> adFeedBackListenerImplProvider;

    private Provider<Context> provideContextProvider;

    private Provider<RecyclerView.ItemDecoration> provideItemDecorationProvider;

    private Provider<RecyclerView.ItemAnimator> provideItemAnimatorProvider;

    private Provider<RefreshUseCase<Card, RefreshRequest, RefreshResponse<Card>>>
        provideRefreshUseCaseProvider;

    private Provider<LoadMoreUseCase<Card, RefreshRequest, RefreshResponse<Card>>>
        provideLoadMoreUseCaseProvider;

    private Provider<RefreshData> provideRefreshDataProvider;

    private Provider<Set<ObservableTransformer<ReadCacheResponse<Card>, ReadCacheResponse<Card>>>>
        provideReadCacheUseCaseTransformerProvider;

    private Provider<RefreshPresenter<Card, RefreshRequest, RefreshResponse<Card>>>
        provideRefreshPresenterProvider;

    private Provider<ActionHelperRelatedData> actionHelperRelatedDataProvider;

    private Provider<RecyclerView.LayoutManager> provideLayoutManagerProvider;

    private Provider<NewsRecyclerViewV2> newsRecyclerViewV2Provider;

    private Provider<ReadCardCacheUseCase> readCardCacheUseCaseProvider;

    private Provider<NewRecyclerViewAdapter> newRecyclerViewAdapterProvider;

    private TestOppoListPresenter_Factory testOppoListPresenterProvider;

    /**
     * All wiring happens in initialize. A component is usable only after this constructor returns.
     */
    private TestOppoComponentImpl(TestOppoModule testOppoModuleParam) {
      initialize(testOppoModuleParam);
    }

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
                                    (Provider) testingAdListRepositoryProvider,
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
                  (Provider) testingNewsListRepositoryProvider,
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
                  (Provider) uGCListRepositoryProvider,
                  provideIoSchedulerProvider,
                  provideUiSchedulerProvider));
      this.decreaseRefCountUseCaseProvider =
          DoubleCheck.provider(
              DecreaseRefCountUseCase_Factory.create(
                  (Provider) uGCListRepositoryProvider,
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
            this.increaseRefCountUseCaseProvider = DoubleCheck.provider(IncreaseRefCountUseCase_Factory.create((Provider) DaggerUserComponent.this.pushHistoryRepositoryProvider, this.provideIoSchedulerProvider, this.provideUiSchedulerProvider));
            this.decreaseRefCountUseCaseProvider = DoubleCheck.provider(DecreaseRefCountUseCase_Factory.create((Provider) DaggerUserComponent.this.pushHistoryRepositoryProvider, this.provideIoSchedulerProvider, this.provideUiSchedulerProvider));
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

    /**
     * Sets the presenter, the list view and the adapter, in that order, from this component's own
     * provider fields, and returns the same fragment it was given.
     */
    private PushHistoryFragment injectPushHistoryFragment(PushHistoryFragment instance) {
      PushHistoryFragment_MembersInjector.injectPresenter(instance, pushHistoryPresenterProvider.get());
      PushHistoryFragment_MembersInjector.injectListView(instance, newsRecyclerViewV2Provider.get());
      PushHistoryFragment_MembersInjector.injectAdapter(instance, newRecyclerViewAdapterProvider.get());
      return instance;
    }
    }

  private final class VideoChannelComponentImpl implements VideoChannelComponent {
    private ChannelModule channelModule;

    private SchedulerModule schedulerModule;

    private NormalChannelTransformerModule normalChannelTransformerModule;

    private Provider<ChannelData> provideChannelDataProvider;

    private Provider<NormalChannelRepository> provideNormalChannelRepositoryProvider;

    private Provider<Scheduler> provideUiSchedulerProvider;

    private Provider<ChannelBookStateChangeUseCase> channelBookStateChangeUseCaseProvider;

    private Provider<Scheduler> provideIoSchedulerProvider;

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

    private Provider<VideoChannelPresenter> videoChannelPresenterProvider;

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
     * Private, so only DaggerUserComponent can create this component. All bindings are wired once,
     * in the constructor.
     */
    private VideoChannelComponentImpl(ChannelModule channelModuleParam) {
      initialize(channelModuleParam);

    }

    /**
     * Order matters in this method: each factory captures the Provider fields it is given at
     * create time. A field used before its own assignment line would be captured as null and fail
     * on the first get(), not here.
     */
    private void initialize(final ChannelModule channelModuleParam) {
      // A null module throws a NullPointerException at construction, before any provider is built.
      this.channelModule = Preconditions.checkNotNull(channelModuleParam);
      // Every binding in this method is wrapped in DoubleCheck, so each one is created once per
      // VideoChannelComponentImpl and then reused. A presenter, adapter or list view is therefore
      // shared by everything that depends on it within one component.
      this.provideChannelDataProvider = DoubleCheck.provider(ChannelModule_ProvideChannelDataFactory.create(channelModule));
      // The outer data-source, factory and helper providers are captured by value here. They must
      // already be assigned when a VideoChannelComponentImpl is built, because reassigning them
      // afterwards does not reach this repository binding.
      this.provideNormalChannelRepositoryProvider = DoubleCheck.provider(CommonNormalModule_ProvideNormalChannelRepositoryFactory.create(provideChannelDataProvider, normalChannelRepositoryFactoryProvider, normalChannelLocalDataSourceProvider, normalChannelRemoteDataSourceProvider, normalChannelOfflineDataSourceProvider, genericCardRepositoryHelperProvider));
      // The scheduler module is created here and is not passed in, so each component gets its own
      // UI and IO scheduler bindings.
      this.schedulerModule = new SchedulerModule();
      this.provideUiSchedulerProvider = DoubleCheck.provider(SchedulerModule_ProvideUiSchedulerFactory.create(schedulerModule));
      // The raw cast fits the single memoized repository to the factory's declared Provider type.
      // The object handed out is still that one repository, and the same applies to the other raw
      // casts on the repository provider.
      this.channelBookStateChangeUseCaseProvider = DoubleCheck.provider(ChannelBookStateChangeUseCase_Factory.create((Provider) provideNormalChannelRepositoryProvider, provideUiSchedulerProvider));
      this.provideIoSchedulerProvider = DoubleCheck.provider(SchedulerModule_ProvideIoSchedulerFactory.create(schedulerModule));
      this.increaseRefCountUseCaseProvider = DoubleCheck.provider(IncreaseRefCountUseCase_Factory.create((Provider) provideNormalChannelRepositoryProvider, provideIoSchedulerProvider, provideUiSchedulerProvider));
      this.decreaseRefCountUseCaseProvider = DoubleCheck.provider(DecreaseRefCountUseCase_Factory.create((Provider) provideNormalChannelRepositoryProvider, provideIoSchedulerProvider, provideUiSchedulerProvider));
      // This use case comes from the caller's ChannelModule, not from a class factory, and
      // receives only the UI scheduler.
      this.provideReportViewedIdsInNewsListUseCaseProvider = DoubleCheck.provider(ChannelModule_ProvideReportViewedIdsInNewsListUseCaseFactory.create(channelModule, provideUiSchedulerProvider));
      this.notifyRepositorySomeDataChangeUseCaseProvider = DoubleCheck.provider(NotifyRepositorySomeDataChangeUseCase_Factory.create((Provider) provideNormalChannelRepositoryProvider, provideUiSchedulerProvider));
      // The four transformer sets below are all keyed on the same memoized ChannelData. Each use
      // case receives its set through a Provider rather than as a direct value.
      this.normalChannelTransformerModule = new NormalChannelTransformerModule();
      this.provideReadCacheUseCaseTransformerProvider = DoubleCheck.provider(NormalChannelTransformerModule_ProvideReadCacheUseCaseTransformerFactory.create(normalChannelTransformerModule, provideChannelDataProvider));
      this.normalReadCacheUseCaseProvider = DoubleCheck.provider(NormalReadCacheUseCase_Factory.create(provideNormalChannelRepositoryProvider, provideIoSchedulerProvider, provideUiSchedulerProvider, provideReadCacheUseCaseTransformerProvider));
      this.provideRefreshUseCaseTransformerProvider = DoubleCheck.provider(NormalChannelTransformerModule_ProvideRefreshUseCaseTransformerFactory.create(normalChannelTransformerModule, provideChannelDataProvider));
      this.normalChannelRefreshUseCaseProvider = DoubleCheck.provider(NormalChannelRefreshUseCase_Factory.create(provideNormalChannelRepositoryProvider, provideIoSchedulerProvider, provideUiSchedulerProvider, provideRefreshUseCaseTransformerProvider));
      this.provideLoadMoreUseCaseTransformerProvider = DoubleCheck.provider(NormalChannelTransformerModule_ProvideLoadMoreUseCaseTransformerFactory.create(normalChannelTransformerModule, provideChannelDataProvider));
      this.normalChannelLoadMoreUseCaseProvider = DoubleCheck.provider(NormalChannelLoadMoreUseCase_Factory.create(provideNormalChannelRepositoryProvider, provideIoSchedulerProvider, provideUiSchedulerProvider, provideLoadMoreUseCaseTransformerProvider));
      this.provideUpdateUseCaseTransformerProvider = DoubleCheck.provider(NormalChannelTransformerModule_ProvideUpdateUseCaseTransformerFactory.create(normalChannelTransformerModule, provideChannelDataProvider));
      this.normalChannelUpdateUseCaseProvider = DoubleCheck.provider(NormalChannelUpdateUseCase_Factory.create(provideNormalChannelRepositoryProvider, provideIoSchedulerProvider, provideUiSchedulerProvider, provideUpdateUseCaseTransformerProvider));
      // Get-list reuses the refresh transformer set, not a set of its own. Changing the refresh
      // transformers changes both use cases.
      this.normalChannelGetListUseCaseProvider = DoubleCheck.provider(NormalChannelGetListUseCase_Factory.create(provideNormalChannelRepositoryProvider, provideIoSchedulerProvider, provideUiSchedulerProvider, provideRefreshUseCaseTransformerProvider));
      // The refresh presenter needs all five use-case providers to be assigned first, so it must
      // stay after them.
      this.normalRefreshPresenterProvider = DoubleCheck.provider(NormalRefreshPresenter_Factory.create(normalReadCacheUseCaseProvider, normalChannelRefreshUseCaseProvider, normalChannelLoadMoreUseCaseProvider, normalChannelUpdateUseCaseProvider, normalChannelGetListUseCaseProvider));
      // The channel presenter depends on both the refresh presenter and the book-state, ref-count,
      // report and notify use cases. Any binding it takes has to be set up above this line.
      this.videoChannelPresenterProvider = DoubleCheck.provider(VideoChannelPresenter_Factory.create(provideChannelDataProvider, channelBookStateChangeUseCaseProvider, increaseRefCountUseCaseProvider, decreaseRefCountUseCaseProvider, provideReportViewedIdsInNewsListUseCaseProvider, notifyRepositorySomeDataChangeUseCaseProvider, normalRefreshPresenterProvider));
      // Context and refresh data come from the caller's ChannelModule. This one Context is shared
      // by the ad listener, the action helper, the layout manager, the decoration and the list
      // view.
      this.provideContextProvider = DoubleCheck.provider(ChannelModule_ProvideContextFactory.create(channelModule));
      this.provideRefreshDataProvider = DoubleCheck.provider(ChannelModule_ProvideRefreshDataFactory.create(channelModule));
      // The ad feedback listener receives the same memoized presenter that the fragment gets,
      // passed through a raw cast to its parameter type.
      this.adFeedBackListenerImplProvider = DoubleCheck.provider(AdFeedBackListenerImpl_Factory.create(provideContextProvider, (Provider) videoChannelPresenterProvider));
      this.actionHelperRelatedDataProvider = DoubleCheck.provider(ActionHelperRelatedData_Factory.create(provideRefreshDataProvider, provideContextProvider, adFeedBackListenerImplProvider));
      // AdvertisementReport has no dependencies, but it is still memoized, so the adapter gets a
      // single instance per component.
      this.advertisementReportProvider = DoubleCheck.provider(AdvertisementReport_Factory.create());
      // The adapter is wired to the same presenter instance as the fragment and the ad listener.
      this.newRecyclerViewAdapterProvider = DoubleCheck.provider(NewRecyclerViewAdapter_Factory.create(actionHelperRelatedDataProvider, advertisementReportProvider, (Provider) videoChannelPresenterProvider));
      // The layout manager and item decoration are built from the channel Context. The item
      // animator on the next line takes no inputs.
      this.provideLayoutManagerProvider = DoubleCheck.provider(NewsListDeclarations_ProvideLayoutManagerFactory.create(provideContextProvider));
      this.provideItemAnimatorProvider = DoubleCheck.provider(NewsListDeclarations_ProvideItemAnimatorFactory.create());
      this.provideItemDecorationProvider = DoubleCheck.provider(NewsListDeclarations_ProvideItemDecorationFactory.create(provideContextProvider));
      // The list view receives the memoized adapter, so the adapter inside the list view is the
      // same object that is injected into the fragment's adapter field.
      this.newsRecyclerViewV2Provider = DoubleCheck.provider(NewsRecyclerViewV2_Factory.create(provideContextProvider, (Provider) newRecyclerViewAdapterProvider, provideLayoutManagerProvider, provideItemAnimatorProvider, provideItemDecorationProvider));
    }

    @Override
    public void inject(VideoChannelFragment videoChannelFragment) {
      injectVideoChannelFragment(videoChannelFragment);
    }

    /**
     * The first get() here builds the whole dependency chain: repository, use cases, presenter,
     * adapter, and list view. Injecting a second fragment through the same component hands it
     * those same instances, not fresh ones.
     */
    private VideoChannelFragment injectVideoChannelFragment(VideoChannelFragment instance) {
      // The presenter is set before the list view and adapter. All three fields come from the
      // memoized providers, so their order does not change which objects are injected.
      BaseChannelFragment_MembersInjector.injectPresenter(instance, videoChannelPresenterProvider.get());
      BaseChannelFragment_MembersInjector.injectNewsListView(instance, newsRecyclerViewV2Provider.get());
      BaseChannelFragment_MembersInjector.injectNewsAdapter(instance, newRecyclerViewAdapterProvider.get());
      return instance;
    }
  }

  /**
   * Stock channel bindings are declared with their own ChannelModule and provider fields. Nothing
   * held here is read by the video channel component.
   */
  private final class StockChannelComponentImpl implements StockChannelComponent {
    private ChannelModule channelModule;

    /**
     * Unlike the video component, this one keeps a CommonLinearRecyclerViewDeclarations for its
     * layout manager, decoration and animator bindings.
     */
    private CommonLinearRecyclerViewDeclarations commonLinearRecyclerViewDeclarations;

    private Provider<Context> provideContextProvider;

    private Provider<OptionalStockAdapter> optionalStockAdapterProvider;

    private Provider<ChannelData> provideChannelDataProvider;

    private Provider<RecyclerView.LayoutManager> provideLayoutManagerProvider;

    private Provider<RecyclerView.ItemDecoration> provideItemDecorationProvider;

    private Provider<RecyclerView.ItemAnimator> provideItemAnimatorProvider;

    private Provider<NewsRecyclerViewV2> newsRecyclerViewV2Provider;

    private Provider<NormalRefreshPresenter> normalRefreshPresenterProvider;

    private Provider<NormalChannelGetListUseCase> normalChannelGetListUseCaseProvider;

    private Provider<NormalChannelUpdateUseCase> normalChannelUpdateUseCaseProvider;

    private Provider<NormalChannelLoadMoreUseCase> normalChannelLoadMoreUseCaseProvider;

    private Provider<Set<ObservableTransformer<ChannelResponse, ChannelResponse>>> provideLoadMoreUseCaseTransformerProvider;

    private Provider<NormalChannelRefreshUseCase> normalChannelRefreshUseCaseProvider;

    private Provider<NormalReadCacheUseCase> normalReadCacheUseCaseProvider;

    private Provider<NotifyRepositorySomeDataChangeUseCase> notifyRepositorySomeDataChangeUseCaseProvider;

    private Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider;

    private Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider;

    private Provider<ChannelBookStateChangeUseCase> channelBookStateChangeUseCaseProvider;

    private Provider<Scheduler> provideIoSchedulerProvider;
    private SchedulerModule schedulerModule;

    private StockChannelTransformerModule stockChannelTransformerModule;

    private Provider<Set<ObservableTransformer<ReadCacheResponse<Card>, ReadCacheResponse<Card>>>>
        provideReadCacheUseCaseTransformerProvider;

    private Provider<Set<ObservableTransformer<ChannelResponse, ChannelResponse>>>
        provideRefreshUseCaseTransformerProvider;

    private Provider<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>>
        provideUpdateUseCaseTransformerProvider;

    private Provider<NormalChannelRepository> provideNormalChannelRepositoryProvider;

    private Provider<RefreshData> provideRefreshDataProvider;

    private Provider<ReportViewedIdsInNewsListUseCase> provideReportViewedIdsInNewsListUseCaseProvider;

    private Provider<Scheduler> provideUiSchedulerProvider;

    private Provider<StockChannelPresenter> stockChannelPresenterProvider;

    /**
     * Only the outer component can create this, and it must pass the ChannelModule for the channel
     * being shown. All channel-specific bindings here come from that module.
     */
    private StockChannelComponentImpl(ChannelModule module) {
      initialize(module);
    }

    /**
     * Order matters in this method. Each factory's create call captures a provider reference at
     * that moment, so a provider must be assigned before any later line passes it on. Passing one
     * too early would hand over null, and that only fails when get is first called.
     */
    private void initialize(final ChannelModule channelModuleParam) {
      // A null module fails here with NullPointerException, at build time, not later inside a
      // factory's get.
      this.channelModule = Preconditions.checkNotNull(channelModuleParam);
      // Channel data is created once and shared. The repository, the presenter, and the refresh
      // and load-more transformer sets all see the same object.
      this.provideChannelDataProvider =
          DoubleCheck.provider(ChannelModule_ProvideChannelDataFactory.create(channelModule));
      // The repository is scoped to this component, so every use case below works against one
      // repository instance. Of its inputs, only the channel data is local; the rest are the outer
      // component's shared providers.
      this.provideNormalChannelRepositoryProvider =
          DoubleCheck.provider(
              CommonNormalModule_ProvideNormalChannelRepositoryFactory.create(
                  provideChannelDataProvider,
                  normalChannelRepositoryFactoryProvider,
                  normalChannelLocalDataSourceProvider,
                  normalChannelRemoteDataSourceProvider,
                  normalChannelOfflineDataSourceProvider,
                  genericCardRepositoryHelperProvider));
      // A fresh SchedulerModule per component. DoubleCheck then keeps one io and one ui scheduler
      // for the life of this component.
      this.schedulerModule = new SchedulerModule();
      this.provideUiSchedulerProvider =
          DoubleCheck.provider(SchedulerModule_ProvideUiSchedulerFactory.create(schedulerModule));
      // The raw Provider cast drops the compile-time generic check. The repository must really be
      // assignable to the type the use case factory expects, or the mismatch shows up only at run
      // time on get.
      this.channelBookStateChangeUseCaseProvider =
          DoubleCheck.provider(
              ChannelBookStateChangeUseCase_Factory.create(
                  (Provider) provideNormalChannelRepositoryProvider, provideUiSchedulerProvider));
      this.provideIoSchedulerProvider =
          DoubleCheck.provider(SchedulerModule_ProvideIoSchedulerFactory.create(schedulerModule));
      // Increase and decrease ref count share the same memoized repository. A count raised by one
      // is therefore seen by the other.
      this.increaseRefCountUseCaseProvider =
          DoubleCheck.provider(
              IncreaseRefCountUseCase_Factory.create(
                  (Provider) provideNormalChannelRepositoryProvider,
                  provideIoSchedulerProvider,
                  provideUiSchedulerProvider));
      this.decreaseRefCountUseCaseProvider =
          DoubleCheck.provider(
              DecreaseRefCountUseCase_Factory.create(
                  (Provider) provideNormalChannelRepositoryProvider,
                  provideIoSchedulerProvider,
                  provideUiSchedulerProvider));
      this.provideReportViewedIdsInNewsListUseCaseProvider =
          DoubleCheck.provider(
              ChannelModule_ProvideReportViewedIdsInNewsListUseCaseFactory.create(
                  channelModule, provideUiSchedulerProvider));
      this.notifyRepositorySomeDataChangeUseCaseProvider =
          DoubleCheck.provider(
              NotifyRepositorySomeDataChangeUseCase_Factory.create(
                  (Provider) provideNormalChannelRepositoryProvider, provideUiSchedulerProvider));
      // The stock-specific transformer sets come from this module. They are what sets this graph
      // apart from the plain normal-channel use cases they feed.
      this.stockChannelTransformerModule = new StockChannelTransformerModule();
      this.provideReadCacheUseCaseTransformerProvider =
          DoubleCheck.provider(
              StockChannelTransformerModule_ProvideReadCacheUseCaseTransformerFactory.create(
                  stockChannelTransformerModule));
      this.normalReadCacheUseCaseProvider =
          DoubleCheck.provider(
              NormalReadCacheUseCase_Factory.create(
                  provideNormalChannelRepositoryProvider,
                  provideIoSchedulerProvider,
                  provideUiSchedulerProvider,
                  provideReadCacheUseCaseTransformerProvider));
      // The refresh transformers depend on channel data, so they are built after
      // provideChannelDataProvider.
      this.provideRefreshUseCaseTransformerProvider =
          DoubleCheck.provider(
              StockChannelTransformerModule_ProvideRefreshUseCaseTransformerFactory.create(
                  stockChannelTransformerModule, provideChannelDataProvider));
      this.normalChannelRefreshUseCaseProvider =
          DoubleCheck.provider(
              NormalChannelRefreshUseCase_Factory.create(
                  provideNormalChannelRepositoryProvider,
                  provideIoSchedulerProvider,
                  provideUiSchedulerProvider,
                  provideRefreshUseCaseTransformerProvider));
      this.provideLoadMoreUseCaseTransformerProvider =
          DoubleCheck.provider(
              StockChannelTransformerModule_ProvideLoadMoreUseCaseTransformerFactory.create(
                  stockChannelTransformerModule, provideChannelDataProvider));
      this.normalChannelLoadMoreUseCaseProvider =
          DoubleCheck.provider(
              NormalChannelLoadMoreUseCase_Factory.create(
                  provideNormalChannelRepositoryProvider,
                  provideIoSchedulerProvider,
                  provideUiSchedulerProvider,
                  provideLoadMoreUseCaseTransformerProvider));
      this.provideUpdateUseCaseTransformerProvider =
          DoubleCheck.provider(
              StockChannelTransformerModule_ProvideUpdateUseCaseTransformerFactory.create(
                  stockChannelTransformerModule));
      this.normalChannelUpdateUseCaseProvider =
          DoubleCheck.provider(
              NormalChannelUpdateUseCase_Factory.create(
                  provideNormalChannelRepositoryProvider,
                  provideIoSchedulerProvider,
                  provideUiSchedulerProvider,
                  provideUpdateUseCaseTransformerProvider));
      // Get-list deliberately reuses the refresh transformer set, not a set of its own. Any change
      // to the refresh transformers also changes get-list results.
      this.normalChannelGetListUseCaseProvider =
          DoubleCheck.provider(
              NormalChannelGetListUseCase_Factory.create(
                  provideNormalChannelRepositoryProvider,
                  provideIoSchedulerProvider,
                  provideUiSchedulerProvider,
                  provideRefreshUseCaseTransformerProvider));
      // The refresh presenter bundles all five use cases. Because each is memoized, it holds the
      // same use case instances as anything else in this component.
      this.normalRefreshPresenterProvider =
          DoubleCheck.provider(
              NormalRefreshPresenter_Factory.create(
                  normalReadCacheUseCaseProvider,
                  normalChannelRefreshUseCaseProvider,
                  normalChannelLoadMoreUseCaseProvider,
                  normalChannelUpdateUseCaseProvider,
                  normalChannelGetListUseCaseProvider));
      // The stock presenter is built last among the presentation objects because it needs every
      // use case provider above to be assigned already.
      this.stockChannelPresenterProvider =
          DoubleCheck.provider(
              StockChannelPresenter_Factory.create(
                  provideChannelDataProvider,
                  channelBookStateChangeUseCaseProvider,
                  increaseRefCountUseCaseProvider,
                  decreaseRefCountUseCaseProvider,
                  provideReportViewedIdsInNewsListUseCaseProvider,
                  notifyRepositorySomeDataChangeUseCaseProvider,
                  normalRefreshPresenterProvider));
      this.provideContextProvider =
          DoubleCheck.provider(ChannelModule_ProvideContextFactory.create(channelModule));
      this.provideRefreshDataProvider =
          DoubleCheck.provider(ChannelModule_ProvideRefreshDataFactory.create(channelModule));
      // The adapter is memoized. The instance handed to NewsRecyclerViewV2 below is the same one
      // injected into the fragment as its news adapter, so the list view and the fragment drive
      // one adapter.
      this.optionalStockAdapterProvider =
          DoubleCheck.provider(
              OptionalStockAdapter_Factory.create(provideContextProvider, provideRefreshDataProvider));
      // Recycler view pieces use a module created here per component, not one passed in. Their
      // layout manager and decoration take the channel's context.
      this.commonLinearRecyclerViewDeclarations = new CommonLinearRecyclerViewDeclarations();
      this.provideLayoutManagerProvider =
          DoubleCheck.provider(
              CommonLinearRecyclerViewDeclarations_ProvideLayoutManagerFactory.create(
                  commonLinearRecyclerViewDeclarations, provideContextProvider));
      this.provideItemAnimatorProvider =
          DoubleCheck.provider(
              CommonLinearRecyclerViewDeclarations_ProvideItemAnimatorFactory.create(
                  commonLinearRecyclerViewDeclarations));
      // Unlike its neighbours, this factory takes no module instance, only the context provider.
      this.provideItemDecorationProvider =
          DoubleCheck.provider(
              CommonLinearRecyclerViewDeclarations_ProvideItemDecorationFactory.create(
                  provideContextProvider));
      // The raw cast lets OptionalStockAdapter go in as the adapter type NewsRecyclerViewV2
      // declares. The adapter's real type must fit that declaration, or it fails at run time.
      this.newsRecyclerViewV2Provider =
          DoubleCheck.provider(
              NewsRecyclerViewV2_Factory.create(
                  provideContextProvider,
                  (Provider) optionalStockAdapterProvider,
                  provideLayoutManagerProvider,
                  provideItemAnimatorProvider,
                  provideItemDecorationProvider));
    }

    /**
     * Calling inject again on the same component, even with another fragment, gives the same
     * presenter, list view and adapter, since all three are memoized.
     */
    @Override
    public void inject(StockChannelFragment fragment) {
      injectStockChannelFragment(fragment);
    }

    /**
     * The presenter is resolved first, and that builds the whole use case and repository chain.
     * After that come the list view and the adapter it already wraps. The returned instance is the
     * argument itself.
     */
    private StockChannelFragment injectStockChannelFragment(StockChannelFragment instance) {
      BaseChannelFragment_MembersInjector.injectPresenter(
          instance, stockChannelPresenterProvider.get());
      BaseChannelFragment_MembersInjector.injectNewsListView(instance, newsRecyclerViewV2Provider.get());
      BaseChannelFragment_MembersInjector.injectNewsAdapter(instance, optionalStockAdapterProvider.get());
      return instance;
    }

  }

  /**
   * Object graph for the theme channel. It keeps its own SchedulerModule, transformer module and
   * ChannelModule, so none of its scoped instances are shared with a stock channel component.
   */
  private final class ThemeChannelComponentImpl implements ThemeChannelComponent {
    private SchedulerModule schedulerModule;

    private ThemeChannelTransformerModule themeChannelTransformerModule;

    private ChannelModule channelModule;

    /**
     * The theme graph uses NewRecyclerViewAdapter plus the ad feedback, ad report and
     * action-helper bindings. The stock graph has none of these.
     */
    private Provider<NewRecyclerViewAdapter> newRecyclerViewAdapterProvider;

    private Provider<Set<ObservableTransformer<ReadCacheResponse<Card>, ReadCacheResponse<Card>>>>
        provideReadCacheUseCaseTransformerProvider;

    private Provider<Set<ObservableTransformer<ChannelResponse, ChannelResponse>>>
        provideRefreshUseCaseTransformerProvider;

    private Provider<Set<ObservableTransformer<ChannelResponse, ChannelResponse>>>
        provideLoadMoreUseCaseTransformerProvider;

    private Provider<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>>
        provideUpdateUseCaseTransformerProvider;

    private Provider<AdFeedBackListenerImpl> adFeedBackListenerImplProvider;

    private Provider<AdvertisementReport> advertisementReportProvider;

    private Provider<ActionHelperRelatedData> actionHelperRelatedDataProvider;

    private Provider<ChannelBookStateChangeUseCase> channelBookStateChangeUseCaseProvider;

    private Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider;

    private Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider;

    private Provider<NewsRecyclerViewV2> newsRecyclerViewV2Provider;

    private Provider<NormalChannelGetListUseCase> normalChannelGetListUseCaseProvider;

    private Provider<NormalChannelLoadMoreUseCase> normalChannelLoadMoreUseCaseProvider;

    private Provider<NormalChannelRefreshUseCase> normalChannelRefreshUseCaseProvider;

    private Provider<NormalChannelUpdateUseCase> normalChannelUpdateUseCaseProvider;

    private Provider<NormalReadCacheUseCase> normalReadCacheUseCaseProvider;

    private Provider<NormalRefreshPresenter> normalRefreshPresenterProvider;

    private Provider<NotifyRepositorySomeDataChangeUseCase> notifyRepositorySomeDataChangeUseCaseProvider;

    private Provider<ChannelData> provideChannelDataProvider;

    private Provider<Context> provideContextProvider;

    private Provider<Scheduler> provideIoSchedulerProvider;

    private Provider<RecyclerView.ItemAnimator> provideItemAnimatorProvider;

    private Provider<RecyclerView.ItemDecoration> provideItemDecorationProvider;

    private Provider<RecyclerView.LayoutManager> provideLayoutManagerProvider;

    private Provider<NormalChannelRepository> provideNormalChannelRepositoryProvider;

    private Provider<RefreshData> provideRefreshDataProvider;

    private Provider<ReportViewedIdsInNewsListUseCase> provideReportViewedIdsInNewsListUseCaseProvider;

    private Provider<Scheduler> provideUiSchedulerProvider;

    private Provider<ThemeChannelPresenter> themeChannelPresenterProvider;

    private ThemeChannelComponentImpl(ChannelModule module) {
      initialize(module);
    }

        /**
         * Order matters here. Each factory's create call captures the provider field as it is at
         * that moment, so a field must be assigned before any later line passes it along. Moving a
         * line above its inputs would capture null, and the failure would only appear when get()
         * is first called. The chain runs channel data, then repository, then schedulers, then use
         * cases, then presenters, then the view objects.
         */
        private void initialize(ChannelModule module) {
            // A null module fails here with NullPointerException, before any provider is built,
            // rather than later inside a factory.
            this.channelModule = Preconditions.checkNotNull(module);
            this.provideChannelDataProvider = DoubleCheck.provider(ChannelModule_ProvideChannelDataFactory.create(channelModule));
            // The outer providers are read through DaggerUserComponent.this when this line runs.
            // They must already be assigned on the outer component before initialize is called, or
            // null is captured for the repository.
            this.provideNormalChannelRepositoryProvider = DoubleCheck.provider(CommonNormalModule_ProvideNormalChannelRepositoryFactory.create(provideChannelDataProvider, DaggerUserComponent.this.normalChannelRepositoryFactoryProvider, DaggerUserComponent.this.normalChannelLocalDataSourceProvider, DaggerUserComponent.this.normalChannelRemoteDataSourceProvider, DaggerUserComponent.this.normalChannelOfflineDataSourceProvider, DaggerUserComponent.this.genericCardRepositoryHelperProvider));
            // A new SchedulerModule per subcomponent. The UI and IO scheduler providers are still
            // memoized, so all use cases in this component share one instance of each.
            this.schedulerModule = new SchedulerModule();
            this.provideUiSchedulerProvider = DoubleCheck.provider(SchedulerModule_ProvideUiSchedulerFactory.create(schedulerModule));
            // The raw Provider cast skips compile-time generic checking. The compiler does not
            // confirm that this repository type matches what the factory expects, so a mismatch
            // would only surface at runtime.
            this.channelBookStateChangeUseCaseProvider = DoubleCheck.provider(ChannelBookStateChangeUseCase_Factory.create((Provider) provideNormalChannelRepositoryProvider, provideUiSchedulerProvider));
            this.provideIoSchedulerProvider = DoubleCheck.provider(SchedulerModule_ProvideIoSchedulerFactory.create(schedulerModule));
            this.increaseRefCountUseCaseProvider = DoubleCheck.provider(IncreaseRefCountUseCase_Factory.create((Provider) provideNormalChannelRepositoryProvider, provideIoSchedulerProvider, provideUiSchedulerProvider));
            this.decreaseRefCountUseCaseProvider = DoubleCheck.provider(DecreaseRefCountUseCase_Factory.create((Provider) provideNormalChannelRepositoryProvider, provideIoSchedulerProvider, provideUiSchedulerProvider));
            // Built from channelModule and takes only the UI scheduler, unlike the ref-count use
            // cases, which also take the IO scheduler.
            this.provideReportViewedIdsInNewsListUseCaseProvider = DoubleCheck.provider(ChannelModule_ProvideReportViewedIdsInNewsListUseCaseFactory.create(channelModule, provideUiSchedulerProvider));
            this.notifyRepositorySomeDataChangeUseCaseProvider = DoubleCheck.provider(NotifyRepositorySomeDataChangeUseCase_Factory.create((Provider) provideNormalChannelRepositoryProvider, provideUiSchedulerProvider));
            // The theme transformer module is created here rather than passed in, so its
            // transformer sets depend only on the channel data provider.
            this.themeChannelTransformerModule = new ThemeChannelTransformerModule();
            // Each use case gets its own transformer set, keyed by response type: read-cache,
            // refresh, load-more and update. Changing one set affects only the matching use case.
            this.provideReadCacheUseCaseTransformerProvider = DoubleCheck.provider(ThemeChannelTransformerModule_ProvideReadCacheUseCaseTransformerFactory.create(themeChannelTransformerModule, provideChannelDataProvider));
            this.normalReadCacheUseCaseProvider = DoubleCheck.provider(NormalReadCacheUseCase_Factory.create(provideNormalChannelRepositoryProvider, provideIoSchedulerProvider, provideUiSchedulerProvider, provideReadCacheUseCaseTransformerProvider));
            this.provideRefreshUseCaseTransformerProvider = DoubleCheck.provider(ThemeChannelTransformerModule_ProvideRefreshUseCaseTransformerFactory.create(themeChannelTransformerModule, provideChannelDataProvider));
            this.normalChannelRefreshUseCaseProvider = DoubleCheck.provider(NormalChannelRefreshUseCase_Factory.create(provideNormalChannelRepositoryProvider, provideIoSchedulerProvider, provideUiSchedulerProvider, provideRefreshUseCaseTransformerProvider));
            this.provideLoadMoreUseCaseTransformerProvider = DoubleCheck.provider(ThemeChannelTransformerModule_ProvideLoadMoreUseCaseTransformerFactory.create(themeChannelTransformerModule, provideChannelDataProvider));
            this.normalChannelLoadMoreUseCaseProvider = DoubleCheck.provider(NormalChannelLoadMoreUseCase_Factory.create(provideNormalChannelRepositoryProvider, provideIoSchedulerProvider, provideUiSchedulerProvider, provideLoadMoreUseCaseTransformerProvider));
            this.provideUpdateUseCaseTransformerProvider = DoubleCheck.provider(ThemeChannelTransformerModule_ProvideUpdateUseCaseTransformerFactory.create(themeChannelTransformerModule, provideChannelDataProvider));
            this.normalChannelUpdateUseCaseProvider = DoubleCheck.provider(NormalChannelUpdateUseCase_Factory.create(provideNormalChannelRepositoryProvider, provideIoSchedulerProvider, provideUiSchedulerProvider, provideUpdateUseCaseTransformerProvider));
            // The get-list use case reuses the refresh transformer set. Because that provider is
            // memoized, both use cases receive the very same Set instance.
            this.normalChannelGetListUseCaseProvider = DoubleCheck.provider(NormalChannelGetListUseCase_Factory.create(provideNormalChannelRepositoryProvider, provideIoSchedulerProvider, provideUiSchedulerProvider, provideRefreshUseCaseTransformerProvider));
            // Aggregates the five list use cases. The theme presenter below depends on it, so it
            // must be assigned first.
            this.normalRefreshPresenterProvider = DoubleCheck.provider(NormalRefreshPresenter_Factory.create(normalReadCacheUseCaseProvider, normalChannelRefreshUseCaseProvider, normalChannelLoadMoreUseCaseProvider, normalChannelUpdateUseCaseProvider, normalChannelGetListUseCaseProvider));
            // This presenter is the single instance later handed to the ad feedback listener, the
            // adapter and the fragment.
            this.themeChannelPresenterProvider = DoubleCheck.provider(ThemeChannelPresenter_Factory.create(provideChannelDataProvider, channelBookStateChangeUseCaseProvider, increaseRefCountUseCaseProvider, decreaseRefCountUseCaseProvider, provideReportViewedIdsInNewsListUseCaseProvider, notifyRepositorySomeDataChangeUseCaseProvider, normalRefreshPresenterProvider));
            // The context and refresh-data providers are only needed by the view-side bindings
            // that follow. They are assigned after the presenter chain, and that is fine, since
            // nothing above reads them.
            this.provideContextProvider = DoubleCheck.provider(ChannelModule_ProvideContextFactory.create(channelModule));
            this.provideRefreshDataProvider = DoubleCheck.provider(ChannelModule_ProvideRefreshDataFactory.create(channelModule));
            // The raw cast passes the theme presenter provider where a differently typed provider
            // is expected. The compiler does not check this match.
            this.adFeedBackListenerImplProvider = DoubleCheck.provider(AdFeedBackListenerImpl_Factory.create(provideContextProvider, (Provider) themeChannelPresenterProvider));
            this.actionHelperRelatedDataProvider = DoubleCheck.provider(ActionHelperRelatedData_Factory.create(provideRefreshDataProvider, provideContextProvider, adFeedBackListenerImplProvider));
            // Takes no inputs, but is still memoized, so the adapter always sees one report object
            // per component.
            this.advertisementReportProvider = DoubleCheck.provider(AdvertisementReport_Factory.create());
            // The adapter depends on the presenter via a raw cast. It shares the memoized
            // presenter instance that the fragment receives.
            this.newRecyclerViewAdapterProvider = DoubleCheck.provider(NewRecyclerViewAdapter_Factory.create(actionHelperRelatedDataProvider, advertisementReportProvider, (Provider) themeChannelPresenterProvider));
            // The layout manager and item decoration are built from the same memoized context as
            // the adapter chain.
            this.provideLayoutManagerProvider = DoubleCheck.provider(NewsListDeclarations_ProvideLayoutManagerFactory.create(provideContextProvider));
            this.provideItemAnimatorProvider = DoubleCheck.provider(NewsListDeclarations_ProvideItemAnimatorFactory.create());
            this.provideItemDecorationProvider = DoubleCheck.provider(NewsListDeclarations_ProvideItemDecorationFactory.create(provideContextProvider));
            // The list view wraps the memoized adapter. The adapter injected into the fragment
            // below is therefore the same object this view holds, and replacing either binding
            // with an unscoped one would split them apart.
            this.newsRecyclerViewV2Provider = DoubleCheck.provider(NewsRecyclerViewV2_Factory.create(provideContextProvider, (Provider) newRecyclerViewAdapterProvider, provideLayoutManagerProvider, provideItemAnimatorProvider, provideItemDecorationProvider));
        }

        @Override
        public void inject(ThemeChannelFragment themeChannelFragment) {
            injectThemeChannelFragment(themeChannelFragment);
        }

        /**
         * Field injection runs in this order: presenter, list view, adapter. Fetching the list
         * view creates the adapter, which reuses the presenter already built by the first get().
         * Repeated inject calls on this component reuse the same instances rather than creating
         * new ones.
         */
        private ThemeChannelFragment injectThemeChannelFragment(ThemeChannelFragment instance) {
            BaseChannelFragment_MembersInjector.injectPresenter(instance, themeChannelPresenterProvider.get());
            BaseChannelFragment_MembersInjector.injectNewsListView(instance, newsRecyclerViewV2Provider.get());
            BaseChannelFragment_MembersInjector.injectNewsAdapter(instance, newRecyclerViewAdapterProvider.get());
            return instance;
        }
  }

    /**
     * Bindings for a single normal channel. The field set mirrors the theme component, except that
     * transformers come from NormalChannelTransformerModule, and it has no theme presenter field.
     */
    private final class SingleNormalChannelComponentImpl implements SingleNormalChannelComponent {
        private ChannelModule channelModule;

        private NormalChannelTransformerModule normalChannelTransformerModule;

        private SchedulerModule schedulerModule;

        private Provider<Context> provideContextProvider;

        private Provider<RefreshData> provideRefreshDataProvider;

        private Provider<ChannelData> provideChannelDataProvider;

        private Provider<NormalChannelRepository> provideNormalChannelRepositoryProvider;

        private Provider<Scheduler> provideUiSchedulerProvider;

        private Provider<Scheduler> provideIoSchedulerProvider;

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

        private Provider<ChannelBookStateChangeUseCase> channelBookStateChangeUseCaseProvider;

        private Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider;

        private Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider;

        private Provider<ReportViewedIdsInNewsListUseCase> provideReportViewedIdsInNewsListUseCaseProvider;

        private Provider<NotifyRepositorySomeDataChangeUseCase> notifyRepositorySomeDataChangeUseCaseProvider;

        private Provider<AdFeedBackListenerImpl> adFeedBackListenerImplProvider;

        private Provider<ActionHelperRelatedData> actionHelperRelatedDataProvider;

        private Provider<AdvertisementReport> advertisementReportProvider;

        private Provider<NewRecyclerViewAdapter> newRecyclerViewAdapterProvider;

        private Provider<RecyclerView.LayoutManager> provideLayoutManagerProvider;

        private Provider<RecyclerView.ItemAnimator> provideItemAnimatorProvider;

        private Provider<RecyclerView.ItemDecoration> provideItemDecorationProvider;

        private Provider<NewsRecyclerViewV2> newsRecyclerViewV2Provider;

    private Provider<SingleNormalChannelPresenter> singleNormalChannelPresenterProvider;

    /**
     * Private, so only the enclosing component creates it. All wiring happens once, in initialize,
     * before any inject call.
     */
    private SingleNormalChannelComponentImpl(ChannelModule channelModuleParam) {
      initialize(channelModuleParam);
    }

    /**
     * Order matters here. Each factory captures the Provider objects it is given at create time.
     * If a field is still null when it is passed, the factory holds null and fails on its first
     * get(). Any new binding must be assigned after everything it depends on.
     */
    private void initialize(final ChannelModule channelModuleParam) {
      // A null module fails here with a NullPointerException. Without this check it would only
      // fail later, inside a factory.
      this.channelModule = Preconditions.checkNotNull(channelModuleParam);
      // The channel data is memoized. The repository and all four transformer sets receive the
      // same ChannelData instance.
      this.provideChannelDataProvider =
          DoubleCheck.provider(ChannelModule_ProvideChannelDataFactory.create(channelModule));

      // This reads the outer component's provider fields as they are right now. They must already
      // be set when this subcomponent is constructed, or the repository factory captures null. The
      // repository is memoized, so every use case below works against one repository for this
      // channel.
      this.provideNormalChannelRepositoryProvider =
          DoubleCheck.provider(
              CommonNormalModule_ProvideNormalChannelRepositoryFactory.create(
                  provideChannelDataProvider,
                  DaggerUserComponent.this.normalChannelRepositoryFactoryProvider,
                  DaggerUserComponent.this.normalChannelLocalDataSourceProvider,
                  DaggerUserComponent.this.normalChannelRemoteDataSourceProvider,
                  DaggerUserComponent.this.normalChannelOfflineDataSourceProvider,
                  DaggerUserComponent.this.genericCardRepositoryHelperProvider));
      // A fresh SchedulerModule for each subcomponent, created here rather than passed in. Callers
      // therefore cannot substitute schedulers through the constructor, and each subcomponent
      // memoizes its own scheduler instances.
      this.schedulerModule = new SchedulerModule();

      this.provideUiSchedulerProvider =
          DoubleCheck.provider(SchedulerModule_ProvideUiSchedulerFactory.create(schedulerModule));

      // The raw Provider cast skips the compiler's generic check on the repository type. A type
      // mismatch would only surface as a ClassCastException when the value is used. The same
      // applies to every raw cast below. This use case and the notify use case take only the UI
      // scheduler, not the IO one.
      this.channelBookStateChangeUseCaseProvider =
          DoubleCheck.provider(
              ChannelBookStateChangeUseCase_Factory.create(
                  (Provider) provideNormalChannelRepositoryProvider,
                  provideUiSchedulerProvider));

      this.provideIoSchedulerProvider =
          DoubleCheck.provider(SchedulerModule_ProvideIoSchedulerFactory.create(schedulerModule));

      this.increaseRefCountUseCaseProvider =
          DoubleCheck.provider(
              IncreaseRefCountUseCase_Factory.create(
                  (Provider) provideNormalChannelRepositoryProvider,
                  provideIoSchedulerProvider,
                  provideUiSchedulerProvider));

      this.decreaseRefCountUseCaseProvider =
          DoubleCheck.provider(
              DecreaseRefCountUseCase_Factory.create(
                  (Provider) provideNormalChannelRepositoryProvider,
                  provideIoSchedulerProvider,
                  provideUiSchedulerProvider));

      // Built by the channel module itself rather than its own factory. Besides the module, it
      // depends only on the UI scheduler.
      this.provideReportViewedIdsInNewsListUseCaseProvider =
          DoubleCheck.provider(
              ChannelModule_ProvideReportViewedIdsInNewsListUseCaseFactory.create(
                  channelModule,
                  provideUiSchedulerProvider));

      this.notifyRepositorySomeDataChangeUseCaseProvider =
          DoubleCheck.provider(
              NotifyRepositorySomeDataChangeUseCase_Factory.create(
                  (Provider) provideNormalChannelRepositoryProvider,
                  provideUiSchedulerProvider));
      // One transformer module serves all four transformer sets. Each set is memoized separately,
      // but all of them are built from the same ChannelData.
      this.normalChannelTransformerModule = new NormalChannelTransformerModule();

      this.provideReadCacheUseCaseTransformerProvider =
          DoubleCheck.provider(
              NormalChannelTransformerModule_ProvideReadCacheUseCaseTransformerFactory.create(
                  normalChannelTransformerModule,
                  provideChannelDataProvider));

      this.normalReadCacheUseCaseProvider =
          DoubleCheck.provider(
              NormalReadCacheUseCase_Factory.create(
                  provideNormalChannelRepositoryProvider,
                  provideIoSchedulerProvider,
                  provideUiSchedulerProvider,
                  provideReadCacheUseCaseTransformerProvider));

      this.provideRefreshUseCaseTransformerProvider =
          DoubleCheck.provider(
              NormalChannelTransformerModule_ProvideRefreshUseCaseTransformerFactory.create(
                  normalChannelTransformerModule,
                  provideChannelDataProvider));

      this.normalChannelRefreshUseCaseProvider =
          DoubleCheck.provider(
              NormalChannelRefreshUseCase_Factory.create(
                  provideNormalChannelRepositoryProvider,
                  provideIoSchedulerProvider,
                  provideUiSchedulerProvider,
                  provideRefreshUseCaseTransformerProvider));

      this.provideLoadMoreUseCaseTransformerProvider =
          DoubleCheck.provider(
              NormalChannelTransformerModule_ProvideLoadMoreUseCaseTransformerFactory.create(
                  normalChannelTransformerModule,
                  provideChannelDataProvider));

      this.normalChannelLoadMoreUseCaseProvider =
          DoubleCheck.provider(
              NormalChannelLoadMoreUseCase_Factory.create(
                  provideNormalChannelRepositoryProvider,
                  provideIoSchedulerProvider,
                  provideUiSchedulerProvider,
                  provideLoadMoreUseCaseTransformerProvider));

      this.provideUpdateUseCaseTransformerProvider =
          DoubleCheck.provider(
              NormalChannelTransformerModule_ProvideUpdateUseCaseTransformerFactory.create(
                  normalChannelTransformerModule,
                  provideChannelDataProvider));

      this.normalChannelUpdateUseCaseProvider =
          DoubleCheck.provider(
              NormalChannelUpdateUseCase_Factory.create(
                  provideNormalChannelRepositoryProvider,
                  provideIoSchedulerProvider,
                  provideUiSchedulerProvider,
                  provideUpdateUseCaseTransformerProvider));

      // The get-list use case reuses the refresh transformer provider. Because that provider is
      // memoized, get-list and refresh apply the very same Set instance. A change to that set
      // affects both.
      this.normalChannelGetListUseCaseProvider =
          DoubleCheck.provider(
              NormalChannelGetListUseCase_Factory.create(
                  provideNormalChannelRepositoryProvider,
                  provideIoSchedulerProvider,
                  provideUiSchedulerProvider,
                  provideRefreshUseCaseTransformerProvider));

      // Takes all five normal use cases. Since each of them is memoized, this presenter shares the
      // use case instances with any other consumer in this subcomponent.
      this.normalRefreshPresenterProvider =
          DoubleCheck.provider(
              NormalRefreshPresenter_Factory.create(
                  normalReadCacheUseCaseProvider,
                  normalChannelRefreshUseCaseProvider,
                  normalChannelLoadMoreUseCaseProvider,
                  normalChannelUpdateUseCaseProvider,
                  normalChannelGetListUseCaseProvider));

      // The channel presenter must be assigned before the ad feedback listener and the adapter are
      // wired, since both capture this provider. Thanks to DoubleCheck, the fragment, the adapter
      // and the feedback listener all receive one presenter instance.
      this.singleNormalChannelPresenterProvider =
          DoubleCheck.provider(
              SingleNormalChannelPresenter_Factory.create(
                  provideChannelDataProvider,
                  channelBookStateChangeUseCaseProvider,
                  increaseRefCountUseCaseProvider,
                  decreaseRefCountUseCaseProvider,
                  provideReportViewedIdsInNewsListUseCaseProvider,
                  notifyRepositorySomeDataChangeUseCaseProvider,
                  normalRefreshPresenterProvider));

      this.provideContextProvider =
          DoubleCheck.provider(ChannelModule_ProvideContextFactory.create(channelModule));

      this.provideRefreshDataProvider =
          DoubleCheck.provider(ChannelModule_ProvideRefreshDataFactory.create(channelModule));

      // The context and refresh data come from the channel module. They must be assigned just
      // above, before this and the helper below capture them.
      this.adFeedBackListenerImplProvider =
          DoubleCheck.provider(
              AdFeedBackListenerImpl_Factory.create(
                  provideContextProvider, (Provider) singleNormalChannelPresenterProvider));

      this.actionHelperRelatedDataProvider =
          DoubleCheck.provider(
              ActionHelperRelatedData_Factory.create(
                  provideRefreshDataProvider,
                  provideContextProvider,
                  adFeedBackListenerImplProvider));

      this.advertisementReportProvider =
          DoubleCheck.provider(AdvertisementReport_Factory.create());

      // No cycle exists here: the adapter depends on the presenter, but the presenter does not
      // depend on the adapter or the list view. Adding such a dependency would make the
      // presenter's construction reenter itself.
      this.newRecyclerViewAdapterProvider =
          DoubleCheck.provider(
              NewRecyclerViewAdapter_Factory.create(
                  actionHelperRelatedDataProvider,
                  advertisementReportProvider,
                  (Provider) singleNormalChannelPresenterProvider));

      this.provideLayoutManagerProvider =
          DoubleCheck.provider(
              NewsListDeclarations_ProvideLayoutManagerFactory.create(provideContextProvider));

      this.provideItemAnimatorProvider =
          DoubleCheck.provider(NewsListDeclarations_ProvideItemAnimatorFactory.create());

      this.provideItemDecorationProvider =
          DoubleCheck.provider(
              NewsListDeclarations_ProvideItemDecorationFactory.create(provideContextProvider));

      // The list view is built last because it needs the adapter, the layout manager, the animator
      // and the decoration. The adapter passed in is the memoized one, so the list view holds the
      // same adapter the fragment later receives.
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
     * Each call injects the same memoized objects. Injecting a second fragment with this instance
     * hands it the presenter and views already given to the first.
     */
    @Override
    public void inject(SingleNormalChannelFragment fragment) {
      injectSingleNormalChannelFragment(fragment);
    }

    /**
     * The three fields are set in this order. The first get() on each provider builds its object
     * and caches it. Later calls return the cached object.
     */
    private SingleNormalChannelFragment injectSingleNormalChannelFragment(
        SingleNormalChannelFragment instance) {
      // Getting the presenter first builds its whole use case and repository graph, if this is the
      // first request.
      BaseChannelFragment_MembersInjector.injectPresenter(
          instance, singleNormalChannelPresenterProvider.get());
      // Getting the list view also builds the adapter through its provider. The adapter is cached
      // at that point.
      BaseChannelFragment_MembersInjector.injectNewsListView(
          instance, newsRecyclerViewV2Provider.get());
      // This returns the adapter cached by the list view's construction above. For example, the
      // list view and the fragment's adapter field reference one object, not two.
      BaseChannelFragment_MembersInjector.injectNewsAdapter(
          instance, newRecyclerViewAdapterProvider.get());
      return instance;
    }
    }

  private final class ReBangChannelComponentImpl implements ReBangChannelComponent {
    private Provider<ChannelData> provideChannelDataProvider;

    private ChannelModule channelModule;

    private NormalChannelTransformerModule normalChannelTransformerModule;

    private Provider<ChannelBookStateChangeUseCase> channelBookStateChangeUseCaseProvider;

    private Provider<Context> provideContextProvider;

    private Provider<NewRecyclerViewAdapter> newRecyclerViewAdapterProvider;

    private Provider<RecyclerView.LayoutManager> provideLayoutManagerProvider;

    private Provider<RecyclerView.ItemAnimator> provideItemAnimatorProvider;

    private Provider<RecyclerView.ItemDecoration> provideItemDecorationProvider;

    private Provider<NewsRecyclerViewV2> newsRecyclerViewV2Provider;

    private Provider<ActionHelperRelatedData> actionHelperRelatedDataProvider;

    private Provider<AdFeedBackListenerImpl> adFeedBackListenerImplProvider;

    private Provider<AdvertisementReport> advertisementReportProvider;

    private Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider;

    private Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider;

    private Provider<NormalChannelGetListUseCase> normalChannelGetListUseCaseProvider;

    private Provider<NormalChannelLoadMoreUseCase> normalChannelLoadMoreUseCaseProvider;

    private Provider<NormalChannelRefreshUseCase> normalChannelRefreshUseCaseProvider;

    private Provider<NormalChannelUpdateUseCase> normalChannelUpdateUseCaseProvider;

    private Provider<NormalReadCacheUseCase> normalReadCacheUseCaseProvider;

    private Provider<NormalRefreshPresenter> normalRefreshPresenterProvider;

    private Provider<NotifyRepositorySomeDataChangeUseCase> notifyRepositorySomeDataChangeUseCaseProvider;

    private Provider<Scheduler> provideIoSchedulerProvider;

    private Provider<Set<ObservableTransformer<ChannelResponse, ChannelResponse>>> provideLoadMoreUseCaseTransformerProvider;

    private Provider<NormalChannelRepository> provideNormalChannelRepositoryProvider;

    private Provider<Set<ObservableTransformer<ReadCacheResponse<Card>, ReadCacheResponse<Card>>>> provideReadCacheUseCaseTransformerProvider;

    private Provider<RefreshData> provideRefreshDataProvider;

    private Provider<Set<ObservableTransformer<ChannelResponse, ChannelResponse>>> provideRefreshUseCaseTransformerProvider;

    private Provider<ReportViewedIdsInNewsListUseCase> provideReportViewedIdsInNewsListUseCaseProvider;

    private Provider<Scheduler> provideUiSchedulerProvider;

    private Provider<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>> provideUpdateUseCaseTransformerProvider;

    private SchedulerModule schedulerModule;

    private Provider<ReBangChannelPresenter> reBangChannelPresenterProvider;

    /**
     * The channel module is the only input; the scheduler and transformer modules are created
     * inside initialize.
     */
    private ReBangChannelComponentImpl(ChannelModule channelModuleParam) {
      initialize(channelModuleParam);
    }

    /**
     * Statement order matters: each factory keeps the Provider value it is given at create time,
     * so a provider must be assigned before any line that passes it on. Passing a field that is
     * still null does not fail here, only later on get().
     */
    private void initialize(final ChannelModule channelModuleParam) {
      // A null module throws NullPointerException here, before any provider is built.
      this.channelModule = Preconditions.checkNotNull(channelModuleParam);
      this.provideChannelDataProvider =
          DoubleCheck.provider(ChannelModule_ProvideChannelDataFactory.create(channelModule));
      // Memoized, so every use case below works on the same repository instance for this channel.
      this.provideNormalChannelRepositoryProvider =
          DoubleCheck.provider(
              CommonNormalModule_ProvideNormalChannelRepositoryFactory.create(
                  provideChannelDataProvider,
                  normalChannelRepositoryFactoryProvider,
                  normalChannelLocalDataSourceProvider,
                  normalChannelRemoteDataSourceProvider,
                  normalChannelOfflineDataSourceProvider,
                  genericCardRepositoryHelperProvider));
      // A new SchedulerModule per component, so the UI and IO schedulers are memoized per channel
      // component, not across components. The UI scheduler is set up first because the book-state
      // use case below needs it.
      this.schedulerModule = new SchedulerModule();
      this.provideUiSchedulerProvider =
          DoubleCheck.provider(SchedulerModule_ProvideUiSchedulerFactory.create(schedulerModule));
      // The raw Provider cast passes the repository provider to a factory declared with another
      // type argument. Generics are invariant, so the compiler does not check this, and a mismatch
      // would surface as ClassCastException on get().
      this.channelBookStateChangeUseCaseProvider =
          DoubleCheck.provider(
              ChannelBookStateChangeUseCase_Factory.create(
                  (Provider) provideNormalChannelRepositoryProvider, provideUiSchedulerProvider));
      this.provideIoSchedulerProvider =
          DoubleCheck.provider(SchedulerModule_ProvideIoSchedulerFactory.create(schedulerModule));
      this.increaseRefCountUseCaseProvider =
          DoubleCheck.provider(
              IncreaseRefCountUseCase_Factory.create(
                  (Provider) provideNormalChannelRepositoryProvider,
                  provideIoSchedulerProvider,
                  provideUiSchedulerProvider));
      this.decreaseRefCountUseCaseProvider =
          DoubleCheck.provider(
              DecreaseRefCountUseCase_Factory.create(
                  (Provider) provideNormalChannelRepositoryProvider,
                  provideIoSchedulerProvider,
                  provideUiSchedulerProvider));
      this.provideReportViewedIdsInNewsListUseCaseProvider =
          DoubleCheck.provider(
              ChannelModule_ProvideReportViewedIdsInNewsListUseCaseFactory.create(
                  channelModule, provideUiSchedulerProvider));
      this.notifyRepositorySomeDataChangeUseCaseProvider =
          DoubleCheck.provider(
              NotifyRepositorySomeDataChangeUseCase_Factory.create(
                  (Provider) provideNormalChannelRepositoryProvider, provideUiSchedulerProvider));
      // Created per component; each transformer set below is built from this component's channel
      // data.
      this.normalChannelTransformerModule = new NormalChannelTransformerModule();
      this.provideReadCacheUseCaseTransformerProvider =
          DoubleCheck.provider(
              NormalChannelTransformerModule_ProvideReadCacheUseCaseTransformerFactory.create(
                  normalChannelTransformerModule, provideChannelDataProvider));
      this.normalReadCacheUseCaseProvider =
          DoubleCheck.provider(
              NormalReadCacheUseCase_Factory.create(
                  provideNormalChannelRepositoryProvider,
                  provideIoSchedulerProvider,
                  provideUiSchedulerProvider,
                  provideReadCacheUseCaseTransformerProvider));
      this.provideRefreshUseCaseTransformerProvider =
          DoubleCheck.provider(
              NormalChannelTransformerModule_ProvideRefreshUseCaseTransformerFactory.create(
                  normalChannelTransformerModule, provideChannelDataProvider));
      this.normalChannelRefreshUseCaseProvider =
          DoubleCheck.provider(
              NormalChannelRefreshUseCase_Factory.create(
                  provideNormalChannelRepositoryProvider,
                  provideIoSchedulerProvider,
                  provideUiSchedulerProvider,
                  provideRefreshUseCaseTransformerProvider));
      this.provideLoadMoreUseCaseTransformerProvider =
          DoubleCheck.provider(
              NormalChannelTransformerModule_ProvideLoadMoreUseCaseTransformerFactory.create(
                  normalChannelTransformerModule, provideChannelDataProvider));
      this.normalChannelLoadMoreUseCaseProvider =
          DoubleCheck.provider(
              NormalChannelLoadMoreUseCase_Factory.create(
                  provideNormalChannelRepositoryProvider,
                  provideIoSchedulerProvider,
                  provideUiSchedulerProvider,
                  provideLoadMoreUseCaseTransformerProvider));
      this.provideUpdateUseCaseTransformerProvider =
          DoubleCheck.provider(
              NormalChannelTransformerModule_ProvideUpdateUseCaseTransformerFactory.create(
                  normalChannelTransformerModule, provideChannelDataProvider));
      this.normalChannelUpdateUseCaseProvider =
          DoubleCheck.provider(
              NormalChannelUpdateUseCase_Factory.create(
                  provideNormalChannelRepositoryProvider,
                  provideIoSchedulerProvider,
                  provideUiSchedulerProvider,
                  provideUpdateUseCaseTransformerProvider));
      // Takes the refresh transformer set; because that provider is memoized, both use cases
      // receive the very same Set instance.
      this.normalChannelGetListUseCaseProvider =
          DoubleCheck.provider(
              NormalChannelGetListUseCase_Factory.create(
                  provideNormalChannelRepositoryProvider,
                  provideIoSchedulerProvider,
                  provideUiSchedulerProvider,
                  provideRefreshUseCaseTransformerProvider));
      // Needs all five list use cases, so each of them must be assigned above this line.
      this.normalRefreshPresenterProvider =
          DoubleCheck.provider(
              NormalRefreshPresenter_Factory.create(
                  normalReadCacheUseCaseProvider,
                  normalChannelRefreshUseCaseProvider,
                  normalChannelLoadMoreUseCaseProvider,
                  normalChannelUpdateUseCaseProvider,
                  normalChannelGetListUseCaseProvider));
      // Combines the channel-level use cases with the list presenter. The ad listener and adapter
      // below take this provider, so it has to be assigned before them.
      this.reBangChannelPresenterProvider =
          DoubleCheck.provider(
              ReBangChannelPresenter_Factory.create(
                  provideChannelDataProvider,
                  channelBookStateChangeUseCaseProvider,
                  increaseRefCountUseCaseProvider,
                  decreaseRefCountUseCaseProvider,
                  provideReportViewedIdsInNewsListUseCaseProvider,
                  notifyRepositorySomeDataChangeUseCaseProvider,
                  normalRefreshPresenterProvider));
      // Context and refresh data are first needed by the ad listener; the listener, adapter and
      // list view bindings must stay below these two lines.
      this.provideContextProvider =
          DoubleCheck.provider(ChannelModule_ProvideContextFactory.create(channelModule));
      this.provideRefreshDataProvider =
          DoubleCheck.provider(ChannelModule_ProvideRefreshDataFactory.create(channelModule));
      // Raw cast again, passing the ReBang presenter provider where the listener factory declares
      // a different provider type.
      this.adFeedBackListenerImplProvider =
          DoubleCheck.provider(
              AdFeedBackListenerImpl_Factory.create(
                  provideContextProvider, (Provider) reBangChannelPresenterProvider));
      this.actionHelperRelatedDataProvider =
          DoubleCheck.provider(
              ActionHelperRelatedData_Factory.create(
                  provideRefreshDataProvider, provideContextProvider, adFeedBackListenerImplProvider));
      // Has no inputs; memoized so the adapter gets one report object per component.
      this.advertisementReportProvider = DoubleCheck.provider(AdvertisementReport_Factory.create());
      this.newRecyclerViewAdapterProvider =
          DoubleCheck.provider(
              NewRecyclerViewAdapter_Factory.create(
                  actionHelperRelatedDataProvider,
                  advertisementReportProvider,
                  (Provider) reBangChannelPresenterProvider));
      // Layout manager and item decoration are built from this channel's context; the item
      // animator needs no input.
      this.provideLayoutManagerProvider =
          DoubleCheck.provider(
              NewsListDeclarations_ProvideLayoutManagerFactory.create(provideContextProvider));
      this.provideItemAnimatorProvider =
          DoubleCheck.provider(NewsListDeclarations_ProvideItemAnimatorFactory.create());
      this.provideItemDecorationProvider =
          DoubleCheck.provider(
              NewsListDeclarations_ProvideItemDecorationFactory.create(provideContextProvider));
      // The adapter goes in through a raw cast. Since it is memoized, the list view holds the same
      // adapter instance that is injected into the fragment.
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
     * May be called for more than one fragment; each receives the presenter, list view and adapter
     * already held by this component rather than new ones.
     */
    @Override
    public void inject(ReBangChannelFragment reBangChannelFragment) {
      injectReBangChannelFragment(reBangChannelFragment);
    }

    /**
     * Injects in a fixed order: presenter, list view, adapter. The first get() builds the whole
     * chain behind that binding; later calls return the cached object.
     */
    private ReBangChannelFragment injectReBangChannelFragment(ReBangChannelFragment instance) {
      BaseChannelFragment_MembersInjector.injectPresenter(instance, reBangChannelPresenterProvider.get());
      BaseChannelFragment_MembersInjector.injectNewsListView(instance, newsRecyclerViewV2Provider.get());
      BaseChannelFragment_MembersInjector.injectNewsAdapter(instance, newRecyclerViewAdapterProvider.get());
      return instance;
    }
  }

  /**
   * Same graph shape as the ReBang component, but its transformer sets come from
   * KuaiShouThemeChannelTransformerModule and its presenter is a KuaishouThemeChannelPresenter.
   */
  private final class KuaishouThemeChannelComponentImpl implements KuaishouThemeChannelComponent {
    private Provider<Context> provideContextProvider;

    private ChannelModule channelModule;

    private Provider<ChannelData> provideChannelDataProvider;

    private Provider<NormalChannelRepository> provideNormalChannelRepositoryProvider;

    private Provider<ChannelBookStateChangeUseCase> channelBookStateChangeUseCaseProvider;

    private Provider<Scheduler> provideIoSchedulerProvider;

    private Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider;

    private Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider;

    private KuaiShouThemeChannelTransformerModule kuaiShouThemeChannelTransformerModule;

    private Provider<Set<ObservableTransformer<ReadCacheResponse<Card>, ReadCacheResponse<Card>>>> provideReadCacheUseCaseTransformerProvider;

    private Provider<NormalReadCacheUseCase> normalReadCacheUseCaseProvider;

    private Provider<Set<ObservableTransformer<ChannelResponse, ChannelResponse>>> provideRefreshUseCaseTransformerProvider;

    private Provider<NormalChannelRefreshUseCase> normalChannelRefreshUseCaseProvider;

    private Provider<Set<ObservableTransformer<ChannelResponse, ChannelResponse>>> provideLoadMoreUseCaseTransformerProvider;

    private Provider<NormalChannelLoadMoreUseCase> normalChannelLoadMoreUseCaseProvider;

    private Provider<NormalChannelUpdateUseCase> normalChannelUpdateUseCaseProvider;

    private Provider<NormalChannelGetListUseCase> normalChannelGetListUseCaseProvider;

    private Provider<NormalRefreshPresenter> normalRefreshPresenterProvider;

    private Provider<KuaishouThemeChannelPresenter> kuaishouThemeChannelPresenterProvider;

    private Provider<NotifyRepositorySomeDataChangeUseCase> notifyRepositorySomeDataChangeUseCaseProvider;

    private Provider<RefreshData> provideRefreshDataProvider;

    private Provider<AdFeedBackListenerImpl> adFeedBackListenerImplProvider;

    private Provider<ActionHelperRelatedData> actionHelperRelatedDataProvider;

    private Provider<AdvertisementReport> advertisementReportProvider;

    private Provider<NewRecyclerViewAdapter> newRecyclerViewAdapterProvider;

    private Provider<RecyclerView.LayoutManager> provideLayoutManagerProvider;

    private Provider<RecyclerView.ItemAnimator> provideItemAnimatorProvider;

    private Provider<RecyclerView.ItemDecoration> provideDecorationProvider;

    private Provider<NewsRecyclerViewV2> newsRecyclerViewV2Provider;

    private SchedulerModule schedulerModule;

    private Provider<Scheduler> provideUiSchedulerProvider;

    private Provider<ReportViewedIdsInNewsListUseCase> provideReportViewedIdsInNewsListUseCaseProvider;

    private Provider<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>> provideUpdateUseCaseTransformerProvider;

    /**
     * This constructor is private, so only the enclosing component creates it. All wiring happens
     * in the constructor, while the objects themselves are created lazily on the first get().
     */
    private KuaishouThemeChannelComponentImpl(ChannelModule channelModuleParam) {
      initialize(channelModuleParam);
    }

    /**
     * Order matters here. Each factory call captures the provider object held in the field at that
     * moment, so every provider must be assigned before any line that passes it on. If the channel
     * data provider were moved below the repository line, for example, the repository factory
     * would receive a null provider.
     */
    private void initialize(final ChannelModule channelModuleParam) {
      // A null module fails here with a NullPointerException before any provider is built. This
      // module is the source of the channel data, context, refresh data and viewed-ids use case
      // below.
      this.channelModule = Preconditions.checkNotNull(channelModuleParam);
      // DoubleCheck.provider wraps each factory so the first get() creates the value and later
      // calls return that same instance for the life of this component. This wrapping is what
      // makes every binding below a per-component singleton.
      this.provideChannelDataProvider = DoubleCheck.provider(ChannelModule_ProvideChannelDataFactory.create(channelModule));
      // This reads the outer component's data source, helper and repository factory providers as
      // they stand now, so those fields must already be set when this component is built. The
      // repository is memoized, so all use cases of one channel share one repository instance.
      this.provideNormalChannelRepositoryProvider = DoubleCheck.provider(CommonNormalModule_ProvideNormalChannelRepositoryFactory.create(provideChannelDataProvider, normalChannelRepositoryFactoryProvider, normalChannelLocalDataSourceProvider, normalChannelRemoteDataSourceProvider, normalChannelOfflineDataSourceProvider, genericCardRepositoryHelperProvider));
      // The scheduler and transformer modules are created here rather than passed in, so each
      // component instance gets its own. Only the channel module comes from the caller.
      this.schedulerModule = new SchedulerModule();
      // The UI scheduler is shared by every use case below. The IO scheduler is shared by all of
      // them except the book-state, viewed-ids report and notify use cases.
      this.provideUiSchedulerProvider = DoubleCheck.provider(SchedulerModule_ProvideUiSchedulerFactory.create(schedulerModule));
      // The cast to raw Provider drops the type argument so the repository provider fits this
      // factory's parameter. Because of erasure, no runtime check takes place at this point.
      this.channelBookStateChangeUseCaseProvider = DoubleCheck.provider(ChannelBookStateChangeUseCase_Factory.create((Provider) provideNormalChannelRepositoryProvider, provideUiSchedulerProvider));
      this.provideIoSchedulerProvider = DoubleCheck.provider(SchedulerModule_ProvideIoSchedulerFactory.create(schedulerModule));
      this.increaseRefCountUseCaseProvider = DoubleCheck.provider(IncreaseRefCountUseCase_Factory.create((Provider) provideNormalChannelRepositoryProvider, provideIoSchedulerProvider, provideUiSchedulerProvider));
      this.decreaseRefCountUseCaseProvider = DoubleCheck.provider(DecreaseRefCountUseCase_Factory.create((Provider) provideNormalChannelRepositoryProvider, provideIoSchedulerProvider, provideUiSchedulerProvider));
      this.provideReportViewedIdsInNewsListUseCaseProvider = DoubleCheck.provider(ChannelModule_ProvideReportViewedIdsInNewsListUseCaseFactory.create(channelModule, provideUiSchedulerProvider));
      this.notifyRepositorySomeDataChangeUseCaseProvider = DoubleCheck.provider(NotifyRepositorySomeDataChangeUseCase_Factory.create((Provider) provideNormalChannelRepositoryProvider, provideUiSchedulerProvider));
      this.kuaiShouThemeChannelTransformerModule = new KuaiShouThemeChannelTransformerModule();
      // Each transformer set is built from the same memoized channel data, so the theme channel's
      // transformers see the same channel as the repository and the presenter.
      this.provideReadCacheUseCaseTransformerProvider = DoubleCheck.provider(KuaiShouThemeChannelTransformerModule_ProvideReadCacheUseCaseTransformerFactory.create(kuaiShouThemeChannelTransformerModule, provideChannelDataProvider));
      this.normalReadCacheUseCaseProvider = DoubleCheck.provider(NormalReadCacheUseCase_Factory.create(provideNormalChannelRepositoryProvider, provideIoSchedulerProvider, provideUiSchedulerProvider, provideReadCacheUseCaseTransformerProvider));
      this.provideRefreshUseCaseTransformerProvider = DoubleCheck.provider(KuaiShouThemeChannelTransformerModule_ProvideRefreshUseCaseTransformerFactory.create(kuaiShouThemeChannelTransformerModule, provideChannelDataProvider));
      this.normalChannelRefreshUseCaseProvider = DoubleCheck.provider(NormalChannelRefreshUseCase_Factory.create(provideNormalChannelRepositoryProvider, provideIoSchedulerProvider, provideUiSchedulerProvider, provideRefreshUseCaseTransformerProvider));
      this.provideLoadMoreUseCaseTransformerProvider = DoubleCheck.provider(KuaiShouThemeChannelTransformerModule_ProvideLoadMoreUseCaseTransformerFactory.create(kuaiShouThemeChannelTransformerModule, provideChannelDataProvider));
      this.normalChannelLoadMoreUseCaseProvider = DoubleCheck.provider(NormalChannelLoadMoreUseCase_Factory.create(provideNormalChannelRepositoryProvider, provideIoSchedulerProvider, provideUiSchedulerProvider, provideLoadMoreUseCaseTransformerProvider));
      this.provideUpdateUseCaseTransformerProvider = DoubleCheck.provider(KuaiShouThemeChannelTransformerModule_ProvideUpdateUseCaseTransformerFactory.create(kuaiShouThemeChannelTransformerModule, provideChannelDataProvider));
      this.normalChannelUpdateUseCaseProvider = DoubleCheck.provider(NormalChannelUpdateUseCase_Factory.create(provideNormalChannelRepositoryProvider, provideIoSchedulerProvider, provideUiSchedulerProvider, provideUpdateUseCaseTransformerProvider));
      // The get-list use case reuses the refresh transformer set instead of having one of its own.
      // Any change to the refresh transformers therefore applies to it as well.
      this.normalChannelGetListUseCaseProvider = DoubleCheck.provider(NormalChannelGetListUseCase_Factory.create(provideNormalChannelRepositoryProvider, provideIoSchedulerProvider, provideUiSchedulerProvider, provideRefreshUseCaseTransformerProvider));
      // The refresh presenter bundles the five list use cases. The theme presenter on the next
      // line combines it with the channel-level use cases.
      this.normalRefreshPresenterProvider = DoubleCheck.provider(NormalRefreshPresenter_Factory.create(normalReadCacheUseCaseProvider, normalChannelRefreshUseCaseProvider, normalChannelLoadMoreUseCaseProvider, normalChannelUpdateUseCaseProvider, normalChannelGetListUseCaseProvider));
      this.kuaishouThemeChannelPresenterProvider = DoubleCheck.provider(KuaishouThemeChannelPresenter_Factory.create(provideChannelDataProvider, channelBookStateChangeUseCaseProvider, increaseRefCountUseCaseProvider, decreaseRefCountUseCaseProvider, provideReportViewedIdsInNewsListUseCaseProvider, notifyRepositorySomeDataChangeUseCaseProvider, normalRefreshPresenterProvider));
      this.provideContextProvider = DoubleCheck.provider(ChannelModule_ProvideContextFactory.create(channelModule));
      this.provideRefreshDataProvider = DoubleCheck.provider(ChannelModule_ProvideRefreshDataFactory.create(channelModule));
      // The listener gets this component's presenter, so ad feedback acts on the same channel the
      // fragment shows.
      this.adFeedBackListenerImplProvider = DoubleCheck.provider(AdFeedBackListenerImpl_Factory.create(provideContextProvider, (Provider) kuaishouThemeChannelPresenterProvider));
      this.actionHelperRelatedDataProvider = DoubleCheck.provider(ActionHelperRelatedData_Factory.create(provideRefreshDataProvider, provideContextProvider, adFeedBackListenerImplProvider));
      this.advertisementReportProvider = DoubleCheck.provider(AdvertisementReport_Factory.create());
      this.newRecyclerViewAdapterProvider = DoubleCheck.provider(NewRecyclerViewAdapter_Factory.create(actionHelperRelatedDataProvider, advertisementReportProvider, (Provider) kuaishouThemeChannelPresenterProvider));
      this.provideLayoutManagerProvider = DoubleCheck.provider(KuaishouThemeModule_ProvideLayoutManagerFactory.create());
      this.provideItemAnimatorProvider = DoubleCheck.provider(KuaishouThemeModule_ProvideItemAnimatorFactory.create());
      // Only the decoration needs the context; the layout manager and item animator factories take
      // no arguments.
      this.provideDecorationProvider = DoubleCheck.provider(KuaishouThemeModule_ProvideDecorationFactory.create(provideContextProvider));
      this.newsRecyclerViewV2Provider = DoubleCheck.provider(NewsRecyclerViewV2_Factory.create(provideContextProvider, (Provider) newRecyclerViewAdapterProvider, provideLayoutManagerProvider, provideItemAnimatorProvider, provideDecorationProvider));
    }
    
    /**
     * Every call on the same component instance injects the same memoized presenter, list view and
     * adapter. A second fragment injected by this instance would share them.
     */
    @Override
    public void inject(KuaishouThemeChannelFragment fragment) {
      injectKuaishouThemeChannelFragment(fragment);
    }

    private KuaishouThemeChannelFragment injectKuaishouThemeChannelFragment(
        KuaishouThemeChannelFragment instance) {
      // The presenter handed to the fragment is the same instance the ad feedback listener and the
      // adapter receive, because all three read the memoized presenter provider.
      BaseChannelFragment_MembersInjector.injectPresenter(instance, kuaishouThemeChannelPresenterProvider.get());
      // Getting the list view first creates the adapter it depends on. The memoized adapter
      // provider then returns that same instance on the next line, so the fragment's adapter field
      // and the list view's adapter are one object.
      BaseChannelFragment_MembersInjector.injectNewsListView(instance, newsRecyclerViewV2Provider.get());
      BaseChannelFragment_MembersInjector.injectNewsAdapter(instance, newRecyclerViewAdapterProvider.get());
      return instance;
    }
  }

  /**
   * These are the bindings for the plain Kuaishou channel. Unlike the theme component below, it
   * holds no repository, scheduler, context, refresh-data or layout providers of its own.
   */
  private final class KuaiShouChannelComponentImpl implements KuaiShouChannelComponent {
    private KuaiShouChannelTransformerModule kuaiShouChannelTransformerModule;

    private ChannelModule channelModule;

    private Provider<ChannelData> provideChannelDataProvider;

    private Provider<ChannelBookStateChangeUseCase> channelBookStateChangeUseCaseProvider;

    private Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider;

    private Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider;

    private Provider<NotifyRepositorySomeDataChangeUseCase> notifyRepositorySomeDataChangeUseCaseProvider;

    private Provider<NormalReadCacheUseCase> normalReadCacheUseCaseProvider;

    private Provider<NormalChannelRefreshUseCase> normalChannelRefreshUseCaseProvider;

    private Provider<NormalChannelLoadMoreUseCase> normalChannelLoadMoreUseCaseProvider;

    private Provider<NormalChannelUpdateUseCase> normalChannelUpdateUseCaseProvider;

    private Provider<NormalChannelGetListUseCase> normalChannelGetListUseCaseProvider;

    private Provider<NormalRefreshPresenter> normalRefreshPresenterProvider;

    private Provider<KuaiShouChannelPresenter> kuaiShouChannelPresenterProvider;

    private Provider<AdFeedBackListenerImpl> adFeedBackListenerImplProvider;

    private Provider<ActionHelperRelatedData> actionHelperRelatedDataProvider;

    private Provider<AdvertisementReport> advertisementReportProvider;

    private Provider<NewRecyclerViewAdapter> newRecyclerViewAdapterProvider;

    private Provider<NewsRecyclerViewV2> newsRecyclerViewV2Provider;

    private Provider<NormalChannelRepository> provideNormalChannelRepositoryProvider;

    private SchedulerModule schedulerModule;

    private Provider<Scheduler> provideUiSchedulerProvider;

    private Provider<Scheduler> provideIoSchedulerProvider;

    private Provider<ReportViewedIdsInNewsListUseCase>
        provideReportViewedIdsInNewsListUseCaseProvider;

    private Provider<Set<ObservableTransformer<ReadCacheResponse<Card>, ReadCacheResponse<Card>>>>
        provideReadCacheUseCaseTransformerProvider;

    private Provider<Set<ObservableTransformer<ChannelResponse, ChannelResponse>>>
        provideRefreshUseCaseTransformerProvider;

    private Provider<Set<ObservableTransformer<ChannelResponse, ChannelResponse>>>
        provideLoadMoreUseCaseTransformerProvider;

    private Provider<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>>
        provideUpdateUseCaseTransformerProvider;

    private Provider<Context> provideContextProvider;

    private Provider<RefreshData> provideRefreshDataProvider;

    private Provider<RecyclerView.LayoutManager> provideLayoutManagerProvider;

    private Provider<RecyclerView.ItemAnimator> provideItemAnimatorProvider;

    private Provider<RecyclerView.ItemDecoration> provideDecorationProvider;

    /**
     * The caller owns the ChannelModule; the scheduler and transformer modules are created inside
     * initialize, so each component instance gets its own.
     */
    private KuaiShouChannelComponentImpl(ChannelModule channelModuleParam) {
      initialize(channelModuleParam);
    }

    /**
     * Each factory keeps the Provider it is handed at this moment, so a field must be assigned
     * above any line that passes it on. Moving a line below its first use hands a null provider to
     * that factory, and the failure appears only when get() is first called. The raw (Provider)
     * casts below turn off compile-time generic checks, so a type mismatch behind them shows up
     * only as a ClassCastException when get() runs.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final ChannelModule channelModuleParam) {
      // A null module fails here with a NullPointerException, before any provider is built.
      this.channelModule = Preconditions.checkNotNull(channelModuleParam);
      // Wrapping in DoubleCheck memoizes: the first get() builds the object and every later get()
      // on this component returns that same instance. All providers in this component follow this
      // rule, so each is one instance per component.
      this.provideChannelDataProvider =
          DoubleCheck.provider(ChannelModule_ProvideChannelDataFactory.create(channelModule));
      // The four data-source providers and the repository factory are read from the enclosing
      // component at this point. They must already hold their providers before this component is
      // constructed; reassigning them afterwards has no effect here.
      this.provideNormalChannelRepositoryProvider =
          DoubleCheck.provider(
              CommonNormalModule_ProvideNormalChannelRepositoryFactory.create(
                  provideChannelDataProvider,
                  normalChannelRepositoryFactoryProvider,
                  normalChannelLocalDataSourceProvider,
                  normalChannelRemoteDataSourceProvider,
                  normalChannelOfflineDataSourceProvider,
                  genericCardRepositoryHelperProvider));
      this.schedulerModule = new SchedulerModule();
      this.provideUiSchedulerProvider =
          DoubleCheck.provider(SchedulerModule_ProvideUiSchedulerFactory.create(schedulerModule));
      // Every use case below takes this same memoized repository provider, so they all act on one
      // repository for this channel.
      this.channelBookStateChangeUseCaseProvider =
          DoubleCheck.provider(
              ChannelBookStateChangeUseCase_Factory.create(
                  (Provider) provideNormalChannelRepositoryProvider, provideUiSchedulerProvider));
      this.provideIoSchedulerProvider =
          DoubleCheck.provider(SchedulerModule_ProvideIoSchedulerFactory.create(schedulerModule));
      this.increaseRefCountUseCaseProvider =
          DoubleCheck.provider(
              IncreaseRefCountUseCase_Factory.create(
                  (Provider) provideNormalChannelRepositoryProvider,
                  provideIoSchedulerProvider,
                  provideUiSchedulerProvider));
      this.decreaseRefCountUseCaseProvider =
          DoubleCheck.provider(
              DecreaseRefCountUseCase_Factory.create(
                  (Provider) provideNormalChannelRepositoryProvider,
                  provideIoSchedulerProvider,
                  provideUiSchedulerProvider));
      this.provideReportViewedIdsInNewsListUseCaseProvider =
          DoubleCheck.provider(
              ChannelModule_ProvideReportViewedIdsInNewsListUseCaseFactory.create(
                  channelModule, provideUiSchedulerProvider));
      this.notifyRepositorySomeDataChangeUseCaseProvider =
          DoubleCheck.provider(
              NotifyRepositorySomeDataChangeUseCase_Factory.create(
                  (Provider) provideNormalChannelRepositoryProvider, provideUiSchedulerProvider));
      this.kuaiShouChannelTransformerModule = new KuaiShouChannelTransformerModule();
      this.provideReadCacheUseCaseTransformerProvider =
          DoubleCheck.provider(
              KuaiShouChannelTransformerModule_ProvideReadCacheUseCaseTransformerFactory.create(
                  kuaiShouChannelTransformerModule, provideChannelDataProvider));
      this.normalReadCacheUseCaseProvider =
          DoubleCheck.provider(
              NormalReadCacheUseCase_Factory.create(
                  provideNormalChannelRepositoryProvider,
                  provideIoSchedulerProvider,
                  provideUiSchedulerProvider,
                  provideReadCacheUseCaseTransformerProvider));
      this.provideRefreshUseCaseTransformerProvider =
          DoubleCheck.provider(
              KuaiShouChannelTransformerModule_ProvideRefreshUseCaseTransformerFactory.create(
                  kuaiShouChannelTransformerModule, provideChannelDataProvider));
      this.normalChannelRefreshUseCaseProvider =
          DoubleCheck.provider(
              NormalChannelRefreshUseCase_Factory.create(
                  provideNormalChannelRepositoryProvider,
                  provideIoSchedulerProvider,
                  provideUiSchedulerProvider,
                  provideRefreshUseCaseTransformerProvider));
      this.provideLoadMoreUseCaseTransformerProvider =
          DoubleCheck.provider(
              KuaiShouChannelTransformerModule_ProvideLoadMoreUseCaseTransformerFactory.create(
                  kuaiShouChannelTransformerModule, provideChannelDataProvider));
      this.normalChannelLoadMoreUseCaseProvider =
          DoubleCheck.provider(
              NormalChannelLoadMoreUseCase_Factory.create(
                  provideNormalChannelRepositoryProvider,
                  provideIoSchedulerProvider,
                  provideUiSchedulerProvider,
                  provideLoadMoreUseCaseTransformerProvider));
      this.provideUpdateUseCaseTransformerProvider =
          DoubleCheck.provider(
              KuaiShouChannelTransformerModule_ProvideUpdateUseCaseTransformerFactory.create(
                  kuaiShouChannelTransformerModule, provideChannelDataProvider));
      this.normalChannelUpdateUseCaseProvider =
          DoubleCheck.provider(
              NormalChannelUpdateUseCase_Factory.create(
                  provideNormalChannelRepositoryProvider,
                  provideIoSchedulerProvider,
                  provideUiSchedulerProvider,
                  provideUpdateUseCaseTransformerProvider));
      // This reuses the refresh transformer set rather than a separate one, so the get-list and
      // refresh use cases receive the same Set instance.
      this.normalChannelGetListUseCaseProvider =
          DoubleCheck.provider(
              NormalChannelGetListUseCase_Factory.create(
                  provideNormalChannelRepositoryProvider,
                  provideIoSchedulerProvider,
                  provideUiSchedulerProvider,
                  provideRefreshUseCaseTransformerProvider));
      // The presenter is built from providers, not instances, so the five use cases are created
      // lazily on first use and then shared.
      this.normalRefreshPresenterProvider =
          DoubleCheck.provider(
              NormalRefreshPresenter_Factory.create(
                  normalReadCacheUseCaseProvider,
                  normalChannelRefreshUseCaseProvider,
                  normalChannelLoadMoreUseCaseProvider,
                  normalChannelUpdateUseCaseProvider,
                  normalChannelGetListUseCaseProvider));
      // This single presenter instance is also handed to the ad feedback listener and the adapter
      // below, and injected into the fragment. All of them therefore see one presenter.
      this.kuaiShouChannelPresenterProvider =
          DoubleCheck.provider(
              KuaiShouChannelPresenter_Factory.create(
                  provideChannelDataProvider,
                  channelBookStateChangeUseCaseProvider,
                  increaseRefCountUseCaseProvider,
                  decreaseRefCountUseCaseProvider,
                  provideReportViewedIdsInNewsListUseCaseProvider,
                  notifyRepositorySomeDataChangeUseCaseProvider,
                  normalRefreshPresenterProvider));
      // Context and RefreshData come from the caller's ChannelModule, so their lifetime follows
      // whatever that module supplies.
      this.provideContextProvider =
          DoubleCheck.provider(ChannelModule_ProvideContextFactory.create(channelModule));
      this.provideRefreshDataProvider =
          DoubleCheck.provider(ChannelModule_ProvideRefreshDataFactory.create(channelModule));
      // This must come after the presenter provider above, because it captures that provider.
      this.adFeedBackListenerImplProvider =
          DoubleCheck.provider(
              AdFeedBackListenerImpl_Factory.create(
                  provideContextProvider, (Provider) kuaiShouChannelPresenterProvider));
      this.actionHelperRelatedDataProvider =
          DoubleCheck.provider(
              ActionHelperRelatedData_Factory.create(
                  provideRefreshDataProvider, provideContextProvider, adFeedBackListenerImplProvider));
      this.advertisementReportProvider =
          DoubleCheck.provider(AdvertisementReport_Factory.create());
      // This adapter instance is shared: the list view below receives it, and the fragment later
      // receives the same one through injectNewsAdapter.
      this.newRecyclerViewAdapterProvider =
          DoubleCheck.provider(
              NewRecyclerViewAdapter_Factory.create(
                  actionHelperRelatedDataProvider,
                  advertisementReportProvider,
                  (Provider) kuaiShouChannelPresenterProvider));
      // The layout manager, item animator and decoration are memoized too, so the list view always
      // gets the same three objects from this component.
      this.provideLayoutManagerProvider =
          DoubleCheck.provider(KuaiShouModule_ProvideLayoutManagerFactory.create());
      this.provideItemAnimatorProvider =
          DoubleCheck.provider(KuaiShouModule_ProvideItemAnimatorFactory.create());
      this.provideDecorationProvider =
          DoubleCheck.provider(KuaiShouModule_ProvideDecorationFactory.create(provideContextProvider));
      this.newsRecyclerViewV2Provider =
          DoubleCheck.provider(
              NewsRecyclerViewV2_Factory.create(
                  provideContextProvider,
                  (Provider) newRecyclerViewAdapterProvider,
                  provideLayoutManagerProvider,
                  provideItemAnimatorProvider,
                  provideDecorationProvider));
    }

    /**
     * Injecting a second fragment through the same component gives it the same presenter, list
     * view and adapter as the first, because every provider here is memoized.
     */
    @Override
    public void inject(KuaiShouChannelFragment fragment) {
      injectKuaiShouChannelFragment(fragment);
    }

    /**
     * The presenter is fetched first, so its use cases and repository are created before the list
     * view and adapter are. The adapter's get() returns the instance already built for the list
     * view, not a new one. The returned fragment is the same object that was passed in.
     */
    private KuaiShouChannelFragment injectKuaiShouChannelFragment(KuaiShouChannelFragment instance) {
      BaseChannelFragment_MembersInjector.injectPresenter(
          instance, kuaiShouChannelPresenterProvider.get());
      BaseChannelFragment_MembersInjector.injectNewsListView(
          instance, newsRecyclerViewV2Provider.get());
      BaseChannelFragment_MembersInjector.injectNewsAdapter(
          instance, newRecyclerViewAdapterProvider.get());
      return instance;
    }
  }

  /**
   * This component declares provider fields for the WellatroHao feed. Its transformers come from
   * NormalChannelTransformerModule, not the Kuaishou transformer module, and it adds a provider
   * for the empty-channel view.
   */
  private final class WellatroHaoFeedComponentImpl implements WellatroHaoFeedComponent {
    private ChannelModule channelModule;

    private Provider<ChannelData> provideChannelDataProvider;

    private Provider<ChannelBookStateChangeUseCase> channelBookStateChangeUseCaseProvider;

    private Provider<Scheduler> provideIoSchedulerProvider;

    private Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider;

    private Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider;

    private NormalChannelTransformerModule normalChannelTransformerModule;

    private Provider<NotifyRepositorySomeDataChangeUseCase>
        notifyRepositorySomeDataChangeUseCaseProvider;

    private Provider<NormalReadCacheUseCase> normalReadCacheUseCaseProvider;

    private Provider<NormalChannelRefreshUseCase> normalChannelRefreshUseCaseProvider;

    private Provider<NormalChannelLoadMoreUseCase> normalChannelLoadMoreUseCaseProvider;

    private Provider<NormalChannelUpdateUseCase> normalChannelUpdateUseCaseProvider;

    private Provider<NormalChannelGetListUseCase> normalChannelGetListUseCaseProvider;

    private Provider<NormalRefreshPresenter> normalRefreshPresenterProvider;

    private Provider<Context> provideContextProvider;

    private Provider<EmptyWellatroHaoChannelView> emptyWellatroHaoChannelViewProvider;

    private Provider<AdFeedBackListenerImpl> adFeedBackListenerImplProvider;

    private Provider<ActionHelperRelatedData> actionHelperRelatedDataProvider;

    private Provider<AdvertisementReport> advertisementReportProvider;

    private Provider<NewRecyclerViewAdapter> newRecyclerViewAdapterProvider;

    private Provider<RecyclerView.LayoutManager> provideLayoutManagerProvider;

    private Provider<RecyclerView.ItemAnimator> provideItemAnimatorProvider;

    private Provider<RecyclerView.ItemDecoration> provideItemDecorationProvider;

    private Provider<NewsRecyclerViewV2> newsRecyclerViewV2Provider;
        private Provider<Set<ObservableTransformer<ChannelResponse, ChannelResponse>>> provideLoadMoreUseCaseTransformerProvider;
        private Provider<NormalChannelRepository> provideNormalChannelRepositoryProvider;
        private Provider<Set<ObservableTransformer<ReadCacheResponse<Card>, ReadCacheResponse<Card>>>> provideReadCacheUseCaseTransformerProvider;
        private Provider<RefreshData> provideRefreshDataProvider;
        private Provider<Set<ObservableTransformer<ChannelResponse, ChannelResponse>>> provideRefreshUseCaseTransformerProvider;
        private Provider<ReportViewedIdsInNewsListUseCase> provideReportViewedIdsInNewsListUseCaseProvider;
        private Provider<Scheduler> provideUiSchedulerProvider;
        private Provider<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>> provideUpdateUseCaseTransformerProvider;
        private SchedulerModule schedulerModule;
        private Provider<WellatroHaoFeedPresenter> wellatroHaoFeedPresenterProvider;

        /**
         * All wiring happens eagerly in the constructor. Calling get() on any provider is then the
         * only thing that builds objects.
         */
        private WellatroHaoFeedComponentImpl(ChannelModule module) {
            initialize(module);
        }

        private void initialize(ChannelModule module) {
            // A null module fails here with a NullPointerException, not later at the first get().
            this.channelModule = Preconditions.checkNotNull(module);
            // Channel data is memoized first because the repository and all four transformer sets
            // below take this provider. Moving this line after them would hand them a null
            // provider.
            this.provideChannelDataProvider = DoubleCheck.provider(ChannelModule_ProvideChannelDataFactory.create(this.channelModule));
            // The repository for this channel combines this component's channel data with the
            // enclosing component's shared sources and helper. Memoizing it means every use case
            // below talks to the same repository.
            this.provideNormalChannelRepositoryProvider = DoubleCheck.provider(CommonNormalModule_ProvideNormalChannelRepositoryFactory.create(this.provideChannelDataProvider, DaggerUserComponent.this.normalChannelRepositoryFactoryProvider, DaggerUserComponent.this.normalChannelLocalDataSourceProvider, DaggerUserComponent.this.normalChannelRemoteDataSourceProvider, DaggerUserComponent.this.normalChannelOfflineDataSourceProvider, DaggerUserComponent.this.genericCardRepositoryHelperProvider));
            // A fresh SchedulerModule per channel component. Its UI and IO schedulers are memoized
            // per component, not across channels.
            this.schedulerModule = new SchedulerModule();
            this.provideUiSchedulerProvider = DoubleCheck.provider(SchedulerModule_ProvideUiSchedulerFactory.create(this.schedulerModule));
            // The raw Provider cast drops the generic type, so the compiler does not check the
            // repository type these factories receive. A mismatch shows up only at runtime.
            this.channelBookStateChangeUseCaseProvider = DoubleCheck.provider(ChannelBookStateChangeUseCase_Factory.create((Provider) this.provideNormalChannelRepositoryProvider, this.provideUiSchedulerProvider));
            // The IO scheduler is created after the book-state use case because that use case
            // takes only the UI scheduler. Later use cases take both.
            this.provideIoSchedulerProvider = DoubleCheck.provider(SchedulerModule_ProvideIoSchedulerFactory.create(this.schedulerModule));
            this.increaseRefCountUseCaseProvider = DoubleCheck.provider(IncreaseRefCountUseCase_Factory.create((Provider) this.provideNormalChannelRepositoryProvider, this.provideIoSchedulerProvider, this.provideUiSchedulerProvider));
            this.decreaseRefCountUseCaseProvider = DoubleCheck.provider(DecreaseRefCountUseCase_Factory.create((Provider) this.provideNormalChannelRepositoryProvider, this.provideIoSchedulerProvider, this.provideUiSchedulerProvider));
            // The viewed-ids reporter comes from the channel module itself, not from the
            // repository.
            this.provideReportViewedIdsInNewsListUseCaseProvider = DoubleCheck.provider(ChannelModule_ProvideReportViewedIdsInNewsListUseCaseFactory.create(this.channelModule, this.provideUiSchedulerProvider));
            this.notifyRepositorySomeDataChangeUseCaseProvider = DoubleCheck.provider(NotifyRepositorySomeDataChangeUseCase_Factory.create((Provider) this.provideNormalChannelRepositoryProvider, this.provideUiSchedulerProvider));
            // Each channel component gets its own transformer module. Each transformer set is
            // built from this channel's data.
            this.normalChannelTransformerModule = new NormalChannelTransformerModule();
            // Each use case's transformer set must be assigned before the use case that consumes
            // it. Factories capture the provider field's current value at create time.
            this.provideReadCacheUseCaseTransformerProvider = DoubleCheck.provider(NormalChannelTransformerModule_ProvideReadCacheUseCaseTransformerFactory.create(this.normalChannelTransformerModule, this.provideChannelDataProvider));
            this.normalReadCacheUseCaseProvider = DoubleCheck.provider(NormalReadCacheUseCase_Factory.create(this.provideNormalChannelRepositoryProvider, this.provideIoSchedulerProvider, this.provideUiSchedulerProvider, this.provideReadCacheUseCaseTransformerProvider));
            this.provideRefreshUseCaseTransformerProvider = DoubleCheck.provider(NormalChannelTransformerModule_ProvideRefreshUseCaseTransformerFactory.create(this.normalChannelTransformerModule, this.provideChannelDataProvider));
            this.normalChannelRefreshUseCaseProvider = DoubleCheck.provider(NormalChannelRefreshUseCase_Factory.create(this.provideNormalChannelRepositoryProvider, this.provideIoSchedulerProvider, this.provideUiSchedulerProvider, this.provideRefreshUseCaseTransformerProvider));
            this.provideLoadMoreUseCaseTransformerProvider = DoubleCheck.provider(NormalChannelTransformerModule_ProvideLoadMoreUseCaseTransformerFactory.create(this.normalChannelTransformerModule, this.provideChannelDataProvider));
            this.normalChannelLoadMoreUseCaseProvider = DoubleCheck.provider(NormalChannelLoadMoreUseCase_Factory.create(this.provideNormalChannelRepositoryProvider, this.provideIoSchedulerProvider, this.provideUiSchedulerProvider, this.provideLoadMoreUseCaseTransformerProvider));
            this.provideUpdateUseCaseTransformerProvider = DoubleCheck.provider(NormalChannelTransformerModule_ProvideUpdateUseCaseTransformerFactory.create(this.normalChannelTransformerModule, this.provideChannelDataProvider));
            this.normalChannelUpdateUseCaseProvider = DoubleCheck.provider(NormalChannelUpdateUseCase_Factory.create(this.provideNormalChannelRepositoryProvider, this.provideIoSchedulerProvider, this.provideUiSchedulerProvider, this.provideUpdateUseCaseTransformerProvider));
            // The get-list use case reuses the refresh transformer set, and through DoubleCheck it
            // is the same Set instance. Changing the refresh transformers changes get-list as
            // well.
            this.normalChannelGetListUseCaseProvider = DoubleCheck.provider(NormalChannelGetListUseCase_Factory.create(this.provideNormalChannelRepositoryProvider, this.provideIoSchedulerProvider, this.provideUiSchedulerProvider, this.provideRefreshUseCaseTransformerProvider));
            // The refresh presenter holds all five list use cases: read cache, refresh, load more,
            // update, get list. Each is a single instance per component.
            this.normalRefreshPresenterProvider = DoubleCheck.provider(NormalRefreshPresenter_Factory.create(this.normalReadCacheUseCaseProvider, this.normalChannelRefreshUseCaseProvider, this.normalChannelLoadMoreUseCaseProvider, this.normalChannelUpdateUseCaseProvider, this.normalChannelGetListUseCaseProvider));
            // The feed presenter is the object injected into the fragment. The ad feedback
            // listener and the adapter receive the same memoized instance.
            this.wellatroHaoFeedPresenterProvider = DoubleCheck.provider(WellatroHaoFeedPresenter_Factory.create(this.provideChannelDataProvider, this.channelBookStateChangeUseCaseProvider, this.increaseRefCountUseCaseProvider, this.decreaseRefCountUseCaseProvider, this.provideReportViewedIdsInNewsListUseCaseProvider, this.notifyRepositorySomeDataChangeUseCaseProvider, this.normalRefreshPresenterProvider));
            // Context and refresh data are only needed by the view-side objects below, so they are
            // created after the presenter chain.
            this.provideContextProvider = DoubleCheck.provider(ChannelModule_ProvideContextFactory.create(this.channelModule));
            this.provideRefreshDataProvider = DoubleCheck.provider(ChannelModule_ProvideRefreshDataFactory.create(this.channelModule));
            // The raw cast passes the feed presenter where the listener's factory declares a
            // different presenter type. That type is not checked at compile time.
            this.adFeedBackListenerImplProvider = DoubleCheck.provider(AdFeedBackListenerImpl_Factory.create(this.provideContextProvider, (Provider) this.wellatroHaoFeedPresenterProvider));
            this.actionHelperRelatedDataProvider = DoubleCheck.provider(ActionHelperRelatedData_Factory.create(this.provideRefreshDataProvider, this.provideContextProvider, this.adFeedBackListenerImplProvider));
            // Ad reporting and the item animator take no dependencies. They are still memoized, so
            // one instance serves the whole list.
            this.advertisementReportProvider = DoubleCheck.provider(AdvertisementReport_Factory.create());
            // The adapter holds the same presenter as the fragment and the ad feedback listener.
            // Presenter calls from cards and from the fragment reach one object.
            this.newRecyclerViewAdapterProvider = DoubleCheck.provider(NewRecyclerViewAdapter_Factory.create(this.actionHelperRelatedDataProvider, this.advertisementReportProvider, (Provider) this.wellatroHaoFeedPresenterProvider));
            // The layout manager and item decoration are built from the channel module's context.
            // The item animator needs none.
            this.provideLayoutManagerProvider = DoubleCheck.provider(NewsListDeclarations_ProvideLayoutManagerFactory.create(this.provideContextProvider));
            this.provideItemAnimatorProvider = DoubleCheck.provider(NewsListDeclarations_ProvideItemAnimatorFactory.create());
            this.provideItemDecorationProvider = DoubleCheck.provider(NewsListDeclarations_ProvideItemDecorationFactory.create(this.provideContextProvider));
            // The list view is built with the same memoized adapter that is injected into the
            // fragment separately. Both references point at one adapter.
            this.newsRecyclerViewV2Provider = DoubleCheck.provider(NewsRecyclerViewV2_Factory.create(this.provideContextProvider, (Provider) this.newRecyclerViewAdapterProvider, this.provideLayoutManagerProvider, this.provideItemAnimatorProvider, this.provideItemDecorationProvider));
            // The empty view depends only on context. It is created on the first injection, not
            // when the list first turns out to be empty.
            this.emptyWellatroHaoChannelViewProvider = DoubleCheck.provider(EmptyWellatroHaoChannelView_Factory.create(this.provideContextProvider));
        }

        /**
         * Delegates to the member injector. Injecting a second fragment from this instance gives
         * it the same presenter, list view, adapter and empty view.
         */
        @Override
        public void inject(WellatroHaoFeedFragment contentFragment) {
            injectWellatroHaoFeedFragment(contentFragment);
        }

        /**
         * The first get() builds the whole dependency chain on the calling thread. Injecting the
         * presenter first creates the repository and use cases before the views. DoubleCheck
         * locks, so concurrent first calls still yield one instance. Returns the same fragment it
         * was given.
         */
        private WellatroHaoFeedFragment injectWellatroHaoFeedFragment(WellatroHaoFeedFragment instance) {
            BaseChannelFragment_MembersInjector.injectPresenter(instance, this.wellatroHaoFeedPresenterProvider.get());
            // This list view already wraps the adapter injected on the next line. Both come from
            // the same memoized provider.
            BaseChannelFragment_MembersInjector.injectNewsListView(instance, this.newsRecyclerViewV2Provider.get());
            BaseChannelFragment_MembersInjector.injectNewsAdapter(instance, this.newRecyclerViewAdapterProvider.get());
            // Only the feed fragment gets an empty view. The three injections above are the ones
            // every channel fragment takes.
            WellatroHaoFeedFragment_MembersInjector.injectEmptyView(instance, this.emptyWellatroHaoChannelViewProvider.get());
            return instance;
        }
  }

    /**
     * Channel component for the local channel. It holds the same kind of per-channel providers as
     * the feed component above, each an instance field assigned during initialization, plus a
     * location repository and its own presenter type.
     */
    private final class LocalChannelComponentImpl implements LocalChannelComponent {
        private Provider<ActionHelperRelatedData> actionHelperRelatedDataProvider;
        private Provider<AdFeedBackListenerImpl> adFeedBackListenerImplProvider;
        private Provider<AdvertisementReport> advertisementReportProvider;
        private Provider<ChannelBookStateChangeUseCase> channelBookStateChangeUseCaseProvider;
        private ChannelModule channelModule;
        private Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider;
        private Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider;
        private Provider<LocalChannelPresenter> localChannelPresenterProvider;
        /**
         * Location data sits alongside the channel repository's sources. Its provider is per
         * local-channel component.
         */
        private Provider<LocationRepository> locationRepositoryProvider;
        private Provider<NewRecyclerViewAdapter> newRecyclerViewAdapterProvider;
        private Provider<NewsRecyclerViewV2> newsRecyclerViewV2Provider;
        private Provider<NormalChannelGetListUseCase> normalChannelGetListUseCaseProvider;
        private Provider<NormalChannelLoadMoreUseCase> normalChannelLoadMoreUseCaseProvider;
        private Provider<NormalChannelRefreshUseCase> normalChannelRefreshUseCaseProvider;
        private NormalChannelTransformerModule normalChannelTransformerModule;
        private Provider<NormalChannelUpdateUseCase> normalChannelUpdateUseCaseProvider;
        private Provider<NormalReadCacheUseCase> normalReadCacheUseCaseProvider;
        private Provider<NormalRefreshPresenter> normalRefreshPresenterProvider;
        private Provider<NotifyRepositorySomeDataChangeUseCase> notifyRepositorySomeDataChangeUseCaseProvider;
        private Provider<ChannelData> provideChannelDataProvider;
        private Provider<Context> provideContextProvider;
        private Provider<Scheduler> provideIoSchedulerProvider;
        private Provider<RecyclerView.ItemAnimator> provideItemAnimatorProvider;

    private SchedulerModule schedulerModule;

    private Provider<Scheduler> provideUiSchedulerProvider;

    private Provider<SwitchLocationUseCase> switchLocationUseCaseProvider;

    private Provider<ReportViewedIdsInNewsListUseCase> provideReportViewedIdsInNewsListUseCaseProvider;

    private Provider<NormalChannelRepository> provideNormalChannelRepositoryProvider;

    private Provider<Set<ObservableTransformer<ReadCacheResponse<Card>, ReadCacheResponse<Card>>>>
        provideReadCacheUseCaseTransformerProvider;

    private Provider<Set<ObservableTransformer<ChannelResponse, ChannelResponse>>>
        provideRefreshUseCaseTransformerProvider;

    private Provider<Set<ObservableTransformer<ChannelResponse, ChannelResponse>>>
        provideLoadMoreUseCaseTransformerProvider;

    private Provider<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>>
        provideUpdateUseCaseTransformerProvider;

    private Provider<RefreshData> provideRefreshDataProvider;

    private Provider<RecyclerView.LayoutManager> provideLayoutManagerProvider;

    private Provider<RecyclerView.ItemDecoration> provideItemDecorationProvider;

    /**
     * All wiring happens here, but nothing is instantiated until inject() pulls from the
     * providers.
     */
    private LocalChannelComponentImpl(ChannelModule channelModuleParam) {
      initialize(channelModuleParam);
    }

    /**
     * The unchecked warning covers the raw (Provider) casts further down. Those casts pass a
     * provider of one type where a factory parameter is declared with a different type.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final ChannelModule channelModuleParam) {
      // Fails immediately on a null module, instead of failing later inside a factory on the first
      // get().
      this.channelModule = Preconditions.checkNotNull(channelModuleParam);
      // Several bindings below take this provider: the repository, all four transformer sets and
      // the presenter. Because of DoubleCheck, all of them see one ChannelData instance.
      this.provideChannelDataProvider =
          DoubleCheck.provider(ChannelModule_ProvideChannelDataFactory.create(channelModule));
      this.locationRepositoryProvider =
          DoubleCheck.provider(LocationRepository_Factory.create());
      // Created here rather than passed in, so each component instance has its own module. The two
      // scheduler providers built from it are still single instances within this component.
      this.schedulerModule = new SchedulerModule();
      this.provideIoSchedulerProvider =
          DoubleCheck.provider(SchedulerModule_ProvideIoSchedulerFactory.create(schedulerModule));
      this.provideUiSchedulerProvider =
          DoubleCheck.provider(SchedulerModule_ProvideUiSchedulerFactory.create(schedulerModule));
      // Order matters throughout this method. Each factory receives the current value of the
      // provider fields it depends on, so a field must be assigned before any line that passes it.
      // Moving an assignment below its first use would hand that factory a null provider.
      this.switchLocationUseCaseProvider =
          DoubleCheck.provider(
              SwitchLocationUseCase_Factory.create(
                  locationRepositoryProvider,
                  provideIoSchedulerProvider,
                  provideUiSchedulerProvider));
      // Only the repository is per component. The data sources and factory it is built from come
      // from the enclosing component, so they are shared across all nested components of one
      // UserComponent.
      this.provideNormalChannelRepositoryProvider =
          DoubleCheck.provider(
              CommonNormalModule_ProvideNormalChannelRepositoryFactory.create(
                  provideChannelDataProvider,
                  normalChannelRepositoryFactoryProvider,
                  normalChannelLocalDataSourceProvider,
                  normalChannelRemoteDataSourceProvider,
                  normalChannelOfflineDataSourceProvider,
                  genericCardRepositoryHelperProvider));
      // The remaining use cases all resolve to the one repository instance held by this component,
      // so refresh, load-more, ref-count and notify calls act on the same data.
      this.channelBookStateChangeUseCaseProvider =
          DoubleCheck.provider(
              ChannelBookStateChangeUseCase_Factory.create(
                  (Provider) provideNormalChannelRepositoryProvider, provideUiSchedulerProvider));
      this.increaseRefCountUseCaseProvider =
          DoubleCheck.provider(
              IncreaseRefCountUseCase_Factory.create(
                  (Provider) provideNormalChannelRepositoryProvider,
                  provideIoSchedulerProvider,
                  provideUiSchedulerProvider));
      this.decreaseRefCountUseCaseProvider =
          DoubleCheck.provider(
              DecreaseRefCountUseCase_Factory.create(
                  (Provider) provideNormalChannelRepositoryProvider,
                  provideIoSchedulerProvider,
                  provideUiSchedulerProvider));
      this.provideReportViewedIdsInNewsListUseCaseProvider =
          DoubleCheck.provider(
              ChannelModule_ProvideReportViewedIdsInNewsListUseCaseFactory.create(
                  channelModule, provideUiSchedulerProvider));
      this.notifyRepositorySomeDataChangeUseCaseProvider =
          DoubleCheck.provider(
              NotifyRepositorySomeDataChangeUseCase_Factory.create(
                  (Provider) provideNormalChannelRepositoryProvider, provideUiSchedulerProvider));
      // The four transformer sets built from this module are each created once per component and
      // are keyed off the shared ChannelData.
      this.normalChannelTransformerModule = new NormalChannelTransformerModule();
      this.provideReadCacheUseCaseTransformerProvider =
          DoubleCheck.provider(
              NormalChannelTransformerModule_ProvideReadCacheUseCaseTransformerFactory.create(
                  normalChannelTransformerModule, provideChannelDataProvider));
      this.normalReadCacheUseCaseProvider =
          DoubleCheck.provider(
              NormalReadCacheUseCase_Factory.create(
                  provideNormalChannelRepositoryProvider,
                  provideIoSchedulerProvider,
                  provideUiSchedulerProvider,
                  provideReadCacheUseCaseTransformerProvider));
      this.provideRefreshUseCaseTransformerProvider =
          DoubleCheck.provider(
              NormalChannelTransformerModule_ProvideRefreshUseCaseTransformerFactory.create(
                  normalChannelTransformerModule, provideChannelDataProvider));
      this.normalChannelRefreshUseCaseProvider =
          DoubleCheck.provider(
              NormalChannelRefreshUseCase_Factory.create(
                  provideNormalChannelRepositoryProvider,
                  provideIoSchedulerProvider,
                  provideUiSchedulerProvider,
                  provideRefreshUseCaseTransformerProvider));
      this.provideLoadMoreUseCaseTransformerProvider =
          DoubleCheck.provider(
              NormalChannelTransformerModule_ProvideLoadMoreUseCaseTransformerFactory.create(
                  normalChannelTransformerModule, provideChannelDataProvider));
      this.normalChannelLoadMoreUseCaseProvider =
          DoubleCheck.provider(
              NormalChannelLoadMoreUseCase_Factory.create(
                  provideNormalChannelRepositoryProvider,
                  provideIoSchedulerProvider,
                  provideUiSchedulerProvider,
                  provideLoadMoreUseCaseTransformerProvider));
      this.provideUpdateUseCaseTransformerProvider =
          DoubleCheck.provider(
              NormalChannelTransformerModule_ProvideUpdateUseCaseTransformerFactory.create(
                  normalChannelTransformerModule, provideChannelDataProvider));
      this.normalChannelUpdateUseCaseProvider =
          DoubleCheck.provider(
              NormalChannelUpdateUseCase_Factory.create(
                  provideNormalChannelRepositoryProvider,
                  provideIoSchedulerProvider,
                  provideUiSchedulerProvider,
                  provideUpdateUseCaseTransformerProvider));
      // This reuses the refresh transformer set, not a set of its own. Any change to the refresh
      // transformers also applies to the get-list use case, and both use cases receive the same
      // Set instance.
      this.normalChannelGetListUseCaseProvider =
          DoubleCheck.provider(
              NormalChannelGetListUseCase_Factory.create(
                  provideNormalChannelRepositoryProvider,
                  provideIoSchedulerProvider,
                  provideUiSchedulerProvider,
                  provideRefreshUseCaseTransformerProvider));
      // The inner presenter that drives cache reading, refresh, load more and update.
      // LocalChannelPresenter receives it through its provider.
      this.normalRefreshPresenterProvider =
          DoubleCheck.provider(
              NormalRefreshPresenter_Factory.create(
                  normalReadCacheUseCaseProvider,
                  normalChannelRefreshUseCaseProvider,
                  normalChannelLoadMoreUseCaseProvider,
                  normalChannelUpdateUseCaseProvider,
                  normalChannelGetListUseCaseProvider));
      // The same presenter instance is passed to the ad feedback listener and to the adapter
      // below, and is also injected into the fragment. All of them therefore talk to one object.
      this.localChannelPresenterProvider =
          DoubleCheck.provider(
              LocalChannelPresenter_Factory.create(
                  provideChannelDataProvider,
                  switchLocationUseCaseProvider,
                  channelBookStateChangeUseCaseProvider,
                  increaseRefCountUseCaseProvider,
                  decreaseRefCountUseCaseProvider,
                  provideReportViewedIdsInNewsListUseCaseProvider,
                  notifyRepositorySomeDataChangeUseCaseProvider,
                  normalRefreshPresenterProvider));
      this.provideContextProvider =
          DoubleCheck.provider(ChannelModule_ProvideContextFactory.create(channelModule));
      this.provideRefreshDataProvider =
          DoubleCheck.provider(ChannelModule_ProvideRefreshDataFactory.create(channelModule));
      // This requires the presenter provider to be assigned first. It is, because the presenter
      // provider is set above.
      this.adFeedBackListenerImplProvider =
          DoubleCheck.provider(
              AdFeedBackListenerImpl_Factory.create(
                  provideContextProvider, (Provider) localChannelPresenterProvider));
      this.actionHelperRelatedDataProvider =
          DoubleCheck.provider(
              ActionHelperRelatedData_Factory.create(
                  provideRefreshDataProvider, provideContextProvider, adFeedBackListenerImplProvider));
      this.advertisementReportProvider =
          DoubleCheck.provider(AdvertisementReport_Factory.create());
      // Depends on the action helper, the ad report and the presenter, so all three must be
      // assigned before this line.
      this.newRecyclerViewAdapterProvider =
          DoubleCheck.provider(
              NewRecyclerViewAdapter_Factory.create(
                  actionHelperRelatedDataProvider,
                  advertisementReportProvider,
                  (Provider) localChannelPresenterProvider));
      // The layout manager and item decoration are built with the channel context, while the item
      // animator takes no arguments.
      this.provideLayoutManagerProvider =
          DoubleCheck.provider(
              NewsListDeclarations_ProvideLayoutManagerFactory.create(provideContextProvider));
      this.provideItemAnimatorProvider =
          DoubleCheck.provider(NewsListDeclarations_ProvideItemAnimatorFactory.create());
      this.provideItemDecorationProvider =
          DoubleCheck.provider(
              NewsListDeclarations_ProvideItemDecorationFactory.create(provideContextProvider));
      // The adapter passed here is the same DoubleCheck-held instance that inject() later hands to
      // the fragment, so the fragment's adapter field and the list view's adapter are one object.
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
    public void inject(LocalChannelFragment localChannelFragment) {
      injectLocalChannelFragment(localChannelFragment);
    }

    /**
     * Order of injection is presenter, list view, adapter. The first get() on the presenter builds
     * the whole use-case and repository chain. The list view's get() builds the adapter, which the
     * third call then returns rather than creating a new one.
     */
    private LocalChannelFragment injectLocalChannelFragment(LocalChannelFragment instance) {
      // Set before the views, so the presenter the fragment holds is the one the adapter and ad
      // feedback listener already reference.
      BaseChannelFragment_MembersInjector.injectPresenter(
          instance, localChannelPresenterProvider.get());
      BaseChannelFragment_MembersInjector.injectNewsListView(
          instance, newsRecyclerViewV2Provider.get());
      BaseChannelFragment_MembersInjector.injectNewsAdapter(
          instance, newRecyclerViewAdapterProvider.get());
      // The returned instance is the same object that was passed in. inject() ignores it.
      return instance;
    }
    }

  /**
   * Implements KuaiXunChannelComponent. It has its own presenter field of type
   * KuaiXunChannelPresenter alongside a NormalRefreshPresenter, and, unlike the local component,
   * it holds no location or UI-scheduler providers.
   */
  private final class KuaiXunChannelComponentImpl implements KuaiXunChannelComponent {
    private ChannelModule channelModule;

    private NormalChannelTransformerModule normalChannelTransformerModule;

    private Provider<KuaiXunChannelPresenter> kuaiXunChannelPresenterProvider;

    private Provider<NormalRefreshPresenter> normalRefreshPresenterProvider;

    private Provider<ChannelData> provideChannelDataProvider;

    private Provider<Scheduler> provideIoSchedulerProvider;

    private Provider<ChannelBookStateChangeUseCase> channelBookStateChangeUseCaseProvider;

    private Provider<NormalReadCacheUseCase> normalReadCacheUseCaseProvider;

    private Provider<NormalChannelRefreshUseCase> normalChannelRefreshUseCaseProvider;

    private Provider<NormalChannelLoadMoreUseCase> normalChannelLoadMoreUseCaseProvider;

    private Provider<NormalChannelUpdateUseCase> normalChannelUpdateUseCaseProvider;

    private Provider<NormalChannelGetListUseCase> normalChannelGetListUseCaseProvider;

    private Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider;

    private Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider;

    private Provider<NotifyRepositorySomeDataChangeUseCase> notifyRepositorySomeDataChangeUseCaseProvider;

    private Provider<Context> provideContextProvider;

    private Provider<AdFeedBackListenerImpl> adFeedBackListenerImplProvider;

    private Provider<ActionHelperRelatedData> actionHelperRelatedDataProvider;

    private Provider<AdvertisementReport> advertisementReportProvider;

    private Provider<NewRecyclerViewAdapter> newRecyclerViewAdapterProvider;

    private Provider<RecyclerView.LayoutManager> provideLayoutManagerProvider;

    private Provider<RecyclerView.ItemAnimator> provideItemAnimatorProvider;

    private Provider<RecyclerView.ItemDecoration> provideItemDecorationProvider;

    private Provider<NewsRecyclerViewV2> newsRecyclerViewV2Provider;
        private Provider<Set<ObservableTransformer<ChannelResponse, ChannelResponse>>> provideLoadMoreUseCaseTransformerProvider;
        private Provider<NormalChannelRepository> provideNormalChannelRepositoryProvider;
        private Provider<Set<ObservableTransformer<ReadCacheResponse<Card>, ReadCacheResponse<Card>>>> provideReadCacheUseCaseTransformerProvider;
        private Provider<RefreshData> provideRefreshDataProvider;
        private Provider<Set<ObservableTransformer<ChannelResponse, ChannelResponse>>> provideRefreshUseCaseTransformerProvider;
        private Provider<ReportViewedIdsInNewsListUseCase> provideReportViewedIdsInNewsListUseCaseProvider;
        private Provider<Scheduler> provideUiSchedulerProvider;
        private Provider<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>> provideUpdateUseCaseTransformerProvider;
        private SchedulerModule schedulerModule;

        /**
         * The module carries the channel-specific inputs (channel data, context, refresh data); a
         * component instance serves exactly one module.
         */
        private KuaiXunChannelComponentImpl(ChannelModule module) {
            initialize(module);
        }

        /**
         * Only wires providers; no object is built here, since DoubleCheck.provider defers
         * creation until the first get(). Order matters: each create(...) receives the current
         * field value, so a provider must be assigned before the line that passes it on. Moving a
         * line above its dependency hands that factory null, which fails only later on get().
         */
        private void initialize(ChannelModule module) {
            // A null module fails here with a NullPointerException instead of surfacing later
            // inside a factory.
            this.channelModule = Preconditions.checkNotNull(module);
            // One ChannelData per component. The repository, all four transformer sets and the
            // presenter receive this same instance.
            this.provideChannelDataProvider = DoubleCheck.provider(ChannelModule_ProvideChannelDataFactory.create(this.channelModule));
            // One repository per channel component, shared by every use case below. Its data
            // sources come from the outer component, so they outlive this channel graph.
            this.provideNormalChannelRepositoryProvider = DoubleCheck.provider(CommonNormalModule_ProvideNormalChannelRepositoryFactory.create(this.provideChannelDataProvider, DaggerUserComponent.this.normalChannelRepositoryFactoryProvider, DaggerUserComponent.this.normalChannelLocalDataSourceProvider, DaggerUserComponent.this.normalChannelRemoteDataSourceProvider, DaggerUserComponent.this.normalChannelOfflineDataSourceProvider, DaggerUserComponent.this.genericCardRepositoryHelperProvider));
            // A fresh SchedulerModule per component; the UI and IO scheduler bindings are then
            // cached per component like every other binding.
            this.schedulerModule = new SchedulerModule();
            this.provideUiSchedulerProvider = DoubleCheck.provider(SchedulerModule_ProvideUiSchedulerFactory.create(this.schedulerModule));
            // The raw Provider cast drops the generic type so the repository provider can be
            // passed where the factory declares a differently typed provider. It compiles with an
            // unchecked warning, and a wrong type would only show at runtime.
            this.channelBookStateChangeUseCaseProvider = DoubleCheck.provider(ChannelBookStateChangeUseCase_Factory.create((Provider) this.provideNormalChannelRepositoryProvider, this.provideUiSchedulerProvider));
            this.provideIoSchedulerProvider = DoubleCheck.provider(SchedulerModule_ProvideIoSchedulerFactory.create(this.schedulerModule));
            this.increaseRefCountUseCaseProvider = DoubleCheck.provider(IncreaseRefCountUseCase_Factory.create((Provider) this.provideNormalChannelRepositoryProvider, this.provideIoSchedulerProvider, this.provideUiSchedulerProvider));
            this.decreaseRefCountUseCaseProvider = DoubleCheck.provider(DecreaseRefCountUseCase_Factory.create((Provider) this.provideNormalChannelRepositoryProvider, this.provideIoSchedulerProvider, this.provideUiSchedulerProvider));
            this.provideReportViewedIdsInNewsListUseCaseProvider = DoubleCheck.provider(ChannelModule_ProvideReportViewedIdsInNewsListUseCaseFactory.create(this.channelModule, this.provideUiSchedulerProvider));
            this.notifyRepositorySomeDataChangeUseCaseProvider = DoubleCheck.provider(NotifyRepositorySomeDataChangeUseCase_Factory.create((Provider) this.provideNormalChannelRepositoryProvider, this.provideUiSchedulerProvider));
            // Created once here and shared by the four transformer bindings that follow.
            this.normalChannelTransformerModule = new NormalChannelTransformerModule();
            this.provideReadCacheUseCaseTransformerProvider = DoubleCheck.provider(NormalChannelTransformerModule_ProvideReadCacheUseCaseTransformerFactory.create(this.normalChannelTransformerModule, this.provideChannelDataProvider));
            this.normalReadCacheUseCaseProvider = DoubleCheck.provider(NormalReadCacheUseCase_Factory.create(this.provideNormalChannelRepositoryProvider, this.provideIoSchedulerProvider, this.provideUiSchedulerProvider, this.provideReadCacheUseCaseTransformerProvider));
            this.provideRefreshUseCaseTransformerProvider = DoubleCheck.provider(NormalChannelTransformerModule_ProvideRefreshUseCaseTransformerFactory.create(this.normalChannelTransformerModule, this.provideChannelDataProvider));
            this.normalChannelRefreshUseCaseProvider = DoubleCheck.provider(NormalChannelRefreshUseCase_Factory.create(this.provideNormalChannelRepositoryProvider, this.provideIoSchedulerProvider, this.provideUiSchedulerProvider, this.provideRefreshUseCaseTransformerProvider));
            this.provideLoadMoreUseCaseTransformerProvider = DoubleCheck.provider(NormalChannelTransformerModule_ProvideLoadMoreUseCaseTransformerFactory.create(this.normalChannelTransformerModule, this.provideChannelDataProvider));
            this.normalChannelLoadMoreUseCaseProvider = DoubleCheck.provider(NormalChannelLoadMoreUseCase_Factory.create(this.provideNormalChannelRepositoryProvider, this.provideIoSchedulerProvider, this.provideUiSchedulerProvider, this.provideLoadMoreUseCaseTransformerProvider));
            this.provideUpdateUseCaseTransformerProvider = DoubleCheck.provider(NormalChannelTransformerModule_ProvideUpdateUseCaseTransformerFactory.create(this.normalChannelTransformerModule, this.provideChannelDataProvider));
            this.normalChannelUpdateUseCaseProvider = DoubleCheck.provider(NormalChannelUpdateUseCase_Factory.create(this.provideNormalChannelRepositoryProvider, this.provideIoSchedulerProvider, this.provideUiSchedulerProvider, this.provideUpdateUseCaseTransformerProvider));
            // Takes the refresh transformer set, not a set of its own, so get-list and refresh run
            // through the same Set instance. Changing one changes both.
            this.normalChannelGetListUseCaseProvider = DoubleCheck.provider(NormalChannelGetListUseCase_Factory.create(this.provideNormalChannelRepositoryProvider, this.provideIoSchedulerProvider, this.provideUiSchedulerProvider, this.provideRefreshUseCaseTransformerProvider));
            // Combines the five list use cases. Each one is cached, so the presenter below and
            // anything else asking for them get the same objects.
            this.normalRefreshPresenterProvider = DoubleCheck.provider(NormalRefreshPresenter_Factory.create(this.normalReadCacheUseCaseProvider, this.normalChannelRefreshUseCaseProvider, this.normalChannelLoadMoreUseCaseProvider, this.normalChannelUpdateUseCaseProvider, this.normalChannelGetListUseCaseProvider));
            // The single KuaiXunChannelPresenter of this component. It is handed to the fragment,
            // the ad feedback listener and the adapter, so all three talk to one presenter.
            this.kuaiXunChannelPresenterProvider = DoubleCheck.provider(KuaiXunChannelPresenter_Factory.create(this.provideChannelDataProvider, this.channelBookStateChangeUseCaseProvider, this.increaseRefCountUseCaseProvider, this.decreaseRefCountUseCaseProvider, this.provideReportViewedIdsInNewsListUseCaseProvider, this.notifyRepositorySomeDataChangeUseCaseProvider, this.normalRefreshPresenterProvider));
            this.provideContextProvider = DoubleCheck.provider(ChannelModule_ProvideContextFactory.create(this.channelModule));
            this.provideRefreshDataProvider = DoubleCheck.provider(ChannelModule_ProvideRefreshDataFactory.create(this.channelModule));
            // The presenter provider is cast raw to fit the listener factory's parameter, as with
            // the repository casts above.
            this.adFeedBackListenerImplProvider = DoubleCheck.provider(AdFeedBackListenerImpl_Factory.create(this.provideContextProvider, (Provider) this.kuaiXunChannelPresenterProvider));
            this.actionHelperRelatedDataProvider = DoubleCheck.provider(ActionHelperRelatedData_Factory.create(this.provideRefreshDataProvider, this.provideContextProvider, this.adFeedBackListenerImplProvider));
            this.advertisementReportProvider = DoubleCheck.provider(AdvertisementReport_Factory.create());
            // The adapter gets the same cached presenter as the fragment. Its second dependency,
            // AdvertisementReport, needs no inputs but is still cached per component.
            this.newRecyclerViewAdapterProvider = DoubleCheck.provider(NewRecyclerViewAdapter_Factory.create(this.actionHelperRelatedDataProvider, this.advertisementReportProvider, (Provider) this.kuaiXunChannelPresenterProvider));
            // The layout manager and item decoration both use the channel module's Context, so the
            // list view is bound to that context.
            this.provideLayoutManagerProvider = DoubleCheck.provider(NewsListDeclarations_ProvideLayoutManagerFactory.create(this.provideContextProvider));
            this.provideItemAnimatorProvider = DoubleCheck.provider(NewsListDeclarations_ProvideItemAnimatorFactory.create());
            this.provideItemDecorationProvider = DoubleCheck.provider(NewsListDeclarations_ProvideItemDecorationFactory.create(this.provideContextProvider));
            // The list view receives the cached adapter, so the adapter injected into the fragment
            // later is the very instance attached to this view.
            this.newsRecyclerViewV2Provider = DoubleCheck.provider(NewsRecyclerViewV2_Factory.create(this.provideContextProvider, (Provider) this.newRecyclerViewAdapterProvider, this.provideLayoutManagerProvider, this.provideItemAnimatorProvider, this.provideItemDecorationProvider));
        }

        /**
         * Order of the gets: the presenter is created first. Asking for the list view then builds
         * the adapter, which reuses that presenter. The third call returns the already built
         * adapter. For example, after injection fragment.newsAdapter and the adapter inside
         * fragment.newsListView are one object.
         */
        private KuaiXunChannelFragment injectKuaiXunChannelFragment(KuaiXunChannelFragment instance) {
            // The first get() builds the presenter and its whole use-case chain, including the
            // repository and schedulers.
            BaseChannelFragment_MembersInjector.injectPresenter(instance, this.kuaiXunChannelPresenterProvider.get());
            BaseChannelFragment_MembersInjector.injectNewsListView(instance, this.newsRecyclerViewV2Provider.get());
            // Returns the cached adapter already passed to the list view above; no second adapter
            // is built.
            BaseChannelFragment_MembersInjector.injectNewsAdapter(instance, this.newRecyclerViewAdapterProvider.get());
            return instance;
        }

        /**
         * May be called more than once; because every binding is cached, a second fragment
         * injected through the same component shares the presenter, adapter and list view of the
         * first.
         */
        @Override
        public void inject(KuaiXunChannelFragment fragment) {
            injectKuaiXunChannelFragment(fragment);
        }

  }

    /**
     * Per-channel graph for the normal list-view channel. Its bindings mirror
     * KuaiXunChannelComponentImpl, with a NormalChannelPresenter where the KuaiXun one has a
     * KuaiXunChannelPresenter, and it reaches the outer component's data-source providers in the
     * same way.
     */
    private final class NormalListViewChannelComponentImpl implements NormalListViewChannelComponent {
        private Provider<ActionHelperRelatedData> actionHelperRelatedDataProvider;
        private Provider<AdFeedBackListenerImpl> adFeedBackListenerImplProvider;
        private Provider<AdvertisementReport> advertisementReportProvider;
        private Provider<ChannelBookStateChangeUseCase> channelBookStateChangeUseCaseProvider;
        private ChannelModule channelModule;
        private Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider;
        private Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider;
        private Provider<NewRecyclerViewAdapter> newRecyclerViewAdapterProvider;
        private Provider<NewsRecyclerViewV2> newsRecyclerViewV2Provider;
        private Provider<NormalChannelGetListUseCase> normalChannelGetListUseCaseProvider;
        private Provider<NormalChannelLoadMoreUseCase> normalChannelLoadMoreUseCaseProvider;
        private Provider<NormalChannelPresenter> normalChannelPresenterProvider;
        private Provider<NormalChannelRefreshUseCase> normalChannelRefreshUseCaseProvider;
        private NormalChannelTransformerModule normalChannelTransformerModule;
        private Provider<NormalChannelUpdateUseCase> normalChannelUpdateUseCaseProvider;
        private Provider<NormalReadCacheUseCase> normalReadCacheUseCaseProvider;
        private Provider<NormalRefreshPresenter> normalRefreshPresenterProvider;
        private Provider<NotifyRepositorySomeDataChangeUseCase> notifyRepositorySomeDataChangeUseCaseProvider;
        /**
         * As in the KuaiXun component, this ChannelData instance is meant to be shared by the
         * repository, the transformer sets and the presenter of this component only.
         */
        private Provider<ChannelData> provideChannelDataProvider;
        private Provider<Context> provideContextProvider;
        private Provider<Scheduler> provideIoSchedulerProvider;
        private Provider<RecyclerView.ItemAnimator> provideItemAnimatorProvider;
        private Provider<RecyclerView.ItemDecoration> provideItemDecorationProvider;
        private Provider<RecyclerView.LayoutManager> provideLayoutManagerProvider;
        private Provider<Set<ObservableTransformer<ChannelResponse, ChannelResponse>>> provideLoadMoreUseCaseTransformerProvider;
        private Provider<NormalChannelRepository> provideNormalChannelRepositoryProvider;
        private Provider<Set<ObservableTransformer<ReadCacheResponse<Card>, ReadCacheResponse<Card>>>> provideReadCacheUseCaseTransformerProvider;
        private Provider<RefreshData> provideRefreshDataProvider;
        private Provider<Set<ObservableTransformer<ChannelResponse, ChannelResponse>>> provideRefreshUseCaseTransformerProvider;
        private Provider<ReportViewedIdsInNewsListUseCase> provideReportViewedIdsInNewsListUseCaseProvider;
        private Provider<Scheduler> provideUiSchedulerProvider;

    private SchedulerModule schedulerModule;

    private Provider<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>> 
        provideUpdateUseCaseTransformerProvider;

    /**
     * A null module fails here through Preconditions.checkNotNull, before any provider is built.
     */
    private NormalListViewChannelComponentImpl(ChannelModule channelModuleParam) {
      initialize(channelModuleParam);
    }

    /**
     * Order matters. Each factory receives the current value of the provider fields it depends on,
     * so every field must be assigned before a later line passes it on. Channel data comes first
     * because the repository, all four transformer sets and the channel presenter take it.
     */
    private void initialize(final ChannelModule channelModuleParam) {
      this.channelModule = Preconditions.checkNotNull(channelModuleParam);
      this.provideChannelDataProvider = 
          DoubleCheck.provider(ChannelModule_ProvideChannelDataFactory.create(channelModule));
      // The repository combines this channel's data with the five providers held by the outer
      // component. It is memoized, so every use case below works on the same repository object.
      this.provideNormalChannelRepositoryProvider = DoubleCheck.provider(
          CommonNormalModule_ProvideNormalChannelRepositoryFactory.create(
              provideChannelDataProvider, normalChannelRepositoryFactoryProvider, 
              normalChannelLocalDataSourceProvider, normalChannelRemoteDataSourceProvider, 
              normalChannelOfflineDataSourceProvider, genericCardRepositoryHelperProvider));
      // A new scheduler module per channel component. The UI and IO schedulers are memoized per
      // component, not shared across components.
      this.schedulerModule = new SchedulerModule();
      this.provideUiSchedulerProvider = 
          DoubleCheck.provider(SchedulerModule_ProvideUiSchedulerFactory.create(schedulerModule));
      // The raw Provider cast passes the repository provider where the factory expects a different
      // type argument. The compiler does not check this. The repository must really be of the type
      // the use case expects, or the mismatch surfaces only when the value is used.
      this.channelBookStateChangeUseCaseProvider = DoubleCheck.provider(
          ChannelBookStateChangeUseCase_Factory.create(
              (Provider) provideNormalChannelRepositoryProvider, provideUiSchedulerProvider));
      this.provideIoSchedulerProvider = 
          DoubleCheck.provider(SchedulerModule_ProvideIoSchedulerFactory.create(schedulerModule));
      this.increaseRefCountUseCaseProvider = DoubleCheck.provider(
          IncreaseRefCountUseCase_Factory.create(
              (Provider) provideNormalChannelRepositoryProvider, provideIoSchedulerProvider, 
              provideUiSchedulerProvider));
      this.decreaseRefCountUseCaseProvider = DoubleCheck.provider(
          DecreaseRefCountUseCase_Factory.create(
              (Provider) provideNormalChannelRepositoryProvider, provideIoSchedulerProvider, 
              provideUiSchedulerProvider));
      // Unlike the use cases around it, this one comes from the channel module and receives only
      // the UI scheduler, not the repository.
      this.provideReportViewedIdsInNewsListUseCaseProvider = DoubleCheck.provider(
          ChannelModule_ProvideReportViewedIdsInNewsListUseCaseFactory.create(
              channelModule, provideUiSchedulerProvider));
      this.notifyRepositorySomeDataChangeUseCaseProvider = DoubleCheck.provider(
          NotifyRepositorySomeDataChangeUseCase_Factory.create(
              (Provider) provideNormalChannelRepositoryProvider, provideUiSchedulerProvider));
      // Each transformer set is built from the channel data and memoized. Each use case therefore
      // always receives the same set instance.
      this.normalChannelTransformerModule = new NormalChannelTransformerModule();
      this.provideReadCacheUseCaseTransformerProvider = DoubleCheck.provider(
          NormalChannelTransformerModule_ProvideReadCacheUseCaseTransformerFactory.create(
              normalChannelTransformerModule, provideChannelDataProvider));
      this.normalReadCacheUseCaseProvider = DoubleCheck.provider(
          NormalReadCacheUseCase_Factory.create(
              provideNormalChannelRepositoryProvider, provideIoSchedulerProvider, 
              provideUiSchedulerProvider, provideReadCacheUseCaseTransformerProvider));
      this.provideRefreshUseCaseTransformerProvider = DoubleCheck.provider(
          NormalChannelTransformerModule_ProvideRefreshUseCaseTransformerFactory.create(
              normalChannelTransformerModule, provideChannelDataProvider));
      this.normalChannelRefreshUseCaseProvider = DoubleCheck.provider(
          NormalChannelRefreshUseCase_Factory.create(
              provideNormalChannelRepositoryProvider, provideIoSchedulerProvider, 
              provideUiSchedulerProvider, provideRefreshUseCaseTransformerProvider));
      this.provideLoadMoreUseCaseTransformerProvider = DoubleCheck.provider(
          NormalChannelTransformerModule_ProvideLoadMoreUseCaseTransformerFactory.create(
              normalChannelTransformerModule, provideChannelDataProvider));
      this.normalChannelLoadMoreUseCaseProvider = DoubleCheck.provider(
          NormalChannelLoadMoreUseCase_Factory.create(
              provideNormalChannelRepositoryProvider, provideIoSchedulerProvider, 
              provideUiSchedulerProvider, provideLoadMoreUseCaseTransformerProvider));
      this.provideUpdateUseCaseTransformerProvider = DoubleCheck.provider(
          NormalChannelTransformerModule_ProvideUpdateUseCaseTransformerFactory.create(
              normalChannelTransformerModule, provideChannelDataProvider));
      this.normalChannelUpdateUseCaseProvider = DoubleCheck.provider(
          NormalChannelUpdateUseCase_Factory.create(
              provideNormalChannelRepositoryProvider, provideIoSchedulerProvider, 
              provideUiSchedulerProvider, provideUpdateUseCaseTransformerProvider));
      // The get-list use case reuses the refresh transformer provider. It and the refresh use case
      // receive the very same set, so a change to that set affects both.
      this.normalChannelGetListUseCaseProvider = DoubleCheck.provider(
          NormalChannelGetListUseCase_Factory.create(
              provideNormalChannelRepositoryProvider, provideIoSchedulerProvider, 
              provideUiSchedulerProvider, provideRefreshUseCaseTransformerProvider));
      this.normalRefreshPresenterProvider = DoubleCheck.provider(
          NormalRefreshPresenter_Factory.create(
              normalReadCacheUseCaseProvider, normalChannelRefreshUseCaseProvider, 
              normalChannelLoadMoreUseCaseProvider, normalChannelUpdateUseCaseProvider, 
              normalChannelGetListUseCaseProvider));
      // The presenter is memoized. The ad feedback listener, the adapter and the fragment all
      // receive this one instance.
      this.normalChannelPresenterProvider = DoubleCheck.provider(
          NormalChannelPresenter_Factory.create(
              provideChannelDataProvider, channelBookStateChangeUseCaseProvider, 
              increaseRefCountUseCaseProvider, decreaseRefCountUseCaseProvider, 
              provideReportViewedIdsInNewsListUseCaseProvider, 
              notifyRepositorySomeDataChangeUseCaseProvider, normalRefreshPresenterProvider));
      this.provideContextProvider = 
          DoubleCheck.provider(ChannelModule_ProvideContextFactory.create(channelModule));
      this.provideRefreshDataProvider = 
          DoubleCheck.provider(ChannelModule_ProvideRefreshDataFactory.create(channelModule));
      // The listener reaches the presenter through a raw cast, so the presenter's type is not
      // checked against what the factory expects.
      this.adFeedBackListenerImplProvider = DoubleCheck.provider(
          AdFeedBackListenerImpl_Factory.create(
              provideContextProvider, (Provider) normalChannelPresenterProvider));
      this.actionHelperRelatedDataProvider = DoubleCheck.provider(
          ActionHelperRelatedData_Factory.create(
              provideRefreshDataProvider, provideContextProvider, adFeedBackListenerImplProvider));
      // The advertisement report has no dependencies, but it is still one instance per component.
      this.advertisementReportProvider = 
          DoubleCheck.provider(AdvertisementReport_Factory.create());
      // The adapter is shared. The same object goes into the list view below and is injected
      // separately into the fragment.
      this.newRecyclerViewAdapterProvider = DoubleCheck.provider(
          NewRecyclerViewAdapter_Factory.create(
              actionHelperRelatedDataProvider, advertisementReportProvider, 
              (Provider) normalChannelPresenterProvider));
      // The layout manager and item decoration are built from the channel module's context. The
      // item animator takes no inputs.
      this.provideLayoutManagerProvider = DoubleCheck.provider
          (NewsListDeclarations_ProvideLayoutManagerFactory.create(provideContextProvider));
      this.provideItemAnimatorProvider = 
          DoubleCheck.provider(NewsListDeclarations_ProvideItemAnimatorFactory.create());
      this.provideItemDecorationProvider = DoubleCheck.provider
          (NewsListDeclarations_ProvideItemDecorationFactory.create(provideContextProvider));
      // The list view gets the adapter provider through a raw cast. Because the adapter is
      // memoized, the list view and the fragment's adapter field end up holding the same object.
      this.newsRecyclerViewV2Provider = DoubleCheck.provider(
          NewsRecyclerViewV2_Factory.create(
              provideContextProvider, (Provider) newRecyclerViewAdapterProvider, provideLayoutManagerProvider, 
              provideItemAnimatorProvider, provideItemDecorationProvider));
    }

    /**
     * A second fragment injected through the same component gets the identical presenter, list
     * view and adapter.
     */
    @Override
    public void inject(NormalChannelFragment fragment) {
      injectNormalChannelFragment(fragment);
    }

    /**
     * Fields are set in this order: presenter, list view, adapter. The first get() on each
     * provider builds its object and any dependencies not yet built. The returned instance is the
     * argument itself.
     */
    private NormalChannelFragment injectNormalChannelFragment(NormalChannelFragment instance) {
      // Fetching the presenter first also builds the repository, schedulers and use cases it
      // depends on.
      BaseChannelFragment_MembersInjector.injectPresenter(
          instance, normalChannelPresenterProvider.get());
      BaseChannelFragment_MembersInjector.injectNewsListView(
          instance, newsRecyclerViewV2Provider.get());
      BaseChannelFragment_MembersInjector.injectNewsAdapter(
          instance, newRecyclerViewAdapterProvider.get());
      return instance;
    }
    }

  /**
   * Graph for the hot channel list. It keeps the same kinds of memoized providers as the normal
   * list, with hot-specific read-cache, refresh, load-more and update use cases and a hot refresh
   * presenter. Its fields list no notify-data-change or viewed-ids use case.
   */
  private final class HotChannelComponentImpl implements HotChannelComponent {
    private ChannelModule channelModule;

    private Provider<ChannelData> provideChannelDataProvider;

    private Provider<Scheduler> provideIoSchedulerProvider;

    private HotChannelTransformerModule hotChannelTransformerModule;

    private Provider<Set<ObservableTransformer<ReadCacheResponse<Card>, ReadCacheResponse<Card>>>> 
        provideReadCacheUseCaseTransformerProvider;

    private Provider<HotChannelReadCacheUseCase> hotChannelReadCacheUseCaseProvider;

    private Provider<Set<ObservableTransformer<ChannelResponse, ChannelResponse>>> 
        provideRefreshUseCaseTransformerProvider;

    private Provider<HotChannelRefreshUseCase> hotChannelRefreshUseCaseProvider;

    private Provider<Set<ObservableTransformer<ChannelResponse, ChannelResponse>>> 
        provideLoadMoreUseCaseTransformerProvider;

    private Provider<HotChannelLoadMoreUseCase> hotChannelLoadMoreUseCaseProvider;

    private Provider<HotChannelUpdateUseCase> hotChannelUpdateUseCaseProvider;

    private Provider<HotRefreshPresenter> hotRefreshPresenterProvider;

    private Provider<ChannelBookStateChangeUseCase> channelBookStateChangeUseCaseProvider;

    private Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider;

    private Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider;

    private Provider<HotChannelPresenter> hotChannelPresenterProvider;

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

    private SchedulerModule schedulerModule;

    private Provider<Scheduler> provideUiSchedulerProvider;

    private Provider<ReportViewedIdsInNewsListUseCase>
        provideReportViewedIdsInNewsListUseCaseProvider;

    private Provider<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>>
        provideUpdateUseCaseTransformerProvider;

    /**
     * The constructor is private, so only the enclosing component can create this subcomponent,
     * and all providers are wired before it is returned.
     */
    private HotChannelComponentImpl(ChannelModule module) {
      initialize(module);
    }

    /**
     * Statement order matters. Each factory captures the provider fields as they are when create()
     * runs, so a provider must be assigned before any factory that takes it; moving a line earlier
     * would hand that factory a null field. The unchecked warnings come from the raw Provider
     * casts.
     */
    @SuppressWarnings("unchecked")
    private void initialize(final ChannelModule module) {

      // A null module throws NullPointerException here, before any provider is built.
      this.channelModule = Preconditions.checkNotNull(module);
      // DoubleCheck.provider memoizes the wrapped factory. The first get() creates the value and
      // every later get() returns that same object, with locking so concurrent callers also see
      // one instance.
      this.provideChannelDataProvider =
          DoubleCheck.provider(ChannelModule_ProvideChannelDataFactory.create(channelModule));
      // SchedulerModule is created here rather than passed in, so the IO and UI schedulers are
      // fixed by that module. Every use case in this component shares the same two scheduler
      // instances.
      this.schedulerModule = new SchedulerModule();
      this.provideUiSchedulerProvider =
          DoubleCheck.provider(
              SchedulerModule_ProvideUiSchedulerFactory.create(schedulerModule));
      // hotChannelRepositoryProvider is read from the enclosing component at this moment and
      // captured by the factory. It must already be assigned before this component is constructed,
      // and reassigning the outer field afterwards does not reach this component.
      this.channelBookStateChangeUseCaseProvider =
          DoubleCheck.provider(
              ChannelBookStateChangeUseCase_Factory.create(
                  (Provider) hotChannelRepositoryProvider, provideUiSchedulerProvider));
      this.provideIoSchedulerProvider =
          DoubleCheck.provider(
              SchedulerModule_ProvideIoSchedulerFactory.create(schedulerModule));
      this.increaseRefCountUseCaseProvider =
          DoubleCheck.provider(
              IncreaseRefCountUseCase_Factory.create(
                  (Provider) hotChannelRepositoryProvider,
                  provideIoSchedulerProvider,
                  provideUiSchedulerProvider));
      this.decreaseRefCountUseCaseProvider =
          DoubleCheck.provider(
              DecreaseRefCountUseCase_Factory.create(
                  (Provider) hotChannelRepositoryProvider,
                  provideIoSchedulerProvider,
                  provideUiSchedulerProvider));
      this.provideReportViewedIdsInNewsListUseCaseProvider =
          DoubleCheck.provider(
              ChannelModule_ProvideReportViewedIdsInNewsListUseCaseFactory.create(
                  channelModule, provideUiSchedulerProvider));
      // Like SchedulerModule, the transformer module is constructed locally. Only ChannelModule
      // comes from the caller.
      this.hotChannelTransformerModule = new HotChannelTransformerModule();
      // Each transformer set is derived from the channel data, and the use case below receives it
      // as its last argument. The read-cache, refresh, load-more and update steps follow the same
      // pattern with their own response types.
      this.provideReadCacheUseCaseTransformerProvider =
          DoubleCheck.provider(
              HotChannelTransformerModule_ProvideReadCacheUseCaseTransformerFactory.create(
                  hotChannelTransformerModule, provideChannelDataProvider));
      this.hotChannelReadCacheUseCaseProvider =
          DoubleCheck.provider(
              HotChannelReadCacheUseCase_Factory.create(
                  hotChannelRepositoryProvider,
                  provideIoSchedulerProvider,
                  provideUiSchedulerProvider,
                  provideReadCacheUseCaseTransformerProvider));
      this.provideRefreshUseCaseTransformerProvider =
          DoubleCheck.provider(
              HotChannelTransformerModule_ProvideRefreshUseCaseTransformerFactory.create(
                  hotChannelTransformerModule, provideChannelDataProvider));
      this.hotChannelRefreshUseCaseProvider =
          DoubleCheck.provider(
              HotChannelRefreshUseCase_Factory.create(
                  hotChannelRepositoryProvider,
                  provideIoSchedulerProvider,
                  provideUiSchedulerProvider,
                  provideRefreshUseCaseTransformerProvider));
      this.provideLoadMoreUseCaseTransformerProvider =
          DoubleCheck.provider(
              HotChannelTransformerModule_ProvideLoadMoreUseCaseTransformerFactory.create(
                  hotChannelTransformerModule, provideChannelDataProvider));
      this.hotChannelLoadMoreUseCaseProvider =
          DoubleCheck.provider(
              HotChannelLoadMoreUseCase_Factory.create(
                  hotChannelRepositoryProvider,
                  provideIoSchedulerProvider,
                  provideUiSchedulerProvider,
                  provideLoadMoreUseCaseTransformerProvider));
      this.provideUpdateUseCaseTransformerProvider =
          DoubleCheck.provider(
              HotChannelTransformerModule_ProvideUpdateUseCaseTransformerFactory.create(
                  hotChannelTransformerModule, provideChannelDataProvider));
      this.hotChannelUpdateUseCaseProvider =
          DoubleCheck.provider(
              HotChannelUpdateUseCase_Factory.create(
                  hotChannelRepositoryProvider,
                  provideIoSchedulerProvider,
                  provideUiSchedulerProvider,
                  provideUpdateUseCaseTransformerProvider));
      // The refresh presenter ties together the four hot-channel use cases above, each a single
      // instance within this component.
      this.hotRefreshPresenterProvider =
          DoubleCheck.provider(
              HotRefreshPresenter_Factory.create(
                  hotChannelReadCacheUseCaseProvider,
                  hotChannelRefreshUseCaseProvider,
                  hotChannelLoadMoreUseCaseProvider,
                  hotChannelUpdateUseCaseProvider));
      // Channel data reaches the presenter through the same memoized provider the transformer sets
      // use, so both see one ChannelData object.
      this.hotChannelPresenterProvider =
          DoubleCheck.provider(
              HotChannelPresenter_Factory.create(
                  provideChannelDataProvider,
                  channelBookStateChangeUseCaseProvider,
                  increaseRefCountUseCaseProvider,
                  decreaseRefCountUseCaseProvider,
                  provideReportViewedIdsInNewsListUseCaseProvider,
                  hotRefreshPresenterProvider));
      // Context and refresh data come from the caller's ChannelModule and are cached after their
      // first get().
      this.provideContextProvider =
          DoubleCheck.provider(ChannelModule_ProvideContextFactory.create(channelModule));
      this.provideRefreshDataProvider =
          DoubleCheck.provider(ChannelModule_ProvideRefreshDataFactory.create(channelModule));
      // The raw cast drops the generic type so the presenter provider fits the factory's parameter
      // type. The cast is unchecked at compile time, so a type mismatch would only surface at
      // runtime, where the value is used.
      this.adFeedBackListenerImplProvider =
          DoubleCheck.provider(
              AdFeedBackListenerImpl_Factory.create(
                  provideContextProvider, (Provider) hotChannelPresenterProvider));
      // The adapter-side helper receives the memoized feedback listener, which already holds the
      // shared presenter.
      this.actionHelperRelatedDataProvider =
          DoubleCheck.provider(
              ActionHelperRelatedData_Factory.create(
                  provideRefreshDataProvider, provideContextProvider, adFeedBackListenerImplProvider));
      this.advertisementReportProvider =
          DoubleCheck.provider(AdvertisementReport_Factory.create());
      // This is the same hotChannelPresenterProvider given to the feedback listener above, so the
      // adapter and the listener share one presenter with the fragment.
      this.newRecyclerViewAdapterProvider =
          DoubleCheck.provider(
              NewRecyclerViewAdapter_Factory.create(
                  actionHelperRelatedDataProvider,
                  advertisementReportProvider,
                  (Provider) hotChannelPresenterProvider));
      // The layout manager and item decoration are built from the module's Context. The item
      // animator needs no inputs.
      this.provideLayoutManagerProvider =
          DoubleCheck.provider(NewsListDeclarations_ProvideLayoutManagerFactory.create(provideContextProvider));
      this.provideItemAnimatorProvider =
          DoubleCheck.provider(NewsListDeclarations_ProvideItemAnimatorFactory.create());
      this.provideItemDecorationProvider =
          DoubleCheck.provider(NewsListDeclarations_ProvideItemDecorationFactory.create(provideContextProvider));
      // NewsRecyclerViewV2 is built with the same memoized adapter provider that injectNewsAdapter
      // reads later, so the list view and the fragment hold one adapter instance.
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
     * Members are set on the given fragment in place. Calling inject twice on the same component
     * gives the same objects again.
     */
    @Override
    public void inject(HotChannelFragment fragment) {
      injectHotChannelFragment(fragment);
    }

    /**
     * Each get() below goes through a DoubleCheck provider, so every fragment injected by this
     * component instance receives the same presenter, list view and adapter objects. A fragment
     * that needs fresh ones must come from a new component instance.
     */
    private HotChannelFragment injectHotChannelFragment(HotChannelFragment instance) {
      // Asking for the list view creates the adapter first if needed, so the later
      // injectNewsAdapter call returns that existing adapter.
      BaseChannelFragment_MembersInjector.injectPresenter(
          instance, hotChannelPresenterProvider.get());
      BaseChannelFragment_MembersInjector.injectNewsListView(
          instance, newsRecyclerViewV2Provider.get());
      BaseChannelFragment_MembersInjector.injectNewsAdapter(
          instance, newRecyclerViewAdapterProvider.get());
      // inject ignores this return value. The fragment passed in is updated in place.
      return instance;
    }

  }

  /**
   * This is the popular-channel counterpart of HotChannelComponentImpl with the same provider
   * layout. It adds a refresh header manager, and it also reads the outer
   * hotChannelRepositoryProvider field.
   */
  private final class PopularChannelComponentImpl implements PopularChannelComponent {
    private ChannelModule channelModule;

    private PopularChannelTransformerModule popularChannelTransformerModule;

    private SchedulerModule schedulerModule;

    private Provider<ChannelData> provideChannelDataProvider;

    private Provider<Scheduler> provideUiSchedulerProvider;

    private Provider<ChannelBookStateChangeUseCase> channelBookStateChangeUseCaseProvider;

    private Provider<Scheduler> provideIoSchedulerProvider;

    private Provider<IncreaseRefCountUseCase> increaseRefCountUseCaseProvider;

    private Provider<DecreaseRefCountUseCase> decreaseRefCountUseCaseProvider;

    private Provider<ReportViewedIdsInNewsListUseCase>
        provideReportViewedIdsInNewsListUseCaseProvider;

    private Provider<Set<ObservableTransformer<ReadCacheResponse<Card>, ReadCacheResponse<Card>>>>
        provideReadCacheUseCaseTransformerProvider;

    private Provider<PopularChannelReadCacheUseCase> popularChannelReadCacheUseCaseProvider;

    private Provider<Set<ObservableTransformer<ChannelResponse, ChannelResponse>>>
        provideRefreshUseCaseTransformerProvider;

    private Provider<PopularChannelRefreshUseCase> popularChannelRefreshUseCaseProvider;

    private Provider<Set<ObservableTransformer<ChannelResponse, ChannelResponse>>>
        provideLoadMoreUseCaseTransformerProvider;

    private Provider<PopularChannelLoadMoreUseCase> popularChannelLoadMoreUseCaseProvider;

    private Provider<Set<ObservableTransformer<UpdateResponse<Card>, UpdateResponse<Card>>>>
        provideUpdateUseCaseTransformerProvider;

    private Provider<PopularChannelUpdateUseCase> popularChannelUpdateUseCaseProvider;

    private Provider<PopularRefreshPresenter> popularRefreshPresenterProvider;

    private Provider<PopularChannelRefreshHeaderManager>
        popularChannelRefreshHeaderManagerProvider;

    private Provider<PopularChannelPresenter> popularChannelPresenterProvider;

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
     * The constructor is private and builds everything through initialize on creation, so the
     * module must be non-null and the outer providers set first.
     */
    private PopularChannelComponentImpl(ChannelModule module) {
      initialize(module);
    }

    // Builds the provider graph of the popular channel screen, each dependency before its users.
    private void initialize(final ChannelModule channelModuleParam) {
      // Fails with NullPointerException on a null module before any provider captures it.
      this.channelModule = Preconditions.checkNotNull(channelModuleParam);
      // Factories capture the Provider reference at create time. Each field must be assigned
      // before it is passed to a later factory, or that factory would hold null and fail on its
      // first get().
      this.provideChannelDataProvider =
          DoubleCheck.provider(ChannelModule_ProvideChannelDataFactory.create(channelModule));
      // A fresh scheduler module per subcomponent. Both scheduler providers below read from this
      // one instance.
      this.schedulerModule = new SchedulerModule();
      this.provideUiSchedulerProvider =
          DoubleCheck.provider(SchedulerModule_ProvideUiSchedulerFactory.create(schedulerModule));
      this.channelBookStateChangeUseCaseProvider =
          DoubleCheck.provider(ChannelBookStateChangeUseCase_Factory.create((Provider) popularChannelRepositoryProvider, provideUiSchedulerProvider));
      this.provideIoSchedulerProvider =
          DoubleCheck.provider(SchedulerModule_ProvideIoSchedulerFactory.create(schedulerModule));
      this.increaseRefCountUseCaseProvider =
          DoubleCheck.provider(IncreaseRefCountUseCase_Factory.create((Provider) popularChannelRepositoryProvider, provideIoSchedulerProvider, provideUiSchedulerProvider));
      this.decreaseRefCountUseCaseProvider =
          DoubleCheck.provider(DecreaseRefCountUseCase_Factory.create((Provider) popularChannelRepositoryProvider, provideIoSchedulerProvider, provideUiSchedulerProvider));
      this.provideReportViewedIdsInNewsListUseCaseProvider =
          DoubleCheck.provider(ChannelModule_ProvideReportViewedIdsInNewsListUseCaseFactory.create(channelModule, provideUiSchedulerProvider));
      // All four transformer sets below come from this single module instance, and each is keyed
      // on the same channel data provider.
      this.popularChannelTransformerModule = new PopularChannelTransformerModule();
      this.provideReadCacheUseCaseTransformerProvider =
          DoubleCheck.provider(PopularChannelTransformerModule_ProvideReadCacheUseCaseTransformerFactory.create(popularChannelTransformerModule, provideChannelDataProvider));
      this.popularChannelReadCacheUseCaseProvider =
          DoubleCheck.provider(PopularChannelReadCacheUseCase_Factory.create(popularChannelRepositoryProvider, provideIoSchedulerProvider, provideUiSchedulerProvider, provideReadCacheUseCaseTransformerProvider));
      this.provideRefreshUseCaseTransformerProvider =
          DoubleCheck.provider(PopularChannelTransformerModule_ProvideRefreshUseCaseTransformerFactory.create(popularChannelTransformerModule, provideChannelDataProvider));
      this.popularChannelRefreshUseCaseProvider =
          DoubleCheck.provider(PopularChannelRefreshUseCase_Factory.create(popularChannelRepositoryProvider, provideIoSchedulerProvider, provideUiSchedulerProvider, provideRefreshUseCaseTransformerProvider));
      this.provideLoadMoreUseCaseTransformerProvider =
          DoubleCheck.provider(PopularChannelTransformerModule_ProvideLoadMoreUseCaseTransformerFactory.create(popularChannelTransformerModule, provideChannelDataProvider));
      this.popularChannelLoadMoreUseCaseProvider =
          DoubleCheck.provider(PopularChannelLoadMoreUseCase_Factory.create(popularChannelRepositoryProvider, provideIoSchedulerProvider, provideUiSchedulerProvider, provideLoadMoreUseCaseTransformerProvider));
      this.provideUpdateUseCaseTransformerProvider =
          DoubleCheck.provider(PopularChannelTransformerModule_ProvideUpdateUseCaseTransformerFactory.create(popularChannelTransformerModule, provideChannelDataProvider));
      this.popularChannelUpdateUseCaseProvider =
          DoubleCheck.provider(PopularChannelUpdateUseCase_Factory.create(popularChannelRepositoryProvider, provideIoSchedulerProvider, provideUiSchedulerProvider, provideUpdateUseCaseTransformerProvider));
      // Every use case provider must already be assigned here. The presenter factory takes all
      // four and resolves them only when the presenter is first requested.
      this.popularRefreshPresenterProvider =
          DoubleCheck.provider(PopularRefreshPresenter_Factory.create(popularChannelReadCacheUseCaseProvider, popularChannelRefreshUseCaseProvider, popularChannelLoadMoreUseCaseProvider, popularChannelUpdateUseCaseProvider));
      // Assigned after the use cases because none of them needs a context. The header manager, ad
      // listener, layout manager and decoration below all do.
      this.provideContextProvider =
          DoubleCheck.provider(ChannelModule_ProvideContextFactory.create(channelModule));
      this.popularChannelRefreshHeaderManagerProvider =
          DoubleCheck.provider(PopularChannelRefreshHeaderManager_Factory.create(popularRefreshPresenterProvider, provideChannelDataProvider, provideContextProvider));
      this.popularChannelPresenterProvider =
          DoubleCheck.provider(PopularChannelPresenter_Factory.create(provideChannelDataProvider, channelBookStateChangeUseCaseProvider, increaseRefCountUseCaseProvider, decreaseRefCountUseCaseProvider, provideReportViewedIdsInNewsListUseCaseProvider, popularRefreshPresenterProvider, popularChannelRefreshHeaderManagerProvider));
      this.provideRefreshDataProvider =
          DoubleCheck.provider(ChannelModule_ProvideRefreshDataFactory.create(channelModule));
      // The raw cast lets the presenter provider be passed where the factory declares a different
      // Provider type. Any mismatch would only appear as a ClassCastException when get() is
      // called.
      this.adFeedBackListenerImplProvider =
          DoubleCheck.provider(AdFeedBackListenerImpl_Factory.create(provideContextProvider, ((Provider) popularChannelPresenterProvider)));
      this.actionHelperRelatedDataProvider =
          DoubleCheck.provider(ActionHelperRelatedData_Factory.create(provideRefreshDataProvider, provideContextProvider, adFeedBackListenerImplProvider));
      this.advertisementReportProvider =
          DoubleCheck.provider(AdvertisementReport_Factory.create());
      // Same raw cast as the ad feedback listener. Adapter, ad listener and fragment all end up
      // holding the one cached presenter instance.
      this.newRecyclerViewAdapterProvider =
          DoubleCheck.provider(NewRecyclerViewAdapter_Factory.create(actionHelperRelatedDataProvider, advertisementReportProvider, ((Provider) popularChannelPresenterProvider)));
      this.provideLayoutManagerProvider =
          DoubleCheck.provider(NewsListDeclarations_ProvideLayoutManagerFactory.create(provideContextProvider));
      this.provideItemAnimatorProvider =
          DoubleCheck.provider(NewsListDeclarations_ProvideItemAnimatorFactory.create());
      this.provideItemDecorationProvider =
          DoubleCheck.provider(NewsListDeclarations_ProvideItemDecorationFactory.create(provideContextProvider));
      // Because of DoubleCheck, the adapter handed to the list view here is the same object later
      // injected into the fragment as its news adapter.
      this.newsRecyclerViewV2Provider =
          DoubleCheck.provider(NewsRecyclerViewV2_Factory.create(provideContextProvider, ((Provider) newRecyclerViewAdapterProvider), provideLayoutManagerProvider, provideItemAnimatorProvider, provideItemDecorationProvider));
    }

    @Override
    public void inject(PopularChannelFragment fragment) {
      injectPopularChannelFragment(fragment);
    }

    /**
     * Fills the base fragment's fields. The first call triggers construction of the whole graph,
     * and later calls on the same subcomponent reuse the cached objects.
     */
    private PopularChannelFragment injectPopularChannelFragment(
        PopularChannelFragment instance) {
      // Requesting the presenter first builds the use cases, refresh presenter and header manager.
      // The adapter and list view built next then receive that same presenter.
      BaseChannelFragment_MembersInjector.injectPresenter(instance, popularChannelPresenterProvider.get());
      BaseChannelFragment_MembersInjector.injectNewsListView(instance, newsRecyclerViewV2Provider.get());
      // Returns the adapter already created inside the list view in the previous step, not a
      // second one.
      BaseChannelFragment_MembersInjector.injectNewsAdapter(instance, newRecyclerViewAdapterProvider.get());
      return instance;
    }
  }

  /**
   * Only build() produces a component. No modules are stored.
   */
  public static final class Builder {
    private Builder() {
    }

    public UserComponent build() {
      return new DaggerUserComponent(this);
    }

    @Deprecated
    public Builder repositoryModule(RepositoryModule repositoryModule) {
      Preconditions.checkNotNull(repositoryModule);
      return this;
    }
  }
}
