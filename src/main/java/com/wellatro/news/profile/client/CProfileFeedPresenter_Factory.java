/*
 * Builds CProfileFeedPresenter instances for Dagger. The constructor stores six providers, and
 * get() hands them to provideInstance. provideInstance pulls three values for the constructor,
 * then pulls three tasks and writes them into the instance through
 * BaseCProfileFeedPresenter_MembersInjector. Construction always comes before those field writes,
 * so the presenter's constructor cannot see the three tasks. create builds the factory itself, and
 * newCProfileFeedPresenter builds a bare instance with no field writes.
 */
package com.wellatro.news.profile.client;

import com.wellatro.news.follow.domain.interactor.CreateFollowingTask;
import com.wellatro.news.follow.domain.interactor.DeleteFollowingTask;
import com.wellatro.news.profile.data.ProfileFeedModuleData;
import com.wellatro.news.profile.data.model.MyActivitiesRequest;
import com.wellatro.news.profile.data.model.MyActivitiesResponse;
import com.wellatro.news.profile.domain.interactor.AccuseUserTask;
import com.wellatro.news.ui.profile.data.IProfileInfo;
import com.wellatro.thor.presentation.RefreshPresenter;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class CProfileFeedPresenter_Factory implements Factory<CProfileFeedPresenter> {
  /**
   * Supplies the refresh presenter typed for profile-info items, MyActivitiesRequest pages and
   * MyActivitiesResponse results; it becomes the first constructor argument.
   */
  private final Provider<RefreshPresenter<IProfileInfo, MyActivitiesRequest, MyActivitiesResponse>>
      refreshPresenterProvider;

  private final Provider<ProfileFeedModuleData> profileModuleDataProvider;

  /**
   * Supplies the string passed unchanged as the third constructor argument.
   */
  private final Provider<String> typeProvider;

  private final Provider<AccuseUserTask> accuseUserTaskProvider;

  private final Provider<CreateFollowingTask> createFollowingTaskProvider;

  private final Provider<DeleteFollowingTask> deleteFollowingTaskProvider;

  public CProfileFeedPresenter_Factory(
      Provider<RefreshPresenter<IProfileInfo, MyActivitiesRequest, MyActivitiesResponse>>
          refreshPresenterProvider,
      Provider<ProfileFeedModuleData> profileModuleDataProvider,
      Provider<String> typeProvider,
      Provider<AccuseUserTask> accuseUserTaskProvider,
      Provider<CreateFollowingTask> createFollowingTaskProvider,
      Provider<DeleteFollowingTask> deleteFollowingTaskProvider) {
    this.refreshPresenterProvider = refreshPresenterProvider;
    this.profileModuleDataProvider = profileModuleDataProvider;
    this.typeProvider = typeProvider;
    this.accuseUserTaskProvider = accuseUserTaskProvider;
    this.createFollowingTaskProvider = createFollowingTaskProvider;
    this.deleteFollowingTaskProvider = deleteFollowingTaskProvider;
  }

  @Override
  public CProfileFeedPresenter get() {
    // Every call builds a new presenter and calls get once on each of the six providers; whether
    // the supplied values are shared depends on how those providers are bound.
    return provideInstance(
        refreshPresenterProvider,
        profileModuleDataProvider,
        typeProvider,
        accuseUserTaskProvider,
        createFollowingTaskProvider,
        deleteFollowingTaskProvider);
  }

  public static CProfileFeedPresenter provideInstance(
      Provider<RefreshPresenter<IProfileInfo, MyActivitiesRequest, MyActivitiesResponse>>
          refreshPresenterProvider,
      Provider<ProfileFeedModuleData> profileModuleDataProvider,
      Provider<String> typeProvider,
      Provider<AccuseUserTask> accuseUserTaskProvider,
      Provider<CreateFollowingTask> createFollowingTaskProvider,
      Provider<DeleteFollowingTask> deleteFollowingTaskProvider) {
    CProfileFeedPresenter instance =
        new CProfileFeedPresenter(
            refreshPresenterProvider.get(), profileModuleDataProvider.get(), typeProvider.get());
    // The three tasks are set after construction, in the order accuse, create-following,
    // delete-following; any constructor code touching these fields would still find them unset.
    BaseCProfileFeedPresenter_MembersInjector.injectAccuseUserTask(
        instance, accuseUserTaskProvider.get());
    BaseCProfileFeedPresenter_MembersInjector.injectCreateFollowingTask(
        instance, createFollowingTaskProvider.get());
    BaseCProfileFeedPresenter_MembersInjector.injectDeleteFollowingTask(
        instance, deleteFollowingTaskProvider.get());
    return instance;
  }

  public static CProfileFeedPresenter_Factory create(
      Provider<RefreshPresenter<IProfileInfo, MyActivitiesRequest, MyActivitiesResponse>>
          refreshPresenterProvider,
      Provider<ProfileFeedModuleData> profileModuleDataProvider,
      Provider<String> typeProvider,
      Provider<AccuseUserTask> accuseUserTaskProvider,
      Provider<CreateFollowingTask> createFollowingTaskProvider,
      Provider<DeleteFollowingTask> deleteFollowingTaskProvider) {
    return new CProfileFeedPresenter_Factory(
        refreshPresenterProvider,
        profileModuleDataProvider,
        typeProvider,
        accuseUserTaskProvider,
        createFollowingTaskProvider,
        deleteFollowingTaskProvider);
  }

  /**
   * Takes ready values instead of providers and skips the three task writes, so an instance built
   * here keeps its accuse and following task fields as the constructor left them.
   */
  public static CProfileFeedPresenter newCProfileFeedPresenter(
      RefreshPresenter<IProfileInfo, MyActivitiesRequest, MyActivitiesResponse> refreshPresenter,
      ProfileFeedModuleData profileModuleData,
      String type) {
    return new CProfileFeedPresenter(refreshPresenter, profileModuleData, type);
  }
}
