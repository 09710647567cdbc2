package com.torbedor.iReader.cache.glide.request.target;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

/**
 * A view that shows what an image request loads (BitmapCustomViewTarget puts it there): the
 * placeholder while it loads, the bitmap, or the error image.
 */
public interface ZyImageTargetView {

    void setImageBitmap(Bitmap bitmap);

    void setImageDrawable(Drawable drawable);
}
