/*
 * Builds the FetchFollowingTask binding. It holds the MyFriendActivitiesModule instance and
 * providers for the IO scheduler, the UI scheduler and ProfileFeedModuleData, resolves all three
 * on each get(), and calls getFetchFollowingTask through a static proxy that rejects a null
 * result. The ProfileFeedModuleData value resolved here supplies the profileId that the task's
 * transformer receives.
 */
package com.wellatro.news.profile.client.inject;

import com.wellatro.news.follow.domain.interactor.FetchFollowingTask;
import com.wellatro.news.profile.data.ProfileFeedModuleData;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class MyFriendActivitiesModule_GetFetchFollowingTaskFactory
    implements Factory<FetchFollowingTask> {
  private final MyFriendActivitiesModule module;
  private final Provider<Scheduler> ioSchedulerProvider;
  private final Provider<Scheduler> mainSchedulerProvider;
  /**
   * Supplies ProfileFeedModuleData, a different object from the MyFriendActivitiesModule held in
   * the module field.
   */
  private final Provider<ProfileFeedModuleData> moduleProvider;

  public MyFriendActivitiesModule_GetFetchFollowingTaskFactory(
      MyFriendActivitiesModule module,
      Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> mainSchedulerProvider,
      Provider<ProfileFeedModuleData> moduleProvider) {
    this.module = module;
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
    this.moduleProvider = moduleProvider;
  }

  @Override
  public FetchFollowingTask get() {
    return provideInstance(
        module, ioSchedulerProvider, mainSchedulerProvider, moduleProvider);
  }

  public static FetchFollowingTask provideInstance(
      MyFriendActivitiesModule module,
      Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> mainSchedulerProvider,
      Provider<ProfileFeedModuleData> moduleProvider) {
    // Resolved in the order IO scheduler, UI scheduler, profile data, matching the module method's
    // parameters.
    return proxyGetFetchFollowingTask(
        module, ioSchedulerProvider.get(), mainSchedulerProvider.get(), moduleProvider.get());
  }

  public static MyFriendActivitiesModule_GetFetchFollowingTaskFactory create(
      MyFriendActivitiesModule module,
      Provider<Scheduler> ioSchedulerProvider,
      Provider<Scheduler> mainSchedulerProvider,
      Provider<ProfileFeedModuleData> moduleProvider) {
    return new MyFriendActivitiesModule_GetFetchFollowingTaskFactory(
        module, ioSchedulerProvider, mainSchedulerProvider, moduleProvider);
  }

  public static FetchFollowingTask proxyGetFetchFollowingTask(
      MyFriendActivitiesModule instance,
      Scheduler ioScheduler,
      Scheduler mainScheduler,
      ProfileFeedModuleData module) {
    // Throws NullPointerException with this message if the module method returns null.
    return Preconditions.checkNotNull(
        instance.getFetchFollowingTask(ioScheduler, mainScheduler, module),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}
