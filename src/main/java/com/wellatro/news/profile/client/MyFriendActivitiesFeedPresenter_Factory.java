/*
 * Builds MyFriendActivitiesFeedPresenter instances for Dagger from seven providers. get() forwards
 * to provideInstance, which constructs the presenter from the refresh presenter and the module
 * data. It then writes the three base-class tasks through
 * BaseCProfileFeedPresenter_MembersInjector and the two friend-feed tasks through
 * MyFriendActivitiesFeedPresenter_MembersInjector. The order matters: the constructor already
 * registers listeners on the refresh presenter, but setView needs the injected tasks, so the
 * instance is ready only after provideInstance returns. newMyFriendActivitiesFeedPresenter builds
 * an instance with none of the five field writes.
 */
package com.wellatro.news.profile.client;

import com.wellatro.news.follow.domain.interactor.CreateFollowingTask;
import com.wellatro.news.follow.domain.interactor.DeleteFollowingTask;
import com.wellatro.news.follow.domain.interactor.FetchFollowingTask;
import com.wellatro.news.profile.data.ProfileFeedModuleData;
import com.wellatro.news.profile.data.model.OtherActivitiesRequest;
import com.wellatro.news.profile.data.model.OtherActivitiesResponse;
import com.wellatro.news.profile.domain.interactor.AccuseUserTask;
import com.wellatro.news.profile.domain.interactor.GetFriendFeedTimeLineCountTask;
import com.wellatro.news.ui.profile.data.IProfileInfo;
import com.wellatro.thor.presentation.RefreshPresenter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MyFriendActivitiesFeedPresenter_Factory
    implements Factory<MyFriendActivitiesFeedPresenter> {
  /**
   * Supplies the refresh presenter typed for OtherActivitiesRequest and OtherActivitiesResponse;
   * the presenter's constructor subscribes to it right away.
   */
  private final Provider<RefreshPresenter<IProfileInfo, OtherActivitiesRequest, OtherActivitiesResponse>>
      refreshPresenterProvider;

  private final Provider<ProfileFeedModuleData> profileModuleDataProvider;

  private final Provider<AccuseUserTask> accuseUserTaskProvider;

  private final Provider<CreateFollowingTask> createFollowingTaskProvider;

  private final Provider<DeleteFollowingTask> deleteFollowingTaskProvider;

  /**
   * These two providers feed fields declared on MyFriendActivitiesFeedPresenter itself, unlike the
   * three task providers above, which feed base-class fields.
   */
  private final Provider<GetFriendFeedTimeLineCountTask> getFriendFeedTimeLineCountTaskProvider;

  private final Provider<FetchFollowingTask> fetchFollowingTaskProvider;

  public MyFriendActivitiesFeedPresenter_Factory(
      Provider<RefreshPresenter<IProfileInfo, OtherActivitiesRequest, OtherActivitiesResponse>>
          refreshPresenterProvider,
      Provider<ProfileFeedModuleData> profileModuleDataProvider,
      Provider<AccuseUserTask> accuseUserTaskProvider,
      Provider<CreateFollowingTask> createFollowingTaskProvider,
      Provider<DeleteFollowingTask> deleteFollowingTaskProvider,
      Provider<GetFriendFeedTimeLineCountTask> getFriendFeedTimeLineCountTaskProvider,
      Provider<FetchFollowingTask> fetchFollowingTaskProvider) {
    this.refreshPresenterProvider = refreshPresenterProvider;
    this.profileModuleDataProvider = profileModuleDataProvider;
    this.accuseUserTaskProvider = accuseUserTaskProvider;
    this.createFollowingTaskProvider = createFollowingTaskProvider;
    this.deleteFollowingTaskProvider = deleteFollowingTaskProvider;
    this.getFriendFeedTimeLineCountTaskProvider = getFriendFeedTimeLineCountTaskProvider;
    this.fetchFollowingTaskProvider = fetchFollowingTaskProvider;
  }

  @Override
  public MyFriendActivitiesFeedPresenter get() {
    // Each call builds a fresh presenter and calls get once on each of the seven providers.
    return provideInstance(
        refreshPresenterProvider,
        profileModuleDataProvider,
        accuseUserTaskProvider,
        createFollowingTaskProvider,
        deleteFollowingTaskProvider,
        getFriendFeedTimeLineCountTaskProvider,
        fetchFollowingTaskProvider);
  }

  public static MyFriendActivitiesFeedPresenter provideInstance(
      Provider<RefreshPresenter<IProfileInfo, OtherActivitiesRequest, OtherActivitiesResponse>>
          refreshPresenterProvider,
      Provider<ProfileFeedModuleData> profileModuleDataProvider,
      Provider<AccuseUserTask> accuseUserTaskProvider,
      Provider<CreateFollowingTask> createFollowingTaskProvider,
      Provider<DeleteFollowingTask> deleteFollowingTaskProvider,
      Provider<GetFriendFeedTimeLineCountTask> getFriendFeedTimeLineCountTaskProvider,
      Provider<FetchFollowingTask> fetchFollowingTaskProvider) {
    // The constructor uses only two providers; the other five values are assigned to public fields
    // afterwards.
    MyFriendActivitiesFeedPresenter instance =
        new MyFriendActivitiesFeedPresenter(
            refreshPresenterProvider.get(), profileModuleDataProvider.get());
    BaseCProfileFeedPresenter_MembersInjector.injectAccuseUserTask(
        instance, accuseUserTaskProvider.get());
    BaseCProfileFeedPresenter_MembersInjector.injectCreateFollowingTask(
        instance, createFollowingTaskProvider.get());
    BaseCProfileFeedPresenter_MembersInjector.injectDeleteFollowingTask(
        instance, deleteFollowingTaskProvider.get());
    // The friend-feed tasks are written last; setView passes the lifecycle owner to both, so
    // calling setView before this point would hit an unset field.
    MyFriendActivitiesFeedPresenter_MembersInjector.injectGetFriendFeedTimeLineCountTask(
        instance, getFriendFeedTimeLineCountTaskProvider.get());
    MyFriendActivitiesFeedPresenter_MembersInjector.injectFetchFollowingTask(
        instance, fetchFollowingTaskProvider.get());
    return instance;
  }

  /**
   * Stores the providers without calling any of them, so nothing is built until get runs.
   */
  public static MyFriendActivitiesFeedPresenter_Factory create(
      Provider<RefreshPresenter<IProfileInfo, OtherActivitiesRequest, OtherActivitiesResponse>>
          refreshPresenterProvider,
      Provider<ProfileFeedModuleData> profileModuleDataProvider,
      Provider<AccuseUserTask> accuseUserTaskProvider,
      Provider<CreateFollowingTask> createFollowingTaskProvider,
      Provider<DeleteFollowingTask> deleteFollowingTaskProvider,
      Provider<GetFriendFeedTimeLineCountTask> getFriendFeedTimeLineCountTaskProvider,
      Provider<FetchFollowingTask> fetchFollowingTaskProvider) {
    return new MyFriendActivitiesFeedPresenter_Factory(
        refreshPresenterProvider,
        profileModuleDataProvider,
        accuseUserTaskProvider,
        createFollowingTaskProvider,
        deleteFollowingTaskProvider,
        getFriendFeedTimeLineCountTaskProvider,
        fetchFollowingTaskProvider);
  }

  /**
   * Skips all five field writes, so an instance from here needs its tasks assigned before setView
   * is called, for example through MyFriendActivitiesFeedPresenter_MembersInjector.
   */
  public static MyFriendActivitiesFeedPresenter newMyFriendActivitiesFeedPresenter(
      RefreshPresenter<IProfileInfo, OtherActivitiesRequest, OtherActivitiesResponse>
          refreshPresenter,
      ProfileFeedModuleData profileModuleData) {
    return new MyFriendActivitiesFeedPresenter(refreshPresenter, profileModuleData);
  }
}
