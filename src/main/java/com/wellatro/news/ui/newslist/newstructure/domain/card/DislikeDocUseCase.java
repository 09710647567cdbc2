/*
 * Reports that the user dislikes a document and, by default, removes its card from the list. The
 * request is sent through RemoteCardOperator, and removal is handed to an inner
 * ManualRemoveCardUseCase. Request is built only through its Builder, which copies every field at
 * build() time. When removal is switched off, the stream emits one empty CardResponse instead.
 */
package com.wellatro.news.ui.newslist.newstructure.domain.card;

import android.arch.lifecycle.LifecycleOwner;

import com.wellatro.cleanmvp.lifecycleaware.AutoDisposalUseCase;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.card.data.RemoteCardOperator;
import com.wellatro.news.ui.newslist.newstructure.domain.card.model.CardRequest;
import com.wellatro.news.ui.newslist.newstructure.domain.card.model.CardResponse;

import io.reactivex.Observable;
import io.reactivex.Scheduler;

public class DislikeDocUseCase extends AutoDisposalUseCase<DislikeDocUseCase.Request, CardResponse> {
    public final static class Request {
        public Card card;
        public String finalReason;
        public String channelId;
        public String channelFromId;
        public int reason;
        public int dataType;
        public String dislikeReason;
        public String topicId;
        public boolean isInContent;

        /**
         * True unless the builder was told otherwise, so callers that never call the setter get
         * the card removed.
         */
        public boolean needDeleteCardFromRepo;

        /**
         * Copies the builder's values, so changing the builder afterwards does not alter a request
         * already built.
         */
        private Request(Builder builder) {
            card = builder.card;
            channelId = builder.channelId;
            channelFromId = builder.channelFromId;
            finalReason = builder.finalReason;
            dislikeReason = builder.dislikeReason;
            topicId = builder.topicId;
            dataType = builder.dataType;
            reason = builder.reason;
            isInContent = builder.isInContent;
            needDeleteCardFromRepo = builder.needDeleteCardFromRepo;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private Card card;
            private String channelId;
            private String channelFromId;
            private String finalReason;
            private String dislikeReason;
            private String topicId;
            private boolean isInContent;
            private int dataType;
            private int reason;
            /**
             * Defaults to true. The int fields default to zero, isInContent to false and the
             * strings to null.
             */
            private boolean needDeleteCardFromRepo = true;

            private Builder() {
            }

            public Builder card(Card val) {
                card = val;
                return this;
            }

            public Builder channelId(String val) {
                channelId = val;
                return this;
            }

            public Builder channelFromId(String val) {
                channelFromId = val;
                return this;
            }

            public Builder finalReason(String val) {
                finalReason = val;
                return this;
            }

            public Builder dislikeReason(String val) {
                dislikeReason = val;
                return this;
            }

            public Builder topicId(String val) {
                topicId = val;
                return this;
            }

            public Builder dataType(int val) {
                dataType = val;
                return this;
            }

            public Builder reason(int val) {
                reason = val;
                return this;
            }

            public Builder isInContent(boolean val) {
                isInContent = val;
                return this;
            }

            public Builder needDeleteCardFromRepo(boolean val) {
                needDeleteCardFromRepo = val;
                return this;
            }

            public Request build() {
                return new Request(this);
            }

        }
    }

    private final RemoteCardOperator mCardOp;
    private final ManualRemoveCardUseCase manualRemoveCardUseCase;

    public DislikeDocUseCase(LifecycleOwner owner, Scheduler threadScheduler, Scheduler postThreadScheduler) {
        super(owner, threadScheduler, postThreadScheduler);
        mCardOp = new RemoteCardOperator();
        // Built with the same owner and schedulers as this use case. This class only borrows its
        // observable through buildUserCaseObservable.
        manualRemoveCardUseCase = new ManualRemoveCardUseCase(owner, threadScheduler, postThreadScheduler);
    }

    @Override
    public Observable<CardResponse> buildUserCaseObservable(final Request params) {
        // Called directly while the observable is being built, before anything subscribes.
        // Whatever it returns is not part of the returned stream.
        mCardOp.dislikeDoc(params);
        // With removal on, the stream is the inner use case's removal stream for a CardRequest
        // made from the card, 0 and the channel id. With removal off, a single new CardResponse is
        // emitted.
        return params.needDeleteCardFromRepo ? manualRemoveCardUseCase.buildUserCaseObservable(CardRequest.create(params.card, 0, params.channelId)) : Observable.just(new CardResponse());
    }
}
