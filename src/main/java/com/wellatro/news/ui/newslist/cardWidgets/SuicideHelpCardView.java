/*
 * Custom RelativeLayout that shows a help card with a background image and a tappable phone image.
 * Tapping it dials the card's phone number and submits a report. The layout card_suicide_help is
 * inflated at construction. setItemData must run before any tap, because the click handler reads
 * the stored card.
 */
package com.wellatro.news.ui.newslist.cardWidgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.wellatro.news.R;
import com.wellatro.news.data.card.Card;
import com.wellatro.news.image.YdNetworkImageView;
import com.wellatro.news.ui.newslist.data.SuicideHelpCard;
import com.wellatro.news.util.SchemeUtil;
import com.wellatro.report.Report;

public class SuicideHelpCardView extends RelativeLayout implements View.OnClickListener{

    SuicideHelpCard mCard;

    private Context mContext;
    private YdNetworkImageView mLayoutBgImageView;
    private YdNetworkImageView mPhoneLayout;

    public SuicideHelpCardView(Context context) {
        super(context);
        init(context);
    }

    public SuicideHelpCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SuicideHelpCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * All three constructors route here. Inflating with this view as root attaches the layout's
     * views as its children, so the later findViewById calls on this view find them.
     */
    private void init(Context context) {
        mContext = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        inflater.inflate(R.layout.card_suicide_help, this);
    }


    /**
     * Cards of any other type are ignored, which leaves the previous card and images in place. The
     * views are looked up again and the click listener is re-attached on every accepted call.
     */
    public void setItemData(Card card) {
        if (card instanceof SuicideHelpCard) {
            mCard = (SuicideHelpCard) card;

            initWidgets();
            showItemData();
        }
    }

    private void initWidgets() {
        mLayoutBgImageView = (YdNetworkImageView) findViewById(R.id.card_background);
        mPhoneLayout = (YdNetworkImageView) findViewById(R.id.phone_layout);
        mPhoneLayout.setOnClickListener(this);
    }

    /**
     * Both image views get their URL with the same fixed arguments 0 and false.
     */
    private void showItemData() {
        if (mCard == null) {
            return;
        }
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
     * Prefixes the number with tel:, so 12345 becomes tel:12345, and hands it to SchemeUtil to
     * open the dialer. It then submits a call action with fixed numeric codes and the card's
     * impression id.
     */
    private void onPhone() {
        final String firstTelPre = "tel:";
        String url = firstTelPre + mCard.mPhoneNumber;
        SchemeUtil.openDialWithUrl(mContext, url);
        String actionId = "call";
        new Report.Builder(801)
                .page(38)
                .card(1023)
                .actionId(actionId)
                .impressionId(mCard.impId)
                .submit();

    }

}
