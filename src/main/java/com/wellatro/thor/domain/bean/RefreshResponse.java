/*
 * A list of refreshed items with a final hasMore flag, plus a new-item count and a refresh tip
 * that stay mutable after construction.
 */
package com.wellatro.thor.domain.bean;

import java.util.List;

public class RefreshResponse<Item> extends BaseResponse<Item> {
    public final boolean hasMore;
    /**
     * Stays 0 when the two-argument constructor is used.
     */
    public int newItemCount;
    /**
     * Null until assigned, because neither constructor sets it.
     */
    public String refreshTip;

    public RefreshResponse(List<Item> itemList, boolean hasMore) {
        super(itemList);
        this.hasMore = hasMore;
    }

    public RefreshResponse(List<Item> itemList, int newItemCount, boolean hasMore) {
        super(itemList);
        this.newItemCount = newItemCount;
        this.hasMore = hasMore;
    }
}
