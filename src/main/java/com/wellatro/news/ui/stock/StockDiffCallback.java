/*
 * Tells DiffUtil how two snapshots of StockViewItem rows relate, so the list updates only what
 * changed. Stock rows match by both stock code and id, and other rows match by type alone. A
 * matched row is redrawn only when StockViewItem.equals returns false for the pair.
 */
package com.wellatro.news.ui.stock;

import android.support.v7.util.DiffUtil;

import java.util.List;

public class StockDiffCallback extends DiffUtil.Callback {
    /**
     * Both lists are held by reference, so neither may change while DiffUtil computes the diff.
     */
    private final List<StockViewItem> oldList;
    private final List<StockViewItem> newList;

    public StockDiffCallback(List<StockViewItem> oldList, List<StockViewItem> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public int getOldListSize() {
        return oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        StockViewItem oldItem = oldList.get(oldItemPosition);
        StockViewItem newItem = newList.get(newItemPosition);
        // Stock rows are cast to OptionalStock, so every STOCK_ITEM row must carry one or a
        // ClassCastException follows. Two rows are the same item only when code and id are both
        // non-null and equal; the same code with different ids makes two items.
        if (oldItem.type == StockItemType.STOCK_ITEM && newItem.type == StockItemType.STOCK_ITEM) {
            OptionalStock oldStock = (OptionalStock) oldItem.data;
            OptionalStock newStock = (OptionalStock) newItem.data;
            return (oldStock.stockCode != null && newStock.stockCode != null && oldStock.stockCode.equals(newStock.stockCode)
                    && oldStock.id != null && newStock.id != null
                    && oldStock.id.equals(newStock.id));
        } else {
            // Any other pairing, including a stock row against a non-stock row, compares types
            // only. For example, two STOCK_DIVIDER rows always count as the same item, and their
            // contents then decide whether the row is redrawn.
            return oldItem.type == newItem.type;
        }
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        StockViewItem oldItem = oldList.get(oldItemPosition);
        StockViewItem newItem = newList.get(newItemPosition);
        return oldItem.equals(newItem);
    }
}
