package com.torbedor.iReader.batch.adapter;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

/**
 * A row of the batch selection lists, built in code into its item container (parent): the
 * container takes the row's press highlight and clicks, and bind fills the row for one item.
 */
abstract class BaseDownloadHolder<T> {
    final View itemView;

    BaseDownloadHolder(LinearLayout parent, Context context) {
        itemView = parent;
    }

    abstract void bind(BaseDownloadHolder holder, T data);

    /** Whether the item can be had without buying it; the list shows a buy hint otherwise. */
    boolean isAccessible(T item) {
        return true;
    }

    /** Whether the item must be bought before it can be downloaded. */
    boolean isLocked(T item) {
        return !isAccessible(item);
    }
}
