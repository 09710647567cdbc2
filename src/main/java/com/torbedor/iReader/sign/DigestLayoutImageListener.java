/*
 * Same flow as the digest media listener, but for the layout's sign icon: errors and invalid
 * bitmaps leave the icon unchanged.
 */
package com.torbedor.iReader.sign;

import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.cache.ImageContainer;
import com.torbedor.iReader.cache.ImageListener;
import com.torbedor.iReader.cache.base.ErrorVolley;
import com.torbedor.iReader.tools.BitmapUtil2;

// DigestLayout 内部关联图标加载监听器（校验 tag，防图片错位）
class DigestLayoutImageListener implements ImageListener {
    final DigestLayout layout;

    DigestLayoutImageListener(DigestLayout layout) {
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
        // Only a response whose cache key equals the key tagged on the icon is applied, so an
        // older request finishing late cannot replace a newer icon.
        if (response.mCacheKey.equals(layout.signIcon.getTag(R.id.bitmap_str_key)))
            layout.signIcon.setImageBitmap(response.mBitmap);
    }
}
