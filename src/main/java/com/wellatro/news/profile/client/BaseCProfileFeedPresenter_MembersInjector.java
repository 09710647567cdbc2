/*
 * Writes the three task dependencies into a BaseCProfileFeedPresenter's public fields.
 * injectMembers calls get once on each provider per call and assigns the results directly, so
 * whether the tasks are shared or new depends on how the providers are scoped. The static inject
 * methods can each be called on their own to set a single field.
 */
package com.wellatro.news.profile.client;

import com.wellatro.news.follow.domain.interactor.CreateFollowingTask;
import com.wellatro.news.follow.domain.interactor.DeleteFollowingTask;
import com.wellatro.news.profile.domain.interactor.AccuseUserTask;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseCProfileFeedPresenter_MembersInjector implements MembersInjector<BaseCProfileFeedPresenter> {
  private final Provider<AccuseUserTask> accuseUserTaskProvider;

  private final Provider<CreateFollowingTask> createFollowingTaskProvider;

  private final Provider<DeleteFollowingTask> deleteFollowingTaskProvider;

  /**
   * The providers are only stored here. No value is fetched until injectMembers runs.
   */
  public BaseCProfileFeedPresenter_MembersInjector(
      Provider<AccuseUserTask> accuseUserTaskProvider,
      Provider<CreateFollowingTask> createFollowingTaskProvider,
      Provider<DeleteFollowingTask> deleteFollowingTaskProvider) {
    this.accuseUserTaskProvider = accuseUserTaskProvider;
    this.createFollowingTaskProvider = createFollowingTaskProvider;
    this.deleteFollowingTaskProvider = deleteFollowingTaskProvider;
  }

  public static MembersInjector<BaseCProfileFeedPresenter> create(
      Provider<AccuseUserTask> accuseUserTaskProvider,
      Provider<CreateFollowingTask> createFollowingTaskProvider,
      Provider<DeleteFollowingTask> deleteFollowingTaskProvider) {
    return new BaseCProfileFeedPresenter_MembersInjector(accuseUserTaskProvider, createFollowingTaskProvider, deleteFollowingTaskProvider);
  }

  @Override
  public void injectMembers(BaseCProfileFeedPresenter instance) {
    // Fields are filled in the order accuse, create, delete. This must happen before the
    // presenter's setView, which calls setLifecycleOwner on each task.
    injectAccuseUserTask(instance, accuseUserTaskProvider.get());
    injectCreateFollowingTask(instance, createFollowingTaskProvider.get());
    injectDeleteFollowingTask(instance, deleteFollowingTaskProvider.get());
  }

  public static void injectAccuseUserTask(
      BaseCProfileFeedPresenter instance, AccuseUserTask accuseUserTask) {
    // There is no null check, so a provider that returns null leaves the field null and setView
    // will throw later.
    instance.accuseUserTask = accuseUserTask;
  }

  public static void injectCreateFollowingTask(
      BaseCProfileFeedPresenter instance, CreateFollowingTask createFollowingTask) {
    instance.createFollowingTask = createFollowingTask;
  }

  public static void injectDeleteFollowingTask(
      BaseCProfileFeedPresenter instance, DeleteFollowingTask deleteFollowingTask) {
    instance.deleteFollowingTask = deleteFollowingTask;
  }
}
