/*
 * Receives the cover image for one album row and draws it into that row's DrawableCover. Both
 * callbacks compare the response's cache key with the holder's current cacheKey, so a response for
 * a row that was bound to another album is ignored. A valid bitmap is set with animation; an error
 * puts the booklist_channel_cover drawable in as the default.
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

class CoverLoadListener implements ImageListener {
    final CloudAlbumAdapter  adapter;
    final CloudStoreAdapter.BookViewHolder  holder;
    final DrawableCover  cover;

    CoverLoadListener(CloudAlbumAdapter adapter,
            CloudStoreAdapter.BookViewHolder holder, DrawableCover cover) {
        super();
        this.adapter = adapter;
        this.holder = holder;
        this.cover = cover;
    }

    public void onErrorResponse(ErrorVolley error) {
        // A null error is ignored in the same way as a mismatched key.
        if (error == null
                || !error.mCacheKey.equals(holder.cacheKey))
            return;
        Bitmap bitmap = VolleyLoader.getInstance().get(adapter
                .context,
                R.drawable.booklist_channel_cover);
        cover.resetDefaultBitmap(bitmap);
        cover.invalidateSelf();
    }

    public void onResponse(ImageContainer response, boolean isImmediate) {
        if ((!BitmapUtil2.isInvalid(response.mBitmap))
                && response.mCacheKey.equals(holder.cacheKey)) {
            cover.setCoverAnim(response.mBitmap,
                    holder.cover);
            cover.invalidateSelf();
        }
    }
}
