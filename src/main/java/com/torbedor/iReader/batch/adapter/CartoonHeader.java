package com.torbedor.iReader.batch.adapter;

import android.content.Intent;

import com.torbedor.iReader.batch.ui.view.ThreeStateCheckBox;
import com.torbedor.iReader.cartoon.CartoonChapter;
import com.torbedor.iReader.idea.ActionManager;

/**
 * The check box of a cartoon chapter row (CartoonDownloadHolder): the chapter takes the box's state
 * (checked 1, unchecked 0) and a broadcast announces the change, as a tap on the row does.
 */
class CartoonHeader implements ThreeStateCheckBox.CheckListener {
    final CartoonDownloadHolder holder;
    final CartoonChapter chapter;

    CartoonHeader(CartoonDownloadHolder holderToUse, CartoonChapter chapterToUse) {
        holder = holderToUse;
        chapter = chapterToUse;
    }

    @Override
    public void onCheckChanged(boolean isSelect) {
        chapter.mCheckStatus = isSelect ? 1 : 0;
        ActionManager.sendBroadcast(new Intent("action_cartoon_check"));
    }
}
