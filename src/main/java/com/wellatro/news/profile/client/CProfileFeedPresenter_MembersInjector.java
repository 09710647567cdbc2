/*
 * Fills the three task fields that CProfileFeedPresenter inherits from BaseCProfileFeedPresenter
 * on an instance that already exists. It uses the same base-class injector calls that
 * CProfileFeedPresenter_Factory makes after construction.
 */
package com.wellatro.news.profile.client;

import com.wellatro.news.follow.domain.interactor.CreateFollowingTask;
import com.wellatro.news.follow.domain.interactor.DeleteFollowingTask;
import com.wellatro.news.profile.domain.interactor.AccuseUserTask;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CProfileFeedPresenter_MembersInjector
    implements MembersInjector<CProfileFeedPresenter> {
  private final Provider<AccuseUserTask> accuseUserTaskProvider;

  private final Provider<CreateFollowingTask> createFollowingTaskProvider;

  private final Provider<DeleteFollowingTask> deleteFollowingTaskProvider;

  public CProfileFeedPresenter_MembersInjector(
      Provider<AccuseUserTask> accuseUserTaskProvider,
      Provider<CreateFollowingTask> createFollowingTaskProvider,
      Provider<DeleteFollowingTask> deleteFollowingTaskProvider) {
    this.accuseUserTaskProvider = accuseUserTaskProvider;
    this.createFollowingTaskProvider = createFollowingTaskProvider;
    this.deleteFollowingTaskProvider = deleteFollowingTaskProvider;
  }

  /**
   * Wraps the three providers without calling them; no task is fetched until injectMembers runs.
   */
  public static MembersInjector<CProfileFeedPresenter> create(
      Provider<AccuseUserTask> accuseUserTaskProvider,
      Provider<CreateFollowingTask> createFollowingTaskProvider,
      Provider<DeleteFollowingTask> deleteFollowingTaskProvider) {
    return new CProfileFeedPresenter_MembersInjector(
        accuseUserTaskProvider, createFollowingTaskProvider, deleteFollowingTaskProvider);
  }

  @Override
  public void injectMembers(CProfileFeedPresenter instance) {
    // Each call asks its provider for a value at injection time, so injecting the same instance
    // twice fetches and writes each task again, overwriting the earlier ones.
    BaseCProfileFeedPresenter_MembersInjector.injectAccuseUserTask(
        instance, accuseUserTaskProvider.get());
    BaseCProfileFeedPresenter_MembersInjector.injectCreateFollowingTask(
        instance, createFollowingTaskProvider.get());
    BaseCProfileFeedPresenter_MembersInjector.injectDeleteFollowingTask(
        instance, deleteFollowingTaskProvider.get());
  }
}
