/*
 * Dagger factory for ReadingHistoryRefreshUseCase that holds four providers: the repository, the
 * work scheduler, the delivery scheduler and the set of refresh transformers. get() forwards to
 * provideInstance. provideInstance builds the use case through its constructor and then injects
 * the transformer set through the members injector, so its result is fully set up. The static
 * newReadingHistoryRefreshUseCase only constructs, so a caller using it must set the transformers
 * itself.
 */
package com.wellatro.news.ui.newslist.newstructure.readinghistory.domain;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.readinghistory.data.ReadingHistoryRepository;
import com.wellatro.thor.domain.bean.RefreshResponse;

import dagger.internal.Factory;

import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;

import java.util.Set;

import javax.inject.Provider;

public final class ReadingHistoryRefreshUseCase_Factory implements Factory<ReadingHistoryRefreshUseCase> {
    private final Provider<ReadingHistoryRepository> repositoryProvider;

    /**
     * Supplies the use case's threadScheduler, which its constructor takes as the IO scheduler.
     */
    private final Provider<Scheduler> threadSchedulerProvider;

    /**
     * Supplies postThreadScheduler, which the use case's constructor takes as the UI scheduler.
     */
    private final Provider<Scheduler> postThreadSchedulerProvider;

    private final Provider<Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>>> observableTransformersProvider;

    public ReadingHistoryRefreshUseCase_Factory(Provider<ReadingHistoryRepository> repositoryProvider, Provider<Scheduler> threadSchedulerProvider, Provider<Scheduler> postThreadSchedulerProvider, Provider<Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>>> observableTransformersProvider) {
        this.repositoryProvider = repositoryProvider;
        this.threadSchedulerProvider = threadSchedulerProvider;
        this.postThreadSchedulerProvider = postThreadSchedulerProvider;
        this.observableTransformersProvider = observableTransformersProvider;
    }

    @Override
    public ReadingHistoryRefreshUseCase get() {
        return provideInstance(repositoryProvider, threadSchedulerProvider, postThreadSchedulerProvider, observableTransformersProvider);
    }

    public static ReadingHistoryRefreshUseCase provideInstance(Provider<ReadingHistoryRepository> repositoryProvider, Provider<Scheduler> threadSchedulerProvider, Provider<Scheduler> postThreadSchedulerProvider, Provider<Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>>> observableTransformersProvider) {
        // The constructor arguments are resolved first, because the transformer set can only be
        // injected once the instance exists. This follows the order of the @Inject constructor and
        // then the @Inject setter.
        ReadingHistoryRefreshUseCase instance = new ReadingHistoryRefreshUseCase(repositoryProvider.get(), threadSchedulerProvider.get(), postThreadSchedulerProvider.get());
        ReadingHistoryRefreshUseCase_MembersInjector.injectSetTransformers(instance, observableTransformersProvider.get());
        return instance;
    }

    /**
     * Only wraps the providers and resolves none of them; their values are drawn when get() runs.
     */
    public static ReadingHistoryRefreshUseCase_Factory create(Provider<ReadingHistoryRepository> repositoryProvider, Provider<Scheduler> threadSchedulerProvider, Provider<Scheduler> postThreadSchedulerProvider, Provider<Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>>> observableTransformersProvider) {
        return new ReadingHistoryRefreshUseCase_Factory(repositoryProvider, threadSchedulerProvider, postThreadSchedulerProvider, observableTransformersProvider);
    }

    public static ReadingHistoryRefreshUseCase newReadingHistoryRefreshUseCase(ReadingHistoryRepository repository, Scheduler threadScheduler, Scheduler postThreadScheduler) {
        return new ReadingHistoryRefreshUseCase(repository, threadScheduler, postThreadScheduler);
    }
}
