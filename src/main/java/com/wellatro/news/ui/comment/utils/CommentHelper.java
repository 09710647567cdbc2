/*
 * Shared helper for comment interactions, bound to an activity. It opens the add-comment dialog,
 * keeps unsent drafts per request id, attaches sent comments to the list or to a thread root, and
 * shows the per-item popup menus. Callers set card or docId first: normal comments need the card,
 * and topic replies (mbIsTopicReply) need docId. saveComment stores drafts, and launchAddCommentUi
 * reads them back for the same request id: text under the id, an Emotion under the id plus "gif".
 * When a send finishes, the callback updates the reply tree and the card's commentCount, notifies
 * whichever optional listeners are set and posts DocCommentEvent.
 */
package com.wellatro.news.ui.comment.utils;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;

import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.R;
import com.wellatro.news.data.Comment;
import com.wellatro.news.data.GlobalDataCache;
import com.wellatro.news.data.HipuAccount;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ContentCard;
import com.wellatro.news.event.comment.CommentGetReplyEvent;
import com.wellatro.news.event.doc.DocCommentEvent;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.ui.comment.AddCommentFragment;
import com.wellatro.news.ui.comment.CommentDetailActivity;
import com.wellatro.news.ui.comment.CommentMorePopupMenu;
import com.wellatro.news.ui.comment.CommentPopupMenu;
import com.wellatro.news.ui.comment.emotion.Emotion;
import com.wellatro.news.ui.newslist.data.AudioCard;
import com.wellatro.news.ui.widgets.listview.CommentRecyclerView;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.report.Report;
import com.wellatro.report.ReportPage;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Common Helper methods for Comment related interactions
 */

public class CommentHelper implements UpdatableView {

    /**
     * The request code that the send callback must receive before it processes the result.
     */
    public static final int REQUEST_CODE_COMMENT = 111;

    /**
     * Supplies the fragment manager for dialogs, the popup context and, when it is a ReportPage,
     * the report page id.
     */
    protected final AppCompatActivity context;
    // Popup Dialog
    private CommentPopupMenu mPopUpMenu;
    private CommentMorePopupMenu mMorePopupMenu;
    private OnCommentUpdateListener commentUpdateListener;
    private CommentSendFinishListener commentSendFinishListener;
    private DialogInterface.OnDismissListener addCommentDismissListener;
    /**
     * Tracks whether the menu was shown, so the next show dismisses it first.
     */
    private boolean hasPopupShown;
    private boolean hasMorePopupShown;
    private CommentWriteListener commentWriteListener;
    private CommentPopupMenu.PopupMenuActionListener popupMenuActionListener;
    /**
     * Draft text or Emotion per request id. saveComment and onWriteComment create it lazily, and
     * one of them must run before launchAddCommentUi reads it.
     */
    private Map<String, Object> repliesInputMap;
    private String actionSrc;
    protected Card card;
    protected String docId;
    /**
     * When true, launchAddCommentUi needs docId instead of card and opens the dialog without a
     * card.
     */
    protected boolean mbIsTopicReply;

    /**
     * The comment being replied to (null for a top-level comment) and the dialog hint.
     * onWriteComment stores them, and launchAddCommentUi and its send callback read them.
     */
    private Comment reply;
    private String hint;
    private WriteCommentCompleteListener writeCommentCompleteListener;
    private OpenCommentDetailListener openCommentDetailListener;
    /**
     * Receives new top-level comments and refreshes. addLatestComment and notifyDataSetChanged do
     * nothing while it is unset.
     */
    private UpdatableView contentView;

    public CommentHelper(AppCompatActivity context) {
        this.context = context;
    }

    public void setCommentListView(UpdatableView contentView){
        this.contentView = contentView;
    }

    public String getActionSrc() {
        return actionSrc;
    }

    public void setActionSrc(String actionSrc) {
        this.actionSrc = actionSrc;
    }

    public String getDocId() {
        return docId;
    }

    public void setDocId(String docId) {
        this.docId = docId;
    }

    public Card getCard() {
        return card;
    }

    public void setCard(Card card) {
        this.card = card;
    }

    public void setCommentUpdateListener(OnCommentUpdateListener listener) {
        this.commentUpdateListener = listener;
    }

    public void setCommentSendFinishListener(CommentSendFinishListener listener) {
        this.commentSendFinishListener = listener;
    }

    public void setAddCommentDismissListener(
            DialogInterface.OnDismissListener addCommentDismissListener) {
        this.addCommentDismissListener = addCommentDismissListener;
    }

    public void setCommentWriteListener(CommentWriteListener listener) {
        this.commentWriteListener = listener;
    }

    public void setWriteCommentCompleteListener(WriteCommentCompleteListener writeCommentCompleteListener) {
        this.writeCommentCompleteListener = writeCommentCompleteListener;
    }

    public void setOpenCommentDetailListener(OpenCommentDetailListener openCommentDetailListener) {
        this.openCommentDetailListener = openCommentDetailListener;
    }

    public void setPopupMenuActionListener(CommentPopupMenu.PopupMenuActionListener listener) {
        this.popupMenuActionListener = listener;
    }

    /**
     * An empty request id is ignored. An empty string removes the draft: saveComment("42", "")
     * clears key "42". Values that are neither String nor Emotion are ignored, including null. An
     * Emotion is stored under the given id as is, and launchAddCommentUi reads Emotions only under
     * the id with "gif" appended.
     */
    public void saveComment(String requestId, Object commentOrEmotion) {
        if (repliesInputMap == null) {
            repliesInputMap = new HashMap<>();
        }

        if (TextUtils.isEmpty(requestId)) {
            return;
        }
        if (commentOrEmotion instanceof String) {
            if (!TextUtils.isEmpty(commentOrEmotion.toString())) {
                repliesInputMap.put(requestId, commentOrEmotion);
            } else {
                repliesInputMap.remove(requestId);
            }
        } else if (commentOrEmotion instanceof Emotion) {
            if (commentOrEmotion != null) {
                repliesInputMap.put(requestId, commentOrEmotion);
            } else {
                repliesInputMap.remove(requestId);
            }
        } else {
            return;
        }
    }

    /**
     * These hooks do nothing by default; subclasses can override them.
     */
    public boolean needReportClickReply() {
        return false;
    }

    public void reportClickReply(Card card) {

    }

    protected void reportOnWriteComment(boolean isRelay) {
        YdReportHelper.reportComment(912, getPageEnumId(), card, "inputbox", null, 0, null, 0, CommonBusinessModule.getInstance().currentGroupId, CommonBusinessModule.getInstance().currentGroupFromId);
    }

    /**
     * Refuses comments on government content cards and on unbought paid audio, with a toast for
     * each. Otherwise it opens a top-level comment with an empty hint, keyed by docId because the
     * source is "inputbox".
     */
    public void onWriteComment(boolean needSupportEmoji) {
        if (commentWriteListener != null) {
            // The overload and launchAddCommentUi also call onWrite, so one tap can reach the
            // listener up to three times.
            commentWriteListener.onWrite();
        }

        if (card instanceof ContentCard) {
            ContentCard contentCard = (ContentCard) card;
            if (contentCard.isGov) {
                CustomizedToastUtil.showPrompt(R.string.comment_is_not_allow, false);
                return;
            }
        }

        if (specialCheckForPaidFMFailed()) {
            CustomizedToastUtil.showPrompt(R.string.paid_fm_comment_hint, false);
            return;
        }

        reportOnWriteComment(needSupportEmoji);
        onWriteComment(null, "", "inputbox", needSupportEmoji);
    }

    public void onWriteComment(Comment comment, String hint, String from, boolean needSupportEmoji) {
        if (commentWriteListener != null) {
            commentWriteListener.onWrite();
        }
        this.reply = comment;
        this.hint = hint;
        if (repliesInputMap == null) {
            repliesInputMap = new HashMap<>();
        }
        // The draft key prefers the comment's reply_id, then its id. A top-level comment from
        // "inputbox" uses docId, and a top-level comment from any other source keeps the empty
        // key.
        String reqId = "";
        if (comment != null) {
            if (!TextUtils.isEmpty(comment.reply_id)) {
                reqId = comment.reply_id;
            } else if (!TextUtils.isEmpty(comment.id)) {
                reqId = comment.id;
            }
        } else {
            if ("inputbox".equals(from)) {
                reqId = docId;
            }
        }
        launchAddCommentUi(reqId, from, needSupportEmoji);
    }

    /**
     * A lighter dialog launch: it uses no drafts, reply target or send-result handling, only the
     * given hint, callback and dismiss listener.
     */
    public void launchAddCommentUI(boolean fromReport, String hint,
                                   AddCommentFragment.OnSendCallback callback, DialogInterface.OnDismissListener dismissListener) {
        AddCommentFragment addCommentFragment = AddCommentFragment.newInstance(
                fromReport, hint, callback);
        addCommentFragment.setDismissListener(dismissListener);
        addCommentFragment.show(context.getSupportFragmentManager(), null);
    }

    /**
     * Returns false without showing anything when the required key is missing. A topic reply needs
     * docId and has no card; otherwise the card is required and its id is used. The local docId
     * shadows the field.
     */
    public boolean launchAddCommentUi(String reqId, String source, boolean isRelay) {
        if (commentWriteListener != null) {
            commentWriteListener.onWrite();
        }
        Card activitedCardId;
        String docId;
        boolean isTopicCommentWriting = mbIsTopicReply;
        if (isTopicCommentWriting) {
            activitedCardId = null;
            docId = this.docId;
            if (TextUtils.isEmpty(docId)) {
                return false;
            }
        } else {
            activitedCardId = card;
            if (activitedCardId == null) {
                return false;
            }
            docId = activitedCardId.id;
        }

        HipuAccount mAccount = GlobalDataCache.getInstance().getActiveAccount();
        String content = "";
        Emotion emotion = null;
        // Draft restore: text is stored under reqId and an Emotion under reqId + "gif"; a missing
        // or mistyped entry leaves the default.
        if (repliesInputMap.containsKey(reqId) && repliesInputMap.get(reqId) instanceof String) {
            content = (String) repliesInputMap.get(reqId);
        }
        if (repliesInputMap.containsKey(reqId + "gif") && repliesInputMap.get(reqId + "gif") instanceof Emotion) {
            emotion = (Emotion) repliesInputMap.get(reqId + "gif");
        }
        // An account type of 0 marks a guest. getActiveAccount must return a non-null account
        // here.
        boolean isGuest = mAccount.accountType == 0;
        AddCommentFragment addCommentFragment = AddCommentFragment.newInstance(isRelay,
                card, isTopicCommentWriting ? this.docId : docId, content,
                hint, reply, actionSrc, reqId, source,
                isGuest, isTopicCommentWriting, emotion);
        addCommentFragment.setDismissListener(addCommentDismissListener);
        addCommentFragment.show(context.getSupportFragmentManager(), null);
        // Captures the source so the send callback can decide later whether to refresh the list.
        final String mCommentFrom = source;
        addCommentFragment.setOnSendClickListener(new AddCommentFragment.OnSendClickListener() {
            @Override
            public void onSendFinish(int requestCode, int resultCode, Intent data) {
                // Results with another request code, or with no data, are ignored entirely,
                // including the count update.
                if (requestCode == REQUEST_CODE_COMMENT && data != null) {
                    Comment newComment = (Comment) data.getSerializableExtra("comment");

                    if (newComment != null) {
                        // Marks the new comment as written by the current user.
                        newComment.mine = true;
                        // The new reply hangs under the thread root. Replying to a top-level
                        // comment makes that comment the root; replying to a reply reuses that
                        // reply's root. The root's commentCount becomes its reply count.
                        if (reply != null) {
                            newComment.parent = reply;
                            newComment.root = reply.root == null ? reply : reply.root;
                            if (newComment.root.replies == null) {
                                newComment.root.replies = new ArrayList<>();
                            }
                            List<Comment> replies = newComment.root.replies;
                            replies.add(newComment);
                            newComment.root.commentCount = replies.size();
                            if (commentUpdateListener != null) {
                                commentUpdateListener.onCommentUpdate(newComment);
                            }
                            // The event carries both the comment that was replied to and the new
                            // reply.
                            EventBus.getDefault().post(new CommentGetReplyEvent(reply, newComment));
                        } else {
                            // A top-level comment is added to the list, and a CommentRecyclerView
                            // also scrolls to it.
                            if (contentView != null) {
                                contentView.addLatestComment(newComment);
                                if (contentView instanceof CommentRecyclerView) {
                                    ((CommentRecyclerView) contentView).scrollTo(newComment);
                                }
                            }
                        }
                        // Only these four sources, compared without case, trigger a full list
                        // refresh.
                        if (("inputbox".equalsIgnoreCase(mCommentFrom) || "commentIcon".equalsIgnoreCase(mCommentFrom) ||
                                "dialog".equalsIgnoreCase(mCommentFrom) || "popup_replyComment".equalsIgnoreCase(mCommentFrom)) && contentView != null) {
                            contentView.notifyDataSetChanged();
                        }
                        if (writeCommentCompleteListener != null) {
                            writeCommentCompleteListener.onWriteSuccess(newComment);
                        }
                    }

                    // A negative count is raised by two, so -1 becomes 1. Otherwise one is added,
                    // so 3 becomes 4.
                    if (card != null) {
                        if (card.commentCount < 0) {
                            card.commentCount += 2;
                        } else {
                            card.commentCount++;
                        }
                    }
                    if (commentSendFinishListener != null) {
                        commentSendFinishListener.onSendFinish(data);
                    }

                    if (card != null) {
                        // The event uses the helper's docId field, not the card id, and is posted
                        // only when a card is set.
                        EventBus.getDefault().post(new DocCommentEvent(CommentHelper.this.docId, card.commentCount));
                    }
                }
            }
        });
        // When isRelay is true, report 3264 is sent as soon as the dialog opens, whether or not a
        // comment is sent.
        if (isRelay) {
            new Report.Builder(3264)
                    .actionId("EmotionIcon")
                    .submit();
        }
        return true;
    }

    /**
     * A set OpenCommentDetailListener replaces the default navigation completely. Without one,
     * CommentDetailActivity is launched with or without the parent comment.
     */
    public void openCommentDetail(Activity activity, Comment comment, Comment parent, Card card, int supportType) {
        if (commentWriteListener != null) {
            commentWriteListener.onWrite();
        }

        if (openCommentDetailListener != null) {
            openCommentDetailListener.onOpenCommentDetail(comment, parent, card, supportType);
        } else {
            if (parent == null) {
                CommentDetailActivity.launchActivity(activity, comment, card, supportType);
            } else {
                CommentDetailActivity.launchActivity(activity, comment, parent, card, supportType);
            }
        }
    }

    /**
     * The menu is built once, from the first docId (or card.id) and card it sees, and later calls
     * reuse it whatever docId they pass. With no docId and no card, nothing is shown.
     */
    public void showPopupMenu(View currentItemView, int position, Comment reply, boolean commentFromDetailPage, String docId) {
        if (mPopUpMenu == null) {
            if (TextUtils.isEmpty(docId)) {
                if (card == null) {
                    return;
                } else {
                    docId = card.id;
                }

            }
            mPopUpMenu = new CommentPopupMenu(context, docId, card);
            mPopUpMenu.setListener(popupMenuActionListener);
        }
        if (hasPopupShown) {
            mPopUpMenu.dismiss();
            hasPopupShown = false;
        }
        mPopUpMenu.show(currentItemView, position, reply, commentFromDetailPage);
        hasPopupShown = true;
    }

    /**
     * Same build-once, dismiss-then-show pattern as showPopupMenu, using the separate more-actions
     * menu and its own shown flag.
     */
    public void showMorePopupMenu(View currentItemView, int position, Comment comment, String docId) {
        if (mMorePopupMenu == null) {
            if (TextUtils.isEmpty(docId)) {
                if (card == null) {
                    return;
                } else {
                    docId = card.id;
                }
            }
            mMorePopupMenu = new CommentMorePopupMenu(context, docId, card);
        }
        if (hasMorePopupShown) {
            mMorePopupMenu.dismiss();
            hasMorePopupShown = false;
        }
        mMorePopupMenu.show(currentItemView, position, comment);
        hasMorePopupShown = true;
    }

    /**
     * Returns 0 when the activity is not a ReportPage.
     */
    protected int getPageEnumId() {
        int pageEnumId = 0;
        if (context instanceof ReportPage) {
            pageEnumId = ((ReportPage) context).getPageEnumId();
        }
        return pageEnumId;
    }

    /**
     * If in the Paid-Section, we should specail check for the paid-comment failed
     *
     * @return failed or not
     */
    private boolean specialCheckForPaidFMFailed() {
        // Cards that are not audio cards never block commenting.
        if (card instanceof AudioCard) {
            AudioCard audioCard = (AudioCard) card;
            // mRelatedAudios must be non-null for an AudioCard. Only an entry whose docId equals
            // the helper's docId can block.
            for (AudioCard.RelatedAudio oneRelatedAudio : audioCard.mRelatedAudios) {
                if (TextUtils.equals(oneRelatedAudio.docId, docId)) {
                    // only the first audio with this doc id decides
                    return !oneRelatedAudio.isFree && !oneRelatedAudio.wasBought;
                }
            }
        }
        return false;
    }

    public interface CommentSendFinishListener {
        void onSendFinish(Intent data);
    }

    public interface OpenCommentDetailListener {
        void onOpenCommentDetail(Comment comment, Comment parent, Card card, int supportType);
    }

    public interface CommentWriteListener {
        void onWrite();
    }

    /**
     * Of these two, only onWriteSuccess is called in this class.
     */
    public interface WriteCommentCompleteListener {
        void onWriteSuccess(Comment comment);
        void onWriteFail();
    }

    /**
     * Both UpdatableView methods pass through to contentView and do nothing while it is unset.
     */
    @Override
    public void addLatestComment(Comment comment) {
        if(contentView != null) {
            contentView.addLatestComment(comment);
        }
    }

    @Override
    public void notifyDataSetChanged() {
        if(contentView != null) {
            contentView.notifyDataSetChanged();
        }
    }
}
