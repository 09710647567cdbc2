/*
 * Binds one horizontal item in the collection list: a video's image, title and duration, with the
 * item whose docid matches the source card's shown as playing. A tap reports the click, then asks
 * the hosting NewsActivity to switch to that video if it is a VideoLiveCard, and otherwise opens a
 * new NewsActivity.
 */
package com.wellatro.news.ui.newsmain.newscollection.presentation;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.data.card.ContentCard;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.report.card.CardClickReporter;
import com.wellatro.news.ui.newslist.data.VideoLiveCard;
import com.wellatro.news.ui.newsmain.NewsActivity;
import com.wellatro.news.ui.pinch2zoom.MathUtils;
import com.wellatro.nightmode.widget.YdTextView;

public class HorizontalVideoCollectionViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    private YdNetworkImageView imageView;
    private YdTextView title;
    private TextView duration;
    /**
     * Card from the last onBind, read by onClick.
     */
    private ContentCard mCard;
    private View mask;
    private YdNetworkImageView playingView;
    private LinearLayout playingContainer;

    public HorizontalVideoCollectionViewHolder(ViewGroup parentView) {
        super(LayoutInflater.from(parentView.getContext()).inflate(R.layout.video_collection_horizontal_item, parentView, false));
        init();
    }

    private void init() {
        imageView = itemView.findViewById(R.id.image);
        title = itemView.findViewById(R.id.title);
        duration = itemView.findViewById(R.id.video_tag);
        mask = itemView.findViewById(R.id.mask);
        playingView = itemView.findViewById(R.id.playing_view);
        playingContainer = itemView.findViewById(R.id.playing_container);
        itemView.setOnClickListener(this);
    }

    /**
     * The card must be a ContentCard for mCard and a VideoLiveCard for the duration cast. The
     * playing state is chosen by equal docid, and TextUtils.equals treats two null docids as
     * equal.
     */
    public void onBind(Card sourceCard, Card card) {
        mCard = (ContentCard) card;
        imageView.withImage(card.image)
                .build();
        duration.setText(MathUtils.getDurationString(((VideoLiveCard) card).videoDuration));
        title.setText(card.title);
        if (TextUtils.equals(sourceCard.docid, card.docid)) {
            duration.setVisibility(View.GONE);
            mask.setVisibility(View.VISIBLE);
            playingContainer.setVisibility(View.VISIBLE);
            playingView.withImage(R.drawable.video_playing).withGifLoopCount(0).build();
        } else {
            // Both branches set every visibility because a recycled holder keeps the previous
            // item's state.
            duration.setVisibility(View.VISIBLE);
            mask.setVisibility(View.GONE);
            playingContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        CardClickReporter.getInstance().reportClickEvent("NewsCollection", mCard);
        if (mCard instanceof VideoLiveCard) {
            // The cast assumes the item is shown inside a NewsActivity, which switches videos in
            // place with the reason "manual_switch".
            NewsActivity activity = (NewsActivity) itemView.getContext();
            activity.loadRecommendedVideo(mCard, null, "manual_switch");
        } else {
            // Because VideoLiveCard took the other branch, video_live is always false here.
            Intent i = new Intent(itemView.getContext(), NewsActivity.class);
            i.putExtra("newsData", mCard);
            i.putExtra("video_live", mCard instanceof VideoLiveCard);
            i.putExtra("source_type", 7);
            itemView.getContext().startActivity(i);
        }
    }


}
