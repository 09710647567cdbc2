/*
 * Row click handler for a cartoon chapter: it flips the chapter's check mark and broadcasts an
 * Intent with the action "action_cartoon_check".
 */
package com.torbedor.iReader.batch.adapter;

import android.content.Intent;
import android.view.View;

import com.torbedor.iReader.cartoon.CartoonChapter;
import com.torbedor.iReader.idea.ActionManager;

class CartoonCheckClickListener2 implements View.OnClickListener {
    final CartoonDownloadHolder holder;
    final CartoonChapter item;

    CartoonCheckClickListener2(CartoonDownloadHolder holder, CartoonChapter item) {
        this.holder = holder;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        if (holder.checkBox.isDisabled()) return;
        // A status of 1 becomes 0 and any other status becomes 1. The item's status is written
        // before the box toggles its own display.
        int checkedStatus = holder.checkBox.getStatus() == 1 ? 0 : 1;
        item.mCheckStatus = checkedStatus;
        holder.checkBox.toggle();
        ActionManager.sendBroadcast(new Intent("action_cartoon_check"));
    }
}
