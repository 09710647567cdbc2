/*
 * Holds the views of one row that shows three indexes side by side, each with a name, value, rate,
 * ratio and container. The row also has an update label, an entrance text with its divider, and a
 * switching text area for news. All views are looked up by id once in the constructor, and the
 * package-private fields are bound by code in this package.
 */
package com.wellatro.news.ui.stock;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.wellatro.customwidgets.textview.YdTextSwitchView;
import com.wellatro.news.R;

class StockIndexViewHolder extends RecyclerView.ViewHolder {
    TextView updateDesc;
    TextView name1;
    TextView value1;
    TextView rate1;
    TextView ratio1;
    LinearLayout index1;
    TextView name2;
    TextView value2;
    TextView rate2;
    TextView ratio2;
    LinearLayout index2;
    TextView name3;
    TextView value3;
    TextView rate3;
    TextView ratio3;
    LinearLayout index3;
    TextView optionalStockEntrance;
    View mEntranceDivider;
    /* Stock news */
    LinearLayout mStockNews;
    /**
     * Cast directly, so the view under stock_news_switcher must be a YdTextSwitchView or the
     * constructor throws ClassCastException.
     */
    YdTextSwitchView mTextSwitchView;

    StockIndexViewHolder(View itemView) {
        super(itemView);
        // The numeric suffix ties fields to slots, so name1, value1, rate1, ratio1 and index1 all
        // belong to the first index. Keep the suffixes aligned with the ids when changing a slot.
        name1 = (TextView) itemView.findViewById(R.id.index_name1);
        name2 = (TextView) itemView.findViewById(R.id.index_name2);
        name3 = (TextView) itemView.findViewById(R.id.index_name3);
        value1 = (TextView) itemView.findViewById(R.id.index_value1);
        value2 = (TextView) itemView.findViewById(R.id.index_value2);
        value3 = (TextView) itemView.findViewById(R.id.index_value3);
        rate1 = (TextView) itemView.findViewById(R.id.index_rate1);
        rate2 = (TextView) itemView.findViewById(R.id.index_rate2);
        rate3 = (TextView) itemView.findViewById(R.id.index_rate3);
        ratio1 = (TextView) itemView.findViewById(R.id.index_ratio1);
        ratio2 = (TextView) itemView.findViewById(R.id.index_ratio2);
        ratio3 = (TextView) itemView.findViewById(R.id.index_ratio3);
        index1 = (LinearLayout) itemView.findViewById(R.id.index1);
        index2 = (LinearLayout) itemView.findViewById(R.id.index2);
        index3 = (LinearLayout) itemView.findViewById(R.id.index3);
        updateDesc = (TextView) itemView.findViewById(R.id.updateDesc);
        optionalStockEntrance = (TextView) itemView.findViewById(R.id.optional_stock_entrance);
        mEntranceDivider = itemView.findViewById(R.id.entrance_divider);
        mStockNews = (LinearLayout) itemView.findViewById(R.id.stock_news);
        mTextSwitchView = (YdTextSwitchView) itemView.findViewById(R.id.stock_news_switcher);
    }
}
