/*
 * Supplies what a UGC list screen needs from one context and one channel passed in at
 * construction. Scoped providers hand out several things: the context itself, refresh data built
 * from the channel, refresh and load-more use cases that each take the repository plus the IO and
 * UI schedulers, and the context recast as a lifecycle owner. The nested interface binds the
 * UGCListRepository to two of its interfaces.
 */
package com.wellatro.news.ui.newslist.newstructure.ugc.inject;

import android.arch.lifecycle.LifecycleOwner;
import android.content.Context;

import com.wellatro.news.data.Channel;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;
import com.wellatro.news.ui.newslist.newstructure.common.data.IUpdatableCardListRepository;
import com.wellatro.news.ui.newslist.newstructure.common.data.helper.IReferenceCounter;
import com.wellatro.news.ui.newslist.newstructure.ugc.data.UGCListRepository;
import com.wellatro.thor.annotation.IO;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.annotation.UI;
import com.wellatro.thor.domain.LoadMoreUseCase;
import com.wellatro.thor.domain.RefreshUseCase;
import com.wellatro.thor.domain.bean.RefreshRequest;
import com.wellatro.thor.domain.bean.RefreshResponse;

import dagger.Binds;
import dagger.Provides;

import io.reactivex.Scheduler;

@dagger.Module
public class UGCModule {
    private final Context context;
    private final Channel channel;

    public UGCModule(Context context, Channel channel) {
        this.context = context;
        this.channel = channel;
    }

    /**
     * Binds rather than provides, so requests for either interface resolve to whatever the
     * UGCListRepository binding supplies, with no wrapper in between.
     */
    @dagger.Module
    interface Declarations {
        @Binds
        IReferenceCounter bindReferenceCounter(UGCListRepository repository);

        @Binds
        IUpdatableCardListRepository bindUpdatableRepository(UGCListRepository repository);
    }

    @Provides
    @RefreshScope
    public Context provideContext() {
        return context;
    }

    @Provides
    @RefreshScope
    public RefreshData provideRefreshData() {
        return RefreshData.fromUgcData(channel);
    }

    @Provides
    @RefreshScope
    public RefreshUseCase<Card, RefreshRequest, RefreshResponse<Card>> provideRefreshUseCase(
            UGCListRepository repository,
            @IO Scheduler ioScheduler,
            @UI Scheduler uiScheduler) {
        // Builds a refresh use case around the repository and both schedulers; the load-more
        // provider below is wired the same way.
        return new RefreshUseCase<>(repository, ioScheduler, uiScheduler);
    }

    @Provides
    @RefreshScope
    public LoadMoreUseCase<Card, RefreshRequest, RefreshResponse<Card>> provideLoadMoreUseCase(
            UGCListRepository repository,
            @IO Scheduler ioScheduler,
            @UI Scheduler uiScheduler) {
        return new LoadMoreUseCase<>(repository, ioScheduler, uiScheduler);
    }

    @Provides
    @RefreshScope
    public LifecycleOwner provideLifecycleOwner() {
        // The cast succeeds only when the context given to the constructor also implements
        // LifecycleOwner; otherwise the first request throws a ClassCastException.
        return (LifecycleOwner) context;
    }
}
