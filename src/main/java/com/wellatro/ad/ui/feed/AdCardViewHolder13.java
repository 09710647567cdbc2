/*
 * Reuses AdCardViewHolder3's behaviour unchanged and only swaps in the ad_news_list_13 layout.
 */
package com.wellatro.ad.ui.feed;

import android.view.ViewGroup;

import com.wellatro.ad.R;

public class AdCardViewHolder13 extends AdCardViewHolder3 {

    public AdCardViewHolder13(ViewGroup parent) {
        super(parent, R.layout.ad_news_list_13);
    }
}
