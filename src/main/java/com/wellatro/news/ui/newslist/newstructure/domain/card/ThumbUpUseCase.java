/*
 * Sends a like for a card and mirrors the result locally, unless the request card is already
 * disliked. For each response that carries a card, the up count is clamped at zero, the card is
 * pushed into every repository in the build-time snapshot with update type 1, and the thumb state
 * is saved under the request card's id. Responses without a card pass through untouched, and
 * errors are not mapped.
 */
package com.wellatro.news.ui.newslist.newstructure.domain.card;

import android.arch.lifecycle.LifecycleOwner;

import com.wellatro.cleanmvp.lifecycleaware.AutoDisposalUseCase;
import com.wellatro.news.db.HipuDBUtil;
import com.wellatro.news.ui.newslist.newstructure.card.data.RemoteCardOperator;
import com.wellatro.news.ui.newslist.newstructure.common.UpdatableRepositoryManager;
import com.wellatro.news.ui.newslist.newstructure.common.data.IUpdatableCardListRepository;
import com.wellatro.news.ui.newslist.newstructure.domain.card.model.CardRequest;
import com.wellatro.news.ui.newslist.newstructure.domain.card.model.CardResponse;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.functions.Consumer;

/**
 * 新闻赞
 */
public class ThumbUpUseCase extends AutoDisposalUseCase<CardRequest, CardResponse> {
    private final RemoteCardOperator mCardOp = new RemoteCardOperator();


    public ThumbUpUseCase(LifecycleOwner lifecycle, Scheduler threadScheduler, Scheduler postExecutionThread) {
        super(lifecycle, threadScheduler, postExecutionThread);
    }

    @Override
    public Observable<CardResponse> buildUserCaseObservable(final CardRequest params) {
        final IUpdatableCardListRepository[] updatableCardListRepositories = UpdatableRepositoryManager.getInstance().peekTopNRepository(UpdatableRepositoryManager.DEFAULT_TOP_N);
        // A disliked card is never sent to the server. Instead the stream emits one CardResponse
        // with a null card, which subscribers must handle. params.mCard must be non-null for this
        // check.
        if (params.mCard.isDown) {
            return Observable.just(CardResponse.create(null));
        }
        return mCardOp.thumbUpDoc(params).doOnNext(new Consumer<CardResponse>() {
            @Override
            public void accept(CardResponse response) throws Exception {
                if (response.mCard == null) {
                    return;
                }
                // A negative count is clamped before the repositories see the card; for example,
                // -3 becomes 0.
                if (response.mCard.up < 0) {
                    response.mCard.up = 0;
                }

                for (IUpdatableCardListRepository repository : updatableCardListRepositories) {
                    repository.updateListCard(response.mCard, 1);
                }

                // isUp chooses between THUMB_UP and NO_THUMB, so a response that undoes the like
                // clears the stored thumb for params.mCard.id.
                HipuDBUtil.saveArticleThumbStatus((response.mCard.isUp) ? (params.mCard.id) : (params.mCard.id),
                        (response.mCard.isUp) ? (HipuDBUtil.ThumbValue.THUMB_UP) : (HipuDBUtil.ThumbValue.NO_THUMB));
            }
        });
    }
}
