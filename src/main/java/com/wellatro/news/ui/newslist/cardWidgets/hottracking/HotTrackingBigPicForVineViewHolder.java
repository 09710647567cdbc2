/*
 * Vine-video variant of the big-picture hot-tracking card. It runs the parent bind and then
 * replaces parts of it: it hides the topic label, shows the play-count text, restyles the header
 * label from cardLabel with a play icon, and shows or hides the tag icon. Each bind reports action
 * 2501. A click reports 2502 and then opens the Vine player for the card's doc id.
 */
package com.wellatro.news.ui.newslist.cardWidgets.hottracking;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.ui.content.video.vine.VineConsts;
import com.wellatro.news.ui.content.video.vine.VineNavigator;
import com.wellatro.news.ui.newslist.data.HotTrackingBigPicCard;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.ResourceUtil;
import com.wellatro.report.Report;
import com.wellatro.yd_annotations.card.CreateByFactory;

@CreateByFactory(
        contentType = "hot_tracking",
        createBy = "CardFactoryForHotTracking"
)
public class HotTrackingBigPicForVineViewHolder extends HotTrackingBigPicViewHolder {
    public HotTrackingBigPicForVineViewHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    public void onClick(View v) {
        // The report goes out before navigation, and both read mCard, which was set by the last
        // bind.
        report(2502);
        new VineNavigator(v.getContext(), VineConsts.TYPE_HOT_TRACKING)
                .fromHotTracking()
                .setActionDocid(mCard.getDocInfo().docid)
                .navigate(v.getContext());
    }

    @Override
    public void onBindViewHolder(HotTrackingBigPicCard card) {
        // The parent bind runs first so that the settings below override the topic label,
        // description and label it set; it also assigns the mCard read below.
        super.onBindViewHolder(card);
        mBottomLabeltextView.setVisibility(View.GONE);
        mDescTextView.setText(card.getDocInfo().vineTopicPlayNumDesc);
        if (mCard.cardLabel != null) {
            mLabelTextView.setText(mCard.cardLabel.text);
            // When cardLabel.textColor is empty the text color stays int 0, which as an ARGB value
            // is fully transparent.
            int textColor = 0;
            if (!TextUtils.isEmpty(mCard.cardLabel.textColor)) {
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
                textColor = Color.parseColor(mCard.cardLabel.textColor);
                mLabelTextView.setTextColor(textColor);
            } else {
                mLabelTextView.setTextColor(textColor);
            }
            // An empty bgColor likewise leaves the label background at transparent 0.
            int bgColor = 0;
            if (!TextUtils.isEmpty(mCard.cardLabel.bgColor)) {
                bgColor = Color.parseColor(mCard.cardLabel.bgColor);
            }
            GradientDrawable gradientDrawable = (GradientDrawable) mLabelTextView.getBackground();
            gradientDrawable.mutate();
            gradientDrawable.setColor(bgColor);
            gradientDrawable.setCornerRadius(DensityUtil.dp2px(2));
            mLabelTextView.setVisibility(View.VISIBLE);

            // Puts the play icon to the left of the label text.
            mLabelTextView.setCompoundDrawablesWithIntrinsicBounds(ResourceUtil.getDrawable(R.drawable.icon_play_hot_track_vine), null, null, null);
            mLabelTextView.setCompoundDrawablePadding(DensityUtil.dp2px(3));
        } else {
            mLabelTextView.setVisibility(View.GONE);
        }
        // The tag icon is shown only when the card has one; otherwise the view is hidden so a
        // recycled holder does not show a stale icon.
        if (TextUtils.isEmpty(mCard.tag_icon)) {
            mBottomIconView.setVisibility(View.GONE);
        } else {
            mBottomIconView.setVisibility(View.VISIBLE);
            mBottomIconView.withImageUrl(mCard.tag_icon)
                    .withStrokeWidth(0)
                    .build();
        }

        report(2501);
    }

    /**
     * Every event carries the same page, card, subtype and content type; only the action code
     * varies.
     */
    private void report(int actionMethod) {
        new Report.Builder(actionMethod)
                .page(17)
                .card(143)
                .docId(mCard.getDocInfo().docid)
                .cardSubtype("video_hot_tracking_bigpic")
                .cType("hot_tracking")
                .submit();
    }
}
