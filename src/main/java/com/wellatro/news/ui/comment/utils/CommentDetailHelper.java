/*
 * Extends the shared comment helper with reply writing and thumb-ups on comments and replies. A
 * thumb-up is applied at once: the vote is stored locally, likeCount is raised and a
 * CommentThumbEvent is posted. The request then runs on the io scheduler, with its callback on the
 * main thread. If it fails, the nested listeners remove the stored vote, lower the count and post
 * a reverting event. The caller-set source decides which parameters go with the thumb-up reports,
 * and queryReplyNextPage is passed on to an optional delegate.
 */
package com.wellatro.news.ui.comment.utils;

import android.content.ContentValues;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

import com.wellatro.cleanmvp.DefaultDisposableObserver;
import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.R;
import com.wellatro.news.data.Comment;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.db.HipuDBUtil;
import com.wellatro.news.event.comment.CommentThumbEvent;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.ui.newslist.newstructure.domain.comment.ThumbUpCommentUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.comment.model.CommentRequest;
import com.wellatro.news.ui.newslist.newstructure.domain.comment.model.CommentResponse;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.report.Report;
import com.wellatro.report.ReportProxy;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import org.greenrobot.eventbus.EventBus;

public class CommentDetailHelper extends CommentHelper implements ICommentAction {

    /**
     * Possible values of source. Only SOURCE_PUSH and SOURCE_PROFILE_UPDATE change behaviour in
     * this class; the other values all take the default report paths.
     */
    public static final int SOURCE_MESSAGE_CENTER = 0;
    public static final int SOURCE_NEWS = 1;
    public static final int SOURCE_PROFILE_UPDATE = 2;
    public static final int SOURCE_COMMENT_DETAIL = 3;
    public static final int SOURCE_GALLERY = 4;
    public static final int SOURCE_PUSH = 5;
    private int source;
    /**
     * Delegate for reply paging. While it is null, queryReplyNextPage does nothing.
     */
    private ICommentAction commentAction;

    public CommentDetailHelper(AppCompatActivity context) {
        super(context);
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public void setCommentAction(ICommentAction commentAction) {
        this.commentAction = commentAction;
    }

    public void writeReply(Comment c) {
        writeReply(c, false);
    }

    /**
     * A null comment or empty nickname returns silently, because the input hint is built from that
     * nickname. The comment becomes the reply target in onWriteComment, so its reply_id, or else
     * its id, becomes the draft key.
     */
    public void writeReply(Comment c, boolean supportEmoji) {
        if (c == null || TextUtils.isEmpty(c.nickname)) {
            return;
        }
        ReportProxy.logEvent(ContextUtil.getApplicationContext(), "replyComment", "inputbox");
        YdReportHelper.reportComment(903, getPageEnumId(), card, "inputbox", null, 0, null, 0, CommonBusinessModule.getInstance().currentGroupId, CommonBusinessModule.getInstance().currentGroupFromId);
        onWriteComment(c, ResourceUtil.getString(R.string.comment_re, c.nickname), "CommentDetailActivity_inputbox",
                supportEmoji);
    }

    public boolean thumbUpComment(Comment comment) {
        // A vote needs a document key: docId, or failing that the card's id. Without either, false
        // is returned and nothing is recorded.
        if (comment == null || (TextUtils.isEmpty(docId) && card == null)) {
            return false;
        }

        // An existing vote returns true without counting again, so repeated taps on a comment with
        // likeCount 5 leave it at 5.
        if (HipuDBUtil.isCommentVoted(!TextUtils.isEmpty(docId) ? docId : (card != null ? card.id : null), comment.id)) {
            return true;
        }

        // The vote and the count change before the request is sent so the UI updates at once;
        // LikeCommentListener reverses both if the request fails. The key prefers docId over
        // card.id, which is the reverse of the order used for the report's docId.
        HipuDBUtil.saveCommentVoted((!TextUtils.isEmpty(docId) ? docId : (card != null ? card.id : null)), comment.id);
        comment.likeCount++;
        ThumbUpCommentUseCase upCommentUseCase = new ThumbUpCommentUseCase(Schedulers.io(), AndroidSchedulers.mainThread());
        final CommentRequest upRequest = CommentRequest.newBuilder().comment(comment).card(card).build();
        // docId and card are handed over as they are now, so a later setDocId or setCard does not
        // change the key the rollback removes.
        upCommentUseCase.execute(upRequest, new LikeCommentListener(comment, docId, card));


        EventBus.getDefault().post(new CommentThumbEvent(comment.id, true, comment.likeCount));
        ReportProxy.logEvent(ContextUtil.getApplicationContext(), "thumbUpReply");
        reportThumbUp();
        return true;
    }

    /**
     * Sends report 902. Extra parameters are attached only for SOURCE_PUSH; for every other source
     * the extra params stay null.
     */
    protected void reportThumbUp() {
        ContentValues params = null;
        if (source == SOURCE_PUSH) {
            params = new ContentValues();
            params.put("click_source", "from_push");
        }

        new Report.Builder(902)
                .page(getPageEnumId())
                .channelId(card != null ? card.channelId : "")
                .channelFromId(card != null ? card.channelFromId : "")
                .docId(card != null && !TextUtils.isEmpty(card.id) ? card.id : docId)
                .groupId(card != null ? card.groupId : "")
                .groupFromId(card != null ? card.groupFromId : "")
                .impressionId(card != null ? card.impId : "")
                .extraParams(params)
                .submit();
    }

    /**
     * Reply votes are keyed by the thread root's id, so a reply with no root returns false.
     */
    public boolean thumbUpReply(Comment comment) {
        if (comment == null || comment.root == null) {
            return false;
        }

        if (HipuDBUtil.isReplyVoted(comment.root.id, comment.id)) {
            return true;
        }

        HipuDBUtil.saveReplyVoted(comment.root.id, comment.id);
        comment.likeCount++;

        ThumbUpCommentUseCase upCommentUseCase = new ThumbUpCommentUseCase(Schedulers.io(), AndroidSchedulers.mainThread());
        final CommentRequest upRequest = CommentRequest.newBuilder().comment(comment).reply(comment.root).build();
        upCommentUseCase.execute(upRequest, new LikeReplyListener(comment));

        EventBus.getDefault().post(new CommentThumbEvent(comment.id, true, comment.likeCount));
        reportThumbUpReply();
        return true;
    }

    /**
     * A SOURCE_PROFILE_UPDATE source reports the full channel, group and impression fields. Every
     * other source reports only the page, the doc id and from=dialog, plus click_source for push.
     */
    protected void reportThumbUpReply() {
        if (source == SOURCE_PROFILE_UPDATE) {
            ReportProxy.logEvent(ContextUtil.getApplicationContext(), "thumbUpReply");
            new Report.Builder(902).page(getPageEnumId())
                    .channelId(card != null ? card.channelId : "")
                    .channelFromId(card != null ? card.channelFromId : "")
                    .docId(card != null && !TextUtils.isEmpty(card.id) ? card.id : docId)
                    .groupId(card != null ? card.groupId : "")
                    .groupFromId(card != null ? card.groupFromId : "")
                    .impressionId(card != null ? card.impId : "")
                    .submit();
        } else {
            ContentValues values = new ContentValues();
            values.put("from", "dialog");
            ReportProxy.logEvent(ContextUtil.getApplicationContext(), "thumbUpReply");
            if (source == SOURCE_PUSH) {
                values.put("click_source", "from_push");
            }

            new Report.Builder(902).page(getPageEnumId())
                    .extraParams(values)
                    .docId((card != null && !TextUtils.isEmpty(card.id) ? card.id : docId))
                    .submit();
        }
    }

    /**
     * Lets a host supply paging through setCommentAction, without subclassing this helper.
     */
    @Override
    public void queryReplyNextPage() {
        if (commentAction != null) {
            commentAction.queryReplyNextPage();
        }
    }

    @Retention(RetentionPolicy.SOURCE)
    public @interface SupportSourceType {
    }

    /**
     * Only failure is handled here: on success the optimistic vote and count are left as they are.
     */
    private static class LikeCommentListener extends DefaultDisposableObserver<CommentResponse> {
        private final Comment comment;
        private final String docId;
        private final Card card;

        LikeCommentListener(Comment comment, String docId, Card card) {
            this.comment = comment;
            this.docId = docId;
            this.card = card;
        }

        @Override
        public void onError(Throwable t) {
            // An empty error message falls back to the generic unknown-error string before the
            // toast is shown.
            String msg = t.getMessage();
            if (TextUtils.isEmpty(msg)) {
                msg = ResourceUtil.getString(R.string.unknown_error);
            }
            CustomizedToastUtil.showPrompt(msg, false);
            // Uses the same docId-then-card key expression as thumbUpComment, so it removes
            // exactly the vote saved there.
            HipuDBUtil.removeCommentVoted((!TextUtils.isEmpty(docId) ? docId : (card != null ? card.id : null)), comment.id);

            // Takes back the optimistic increment, for example 6 back to 5, and posts the event
            // with false so listeners undo the thumb.
            comment.likeCount--;
            EventBus.getDefault().post(new CommentThumbEvent(comment.id, false, comment.likeCount));
        }
    }

    private static class LikeReplyListener extends DefaultDisposableObserver<CommentResponse> {
        private final Comment comment;

        LikeReplyListener(Comment comment) {
            this.comment = comment;
        }

        @Override
        public void onError(Throwable t) {
            String msg = t.getMessage();
            if (TextUtils.isEmpty(msg)) {
                msg = ResourceUtil.getString(R.string.unknown_error);
            }
            CustomizedToastUtil.showPrompt(msg, false);
            // thumbUpReply only sends requests for replies with a non-null root, so comment.root
            // is set here.
            HipuDBUtil.removeReplyVoted(comment.root.id, comment.id);

            comment.likeCount--;
            EventBus.getDefault().post(new CommentThumbEvent(comment.id, false, comment.likeCount));
        }
    }
}
