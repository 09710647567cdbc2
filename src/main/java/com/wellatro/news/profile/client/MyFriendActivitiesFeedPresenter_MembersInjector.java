/*
 * Writes the five injected task fields into an existing MyFriendActivitiesFeedPresenter. Three are
 * inherited fields, set through BaseCProfileFeedPresenter_MembersInjector, and two are declared on
 * the presenter, set through the static helpers at the end. injectMembers pulls each provider once
 * per call and assigns the fields in a fixed order. MyFriendActivitiesFeedPresenter_Factory reuses
 * the same static helpers after constructing an instance, so both paths leave the presenter in the
 * same state.
 */
package com.wellatro.news.profile.client;

import com.wellatro.news.follow.domain.interactor.CreateFollowingTask;
import com.wellatro.news.follow.domain.interactor.DeleteFollowingTask;
import com.wellatro.news.follow.domain.interactor.FetchFollowingTask;
import com.wellatro.news.profile.domain.interactor.AccuseUserTask;
import com.wellatro.news.profile.domain.interactor.GetFriendFeedTimeLineCountTask;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MyFriendActivitiesFeedPresenter_MembersInjector
    implements MembersInjector<MyFriendActivitiesFeedPresenter> {
  private final Provider<AccuseUserTask> accuseUserTaskProvider;

  private final Provider<CreateFollowingTask> createFollowingTaskProvider;

  private final Provider<DeleteFollowingTask> deleteFollowingTaskProvider;

  private final Provider<GetFriendFeedTimeLineCountTask> getFriendFeedTimeLineCountTaskProvider;

  private final Provider<FetchFollowingTask> fetchFollowingTaskProvider;

  public MyFriendActivitiesFeedPresenter_MembersInjector(
      Provider<AccuseUserTask> accuseUserTaskProvider,
      Provider<CreateFollowingTask> createFollowingTaskProvider,
      Provider<DeleteFollowingTask> deleteFollowingTaskProvider,
      Provider<GetFriendFeedTimeLineCountTask> getFriendFeedTimeLineCountTaskProvider,
      Provider<FetchFollowingTask> fetchFollowingTaskProvider) {
    this.accuseUserTaskProvider = accuseUserTaskProvider;
    this.createFollowingTaskProvider = createFollowingTaskProvider;
    this.deleteFollowingTaskProvider = deleteFollowingTaskProvider;
    this.getFriendFeedTimeLineCountTaskProvider = getFriendFeedTimeLineCountTaskProvider;
    this.fetchFollowingTaskProvider = fetchFollowingTaskProvider;
  }

  /**
   * Keeps the providers unresolved; values are fetched only when injectMembers runs, once per
   * injected instance.
   */
  public static MembersInjector<MyFriendActivitiesFeedPresenter> create(
      Provider<AccuseUserTask> accuseUserTaskProvider,
      Provider<CreateFollowingTask> createFollowingTaskProvider,
      Provider<DeleteFollowingTask> deleteFollowingTaskProvider,
      Provider<GetFriendFeedTimeLineCountTask> getFriendFeedTimeLineCountTaskProvider,
      Provider<FetchFollowingTask> fetchFollowingTaskProvider) {
    return new MyFriendActivitiesFeedPresenter_MembersInjector(
        accuseUserTaskProvider,
        createFollowingTaskProvider,
        deleteFollowingTaskProvider,
        getFriendFeedTimeLineCountTaskProvider,
        fetchFollowingTaskProvider);
  }

  @Override
  public void injectMembers(MyFriendActivitiesFeedPresenter instance) {
    // Base-class fields come first and the presenter's own two fields last, the same order the
    // factory uses.
    BaseCProfileFeedPresenter_MembersInjector.injectAccuseUserTask(
        instance, accuseUserTaskProvider.get());
    BaseCProfileFeedPresenter_MembersInjector.injectCreateFollowingTask(
        instance, createFollowingTaskProvider.get());
    BaseCProfileFeedPresenter_MembersInjector.injectDeleteFollowingTask(
        instance, deleteFollowingTaskProvider.get());
    injectGetFriendFeedTimeLineCountTask(instance, getFriendFeedTimeLineCountTaskProvider.get());
    injectFetchFollowingTask(instance, fetchFollowingTaskProvider.get());
  }

  /**
   * A plain field assignment with no null check, so passing null leaves the presenter without a
   * count task, and setView then fails when it calls setLifecycleOwner on it.
   */
  public static void injectGetFriendFeedTimeLineCountTask(
      MyFriendActivitiesFeedPresenter instance,
      GetFriendFeedTimeLineCountTask getFriendFeedTimeLineCountTask) {
    instance.getFriendFeedTimeLineCountTask = getFriendFeedTimeLineCountTask;
  }

  /**
   * The same kind of assignment for the following-list task, which updateData runs to set the
   * cold-boot flag; a second call replaces the earlier task.
   */
  public static void injectFetchFollowingTask(
      MyFriendActivitiesFeedPresenter instance, FetchFollowingTask fetchFollowingTask) {
    instance.fetchFollowingTask = fetchFollowingTask;
  }
}
