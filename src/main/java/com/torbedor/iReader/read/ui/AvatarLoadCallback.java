package com.torbedor.iReader.read.ui;

import android.widget.ImageView;
import com.chaozh.iReaderFree.R;
import com.torbedor.iReader.cache.base.ErrorVolley;
import com.torbedor.iReader.cache.ImageContainer;
import com.torbedor.iReader.cache.ImageListener;

/**
 * The reader's own avatar for the idea popup. The view is tagged with the picture's cache path
 * (loadUserAvatar); a view that has been given another path meanwhile is left alone.
 */
class AvatarLoadCallback implements ImageListener {

    final BookBrowserFragment fragment;
    final ImageView avatar;

    AvatarLoadCallback(BookBrowserFragment fragment, ImageView avatar) {
        this.fragment = fragment;
        this.avatar = avatar;
    }

    @Override
    public void onResponse(ImageContainer response, boolean isImmediate) {
        if (response.getBitmap() == null || !response.mCacheKey.equals(avatar.getTag(R.id.bitmap_str_key))) {
            return;
        }
        avatar.setImageBitmap(response.getBitmap());
    }

    @Override
    public void onErrorResponse(ErrorVolley error) {
        // the default avatar stays
    }
}
