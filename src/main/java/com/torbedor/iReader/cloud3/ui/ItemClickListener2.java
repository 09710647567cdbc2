/*
 * Routes a row click: the selection listener always hears it, and if the row carries a CloudItem
 * tag, the category handler and then the adapter's onItemClicked are called as well.
 */
package com.torbedor.iReader.cloud3.ui;

import android.view.View;
import android.widget.TextView;

import com.torbedor.iReader.cloud3.vo.CloudItem;

class ItemClickListener2 implements View.OnClickListener {
    private final CloudStoreAdapter owner;

    ItemClickListener2(CloudStoreAdapter cloudStoreAdapter) {
        owner = cloudStoreAdapter;
    }

    @Override
    public void onClick(View view) {
        if (owner.selectionListener != null) {
            owner.selectionListener.onItemClick(view);
        }
        CloudItem item = (CloudItem) view.getTag();
        if (item == null) {
            return;
        }
        if (owner.category != null) {
            owner.category.onItemClick(view);
        }
        // The clicked view is cast to TextView, so this listener must be attached to one.
        owner.onItemClicked((TextView) view, item);
    }
}
