/*
 * Shows the name of the current real-estate channel and stores it in CacheUtil. Tapping it sends a
 * report and opens RealEstateSwitchCityActivity for a result, passing the card's channel, group
 * and channel list. When that activity returns RESULT_OK and the adapter is an INewsAdapter, the
 * feed is refreshed through its presenter.
 */
package com.wellatro.news.ui.newslist.cardWidgets;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.news.R;
import com.wellatro.news.ui.newslist.cardWidgets.viewholder.ActionHelperRelatedData;
import com.wellatro.news.ui.newslist.data.EstateSwitchCard;
import com.wellatro.news.ui.newslist.newstructure.common.adapter.INewsAdapter;
import com.wellatro.news.ui.settings.RealEstateSwitchCityActivity;
import com.wellatro.news.util.CacheUtil;
import com.wellatro.news.util.DensityUtil;
import com.wellatro.news.util.activitylauncher.ActivityForResultLauncher;
import com.wellatro.report.Report;
import com.wellatro.terra.BaseViewHolderWithExtraData;

public class EstateSwitchCardViewHolder extends BaseViewHolderWithExtraData<EstateSwitchCard, ActionHelperRelatedData> {

    /**
     * Field initializers run after the super constructor, so itemView is already inflated when
     * this lookup happens.
     */
    private TextView mNameTextView = (TextView) itemView.findViewById(R.id.card_estate_switch_name_text_view);

    /**
     * The left padding uses getDimensionPixelSize, which rounds and keeps any nonzero value at
     * least 1 px. The right padding uses getDimensionPixelOffset, which truncates. For example,
     * 15.6 px gives 16 on the left and 15 on the right.
     */
    private final int mPaddingLeft = getResources().getDimensionPixelSize(R.dimen.news_list_padding_left_ns);
    private final int mPaddingRight = getResources().getDimensionPixelOffset(R.dimen.news_list_padding_right_ns);
    /**
     * Top and bottom padding are both 5 dp, converted to pixels once per holder.
     */
    private final int mPaddingTop = DensityUtil.dp2px(5.0f);
    private final int mPaddingBottom = DensityUtil.dp2px(5.0f);

    public EstateSwitchCardViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_estate_switch);
    }

    @Override
    public void onBindViewHolder(final EstateSwitchCard card, final ActionHelperRelatedData relatedData) {
        // The city name is cached only when a current channel exists. Otherwise the text is
        // cleared and the cache is left unchanged.
        if (card.getCurrentRealEstateChannel() != null) {
            CacheUtil.setEstateChannelCity(card.getCurrentRealEstateChannel().getName());
        }
        mNameTextView.setText(card.getCurrentRealEstateChannel() != null ? card.getCurrentRealEstateChannel().getName() : "");
        // The item at adapter position 0 gets no bottom padding. Every other position gets the 5
        // dp bottom padding.
        if (getAdapterPosition() == 0) {
            itemView.setPadding(mPaddingLeft, mPaddingTop, mPaddingRight, 0);
        } else {
            itemView.setPadding(mPaddingLeft, mPaddingTop, mPaddingRight, mPaddingBottom);
        }
        // The listener is replaced on each bind and captures that bind's card and relatedData.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                reportEnterSwitchCity(card);
                // The holder's context must be a FragmentActivity for the launcher and an Activity
                // for createIntent, or the casts throw ClassCastException.
                ActivityForResultLauncher
                        .init((FragmentActivity) getContext())
                        .startActivityForResult(
                                RealEstateSwitchCityActivity.createIntent(
                                        (Activity) getContext(),
                                        card.channelId,
                                        card.groupId,
                                        card.groupFromId,
                                        card.channelName,
                                        card.getRealEstateChannels(),
                                        card.getCurrentRealEstateChannel()),
                                new ActivityForResultLauncher.Callback() {
                                    @Override
                                    public void onActivityResult(int resultCode, Intent data) {
                                        // A cancelled switch, or an adapter that is not an
                                        // INewsAdapter, leaves the feed as it is.
                                        if (resultCode == Activity.RESULT_OK && relatedData.adapter instanceof INewsAdapter) {
                                            ((INewsAdapter) relatedData.adapter).getPresenter().clickRefresh();
                                        }
                                    }
                                });
            }
        });
    }

    /**
     * Submits the switch-city entry report, carrying the card's channel and group identifiers and
     * channel name.
     */
    private void reportEnterSwitchCity(EstateSwitchCard card) {
        new Report.Builder(3001)
                .page(17)
                .card(1052)
                .channelFromId(card.channelFromId)
                .channelId(card.channelId)
                .channelName(card.channelName)
                .groupFromId(card.groupFromId)
                .groupId(card.groupId)
                .submit();
    }
}
