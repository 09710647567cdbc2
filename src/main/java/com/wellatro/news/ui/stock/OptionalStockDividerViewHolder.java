/*
 * Wraps a list row view that needs no child lookups, since RecyclerView only needs the view
 * itself.
 */
package com.wellatro.news.ui.stock;

import android.support.v7.widget.RecyclerView;
import android.view.View;

class OptionalStockDividerViewHolder extends RecyclerView.ViewHolder {
    OptionalStockDividerViewHolder(View itemView) {
        super(itemView);
    }
}
