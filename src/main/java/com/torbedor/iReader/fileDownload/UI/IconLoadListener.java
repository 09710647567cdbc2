package com.torbedor.iReader.fileDownload.UI;

import android.graphics.Bitmap;

import com.torbedor.iReader.cache.ImageContainer;
import com.torbedor.iReader.cache.ImageListener;
import com.torbedor.iReader.cache.base.ErrorVolley;

/**
 * Puts a font's loaded icon in its row, unless the row has been bound to another font meanwhile
 * (the icon view's tag is the icon path it waits for); a failed load keeps the default icon.
 */
class IconLoadListener implements ImageListener {
    final ActivityAllFont.FontItemHolder holder;
    final String iconPath;

    IconLoadListener(ActivityAllFont.FontItemHolder holder, String iconPath) {
        this.holder = holder;
        this.iconPath = iconPath;
    }

    @Override
    public void onResponse(ImageContainer response, boolean isImmediate) {
        Bitmap bitmap = response == null ? null : response.getBitmap();
        if (bitmap != null && !bitmap.isRecycled() && iconPath != null && iconPath.equals(holder.iconView.getTag())) {
            holder.iconView.setImageBitmap(bitmap);
        }
    }

    @Override
    public void onErrorResponse(ErrorVolley error) {
    }
}
