/*
 * Reacts to a tap on a cartoon book row. In manage mode it flips the book's check status and
 * toggles the row's checkbox; it then passes the book to the adapter's callback whenever one is
 * set.
 */
package com.torbedor.iReader.batch.adapter;

import android.view.View;

import com.torbedor.iReader.cartoon.CartoonBookInfo;

/**
 * 批量操作
 */
class CartoonItemClickListener implements View.OnClickListener {
    final CartoonItemAdapter adapter;
    final boolean isManageMode;
    final CartoonBookInfo info;
    final DownloadViewHolder holder;

    CartoonItemClickListener(CartoonItemAdapter adapterToUse, boolean inManageMode, CartoonBookInfo infoToUse, DownloadViewHolder holderToUse) {
        adapter = adapterToUse;
        isManageMode = inManageMode;
        info = infoToUse;
        holder = holderToUse;
    }

    @Override
    public void onClick(View v) {
        if (isManageMode) {
            // The new status comes from the box before toggle(): 1 gives 0, and anything else
            // gives 1.
            info.setCheckStatus(holder.checkBox.getStatus() == 1 ? 0 : 1);
            holder.checkBox.toggle();
        }
        if (adapter.callback != null) {
            adapter.callback.onItemClick(info);
        }
    }
}
