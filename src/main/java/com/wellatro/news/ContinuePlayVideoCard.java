/*
 * Holds the thumbnail, duration, title, like-count and comment-count views for one
 * continue-playing video row in a RecyclerView. The constructor looks up each view by id once.
 * onBind then fills those views from an IVideoData, and setPaddingBottom changes only the row's
 * bottom spacing.
 */
package com.wellatro.news;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.util.TimeUtil;
import com.wellatro.video.R;
import com.wellatro.video.model.IVideoData;

/** 继续播放的视频卡片*/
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

    public void onBind(Context context, IVideoData card) {
        // A null context or card leaves every view as it was, so a recycled holder keeps the
        // content of its previous row.
        if ((null == context) || (null == card)) {
            return;
        }
        title.setText(card.getVideoTitle());
        // Like and comment counts are placed into formatted string resources instead of being
        // shown as bare numbers.
        approve.setText(context.getString(R.string.video_recommend_approve, card.getLikeCount()));
        comment.setText(context.getString(R.string.video_recommend_comment, card.getCommentCount()));

        String timeText = TimeUtil.getFormatVideoTime(card.getDuration());
        // An empty formatted duration hides the time label; the other branch sets the text
        // and shows the label.
        if (TextUtils.isEmpty(timeText)) {
            time.setVisibility(View.GONE);
        } else {
            time.setText(timeText);
            time.setVisibility(View.VISIBLE);
        }

        image.setImageUrl(card.getImageUrl(), 3, false);
    }

    public void setPaddingBottom(int bottom){
        // Left, top and right padding are read back and set again, so only the bottom value
        // changes.
        itemView.setPadding(itemView.getPaddingLeft(), itemView.getPaddingTop(), itemView.getPaddingRight(), bottom);
    }
}
