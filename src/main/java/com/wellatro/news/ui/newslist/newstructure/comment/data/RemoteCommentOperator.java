/*
 * Wraps liking, replying to and deleting comments as RxJava Observables. Liking and deleting go
 * through CommentApi from ApiGenerator and reshape its JSON into a CommentResponse. Replying
 * bridges the callback-based AddCommentApi task into an Observable. Replying and deleting both
 * turn server error code 25 into NeedBindMobileException, so callers can tell that case apart from
 * other ApiExceptions.
 */
package com.wellatro.news.ui.newslist.newstructure.comment.data;

import com.wellatro.apidatasource.api.comment.CommentApi;
import com.wellatro.network.ApiGenerator;
import com.wellatro.network.exception.ApiException;
import com.wellatro.news.api.doc.AddCommentApi;
import com.wellatro.news.data.comic.ComicAlbum;
import com.wellatro.news.tasks.BaseTask;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.news.ui.newslist.newstructure.comment.helper.CommentTipsUtil;
import com.wellatro.news.ui.newslist.newstructure.common.data.helper.ApiTaskHelper;
import com.wellatro.news.ui.newslist.newstructure.domain.card.exception.NeedBindMobileException;
import com.wellatro.news.ui.newslist.newstructure.domain.comment.model.CommentRequest;
import com.wellatro.news.ui.newslist.newstructure.domain.comment.model.CommentResponse;
import com.wellatro.news.ui.newslist.newstructure.xima.bean.XimaAudioCard;
import com.wellatro.thor.util.TextUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;

import org.json.JSONObject;

public class RemoteCommentOperator extends ApiTaskHelper {

    /**
     * Sends request.op for the comment or reply and writes the returned like count into
     * request.mComment. It then emits one CommentResponse with that comment, the reply and the
     * success tip; errors from the call pass through.
     */
    public Observable<CommentResponse> thumbUpComment(final CommentRequest request) {
        return ApiGenerator.createApi(CommentApi.class)
                .likeComment(request.commentId, request.replyId, request.op)
                .map(new Function<JSONObject, Integer>() {
                    @Override
                    public Integer apply(JSONObject jsonObject) throws Exception {
                        // optInt yields 0 when "like" is missing or not numeric, so such a reply
                        // sets the count to 0 instead of failing.
                        return jsonObject.optInt("like");
                    }
                })
                .zipWith(Observable.just(request), new BiFunction<Integer, CommentRequest, CommentResponse>() {
                    @Override
                    public CommentResponse apply(Integer likeCount, CommentRequest commentRequest) throws Exception {
                        // commentRequest is request itself, so this change shows on the mComment
                        // returned below.
                        commentRequest.mComment.likeCount = likeCount;
                        return CommentResponse.create(request.mComment, request.mReply, CommentTipsUtil.getCommentSuccessTips());
                    }
                });
    }

    /**
     * Cold: each subscription dispatches a new AddCommentApi, then emits that task once, errors,
     * or completes empty on cancel. mCard and mReply are dereferenced, so both must be non-null.
     */
    public Observable<AddCommentApi> addCommentReply(final CommentRequest request) {
        return Observable.create(new ObservableOnSubscribe<AddCommentApi>() {
            @Override
            public void subscribe(final ObservableEmitter<AddCommentApi> e) {
                final AddCommentApi api = new AddCommentApi(new BaseTaskListener() {
                    @Override
                    public void onAllFinish(BaseTask task) {
                        // After disposal the outcome is dropped, so nothing reaches a closed
                        // stream.
                        if (e.isDisposed()) {
                            return;
                        }
                        AddCommentApi api = (AddCommentApi) task;
                        // Runs before the checks below, which take no task and read what the
                        // helper now holds.
                        updateApiTask(api);
                        if (isApiSuccess()) {
                            e.onNext(api);
                            e.onComplete();
                        } else if (isTaskSuccess()) {
                            int code = getApiErrorCode();
                            // 25: the user must bind a mobile number first
                            if (code == 25) {
                                e.onError(new NeedBindMobileException());
                            } else {
                                e.onError(new ApiException(code, getApiErrorString()));
                            }
                        } else {
                            // The task itself failed, so only its error code is known and the
                            // message is empty.
                            e.onError(new ApiException(getTaskErrorCode(), ""));
                        }
                    }

                    @Override
                    public void onCancel() {
                        if (!e.isDisposed()) {
                            // Cancel completes without an item, so subscribers see an empty stream
                            // rather than an error.
                            e.onComplete();
                        }
                    }
                });
                api.setReplyCommentParams(request.mCard.id, request.mContent, request.mReply.id, request.mCard.log_meta, request.mCard.impId, request.mbShowWemedia, request.mLongitude, request.mLatitude);
                // The type is "album" for an XimaAudioCard and "comic" for a ComicAlbum or a card
                // whose cType is "comic". Otherwise it is the card's cType, which may be null. The
                // XimaAudioCard test wins if a card matches both.
                String type;
                if (request.mCard instanceof XimaAudioCard) {
                    type = "album";
                } else if (request.mCard instanceof ComicAlbum || "comic".equals(request.mCard.cType)) {
                    type = "comic";
                } else {
                    type = request.mCard.cType;
                }
                api.setType(type);
                api.dispatch();
            }
        });
    }

    /**
     * Emits one CommentResponse with the request's comment and reply and an empty tip once the
     * server answers; the JSON body is ignored.
     */
    public Observable<CommentResponse> deleteComment(final CommentRequest request) {
        Observable<JSONObject> observable;
        // A null or empty replyId deletes the comment by commentId; any other value deletes only
        // that reply.
        if (TextUtils.isEmpty(request.replyId)) {
            observable = ApiGenerator.createApi(CommentApi.class)
                    .deleteComment(request.docId, request.docId, request.commentId);
        } else {
            observable = ApiGenerator.createApi(CommentApi.class)
                    .deleteCommentReply(request.docId, request.docId, request.replyId);
        }
        return Observable.just(request)
                .zipWith(observable, new BiFunction<CommentRequest, JSONObject, CommentResponse>() {
                    @Override
                    public CommentResponse apply(CommentRequest commentRequest, JSONObject jsonObject) throws Exception {
                        return CommentResponse.create(commentRequest.mComment, commentRequest.mReply, "");
                    }
                })
                .onErrorResumeNext(new Function<Throwable, ObservableSource<CommentResponse>>() {
                    @Override
                    public ObservableSource<CommentResponse> apply(Throwable throwable) throws Exception {
                        // Code 25 becomes NeedBindMobileException, as in addCommentReply; other
                        // failures are re-emitted unchanged.
                        if (throwable instanceof ApiException && ((ApiException) throwable).errorCode == 25) {
                            return Observable.error(new NeedBindMobileException());
                        }
                        return Observable.error(throwable);
                    }
                });
    }

}
