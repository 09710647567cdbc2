/*
 * Holder that wraps a view supplied by the caller and binds no data to it.
 */
package com.wellatro.customwidgets.filter.mutliscroll.holder;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ItemEmptyViewHolder extends RecyclerView.ViewHolder {

    public ItemEmptyViewHolder(View itemView) {
        super(itemView);
    }
}
