/*
 * Footer row of the comment list that either offers to load more replies or states that all are
 * loaded. With more available, a tap swaps the label for a progress bar, asks the ActionHelper to
 * fetch more and logs a "moreComment" event. Each onBind restores the label and hides the progress
 * bar, so the loading state from a tap lasts until the next bind. The label size follows the
 * global font scale.
 */
package com.wellatro.news.ui.comment.card.detail;

import android.util.TypedValue;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.ui.comment.data.BaseHolder;
import com.wellatro.news.ui.comment.utils.CommentDetailHelper;
import com.wellatro.news.util.ContextUtil;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.FontUtil;
import com.wellatro.report.ReportProxy;

public class MoreCommentCard extends BaseHolder implements FontUtil.OnFontSizeChangeListener {
    private final ActionHelper mActionHelper;

    public ProgressBar progressBarInView;
    public TextView moreText;
    private float originCommentSize;

    public MoreCommentCard(View v, CommentDetailHelper provider) {
        super(v);
        mActionHelper = ActionHelper.getActionHelper(v, provider);

        progressBarInView = (ProgressBar) v.findViewById(R.id.progressbar);
        moreText = (TextView) v.findViewById(R.id.btnMore);
        FontUtil.addFontSizeChangeListener(this);
        onFontSizeChange();
    }

    public void onBind(boolean bHasMore) {
        if (bHasMore) {
            // The listener is replaced on every bind, so only the latest binding's state decides
            // what a tap does.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    progressBarInView.setVisibility(View.VISIBLE);
                    moreText.setVisibility(View.GONE);
                    mActionHelper.fetchMoreData();
                    ReportProxy.logEvent(ContextUtil.getApplicationContext(), "moreComment");
                }
            });
            moreText.setText(itemView.getResources().getString(R.string.comment_more));
        } else {
            // Removing the listener makes the "all loaded" footer inert.
            itemView.setOnClickListener(null);
            moreText.setText(itemView.getResources().getString(R.string.all_comment_loaded));
        }
        // Resets any loading state left by a previous tap.
        moreText.setVisibility(View.VISIBLE);
        progressBarInView.setVisibility(View.GONE);
    }

    public ActionHelper getActionHelper() {
        return mActionHelper;
    }

    @Override
    public final void onFontSizeChange() {
        // Base size is read once from the layout in dp so repeated font changes do not compound.
        if (originCommentSize == 0) {
            originCommentSize = DensityUtil.px2dp(moreText.getTextSize());
        }
        moreText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, FontUtil.getScaleTextSize(originCommentSize));
    }
}
