/*
 * Dagger members injector that completes a ReadingHistoryLoadMoreUseCase after construction by
 * calling its setTransformers with the load-more transformer set. injectMembers draws a set from
 * the provider on each call. The static injectSetTransformers takes a set directly, and the
 * factory calls it after building an instance.
 */
package com.wellatro.news.ui.newslist.newstructure.readinghistory.domain;

import com.wellatro.news.data.card.Card;
import com.wellatro.thor.domain.bean.RefreshResponse;

import dagger.MembersInjector;

import io.reactivex.ObservableTransformer;

import java.util.Set;

import javax.inject.Provider;

public final class ReadingHistoryLoadMoreUseCase_MembersInjector implements MembersInjector<ReadingHistoryLoadMoreUseCase> {
    private final Provider<Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>>> observableTransformersProvider;

    public ReadingHistoryLoadMoreUseCase_MembersInjector(Provider<Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>>> observableTransformersProvider) {
        this.observableTransformersProvider = observableTransformersProvider;
    }

    public static MembersInjector<ReadingHistoryLoadMoreUseCase> create(
            Provider<Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>>> observableTransformersProvider) {
        return new ReadingHistoryLoadMoreUseCase_MembersInjector(observableTransformersProvider);
    }

    @Override
    public void injectMembers(ReadingHistoryLoadMoreUseCase instance) {
        injectSetTransformers(instance, observableTransformersProvider.get());
    }

    /**
     * Calls the overriding setTransformers, which passes the set on to the LoadMoreUseCase base
     * class.
     */
    public static void injectSetTransformers(ReadingHistoryLoadMoreUseCase instance, Set<ObservableTransformer<RefreshResponse<Card>, RefreshResponse<Card>>> observableTransformers) {
        instance.setTransformers(observableTransformers);
    }
}
