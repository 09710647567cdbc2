/*
 * Deletes a comment through RemoteCommentOperator and, on each emitted response, refreshes the
 * request's card in the list repository that was current when the observable was built.
 */
package com.wellatro.news.ui.newslist.newstructure.domain.comment;

import com.wellatro.cleanmvp.lifecycleaware.AutoDisposalUseCase;
import com.wellatro.news.ui.newslist.newstructure.comment.data.RemoteCommentOperator;
import com.wellatro.news.ui.newslist.newstructure.common.UpdatableRepositoryManager;
import com.wellatro.news.ui.newslist.newstructure.common.data.IUpdatableCardListRepository;
import com.wellatro.news.ui.newslist.newstructure.domain.comment.model.CommentRequest;
import com.wellatro.news.ui.newslist.newstructure.domain.comment.model.CommentResponse;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.functions.Consumer;

public class DeleteCommentUseCase extends AutoDisposalUseCase<CommentRequest, CommentResponse> {
    private final RemoteCommentOperator mRepository;

    public DeleteCommentUseCase(Scheduler threadScheduler, Scheduler postThreadScheduler) {
        // Unlike the reply use case, no lifecycle owner is passed to the parent here.
        super(threadScheduler, postThreadScheduler);
        this.mRepository = new RemoteCommentOperator();
    }

    @Override
    public Observable<CommentResponse> buildUserCaseObservable(final CommentRequest commentRequest) {
        // Peeked when the observable is built, not when it emits, so the update goes to this
        // repository even if another becomes current before the response arrives.
        final IUpdatableCardListRepository updatableListRepo = UpdatableRepositoryManager.getInstance().peekRepository();

        return mRepository.deleteComment(commentRequest).doOnNext(new Consumer<CommentResponse>() {
            @Override
            public void accept(CommentResponse commentResponse) {
                // A request without a card is still deleted remotely but leaves the list
                // untouched.
                if (commentRequest.mCard == null) {
                    return;
                }
                updatableListRepo.updateListCard(commentRequest.mCard, 6);
            }
        });
    }
}
