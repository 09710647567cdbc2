/*
 * Holds an EmptyFooterCard's place in the list with a dummy layout and adds no binding or
 * behaviour to the base holder.
 */
package com.wellatro.news.ui.newslist.cardWidgets.footer;

import android.view.ViewGroup;

import com.wellatro.news.R;
import com.wellatro.news.ui.newslist.data.EmptyFooterCard;
import com.wellatro.terra.BaseViewHolder;

public class EmptyFooterViewHolder extends BaseViewHolder<EmptyFooterCard> {

    public EmptyFooterViewHolder(ViewGroup parent) {
        super(parent, R.layout.dummy_view_holder);
    }

}
