/*
 * Holder whose view is inflated from a fixed line layout; it has no fields and binds no data.
 */
package com.wellatro.customwidgets.filter.mutliscroll.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.wellatro.common.R;

public class ItemLineHolder extends RecyclerView.ViewHolder {

    public ItemLineHolder(Context context, ViewGroup parent) {
        // Passing the parent with attachToRoot false gives the view the parent's layout params but
        // leaves attaching it to the RecyclerView.
        super(LayoutInflater.from(context).inflate(R.layout.widget_filter_holder_line_item, parent, false));
    }
}
