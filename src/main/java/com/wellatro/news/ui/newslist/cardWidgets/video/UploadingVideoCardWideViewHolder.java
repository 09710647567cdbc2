/*
 * Supplies the wide layout, used for uploads wider than they are tall, to the shared
 * uploading-video base holder.
 */
package com.wellatro.news.ui.newslist.cardWidgets.video;

import android.view.ViewGroup;

import com.wellatro.news.R;

public class UploadingVideoCardWideViewHolder extends BaseUploadingVideoViewHolder {
    public UploadingVideoCardWideViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_uploading_video_wide);
    }
}
