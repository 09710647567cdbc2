/*
 * Binds a PolicyInfoCard into the card_policy_info layout, with the same view lookup and divider
 * logic as the one-word info card but the red_ed2626 title color. The title text comes from the
 * card's own title field. mDisplayInfo supplies only the icon and the title color. A tap opens
 * either the source document in NewsActivity or the source URL in HipuWebViewActivity, and both
 * paths then submit the same Report event through clickReport.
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
import com.wellatro.news.ui.content.HipuWebViewActivity;
import com.wellatro.news.ui.newslist.data.PolicyInfoCard;
import com.wellatro.news.ui.newsmain.NewsActivity;
import com.wellatro.news.util.ColorUtil;
import com.wellatro.news.util.TimeUtil;
import com.wellatro.report.Report;
import com.wellatro.terra.BaseViewHolder;

public class PolicyInfoCardViewHolder extends BaseViewHolder<PolicyInfoCard> {
    private final YdNetworkImageView mIconImageView;
    private final TextView mTitleTextView;
    private final TextView mContentTextView;
    private final TextView mSourceTextView;
    private final View mDividerView;
    private final TextView mTimeTextView;

    public PolicyInfoCardViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_policy_info);
        mIconImageView = (YdNetworkImageView) this.findViewById(R.id.card_policy_info_icon_image_view);
        mIconImageView.setImageFormat(ImageFormat.PNG);
        mIconImageView.withStrokeWidth(0);
        mTitleTextView = (TextView) this.findViewById(R.id.card_policy_info_title_text_view);
        mContentTextView = (TextView) this.findViewById(R.id.card_policy_info_content_text_view);
        mSourceTextView = (TextView) this.findViewById(R.id.card_policy_info_source_text_view);
        mDividerView = this.findViewById(R.id.card_policy_info_divider_view);
        mTimeTextView = (TextView) this.findViewById(R.id.card_policy_info_time_text_view);
    }

    @Override
    public void onBindViewHolder(final PolicyInfoCard policyInfoCard) {
        // A null card returns before any view is touched, so the holder keeps its previous
        // contents.
        if (policyInfoCard == null) return;

        if (policyInfoCard.mDisplayInfo != null) {
            mIconImageView.setImageUrl(!TextUtils.isEmpty(policyInfoCard.mDisplayInfo.headerIcon) ? policyInfoCard.mDisplayInfo.headerIcon : "", 4, false);
            mTitleTextView.setTextColor(!TextUtils.isEmpty(policyInfoCard.mDisplayInfo.headerNameColor) ? ColorUtil.getIntColor(policyInfoCard.mDisplayInfo.headerNameColor, R.color.red_ed2626) : ContextCompat.getColor(getContext(), R.color.red_ed2626));
        } else {
            // Clears the icon and resets the color so a recycled holder does not keep the previous
            // card's header. The title needs no reset here because it is set unconditionally
            // below.
            mIconImageView.setImageUrl("", 4, false);
            mTitleTextView.setTextColor(ContextCompat.getColor(getContext(), R.color.red_ed2626));
        }
        mTitleTextView.setText(policyInfoCard.title);
        mContentTextView.setText(policyInfoCard.getContent());

        // The divider between source and time is shown only when both are present
        if (TextUtils.isEmpty(policyInfoCard.getPublishSource()) || policyInfoCard.getPublishTime() == 0) {
            mDividerView.setVisibility(View.GONE);
        } else {
            mDividerView.setVisibility(View.VISIBLE);
        }
        mSourceTextView.setText(policyInfoCard.getPublishSource());
        mTimeTextView.setText(TimeUtil.convertLongToDateString(policyInfoCard.getPublishTime()));

        // Prefer opening the source document; fall back to the source URL
        itemView.setOnClickListener(TextUtils.isEmpty(policyInfoCard.getSourceDocId()) ?
                (TextUtils.isEmpty(policyInfoCard.getSourceUrl()) ? null : (v) -> {
                    // Reached only when the doc ID is empty and the source URL is not. For
                    // example, an empty doc ID with a URL takes this web view path. A doc ID with
                    // a non-Activity context gets no listener at all, even if a URL exists.
                    HipuWebViewActivity.launchUrlDoc(getContext(), policyInfoCard, policyInfoCard.getSourceUrl(), policyInfoCard.title);
                    clickReport(policyInfoCard);
                }) : (getContext() instanceof Activity ? (v) -> {
                    // Chosen whenever the doc ID is non-empty and the context is an Activity, so
                    // the source URL is ignored in that case.
                    NewsActivity.launchActivity((Activity) getContext(), policyInfoCard.getSourceDocId(), Card.PageType.News,
                            policyInfoCard.displayType, null, null);
                    clickReport(policyInfoCard);
                } : null));
    }

    /**
     * Submits the click event shared by both tap paths. It runs only after the launch call
     * returns, so an exception from the launch skips the report.
     */
    private void clickReport(PolicyInfoCard policyInfoCard) {
        new Report.Builder(2502)
                .card(727)
                .channelFromId(policyInfoCard.channelFromId)
                .channelId(policyInfoCard.channelId)
                .submit();
    }
}
