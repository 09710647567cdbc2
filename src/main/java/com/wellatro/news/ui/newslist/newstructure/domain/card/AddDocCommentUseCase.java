/*
 * Posts a top-level comment on a document and refreshes that document's card in the list.
 * RemoteCardOperator sends the request, and its AddCommentApi result is turned into a
 * CommentResponse that carries only the returned comment. For each emitted response, the card in
 * the top repository is updated. That repository is looked up when the observable is built, so a
 * repository that becomes the top one later is not touched.
 */
package com.wellatro.news.ui.newslist.newstructure.domain.card;

import android.arch.lifecycle.LifecycleOwner;

import com.wellatro.cleanmvp.lifecycleaware.AutoDisposalUseCase;
import com.wellatro.news.api.doc.AddCommentApi;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.newslist.newstructure.card.data.RemoteCardOperator;
import com.wellatro.news.ui.newslist.newstructure.common.UpdatableRepositoryManager;
import com.wellatro.news.ui.newslist.newstructure.common.data.IUpdatableCardListRepository;
import com.wellatro.news.ui.newslist.newstructure.domain.comment.model.CommentRequest;
import com.wellatro.news.ui.newslist.newstructure.domain.comment.model.CommentResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Scheduler;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import javax.inject.Inject;

/**
 * 一级评论
 * 1. 提交评论
 * 2. 更新指定卡片
 */
public class AddDocCommentUseCase extends AutoDisposalUseCase<CommentRequest,CommentResponse> {


    /**
     * Plain holder of a card, comment text and check flag, built only through create.
     */
    public static final class Request {
        public Card mCard;
        public String mContent;
        public boolean mbHasCheckWemedia;
        private Request() {
            // only used internally
        }

        public static Request create(Card card, String content, boolean hasCheckedWemedia) {
            Request re = new Request();

            re.mCard = card;
            re.mContent = content;
            re.mbHasCheckWemedia = hasCheckedWemedia;

            return re;
        }
    }

    private final RemoteCardOperator mCardOp;

    @Inject
    public AddDocCommentUseCase(LifecycleOwner owner, Scheduler threadScheduler, Scheduler postThreadScheduler) {
        super(owner, threadScheduler, postThreadScheduler);
        // Each use case owns its own RemoteCardOperator for the network call.
        mCardOp = new RemoteCardOperator();
    }

    @Override
    public Observable<CommentResponse> buildUserCaseObservable(final CommentRequest params) {
        final IUpdatableCardListRepository updatableListRepo = UpdatableRepositoryManager.getInstance().peekRepository();

        return mCardOp.addDocComment(params)
                .flatMap(new Function<AddCommentApi, ObservableSource<CommentResponse>>() {
                    @Override
                    public ObservableSource<CommentResponse> apply(AddCommentApi commentRsp) {
                        // Only the comment from the API result is kept. The other two response
                        // fields are set to null and an empty string.
                        return Observable.just(CommentResponse.create(null,commentRsp.getComment(),""));
                    }
                })
                .doOnNext(new Consumer<CommentResponse>() {
                    @Override
                    public void accept(CommentResponse rspEvent) {
                        // Without a card there is nothing to refresh. The response still flows on
                        // to subscribers unchanged, because doOnNext does not filter.
                        if (null == params.mCard) {
                            return;
                        }

                        // Updates the card in the repository captured at build time, not in
                        // whichever repository is on top when the response arrives.
                        updatableListRepo.updateListCard(params.mCard, 4);
                    }
                });
    }

}
