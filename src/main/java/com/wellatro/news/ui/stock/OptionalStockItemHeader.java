/*
 * Holds a header row's two column titles and their sort icons. Each is looked up by id once, so
 * binding code can change titles and sort images without searching again.
 */
package com.wellatro.news.ui.stock;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.wellatro.news.R;

public class OptionalStockItemHeader extends RecyclerView.ViewHolder {
    public TextView mStockValueName;
    public TextView mStockRatioName;
    public ImageView mStockValueSort;
    public ImageView mStockRatioSort;

    public OptionalStockItemHeader(View itemView) {
        super(itemView);
        // This reads the stock_value id, as the stock row holder also does. findViewById only
        // searches inside itemView, so the same id in different layouts does not clash.
        mStockValueName = (TextView) itemView.findViewById(R.id.stock_value);
        mStockRatioName = (TextView) itemView.findViewById(R.id.stock_ratio);
        mStockValueSort = (ImageView) itemView.findViewById(R.id.stock_value_sort);
        mStockRatioSort = (ImageView) itemView.findViewById(R.id.stock_ratio_sort);
    }
}
