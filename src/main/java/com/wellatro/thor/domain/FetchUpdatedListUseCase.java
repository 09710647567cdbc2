/*
 * Use case that asks an updatable-list repository for changed items and runs that stream through
 * any registered transformers in the order they were added. The two schedulers are passed to the
 * AutoDisposalUseCase parent. The result depends only on the repository, since the request
 * argument is not forwarded.
 */
package com.wellatro.thor.domain;

import com.wellatro.cleanmvp.lifecycleaware.AutoDisposalUseCase;
import com.wellatro.thor.domain.bean.UpdateRequest;
import com.wellatro.thor.domain.bean.UpdateResponse;
import com.wellatro.thor.domain.repository.IUpdatableListRepository;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;

import java.util.LinkedHashSet;
import java.util.Set;

public class FetchUpdatedListUseCase<Item> extends AutoDisposalUseCase<UpdateRequest, UpdateResponse<Item>> {

    /**
     * Null until addTransformer or setTransformers runs; the LinkedHashSet keeps adding order and
     * ignores a transformer added twice.
     */
    private Set<ObservableTransformer<UpdateResponse<Item>, UpdateResponse<Item>>> transformers;
    protected IUpdatableListRepository<Item> repository;

    public FetchUpdatedListUseCase(IUpdatableListRepository<Item> repository,
                                   Scheduler threadScheduler, Scheduler postThreadScheduler) {
        super(threadScheduler, postThreadScheduler);
        this.repository = repository;
    }

    public void addTransformer(ObservableTransformer<UpdateResponse<Item>, UpdateResponse<Item>> transformer) {
        if (transformers == null) transformers = new LinkedHashSet<>();
        this.transformers.add(transformer);
    }

    /**
     * Replaces the whole set, dropping earlier additions, and keeps the caller's set by reference,
     * so later changes to it show up in the next build; null clears all transformers.
     */
    public void setTransformers(Set<ObservableTransformer<UpdateResponse<Item>, UpdateResponse<Item>>> transformers) {
        this.transformers = transformers;
    }

    @Override
    public Observable<UpdateResponse<Item>> buildUserCaseObservable(UpdateRequest updateNewsListRequest) {
        Observable<UpdateResponse<Item>> originObservable
                = repository.fetchChangedItemList();
        // With no set or an empty one, the repository stream is returned untouched.
        if (transformers == null) return originObservable;
        if (transformers.isEmpty()) return originObservable;
        // Each compose wraps the previous result, so the first transformer added sees the raw
        // repository stream and the last one shapes the output; adding A then B gives
        // B(A(source)).
        for (ObservableTransformer<UpdateResponse<Item>, UpdateResponse<Item>> subTransformer : transformers) {
            originObservable = originObservable.compose(subTransformer);
        }
        return originObservable;
    }
}
