/*
 * Toggles a thumb-up on a comment or a reply. It first updates the local vote record in
 * HipuDBUtil, then calls RemoteCommentOperator, and when the response carries a comment it
 * refreshes the card in the list repository. The local record changes as soon as the observable is
 * built, before the request is sent or its result is known. Whether the vote targets a reply
 * depends only on request.mReply being set.
 */
package com.wellatro.news.ui.newslist.newstructure.domain.comment;

import android.arch.lifecycle.LifecycleOwner;

import com.wellatro.cleanmvp.lifecycleaware.AutoDisposalUseCase;
import com.wellatro.news.db.HipuDBUtil;
import com.wellatro.news.ui.newslist.newstructure.comment.data.RemoteCommentOperator;
import com.wellatro.news.ui.newslist.newstructure.common.UpdatableRepositoryManager;
import com.wellatro.news.ui.newslist.newstructure.common.data.IUpdatableCardListRepository;
import com.wellatro.news.ui.newslist.newstructure.domain.comment.model.CommentRequest;
import com.wellatro.news.ui.newslist.newstructure.domain.comment.model.CommentResponse;
import com.wellatro.news.ui.profile.data.NewProfileComment;

import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.functions.Consumer;

public class ThumbUpCommentUseCase extends AutoDisposalUseCase<CommentRequest, CommentResponse> {
    private final RemoteCommentOperator mRepository;

    /**
     * The two constructors differ only in whether a lifecycle owner is handed to the parent.
     */
    public ThumbUpCommentUseCase(LifecycleOwner owner, Scheduler threadScheduler, Scheduler postThreadScheduler) {
        super(owner, threadScheduler, postThreadScheduler);
        this.mRepository = new RemoteCommentOperator();
    }

    public ThumbUpCommentUseCase(Scheduler threadScheduler, Scheduler postThreadScheduler) {
        super(threadScheduler, postThreadScheduler);
        this.mRepository = new RemoteCommentOperator();
    }

    @Override
    public Observable<CommentResponse> buildUserCaseObservable(final CommentRequest request) {
        // Taken at build time, so later emissions update this repository even if another one
        // becomes current.
        final IUpdatableCardListRepository updatableListRepo = UpdatableRepositoryManager.getInstance().peekRepository();

        // With no card there is no doc id to key the local record on, so only the remote call
        // runs.
        if (request.mCard != null) {
            // Cancel removes the record and any other op saves it; each write is guarded by a
            // lookup, so a vote is removed only if recorded and saved only if absent, and for a
            // comment vote request.mComment must be non-null.
            if (request.isCancel()) {
                if (request.mReply == null) {
                    if (HipuDBUtil.isCommentVoted(request.mCard.id, request.mComment.id)) {
                        HipuDBUtil.removeCommentVoted(request.mCard.id, request.mComment.id);
                    }
                } else {
                    if (HipuDBUtil.isReplyVoted(request.mCard.id, request.mReply.id)) {
                        HipuDBUtil.removeReplyVoted(request.mCard.id, request.mReply.id);
                    }
                }
            } else {
                if (request.mReply == null) {
                    if (!HipuDBUtil.isCommentVoted(request.mCard.id, request.mComment.id)) {
                        HipuDBUtil.saveCommentVoted(request.mCard.id, request.mComment.id);
                    }
                } else {
                    if (!HipuDBUtil.isReplyVoted(request.mCard.id, request.mReply.id)) {
                        HipuDBUtil.saveReplyVoted(request.mCard.id, request.mReply.id);
                    }
                }
            }
        }

        return mRepository.thumbUpComment(request).doOnNext(new Consumer<CommentResponse>() {
            @Override
            public void accept(CommentResponse response) throws Exception {
                // Responses without a comment, or requests without a card, leave the list alone.
                if (response.mComment != null && request.mCard != null) {
                    // Profile comment cards are updated as a whole; other cards get the response
                    // comment applied as sub-info.
                    if (request.mCard instanceof NewProfileComment) {
                        updatableListRepo.updateListCard(request.mCard, 3);
                        return;
                    }
                    updatableListRepo.updateListCardSubInfo(request.mCard, response.mComment, 3);
                }
            }
        });
    }
}
