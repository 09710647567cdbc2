/*
 * Binds a video-style ad card. The image is scaled to the card's own height/width ratio, and a
 * duration label is formatted from seconds. A tap on the feedback toggle opens the feedback view.
 * Any other tap opens the "/m/vine" route for this card's id. Every click first sends the view
 * report.
 */
package com.wellatro.ad.ui.feed;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.ad.R;
import com.wellatro.news.arouter.ARouterWrapper;
import com.wellatro.news.image.YdAutoFitWidthImageView;

public class AdCardViewHolder112 extends AdCardWithFeedbackViewHolder {
    public final YdAutoFitWidthImageView mImageView;

    private final TextView mVideoDuration;

    public AdCardViewHolder112(ViewGroup parent) {
        super(parent, R.layout.ad_news_list_112);
        mImageView = (YdAutoFitWidthImageView) itemView.findViewById(R.id.image);
        mVideoDuration = (TextView) itemView.findViewById(R.id.video_duration);
    }

    @Override
    protected void displayAdsData() {
        // A missing or non-positive size passes -1 instead of a ratio, which also avoids dividing
        // by zero. For example, width 720 and height 1280 give 1280/720 ≈ 1.78.
        if (mAdCard.width <= 0 || mAdCard.height <= 0) {
            mImageView.setLengthWidthRatio(-1);
        } else {
            mImageView.setLengthWidthRatio((float) mAdCard.height / mAdCard.width);
        }
        initImage(mImageView, mAdCard.getImageUrl(), 7);

        // A null result from getDurationString hides the label, so a zero or negative duration
        // shows nothing.
        String durationString = getDurationString(mAdCard.videoDuration);
        if (TextUtils.isEmpty(durationString)) {
            mVideoDuration.setVisibility(View.GONE);
        } else {
            mVideoDuration.setText(durationString);
            mVideoDuration.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected int getAdjustPaddingType() {
        return -1;
    }

    /**
     * Formats seconds as mm:ss below one hour and hh:mm:ss from one hour up. For example, 75 gives
     * "01:15". For 3725, the minutes are 62, which is one hour and 2 minutes with 5 seconds left,
     * so the result is "01:02:05".
     */
    private static String getDurationString(int durationSec) {
        if (durationSec <= 0) {
            return null;
        }
        int secs = durationSec % 60;
        int minutes = durationSec / 60;
        if (minutes < 60) {
            return String.format("%02d:%02d", minutes, secs);
        }
        int hours = minutes / 60;
        minutes = minutes % 60;
        String time = String.format("%02d:%02d:%02d", hours, minutes, secs);
        return time;
    }

    @Override
    public void onClick(View v) {
        // The view report is sent before either branch, so both the feedback toggle and the
        // open-video path count it.
        this.doViewNSReport();
        int id = v.getId();
        if (id == R.id.btnToggle) {
            handleShowFeedbackView(itemView, findViewById(R.id.btnToggle));
        } else {
            // The route gets vine_type 0, the channel id the card came from and the card's id, and
            // it is launched from this holder's context.
            ARouterWrapper.getInstance().build("/m/vine").
                    withInt("vine_type", 0).
                    withString("vine_from_id", mAdCard.channelFromId).
                    withString("vine_play_card_id", mAdCard.id).
                    navigation(getContext());
        }
    }
}
