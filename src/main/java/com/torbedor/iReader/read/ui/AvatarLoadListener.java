package com.torbedor.iReader.read.ui;

import com.torbedor.iReader.cache.ImageContainer;
import com.torbedor.iReader.cache.ImageListener;
import com.torbedor.iReader.cache.base.ErrorVolley;

/**
 * The avatar of an idea row. The holder keeps the picture's cache path; a row recycled for
 * another idea meanwhile keeps its own avatar.
 */
class AvatarLoadListener implements ImageListener {

    final BookBrowserFragment.IdeaListAdapter adapter;
    final BookBrowserFragment.IdeaItemHolder holder;
    final String avatarPath;

    AvatarLoadListener(BookBrowserFragment.IdeaListAdapter adapter, BookBrowserFragment.IdeaItemHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
        this.avatarPath = holder.avatarPath;
    }

    @Override
    public void onResponse(ImageContainer response, boolean isImmediate) {
        if (response.getBitmap() == null || avatarPath == null || !avatarPath.equals(holder.avatarPath)) {
            return;
        }
        holder.avatarView.setImageBitmap(response.getBitmap());
    }

    @Override
    public void onErrorResponse(ErrorVolley error) {
        // the default avatar stays
    }
}
