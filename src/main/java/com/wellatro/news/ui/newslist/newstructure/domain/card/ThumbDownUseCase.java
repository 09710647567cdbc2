/*
 * Sends a dislike for a card to the server and mirrors the result locally. The repository snapshot
 * is taken at build time. For each response that carries a card, the card's down count is clamped
 * at zero, the card is pushed into every repository in the snapshot with update type 2, and the
 * thumb state is saved under the request card's id. Responses without a card pass through
 * untouched, and errors are not mapped.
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
 * 文章不喜欢
 */
public class ThumbDownUseCase extends AutoDisposalUseCase<CardRequest, CardResponse> {
    private final RemoteCardOperator mCardOp = new RemoteCardOperator();


    public ThumbDownUseCase(LifecycleOwner lifecycle, Scheduler threadScheduler, Scheduler postExecutionThread) {
        super(lifecycle, threadScheduler, postExecutionThread);
    }

    @Override
    public Observable<CardResponse> buildUserCaseObservable(final CardRequest params) {
        final IUpdatableCardListRepository[] updatableCardListRepositories = UpdatableRepositoryManager.getInstance().peekTopNRepository(UpdatableRepositoryManager.DEFAULT_TOP_N);
        return mCardOp.thumbDownDoc(params).doOnNext(new Consumer<CardResponse>() {
            @Override
            public void accept(CardResponse response) throws Exception {
                if (response.mCard == null) {
                    return;
                }
                // A negative count is clamped before the card reaches any list; for example, -1
                // becomes 0.
                if (response.mCard.down < 0) {
                    response.mCard.down = 0;
                }

                for (IUpdatableCardListRepository repository : updatableCardListRepositories) {
                    repository.updateListCard(response.mCard, 2);
                }

                // The id comes from the request card, not the response. isDown picks between
                // THUMB_DOWN and NO_THUMB, so a response with isDown false clears the stored
                // state. params.mCard must be non-null here.
                HipuDBUtil.saveArticleThumbStatus(
                        response.mCard.isDown ? params.mCard.id : params.mCard.id,
                        response.mCard.isDown ? HipuDBUtil.ThumbValue.THUMB_DOWN : HipuDBUtil.ThumbValue.NO_THUMB);
            }
        });
    }
}
