/*
 * Three-image advertisement card using the ad_news_list_40 layout; all of its behaviour comes from
 * AdCardViewHolder3x.
 */
package com.wellatro.ad.ui.feed;

import android.view.ViewGroup;

import com.wellatro.ad.R;

public class AdCardViewHolder40 extends AdCardViewHolder3x {

    public AdCardViewHolder40(ViewGroup parent) {
        super(parent, R.layout.ad_news_list_40);
    }
}
