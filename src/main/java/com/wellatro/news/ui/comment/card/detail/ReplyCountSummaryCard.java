/*
 * Header row that shows how many replies a comment has, using a dedicated string when there are
 * none, with its text size following the global font scale.
 */
package com.wellatro.news.ui.comment.card.detail;

import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.ui.comment.data.BaseHolder;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.FontUtil;

public class ReplyCountSummaryCard extends BaseHolder implements FontUtil.OnFontSizeChangeListener {
    private final TextView mSummary;
    private float originCommentSize;

    public ReplyCountSummaryCard(View itemView) {
        super(itemView);
        mSummary = itemView.findViewById(R.id.reply_summary);
        FontUtil.addFontSizeChangeListener(this);
        onFontSizeChange();
    }

    public void onBind(int nTotalCount) {
        // Zero uses the "no replies" string; any other count is inserted into the summary format
        // string, e.g. 5 fills the format's placeholder with 5, using the default locale.
        mSummary.setText(nTotalCount == 0 ? mSummary.getContext().getResources().getString(R.string.comment_reply_summary_null) :
                String.format(mSummary.getContext().getResources().getString(R.string.comment_reply_summary), nTotalCount));
    }

    @Override
    public final void onFontSizeChange() {
        // Captured once from the layout so each font change scales from the original dp size.
        if (originCommentSize == 0) {
            originCommentSize = DensityUtil.px2dp(mSummary.getTextSize());
        }
        mSummary.setTextSize(TypedValue.COMPLEX_UNIT_DIP, FontUtil.getScaleTextSize(originCommentSize));
    }
}
