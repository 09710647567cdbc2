/*
 * Supplies GetFriendFeedTimeLineCountTask objects to the dependency graph by delegating to
 * MyFriendActivitiesModule.getFriendFeedTimeLineCountTask. get() passes the stored module and
 * three providers to provideInstance. provideInstance resolves the repository, the IO scheduler
 * and the main scheduler in that order, then hands the concrete values to the proxy method. The
 * proxy turns a null result from the module method into a NullPointerException with a fixed
 * message. Nothing is cached here, so each get() queries the providers and calls the module method
 * again; any reuse must come from the providers or the module.
 */
package com.wellatro.news.profile.client.inject;

import com.wellatro.news.profile.data.source.OthersProfileFeedRepository;
import com.wellatro.news.profile.domain.interactor.GetFriendFeedTimeLineCountTask;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

public final class MyFriendActivitiesModule_GetFriendFeedTimeLineCountTaskFactory implements Factory<GetFriendFeedTimeLineCountTask> {
  /**
   * The same module object serves every get() call, so any state the module keeps is shared by all
   * tasks built through this factory.
   */
  private final MyFriendActivitiesModule module;

  private final Provider<OthersProfileFeedRepository> repositoryProvider;

  private final Provider<Scheduler> ioSchedulerProvider;

  private final Provider<Scheduler> mainSchedulerProvider;

  /**
   * Only stores references; no provider is queried until get(), so dependencies are resolved
   * lazily at each request.
   */
  public MyFriendActivitiesModule_GetFriendFeedTimeLineCountTaskFactory(MyFriendActivitiesModule module, Provider<OthersProfileFeedRepository> repositoryProvider, Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> mainSchedulerProvider) {
    this.module = module;
    this.repositoryProvider = repositoryProvider;
    this.ioSchedulerProvider = ioSchedulerProvider;
    this.mainSchedulerProvider = mainSchedulerProvider;
  }

  @Override
  public GetFriendFeedTimeLineCountTask get() {
    return provideInstance(module, repositoryProvider, ioSchedulerProvider, mainSchedulerProvider);
  }

  /**
   * Static, so a caller holding the module and providers can build a task without creating a
   * factory object first.
   */
  public static GetFriendFeedTimeLineCountTask provideInstance(MyFriendActivitiesModule module, Provider<OthersProfileFeedRepository> repositoryProvider, Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> mainSchedulerProvider) {
    return proxyGetFriendFeedTimeLineCountTask(module, repositoryProvider.get(), ioSchedulerProvider.get(), mainSchedulerProvider.get());
  }

  /**
   * Performs no argument checks; a null provider or module fails only when get() or
   * provideInstance later dereferences it.
   */
  public static MyFriendActivitiesModule_GetFriendFeedTimeLineCountTaskFactory create(MyFriendActivitiesModule module, Provider<OthersProfileFeedRepository> repositoryProvider, Provider<Scheduler> ioSchedulerProvider, Provider<Scheduler> mainSchedulerProvider) {
    return new MyFriendActivitiesModule_GetFriendFeedTimeLineCountTaskFactory(module, repositoryProvider, ioSchedulerProvider, mainSchedulerProvider);
  }

  /**
   * Takes already-resolved values, so it is the single point where a null returned by the module
   * method is rejected.
   */
  public static GetFriendFeedTimeLineCountTask proxyGetFriendFeedTimeLineCountTask(MyFriendActivitiesModule instance, OthersProfileFeedRepository repository, Scheduler ioScheduler, Scheduler mainScheduler) {
    return Preconditions.checkNotNull(instance.getFriendFeedTimeLineCountTask(repository, ioScheduler, mainScheduler), "Cannot return null from a non-@Nullable @Provides method");
  }
}
