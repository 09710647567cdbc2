/*
 * Vine-screen comment helper that sends the detail page's click-reply, write, reply and thumb-up
 * reports through the shared VineContract.Presenter's report builder, keeping CommentDetailHelper
 * for the rest. Channel fromId and name come from the presenter's refresh data when present, with
 * a Reboot flag in the extra content values. Thumb-up reports fall back to the superclass when no
 * presenter was given. The card field and getSource() used here are not declared in this class.
 */
package com.wellatro.news.ui.content.video.vine.comment;

import android.content.ContentValues;
import android.text.TextUtils;

import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.R;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.Comment;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.ui.comment.HipuBasedCommentActivity;
import com.wellatro.news.ui.comment.utils.CommentDetailHelper;
import com.wellatro.news.ui.content.video.vine.VineContract;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.report.Report;
import com.wellatro.report.ReportProxy;

public class VineCommentDetailHelper extends CommentDetailHelper {

    /**
     * May be null; every report method checks it first and then either skips its report or
     * delegates to the superclass.
     */
    private final VineContract.Presenter mPresenter;

    public VineCommentDetailHelper(HipuBasedCommentActivity context, VineContract.Presenter presenter) {
        super(context);
        mPresenter = presenter;
    }

    @Override
    public boolean needReportClickReply() {
        return true;
    }

    @Override
    public void reportClickReply(Card card) {
        // Without a presenter no click-reply report is sent; otherwise the presenter's builder for
        // code 903 is tagged with actionId commentIcon.
        if (mPresenter == null) return;
        mPresenter.generateReportBuilder(card, 903)
                .actionId("commentIcon")
                .submit();
    }

    @Override
    protected void reportOnWriteComment(boolean isOriginalPoster) {
        // Both default to empty strings, so the report is still sent with blank channel fields
        // when the presenter, its refresh data or its channel is missing.
        String fromId = "", channelName = "";
        ContentValues contentValues = new ContentValues();
        if (mPresenter != null && mPresenter.getRefreshData() != null && mPresenter.getRefreshData().channel != null) {
            Channel channel = mPresenter.getRefreshData().channel;
            fromId = channel.fromId;
            channelName = channel.name;

            // Reboot is set only inside this branch and is true exactly when the presenter's
            // source is 1; with no channel the content values stay empty.
            contentValues.put("Reboot", mPresenter.getSource() == 1);
        }
        YdReportHelper.getReportCommentBuilder(
                912,
                getPageEnumId(),
                card,
                "inputbox",
                null,
                0,
                contentValues,
                0,
                CommonBusinessModule.getInstance().currentGroupId,
                CommonBusinessModule.getInstance().currentGroupFromId,
                0
        ).channelFromId(fromId).channelName(channelName).submit();
    }

    @Override
    public void writeReply(Comment comment, boolean isReply) {
        // A missing comment or blank nickname returns before any logging, so neither the
        // replyComment event nor the 903 report is sent.
        if (comment == null || TextUtils.isEmpty(comment.nickname)) {
            return;
        }

        ReportProxy.logEvent(ContextUtil.getContext(), "replyComment", "inputbox");
        String fromId = "";
        String channelName = "";

        ContentValues contentValues = new ContentValues();
        // This is the same channel fallback as in reportOnWriteComment; the "Reboot" flag reaches
        // the report as contentValues.
        if (mPresenter != null && mPresenter.getRefreshData() != null && mPresenter.getRefreshData().channel != null) {
            Channel channel = mPresenter.getRefreshData().channel;
            fromId = channel.fromId;
            channelName = channel.name;

            contentValues.put("Reboot", mPresenter.getSource() == 1);
        }

        YdReportHelper.getReportCommentBuilder(
                903,
                getPageEnumId(),
                card,
                "inputbox",
                null,
                0,
                contentValues,
                0,
                CommonBusinessModule.getInstance().currentGroupId,
                CommonBusinessModule.getInstance().currentGroupFromId,
                0
        ).channelFromId(fromId).channelName(channelName).submit();

        // Runs only after both reports; onWriteComment receives the comment_re string formatted
        // with the target nickname and the CommentDetailActivity_inputbox tag.
        onWriteComment(comment, ResourceUtil.getString(R.string.comment_re, comment.nickname), "CommentDetailActivity_inputbox", false);
    }

    @Override
    protected void reportThumbUp() {
        // With no presenter the superclass's own thumb-up report is used instead.
        if (mPresenter == null) {
            super.reportThumbUp();
            return;
        }
        Report.Builder builder = mPresenter.generateReportBuilder(card, 902)
                .groupId(card != null ? card.groupId : "")
                .groupFromId(card != null ? card.groupFromId : "")
                .impressionId(card != null ? card.impId : "");
        // A source of 5 adds click_source=from_push; any other source sends the report without it.
        if (getSource() == 5) {
            builder.extraParams("click_source", "from_push");
        }
        builder.submit();
    }

    @Override
    protected void reportThumbUpReply() {
        if (mPresenter == null) {
            super.reportThumbUpReply();
            return;
        }
        // Both branches log thumbUpReply and report code 902; source 2 adds group and impression
        // ids (empty when card is null), while other sources tag from=dialog and, for source 5,
        // click_source=from_push.
        if (getSource() == 2) {
            ReportProxy.logEvent(ContextUtil.getContext(), "thumbUpReply");
            mPresenter
                    .generateReportBuilder(card, 902)
                    .groupId(card != null ? card.groupId : "")
                    .groupFromId(card != null ? card.groupFromId : "")
                    .impressionId(card != null ? card.impId : "")
                    .submit();
        } else {
            ReportProxy.logEvent(ContextUtil.getContext(), "thumbUpReply");
            Report.Builder builder = mPresenter
                    .generateReportBuilder(card, 902)
                    .extraParams("from", "dialog");
            if (getSource() == 5) {
                builder.extraParams("click_source", "from_push");
            }
            builder.submit();
        }
    }
}
