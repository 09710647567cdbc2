/*
 * Use case that loads a list for a request through repository.getItemList and chains any
 * registered transformers over the result in the order they were added. One constructor also hands
 * a LifecycleOwner to the AutoDisposalUseCase parent, the other passes only the two schedulers.
 */
package com.wellatro.thor.domain;

import android.arch.lifecycle.LifecycleOwner;

import com.wellatro.cleanmvp.lifecycleaware.AutoDisposalUseCase;
import com.wellatro.thor.domain.bean.RefreshRequest;
import com.wellatro.thor.domain.bean.RefreshResponse;
import com.wellatro.thor.domain.repository.IRefreshListRepository;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;

import java.util.LinkedHashSet;
import java.util.Set;

public class GetListUseCase<Item, Request extends RefreshRequest, Response extends RefreshResponse<Item>> extends AutoDisposalUseCase<Request, Response> {
    /**
     * Null until a transformer is added or a set is supplied; a LinkedHashSet keeps insertion
     * order and stores a repeated transformer once.
     */
    private Set<ObservableTransformer<Response, Response>> transformers;
    private final IRefreshListRepository<Item, Request, Response> repository;

    /**
     * Takes a LifecycleOwner in addition to the schedulers and passes it to the parent, unlike the
     * other constructor.
     */
    public GetListUseCase(IRefreshListRepository<Item, Request, Response> repository, LifecycleOwner lifecycleOwner, Scheduler threadScheduler, Scheduler postThreadScheduler) {
        super(lifecycleOwner, threadScheduler, postThreadScheduler);
        this.repository = repository;
    }

    public GetListUseCase(IRefreshListRepository<Item, Request, Response> repository, Scheduler threadScheduler, Scheduler postThreadScheduler) {
        super(threadScheduler, postThreadScheduler);
        this.repository = repository;
    }

    public void addTransformer(ObservableTransformer<Response, Response> transformer) {
        if (transformers == null) transformers = new LinkedHashSet<>();
        this.transformers.add(transformer);
    }

    /**
     * Swaps in the caller's set by reference, discarding anything added before; later edits to
     * that set affect the next build, and null removes all transformers.
     */
    public void setTransformers(Set<ObservableTransformer<Response, Response>> transformers) {
        this.transformers = transformers;
    }

    @Override
    public Observable<Response> buildUserCaseObservable(Request refreshNewsRequest) {
        Observable<Response> originObservable
                = repository.getItemList(refreshNewsRequest);
        // A missing or empty set means the repository stream is returned as is.
        if (transformers == null) return originObservable;
        if (transformers.isEmpty()) return originObservable;
        // Transformers wrap one another in insertion order: with A added before B the result is
        // B(A(repository stream)), so A sees the raw response.
        for (ObservableTransformer<Response, Response> subTransformer : transformers) {
            originObservable = originObservable.compose(subTransformer);
        }
        return originObservable;
    }
}
