/*
 * Carries out the user actions of one comment card: replying, long-press menus, opening a profile,
 * voting, checking vote state, and opening the album, comic or article the comment belongs to. A
 * card calls onBind first to set the comment, card and document id, and every action then reads
 * these fields; most actions return early when the comment or context is missing. Reply and
 * article actions submit reports whose card fields fall back to empty strings when no card is
 * bound, and they add a push click source when the detail helper's source is 5. Dialogs, menus,
 * votes and paging are handed to the shared CommentDetailHelper.
 */
package com.wellatro.news.ui.comment.card.detail;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.wellatro.news.R;
import com.wellatro.news.data.Comment;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.db.HipuDBUtil;
import com.wellatro.news.profile.ProfileFeedActivityV2;
import com.wellatro.news.report.MediaReportElement;
import com.wellatro.news.ui.comment.utils.CommentDetailHelper;
import com.wellatro.news.ui.newslist.newstructure.comic.ComicRouter;
import com.wellatro.news.ui.newslist.newstructure.xima.XimaRouterActivity;
import com.wellatro.news.ui.newsmain.NewsActivity;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.report.Report;
import com.wellatro.report.ReportPage;
import com.wellatro.report.ReportProxy;

public class ActionHelper {
    private final View mView;
    private final Context mActivity;
    private final CommentDetailHelper commentDetailHelper;
    private Comment mComment;
    private Card mCard;
    private String mDocId;

    /**
     * Private, so instances come from getActionHelper. The context is taken from the view, so
     * every launch and string lookup uses the view's context.
     */
    private ActionHelper(View view, CommentDetailHelper commentDetailHelper) {
        mView = view;
        mActivity = view.getContext();
        this.commentDetailHelper = commentDetailHelper;
    }

    public static ActionHelper getActionHelper(View view, CommentDetailHelper commentDetailHelper) {
        return new ActionHelper(view, commentDetailHelper);
    }

    /**
     * Replaces all three bound values at once. A null card or an empty doc id here makes getDocId
     * and the entrance methods fall back or return early.
     */
    public void onBind(Comment comment, Card card, String docId) {
        mComment = comment;
        mCard = card;
        mDocId = docId;
    }

    public Comment getComment() {
        return mComment;
    }

    /**
     * Falls back to the detail helper's card when none was bound. enterComic and enterAlbum open
     * the card this gives, as CommentDetailCard fills the entrance from it; other methods read
     * mCard directly and do not see this fallback.
     */
    public Card getCard() {
        if (mCard == null) {
            return commentDetailHelper.getCard();
        }
        return mCard;
    }

    public void replyToComment() {
        if (mComment == null) {
            return;
        }

        ReportProxy.logEvent(ContextUtil.getApplicationContext(), "replyComment", "commentIcon");

        // Stays null for any other source, so the report then carries no extra params.
        ContentValues params = null;
        if (commentDetailHelper.getSource() == 5) {
            params = new ContentValues();
            params.put("click_source", "from_push");
        }
        new Report.Builder(903)
                .page(getPageEnumId())
                .channelId(mCard != null ? mCard.channelId : "")
                .channelFromId(mCard != null ? mCard.channelFromId : "")
                .docId(getDocId())
                .groupId(mCard != null ? mCard.groupId : "")
                .groupFromId(mCard != null ? mCard.groupFromId : "")
                .impressionId(mCard != null ? mCard.impId : "")
                .extraParams(params)
                .submit();
        // The reply prompt is built from the comment's nickname through a format resource, and the
        // comment itself is passed as the reply target.
        commentDetailHelper.onWriteComment(mComment, mActivity.getString(R.string.comment_re, mComment.nickname), "CommentDetailActivity_dialog", false);
    }

    /**
     * Performs the same steps and report as replyToComment, with the bound comment as the target.
     */
    public void replyToReply() {
        if (mComment == null) {
            return;
        }

        ReportProxy.logEvent(ContextUtil.getApplicationContext(), "replyComment", "commentIcon");

        ContentValues params = null;
        if (commentDetailHelper.getSource() == 5) {
            params = new ContentValues();
            params.put("click_source", "from_push");
        }
        new Report.Builder(903)
                .page(getPageEnumId())
                .channelId(mCard != null ? mCard.channelId : "")
                .channelFromId(mCard != null ? mCard.channelFromId : "")
                .docId(getDocId())
                .groupId(mCard != null ? mCard.groupId : "")
                .groupFromId(mCard != null ? mCard.groupFromId : "")
                .impressionId(mCard != null ? mCard.impId : "")
                .extraParams(params)
                .submit();
        commentDetailHelper.onWriteComment(mComment, mActivity.getString(R.string.comment_re, mComment.nickname), "CommentDetailActivity_dialog", false);
    }

    /**
     * Returns 0 when the view's context is not a ReportPage, so reports from other hosts use page
     * 0.
     */
    private int getPageEnumId() {
        int page = 0;
        if (mActivity instanceof ReportPage) {
            page = ((ReportPage) mActivity).getPageEnumId();
        }
        return page;
    }

    /**
     * Both long-press methods pass the shared popup menu the bound comment, whether it is the
     * user's own, and the resolved doc id.
     */
    public void longClickOnComment() {
        if (mComment == null) {
            return;
        }
        commentDetailHelper.showPopupMenu(mView, 0, mComment, mComment.mine, getDocId());
    }

    public void longClickOnReply() {
        if (mComment == null) {
            return;
        }

        commentDetailHelper.showPopupMenu(mView, 0, mComment, mComment.mine, getDocId());
    }

    public void showProfile() {
        showProfile(mComment);
    }

    public void showProfile(Comment comment) {
        if (comment == null || TextUtils.isEmpty(comment.mCommentUtk)) {
            return;
        }

        if (mActivity == null) {
            return;
        }

        // Defaults to the guest report and switches to the own-profile report only when the
        // comment's utk matches the active account's utk.
        int reportType = 913;
        String reportOp = "showProfileGuest";
        if (TextUtils.equals(comment.mCommentUtk, GlobalDataCache.getInstance().getActiveAccount().utk)) {
            reportType = 910;
            reportOp = "showProfile";
        }
        ReportProxy.logEvent(ContextUtil.getApplicationContext(), reportOp, getPageEnumId());
        new Report.Builder(reportType)
                .page(getPageEnumId())
                .submit();
        ProfileFeedActivityV2.launchActivity(mActivity, comment.mCommentUtk);
    }

    /**
     * Both vote methods pass the bound comment, possibly null, straight to the detail helper and
     * return its result. The card uses that result to decide whether to refresh the like count.
     */
    public boolean voteComment() {
        return commentDetailHelper.thumbUpComment(mComment);
    }

    public boolean voteReply() {
        return commentDetailHelper.thumbUpReply(mComment);
    }

    public boolean checkCommentThumbUpStatus() {
        if (mComment == null) {
            return false;
        }

        // With neither a doc id nor a card id there is no key to look up, so the comment counts as
        // not voted.
        if (TextUtils.isEmpty(mDocId) && (mCard == null || TextUtils.isEmpty(mCard.id))) {
            return false;
        }
        String docId = getDocId();
        return HipuDBUtil.isCommentVoted(docId, mComment.id);
    }

    public boolean checkReplyThumbUpStatus() {
        if (mComment == null) {
            return false;
        }

        // Reply votes are keyed by the root comment's id, so a comment with no root is never
        // reported as voted.
        if (mComment.root == null) {
            return false;
        }

        return HipuDBUtil.isReplyVoted(mComment.root.id, mComment.id);
    }

    public void enterAlbum() {
        Card card = getCard();
        if (mActivity == null || card == null) {
            return;
        }
        MediaReportElement element = new MediaReportElement().fromAudioCard(card).actionSrc(4);
        XimaRouterActivity.launchToAlbumDetailPage(mActivity, card.docid, card.cType, card, null, element);
    }

    public void enterComic() {
        Card card = getCard();
        // Opens card.docid but still requires a bound mDocId; without one the tap does nothing,
        // even when a card is available.
        if (mActivity == null || TextUtils.isEmpty(mDocId) || card == null) {
            return;
        }
        ComicRouter.toDetail(mActivity, card.docid, card.title, false, -1, false);
    }

    public void enterArticle() {
        if (mActivity == null || TextUtils.isEmpty(mDocId)) {
            return;
        }
        Intent intent = new Intent(mActivity, NewsActivity.class);
        intent.putExtra("docid", mDocId);
        if (mCard != null) {
            intent.putExtra("showGifEmotion", mCard.showGifEmotion);
        }
        // Gallery cards add the page type and the display type 56 extras. Other cards send only
        // docid and, when a card is bound, showGifEmotion.
        if (mCard != null && mCard.getPageType() == Card.PageType.PictureGallery) {
            intent.putExtra("pageType", Card.PageType.PictureGallery);
            intent.putExtra("displayType", 56);
        }
        mActivity.startActivity(intent);
        ReportProxy.logEvent(ContextUtil.getApplicationContext(), "clickDoc", "commentDetailArticleEntrance");

        ContentValues params = null;
        if (commentDetailHelper.getSource() == 5) {
            params = new ContentValues();
            params.put("click_source", "from_push");
        }
        new Report.Builder(26)
                .page(getPageEnumId())
                .channelId(mCard != null ? mCard.channelId : "")
                .channelFromId(mCard != null ? mCard.channelFromId : "")
                .docId(getDocId())
                .groupId(mCard != null ? mCard.groupId : "")
                .groupFromId(mCard != null ? mCard.groupFromId : "")
                .impressionId(mCard != null ? mCard.impId : "")
                .extraParams(params)
                .submit();
    }

    public void fetchMoreData() {
        commentDetailHelper.queryReplyNextPage();
    }

    /**
     * Prefers the bound doc id, then the card's id, else an empty string. With mDocId empty and a
     * card id of abc it returns abc; with no card it returns an empty string.
     */
    private String getDocId() {
        if (!TextUtils.isEmpty(mDocId)) {
            return mDocId;
        }
        if (mCard != null) {
            return mCard.id;
        }
        return "";
    }
}
