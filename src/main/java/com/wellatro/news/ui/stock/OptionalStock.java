/*
 * Holds one stock's quote as a value object, filled by copying fields from a Channel in
 * fromChannel. equals compares identity and quote fields so list diffing can tell when shown
 * values changed. clone makes a shallow copy that shares the same Channel and string objects.
 */
package com.wellatro.news.ui.stock;

import com.wellatro.news.data.Channel;

public class OptionalStock implements Cloneable {
    public String id;
    public String name;
    public String stockType;
    public String stockMarket;
    public String stockCode;
    public double stockValue;
    public double stockMarketValue;
    public double stockRatio;
    public double stockRate;
    public boolean isStockIndex;
    public boolean isStockHalt;
    public Channel channel;

    /**
     * Copies each quote field from the channel and keeps the channel itself. A null channel throws
     * NullPointerException on the first field read.
     */
    public static OptionalStock fromChannel(Channel channel) {
        OptionalStock optionalStock = new OptionalStock();
        optionalStock.id = channel.fromId;
        optionalStock.name = channel.name;
        optionalStock.stockCode = channel.stockCode;
        optionalStock.isStockIndex = channel.isStockIndex;
        optionalStock.stockType = channel.stockType;
        optionalStock.stockMarket = channel.stockMarket;
        optionalStock.stockRatio = channel.stockRatio;
        optionalStock.stockRate = channel.stockRate;
        optionalStock.stockValue = channel.stockValue;
        optionalStock.stockMarketValue = channel.stockMarketValue;
        optionalStock.isStockHalt = channel.isStockHalt;
        optionalStock.channel = channel;
        return optionalStock;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof OptionalStock)) {
            return false;
        }
        OptionalStock ref = (OptionalStock) obj;
        if (this.id == null || ref.id == null) {
            return false;
        }
        if (!this.id.equals(ref.id)) {
            return false;
        }
        if (this.name == null || ref.name == null) {
            return false;
        }
        if (!this.name.equals(ref.name)) {
            return false;
        }
        // Double.compare is used instead of ==, so NaN on both sides counts as equal, while 0.0
        // and -0.0 count as different.
        if (Double.compare(this.stockRatio, ref.stockRatio) != 0) {
            return false;
        }
        if (Double.compare(this.stockRate, ref.stockRate) != 0) {
            return false;
        }
        if (Double.compare(this.stockValue, ref.stockValue) != 0) {
            return false;
        }
        if (Double.compare(this.stockMarketValue, ref.stockMarketValue) != 0) {
            return false;
        }
        if (this.isStockHalt != ref.isStockHalt) {
            return false;
        }
        return true;
    }

    @Override
    protected OptionalStock clone() throws CloneNotSupportedException {
        OptionalStock newStock = null;
        try {
            newStock = (OptionalStock) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return newStock;
    }
}
