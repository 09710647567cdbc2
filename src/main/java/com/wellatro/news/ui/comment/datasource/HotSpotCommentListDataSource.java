/*
 * Fetches hot-spot comments for a document from CommentApi and always places them in the second
 * section of the response. Both fetch methods use the same chain: call the API, apply the shared
 * error handlers with default retry, turn an empty comment list into
 * FetchCommentListFailException(0), and otherwise wrap the list in a response. onErrorResumeNext
 * then re-wraps every error with a code from NetworkExceptionHelper, so subscribers only see
 * FetchCommentListFailException. First-section paging returns an empty response.
 */
package com.wellatro.news.ui.comment.datasource;

import com.wellatro.apidatasource.api.comment.CommentApi;
import com.wellatro.apidatasource.api.comment.response.HotSpotCommentsResponse;
import com.wellatro.network.ApiDispatcher;
import com.wellatro.network.ApiGenerator;
import com.wellatro.network.exception.NetworkExceptionHelper;
import com.wellatro.thor.util.CollectionUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Function;

public class HotSpotCommentListDataSource implements ICommentListDataSource {

    /**
     * This is the page size, and a page of at least this many comments counts as having more, so
     * 20 gives true and 19 gives false.
     */
    private static final int DEFAULT_COMMENT_RESULT_COUNT = 20;


    @Override
    public Observable<CommentListResponse> fetchComment(CommentListRequest params) {
        // The initial call passes a literal 20, equal to DEFAULT_COMMENT_RESULT_COUNT, and no last
        // comment id. It is the only call here that sets totalCount.
        return ApiGenerator.createApi(CommentApi.class)
                .getHotSpotComment(params.docId, 20, params.from)
                .compose(ApiDispatcher.<HotSpotCommentsResponse>applyErrorHandlersWithDefaultRetry())
                .flatMap(new Function<HotSpotCommentsResponse, ObservableSource<CommentListResponse>>() {
                    @Override
                    public ObservableSource<CommentListResponse> apply(HotSpotCommentsResponse hotSpotCommentsResponse) throws Exception {
                        // An empty list becomes an error rather than an empty page.
                        if(CollectionUtil.isListEmpty(hotSpotCommentsResponse.commentList)){
                            return Observable.error(new FetchCommentListFailException(0));
                        }else{
                            return Observable.just(CommentListResponse
                                    .newBuilder()
                                    .secondSectionComments(hotSpotCommentsResponse.commentList)
                                    .secondSectionHasMore(hotSpotCommentsResponse.commentList.size() >= DEFAULT_COMMENT_RESULT_COUNT)
                                    .totalCount(hotSpotCommentsResponse.totalCount)
                                    .build());
                        }
                    }
                }).onErrorResumeNext(new Function<Throwable, ObservableSource<CommentListResponse>>() {
                    @Override
                    public ObservableSource<CommentListResponse> apply(Throwable throwable) throws Exception {
                        // The FetchCommentListFailException(0) raised above also passes through
                        // here and is re-wrapped with the code getErrorCode gives for it.
                        return Observable.error(new FetchCommentListFailException(NetworkExceptionHelper.getErrorCode(throwable)));
                    }
                });
    }

    @Override
    public Observable<CommentListResponse> fetchMoreCommentToFirstSection(CommentListRequest params) {
        // Emits one empty response, since this source fills no first section.
        return Observable.just(CommentListResponse.newBuilder().build());
    }

    @Override
    public Observable<CommentListResponse> fetchMoreCommentToSecondSection(CommentListRequest params) {
        // Paging uses a different endpoint, getMyAndHotSpotComment, with the request's last
        // comment id, and leaves totalCount at 0.
        return ApiGenerator.createApi(CommentApi.class)
                .getMyAndHotSpotComment(params.docId, params.lastCommendId, DEFAULT_COMMENT_RESULT_COUNT, params.from)
                .compose(ApiDispatcher.<HotSpotCommentsResponse>applyErrorHandlersWithDefaultRetry())
                .flatMap(new Function<HotSpotCommentsResponse, ObservableSource<CommentListResponse>>() {
                    @Override
                    public ObservableSource<CommentListResponse> apply(HotSpotCommentsResponse hotSpotCommentsResponse) throws Exception {
                        // As in the initial fetch, an empty page fails and is then re-wrapped by
                        // the handler below.
                        if (CollectionUtil.isListEmpty(hotSpotCommentsResponse.commentList)) {
                            return Observable.error(new FetchCommentListFailException(0));
                        } else {
                            return Observable.just(CommentListResponse
                                    .newBuilder()
                                    .secondSectionComments(hotSpotCommentsResponse.commentList)
                                    .secondSectionHasMore(hotSpotCommentsResponse.commentList.size() >= DEFAULT_COMMENT_RESULT_COUNT)
                                    .build());
                        }
                    }
                })
                .onErrorResumeNext(new Function<Throwable, ObservableSource<CommentListResponse>>() {
                    @Override
                    public ObservableSource<CommentListResponse> apply(Throwable throwable) throws Exception {
                        return Observable.error(new FetchCommentListFailException(NetworkExceptionHelper.getErrorCode(throwable)));
                    }
                });
    }

}
