/*
 * Supplies a DeleteFollowingTask from ProfileFeedCommonModule and mirrors the create-following
 * factory, with the same two Scheduler providers. The injector calls get(), which goes through
 * provideInstance to resolve the schedulers and then through the static proxy to the module, where
 * a null result is rejected. The static methods let callers build a task from schedulers they have
 * already resolved, without holding a factory.
 */
package com.wellatro.news.profile.client.inject;

import com.wellatro.news.follow.domain.interactor.DeleteFollowingTask;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

/**
 * This class is generated for @Provides method.
 *
 * 这个类提供了解除关注的任务。
 */
public final class ProfileFeedCommonModule_GetDeleteFollowingUseCaseFactory implements Factory<DeleteFollowingTask> {
    private final ProfileFeedCommonModule module;

    private final Provider<Scheduler> ioSchedulerProvider;

    private final Provider<Scheduler> uiSchedulerProvider;

    /**
     * Stores the references only; the providers are not queried until get() runs.
     */
    public ProfileFeedCommonModule_GetDeleteFollowingUseCaseFactory(
            ProfileFeedCommonModule module,
            Provider<Scheduler> ioSchedulerProvider,
            Provider<Scheduler> uiSchedulerProvider) {
        this.module = module;
        this.ioSchedulerProvider = ioSchedulerProvider;
        this.uiSchedulerProvider = uiSchedulerProvider;
    }

    @Override
    public DeleteFollowingTask get() {
        return provideInstance(module, ioSchedulerProvider, uiSchedulerProvider);
    }

    public static DeleteFollowingTask provideInstance(
            ProfileFeedCommonModule module,
            Provider<Scheduler> ioSchedulerProvider,
            Provider<Scheduler> uiSchedulerProvider) {
        // Java evaluates arguments left to right, so the IO scheduler is fetched before the UI
        // one, and the module receives them in that order.
        return proxyGetDeleteFollowingUseCase(module, ioSchedulerProvider.get(), uiSchedulerProvider.get());
    }

    public static ProfileFeedCommonModule_GetDeleteFollowingUseCaseFactory create(
            ProfileFeedCommonModule module,
            Provider<Scheduler> ioSchedulerProvider,
            Provider<Scheduler> uiSchedulerProvider) {
        return new ProfileFeedCommonModule_GetDeleteFollowingUseCaseFactory(
                module, ioSchedulerProvider, uiSchedulerProvider);
    }

    public static DeleteFollowingTask proxyGetDeleteFollowingUseCase(
            ProfileFeedCommonModule instance,
            Scheduler ioScheduler,
            Scheduler uiScheduler) {
        // Throws NullPointerException with the given message if the module returns null.
        return Preconditions.checkNotNull(
                instance.getDeleteFollowingUseCase(ioScheduler, uiScheduler), "Cannot return null from a non-@Nullable @Provides method");
    }
}
