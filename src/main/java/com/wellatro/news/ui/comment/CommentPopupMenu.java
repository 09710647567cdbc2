/*
 * Shows a long-press menu above a comment offering share, copy, and either delete or report
 * depending on whether the comment is the user's own. show() stores the comment, toggles which
 * buttons appear, sizes the window to its content and centers it above the anchor. onClick() then
 * acts on that stored comment, logs report events and dismisses. Share and copy notify the
 * optional PopupMenuActionListener at once, while delete runs DeleteCommentUseCase asynchronously
 * and reports the result through DeleteListener, either to that listener or as a
 * DeleteCommentEvent on EventBus. allowShare() hides or shows the share button with its divider at
 * any time.
 */
package com.wellatro.news.ui.comment;

import android.content.ContentValues;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;

import com.wellatro.news.CommonBusinessModule;
import com.wellatro.news.R;
import com.wellatro.news.common.util.ToastUtils;
import com.wellatro.news.data.Comment;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.event.ui.DeleteCommentEvent;
import com.wellatro.news.report.YdReportHelper;
import com.wellatro.news.ui.newslist.newstructure.domain.comment.DeleteCommentUseCase;
import com.wellatro.news.ui.newslist.newstructure.domain.comment.model.CommentRequest;
import com.wellatro.news.ui.newslist.newstructure.domain.comment.model.CommentResponse;
import com.wellatro.news.ui.widgets.dialog.AccuseDialogHelper;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.news.util.CustomizedToastUtil;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.NetworkUtil;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.news.util.YdUtil;
import com.wellatro.report.Report;
import com.wellatro.report.ReportPage;
import com.wellatro.report.ReportProxy;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import org.greenrobot.eventbus.EventBus;

/**
 *   Description : Popup menu with share, copy, delete and accuse actions for a comment
 */

public class CommentPopupMenu implements View.OnClickListener {

    /**
     * Buffer in dp, turned into pixels in show() by multiplying with DensityUtil.getDensity().
     */
    private static final int MENU_POPUP_BUFFER = 10;
    private final AppCompatActivity mBaseActivity;
    private final View        mView;
    private final View        mShareBtn;
    private final View        mCopyBtn;
    private final View        mDeleteBtn;
    private final View        mAccuseBtn;
    private final String      mDocId;
    private final View        mCopyDivider;
    private final View        mDeleteDivider;
    private final View        mAccuseDivider;
    /**
     * Set to null by release(); dismiss() and show() dereference it directly, so they belong
     * before release().
     */
    private PopupWindow mPopUpWindow;
    private Comment mComment;
    /**
     * Optional; when it is null, a successful delete is broadcast on EventBus instead.
     */
    private PopupMenuActionListener mListener;
    private Card card;

    public CommentPopupMenu(AppCompatActivity activity, String docId, Card card) {
        this.mBaseActivity = activity;
        this.mDocId = docId;
        this.card = card;
        this.mView = LayoutInflater.from(mBaseActivity).inflate(R.layout.comment_popup_menu, null);

        mPopUpWindow = new PopupWindow(mView);
        mPopUpWindow.setFocusable(false);
        mPopUpWindow.setTouchable(true);
        mPopUpWindow.setOutsideTouchable(true);
        mPopUpWindow.setBackgroundDrawable(new ColorDrawable(ResourceUtil.getColor(R.color.transparent)));

        mShareBtn = mView.findViewById(R.id.shareBtn);
        mShareBtn.setOnClickListener(this);

        mCopyBtn = mView.findViewById(R.id.copyBtn);
        mCopyBtn.setOnClickListener(this);

        mDeleteBtn = mView.findViewById(R.id.deleteBtn);
        mDeleteBtn.setOnClickListener(this);

        mAccuseBtn = mView.findViewById(R.id.accuse_Btn);
        mAccuseBtn.setOnClickListener(this);

        mCopyDivider = mView.findViewById(R.id.copyDivider);
        mDeleteDivider = mView.findViewById(R.id.deleteDivider);
        mAccuseDivider = mView.findViewById(R.id.accuse_divider);
    }

    /**
     * The copy divider is toggled together with the share button, so both appear or vanish as a
     * pair.
     */
    public void allowShare(boolean allow) {
        if (allow) {
            mShareBtn.setVisibility(View.VISIBLE);
            mCopyDivider.setVisibility(View.VISIBLE);
        } else {
            mShareBtn.setVisibility(View.GONE);
            mCopyDivider.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        if (vid == R.id.shareBtn) {
            // Share comment
            ReportProxy.logEvent(ContextUtil.getContext(), "shareComment", "popup");
            Report.Builder builder = new Report.Builder(906).page(getPageEnumId()).
                    actionId("comment_long_push").
                    extraParams("comment_id", mComment.id);
            builder.submit();

            // The share itself is handed to the activity only when it is a
            // HipuBasedCommentActivity; the listener is told either way.
            if (mBaseActivity instanceof HipuBasedCommentActivity) {
                ((HipuBasedCommentActivity) mBaseActivity).onShareClicked(v, card);
            }

            if (mListener != null) {
                mListener.onActionPerformed(vid, mComment);
            }
        } else if (vid == R.id.copyBtn) {
            // Copy comment plain text to clipboard
            YdUtil.setCopyText(mComment.comment);
            ToastUtils.showShort(ContextUtil.getContext(), R.string.comment_copy_clipboard);
            ReportProxy.logEvent(ContextUtil.getContext(), "copyComment", getActionSrc());
            Report.Builder builder = new Report.Builder(905).page(getPageEnumId()).
                    actionId("comment_long_push").
                    extraParams("comment_id", mComment.id);
            builder.submit();

            if (mListener != null) {
                mListener.onActionPerformed(vid, mComment);
            }
        } else if (vid == R.id.deleteBtn) {
            // Delete comment
            if (!NetworkUtil.isNetworkAvailable()) {
                CustomizedToastUtil.showNetworkPrompt();
                return;
            }

            CommentRequest request;
            // A comment with a parent is deleted as a reply through replyId, a top-level one
            // through commentId; both requests carry the document id.
            if (mComment.parent != null) {
                request = CommentRequest.newBuilder().replyId(mComment.id).docId(mDocId).build();
            } else {
                request = CommentRequest.newBuilder().commentId(mComment.id).docId(mDocId).build();
            }
            // A new use case is built per click, given the io scheduler and the Android
            // main-thread scheduler, and the activity as its lifecycle owner.
            DeleteCommentUseCase mDeleteCommentUseCase = new DeleteCommentUseCase(Schedulers.io(), AndroidSchedulers.mainThread());
            mDeleteCommentUseCase.setLifecycleOwner(mBaseActivity);
            // The DeleteListener captures mComment now, because a later show() may replace
            // mComment before the response arrives.
            mDeleteCommentUseCase.execute(request, new DeleteListener(mComment));
            // Logged when the request is sent, before its outcome is known.
            ReportProxy.logEvent(ContextUtil.getContext(), "deleteComment", getActionSrc());

            ContentValues contentValues = new ContentValues();
            contentValues.put("commentid", mComment.id);
            // Event 907 carries the comment id in ContentValues together with the current group
            // ids from CommonBusinessModule.
            YdReportHelper.reportComment(907, getPageEnumId(), null, null, mDocId, 0, contentValues, 0,
                    CommonBusinessModule.getInstance().currentGroupId,
                    CommonBusinessModule.getInstance().currentGroupFromId);
        } else if (R.id.accuse_Btn == vid) {
            // Accuse comment
            boolean reportComment = TextUtils.isEmpty(mComment.reply_id) || TextUtils.isEmpty(mComment.reply_to);
            String id;
            if (reportComment) {
                id = mComment.id;
            } else {
                id = mComment.reply_id;
            }
            AccuseDialogHelper.showCommentDialog(mBaseActivity, !reportComment, id, mDocId);

            Report.Builder builder = new Report.Builder(801).page(getPageEnumId()).
                    actionId("comment_long_push_report").
                    extraParams("comment_id", mComment.id);
            builder.submit();
        }
        // Reached by every branch except the offline delete path.
        dismiss();
    }

    public void dismiss() {
        mPopUpWindow.dismiss();
    }

    public void show(View parent, int itemHeight, Comment comment, boolean mine) {
        if (mBaseActivity.isFinishing()) {
            return;
        }

        mComment = comment;

        // Own comments offer delete and hide report; others offer report and hide delete, each
        // together with its divider.
        if (comment.mine) {
            mDeleteBtn.setVisibility(View.VISIBLE);
            mDeleteDivider.setVisibility(View.VISIBLE);
            mAccuseBtn.setVisibility(View.GONE);
            mAccuseDivider.setVisibility(View.GONE);
        } else {
            mDeleteBtn.setVisibility(View.GONE);
            mDeleteDivider.setVisibility(View.GONE);
            mAccuseBtn.setVisibility(View.VISIBLE);
            mAccuseDivider.setVisibility(View.VISIBLE);
        }

        // Measuring after the visibility changes keeps GONE buttons out of the computed size.
        mView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        mPopUpWindow.setWidth(mView.getMeasuredWidth());
        mPopUpWindow.setHeight(mView.getMeasuredHeight());
        // Compute popup menu's position: centered just above the anchor view
        int offsetX = (parent.getWidth() - mPopUpWindow.getWidth()) / 2;
        // Lifts the popup above the item from the anchor's bottom edge. Example: itemHeight 200,
        // popup height 80, density 2 give -200 - 80 - 20 = -300; the cast truncates a fractional
        // buffer.
        int offsetY = -itemHeight - mPopUpWindow.getHeight() - (int) (DensityUtil.getDensity() * MENU_POPUP_BUFFER);
        mPopUpWindow.showAsDropDown(parent, offsetX, offsetY);
    }

    public void release() {
        // The null check lets release() be called repeatedly.
        if (mPopUpWindow != null) {
            mPopUpWindow.dismiss();
            mPopUpWindow = null;
        }
    }

    /**
     * The listener is read when events happen, including when a delete response arrives, not when
     * the request was sent.
     */
    public void setListener(PopupMenuActionListener listener) {
        this.mListener = listener;
    }

    private int getPageEnumId() {
        int pageEnumId = 0;
        if (mBaseActivity instanceof ReportPage) {
            pageEnumId = ((ReportPage) mBaseActivity).getPageEnumId();
        }
        return pageEnumId;
    }

    private String getActionSrc() {
        return mBaseActivity instanceof HipuBasedCommentActivity ? ((HipuBasedCommentActivity) mBaseActivity).getActionSrc() : "";
    }

    /**
     * actionId is the clicked button's view id; after a successful delete it is R.id.deleteBtn.
     */
    public interface PopupMenuActionListener {
        void onActionPerformed(int actionId, Comment comment);
    }

    /**
     * Holds the comment that was current when the request was made.
     */
    private class DeleteListener extends DisposableObserver<CommentResponse> {
        private final Comment mDeletedComment;

        DeleteListener(Comment comment) {
            mDeletedComment = comment;
        }

        @Override
        public void onNext(CommentResponse commentResponse) {
            // Checked at response time; with no listener, other screens learn of the deletion
            // through a DeleteCommentEvent. Both paths show the same success prompt.
            if (mListener != null) {
                mListener.onActionPerformed(R.id.deleteBtn, mDeletedComment);
                CustomizedToastUtil.showPrompt(R.string.delete_comment_success, true);
            } else {
                EventBus.getDefault().post(new DeleteCommentEvent(mDeletedComment));
                CustomizedToastUtil.showPrompt(R.string.delete_comment_success, true);
            }
        }

        @Override
        public void onError(Throwable e) {
            // Every error delivered to the observer gets the same server-error prompt, and the
            // comment is left in place.
            CustomizedToastUtil.showPrompt(R.string.server_error, false);
        }

        @Override
        public void onComplete() {

        }
    }
}
