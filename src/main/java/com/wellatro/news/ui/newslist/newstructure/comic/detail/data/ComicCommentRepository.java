/*
 * Keeps the comments of a comic detail screen in two lists: the first holds comments returned as
 * firstSectionComments, the second those returned as secondSectionComments. fetchItemList reloads
 * both from MyAndHotCommentListDataSource and replaces what is held. fetchMoreMyComments and
 * fetchMoreAllComments each append one more page to a single list, using the hotScore1 of the last
 * held comment as the cursor. Before storing, each path drops comments the repository already
 * holds, and second-section pages also lose comments found in the first section. getItemList
 * rebuilds a response from the held lists without a network call.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.detail.data;

import com.wellatro.news.data.Comment;
import com.wellatro.news.ui.comment.datasource.CommentListRequest;
import com.wellatro.news.ui.comment.datasource.CommentListResponse;
import com.wellatro.news.ui.comment.datasource.MyAndHotCommentListDataSource;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.domain.repository.IRefreshListRepository;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

@RefreshScope
public class ComicCommentRepository implements IRefreshListRepository<Object, CommentListRequest, CommentListResponse> {

    private MyAndHotCommentListDataSource remoteDataSource;
    /**
     * Held first-section comments. The same list object is given to every
     * RemoveMyCommentsFromAllComments and to getItemList, so it is cleared and refilled in place
     * and never replaced.
     */
    private List<Comment> myComments;
    /**
     * Held second-section comments; like myComments, this list is only cleared and refilled in
     * place.
     */
    private List<Comment> allComments;
    /**
     * Total taken from the latest full reload; the page loads leave it unchanged.
     */
    private int totalCount;

    @Inject
    public ComicCommentRepository(MyAndHotCommentListDataSource remoteDataSource) {
        this.remoteDataSource = remoteDataSource;
        this.myComments = new ArrayList<>();
        this.allComments = new ArrayList<>();
    }

    @Override
    public Observable<CommentListResponse> fetchItemList(CommentListRequest request) {
        // The doOnNext steps run in order on each response: clear, strip, then store. Because
        // clearing comes first, the strip step sees an empty myComments. On a reload it therefore
        // only removes second-section comments that also appear in the same response's first
        // section.
        return remoteDataSource.fetchComment(request)
                .doOnNext(new Consumer<CommentListResponse>() {
                              @Override
                              public void accept(CommentListResponse commentListResponse) throws Exception {
                                  myComments.clear();
                                  allComments.clear();
                              }
                          }
                )
                .doOnNext(new RemoveMyCommentsFromAllComments(myComments))
                .doOnNext(new Consumer<CommentListResponse>() {
                    @Override
                    public void accept(CommentListResponse commentListResponse) throws Exception {
                        totalCount = commentListResponse.totalCount;
                        if (commentListResponse.firstSectionComments != null && !commentListResponse.firstSectionComments.isEmpty()) {
                            myComments.addAll(commentListResponse.firstSectionComments);
                        }
                        if (commentListResponse.secondSectionComments != null && !commentListResponse.secondSectionComments.isEmpty()) {
                            allComments.addAll(commentListResponse.secondSectionComments);
                        }
                    }
                });
    }

    @Override
    public Observable<CommentListResponse> fetchNextPage(CommentListRequest request) {
        // Generic paging emits nothing and completes; more comments come only through the two
        // section-specific methods below.
        return Observable.empty();
    }

    public Observable<CommentListResponse> fetchMoreAllComments(CommentListRequest request) {
        // The cursor is the hotScore1 of the last held second-section comment, or null when
        // nothing is held, as before the first reload. The caller's request object is changed in
        // place.
        String lastCommendId = allComments.size() == 0 ? null : allComments.get(allComments.size() - 1).hotScore1;
        request.lastCommendId = lastCommendId;
        return remoteDataSource.fetchMoreCommentToSecondSection(request)
                .doOnNext(new RemoveMyCommentsFromAllComments(myComments))
                .doOnNext(new Consumer<CommentListResponse>() {
                    @Override
                    public void accept(CommentListResponse commentListResponse) throws Exception {
                        // Drops comments already in allComments, so a page that overlaps the
                        // previous one adds nothing twice; removeAll matches by Comment.equals.
                        if (commentListResponse.secondSectionComments != null && !commentListResponse.secondSectionComments.isEmpty()) {
                            commentListResponse.secondSectionComments.removeAll(allComments);
                        }
                        // Checked again because the removal above may have emptied the list.
                        if (commentListResponse.secondSectionComments != null && !commentListResponse.secondSectionComments.isEmpty()) {
                            allComments.addAll(commentListResponse.secondSectionComments);
                        }
                    }
                });
    }

    public Observable<CommentListResponse> fetchMoreMyComments(CommentListRequest request) {
        // Same cursor rule as the second section, taken from the last held first-section comment.
        String lastCommendId = myComments.size() == 0 ? null : myComments.get(myComments.size() - 1).hotScore1;
        request.lastCommendId = lastCommendId;
        // Unlike the second-section path, nothing is stripped against the other list here; only
        // comments already in myComments are removed before appending.
        return remoteDataSource.fetchMoreCommentToFirstSection(request)
                .doOnNext(new Consumer<CommentListResponse>() {
                    @Override
                    public void accept(CommentListResponse commentListResponse) throws Exception {
                        if (commentListResponse.firstSectionComments != null && !commentListResponse.firstSectionComments.isEmpty()) {
                            commentListResponse.firstSectionComments.removeAll(myComments);
                        }
                        if (commentListResponse.firstSectionComments != null && !commentListResponse.firstSectionComments.isEmpty()) {
                            myComments.addAll(commentListResponse.firstSectionComments);
                        }
                    }
                });
    }

    @Override
    public Observable<CommentListResponse> getItemList(CommentListRequest request) {
        // Wraps the live lists, not copies, so later fetches change what an earlier response
        // shows. Both hasMore flags are always reported true.
        return Observable.just(CommentListResponse.newBuilder()
                .firstSectionComments(myComments)
                .secondSectionComments(allComments)
                .totalCount(totalCount)
                .firstSectionHasMore(true)
                .secondSectionHasMore(true)
                .build());
    }

    /**
     * Removes from a response's second section any comment found in that response's first section
     * or in the held first-section list. It keeps a reference to the repository's list, so it sees
     * the list's contents when each response arrives, not when the consumer was built.
     */
    private static class RemoveMyCommentsFromAllComments implements Consumer<CommentListResponse> {

        List<Comment> myComments;

        public RemoveMyCommentsFromAllComments(List<Comment> myComments) {
            this.myComments = myComments;
        }

        @Override
        public void accept(CommentListResponse commentListResponse) throws Exception {
            // Nothing to filter when the second section is null or empty; when there is, the
            // response's list is edited in place.
            if (commentListResponse.secondSectionComments == null || commentListResponse.secondSectionComments.isEmpty()) {
                return;
            }
            if (commentListResponse.firstSectionComments != null && !commentListResponse.firstSectionComments.isEmpty()) {
                commentListResponse.secondSectionComments.removeAll(commentListResponse.firstSectionComments);
            }
            if (myComments != null && !myComments.isEmpty()) {
                commentListResponse.secondSectionComments.removeAll(myComments);
            }
        }
    }

}
