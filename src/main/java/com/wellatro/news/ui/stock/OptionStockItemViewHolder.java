/*
 * Holds the views of one stock row in a RecyclerView. Each view is looked up by id once in the
 * constructor, so binding code can set name, code, ratio, value, delete button and info area
 * without searching the layout again.
 */
package com.wellatro.news.ui.stock;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.wellatro.news.R;

public class OptionStockItemViewHolder extends RecyclerView.ViewHolder {
    public TextView mStockName;
    public TextView mStockCode;
    public TextView mStockRatio;
    public TextView mStockValue;
    public ImageView mDeleteButton;
    public RelativeLayout mStockInfo;

    public OptionStockItemViewHolder(View itemView) {
        super(itemView);
        // findViewById returns null for an id the inflated layout lacks, so the row layout must
        // contain all six ids. The ratio field reads the view with id stock_rate.
        mStockName = (TextView) itemView.findViewById(R.id.stock_name);
        mStockCode = (TextView) itemView.findViewById(R.id.stock_code);
        mStockRatio = (TextView) itemView.findViewById(R.id.stock_rate);
        mStockValue = (TextView) itemView.findViewById(R.id.stock_value);
        mDeleteButton = (ImageView) itemView.findViewById(R.id.delete_button);
        mStockInfo = (RelativeLayout) itemView.findViewById(R.id.stock_info);
    }
}
