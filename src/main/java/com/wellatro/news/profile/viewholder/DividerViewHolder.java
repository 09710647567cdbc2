/*
 * Shows a section divider row. The raw base type is used with a null helper, and no data is ever
 * bound.
 */
package com.wellatro.news.profile.viewholder;

import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.wellatro.news.R;

public class DividerViewHolder extends BaseViewHolder {
    public DividerViewHolder(@NonNull ViewGroup parent) {
        super(null, R.layout.card_news_item_section_divider, parent);
    }
}
