/*
 * Connects the channel repository and two RxJava schedulers to the shared GetListUseCase base,
 * which fetches Card lists from a MiguChannelListRequest and returns a MiguChannelRefreshResponse.
 * Dagger calls the constructor first and then setTransformers with the set qualified by
 * @GetListUseCaseTransformers. Neither member adds logic; each only passes its arguments to the
 * base class.
 */
package com.wellatro.news.ui.newslist.newstructure.migutv.tvlist.domain.usecase;

import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.migutv.navi.domain.MiguChannelRefreshResponse;
import com.wellatro.news.ui.newslist.newstructure.migutv.navi.domain.usecase.MiguChannelListRequest;
import com.wellatro.news.ui.newslist.newstructure.migutv.tvlist.data.MiguTvChannelRepository;
import com.wellatro.thor.annotation.GetListUseCaseTransformers;
import com.wellatro.thor.annotation.IO;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.annotation.UI;
import com.wellatro.thor.domain.GetListUseCase;

import io.reactivex.Observable;
import io.reactivex.ObservableTransformer;
import io.reactivex.Scheduler;

import java.util.Set;

import javax.inject.Inject;

@RefreshScope
public class MiguTvChannelGetListUseCase extends GetListUseCase<Card, MiguChannelListRequest, MiguChannelRefreshResponse> {

    @Inject
    public MiguTvChannelGetListUseCase(MiguTvChannelRepository repository,
                                       @IO Scheduler threadScheduler,
                                       @UI Scheduler postThreadScheduler) {
        super(repository, threadScheduler, postThreadScheduler);
    }

    /**
     * The override exists so the qualifier annotation can choose which transformer set Dagger
     * supplies. The body defers to the base.
     */
    @Inject
    @Override
    public void setTransformers(@GetListUseCaseTransformers Set<ObservableTransformer<MiguChannelRefreshResponse, MiguChannelRefreshResponse>> observableTransformers) {
        super.setTransformers(observableTransformers);
    }

    /**
     * Returns the base class observable for the same request unchanged, so the behaviour is the
     * same as GetListUseCase's.
     */
    @Override
    public Observable<MiguChannelRefreshResponse> buildUserCaseObservable(MiguChannelListRequest requestValues) {
        return super.buildUserCaseObservable(requestValues);
    }
}
