/*
 * A big-picture gallery holder that keeps its parent's binding and then applies the theme-channel
 * title size from ThemeChannelUtil.
 */
package com.wellatro.news.ui.newslist.themechannel;

import android.view.ViewGroup;

import com.wellatro.news.ui.newslist.cardWidgets.picturegallery.PictureGalleryOutsideChannelBigPictureViewHolder;

public class ThemeChannelPictureGalleryBigPictureViewHolder extends PictureGalleryOutsideChannelBigPictureViewHolder {

    public ThemeChannelPictureGalleryBigPictureViewHolder(ViewGroup parent) {
        super(parent);
    }

    @Override
    public void _showItemData() {
        // The parent binds first, so the size set afterwards is the one that stays.
        super._showItemData();
        titleView.setTextSize(ThemeChannelUtil.getListTextSize());
    }
}
