/*
 * Supplies a CreateFollowingTask that ProfileFeedCommonModule builds from an IO Scheduler and a UI
 * Scheduler. get() hands the module and both scheduler providers to provideInstance, which
 * resolves each provider and calls the static proxy. The proxy invokes the module method and fails
 * fast on null. The constructor and create() only store the three references, so no work happens
 * until get().
 */
package com.wellatro.news.profile.client.inject;

import com.wellatro.news.follow.domain.interactor.CreateFollowingTask;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.reactivex.Scheduler;

import javax.inject.Provider;

/**
 * This class is generated for @Provides method.
 *
 * 这个类提供了创建关注的任务。
 */
public final class ProfileFeedCommonModule_GetCreateFollowingUseCaseFactory implements Factory<CreateFollowingTask> {
    private final ProfileFeedCommonModule module;

    private final Provider<Scheduler> ioSchedulerProvider;

    /**
     * Second Scheduler argument: the module receives it after the IO scheduler, so the two
     * providers must not be swapped.
     */
    private final Provider<Scheduler> uiSchedulerProvider;

    public ProfileFeedCommonModule_GetCreateFollowingUseCaseFactory(
            ProfileFeedCommonModule module,
            Provider<Scheduler> ioSchedulerProvider,
            Provider<Scheduler> uiSchedulerProvider) {
        this.module = module;
        this.ioSchedulerProvider = ioSchedulerProvider;
        this.uiSchedulerProvider = uiSchedulerProvider;
    }

    @Override
    public CreateFollowingTask get() {
        return provideInstance(module, ioSchedulerProvider, uiSchedulerProvider);
    }

    public static CreateFollowingTask provideInstance(
            ProfileFeedCommonModule module,
            Provider<Scheduler> ioSchedulerProvider,
            Provider<Scheduler> uiSchedulerProvider) {
        // Both providers are resolved on every call, IO first, and nothing is cached, so each
        // get() asks the module again.
        return proxyGetCreateFollowingUseCase(
                module, ioSchedulerProvider.get(), uiSchedulerProvider.get());
    }

    public static ProfileFeedCommonModule_GetCreateFollowingUseCaseFactory create(
            ProfileFeedCommonModule module,
            Provider<Scheduler> ioSchedulerProvider,
            Provider<Scheduler> uiSchedulerProvider) {
        return new ProfileFeedCommonModule_GetCreateFollowingUseCaseFactory(
                module, ioSchedulerProvider, uiSchedulerProvider);
    }

    public static CreateFollowingTask proxyGetCreateFollowingUseCase(
            ProfileFeedCommonModule instance,
            Scheduler ioScheduler,
            Scheduler uiScheduler) {
        // A null task from the module raises NullPointerException here instead of reaching the
        // caller.
        return Preconditions.checkNotNull(
                instance.getCreateFollowingUseCase(ioScheduler, uiScheduler),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
