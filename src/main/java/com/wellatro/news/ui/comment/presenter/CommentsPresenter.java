/*
 * Loads a document's comments into an adapter as two sections. One call fills both sections with
 * their has-more flags and the total count, and two paging calls append to one section, starting
 * after the last comment id loaded. Each request subscribes on the I/O scheduler, delivers to the
 * adapter on the main thread, and registers its Disposable in a shared CompositeDisposable that
 * onDestroy disposes. Every style question (hot score, adding my latest comment, divider titles)
 * is answered from one flag that the constructor sets to true.
 */
package com.wellatro.news.ui.comment.presenter;

import android.text.TextUtils;

import com.wellatro.news.R;
import com.wellatro.news.ui.comment.NewsContentListAdapter;
import com.wellatro.news.ui.comment.datasource.CommentListRequest;
import com.wellatro.news.ui.comment.datasource.CommentListResponse;
import com.wellatro.news.ui.comment.datasource.FetchCommentListFailException;
import com.wellatro.news.ui.comment.datasource.ICommentListDataSource;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class CommentsPresenter {
    private final NewsContentListAdapter adapter;
    private final ICommentListDataSource dataSource;
    /**
     * Fixed to true by the only constructor, so every style query gives the new-style answer.
     */
    private final boolean applyNewCommentOrder;

    /**
     * Holds every request subscription. Once onDestroy has disposed it, RxJava disposes any
     * Disposable added later at once, so a request started after that never reaches the adapter.
     */
    private final CompositeDisposable mDisposables;

    public CommentsPresenter(NewsContentListAdapter adapter,
                             ICommentListDataSource dataSource) {
        this.adapter = adapter;
        this.dataSource = dataSource;
        this.applyNewCommentOrder = true;
        this.mDisposables = new CompositeDisposable();
    }

    /**
     * An empty docId fails at once with false and no fetch; cid is sent as the request's from
     * value. A failure passes true only for a FetchCommentListFailException whose errorCode is
     * 168, and false for any other error.
     */
    public void loadTwoCommentList(String docId, String cid) {
        if (TextUtils.isEmpty(docId)) {
            adapter.handleSetCommentsFail(false);
            return;
        }
        dataSource.fetchComment(CommentListRequest.newBuilder().docId(docId).from(cid).build())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommentListResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposables.add(d);
                    }

                    @Override
                    public void onNext(CommentListResponse commentListResponse) {
                        adapter.handleSetCommentsSuccess(commentListResponse.firstSectionComments,
                                commentListResponse.firstSectionHasMore,
                                commentListResponse.secondSectionComments,
                                commentListResponse.secondSectionHasMore,
                                commentListResponse.totalCount);
                    }

                    @Override
                    public void onError(Throwable e) {
                        adapter.handleSetCommentsFail(e instanceof FetchCommentListFailException
                                && ((FetchCommentListFailException) e).errorCode == 168);
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Both docId and the last loaded comment id are needed; if either is empty the adapter gets
     * the failure callback and no request is made. Only the first-section fields of the response
     * are used.
     */
    public void appendMoreCommentsToFirstSection(String docId, String fromLastCommendId, String cid) {
        if (TextUtils.isEmpty(docId) || TextUtils.isEmpty(fromLastCommendId)) {
            adapter.handleLoadMoreCommentsToFirstSectionFail();
            return;
        }

        dataSource.fetchMoreCommentToFirstSection(CommentListRequest.newBuilder().docId(docId).from(cid)
                .lastCommendId(fromLastCommendId).build())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommentListResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposables.add(d);
                    }

                    @Override
                    public void onNext(CommentListResponse commentListResponse) {
                        adapter.handleLoadMoreCommentsToFirstSectionSuccess(
                                commentListResponse.firstSectionComments,
                                commentListResponse.firstSectionHasMore);
                    }

                    @Override
                    public void onError(Throwable e) {
                        adapter.handleLoadMoreCommentsToFirstSectionFail();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Same as the first-section call but for the second section: it reads only
     * secondSectionComments and secondSectionHasMore, and a missing id or any error leads to
     * handleLoadMoreCommentsToSecondSectionFail.
     */
    public void appendMoreCommentsToSecondSection(String docId, String fromLastCommendId, String cid) {
        if (TextUtils.isEmpty(docId) || TextUtils.isEmpty(fromLastCommendId)) {
            adapter.handleLoadMoreCommentsToSecondSectionFail();
            return;
        }

        dataSource.fetchMoreCommentToSecondSection(CommentListRequest.newBuilder().docId(docId).from(cid)
                .lastCommendId(fromLastCommendId).build())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<CommentListResponse>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposables.add(d);
                    }

                    @Override
                    public void onNext(CommentListResponse commentListResponse) {
                        adapter.handleLoadMoreCommentsToSecondSectionSuccess(
                                commentListResponse.secondSectionComments,
                                commentListResponse.secondSectionHasMore);
                    }

                    @Override
                    public void onError(Throwable e) {
                        adapter.handleLoadMoreCommentsToSecondSectionFail();
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Returns the style flag, so it is true here.
     */
    public boolean needGetHotScore() {
        return applyNewCommentStyle();
    }

    /**
     * Also returns the style flag.
     */
    public boolean addLatestMyCommentToFirstSection() {
        return applyNewCommentStyle();
    }

    /**
     * New style titles the sections my_comment_title and all_comment_title, and the old style
     * titles them hot_comment_title and new_comment_title; with the flag fixed true, the first
     * pair is returned.
     */
    public int getFirstCommentSectionDividerTitle() {
        if (applyNewCommentStyle()) {
            return R.string.my_comment_title;
        } else {
            return R.string.hot_comment_title;
        }
    }

    public int getSecondCommentSectionDividerTitle() {
        if (applyNewCommentStyle()) {
            return R.string.all_comment_title;
        } else {
            return R.string.new_comment_title;
        }
    }


    public boolean applyNewCommentStyle() {
        return applyNewCommentOrder;
    }

    /**
     * Disposing cancels requests still running, so no adapter callback fires after this; the
     * isDisposed check makes a repeated call do nothing.
     */
    public void onDestroy() {
        if (!mDisposables.isDisposed()) {
            mDisposables.dispose();
        }
    }
}
