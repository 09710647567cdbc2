/*
 * Holds the placeholder row that DownloadManagerAdapter shows when its ad download list is null or
 * empty.
 */
package com.wellatro.news.ui.navibar.profile.naviprofile.download;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DownloadEmptyViewHolder extends RecyclerView.ViewHolder {
    public DownloadEmptyViewHolder(View itemView) {
        super(itemView);
    }
}
