/*
 * Submits a thumbs-down on a document and cleans up afterwards. RemoteCardOperator sends the
 * request. For each response that carries a card, the card is removed from the favorites database
 * and, unless the request opted out, deleted from the top repositories. Those repositories are
 * taken from UpdatableRepositoryManager when the observable is built, as the array
 * peekTopNRepository returns for DEFAULT_TOP_N.
 */
package com.wellatro.news.ui.newslist.newstructure.domain.card;

import android.arch.lifecycle.LifecycleOwner;

import com.wellatro.cleanmvp.lifecycleaware.AutoDisposalUseCase;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.db.FavoriteDBUtil;
import com.wellatro.news.ui.newslist.newstructure.card.data.RemoteCardOperator;
import com.wellatro.news.ui.newslist.newstructure.common.UpdatableRepositoryManager;
import com.wellatro.news.ui.newslist.newstructure.common.data.IUpdatableCardListRepository;
import com.wellatro.news.ui.newslist.newstructure.domain.card.model.CardResponse;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.functions.Consumer;

/**
 * 点踩
 * 1. 提交点踩结果
 * 2. 删除指定卡片
 */
public class BadFeedbackDocUseCase extends AutoDisposalUseCase<BadFeedbackDocUseCase.Request,CardResponse> {
    /**
     * Carries the card, channel id, feedback text and user name. The two factories differ only in
     * the deletion switch.
     */
    public static final class Request {
        public Card mCard;
        public String mChannelId;
        public String mFeedback;
        public String mUserName;

        /**
         * 默认都需要把卡片从列表中删除,
         * 但有的地方不需要,故添加一个开关表示
         */
        public boolean needDeleteCardFromRepo = true;

        private Request() {
            // only used internally
        }

        public static Request create(Card card, String channelId, String feedback, String userName) {
            Request re = new Request();

            re.mCard = card;
            re.mChannelId = channelId;
            re.mFeedback = feedback;
            re.mUserName = userName;

            return re;
        }

        /**
         * Same fields as create, but the card stays in every list repository. The favorites
         * removal still happens.
         */
        public static Request createRequestDoNotDeleteCard(Card card, String channelId, String feedback, String userName) {
            Request re = new Request();
            re.mCard = card;
            re.mChannelId = channelId;
            re.mFeedback = feedback;
            re.mUserName = userName;

            re.needDeleteCardFromRepo = false;

            return re;
        }
    }

    private final RemoteCardOperator mCardOp;

    public BadFeedbackDocUseCase(LifecycleOwner owner, Scheduler threadScheduler,Scheduler postThreadScheduler) {
        super(owner, threadScheduler, postThreadScheduler);

        mCardOp = new RemoteCardOperator();
    }

    @Override
    public Observable<CardResponse> buildUserCaseObservable(final Request params) {
        // Captured once at build time, so every later response deletes from this same set of
        // repositories.
        final IUpdatableCardListRepository[] updatableCardListRepositories = UpdatableRepositoryManager.getInstance()
                .peekTopNRepository(UpdatableRepositoryManager.DEFAULT_TOP_N);
        return mCardOp.badfeedbackOnDoc(params)
                .doOnNext(new Consumer<CardResponse>() {
                    @Override
                    public void accept(CardResponse rspEvent) throws Exception {
                        // A response with no card skips both the favorites removal and the list
                        // deletion, yet it is still passed on to subscribers.
                        if (null == rspEvent.mCard) {
                            return;
                        }

                        // Runs whether or not needDeleteCardFromRepo is set.
                        FavoriteDBUtil.removeFavoriteDoc(rspEvent.mCard);
                        if (params.needDeleteCardFromRepo) {
                            // Deletes from each captured repository, so the card disappears from
                            // every stacked list that holds it.
                            for (IUpdatableCardListRepository r : updatableCardListRepositories) {
                                r.deleteCard(rspEvent.mCard);
                            }
                        }
                    }
                });
    }

}
