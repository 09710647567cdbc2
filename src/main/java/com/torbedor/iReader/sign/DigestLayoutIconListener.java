/*
 * Image-load listener for a DigestLayout's digest media view; errors and invalid bitmaps are
 * ignored, so the view keeps its previous picture.
 */
package com.torbedor.iReader.sign;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.cache.ImageContainer;
import com.torbedor.iReader.cache.ImageListener;
import com.torbedor.iReader.cache.base.ErrorVolley;
import com.torbedor.iReader.tools.BitmapUtil2;

// DigestLayout 内部图标加载监听器（校验 tag，防图片错位）
class DigestLayoutIconListener implements ImageListener {
    final DigestLayout layout;

    DigestLayoutIconListener(DigestLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onErrorResponse(ErrorVolley volleyError) {
    }

    @Override
    public void onResponse(ImageContainer response, boolean isImmediate) {
        if (BitmapUtil2.isBitmapInvalid(response.mBitmap)) {
            return;
        }
        // The bitmap_str_key tag holds the key of the image last bound to the view; a response for
        // any other key is a stale load and is dropped.
        if (response.mCacheKey.equals(layout.digestMedia.getTag(R.id.bitmap_str_key)))
            layout.digestMedia.setImageBitmap(response.mBitmap);
    }
}
