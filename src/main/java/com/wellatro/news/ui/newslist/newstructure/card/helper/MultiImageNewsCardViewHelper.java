/*
 * Drives the highlighted comment on a multi-image news card: it shows the first amazing comment,
 * thumbs it up once per card and comment, and reports opens, views and likes. getAmazingComment
 * picks the comment to display. thumbUpAmazingComment stores the vote locally before sending it
 * and raises the like count straight away. _reportAmazingComment builds the report shared by opens
 * and likes.
 */
package com.wellatro.news.ui.newslist.newstructure.card.helper;

import android.content.Context;

import com.wellatro.cleanmvp.DefaultDisposableObserver;
import com.wellatro.news.data.Comment;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.News;
import com.wellatro.news.db.HipuDBUtil;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.INewsAdapter;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;
import com.wellatro.news.ui.newslist.newstructure.domain.comment.ThumbUpCommentUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.comment.model.CommentRequest;
import com.wellatro.news.ui.newslist.newstructure.domain.comment.model.CommentResponse;
import com.wellatro.news.util.BlackListHelper;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.report.Report;
import com.wellatro.report.ReportPage;
import com.wellatro.thor.util.TextUtils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

/**
 * 多图短文新闻卡样式
 */
public class MultiImageNewsCardViewHelper extends NewsBaseCardViewHelper<News> implements IAmazingCommentActionHelper<News> {
    public MultiImageNewsCardViewHelper() {
    }

    public MultiImageNewsCardViewHelper(INewsAdapter adapter, Context context, RefreshData refreshData) {
        super(adapter, context, refreshData);
    }

    public static MultiImageNewsCardViewHelper createFrom() {
        return new MultiImageNewsCardViewHelper();
    }

    @Override
    public void openDoc(News card){
        // The base open runs first; the report then goes out with action 2502.
        super.openDoc(card);
        _reportAmazingComment(2502, card);
    }

    @Override
    public com.wellatro.news.data.Comment getAmazingComment(News card) {
        if (card == null)
            return null;

        List<com.wellatro.news.data.Comment> comments = null;
        if (card instanceof News) {
            comments = card.amazingComments;
        }

        if (comments == null || comments.isEmpty()) {
            return null;
        }

        // Only the first comment is considered. If it is null or its text is empty the card shows
        // none, even when later entries exist.
        com.wellatro.news.data.Comment comment = comments.get(0);
        // A show report is submitted on every call that returns a comment, so repeated calls
        // report repeatedly.
        if (comment != null && !TextUtils.isEmpty(comment.comment)) {
            // report amazing comment display
            new Report.Builder(ActionShowAmazingComment)
                    .submit();
            return comment;
        }
        return null;
    }

    /**
     * 赞了精彩评论的上报
     */
    @Override
    public void reportThumbUpAmazingComment(News card) {
        _reportAmazingComment(ActionLikeAmazingTip, card);
    }

    /**
     * 对精彩评论点赞。同一条评论只能点赞一次。
     */
    @Override
    public com.wellatro.news.data.Comment thumbUpAmazingComment(News card, com.wellatro.news.data.Comment amazingComment) {
        if (amazingComment == null || card == null) {
            return null;
        }
        // When the comment's author is blacklisted, the user gets a prompt and no vote is
        // recorded.
        if (BlackListHelper.isInBlacklist(amazingComment.mCommentUtk)) {
            CustomizedToastUtil.showPrompt(BlackListHelper.getErrorMsgDueToInBlacklist(), false);
            return null;
        }
        // An already-voted comment comes back unchanged, with no request sent and no extra like
        // added.
        if (HipuDBUtil.isCommentVoted(card.id, amazingComment.id)) {
            return amazingComment;
        }
        // The vote is stored before the request is sent, so the pair counts as voted locally
        // whatever the request's result. likeCount is also raised at once rather than on the
        // response.
        HipuDBUtil.saveCommentVoted(card.id, amazingComment.id);
        // The use case needs the helper to have been built with an adapter. It is tied to the
        // presenter's lifecycle owner, runs on the io scheduler and delivers on the main thread;
        // the empty observer ignores the outcome.
        ThumbUpCommentUseCase thumbUpCommentUseCase = new ThumbUpCommentUseCase(
                adapter.getPresenter().getLifecycleOwner(),
                Schedulers.io(), AndroidSchedulers.mainThread());
        CommentRequest request = CommentRequest
                .newBuilder()
                .card(card)
                .comment(amazingComment)
                .build();
        thumbUpCommentUseCase.execute(request, new DefaultDisposableObserver<CommentResponse>() {
        });
        amazingComment.likeCount += 1;
        return amazingComment;
    }

    private static final int ActionLikeAmazingTip = 902;
    private static final int ActionShowAmazingComment = 3261;
    private void _reportAmazingComment(int actionMethod, Card card) {
        // The page falls back to 0 when the context does not report its own page; a null card
        // reports an empty doc id.
        int page = 0;
        if (context instanceof ReportPage) {
            page = ((ReportPage) context).getPageEnumId();
        }
        new Report.Builder(actionMethod)
                .page(page)
                .card(1047)
                .docId(card != null ? card.id : "")
                .submit();
    }
}
