/*
 * Posts a reply to a comment through RemoteCommentOperator and turns the resulting AddCommentApi
 * into a CommentResponse, running on the schedulers and lifecycle owner handed to the parent use
 * case.
 */
package com.wellatro.news.ui.newslist.newstructure.domain.comment;

import android.arch.lifecycle.LifecycleOwner;

import com.wellatro.cleanmvp.lifecycleaware.AutoDisposalUseCase;
import com.wellatro.news.api.doc.AddCommentApi;
import com.wellatro.news.ui.newslist.newstructure.comment.data.RemoteCommentOperator;
import com.wellatro.news.ui.newslist.newstructure.domain.comment.model.CommentRequest;
import com.wellatro.news.ui.newslist.newstructure.domain.comment.model.CommentResponse;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.Scheduler;
import io.reactivex.functions.Function;

public class AddCommentReplyUseCase extends AutoDisposalUseCase<CommentRequest, CommentResponse> {
    private final RemoteCommentOperator mRepository;

    public AddCommentReplyUseCase(LifecycleOwner owner, Scheduler threadScheduler, Scheduler postThreadScheduler) {
        super(owner, threadScheduler, postThreadScheduler);
        // Each use case builds its own operator instance.
        this.mRepository = new RemoteCommentOperator();
    }

    @Override
    public Observable<CommentResponse> buildUserCaseObservable(final CommentRequest commentRequest) {
        return mRepository.addCommentReply(commentRequest).flatMap(new Function<AddCommentApi, ObservableSource<CommentResponse>>() {
            @Override
            public ObservableSource<CommentResponse> apply(AddCommentApi addCommentApi) {
                // The posted comment goes in the reply slot of the response, with mComment null
                // and an empty message string, so callers read the new reply from mReply.
                return Observable.just(CommentResponse.create(null, addCommentApi.getComment(), ""));
            }
        });
    }
}
