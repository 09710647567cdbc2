/*
 * Reacts to a tap on a downloaded cartoon chapter row. In manage mode it flips the chapter's check
 * status and toggles the checkbox; it then passes the chapter to the adapter's callback whenever
 * one is set.
 */
package com.torbedor.iReader.batch.adapter;

import android.view.View;

import com.torbedor.iReader.cartoon.CartoonChapter;

/**
 * 下载漫画，点击选择
 */
class CartoonCheckClickListener implements android.view.View.OnClickListener {
    final CartoonAdapter adapter;
    final boolean isManageMode;
    final CartoonChapter chapterInfo;
    final DownloadViewHolder holder;

    CartoonCheckClickListener(CartoonAdapter adapterToUse, boolean isManage, CartoonChapter chapter, DownloadViewHolder holderToUse) {
        adapter = adapterToUse;
        isManageMode = isManage;
        chapterInfo = chapter;
        holder = holderToUse;
    }

    @Override
    public void onClick(View v) {
        if (isManageMode) {
            // The value is read before toggle(): status 1 becomes 0, and any other status becomes
            // 1.
            chapterInfo.setCheckStatus(holder.checkBox.getStatus() == 1 ? 0 : 1);
            holder.checkBox.toggle();
        }
        if (adapter.callback != null) {
            adapter.callback.onItemClick(chapterInfo);
        }
    }
}
