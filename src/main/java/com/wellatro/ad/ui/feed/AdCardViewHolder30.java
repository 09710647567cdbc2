/*
 * Ad card holder inflating ad_news_list_31; everything else comes from AdCardViewHolder3x.
 */
package com.wellatro.ad.ui.feed;

import android.view.ViewGroup;

import com.wellatro.ad.R;

public class AdCardViewHolder30 extends AdCardViewHolder3x{
    public AdCardViewHolder30(ViewGroup parent) {
        super(parent,R.layout.ad_news_list_31);
    }
}
