/*
 * Carries out user actions on Jike cards in the news list and records each one as a report. The
 * actions are opening the document, thumbing it up, liking a highlighted comment, disliking, and
 * launching, admiring or disliking the card's source. Author-related calls delegate to a
 * JikeHeaderActionHelper built at construction. They then log an offline report whose method
 * depends on whether that helper sees the card as a valid Ugc or Wemedia card. Network actions run
 * through use cases on the io scheduler with results observed on the main thread. The report
 * methods are separate calls from the actions they describe.
 */
package com.wellatro.news.ui.newslist.newstructure.card.helper;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.wellatro.cleanmvp.DefaultDisposableObserver;
import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.R;
import com.wellatro.news.api.misc.ReadDocReportApi;
import com.wellatro.news.data.Channel;
import com.wellatro.news.data.Comment;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.message.PushMeta;
import com.wellatro.news.db.HipuDBUtil;
import com.wellatro.news.push.YdPushUtil;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.report.card.CardClickReporter;
import com.wellatro.news.ui.badfeedback.BadFeedbackReason;
import com.wellatro.news.ui.newslist.data.IUgcInfo;
import com.wellatro.news.ui.newslist.data.JikeCard;
import com.wellatro.news.ui.newslist.data.UgcInfo;
import com.wellatro.news.ui.newslist.newstructure.card.helper.admire.IAdmireActionHelper;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.INewsAdapter;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.RefreshData;
import com.wellatro.news.ui.newslist.newstructure.domain.card.ThumbUpUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.card.model.CardRequest;
import com.wellatro.news.ui.newslist.newstructure.domain.card.model.CardResponse;
import com.wellatro.news.ui.newslist.newstructure.domain.comment.ThumbUpCommentUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.comment.model.CommentRequest;
import com.wellatro.news.ui.newslist.newstructure.domain.comment.model.CommentResponse;
import com.wellatro.news.ui.newsmain.NewsActivity;
import com.wellatro.news.util.BlackListHelper;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.report.Report;
import com.wellatro.report.ReportPage;
import com.wellatro.report.ReportProxy;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.List;

public class JikeCardViewActionDocHelper extends BaseCardViewActionHelper<JikeCard> implements IOpenDocHelper<JikeCard>,
        IThumpUpHelper<JikeCard>, IThumpDownHelper<JikeCard>,
        IAdmireActionHelper<JikeCard>, IAmazingCommentActionHelper<JikeCard>, IDislikeHelper<JikeCard> {
    /**
     * Prefixes event names logged through ReportProxy; thumbUpDoc, for example, logs
     * "duanneirongThumbUp".
     */
    private final String mViewName = "duanneirong";
    /**
     * Owns the author-related work (source launch, status, admire, dislike) and the Ugc and
     * Wemedia validity checks used to pick which report to send.
     */
    private JikeHeaderActionHelper headerActionHelper;
    private Context mContext;

    /**
     * Context-only form behind createFrom; the header helper is built from the same context.
     */
    public JikeCardViewActionDocHelper(Context context) {
        super();
        mContext = context;
        headerActionHelper = new JikeHeaderActionHelper(context);
    }

    public JikeCardViewActionDocHelper(INewsAdapter newsAdapter, Context context, RefreshData refreshData) {
        super(newsAdapter, context, refreshData);
        headerActionHelper = new JikeHeaderActionHelper(context);
        mContext = context;
    }

    public static JikeCardViewActionDocHelper createFrom(Context context) {
        return new JikeCardViewActionDocHelper(context);
    }

    /**
     * Bumps likeCount optimistically when HipuDBUtil does not report the comment as voted, and
     * undoes it if the request fails. For example, a count of 10 shows 11 at once and returns to
     * 10 on error. Blacklisted comment authors get a prompt and a null result, and an
     * already-voted comment comes back unchanged.
     */
    @Override
    public Comment thumbUpAmazingComment(JikeCard card, Comment amazingComment) {
        if (card == null) {
            return new Comment();
        }
        // The blacklist check comes before the vote check, so a blacklisted author is refused even
        // for a comment never voted on.
        if (BlackListHelper.isInBlacklist(amazingComment.mCommentUtk)) {
            CustomizedToastUtil.showPrompt(BlackListHelper.getErrorMsgDueToInBlacklist(), false);
            return null;
        }
        if (!HipuDBUtil.isCommentVoted(card.id, amazingComment.id)) {
            // A new use case is created per thumb-up and bound to the presenter's lifecycle owner.
            ThumbUpCommentUseCase thumbUpCommentUseCase = new ThumbUpCommentUseCase(adapter.getPresenter().getLifecycleOwner(), Schedulers.io(), AndroidSchedulers.mainThread());
            CommentRequest request = CommentRequest.newBuilder().card(card).comment(amazingComment).build();
            thumbUpCommentUseCase.execute(request, new DefaultDisposableObserver<CommentResponse>() {

                @Override
                public void onError(Throwable e) {
                    // Shows the error's message when it is non-empty, and the generic
                    // unknown-error string otherwise.
                    CustomizedToastUtil.showPrompt(!TextUtils.isEmpty(e.getMessage()) ? e.getMessage() : ResourceUtil.getString(R.string.unknown_error),
                            false);
                    HipuDBUtil.removeCommentVoted(card.id, amazingComment.id);
                    amazingComment.likeCount--;
                }
            });
            // The increment runs right after execute is called, so the returned comment already
            // shows the new count; onError's decrement restores it if the request fails.
            amazingComment.likeCount++;
        }
        return amazingComment;
    }

    /**
     * The event is always logged, but the detailed comment report is sent only when the context is
     * a ReportPage.
     */
    @Override
    public void reportThumbUpAmazingComment(JikeCard card) {
        ReportProxy.logEvent(context, "likeComment", mViewName + "LikeComment");
        if (context instanceof ReportPage) {
            YdReportHelper.reportComment(902, getReportPage(),
                    card, null, null, 0, null, getReportCardType(card),
                    CommonBusinessModule.getInstance().currentGroupId, CommonBusinessModule.getInstance().currentGroupFromId);
        }
    }

    /**
     * Only the first of the card's amazing comments is used; a null or empty list gives null.
     */
    @Override
    public Comment getAmazingComment(JikeCard card) {
        if (card == null) {
            return null;
        }
        List<Comment> commentList = card.amazingComments;
        if (commentList != null && !commentList.isEmpty()) {
            return commentList.get(0);
        }
        return null;
    }

    @Override
    public void dislikeItem(JikeCard card, BadFeedbackReason callBackData) {
        super.dislikeItem(card, callBackData);
    }

    /**
     * Every card maps to the same report card type here.
     */
    @Override
    protected int getReportCardType(final JikeCard card) {
        return 1033;
    }

    @Override
    protected int getReportPage() {
        return 0;
    }

    /**
     * The Ugc report uses method 913, or 910 when the author's utk matches the active account's
     * utk. Wemedia cards report 300 instead, and cards that are neither are launched without a
     * report.
     */
    @Override
    public void launchSource(JikeCard card, IUiCallback uiCallback) {
        if (card == null) {
            return;
        }
        headerActionHelper.launchSource(card, uiCallback);
        if (headerActionHelper.isValidUgc(card)) {
            IUgcInfo iUgcInfo = (IUgcInfo) card;
            UgcInfo authorInfo = iUgcInfo.getUgcInfo();
            int method = 913;
            if (TextUtils.equals(authorInfo.utk, GlobalDataCache.getInstance().getActiveAccount().utk)) {
                method = 910;
            }
            reportUgcOfflineLog(method, card);
        } else if (headerActionHelper.isValidWemedia(card)) {
            reportWemediaOfflineLog(300, card);
        }
    }

    @Override
    public void requestStatus(JikeCard card, IUiCallback uiCallback) {
        if (card == null) {
            return;
        }
        headerActionHelper.requestStatus(card, uiCallback);
    }

    /**
     * Same pattern as launchSource: delegate first, then report 917 for Ugc cards or 301 for
     * Wemedia cards.
     */
    @Override
    public void admire(JikeCard card, IUiCallback callback) {
        if (card == null) {
            return;
        }
        headerActionHelper.admire(card, callback);
        if (headerActionHelper.isValidUgc(card)) {
            reportUgcOfflineLog(917, card);
        } else if (headerActionHelper.isValidWemedia(card)) {
            reportWemediaOfflineLog(301, card);
        }
    }

    /**
     * Reports 923 for Ugc cards or 304 for Wemedia cards after delegating.
     */
    @Override
    public void dislike(JikeCard card, IUiCallback callback) {
        if (card == null) {
            return;
        }
        headerActionHelper.dislike(card, callback);
        if (headerActionHelper.isValidUgc(card)) {
            reportUgcOfflineLog(923, card);
        } else if (headerActionHelper.isValidWemedia(card)) {
            reportWemediaOfflineLog(304, card);
        }
    }

    /**
     * Re-checks validity before casting to IUgcInfo, and tags the report with the author's utk and
     * nickname along with the card's impression, page, doc and display scope.
     */
    private void reportUgcOfflineLog(int actionMethod, JikeCard franchiseCard) {
        if (isValidUgc(franchiseCard)) {
            IUgcInfo iUgcInfo = (IUgcInfo) franchiseCard;
            UgcInfo ugcInfo = iUgcInfo.getUgcInfo();
            new Report.Builder(actionMethod).page(getReportPage()).card(getReportCardType(franchiseCard)).cType(franchiseCard.cType)
                    .impressionId(franchiseCard.impId).pageId(franchiseCard.pageId).docId(franchiseCard.id).
                    extraParams("display_scope", franchiseCard.displayScope).extraParams("utk", ugcInfo.utk)
                    .extraParams("nickname", ugcInfo.nikeName).submit();
        }
    }

    /**
     * Uses empty strings for the channel name, from id and id when getWeMediaChannel returns null,
     * so the report is still submitted.
     */
    private void reportWemediaOfflineLog(int actionMethod, JikeCard franchiseCard) {
        if (isValidWemedia(franchiseCard)) {
            Channel channel = franchiseCard.getWeMediaChannel();

            new Report.Builder(actionMethod).page(getReportPage()).card(getReportCardType(franchiseCard)).cType(franchiseCard.cType)
                    .impressionId(franchiseCard.impId).pageId(franchiseCard.pageId).docId(franchiseCard.id).
                    extraParams("display_scope", franchiseCard.displayScope).channelName(channel == null ? "" : channel.name)
                    .channelFromId(channel == null ? "" : channel.fromId).channelId(channel == null ? "" : channel.id).submit();
        }
    }

    /**
     * Starts NewsActivity with the card, its display type and the refresh source type; push meta
     * is attached only when YdPushUtil treats it as a theme push.
     */
    @Override
    public void openDoc(final JikeCard card) {
        if (card == null) {
            return;
        }

        Intent i = new Intent(context, NewsActivity.class);
        i.putExtra("source_type", refreshData.sourceType);
        i.putExtra("newsData", card);
        i.putExtra("pageType", com.wellatro.news.data.card.Card.PageType.News);
        i.putExtra("displayType", card.displayType);
        PushMeta pushMeta = refreshData.pushMeta;
        if (YdPushUtil.isThemePush(pushMeta)) {
            i.putExtra("push_meta", pushMeta);
        }
        context.startActivity(i);
    }

    /**
     * Like openDoc, but asks NewsActivity to scroll to the comments, and carries no source type or
     * push meta.
     */
    @Override
    public void openDocFromComment(JikeCard card) {
        if (card == null) {
            return;
        }
        Intent i = new Intent(context, NewsActivity.class);
        i.putExtra("newsData", card);
        i.putExtra("pageType", com.wellatro.news.data.card.Card.PageType.News);
        i.putExtra("displayType", card.displayType);
        i.putExtra("scroll_to_comment", true);
        context.startActivity(i);
    }

    @Override
    public void openDocInBrowser(JikeCard card) {
    }

    /**
     * Sends both the real-time click report and the offline report 26 for one open.
     */
    @Override
    public void reportOpenDoc(JikeCard card) {
        if (card == null) {
            return;
        }
        reportRealTimeOpenDoc(card);
        reportOfflineOpenDoc(card);
    }

    /**
     * Reports the click through a one-off ReadDocReportApi and also records it with
     * CardClickReporter under the refresh data's unique id.
     */
    private void reportRealTimeOpenDoc(JikeCard card) {
        if (card == null) {
            return;
        }

        final ReadDocReportApi readDocReportApi = new ReadDocReportApi(null);
        readDocReportApi.reportCardClick(card);
        readDocReportApi.dispatch();
        CardClickReporter.getInstance().reportClickEvent(refreshData.uniqueId, card);
    }

    /**
     * Channel ids come from refreshData.channel, while group ids come from the card itself.
     */
    private void reportOfflineOpenDoc(JikeCard card) {
        new Report.Builder(26).page(getReportPage()).card(getReportCardType(card)).channelId(refreshData.channel.id).
                channelFromId(refreshData.channel.fromId).pageId(card.pageId).docId(card.id).groupFromId(card.groupFromId)
                .groupId(card.groupId).extraParams("display_scope", card.displayScope).impressionId(card.impId)
                .submit();
    }

    @Override
    public void reportOpenDocFromComment(JikeCard card) {
        if (card == null) {
            return;
        }
        new Report.Builder(903).page(getReportPage()).card(getReportCardType(card)).docId(card.id).pageId(card.pageId)
                .extraParams("display_scope", card.displayScope).impressionId(card.impId).submit();
    }

    @Override
    public void reportOpenDocInBrowser(JikeCard card) {

    }

    /**
     * Returns false when the card is already thumbed down. Otherwise it marks the card up locally
     * via card.thumbUp and fires the ThumbUpUseCase with an observer that overrides no callbacks.
     * It returns true without waiting for the request.
     */
    @Override
    public boolean thumbUpDoc(final JikeCard card) {
        if (card == null) {
            return false;
        }

        if (card.isDown) {
            return false;
        }
        ReportProxy.logEvent(context, mViewName + "ThumbUp");
        card.thumbUp();
        ThumbUpUseCase useCase = new ThumbUpUseCase(adapter.getPresenter().getLifecycleOwner(), Schedulers.io(), AndroidSchedulers.mainThread());
        // The request carries the card, the refresh source type and the current channel id.
        CardRequest request = CardRequest.create(card, refreshData.sourceType, refreshData.channel.id);
        useCase.execute(request, new DefaultDisposableObserver<CardResponse>() {
        });
        return true;
    }

    /**
     * Always returns false without touching the card.
     */
    @Override
    public boolean thumbDownDoc(JikeCard card) {
        return false;
    }

    /**
     * When card.isUp is set, the action is reported as a cancel (3080); otherwise it is reported
     * as a thumb-up with group, channel, log meta and impression details.
     */
    @Override
    public void reportThumbUpDoc(JikeCard card) {
        if (card.isUp) {
            YdReportHelper.reportSimpleActionWithCardData(3080, null, card,
                    getReportPage(), getReportCardType(card));

            ReportProxy.reportThumbUpDocCancel(context);
        } else {
            YdReportHelper.reportThumbUpDoc(getReportPage(), refreshData.groupId, refreshData.groupFromId,
                    card.id, refreshData.channel.id, card.log_meta,
                    card.impId, refreshData.channel.fromId, card.cType, getReportCardType(card), card);

            ReportProxy.reportThumbUpDoc(context);
        }
    }

    @Override
    public void reportThumbDownDoc(JikeCard card) {

    }

    @Override
    public void dislikeDoc(JikeCard card, BadFeedbackReason callBackData) {
        doDislike(card, callBackData, true);
    }

    /**
     * Logs the delete with a fixed option of "-1" and the current channel id, keyed by the card's
     * cardLogId.
     */
    @Override
    public void reportDislikeDoc(JikeCard card) {
        ContentValues cv = new ContentValues();
        cv.put("actionSrc", "newsLisView");
        cv.put("option", "-1");
        cv.put("channelId", refreshData.channel.id);
        YdReportHelper.reportDeleteDoc(getReportPage(), card.cardLogId, cv);
        ReportProxy.reportDeleteDoc(context, "newsListView");
    }

    /**
     * These three methods pass straight through to the header helper.
     */
    public boolean isInvalidDisplayUgcFollowBtn(String utk) {
        return headerActionHelper.isInvalidDisplayUgcFollowBtn(utk);
    }

    public boolean isValidUgc(JikeCard card) {
        return headerActionHelper.isValidUgc(card);
    }

    public boolean isValidWemedia(JikeCard card) {
        return headerActionHelper.isValidWemedia(card);
    }
}
