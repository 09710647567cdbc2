/*
 * Shows a small copy-or-report popup for one comment, placed to the left of an anchor view. The
 * constructor inflates the menu once and wires both buttons to this listener. show() stores the
 * comment the buttons act on, measures the menu and opens it. onClick() performs the chosen
 * action, submits a report event with the comment id and dismisses the popup. show() must run
 * before any click, since both actions read the comment it stored; the hosting activity supplies
 * the report page id when it implements ReportPage and the action source when it is a
 * HipuBasedCommentActivity.
 */
package com.wellatro.news.ui.comment;

import android.graphics.drawable.ColorDrawable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.wellatro.news.R;
import com.wellatro.news.common.util.ToastUtils;
import com.wellatro.news.data.Comment;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.ui.widgets.dialog.AccuseDialogHelper;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.news.util.YdUtil;
import com.wellatro.report.Report;
import com.wellatro.report.ReportPage;
import com.wellatro.report.ReportProxy;

/**
 *   Description : Popup menu with copy and accuse actions for a comment
 */

public class CommentMorePopupMenu implements View.OnClickListener {

    /**
     * Horizontal gap in dp, passed through DensityUtil.dp2px, kept between the menu's right edge
     * and the anchor.
     */
    private static final int  MENU_POPUP_BUFFER = 10;
    private final AppCompatActivity mBaseActivity;
    private final View        mView;
    private final View        mCopyBtn;
    private final View        mAccuseBtn;
    private final String      mDocId;
    /**
     * Set to null by release(); dismiss() and show() use it without a null check, so neither
     * should be called after release().
     */
    private       PopupWindow mPopUpWindow;
    /**
     * Assigned only in show() and read by both click branches, so it always refers to the comment
     * of the latest show().
     */
    private Comment mComment;
    private Card card;

    public CommentMorePopupMenu(AppCompatActivity activity, String docId, Card card) {
        this.mBaseActivity = activity;
        this.mDocId = docId;
        this.card = card;
        this.mView = LayoutInflater.from(mBaseActivity).inflate(R.layout.comment_more_popup_menu, null);

        mPopUpWindow = new PopupWindow(mView);
        mPopUpWindow.setFocusable(false);
        mPopUpWindow.setTouchable(true);
        mPopUpWindow.setOutsideTouchable(true);
        // PopupWindow dismisses on an outside touch only when a background drawable is set, hence
        // the transparent one.
        mPopUpWindow.setBackgroundDrawable(new ColorDrawable(ResourceUtil.getColor(R.color.transparent)));

        mCopyBtn = mView.findViewById(R.id.copyBtn);
        mCopyBtn.setOnClickListener(this);

        mAccuseBtn = mView.findViewById(R.id.accuse_Btn);
        mAccuseBtn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        if (vid == R.id.copyBtn) {
            // Copy comment plain text to clipboard
            YdUtil.setCopyText(mComment.comment);
            ToastUtils.showShort(ContextUtil.getContext(), R.string.comment_copy_clipboard);
            ReportProxy.logEvent(ContextUtil.getContext(), "copyComment", getActionSrc());

            Report.Builder builder = new Report.Builder(905).page(getPageEnumId()).
                    actionId("comment_more").
                    extraParams("comment_id", mComment.id);
            builder.submit();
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

            // The report event always carries mComment.id, even when the dialog was opened for
            // reply_id.
            Report.Builder builder = new Report.Builder(801).page(getPageEnumId()).
                    actionId("comment_more_report").
                    extraParams("comment_id", mComment.id);
            builder.submit();
        }
        // Runs after either branch, and after a click on any other view as well.
        dismiss();
    }

    public void dismiss() {
        mPopUpWindow.dismiss();
    }

    public void show(View parent, int itemHeight, Comment comment) {
        // A finishing activity gets no window attached, and mComment is left unchanged in that
        // case.
        if (mBaseActivity.isFinishing()) {
            return;
        }

        mComment = comment;

        // Measured unconstrained so the width reflects the menu's content before it is used for
        // positioning.
        mView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        mPopUpWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Height is fixed at 36 dp whatever the measured height, while the width wraps content.
        mPopUpWindow.setHeight(DensityUtil.dp2px(36));
        // Compute popup menu's position
        int offsetX = -mView.getMeasuredWidth(); // width is negative since popup window is located in the left position
        offsetX -= DensityUtil.dp2px(MENU_POPUP_BUFFER);
        // Moves the popup up by half of its fixed height plus itemHeight. Example: dp2px(36) of 72
        // and itemHeight 100 give -(172) / 2 = -86.
        int offsetY = -(DensityUtil.dp2px(36) + itemHeight) / 2;
        mPopUpWindow.showAsDropDown(parent, offsetX, offsetY);
    }

    public void release() {
        // The null check lets release() run more than once.
        if (mPopUpWindow != null) {
            mPopUpWindow.dismiss();
            mPopUpWindow = null;
        }
    }

    private int getPageEnumId() {
        // Reports use page 0 when the activity is not a ReportPage.
        int pageEnumId = 0;
        if (mBaseActivity instanceof ReportPage) {
            pageEnumId = ((ReportPage) mBaseActivity).getPageEnumId();
        }
        return pageEnumId;
    }

    private String getActionSrc() {
        // Yields an empty string when the activity is not a HipuBasedCommentActivity.
        return mBaseActivity instanceof HipuBasedCommentActivity ? ((HipuBasedCommentActivity) mBaseActivity).getActionSrc() : "";
    }
}
