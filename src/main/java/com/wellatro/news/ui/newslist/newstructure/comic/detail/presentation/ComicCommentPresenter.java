/*
 * Runs the comment page of one comic album. It asks ComicCommentRefreshPresenter to fetch comment
 * lists for the album's docid, turns each result or failure into view items through
 * ComicDetailAndCommentsToCommentItemViewTransformer, and pushes them to ComicCommentAdapter.
 * Responses carry two sections: the first pages through MyCommentLoadMoreUseCase in
 * fetchMoreMyComments, and the second through the refresh presenter's load-more, whose has-more
 * flag switches the fragment's load-more. setView and setAdapter must run before initialize and
 * before any callback, because those fields are used without checks. From construction until
 * destroy it listens on the default EventBus, refetching on each CommentGetReplyEvent, and it
 * handles delete and share actions from the comment popup menu.
 */
package com.wellatro.news.ui.newslist.newstructure.comic.detail.presentation;

import android.arch.lifecycle.LifecycleOwner;
import android.support.v7.app.AppCompatActivity;

import com.wellatro.cleanmvp.DefaultDisposableObserver;
import com.wellatro.news.R;
import com.wellatro.news.data.Comment;
import com.wellatro.news.data.comic.ComicAlbum;
import com.wellatro.news.event.comment.CommentGetReplyEvent;
import com.wellatro.news.ui.comment.CommentPopupMenu;
import com.wellatro.news.ui.comment.datasource.CommentListRequest;
import com.wellatro.news.ui.comment.datasource.CommentListResponse;
import com.wellatro.news.ui.comment.utils.CommentHelper;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.domain.MyCommentLoadMoreUseCase;
import com.wellatro.news.ui.newslist.newstructure.comic.detail.domain.exception.FetchDataFailDueToCloseCommentException;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.thor.annotation.RefreshScope;
import com.wellatro.thor.presentation.IRefreshPagePresenter;
import com.wellatro.thor.presentation.RefreshPresenter;
import com.wellatro.thor.presentation.RefreshView;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@RefreshScope
public class ComicCommentPresenter
        implements IRefreshPagePresenter<Object>,
        RefreshPresenter.OnReadyToFetchDataListener,
        RefreshPresenter.OnRefreshCompleteListener<Object, CommentListResponse>,
        RefreshPresenter.OnLoadMoreCompleteListener<Object, CommentListResponse>,
        CommentPopupMenu.PopupMenuActionListener {

    @Inject
    MyCommentLoadMoreUseCase myCommentLoadMoreUseCase;
    @Inject
    ComicReadingHistoryPresenter comicReadingHistoryPresenter;

    /**
     * The same album object is changed in place: onRefreshSuccess overwrites its commentCount with
     * the server total.
     */
    private ComicAlbum album;
    private ComicCommentRefreshPresenter refreshPresenter;
    private ComicCommentAdapter adapter;
    private ComicCommentFragment view;
    /**
     * Created once per presenter from the album. Every adapter update below goes through it.
     */
    private ComicDetailAndCommentsToCommentItemViewTransformer viewItemTransformer;
    /**
     * Null until setView runs, and it stays null if the activity is already finishing at that
     * point.
     */
    private CommentHelper commentHelper;

    @Inject
    ComicCommentPresenter(ComicCommentRefreshPresenter refreshPresenter,
                          ComicAlbum album
    ) {
        this.refreshPresenter = refreshPresenter;
        // This listener is set here and again in bindRefreshViewToPresenter, both times to this
        // presenter.
        this.refreshPresenter.setOnReadyToFetchDataListener(this);
        this.album = album;
        viewItemTransformer = new ComicDetailAndCommentsToCommentItemViewTransformer(album);
        // This registration is undone only in destroy, so a presenter that is never destroyed
        // stays registered with the default EventBus.
        EventBus.getDefault().register(this);
    }

    public void setView(ComicCommentFragment view) {
        this.view = view;
        setCommentHelper(album);
    }

    public void setAdapter(ComicCommentAdapter adapter) {
        this.adapter = adapter;
        // Passes the injected reading-history presenter to the adapter, so field injection must
        // already have run. provideInstance does this before returning.
        this.adapter.setPresenter(comicReadingHistoryPresenter);
    }

    @Override
    public void bindRefreshViewToPresenter(RefreshView<Object> refreshView) {
        // Registers this presenter for refresh and load-more completion, so onRefreshSuccess/Fail
        // and onLoadMoreSuccess/Fail are delivered here.
        refreshPresenter.setView(refreshView);
        refreshPresenter.setOnReadyToFetchDataListener(this);
        refreshPresenter.addOnLoadMoreCompleteListener(this);
        refreshPresenter.addOnRefreshCompleteListener(this);
    }

    @Override
    public void initialize() {
        // Shows loading placeholders before the request starts. This needs setAdapter to have run
        // first.
        adapter.setViewItemList(viewItemTransformer.initLoadingComments());
        refreshPresenter.refreshDataWithRequest(getCommentListRequest());
    }

    @Override
    public void updateData() {
        refreshPresenter.updateData();
    }

    @Override
    public void clickRefresh() {

    }

    protected void sendRequestWhenReFetch() {
        adapter.setViewItemList(viewItemTransformer.initLoadingComments());
        refreshPresenter.refreshDataWithRequest(getCommentListRequest());
    }

    @Override
    public void onRefresh() {
        // Unlike sendRequestWhenReFetch, this does not reset the list to loading placeholders
        // first.
        refreshPresenter.refreshDataWithRequest(getCommentListRequest());
    }

    @Override
    public void onLoadMore() {
        // Uses the same request as refresh. It carries only the docid, so any paging position is
        // left to the refresh presenter.
        refreshPresenter.loadMoreDataWithRequest(getCommentListRequest());
    }

    @Override
    public void create() {

    }

    @Override
    public void resume() {

    }

    @Override
    public void pause() {

    }

    @Override
    public void destroy() {
        // Undoes the constructor's EventBus registration and disposes the use case used by
        // fetchMoreMyComments.
        EventBus.getDefault().unregister(this);
        myCommentLoadMoreUseCase.dispose();
    }

    @Override
    public LifecycleOwner getLifecycleOwner() {
        return view;
    }

    public ComicAlbum getAlbum() {
        return album;
    }

    private CommentListRequest getCommentListRequest() {
        // A new request is built on each call, carrying only the album's docid.
        return CommentListRequest.newBuilder()
                .docId(album.docid)
                .build();
    }

    @Override
    public void onRefreshSuccess(CommentListResponse response) {
        // Writes into the shared album, so other holders of that album see the new total.
        album.commentCount = response.totalCount;
        adapter.setViewItemList(viewItemTransformer.setLoadMyAndAllCommentsSuccess(
                response.firstSectionComments,
                response.firstSectionHasMore,
                response.secondSectionComments));
        // The second section's has-more flag decides whether load-more stays enabled.
        view.setAllowLoadMoreAllComments(response.secondSectionHasMore);
    }

    @Override
    public void onRefreshFail(Throwable throwable) {
        // A FetchDataFailDueToCloseCommentException gets the not-allowed view; other failures fall
        // through to the later branches.
        if (throwable instanceof FetchDataFailDueToCloseCommentException) {
            adapter.setViewItemList(viewItemTransformer.setLoadMyAndAllCommentFailedDueToNotAllowed());
        } else if (isGov()) {
            adapter.setViewItemList(viewItemTransformer.setLoadMyAndAllCommentFailedDueToGovCard());
        } else {
            adapter.setViewItemList(viewItemTransformer.setLoadMyAndAllCommentFailedDueToGeneralError());
        }
        // Every refresh failure disables load-more, whatever its cause.
        view.setAllowLoadMoreAllComments(false);
    }

    @Override
    public void onLoadMoreSuccess(CommentListResponse response) {
        adapter.setViewItemList(viewItemTransformer.setLoadMoreAllComments(response.secondSectionComments));
        view.setAllowLoadMoreAllComments(response.secondSectionHasMore);
    }

    @Override
    public void onLoadMoreFail(Throwable throwable) {
        // Passes null instead of a comment list, then disables further load-more.
        adapter.setViewItemList(viewItemTransformer.setLoadMoreAllComments(null));
        view.setAllowLoadMoreAllComments(false);
    }

    public void fetchMoreMyComments() {
        // Runs apart from the refresh presenter with the same docid request, and uses only the
        // first section of the response.
        myCommentLoadMoreUseCase.execute(
                getCommentListRequest(),
                new DefaultDisposableObserver<CommentListResponse>() {
                    @Override
                    public void onNext(CommentListResponse commentListResponse) {
                        adapter.setViewItemList(viewItemTransformer.setLoadMoreMyComments(commentListResponse.firstSectionComments, commentListResponse.firstSectionHasMore));
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On error, the first section is updated with no comments and marked as
                        // having no more.
                        adapter.setViewItemList(viewItemTransformer.setLoadMoreMyComments(null, false));
                    }
                });
    }

    public CommentHelper getCommentHelper() {
        return commentHelper;
    }

    public void addLatestMyComment(Comment comment) {
        adapter.setViewItemList(viewItemTransformer.setAddMyComment(comment));
    }

    private boolean isGov() {
        return false;
    }

    private void setCommentHelper(ComicAlbum album) {
        // Assumes the host is an AppCompatActivity. getActivity() must be non-null, so setView
        // must run while the fragment is attached.
        AppCompatActivity appCompatActivity = (AppCompatActivity) view.getActivity();
        // If the activity is finishing, no helper is built and getCommentHelper returns null.
        if (appCompatActivity.isFinishing()) {
            return;
        }
        commentHelper = new ComicAlbumCommentHelper(appCompatActivity);
        commentHelper.setCard(album);
        commentHelper.setDocId(album.docid);
        commentHelper.setPopupMenuActionListener(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(CommentGetReplyEvent event) {
        // Every reply event, for any comment, reloads the whole list starting from loading
        // placeholders.
        sendRequestWhenReFetch();
    }

    @Override
    public void onActionPerformed(int actionId, Comment comment) {
        // Delete removes the comment from the list locally, and no request is sent here. Share
        // only shows a toast, and any other action id is ignored.
        if (R.id.deleteBtn == actionId) {
            if (comment != null) {
                adapter.setViewItemList(viewItemTransformer.removeComment(comment));
            }
        } else if (R.id.shareBtn == actionId) {
            CustomizedToastUtil.showPrompt(R.string.comic_share_not_allow, false);
        }
    }
}
