/*
 * Binds a OneWordInfoCard into the card_one_word_info layout. The constructor looks up the icon,
 * title, content, source, divider and time views once, and onBindViewHolder fills them on each
 * bind. The header title, icon and title color come from the card's mDisplayInfo when it is
 * present. Otherwise they fall back to blank values and the green_53bc7a resource. A tap opens the
 * card's source document in NewsActivity and then submits a Report event.
 */
package com.wellatro.news.profile.viewholder.sticky;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.helper.ImageFormat;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.newslist.data.OneWordInfoCard;
import com.wellatro.news.ui.newsmain.NewsActivity;
import com.wellatro.news.util.ColorUtil;
import com.wellatro.news.util.TimeUtil;
import com.wellatro.report.Report;
import com.wellatro.terra.BaseViewHolder;

public class OneWordInfoCardViewHolder extends BaseViewHolder<OneWordInfoCard> {
    private final YdNetworkImageView mIconImageView;
    private final TextView mTitleTextView;
    private final TextView mContentTextView;
    private final TextView mSourceTextView;
    private final View mDividerView;
    private final TextView mTimeTextView;

    /**
     * Sets the icon view to PNG format with no stroke once, here, so each bind only has to set its
     * URL.
     */
    public OneWordInfoCardViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_one_word_info);
        mIconImageView = (YdNetworkImageView) this.findViewById(R.id.card_one_word_info_icon_image_view);
        mIconImageView.setImageFormat(ImageFormat.PNG);
        mIconImageView.withStrokeWidth(0);
        mTitleTextView = (TextView) this.findViewById(R.id.card_one_word_info_title_text_view);
        mContentTextView = (TextView) this.findViewById(R.id.card_one_word_info_content_text_view);
        mSourceTextView = (TextView) this.findViewById(R.id.card_one_word_info_source_text_view);
        mDividerView = this.findViewById(R.id.card_one_word_info_divider_view);
        mTimeTextView = (TextView) this.findViewById(R.id.card_one_word_info_time_text_view);
    }

    @Override
    public void onBindViewHolder(final OneWordInfoCard oneWordInfoCard) {
        // A null card returns before any view is touched, so the views keep whatever the previous
        // bind put there.
        if (oneWordInfoCard == null) return;

        if (oneWordInfoCard.mDisplayInfo != null) {
            mTitleTextView.setText(!TextUtils.isEmpty(oneWordInfoCard.mDisplayInfo.headerName) ? oneWordInfoCard.mDisplayInfo.headerName : "");
            mIconImageView.setImageUrl(!TextUtils.isEmpty(oneWordInfoCard.mDisplayInfo.headerIcon) ? oneWordInfoCard.mDisplayInfo.headerIcon : "", 4, false);
            mTitleTextView.setTextColor(!TextUtils.isEmpty(oneWordInfoCard.mDisplayInfo.headerNameColor) ? ColorUtil.getIntColor(oneWordInfoCard.mDisplayInfo.headerNameColor, R.color.green_53bc7a) : ContextCompat.getColor(getContext(), R.color.green_53bc7a));
        } else {
            // Resets every field that the branch above sets, so a recycled holder never keeps the
            // header of the card it showed before.
            mTitleTextView.setText("");
            mIconImageView.setImageUrl("", 4, false);
            mTitleTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.green_53bc7a));
        }
        mContentTextView.setText(oneWordInfoCard.getInfoContent());

        // The divider between source and time is shown only when both are present
        if (TextUtils.isEmpty(oneWordInfoCard.getPublishSource()) || oneWordInfoCard.getPublishTime() == 0) {
            mDividerView.setVisibility(View.GONE);
        } else {
            mDividerView.setVisibility(View.VISIBLE);
        }
        mSourceTextView.setText(oneWordInfoCard.getPublishSource());
        // The time text is set even when the publish time is 0 and the divider is hidden; what
        // appears then depends on TimeUtil.convertLongToDateString.
        mTimeTextView.setText(TimeUtil.convertLongToDateString(oneWordInfoCard.getPublishTime()));

        // The listener is replaced on every bind. It is null when the context is not an Activity,
        // because the launch casts the context to Activity. The event is reported only after the
        // launch call returns, so an exception from the launch skips the report.
        itemView.setOnClickListener(getContext() instanceof Activity ? (v) -> {
            NewsActivity.launchActivity((Activity) getContext(), oneWordInfoCard.getSourceDocId(), Card.PageType.News,
                    oneWordInfoCard.displayType, null, null);
            new Report.Builder(2502)
                    .card(726)
                    .channelFromId(oneWordInfoCard.channelFromId)
                    .channelId(oneWordInfoCard.channelId)
                    .submit();
        } : null);
    }
}
