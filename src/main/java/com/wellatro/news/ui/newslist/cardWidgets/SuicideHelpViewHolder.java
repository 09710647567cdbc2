/*
 * RecyclerView holder version of the same help card. The base holder inflates card_suicide_help,
 * and the constructor looks up the two image views once. onBindViewHolder stores the card and
 * loads its two image URLs. A tap on the phone image dials the stored number and submits a report.
 */
package com.wellatro.news.ui.newslist.cardWidgets;

import android.view.View;
import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.newslist.data.SuicideHelpCard;
import com.wellatro.news.util.SchemeUtil;
import com.wellatro.report.Report;
import com.wellatro.terra.BaseViewHolder;

public class SuicideHelpViewHolder extends BaseViewHolder<SuicideHelpCard> implements View.OnClickListener {

    private SuicideHelpCard mCard;

    private final YdNetworkImageView mLayoutBgImageView;
    private final YdNetworkImageView mPhoneLayout;


    public SuicideHelpViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_suicide_help);

        mLayoutBgImageView = (YdNetworkImageView) findViewById(R.id.card_background);
        mPhoneLayout = (YdNetworkImageView) findViewById(R.id.phone_layout);
        mPhoneLayout.setOnClickListener(this);
    }


    /**
     * The stored card is what onPhone reads at tap time, so a tap acts on whichever card was bound
     * last.
     */
    @Override
    public void onBindViewHolder(SuicideHelpCard suicideHelpCard) {
        mCard = suicideHelpCard;

        mLayoutBgImageView.setImageUrl(mCard.mBgUrl, 0, false);
        mPhoneLayout.setImageUrl(mCard.mPhoneBgUrl, 0, false);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.phone_layout:
                onPhone();
                break;
        }
    }

    /**
     * Same dial-and-report steps as the custom view. The context comes from itemView because the
     * holder keeps no context of its own.
     */
    private void onPhone() {
        final String firstTelPre = "tel:";
        String url = firstTelPre + mCard.mPhoneNumber;
        SchemeUtil.openDialWithUrl(itemView.getContext(), url);
        String actionId = "call";
        new Report.Builder(801)
                .page(38)
                .card(1023)
                .actionId(actionId)
                .impressionId(mCard.impId)
                .submit();

    }

}
