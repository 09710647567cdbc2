/*
 * Advertisement card based on AdCardViewHolder7 that adds an optional subtitle panel and hides the
 * icon download button. It turns off scaling by returning false from supportScaleAd. The onAttach
 * and onDetach overrides only delegate to the superclass.
 */
package com.wellatro.ad.ui.feed;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.wellatro.ad.R;

public class AdCardViewHolder475 extends AdCardViewHolder7 {
    private View mSubPanel;
    private TextView subTitle;

    public AdCardViewHolder475(ViewGroup parent) {
        this(parent, R.layout.ad_news_list_475);
    }

    public AdCardViewHolder475(ViewGroup parent, int layoutId) {
        super(parent, layoutId);
        mSubPanel = findViewById(R.id.sub_title_panel);
        subTitle = findViewById(R.id.subtitle);
        findViewById(R.id.downloadBtnWithIcon).setVisibility(View.GONE);
    }

    @Override
    public void onAttach() {
        super.onAttach();
    }

    @Override
    public void onDetach() {
        super.onDetach();

    }

    @Override
    protected boolean supportScaleAd() {
        return false;
    }

    @Override
    protected void displayAdsData() {
        super.displayAdsData();
        // With a null card the panel keeps its previous visibility; an empty subtitle hides the
        // whole panel.
        if (mAdCard != null) {
            if (!TextUtils.isEmpty(mAdCard.subTitle)) {
                mSubPanel.setVisibility(View.VISIBLE);
                subTitle.setText(mAdCard.subTitle);
            } else {
                mSubPanel.setVisibility(View.GONE);
            }
        }
    }
}
