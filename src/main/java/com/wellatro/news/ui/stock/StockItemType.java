/*
 * Lists the int row types of the stock list; rows carry these plain ints and are compared by
 * value, as StockDiffCallback does.
 */
package com.wellatro.news.ui.stock;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * SOURCE retention drops the annotation after compilation, but the constants remain ordinary int
 * fields.
 */
@Retention(RetentionPolicy.SOURCE)
@interface StockItemType {
    /**
     * The values must stay distinct, since rows are told apart by equality on these numbers.
     */
    int STOCK_MARKET = 0;
    int STOCK_EDIT = 1;
    int STOCK_ITEM_EMPTY = 2;
    int STOCK_HEADER = 3;
    int STOCK_ITEM = 4;
    int STOCK_WIDE_DIVIDER = 5;
    int STOCK_DIVIDER = 6;
    int STOCK_FOOTER = 7;
    int STOCK_NEWS = 8;
}
