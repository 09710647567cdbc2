/*
 * Use case that reads a cached list for a request through repository.readCache and runs the result
 * through any registered transformers in the order they were added. The two schedulers are handed
 * to the AutoDisposalUseCase parent.
 */
package com.wellatro.thor.domain;

import com.wellatro.cleanmvp.lifecycleaware.AutoDisposalUseCase;
import com.wellatro.thor.domain.bean.ReadCacheRequest;
import com.wellatro.thor.domain.bean.ReadCacheResponse;
import com.wellatro.thor.domain.repository.IReadCacheRepository;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;

import java.util.LinkedHashSet;
import java.util.Set;

public class ReadCacheUseCase<Item> extends AutoDisposalUseCase<ReadCacheRequest, ReadCacheResponse<Item>> {

    /**
     * Null until a transformer is registered or a set is supplied; the LinkedHashSet keeps
     * insertion order and ignores duplicates.
     */
    private Set<ObservableTransformer<ReadCacheResponse<Item>, ReadCacheResponse<Item>>> transformers;
    private final IReadCacheRepository<Item> repository;

    public ReadCacheUseCase(IReadCacheRepository<Item> repository, Scheduler threadScheduler, Scheduler postThreadScheduler) {
        super(threadScheduler, postThreadScheduler);
        this.repository = repository;
    }

    public void addTransformer(ObservableTransformer<ReadCacheResponse<Item>, ReadCacheResponse<Item>> transformer) {
        if (transformers == null) transformers = new LinkedHashSet<>();
        this.transformers.add(transformer);
    }

    /**
     * Installs the caller's set itself, so anything added earlier is dropped and later edits to
     * that set take effect on the next build; null disables transformers.
     */
    public void setTransformers(Set<ObservableTransformer<ReadCacheResponse<Item>, ReadCacheResponse<Item>>> transformers) {
        this.transformers = transformers;
    }

    @Override
    public Observable<ReadCacheResponse<Item>> buildUserCaseObservable(ReadCacheRequest cacheRequest) {
        Observable<ReadCacheResponse<Item>> originObservable = repository.readCache(cacheRequest);
        // Without transformers, null or empty, the repository stream is returned directly.
        if (transformers == null) return originObservable;
        if (transformers.isEmpty()) return originObservable;
        // Each transformer wraps the stream built so far: adding A then B gives B(A(cache
        // stream)), so the first one added sees the raw cache response.
        for (ObservableTransformer<ReadCacheResponse<Item>, ReadCacheResponse<Item>>  subTransformer : transformers) {
            originObservable = originObservable.compose(subTransformer);
        }
        return originObservable;
    }
}
