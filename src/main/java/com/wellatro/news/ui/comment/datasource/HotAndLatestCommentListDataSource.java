/*
 * Loads a document's comments through the callback-based GetDocCommentListApi task and bridges its
 * listener into RxJava Observables. Each subscription creates a new task, sets the document id,
 * last comment id, page size and from value, then dispatches it. The listener then either emits
 * one response and completes, or fails with FetchCommentListFailException. The initial fetch fills
 * the first section with hot comments and the second with the regular list, while fetch-more fills
 * only the second section. First-section paging returns an empty response.
 */
package com.wellatro.news.ui.comment.datasource;

import com.wellatro.news.api.doc.GetDocCommentListApi;
import com.wellatro.news.tasks.BaseTask;
import com.wellatro.news.tasks.BaseTaskListener;
import com.wellatro.thor.annotation.RefreshScope;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

import javax.inject.Inject;

@RefreshScope
public class HotAndLatestCommentListDataSource implements ICommentListDataSource{

    public final static int FETCH_COUNT = 30;  //fetch 30 comment each request.
    public final static int DISPLAY_HOT_COMMENT_COUNT = 4;
    public final static int COMMENT_THERSHOLD = 6;

    @Inject
    public HotAndLatestCommentListDataSource() {

    }

    @Override
    public Observable<CommentListResponse> fetchComment(CommentListRequest request) {
        // Nothing is requested until subscription, and every subscription dispatches its own task.
        return Observable.create(new ObservableOnSubscribe<CommentListResponse>() {
            @Override
            public void subscribe(final ObservableEmitter<CommentListResponse> e) throws Exception {
                GetDocCommentListApi api = new GetDocCommentListApi(new BaseTaskListener() {
                    @Override
                    public void onAllFinish(BaseTask task) {
                        // Returns without emitting once the subscriber has disposed, so a late
                        // callback sends no event.
                        if(e.isDisposed()){
                            return;
                        }
                        // Only a GetDocCommentListApi task leads to an event; for any other task
                        // the Observable emits nothing.
                        if (task instanceof GetDocCommentListApi) {
                            GetDocCommentListApi cmtApi = (GetDocCommentListApi) task;
                            // Both the task result and the API result must succeed; otherwise the
                            // API result's error code becomes the failure code.
                            if (cmtApi.getResult().isSuccessful() && cmtApi.getAPIResult().isSuccessful()) {
                                // Hot comments are marked as having no more. The regular list has
                                // more when at least 24 of the 30 requested came back, so 24 gives
                                // true and 23 gives false.
                                e.onNext(CommentListResponse.newBuilder()
                                        .firstSectionComments(cmtApi.getHotCommentList())
                                        .firstSectionHasMore(false)
                                        .secondSectionComments(cmtApi.getCommentList())
                                        .secondSectionHasMore(cmtApi.getCommentList().size() >= 24)
                                        .totalCount(cmtApi.getTotalCount())
                                        .build());
                                e.onComplete();
                                // Returning here keeps the error below from following onComplete.
                                return;
                            }
                            e.onError(new FetchCommentListFailException(cmtApi.getAPIResult().getErrorCode()));
                        }
                    }

                    @Override
                    public void onCancel() {
                        if(e.isDisposed()){
                            return;
                        }
                        // A cancelled task fails with error code 1.
                        e.onError(new FetchCommentListFailException(1));
                    }
                });
                // Passes null instead of the request's last comment id, unlike the second-section
                // fetch below.
                api.setQueryParameters(request.docId, null, FETCH_COUNT);
                api.setFromId(request.from);
                api.dispatch();
            }
        });
    }

    @Override
    public Observable<CommentListResponse> fetchMoreCommentToFirstSection(CommentListRequest request) {
        // Emits one empty response with null lists, false flags and a total of 0.
        return Observable.just(CommentListResponse.newBuilder().build());
    }

    @Override
    public Observable<CommentListResponse> fetchMoreCommentToSecondSection(CommentListRequest request) {
        return Observable.create(new ObservableOnSubscribe<CommentListResponse>() {
            @Override
            public void subscribe(final ObservableEmitter<CommentListResponse> e) throws Exception {
                GetDocCommentListApi api = new GetDocCommentListApi(new BaseTaskListener() {
                    @Override
                    public void onAllFinish(BaseTask task) {
                        if(e.isDisposed()){
                            return;
                        }
                        if (task instanceof GetDocCommentListApi) {
                            GetDocCommentListApi cmtListTask = (GetDocCommentListApi) task;
                            // Success depends only on a non-empty list. An empty list fails with
                            // the task's internal error code rather than the API error code that
                            // fetchComment uses.
                            if (!cmtListTask.getCommentList().isEmpty()) {
                                // Sets no first-section data and no total count, and uses the same
                                // 24-item cutoff for has-more.
                                e.onNext(CommentListResponse.newBuilder()
                                        .secondSectionComments(cmtListTask.getCommentList())
                                        .secondSectionHasMore(cmtListTask.getCommentList().size() >= 24)
                                        .build());
                                e.onComplete();
                                return;
                            }
                            e.onError(new FetchCommentListFailException(cmtListTask.getTaskInternalErrorCode()));
                        }
                    }

                    @Override
                    public void onCancel() {
                        if(e.isDisposed()){
                            return;
                        }
                        e.onError(new FetchCommentListFailException(1));
                    }
                });

                // Sends the request's last comment id with the page size FETCH_COUNT.
                api.setQueryParameters(request.docId, request.lastCommendId, FETCH_COUNT);
                api.setFromId(request.from);
                api.dispatch();
            }
        });
    }
}
