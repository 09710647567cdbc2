/*
 * Holds the views of one list row: an edit button, an add-stock button, a divider and a progress
 * bar. Each is looked up by id once when the holder is created.
 */
package com.wellatro.news.ui.stock;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.wellatro.news.R;

public class OptionalStockEditViewHolder extends RecyclerView.ViewHolder {
    public TextView mAddStockButton;
    public TextView mEditButton;
    public View mDivider;
    public ProgressBar mProgressBar;

    public OptionalStockEditViewHolder(View itemView) {
        super(itemView);
        mEditButton = (TextView) itemView.findViewById(R.id.edit_button);
        mAddStockButton = (TextView) itemView.findViewById(R.id.add_stock);
        // The divider is kept as a plain View, so any view type under that id works.
        mDivider = itemView.findViewById(R.id.divider);
        mProgressBar = (ProgressBar) itemView.findViewById(R.id.progress);
    }
}
