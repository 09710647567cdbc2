/*
 * Receives asynchronously loaded cover bitmaps for a reserved-book row and draws them into that
 * row's DrawableCover with its animation. Load errors are ignored, which leaves the placeholder in
 * place.
 */
package com.torbedor.iReader.cloud3.ui;

import com.torbedor.iReader.cache.ImageContainer;
import com.torbedor.iReader.cache.ImageListener;
import com.torbedor.iReader.cache.base.ErrorVolley;
import com.torbedor.iReader.tools.BitmapUtil2;
import com.torbedor.iReader.ui.view.DrawableCover;

/**
 * 网络加载封面 图片
 */
class CoverImageListener implements ImageListener {
    final DrawableCover                   cover;
    final CloudStoreAdapter.BookViewHolder holder;
    final CloudBookListAdapter            adapter;

    CoverImageListener(CloudBookListAdapter adapter, CloudStoreAdapter.BookViewHolder holder, DrawableCover cover) {
        this.adapter = adapter;
        this.holder = holder;
        this.cover = cover;
    }

    @Override
    public void onErrorResponse(ErrorVolley pError) {
    }

    @Override
    public void onResponse(ImageContainer pResponse, boolean isImmediate) {
        // The holder may have been rebound to another book while the image loaded. The bitmap is
        // therefore applied only if it is non-empty and its cache key still matches the holder's.
        if (!BitmapUtil2.isBitmapEmpty(pResponse.mBitmap) && pResponse.mCacheKey.equals(holder.cacheKey)) {
            cover.setCoverAnim(pResponse.mBitmap, holder.cover);
            cover.invalidateSelf();
        }
    }
}
