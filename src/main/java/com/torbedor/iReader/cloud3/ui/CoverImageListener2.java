/*
 * Takes the result of one cover load and draws it into the row's DrawableCover, but only while the
 * holder still carries that request's cache key, so a row rebound to another item ignores it.
 * Failed loads and recycled bitmaps fall back to the default channel cover.
 */
package com.torbedor.iReader.cloud3.ui;

import android.graphics.Bitmap;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.cache.ImageContainer;
import com.torbedor.iReader.cache.ImageListener;
import com.torbedor.iReader.cache.VolleyLoader;
import com.torbedor.iReader.cache.base.ErrorVolley;
import com.torbedor.iReader.tools.BitmapUtil2;
import com.torbedor.iReader.ui.view.DrawableCover;

class CoverImageListener2 implements ImageListener {
    private final CloudNoteAdapter owner;
    private final CloudStoreAdapter.BookViewHolder holder;
    private final DrawableCover cover;

    CoverImageListener2(CloudNoteAdapter cloudNoteAdapter, CloudStoreAdapter.BookViewHolder bookViewHolder, DrawableCover drawableCover) {
        owner = cloudNoteAdapter;
        holder = bookViewHolder;
        cover = drawableCover;
    }

    @Override
    public void onErrorResponse(ErrorVolley errorVolley) {
        // On error the default cover is restored without animation.
        if (errorVolley != null && errorVolley.mCacheKey.equals(holder.cacheKey)) {
            Bitmap coverBitmap = VolleyLoader.getInstance().get(owner.context, R.drawable.booklist_channel_cover);
            cover.resetDefaultBitmap(coverBitmap);
            cover.invalidateSelf();
        }
    }

    @Override
    public void onResponse(ImageContainer imageContainer, boolean isImmediate) {
        Bitmap coverBitmap = imageContainer.mBitmap;
        // A live bitmap for the current key is shown with the cover animation.
        if (!BitmapUtil2.isRecycled(coverBitmap) && imageContainer.mCacheKey.equals(holder.cacheKey)) {
            cover.setCoverAnim(imageContainer.mBitmap, holder.cover);
            cover.invalidateSelf();
        } else if (BitmapUtil2.isRecycled(coverBitmap) && imageContainer.mCacheKey.equals(holder.cacheKey)) {
            Bitmap coverReloadBitmap = VolleyLoader.getInstance().get(owner.context, R.drawable.booklist_channel_cover);
            cover.setCoverAnim(coverReloadBitmap, holder.cover);
            cover.invalidateSelf();
        }
    }
}
