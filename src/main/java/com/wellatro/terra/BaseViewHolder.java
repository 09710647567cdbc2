/*
 * Holder for rows that need no extra data: the two-argument bind is final and drops its second
 * argument, so subclasses fill views only in onBindViewHolder(Item).
 */
package com.wellatro.terra;

import android.view.View;
import android.view.ViewGroup;

public class BaseViewHolder<Item> extends BaseViewHolderWithExtraData<Item, Object> {
    public BaseViewHolder(ViewGroup parent, int layoutId) {
        super(parent, layoutId);
    }

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    /**
     * Empty by default; a subclass that does not override it leaves its views as inflated.
     */
    public void onBindViewHolder(Item item) {

    }

    @Override
    public final void onBindViewHolder(Item item, Object o) {
        onBindViewHolder(item);
    }
}
