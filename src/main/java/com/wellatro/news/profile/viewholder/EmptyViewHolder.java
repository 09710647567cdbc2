/*
 * Shows the invalid-item layout as a raw base holder with a null helper. It is used for rows that
 * have nothing to bind.
 */
package com.wellatro.news.profile.viewholder;

import android.support.annotation.NonNull;
import android.view.ViewGroup;

import com.wellatro.news.R;

public class EmptyViewHolder extends BaseViewHolder {
    public EmptyViewHolder(@NonNull ViewGroup parent) {
        super(null, R.layout.profile_feed_item_invalid, parent);
    }
}
