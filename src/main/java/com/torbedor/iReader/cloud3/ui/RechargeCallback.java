package com.torbedor.iReader.cloud3.ui;

import com.torbedor.iReader.cache.ImageContainer;
import com.torbedor.iReader.cache.ImageListener;
import com.torbedor.iReader.cache.base.ErrorVolley;
import com.torbedor.iReader.tools.BitmapUtil2;
import com.torbedor.iReader.ui.view.DrawableCover;

/**
 * Puts the cover fetched from the network on a row of the cloud note book list, unless the row
 * was rebound to another book meanwhile.
 */
class RechargeCallback implements ImageListener {
    final NoteBookAdapter adapter;
    final NoteBookAdapter.NoteViewHolder holder;
    final DrawableCover cover;

    RechargeCallback(NoteBookAdapter adapter, NoteBookAdapter.NoteViewHolder holder, DrawableCover cover) {
        this.adapter = adapter;
        this.holder = holder;
        this.cover = cover;
    }

    @Override
    public void onErrorResponse(ErrorVolley pError) {
    }

    @Override
    public void onResponse(ImageContainer pResponse, boolean isImmediate) {
        if (!BitmapUtil2.isBitmapEmpty(pResponse.mBitmap) && pResponse.mCacheKey.equals(holder.coverPath)) {
            cover.setCoverAnim(pResponse.mBitmap, holder.cover);
            cover.invalidateSelf();
        }
    }
}
