/*
 * Image-load callback for one mine menu row. A loaded bitmap becomes the row's left icon, while a
 * failed load leaves the row unchanged.
 */
package com.torbedor.iReader.ui.fragment;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import com.torbedor.iReader.cache.glide.ZyImageLoaderListener;
import com.torbedor.iReader.mine.widiget.ItemLineView;

class MineItemImageListener implements ZyImageLoaderListener {

    private final MineHostFragment fragment;
    private final ItemLineView itemView;

    MineItemImageListener(MineHostFragment fragment, ItemLineView itemView) {
        this.fragment = fragment;
        this.itemView = itemView;
    }

    @Override
    public void onResponse(Bitmap bitmap, String url, boolean isImmediate) {
        // The one-argument BitmapDrawable constructor is used here, so the drawable does not take
        // its density from the app's resources.
        BitmapDrawable drawable = new BitmapDrawable(bitmap);
        this.itemView.setLeftIcon(drawable);
    }

    @Override
    public void onError(Exception e, String url, Drawable errorDrawable) {
    }

}
