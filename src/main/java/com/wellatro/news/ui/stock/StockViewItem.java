/*
 * Pairs a payload with an int view type and three change flags. equals compares all five, and
 * clone duplicates the payload only when it is an OptionalStock.
 */
package com.wellatro.news.ui.stock;

public class StockViewItem<E> implements Cloneable {
    public final int type;
    public E data;
    public boolean editStateChange;
    public boolean sortTypeChange;
    public boolean valueTypeChange;

    public StockViewItem(int type, E data) {
        this.type = type;
        this.data = data;
    }

    @Override
    public boolean equals(Object o) {
        if (o == null || getClass() != o.getClass()) {
            return false;
        }

        StockViewItem<?> that = (StockViewItem<?>) o;

        // Type first, then the payload by its own equals with two nulls matching, then each flag.
        if (this.type != that.type) return false;
        if (this.data != null ? !this.data.equals(that.data) : that.data != null) return false;
        if (this.editStateChange != that.editStateChange) {
            return false;
        }
        if (this.sortTypeChange != that.sortTypeChange) {
            return false;
        }
        return this.valueTypeChange == that.valueTypeChange;
    }

    @Override
    protected StockViewItem clone() throws CloneNotSupportedException {
        StockViewItem item = null;
        try {
            item = (StockViewItem) super.clone();
            // super.clone copies fields shallowly, so without this the copy would share the
            // OptionalStock with the original; other payload types stay shared.
            if (item.data instanceof OptionalStock) {
                item.data = ((OptionalStock) this.data).clone();
            }
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return item;
    }
}
