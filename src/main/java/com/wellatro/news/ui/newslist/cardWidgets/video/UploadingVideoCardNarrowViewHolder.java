/*
 * Supplies the narrow layout, used for portrait or square uploads, to the shared uploading-video
 * base holder.
 */
package com.wellatro.news.ui.newslist.cardWidgets.video;

import android.view.ViewGroup;

import com.wellatro.news.R;

public class UploadingVideoCardNarrowViewHolder extends BaseUploadingVideoViewHolder {
    public UploadingVideoCardNarrowViewHolder(ViewGroup parent) {
        super(parent, R.layout.card_uploading_video_narrow);
    }
}
