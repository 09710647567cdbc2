/*
 * Fills a video row with the title, like and comment counts, duration and thumbnail from a
 * VideoLiveCard. A bind without a context or with any other card type leaves the row as it was.
 * The bottom padding can be set on its own.
 */
package com.wellatro.news.ui.comment.card;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.newslist.data.BaseVideoLiveCard;
import com.wellatro.news.ui.newslist.data.VideoLiveCard;
import com.wellatro.news.ui.pinch2zoom.MathUtils;

public class ContinuePlayVideoCard extends RecyclerView.ViewHolder {
    private final YdNetworkImageView image;
    private final TextView time;
    private final TextView title;
    private final TextView approve;
    private final TextView comment;

    public ContinuePlayVideoCard(View itemView) {
        super(itemView);
        image = (YdNetworkImageView) itemView.findViewById(R.id.ivThumb);
        time = (TextView) itemView.findViewById(R.id.tvTime);
        title = (TextView) itemView.findViewById(R.id.tvTitle);
        approve = (TextView) itemView.findViewById(R.id.tvApprove);
        comment = (TextView) itemView.findViewById(R.id.tvComment);
    }

    public void onBind(Context context, Card card) {
        if (context == null || !(card instanceof VideoLiveCard)) {
            return;
        }
        title.setText(card.title);
        // Each count is formatted into its string resource as the only argument.
        approve.setText(context.getString(R.string.recommend_approve, card.likeCount));
        comment.setText(context.getString(R.string.recommend_comment, card.commentCount));

        String durationText = MathUtils.getDurationString(((BaseVideoLiveCard) card).videoDuration);
        // An empty duration string hides the time label instead of showing it blank, and a later
        // non-empty duration shows it again.
        if (TextUtils.isEmpty(durationText)) {
            time.setVisibility(View.GONE);
        } else {
            time.setText(durationText);
            time.setVisibility(View.VISIBLE);
        }

        image.setImageUrl(card.image, 3, false);
    }

    /**
     * Only the bottom padding changes; the other three sides are read back from the view, so they
     * keep their current values.
     */
    public void setPaddingBottom(int paddingBottom) {
        itemView.setPadding(itemView.getPaddingLeft(), itemView.getPaddingTop(), itemView.getPaddingRight(), paddingBottom);
    }
}
