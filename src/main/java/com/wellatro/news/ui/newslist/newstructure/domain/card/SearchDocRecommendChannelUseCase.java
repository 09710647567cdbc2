/*
 * Delegates to the remote card operator to search for a recommended channel for the request and
 * emits the result as a Response holding one BottomChannel. Unlike its siblings it extends the
 * plain UseCase, so it takes no LifecycleOwner, and it has no local side effects.
 */
package com.wellatro.news.ui.newslist.newstructure.domain.card;

import com.wellatro.cleanmvp.UseCase;
import com.wellatro.news.data.BottomChannel;
import com.wellatro.news.ui.newslist.newstructure.card.data.RemoteCardOperator;
import com.wellatro.news.ui.newslist.newstructure.domain.card.model.CardRequest;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

/**
 * this is a Simple use case, the param and response only one !
 */

public class SearchDocRecommendChannelUseCase extends UseCase<CardRequest, SearchDocRecommendChannelUseCase.Response> {
    private final RemoteCardOperator mCardOp = new RemoteCardOperator();


    public SearchDocRecommendChannelUseCase(Scheduler threadScheduler, Scheduler postExecutionThread) {
        super(threadScheduler, postExecutionThread);
    }

    @Override
    public Observable<SearchDocRecommendChannelUseCase.Response> buildUserCaseObservable(final CardRequest params) {
        // The operator's observable is returned as-is; neither its emissions nor its errors are
        // transformed here.
        return mCardOp.searchChannelForKeywordForTopChannel(params);
    }

    /**
     * Holds only the channel, filled by create.
     */
    public static class Response {
        public BottomChannel mChannel;

        public static Response create(BottomChannel channel) {
            Response res = new Response();
            res.mChannel = channel;
            return res;
        }
    }

}
