/*
 * Wraps a list row view that needs no child lookups; the holder keeps only the view itself.
 */
package com.wellatro.news.ui.stock;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class OptionalStockFooterViewHolder extends RecyclerView.ViewHolder {
    public OptionalStockFooterViewHolder(View itemView) {
        super(itemView);
    }
}
