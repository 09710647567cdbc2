/*
 * Use case that requests the next page for a request through repository.fetchNextPage and passes
 * the stream through any registered transformers in adding order. The two schedulers go to the
 * AutoDisposalUseCase parent at construction.
 */
package com.wellatro.thor.domain;

import com.wellatro.cleanmvp.lifecycleaware.AutoDisposalUseCase;
import com.wellatro.thor.domain.bean.RefreshRequest;
import com.wellatro.thor.domain.bean.RefreshResponse;
import com.wellatro.thor.domain.repository.IRefreshListRepository;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;

import java.util.LinkedHashSet;
import java.util.Set;

public class LoadMoreUseCase<Item, Request extends RefreshRequest, Response extends RefreshResponse<Item>> extends AutoDisposalUseCase<Request, Response> {
    /**
     * Stays null until addTransformer or setTransformers is called; the LinkedHashSet keeps adding
     * order and holds each transformer once.
     */
    private Set<ObservableTransformer<Response, Response>> transformers;
    private final IRefreshListRepository<Item, Request, Response> repository;

    public LoadMoreUseCase(IRefreshListRepository<Item, Request, Response> repository, Scheduler threadScheduler, Scheduler postThreadScheduler) {
        super(threadScheduler, postThreadScheduler);
        this.repository = repository;
    }



    public void addTransformer(ObservableTransformer<Response, Response> transformer) {
        if (transformers == null) transformers = new LinkedHashSet<>();
        this.transformers.add(transformer);
    }

    /**
     * Replaces the set with the caller's own instance, so earlier additions are lost and later
     * edits to that set apply at the next build; null turns transformers off.
     */
    public void setTransformers(Set<ObservableTransformer<Response, Response>> transformers) {
        this.transformers = transformers;
    }

    @Override
    public Observable<Response> buildUserCaseObservable(Request refreshNewsRequest) {
        Observable<Response> originObservable
                = repository.fetchNextPage(refreshNewsRequest);
        // Null or empty sets both leave the repository stream unchanged.
        if (transformers == null) return originObservable;
        if (transformers.isEmpty()) return originObservable;
        // Composition nests in adding order: A then B yields B(A(source)), so the last transformer
        // added produces the final output.
        for (ObservableTransformer<Response, Response> subTransformer : transformers) {
            originObservable = originObservable.compose(subTransformer);
        }
        return originObservable;
    }
}
