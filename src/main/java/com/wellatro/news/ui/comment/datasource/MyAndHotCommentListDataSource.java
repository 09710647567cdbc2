/*
 * Loads a document's "my" comments and hot comments from CommentApi, putting the my-comment list
 * in the first section and hot comments in the second. The initial fetch gets both lists in one
 * call, and each fetch-more method pages one section through its own endpoint using the request's
 * last comment id. Every chain applies the shared error handlers with default retry and rewrites
 * each comment with CommentUtil.replaceProfileInfo before building a response. Each chain ends in
 * ConvertToFetchCommentListFailException, so subscribers receive only
 * FetchCommentListFailException on error.
 */
package com.wellatro.news.ui.comment.datasource;

import com.wellatro.apidatasource.api.comment.CommentApi;
import com.wellatro.apidatasource.api.comment.response.MoreHotCommentsResponse;
import com.wellatro.apidatasource.api.comment.response.MoreMyAndHotCommentsResponse;
import com.wellatro.apidatasource.api.comment.response.MoreMyCommentsResponse;
import com.wellatro.network.ApiDispatcher;
import com.wellatro.network.ApiGenerator;
import com.wellatro.network.exception.NetworkExceptionHelper;
import com.wellatro.news.data.Comment;
import com.wellatro.news.util.CommentUtil;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.util.CollectionUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import javax.inject.Inject;

@RefreshScope
public class MyAndHotCommentListDataSource implements ICommentListDataSource{

    /**
     * First-section has-more cutoff: 5 or more comments gives true, 4 gives false.
     */
    private static final int DEFAULT_MY_COMMENT_RESULT_COUNT = 5;
    /**
     * Second-section has-more cutoff: 20 or more comments gives true, 19 gives false.
     */
    private static final int DEFAULT_HOT_COMMENT_RESULT_COUNT = 20;

    @Inject
    public MyAndHotCommentListDataSource(){

    }

    @Override
    public Observable<CommentListResponse> fetchComment(CommentListRequest request) {
        return ApiGenerator.createApi(CommentApi.class).getMoreMyAndHotComment(request.docId, request.from)
                .compose(ApiDispatcher.<MoreMyAndHotCommentsResponse>applyErrorHandlersWithDefaultRetry())
                .doOnNext(new ReplaceProfileInfo())
                .flatMap(new Function<MoreMyAndHotCommentsResponse, ObservableSource<CommentListResponse>>() {
                    @Override
                    public ObservableSource<CommentListResponse> apply(MoreMyAndHotCommentsResponse moreMyAndHotCommentsResponse) throws Exception {
                        // A response that is not ok fails with code 0, which the final handler
                        // re-wraps.
                        if(!moreMyAndHotCommentsResponse.isOk()){
                            return Observable.error(new FetchCommentListFailException(0));
                        }
                        CommentListResponse.Builder responseBuilder = CommentListResponse.newBuilder();
                        // An empty section is left unset, with a null list and false has-more, so
                        // one empty section does not fail this fetch, unlike the fetch-more
                        // methods.
                        if(!CollectionUtil.isListEmpty(moreMyAndHotCommentsResponse.myCommentList)){
                            responseBuilder.firstSectionComments(moreMyAndHotCommentsResponse.myCommentList)
                                    .firstSectionHasMore(moreMyAndHotCommentsResponse.myCommentList.size() >= DEFAULT_MY_COMMENT_RESULT_COUNT);
                        }
                        if (!CollectionUtil.isListEmpty(moreMyAndHotCommentsResponse.commentList)) {
                            responseBuilder.secondSectionComments(moreMyAndHotCommentsResponse.commentList)
                                    .secondSectionHasMore(moreMyAndHotCommentsResponse.commentList.size() >= DEFAULT_HOT_COMMENT_RESULT_COUNT);
                        }
                        // Only this initial fetch sets totalCount; the fetch-more responses leave
                        // it at 0.
                        responseBuilder.totalCount(moreMyAndHotCommentsResponse.totalCount);
                        return Observable.just(responseBuilder.build());
                    }
                }).onErrorResumeNext(new ConvertToFetchCommentListFailException());
    }

    @Override
    public Observable<CommentListResponse> fetchMoreCommentToFirstSection(CommentListRequest request) {
        return ApiGenerator.createApi(CommentApi.class).getMoreMyComment(request.docId, request.lastCommendId, request.from)
                .compose(ApiDispatcher.<MoreMyCommentsResponse>applyErrorHandlersWithDefaultRetry())
                .flatMap(new Function<MoreMyCommentsResponse, ObservableSource<CommentListResponse>>() {
                    @Override
                    public ObservableSource<CommentListResponse> apply(MoreMyCommentsResponse moreMyCommentsResponse) throws Exception {
                        // Here an empty page is an error, not an empty response.
                        if(CollectionUtil.isListEmpty(moreMyCommentsResponse.commentList)){
                            return Observable.error(new FetchCommentListFailException(0));
                        }
                        // Profile info is replaced inline because this chain has no
                        // ReplaceProfileInfo step.
                        for (Comment comment : moreMyCommentsResponse.commentList) {
                            CommentUtil.replaceProfileInfo(comment);
                        }
                        // With a cutoff of 5, a page of 5 comments gives has-more true and a page
                        // of 3 gives false.
                        return  Observable.just(CommentListResponse
                                .newBuilder()
                                .firstSectionComments(moreMyCommentsResponse.commentList)
                                .firstSectionHasMore(moreMyCommentsResponse.commentList.size() >= DEFAULT_MY_COMMENT_RESULT_COUNT)
                                .build());
                    }
                }).onErrorResumeNext(new ConvertToFetchCommentListFailException());
    }

    @Override
    public Observable<CommentListResponse> fetchMoreCommentToSecondSection(CommentListRequest request) {
        // Pages hot comments through getMoreHotComment, failing on an empty page and using the
        // cutoff of 20 for has-more.
        return ApiGenerator.createApi(CommentApi.class).getMoreHotComment(request.docId, request.lastCommendId, request.from)
                .compose(ApiDispatcher.<MoreHotCommentsResponse>applyErrorHandlersWithDefaultRetry())
                .flatMap(new Function<MoreHotCommentsResponse, ObservableSource<CommentListResponse>>() {
                    @Override
                    public ObservableSource<CommentListResponse> apply(MoreHotCommentsResponse moreHotCommentsResponse) throws Exception {
                        if(CollectionUtil.isListEmpty(moreHotCommentsResponse.commentList)){
                            return Observable.error(new FetchCommentListFailException(0));
                        }
                        for (Comment comment : moreHotCommentsResponse.commentList) {
                            CommentUtil.replaceProfileInfo(comment);
                        }
                        return  Observable.just(CommentListResponse
                                .newBuilder()
                                .secondSectionComments(moreHotCommentsResponse.commentList)
                                .secondSectionHasMore(moreHotCommentsResponse.commentList.size() >= DEFAULT_HOT_COMMENT_RESULT_COUNT)
                                .build());
                    }
                }).onErrorResumeNext(new ConvertToFetchCommentListFailException());
    }

    /**
     * Replaces profile info on both lists of the combined response and skips a null list instead
     * of iterating it.
     */
    private static class ReplaceProfileInfo implements Consumer<MoreMyAndHotCommentsResponse> {

        @Override
        public void accept(MoreMyAndHotCommentsResponse moreMyAndHotCommentsResponse) throws Exception {
            if (moreMyAndHotCommentsResponse.commentList != null) {
                for (Comment comment : moreMyAndHotCommentsResponse.commentList) {
                    CommentUtil.replaceProfileInfo(comment);
                }
            }

            if (moreMyAndHotCommentsResponse.myCommentList != null) {
                for (Comment comment : moreMyAndHotCommentsResponse.myCommentList) {
                    CommentUtil.replaceProfileInfo(comment);
                }
            }
        }
    }

    /**
     * Maps any error, including the code-0 exceptions raised in the flatMap steps, to a new
     * FetchCommentListFailException coded by NetworkExceptionHelper.getErrorCode.
     */
    private static class ConvertToFetchCommentListFailException implements Function<Throwable, ObservableSource<CommentListResponse>> {

        @Override
        public ObservableSource<CommentListResponse> apply(Throwable throwable) throws Exception {
            return Observable.error(new FetchCommentListFailException(NetworkExceptionHelper.getErrorCode(throwable)));
        }
    }

}
